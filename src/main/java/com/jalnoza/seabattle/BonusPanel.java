/*
 * Implements the slide-down bonus panel. Dragging or tapping its 387x120 handle strip moves the
 * panel between y 480 and y 0. While the panel is down and held, update converts the pointer into
 * 1024x600 coordinates and marks the row under the finger with a red band. Releasing on a row with
 * stock left starts that bonus and slides the panel back up. Other touches go to the shared Area
 * while it is drawn or blinking, and the static flags such as _bomber and _radar tell other code
 * which bonus was chosen.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class BonusPanel {
	MyGdxGame mg;
	Resources res;
	Data mData;
	private float x,y, xRedBand,yRedBand;
	private final float X_START = 0;
	private final float Y_START = 480;
	/**
	 * At 2000 units per second, the full 480-unit slide takes 0.24 seconds.
	 */
	private float speed = 2000;
	private boolean once = true, drawRedBand = false,
			finger_touch = false, panel_up = true,finger_touch_the_panel = false;
	public static boolean _bomber = false, _plane = false, _radar = false, _a_bomb = false, _air_def = false;
	public boolean panel_active = false;
	private Rectangle BonusRect, BomberRect,PlaneRect,RadarRect,A_BombRect,AirDefRect;
	private NumberObjects numBomber,numPlane,numRadar,numA_Bomb,numAir_Def;
	private Area area;
	Atomic_area atomic_area;
	float x_finger,y_finger;
	private boolean movePanelDown = false,movePanelUp = false;
	private float delta_y = 0;
	public BonusPanel (MyGdxGame mg,Atomic_area atomic_area){
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		this.atomic_area = atomic_area;
		
		x = X_START;
		y = Y_START;
		
		// Handle strip, 20 units above the panel origin; each move and drag resets it to follow
		// the panel.
		BonusRect = new Rectangle(x,y+20,387,120);
		BomberRect = new Rectangle(60,520,280,85);
		PlaneRect = new Rectangle(60,420,280,85);
		RadarRect = new Rectangle(60,320,280,85);
		A_BombRect = new Rectangle(60,225,280,85);
		AirDefRect = new Rectangle(60,125,280,85);
		
		// All five counters start alike; present moves each one to its own row and count every
		// frame.
		numBomber = new NumberObjects(mg, x+220, y+530, mData.numberBomber);
		numPlane = new NumberObjects(mg, x+220, y+530, mData.numberBomber);
		numRadar = new NumberObjects(mg, x+220, y+530, mData.numberBomber);
		numA_Bomb = new NumberObjects(mg, x+220, y+530, mData.numberBomber);
		numAir_Def = new NumberObjects(mg, x+220, y+530, mData.numberBomber);
		
		area = new Area(mg);
	}
	
	private void update (float deltaTime){
		if (movePanelDown) movePanelDown(deltaTime);
		if (movePanelUp)   movePanelUp(deltaTime);
		// The panel counts as active whenever it is away from its resting height of 480, including
		// mid-slide.
		if(y != Y_START) panel_active = true;
		else panel_active = false;
		drawRedBand = false;
		if (!panel_up && finger_touch){
			// Maps the pointer to a 1024x600 view: for example, with svX 0 and svW 2048, raw x
			// 1024 gives 512. The y axis is flipped because screen y grows downward.
			x_finger = (Gdx.input.getX() - MyGdxGame.svX)*1024/MyGdxGame.svW;
			y_finger = 600-(Gdx.input.getY()- MyGdxGame.svY)*600/MyGdxGame.svH;
			Verify_the_location(x_finger,y_finger);
		}
	}
	
	public void present (SpriteBatch batch,float deltaTime, Camera camera){
		update(deltaTime);
		batch.draw(res.tBonusPanel, x+res.tBonusPanel.offsetX, y+res.tBonusPanel.offsetY);
		numBomber.setNumber(x+260, y+540, mData.numberBomber);
		numBomber.present(batch, deltaTime);
		
		numPlane.setNumber(x+260, y+437, mData.yFlightPathList.size());
		numPlane.present(batch, deltaTime);
		
		numRadar.setNumber(x+260, y+343, mData.numberRadar);
		numRadar.present(batch, deltaTime);
		
		numA_Bomb.setNumber(x+260, y+250, mData.numberA_Bomb);
		numA_Bomb.present(batch, deltaTime);
		
		numAir_Def.setNumber(x+260, y+150, mData.yLineOfDefenseList.size());
		numAir_Def.present(batch, deltaTime);
		
		// The red band shows only when the panel is fully down, even if a row is under the finger
		// mid-slide.
		if(drawRedBand && y==0) batch.draw(res.tRedBand, xRedBand+res.tRedBand.offsetX, yRedBand+res.tRedBand.offsetY);
		if(finger_touch_the_panel) batch.draw(res.tRedBonusPanel, x+res.tRedBonusPanel.offsetX,y+res.tRedBonusPanel.offsetY);
		area.present(batch, deltaTime, camera);
	}
	
	public void touchUp(float x, float y){
		if(area._draw || area._blink) if(!BonusRect.contains(x, y)) area.touchUp(x, y);
		// Runs before finger_touch is cleared, since the release check needs the touch state from
		// this gesture.
		if (!panel_up && finger_touch) Verify_the_locationUP(x,y);
		finger_touch = false;
		// Re-arms touchMoved, so the next drag captures a new grab offset.
		once = true;
		if(finger_touch_the_panel){
			finger_touch_the_panel = false;
			GameScene.reset_boolean_variables();
			// A released grab toggles the panel's direction based on where it last rested, not on
			// how far it was dragged.
			if (panel_up)  movePanelDown = true;
			else movePanelUp = true;
			
		}
		// A release on the handle cancels any pending bomber or radar choice and stops the area
		// blink.
		if(BonusRect.contains(x, y)){
			area.setBlink(false);
			GameScene.isArea = false;
			_bomber = false;
			_radar = false;
			area.finger_touch = false;
		}
	}
	
	public void touchDown(float x, float y){
		if(area._draw || area._blink) if(!BonusRect.contains(x, y)) area.touchDown(x, y);
		if(BonusRect.contains(x, y)) finger_touch_the_panel = true;
		finger_touch = true;
	}
	
	private void Verify_the_location (float x, float y){
		 if (BomberRect.contains(x, y)){
				drawRedBand = true;
				xRedBand = 0;
				yRedBand = 502;
			}
		 if (PlaneRect.contains(x, y)){
				drawRedBand = true;
				xRedBand = 0;
				yRedBand = 410;
			}
		 if (RadarRect.contains(x, y)){
				drawRedBand = true;
				xRedBand = 0;
				yRedBand = 310;
			}
		 if (A_BombRect.contains(x, y)){
				drawRedBand = true;
				xRedBand = 0;
				yRedBand = 220;
			}
		 if (AirDefRect.contains(x, y)){
				drawRedBand = true;
				xRedBand = 0;
				yRedBand = 120;
			}
	}
	
	private void Verify_the_locationUP (float x, float y){
		if (this.y==0){
		 // Rows are ignored unless the panel is fully down. Each bonus acts only while its stock
		 // is non-zero, except air defence, which always opens the popup.
		 if (BomberRect.contains(x, y)){
			 if (mData.numberBomber != 0){
				area.setBlink(true);
				GameScene.isArea = true;
				_bomber = true;
				 movePanelUp = true;
			 }
			}
		 if (PlaneRect.contains(x, y)){
			 if (mData.yFlightPathList.size() != 0){
				GameScene.PlaneGo();
				if(Data._sound == 1) res.sPlaneGo.play();
				 movePanelUp = true;
			 }
			}
		 if (RadarRect.contains(x, y)){
			 if (mData.numberRadar != 0){
				area.setBlink(true);
				GameScene.isArea = true;
				_radar = true;
				movePanelUp = true;
			 }
			}
		 if (A_BombRect.contains(x, y)){
			 if (mData.numberA_Bomb != 0){
				 atomic_area.enable();
				 movePanelUp = true;
			 }
			}
		 if (AirDefRect.contains(x, y)){
				 GameScene.Open_Popup();
				 movePanelUp = true;
			}
		}
	}
	
	public void touchMoved (float x, float y){
		if(BonusRect.contains(x, y)) {
			finger_touch_the_panel = true;
			panel_active = true;
			if(once){
				once = false;
				if(Data._sound == 1) res.sClickPlane.play(1);
				// The offset between the finger and the panel is captured once per gesture, so the
				// panel does not jump to the finger.
				delta_y = y - this.y;
			}
		}
		if(finger_touch_the_panel){
			this.y = (y-delta_y);
			// Dragging is clamped at 0 below but not above.
			if(this.y<=0) this.y=0;
			BonusRect.set(this.x, this.y+20, 387, 120);
		}
	}
	
	private void movePanelDown(float deltaTime){
		y-= speed*deltaTime;
		// Arriving at 0 marks the panel as down, which enables row highlighting and row selection.
		if (y<=0){
			y=0;
			BonusRect.set(x, this.y+20, 387, 120);
			movePanelDown = false;
			panel_active = false;
			panel_up = false;
		}
	}
	private void movePanelUp(float deltaTime){
		y+= speed*deltaTime;
		if (y>=Y_START){
			y=Y_START;
			BonusRect.set(x, this.y+20, 387, 120);
			movePanelUp = false;
			panel_active = false;
			panel_up = true;
		}
	}
}
