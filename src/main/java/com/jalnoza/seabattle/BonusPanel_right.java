/*
 * Player two's bonus panel works like the left one, but sits at x = 640 and reads the player-two
 * counters, flight-path list and defence-line list. The scene sends it touches and a present call
 * each frame. Dragging or tapping the handle slides the panel to y = 0 or back to 480. On the
 * lowered panel, a release over a button starts the bonus on the opposite area or plane and then
 * retracts the panel. Its static flags are separate from those of the left panel.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class BonusPanel_right {
	/**
	 * Shared across instances; _bomber and _radar are set by the bonus buttons and cleared by a
	 * release on the handle.
	 */
	public static boolean _bomber = false;
	public static boolean _plane = false;
	public static boolean _radar = false;
	public static boolean _a_bomb = false;
	public static boolean _air_def = false;
	
	private Area_left area;
	private Plane_P2 plane;
	Atomic_area_left atomic_area;
	
	float x_finger,y_finger;
	private float speed = 2000;
	public boolean move = false;
	private float yRedBand;
	private boolean drawRedBand = false;
	private boolean finger_touch = false;
	/**
	 * Switches only when a slide ends, so the buttons stay inactive during drags and animations.
	 */
	private boolean panel_up = true;
	public boolean panel_active = false;

	/**
	 * The right half of the 1024-wide virtual screen; the button rectangles and the red band use
	 * this x.
	 */
	private final float X_START = 640;
	private final float Y_START = 480;
	
	/**
	 * Reset on every touchUp, so each drag records delta_y afresh.
	 */
	private boolean once = true;
	private boolean finger_touch_the_panel = false;
	private boolean movePanelDown = false;
	private boolean movePanelUp = false;
	private float delta_y = 0;

	
	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_P1vsP2 mData_P1vsP2;

	
	private float x, y;

	private float xRedBand;
	
	private Rectangle BonusRect;
	private Rectangle BomberRect;
	private Rectangle PlaneRect;
	private Rectangle RadarRect;
	private Rectangle A_BombRect;
	private Rectangle AirDefRect;
	
	private NumberObjects numBomber;
	private NumberObjects numPlane ;
	private NumberObjects numRadar;
	private NumberObjects numA_Bomb;
	private NumberObjects numAir_Def;

	
	
	
	public BonusPanel_right(MyGdxGame mg, Atomic_area_left atomic_area, Game_Player1vsPlayer2_Scene scene) {
		
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();
		this.atomic_area = atomic_area;
		
		x = X_START;
		y = Y_START;
		xRedBand = x;
		
		// The handle moves with y, while the button rectangles keep fixed heights that are only
		// valid once the panel is at 0.
		BonusRect = new Rectangle(x, y+20, 387, 120);
		BomberRect = new Rectangle(x+60, 520, 280, 85);
		PlaneRect = new Rectangle(x+60, 420, 280, 85);
		RadarRect = new Rectangle(x+60, 320, 280, 85);
		A_BombRect = new Rectangle(x+60, 225, 280, 85);
		AirDefRect = new Rectangle(x+60, 125, 280, 85);
		
		numBomber = new NumberObjects(mg, x+220, y+530, mData_P1vsP2.numberBomber_2);
		numPlane = new NumberObjects(mg, x+220, y+530, mData_P1vsP2.numberPlane_2);
		numRadar = new NumberObjects(mg, x+220, y+530, mData_P1vsP2.numberRadar_2);
		numA_Bomb = new NumberObjects(mg, x+220, y+530, mData_P1vsP2.numberA_Bomb_2);
		numAir_Def = new NumberObjects(mg, x+220, y+530, mData_P1vsP2.numberAirDef_2);

		area = new Area_left(mg, scene);
		plane = new Plane_P2(mg, scene);
	}
	
	/**
	 * Advances any slide before panel_active is computed, so the flag reflects this frame's
	 * position.
	 */
	private void update(float deltaTime) {

		if ( movePanelDown) movePanelDown(deltaTime);
		if ( movePanelUp) movePanelUp(deltaTime);
		
		if (y != Y_START) panel_active = true;
		else panel_active = false;
		
		drawRedBand = false;	//не рисуем красный стрелочник
		if (!panel_up) {
			if (finger_touch)
			{
				// Screen-to-virtual conversion: with svY = 0 and svH = 1200, a screen y of 300
				// maps to 600 - 150 = 450.
				x_finger = ( Gdx.input.getX() - mg.svX ) * 1024 / mg.svW;
				y_finger = 600 - (( Gdx.input.getY() - mg.svY ) * 600 / mg.svH) ;
				Verify_the_location(x_finger, y_finger);
			}
		}
	}

	
	public void present(SpriteBatch batch,float deltaTime, Camera mCamera) {
		update(deltaTime);
		
		batch.draw(res.tBonusPanel, x+res.tBonusPanel.offsetX, y+res.tBonusPanel.offsetY);
		numBomber.setNumber(x+260, y+540, mData_P1vsP2.numberBomber_2); 
		numBomber.present(batch, deltaTime);
		numPlane.setNumber(x+260, y+437, mData_P1vsP2.numberPlane_2);
		numPlane.present(batch, deltaTime);
		numRadar.setNumber(x+260, y+343, mData_P1vsP2.numberRadar_2);
		numRadar.present(batch, deltaTime);
		numA_Bomb.setNumber(x+260, y+250, mData_P1vsP2.numberA_Bomb_2);
		numA_Bomb.present(batch, deltaTime);
		// The defence count comes from the player-two line list size.
		numAir_Def.setNumber(x+260, y+150, Data_P1vsP2.yLineOfDefenseList_P2.size());
		numAir_Def.present(batch, deltaTime);

		if(drawRedBand)	{
			// The band is drawn only on the fully lowered panel.
			if (y == 0) 
				batch.draw(res.tRedBand, xRedBand+res.tRedBand.offsetX, yRedBand+res.tRedBand.offsetY);
		}
		
		//точки для расставления бомб
		area.present(batch, deltaTime, mCamera);
		// отрисовываем самолЄтик
		plane.present(batch, deltaTime);

		// Drawn last, so the red highlight covers the area markers and the plane while the handle
		// is held.
		if (finger_touch_the_panel) 
			batch.draw(res.tRedBonusPanel, x+res.tRedBonusPanel.offsetX, y+res.tRedBonusPanel.offsetY);
	}
	
	/**
	 * Area touches go first, then the button check while finger_touch is still set, then the slide
	 * toggle.
	 */
	public void touchUp(float x_finger, float y_finger) {
		
		//точки для расстановки квадратов
		if ((area._draw) || area._blink )  {   
			// Touches on the handle are kept from the area.
			if (!(BonusRect.contains(x_finger, y_finger))) area.touchUp(x_finger, y_finger);
		}
		
		//когда панель бонусов выдвинута
		if (!panel_up) 
		{
			if (finger_touch)
				Verify_the_locationUP(x_finger, y_finger);

		}
		// когда проверка прошла, можно передвигать
		once = true;
		
		if (finger_touch_the_panel) 
		{	
			finger_touch_the_panel = false;
			
			// Chooses the direction from the rest state before the gesture: a drag that began
			// stowed always slides down on release.
			if (panel_up) movePanelDown = true;
			else movePanelUp = true;
		}
		finger_touch = false;
		
		// A release on the handle turns off blinking and ends any bomber or radar square
		// selection.
		if (BonusRect.contains(x_finger, y_finger))
		{
			area.setBlink(false);
			
			Game_Player1vsPlayer2_Scene.isArea = false;
			
			_bomber = false;_radar = false;

			area.finger_touch = false;
		}
	}
	
	public void touchDown(float x_finger, float y_finger) {
		
		//точки для расстановки квадратов
		if ((area._draw) || area._blink )  {  
			if (!(BonusRect.contains(x_finger, y_finger))) area.touchDown(x_finger, y_finger);
		}

		if (BonusRect.contains(x_finger, y_finger))
			finger_touch_the_panel = true;
	
		finger_touch = true;
	}
	
	/**
	 * Button heights do not overlap, so one rectangle at most matches; the band heights 502, 410,
	 * 310, 220 and 120 line up with them.
	 */
	private void Verify_the_location(float x_finger, float y_finger) {
		if (BomberRect.contains(x_finger, y_finger))
		{
			drawRedBand = true;
			yRedBand = 502;
		}
		if (PlaneRect.contains(x_finger, y_finger))
		{
			drawRedBand = true;
			yRedBand = 410;
		}
		if (RadarRect.contains(x_finger, y_finger))
		{
			drawRedBand = true;
			yRedBand = 310;
		}
		if (A_BombRect.contains(x_finger, y_finger))
		{
			drawRedBand = true;
			yRedBand = 220;
		}
		if (AirDefRect.contains(x_finger, y_finger))
		{
			drawRedBand = true;
			yRedBand = 120;
		}

	}
	
	private void Verify_the_locationUP(float x_finger, float y_finger) {
		// Exact zero is reached only after a finished slide or a drag clamped at the bottom.
		if(y == 0)
		{
			if (BomberRect.contains(x_finger, y_finger) && mData_P1vsP2.numberBomber_2 !=0  )
			{			
				movePanelUp = true;
				
				area.setBlink(true); 
				
				Game_Player1vsPlayer2_Scene.isArea = true; 
				_bomber = true; 
			}
			
			// Plane availability is taken from the player-two flight-path list rather than
			// numberPlane_2.
			if (PlaneRect.contains(x_finger, y_finger) && mData_P1vsP2.yFlightPathList_P2.size() != 0 )
			{
				plane.PlaneGo();
				movePanelUp = true;
			}
			
			if (RadarRect.contains(x_finger, y_finger) && mData_P1vsP2.numberRadar_2 != 0)
			{
				movePanelUp = true;
				
				area.setBlink(true); 
				Game_Player1vsPlayer2_Scene.isArea = true;
				_radar = true;
			}
			
			if (A_BombRect.contains(x_finger, y_finger) && mData_P1vsP2.numberA_Bomb_2 != 0)
			{
				atomic_area.enable();
				movePanelUp = true;
			}
			
			// No count is checked here; the popup always opens and the panel retracts.
			if (AirDefRect.contains(x_finger, y_finger))
			{
			//здесь выскакивает сна чала сообщение
				Game_Player1vsPlayer2_Scene.Open_Popup();	
				movePanelUp = true;
			}
		}
	}	
	
	/**
	 * The first move in the handle stores the finger-to-panel offset, so the panel follows the
	 * finger smoothly; y is clamped below at 0 only.
	 */
	public void touchMoved(float x_finger, float y_finger) {
		if (BonusRect.contains(x_finger, y_finger)) 
		{
			finger_touch_the_panel = true;
			panel_active = true;
			if (once) {
				once = false; 
				if (Data._sound == 1) res.sClickPlane.play(1f);
				
				delta_y = y_finger - y;
			}
		}
			
		if (finger_touch_the_panel) {
			y = y_finger - delta_y;
			
			if (y <= 0) y = 0;
			BonusRect.set(x, y+20, 387, 120);
		}
	}
	
	/**
	 * Moves down at speed × deltaTime and snaps to 0 so the y == 0 checks hold. At 30 fps a frame
	 * covers about 67 units, about 8 frames in all.
	 */
	private void movePanelDown(float deltaTime) {
		y -= speed * deltaTime;
		
		if (y <= 0) {
			y = 0;
			BonusRect.set(x, y+20, 387, 120);
			movePanelDown = false;
			
			panel_active = false;
			
			panel_up = false;
		}
	}
	
	/**
	 * Snaps exactly to Y_START, which update needs in order to report the panel as inactive.
	 */
	private void movePanelUp(float deltaTime) {
		y += speed * deltaTime;
		
		if (y >= Y_START ) {
			y = Y_START;
			BonusRect.set(x, y+20, 387, 120);
			movePanelUp = false;
			
			panel_active = false;
			
			panel_up = true;
		}
	}
}
