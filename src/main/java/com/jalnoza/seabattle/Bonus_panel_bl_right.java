/*
 * Player 2 counterpart of the same sliding bonus panel, placed at x = 640 so it covers the right
 * part of the 1024x600 virtual screen and works with the left area overlay and the left atomic
 * area. The panel rests at y = 480, and a release after touching its handle slides it to y = 0.
 * There a held finger highlights a row, and a release on a row with stock triggers that bonus and
 * slides the panel back. present runs update, then draws counters, highlights, area and plane,
 * reading the _2 fields of the shared bluetooth data.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Bonus_panel_bl_right{
		
	Game_bluetooth_P2_Scene game_scene;
	private Atomic_area_left_bl atomic_area;
	/**
	 * game_scene and atomic_area are used by the touch handlers without null checks, so set them
	 * before input is passed in.
	 */
	public void setScene_and_atomic_area(Game_bluetooth_P2_Scene scene, Atomic_area_left_bl atomic) {
		game_scene = scene;
		atomic_area = atomic;
	}

	private float speed = 2000;	
	private boolean drawRedBand = false;
	private float yRedBand;
	
	/**
	 * All row boxes and the red band derive from this x, so rows span 700 to 980 horizontally.
	 */
	private final float X_START = 640;
	private final float Y_START = 480;
	
	MyGdxGame mg; 
	Resources res;
	Data mData;
	 Data_bluetooth mData_bluetooth;
	private int num;
	
	 /**
	  * Static, so shared by all instances of this class, separately from the left panel's flags.
	  */
	 public static boolean _bomber = false;
	 public static boolean _plane = false;
	 public static boolean _radar = false;
	 public static boolean _a_bomb = false;
	 public static boolean _air_def = false;
	
	public Bonus_panel_bl_right(MyGdxGame mg, int num){
		
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_bluetooth = mg.getData_bluetooth();
		x = X_START;
		y = Y_START;
		
		xRedBand = x;
	
		BonusRect = new Rectangle(x, y+20, 387, 120);
		BomberRect = new Rectangle(x+60, 520, 280, 85);
		PlaneRect = new Rectangle(x+60, 420, 280, 85);
		RadarRect = new Rectangle(x+60, 320, 280, 85);
		A_BombRect = new Rectangle(x+60, 225, 280, 85);
		AirDefRect = new Rectangle(x+60, 125, 280, 85);
		
		numBomber = new NumberObjects(mg, x+220, y+530, mData_bluetooth.numberBomber_2);
		numPlane = new NumberObjects(mg, x+220, y+530, mData_bluetooth.numberPlane_2);
		numRadar = new NumberObjects(mg, x+220, y+530, mData_bluetooth.numberRadar_2);
		numA_Bomb = new NumberObjects(mg, x+220, y+530, 0);
		numAir_Def = new NumberObjects(mg, x+220, y+530, mData_bluetooth.numberAirDef_2);
		
		area = new Area_bl_left(mg, num);
		plane = new Plane_P2_bl(mg, num);

		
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
	
	private Area_bl_left area;
	
	private Plane_P2_bl plane;
	
	private boolean finger_touch = false;
	float x_finger;
	float y_finger;
	
	/**
	 * panel_up changes only when a slide completes; during a drag it still holds the last resting
	 * side.
	 */
	private boolean panel_up = true;
	public boolean panel_active = false;
	
	/**
	 * Called from present, so slides advance and the highlight is recomputed only while frames are
	 * drawn.
	 */
	private void update(float delta){

		if(movePanelDown)
			movePanelDown(delta);
		
		if(movePanelUp)	
			movePanelUp(delta);
		
		// Any position off the rest height, including mid-drag or mid-slide, counts as active;
		// equality holds after movePanelUp snaps y to Y_START.
		if(y != Y_START){
			panel_active = true;
		}else
			panel_active = false;
		
		drawRedBand = false;
		// Polls the live pointer rather than using event coordinates, mapping it into virtual
		// space with the viewport origin and size.
		if(finger_touch && !panel_up){
			x_finger = (Gdx.input.getX() - mg.svX) * 1024 / mg.svW ;
			y_finger = 600 - (Gdx.input.getY() - mg.svY) * 600 / mg.svH;
			Verify_the_location(x_finger, y_finger);
		}
	}
	
	public void present(SpriteBatch batch, float delta, Camera camera){
		if(!mData.classic){
		update(delta);
		// The background is drawn only for player 2; the other parts draw for any num.
		if(num == 2){
			batch.draw(res.tBonusPanel, x + res.tBonusPanel.offsetX, y + res.tBonusPanel.offsetY);
			
		}
		
		numBomber.setNumber(x+260, y+540, mData_bluetooth.numberBomber_2);
		numBomber.present(batch, delta);
		
		numPlane.setNumber(x+260, y+437, mData_bluetooth.numberPlane_2);
		numPlane.present(batch, delta);
		
		numRadar.setNumber(x+260, y+343, mData_bluetooth.numberRadar_2);
		numRadar.present(batch, delta);
		
		numA_Bomb.setNumber(x+260, y+250, mData_bluetooth.numberA_Bomb_2);
		numA_Bomb.present(batch, delta);
		
		// Shows the size of the player 2 defence line list, not numberAirDef_2.
		numAir_Def.setNumber(x+260, y+150, mData_bluetooth.yLineOfDefenseList_P2.size());
		numAir_Def.present(batch, delta);
		
		//drawing red band
		if(drawRedBand)
			if(y == 0)
				batch.draw(res.tRedBand, xRedBand+res.tRedBand.offsetX, yRedBand+res.tRedBand.offsetY);

		// The pressed-handle overlay is drawn before the area and plane here, so they appear on
		// top of it.
		if(finger_touch_the_panel)
			batch.draw(res.tRedBonusPanel, x+res.tRedBonusPanel.offsetX, y+res.tRedBonusPanel.offsetY);
		

		area.present(batch, delta, camera);
		
		plane.present(batch, delta);
		}
	}
	
	public void touchUp(float x, float y){
		if(!mData.classic){
		// Releases outside the handle are forwarded to the area overlay while it draws or blinks.
		if(area._draw || area._blink)
			if(!BonusRect.contains(x, y))
				area.touchUp(x, y);

		
		// Must run before finger_touch is cleared below.
		if(!panel_up && finger_touch)
			Verify_the_locationUP(x, y);
		
		once = true;
		if(finger_touch_the_panel){
			finger_touch_the_panel = false;
			if(panel_up)
				movePanelDown = true;
			else 
				movePanelUp = true;
		}
		
		finger_touch = false;
		
		// Releasing on the handle stops area blinking and clears the bomber and radar selection.
		if(BonusRect.contains(x, y)){
			area.setBlink(false);
			game_scene.isArea = false;  
			_bomber = false;  												
			_radar = false; 											
			area.finger_touch = false;
			}
		}
		}

	
	/**
	 * Only marks the press; dragging happens in touchMoved and actions in touchUp.
	 */
	public void touchDown(float x, float y){
		if(!mData.classic){
		if(area._draw || area._blink)
			if(!BonusRect.contains(x, y))
				area.touchDown(x, y);
		
		if(BonusRect.contains(x, y))
			finger_touch_the_panel = true;
		
		finger_touch = true;
		}
	}

	/**
	 * Rows span y 125-210, 225-310, 320-405, 420-505 and 520-605 without overlap, so at most one
	 * band position is chosen; y = 230 hits A_BombRect and gives 220.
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
	 * The this.y == 0 tests matter because the row boxes are fixed and line up with the panel only
	 * when it is fully down.
	 */
	private void Verify_the_locationUP(float x, float y){
			if(BomberRect.contains(x, y) && this.y == 0){
				if(mData_bluetooth.numberBomber_2 != 0){
					movePanelUp = true;
					area.setBlink(true);
					game_scene.isArea = true;
					_bomber = true;
					}
			}
			
			if(PlaneRect.contains(x, y) && this.y == 0){
				if(mData_bluetooth.yFlightPathList_P2.size() != 0){
					game_scene.once_send = true;
					game_scene.send_plane= true;
					movePanelUp = true;
					}
				}

			if(RadarRect.contains(x, y) && this.y == 0){
				if(mData_bluetooth.numberRadar_2 != 0){
					movePanelUp = true;
					area.setBlink(true);
					game_scene.isArea = true;
					_radar = true;
					}
					
			}
			if(A_BombRect.contains(x, y) && this.y == 0){
				if(mData_bluetooth.numberA_Bomb_2 != 0){
					atomic_area.enable();
					movePanelUp = true;
				}
					
			}
			// Air defence has no stock check and always opens the scene popup.
			if(AirDefRect.contains(x, y) && this.y == 0){
				game_scene.Open_Popup();

				movePanelUp = true;
			}

	}
	
	public void PlaneGo(){
		plane.PlaneGo();
	}
	
	public void Start_Bomber(Rectangle enemy_field){
		area.Start_Bomber(enemy_field);
	}
	
	/**
	 * Limits the offset capture and click sound to the first in-handle move of a gesture; touchUp
	 * resets it.
	 */
	private boolean once = true;
	
	private boolean finger_touch_the_panel = false;
	private boolean movePanelDown = false;
	private boolean movePanelUp = false;
	
	private float delta_y = 0;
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
				// With the panel at 480 and a grab at 530 this stores 50; moving the finger to 250
				// puts the panel at 200.
				delta_y = y -this.y;
				}
		}
		if(finger_touch_the_panel){
		this.y = y - delta_y;
		
		// y is clamped at 0 but not at Y_START, so a drag can lift the panel above its rest
		// height.
		if(this.y <= 0)
			this.y = 0;
			
		
		BonusRect.set(this.x, this.y+20, 387, 120);

			}
		}
	}
	
	/**
	 * Once y reaches 0, panel_up turns false, which enables highlighting and row actions.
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
	
	/**
	 * Snaps exactly to Y_START so the equality test in update ends panel_active.
	 */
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
