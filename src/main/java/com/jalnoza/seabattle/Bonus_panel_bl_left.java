/*
 * Renders and drives a bonus panel that slides vertically over the left part of a 1024x600 virtual
 * screen. It rests at y = 480, and after a drag or tap on its handle strip is released it animates
 * to y = 0, where its five rows can be picked. present calls update each frame to advance any
 * slide, set panel_active and highlight the row under a held finger. The touch handlers start
 * slides and, on a release over a row with stock left, hand off to the scene, the area overlay or
 * the atomic area, then send the panel back up. Nothing runs while mData.classic is true.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Bonus_panel_bl_left{
	
	Game_bluetooth_P1_Scene game_scene;
	private Atomic_area_right_bl atomic_area;
	/**
	 * Both references are dereferenced by the touch handlers, so this must be called before any
	 * release over the handle or a row.
	 */
	public void setScene_and_atomic_area(Game_bluetooth_P1_Scene scene, Atomic_area_right_bl atomic) {
		game_scene = scene;
		atomic_area = atomic;
	}
	/**
	 * Slide speed in virtual units per second; at delta = 0.016 one frame moves 32 units, so a
	 * full 480-unit slide takes 15 frames.
	 */
	private float speed = 2000;	
	private boolean drawRedBand = false;
	private float yRedBand;
	
	private final float X_START = 0;
	private final float Y_START = 480;
	
	MyGdxGame mg; 
	Resources res;
	Data mData;
	 Data_bluetooth mData_bluetooth;
	int num;
	
	 /**
	  * Static, so shared by every instance; this class sets and clears only _bomber and _radar.
	  */
	 public static boolean _bomber = false;
	 public static boolean _plane = false;
	 public static boolean _radar = false;
	 public static boolean _a_bomb = false;
	 public static boolean _air_def = false;
	
	public Bonus_panel_bl_left(MyGdxGame mg, int num){
		
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_bluetooth = mg.getData_bluetooth();
		x = X_START;
		y = Y_START;
		
		xRedBand = x;
	
		BonusRect = new Rectangle(x, y+20, 387, 120);
		// Row hit boxes have fixed y values that line up with the panel only at y = 0, which is
		// why Verify_the_locationUP also requires this.y == 0.
		BomberRect = new Rectangle(x+60, 520, 280, 85);
		PlaneRect = new Rectangle(x+60, 420, 280, 85);
		RadarRect = new Rectangle(x+60, 320, 280, 85);
		A_BombRect = new Rectangle(x+60, 225, 280, 85);
		AirDefRect = new Rectangle(x+60, 125, 280, 85);
		

		// These positions are replaced every frame by setNumber in present; the atomic bomb
		// counter starts at 0 and gets its real value on the first frame.
		numBomber = new NumberObjects(mg, x+220, y+530, mData_bluetooth.numberBomber_1);
		numPlane = new NumberObjects(mg, x+220, y+530, mData_bluetooth.numberPlane_1);
		numRadar = new NumberObjects(mg, x+220, y+530, mData_bluetooth.numberRadar_1);
		numA_Bomb = new NumberObjects(mg, x+220, y+530, 0);
		numAir_Def = new NumberObjects(mg, x+220, y+530, mData_bluetooth.numberAirDef_1);
		
		plane = new Plane_P1_bl(mg, num);
		
		area_right = new Area_bl_right(mg, num);
		
		this.num = num;
	}
	private float x;
	private float y;
	
	private float xRedBand;
	
	private Rectangle BonusRect;
	
	private Rectangle BomberRect;
	private Rectangle PlaneRect;
	private Rectangle RadarRect;
	private Rectangle A_BombRect;
	private Rectangle AirDefRect;
	
	private NumberObjects numBomber;
	private NumberObjects numPlane;
	private NumberObjects numRadar;
	private NumberObjects numA_Bomb;
	private NumberObjects numAir_Def;
	
	private Plane_P1_bl plane;
	
	Area_bl_right area_right;
	
	private boolean finger_touch = false;
	float x_finger;
	float y_finger;
	
	private boolean panel_up = true;
	public boolean panel_active = false;
	
	private void update(float delta){

		if(movePanelDown)
			movePanelDown(delta);
		
		if(movePanelUp)	
			movePanelUp(delta);
		
		if(y != Y_START){
			panel_active = true;
		}else
			panel_active = false;
		
		// Cleared every frame, so the band shows only while a held finger is over a row.
		drawRedBand = false;
		if(finger_touch && !panel_up){
			// Maps the raw pointer into the 1024-wide virtual space; with svX = 0 and svW = 2048,
			// a raw x of 512 gives 256.
			x_finger = (Gdx.input.getX() - mg.svX) * 1024 / mg.svW ;
			// Screen y grows downward, so it is flipped: with svY = 0 and svH = 1200, a raw y of
			// 300 gives 600 - 150 = 450.
			y_finger = 600 - (Gdx.input.getY() - mg.svY) * 600 / mg.svH;
			Verify_the_location(x_finger, y_finger);
		}
	}
	
	public void present(SpriteBatch batch, float delta, Camera camera){
		if(!mData.classic){
		update(delta);
		
		// The background is drawn only for player 1, yet the counters, area and plane are drawn
		// for any num.
		if(num == 1){
			batch.draw(res.tBonusPanel, x + res.tBonusPanel.offsetX, y + res.tBonusPanel.offsetY);
		}

		numBomber.setNumber(x+260, y+540, mData_bluetooth.numberBomber_1);
		numBomber.present(batch, delta);
		
		numPlane.setNumber(x+260, y+437, mData_bluetooth.numberPlane_1);
		numPlane.present(batch, delta);
		
		numRadar.setNumber(x+260, y+343, mData_bluetooth.numberRadar_1);
		numRadar.present(batch, delta);
		
		numA_Bomb.setNumber(x+260, y+250, mData_bluetooth.numberA_Bomb_1);
		numA_Bomb.present(batch, delta);
		
		// The air defence count shown is the size of the player 1 defence line list, not
		// numberAirDef_1.
		numAir_Def.setNumber(x+260, y+150, mData_bluetooth.yLineOfDefenseList_P1.size());
		numAir_Def.present(batch, delta);
		
		//drawing red band
		if(drawRedBand)
			if(y == 0)
				batch.draw(res.tRedBand, xRedBand+res.tRedBand.offsetX, yRedBand+res.tRedBand.offsetY);
			
		area_right.present(batch, delta, camera);
		
		plane.present(batch, delta);

		if(finger_touch_the_panel)
			batch.draw(res.tRedBonusPanel, x+res.tRedBonusPanel.offsetX, y+res.tRedBonusPanel.offsetY);
		}
	}
	
	public void touchUp(float x, float y){
		if(!mData.classic){
		if(area_right._draw || area_right._blink)
			if(!BonusRect.contains(x, y))
				area_right.touchUp(x, y);
		
		// Must run before finger_touch is cleared below, since row actions only fire on a release
		// that followed a press.
		if(!panel_up && finger_touch)
			Verify_the_locationUP(x, y);
		
		// Re-arms touchMoved so the next drag captures a fresh finger offset and plays the click
		// again.
		once = true;
		// A release after touching the handle sends the panel to the opposite resting position, so
		// a plain tap toggles it.
		if(finger_touch_the_panel){
			finger_touch_the_panel = false;
			if(panel_up)
				movePanelDown = true;
			else 
				movePanelUp = true;
		}
		
		finger_touch = false;
		
		// Releasing on the handle cancels any pending bomber or radar target selection.
		if(BonusRect.contains(x, y)){
			area_right.setBlink(false);
			game_scene.isArea = false;
			_bomber = false;  												
			_radar = false; 								
			area_right.finger_touch = false;
			}

		}
	}
	
	public void touchDown(float x, float y){
		if(!mData.classic){
		if(area_right._draw || area_right._blink)
			if(!BonusRect.contains(x, y))
				area_right.touchDown(x, y);
		
		if(BonusRect.contains(x, y))
			finger_touch_the_panel = true;
		
		finger_touch = true;
		}
	}
	
	/**
	 * The rows do not overlap, so at most one branch sets yRedBand; for example y = 450 lies in
	 * PlaneRect (420 to 505) and gives 410.
	 */
	private void Verify_the_location(float x, float y){
		if(BomberRect.contains(x, y)){
			drawRedBand = true;
			yRedBand = 508-6;
		}
		if(PlaneRect.contains(x, y)){
				drawRedBand = true;
				yRedBand = 416-6;
			}
		if(RadarRect.contains(x, y)){
			drawRedBand = true;
			yRedBand = 316-6;		
			}
		if(A_BombRect.contains(x, y)){
			drawRedBand = true;
			yRedBand = 226-6;
			}
		if(AirDefRect.contains(x, y)){
			drawRedBand = true;
			yRedBand = 126-6;
			}
	}
	/**
	 * Each action needs its stock to be non-zero, except air defence, which always opens the
	 * popup; every triggered action also starts the slide back up.
	 */
	private void Verify_the_locationUP(float x, float y){
			if(BomberRect.contains(x, y) && this.y == 0){
				if(mData_bluetooth.numberBomber_1 != 0){
					movePanelUp = true;
					area_right.setBlink(true);
					game_scene.isArea = true;
					_bomber = true;  	
					
					}
			}
			
			if(PlaneRect.contains(x, y) && this.y == 0){
				// Plane availability is judged by the flight path list being non-empty rather than
				// by numberPlane_1.
				if(mData_bluetooth.yFlightPathList_P1.size() != 0){
					game_scene.once_send = true;
					game_scene.send_plane= true;
					movePanelUp = true;
					}
											
				}

			if(RadarRect.contains(x, y) && this.y == 0){
				if(mData_bluetooth.numberRadar_1 != 0){
					movePanelUp = true;
					area_right.setBlink(true);
					game_scene.isArea = true;
					 _radar = true; 								
					}
			}
			if(A_BombRect.contains(x, y) && this.y == 0){
				if(mData_bluetooth.numberA_Bomb_1 != 0){
					atomic_area.enable();
					movePanelUp = true;
				}
			}
			if(AirDefRect.contains(x, y) && this.y == 0){
				game_scene.Open_Popup();

				movePanelUp = true;
			}

	}
	
	public void PlaneGo(){
		plane.PlaneGo();
	}
	
	public void Start_Bomber(Rectangle enemy_field){
		area_right.Start_Bomber(enemy_field);
	}
	
	private boolean once = true;
	
	private boolean finger_touch_the_panel = false;
	private boolean movePanelDown = false;
	private boolean movePanelUp = false;
	
	private float delta_y = 0;
	/**
	 * The first move inside the handle stores the finger's offset from y, then y follows the
	 * finger with that offset, clamped below at 0 but not above.
	 */
	public void touchMoved(float x, float y){
		if(!mData.classic){
		if(BonusRect.contains(x, y)){
			finger_touch_the_panel = true;
			panel_active = true;
			if(once){
				once = false;
				if(Data._sound == 1){
					res.sClickPlane.play(1.0f);		
				}	
				// For example, grabbing at 520 with the panel at 480 stores 40, so a finger at 300
				// puts the panel at 260.
				delta_y = y -this.y;
				}
		}
		if(finger_touch_the_panel){
		this.y = y - delta_y;
		
		if(this.y <= 0)
			this.y = 0;
			
		
		BonusRect.set(this.x, this.y+20, 387, 120);

			}
		}
	}
	
	/**
	 * Once y reaches 0 it snaps there and panel_up turns false, which enables highlighting and row
	 * actions.
	 */
	private void movePanelDown(float delta){
		if(!mData.classic){
		y = y - speed*delta;
		if(y <= 0){
			y = 0;
				BonusRect.set(x, y+20, 387, 120);
				movePanelDown = false;
				panel_active = false;
				panel_up = false;
				}
		}
	}
	
	private void movePanelUp(float delta){
		if(!mData.classic){
		y = y + speed*delta;
		if(y >= Y_START){
			y = Y_START;
			BonusRect.set(x, y+20, 387, 120);
			movePanelUp = false;
			panel_active = false;
			panel_up = true;
			}
		}
	}	
}
