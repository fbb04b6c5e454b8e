/*
 * Lets the first player drag a 3-by-3 target square over the right 10-by-10 field and release it
 * to fire a bomber or radar. touchDown starts polling. Each present call runs update, which reads
 * the pointer, maps it into 1024x600 space and, if the pointer is inside the square, snaps the
 * square to the touched cell. touchUp looks at the bonus flags kept in static fields of
 * BonusPanel_Left and Game_Player1vsPlayer2_Scene, launches the selected effect over the square or
 * cancels, and then calls setBlink(false) to return the square to its start corner.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Area_right {
	
	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_P1vsP2 mData_P1vsP2;
	/**
	 * The 3x3 target, 129 px per side; it is the only place a drag can start, and bomber and radar
	 * receive it.
	 */
	private Rectangle AreaRect;
	Bomber_P1 bomber;
	/**
	 * The right field, 430 px square from (559, 29); releasing outside it cancels.
	 */
	private Rectangle FieldRect;
	
	private float x = 559;
	private float y = 330;
	
	/**
	 * The start corner covers the field's top-left 3x3 cells: 330 + 3 * 43 reaches 459, the
	 * field's top.
	 */
	private final float START_X = 559;
	private final float START_Y = 330;
	
	private float x_finger;
	private float y_finger;
	
	public boolean _blink = false;
	public boolean _draw = false;
	
	private boolean _timer = false;
	
	/**
	 * Blink timer in seconds, counted only while _timer is true and wrapped back to 0 after 1.4 s.
	 */
	private float Time = 0;
	private final float TIME_BLINK = 0.7f;
	
	public boolean finger_touch = false;
	
	/**
	 * The 64 inner cells plus 8 non-corner cells per edge; corners are absent, so touching one
	 * does not move the square.
	 */
	private ArrayList<Rectangle> CellList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> DownCellList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> LeftCellList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> UpCellList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> RightCellList = new ArrayList<Rectangle>();
	
	public Area_right(MyGdxGame mg, Game_Player1vsPlayer2_Scene game)
	{
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();
		AreaRect = new Rectangle(START_X, START_Y, 3 * 43, 3 * 43);
		bomber = new Bomber_P1(mg, game);
		
		Create_cells();
		
		FieldRect = new Rectangle(559, 29, 10 * 43, 10 * 43);// для правого поля
	}
	
	public void update(float deltaTime)
	{
		//////////////////////////// общее время
			if(_timer == true)
			Time += deltaTime;
			else Time = 0;
			
			if(Time >= (TIME_BLINK * 2))
				Time = 0;
			////////////////////////////////////
		
		if(finger_touch == true)
		{
			// Convert the pointer into the 1024x600 coordinate space with mg's sv offsets and
			// sizes, flipping y upward.
			x_finger = (Gdx.input.getX() - mg.svX) * 1024/mg.svW;
			y_finger = (600 - (Gdx.input.getY() - mg.svY) * 600/mg.svH);
			
			// Dragging begins only when the pointer is inside the current square; from then on the
			// hint stops and the moved square is drawn.
			if(AreaRect.contains(x_finger, y_finger))
			{
				_blink = false;
			    _timer = false;
				_draw = true;
				Verify_the_location_finger(x_finger, y_finger);
			}
		}
		
	}
	
	public void present(SpriteBatch batch, float deltaTime, Camera camera)
	{
		update(deltaTime);
		
		// Hint is on for 0.84 s and off for about 0.56 s of each 1.4 s cycle.
		if(_blink == true && Time <= 0.84f)
		{
			batch.draw(res.tArea, res.tArea.offsetX + START_X, res.tArea.offsetY + START_Y);
			batch.draw(res.tMove, res.tMove.offsetX + START_X, res.tMove.offsetY + START_Y);
		}
		
		// The bomber draws before the dragged square, so the square appears on top.
		bomber.present(batch, deltaTime);
		
		if(_draw == true)
			batch.draw(res.tArea, x + res.tArea.offsetX, y + res.tArea.offsetY);
	}
	
	public void touchUp(float x_finger, float y_finger)
	{
		finger_touch = false;
		
		// Dropping off the field clears both bonus flags and the scene's isArea and resets the
		// square.
		if(FieldRect.contains(x_finger, y_finger) == false)
		{
			this.setBlink(false);
			Game_Player1vsPlayer2_Scene.isArea = false;
			BonusPanel_Left._bomber = false;
			BonusPanel_Left._radar = false;
		}
		else 
		{
			if(BonusPanel_Left._bomber == true)
			{
				BonusPanel_Left._bomber = false;
				bomber.Start_Bomber(AreaRect);
				this.setBlink(false);
			}
			
			// Radar takes one from numberRadar_1, clears isArea and both shoot flags, and starts
			// the radar with index 2 at the square's corner.
			if(BonusPanel_Left._radar == true)
			{
				BonusPanel_Left._radar = false;
				mData_P1vsP2.numberRadar_1--;
				Game_Player1vsPlayer2_Scene.isArea = false;
				Game_Player1vsPlayer2_Scene.shoot_left = false;
				Game_Player1vsPlayer2_Scene.shoot_right = false;
				Game_Player1vsPlayer2_Scene.Start_Radar(2, AreaRect.getX(), AreaRect.getY());
				this.setBlink(false);
			}
		}
	}
	
	public void touchDown(float x_finger, float y_finger)
	{
		finger_touch = true;
	}
	
	/**
	 * Passing false also resets the square to its start corner and stops drawing it.
	 */
	public void setBlink(boolean _blink)
	{
		this._blink = _blink;
		if(_blink == true)
			_timer = true;
		else {
			x = START_X;
			y = START_Y;
			AreaRect.set(START_X, START_Y, 3 * 43, 3 * 43);
			_draw = false;
			_timer = false;
		}
	}
	
	/**
	 * Places the square so it covers the touched cell inside the field. Inner cells are centred
	 * (corner = cell - 43). Edge cells keep the square against their edge. For example, a finger
	 * at (700, 430) is in the top-row cell (688, 416), so the corner becomes (645, 330). Loops
	 * never stop early, so the last matching cell decides.
	 */
	private void Verify_the_location_finger(float x_finger, float y_finger)
	{
		for(int i = 0; i < CellList.size(); i++)
			if(CellList.get(i).contains(x_finger, y_finger))
			{
				x = CellList.get(i).getX() - 1 * 43;
				y = CellList.get(i).getY() - 1 * 43;
				AreaRect.set(x, y, 3 * 43, 3 * 43);
			}
		
		for(int i = 0; i < DownCellList.size(); i++)
			if(DownCellList.get(i).contains(x_finger, y_finger))
			{
				x = DownCellList.get(i).getX() - 1 * 43;
				y = DownCellList.get(i).getY() - 0 * 43;
				AreaRect.set(x, y, 3 * 43, 3 * 43);
			}
		
		for(int i = 0; i < LeftCellList.size(); i++)
			if(LeftCellList.get(i).contains(x_finger, y_finger))
			{
				x = LeftCellList.get(i).getX() - 0 * 43;
				y = LeftCellList.get(i).getY() - 1 * 43;
				AreaRect.set(x, y, 3 * 43, 3 * 43);
			}
		
		for(int i = 0; i < UpCellList.size(); i++)
			if(UpCellList.get(i).contains(x_finger, y_finger))
			{
				x = UpCellList.get(i).getX() - 1 * 43;
				y = UpCellList.get(i).getY() - 2 * 43;
				AreaRect.set(x, y, 3 * 43, 3 * 43);
			}
		
		for(int i = 0; i < RightCellList.size(); i++)
			if(RightCellList.get(i).contains(x_finger, y_finger))
			{
				x = RightCellList.get(i).getX() - 2 * 43;
				y = RightCellList.get(i).getY() - 1 * 43;
				AreaRect.set(x, y, 3 * 43, 3 * 43);
			}
	}
	
	private void Create_cells()
	{
		// Inner cells start at (559 + 43, 72), one cell in from the field's lower-left corner at
		// (559, 29).
		float x = START_X + 43, y = 72;
		
		for(int i = 0; i < 8; i++)
		{
			for(int j = 0; j < 8; j++)
			{
				Rectangle cell = new Rectangle(x, y, 43, 43);
				CellList.add(cell);
				y += 43;
			}
			x += 43;
			y = 72;
		}
		//////////////////////////////////////////
		x = START_X + 1 * 43;
		y = 29;
		for(int i = 0; i < 8; i++)
		{
			Rectangle cell = new Rectangle(x, y, 43, 43);
			DownCellList.add(cell);
				
			x += 43;
		}
		
		x = START_X - 0 * 43;
		y = 72;
		for(int i = 0; i < 8; i++)
		{
			Rectangle cell = new Rectangle(x, y, 43, 43);
			LeftCellList.add(cell);
				
			y += 43;
		}
		
		x = START_X + 1 * 43;
		y = 416;
		for(int i = 0; i < 8; i++)
		{
			Rectangle cell = new Rectangle(x, y, 43, 43);
			UpCellList.add(cell);
			x += 43;
		}
		
		// The right edge column is at x = 559 + 9 * 43 = 946, the field's last column.
		x = START_X + 9 * 43;
		y = 72;
		for(int i = 0; i < 8; i++)
		{
			Rectangle cell = new Rectangle(x, y, 43, 43);
			RightCellList.add(cell);
				
			y += 43;
		}
		
	}
	
}
