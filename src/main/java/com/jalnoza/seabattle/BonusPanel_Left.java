/*
 * The bonus panel for player one sits at x = 0 and rests at y = 480 until the handle is dragged or
 * tapped. The scene passes touches to touchDown, touchMoved and touchUp, and calls present once
 * per frame; present first runs update, which moves the panel and polls the finger for the button
 * highlight. Releasing a tap or drag on the handle slides the panel all the way down to y = 0 or
 * back up to 480. Once the panel is fully down, releasing over a button starts that bonus (bomber
 * or radar square choice, plane flight, atomic area or air-defence popup) and slides the panel
 * back up.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class BonusPanel_Left {
	/**
	 * Static, so shared by every instance. Only _bomber and _radar are changed here: they are set
	 * when that bonus is chosen and cleared when a touch is released on the handle.
	 */
	public static boolean _bomber = false;
	public static boolean _plane = false;
	public static boolean _radar = false;
	public static boolean _a_bomb = false;
	public static boolean _air_def = false;
	
	/**
	 * Written by update from polled input, in the 1024x600 virtual space that the rectangles use.
	 */
	float x_finger,y_finger;
	/**
	 * Distance per second, scaled by deltaTime, so the 480-unit slide takes about 0.24 s whatever
	 * the frame rate.
	 */
	private float speed = 2000;
	private float yRedBand;
	private boolean drawRedBand = false;
	private boolean finger_touch = false;
	/**
	 * Changes only when an animation ends: it stays true for the whole slide down and turns false
	 * at y = 0. Buttons only react while it is false.
	 */
	private boolean panel_up = true;
	public boolean panel_active = false;

	private final float X_START = 0;
	private final float Y_START = 480;
	
	/**
	 * Lets touchMoved record the finger offset only on the first move inside the handle; touchUp
	 * resets it for the next drag.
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
	private Atomic_area_right atomic_area;
	
	private float x, y;
	private float xRedBand;
	
	/**
	 * BonusRect is the drag handle and moves with the panel. The button rectangles stay at fixed
	 * screen heights, because they are only acted on once the panel has reached y = 0.
	 */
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

	private Plane_P1 plane;
	Area_right area_right; //для показа Бомбардировщика и радара
	
	
public BonusPanel_Left(MyGdxGame mg, Atomic_area_right atomic_area, Game_Player1vsPlayer2_Scene scene) {
		
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();
		this.atomic_area = atomic_area;
		
		x = X_START;
		y = Y_START;
		xRedBand = x;
		
		BonusRect = new Rectangle(x, y+20, 387, 120);
		BomberRect = new Rectangle(x+60, 520, 280, 85);
		PlaneRect = new Rectangle(x+60, 420, 280, 85);
		RadarRect = new Rectangle(x+60, 320, 280, 85);
		A_BombRect = new Rectangle(x+60, 225, 280, 85);
		AirDefRect = new Rectangle(x+60, 125, 280, 85);
		
		// The start positions here do not matter, since present calls setNumber with new positions
		// every frame.
		numBomber = new NumberObjects(mg, x+220, y+530, mData_P1vsP2.numberBomber_1);
		numPlane = new NumberObjects(mg, x+220, y+530, mData_P1vsP2.numberPlane_1);
		numRadar = new NumberObjects(mg, x+220, y+530, mData_P1vsP2.numberRadar_1);
		numA_Bomb = new NumberObjects(mg, x+220, y+530, mData_P1vsP2.numberA_Bomb_1);
		numAir_Def = new NumberObjects(mg, x+220, y+530, mData_P1vsP2.numberAirDef_1);

		plane = new Plane_P1(mg, scene);
		
		area_right = new Area_right(mg,scene);
	}
	
	private void update(float deltaTime) {

		if ( movePanelDown) movePanelDown(deltaTime);
		if ( movePanelUp) movePanelUp(deltaTime);
		
		// Any y off the rest position counts as active, including while dragging and while
		// sliding.
		if (y != Y_START) panel_active = true;
		else panel_active = false;
		
		
		
		// Cleared every frame, so the band is drawn only while a finger is held over a button on
		// the lowered panel.
		drawRedBand = false;	//не рисуем красный стрелочник
		if (!panel_up) {
			if (finger_touch)
			{
				// Converts screen pixels to virtual units by removing the viewport offset and
				// scaling; y is flipped because input y grows downward. With svX = 0 and svW =
				// 2048, a screen x of 1024 maps to 512.
				x_finger = ( Gdx.input.getX() - mg.svX ) * 1024 / mg.svW;
				y_finger = 600 - (( Gdx.input.getY() - mg.svY ) * 600 / mg.svH) ;
				Verify_the_location(x_finger, y_finger);
			}
		}
	}

	
	public void present(SpriteBatch batch,float deltaTime, Camera mCamera)  {
		update(deltaTime);
		
		batch.draw(res.tBonusPanel, x+res.tBonusPanel.offsetX, y+res.tBonusPanel.offsetY);
		numBomber.setNumber(x+260, y+540, mData_P1vsP2.numberBomber_1);
		numBomber.present(batch, deltaTime);
		numPlane.setNumber(x+260, y+437, mData_P1vsP2.numberPlane_1);
		numPlane.present(batch, deltaTime);
		numRadar.setNumber(x+260, y+343, mData_P1vsP2.numberRadar_1);
		numRadar.present(batch, deltaTime);
		numA_Bomb.setNumber(x+260, y+250, mData_P1vsP2.numberA_Bomb_1);
		numA_Bomb.present(batch, deltaTime);
		// The air-defence count is the size of the player's defence-line list, not a stored
		// counter.
		numAir_Def.setNumber(x+260, y+150, Data_P1vsP2.yLineOfDefenseList_P1.size()); //количество лин€ми
		numAir_Def.present(batch, deltaTime);

		if(drawRedBand)	{
			// Exact comparison; it works because the slide and the drag both clamp y to exactly 0.
			if (y == 0) 	batch.draw(res.tRedBand, xRedBand+res.tRedBand.offsetX, yRedBand+res.tRedBand.offsetY);
		}
		
		if (finger_touch_the_panel) 
			batch.draw(res.tRedBonusPanel, x+res.tRedBonusPanel.offsetX, y+res.tRedBonusPanel.offsetY);
		
		// отрисовываем бомбандировщика и радар
		area_right.present(batch, deltaTime, mCamera);
		// отрисовываем самолЄтик
		plane.present(batch, deltaTime);
		
	}
	
	/**
	 * finger_touch must still be set when Verify_the_locationUP runs, so it is cleared only after
	 * the button check.
	 */
	public void touchUp(float x_finger, float y_finger)
	{	
		if ((area_right._draw) || area_right._blink )  {  
			
			// A release on the handle is not passed to the area, so closing the panel does not
			// also pick a square.
			if (!(BonusRect.contains(x_finger, y_finger))) area_right.touchUp(x_finger, y_finger);
		}
		if (!panel_up) {
			if (finger_touch)
				Verify_the_locationUP(x_finger, y_finger);

		}
		finger_touch = false;
		
		// когда проверка прошла, можно передвигать
		once = true;
		
		if (finger_touch_the_panel) 
		{
			finger_touch_the_panel = false;
			
			// The direction depends on where the panel rested before the gesture, not where the
			// drag left it: a stowed panel dragged halfway and released still slides down.
			if (panel_up) movePanelDown = true;
			else movePanelUp = true;
		}
		
		// Releasing on the handle cancels any bomber or radar square choice still in progress.
		if (BonusRect.contains(x_finger, y_finger))
		{
			area_right.setBlink(false);
			
			Game_Player1vsPlayer2_Scene.isArea = false;
			
			_bomber = false;_radar = false;

			area_right.finger_touch = false;
		}
	}
	
	public void touchDown(float x_finger, float y_finger)
	{
		if ((area_right._draw) || area_right._blink )  {  
			if (!(BonusRect.contains(x_finger, y_finger))) area_right.touchDown(x_finger, y_finger);
		}

		if (BonusRect.contains(x_finger, y_finger))
			finger_touch_the_panel = true;
	
		finger_touch = true;
	}
	
	/**
	 * The five rectangles cover separate heights (520–605, 420–505, 320–405, 225–310, 125–210), so
	 * at most one sets yRedBand.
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
	
	// при отпускании пальца на кноках панели
	private void Verify_the_locationUP(float x_finger, float y_finger) {
		// Buttons respond only when the panel is fully lowered, so a release during a slide is
		// ignored.
		if(y == 0) //если панель выдвинута полностью
		{
			if (BomberRect.contains(x_finger, y_finger) && mData_P1vsP2.numberBomber_1 !=0 )						
			{
				area_right.setBlink(true); 	//если нажали на кнопку, то разрешаем поиграть входгр
				Game_Player1vsPlayer2_Scene.isArea = true; 
				_bomber = true; 			//зажигаем значок у кнопки бонуса

				movePanelUp = true;         //закрываем панель бонусов
			}
			
			// The plane button depends on the flight-path list having entries, not on the plane
			// count.
			if (PlaneRect.contains(x_finger, y_finger) && mData_P1vsP2.yFlightPathList_P1.size() != 0 )
			{
				plane.PlaneGo();
				movePanelUp = true;
				}
			
			if (RadarRect.contains(x_finger, y_finger) && mData_P1vsP2.numberRadar_1 != 0)
			{
				area_right.setBlink(true); 					//если нажали на кнопку, то разрешаем поиграть входгр
				Game_Player1vsPlayer2_Scene.isArea = true; 	//теперь можно будет выбрать квадрат
				
				_radar = true;
				
				movePanelUp = true;
			}
			
			if (A_BombRect.contains(x_finger, y_finger) && mData_P1vsP2.numberA_Bomb_1 != 0)
			{
				atomic_area.enable();
				movePanelUp = true;
				}
			
			// The air-defence button has no count check, so it always opens the popup.
			if (AirDefRect.contains(x_finger, y_finger))
			{
				//здесь выскакивает сна чала сообщение
				Game_Player1vsPlayer2_Scene.Open_Popup();
				movePanelUp = true;
				}
			
		}	
	}
	
	/**
	 * On the first move in the handle, delta_y keeps the panel from jumping to the finger. For
	 * example, with y = 480 and the finger at 550, delta_y is 70; moving the finger to 300 sets y
	 * to 230.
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
			
			// y is clamped only at the bottom, so a drag can lift the panel above 480 until the
			// next slide snaps it back.
			if (y <= 0) y = 0;
			BonusRect.set(x, y+20, 387, 120);
		}
	}
	
	
	private void movePanelDown(float deltaTime) {

		y -= speed * deltaTime;
		
		// Snapping to exactly 0 keeps the y == 0 checks in present and Verify_the_locationUP true.
		// At 60 fps each frame moves about 33 units, so the slide takes about 15 frames.
		if (y <= 0) {
			y = 0;
			BonusRect.set(x, y+20, 387, 120);
			movePanelDown = false;
			panel_active = false;
			panel_up = false;
		}
	}
	
	private void movePanelUp(float deltaTime) {

		y += speed * deltaTime;
		
		// Snapping to exactly Y_START lets update set panel_active back to false.
		if (y >= Y_START ) {
			y = Y_START;
			BonusRect.set(x, y+20, 387, 120);
			movePanelUp = false;
			panel_active = false;
			panel_up = true;
		}
	}
}
