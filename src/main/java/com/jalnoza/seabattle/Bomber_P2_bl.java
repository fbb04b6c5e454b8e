/*
 * Runs one bomber flight in the bluetooth match. Start_Bomber puts the plane at x 1200 on the
 * target row, spends a bomber and checks it against the air-defence lines, and present then runs
 * update and draws each frame. A plane that survives flies left until its probe point enters the
 * target rectangle, which starts the scene's bombing animation. A shot-down plane climbs from x
 * 500 trailing smoke, and 5.5 seconds later the turn passes to the right-hand shooter. The
 * constructor's num (1 or 2) picks which scene's static flags are read and written.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Bomber_P2_bl {
	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_bluetooth mData_bluetooth;
	private int num;
	private float x;
	private float y;
	private final float X_START = 1200;
	Rectangle area;
	private Sprite bomber;
	/**
	 * Static, so every instance shares it: the first plane whose probe point enters its area
	 * clears it, and nothing in this class sets it back to true.
	 */
	public static boolean one = true;
	private float x_Smoke, y_Smoke;
	SmokeManager mSmoke;
	
	private boolean _fly = false;
	private boolean crash = false;
	/**
	 * One-shot: set by Check_or_shot_down and cleared by the first crash frame, so crash sounds
	 * and the smoke origin are set only once per flight.
	 */
	private boolean create_smoke = false;
	private boolean smoke_go = false;
	private boolean _timer = false;
	private float TimeCrash = 0;
	
	public Bomber_P2_bl(MyGdxGame mg, int _num) {
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_bluetooth = mg.getData_bluetooth();
		this.num = _num;
		
		bomber = new Sprite(res.textureBomber);
		
	}
	
	public void update(float deltaTime) {
		switch (num) {
		case 1:
			if(Game_bluetooth_P1_Scene.isPopupPause) return;
			break;
			
		case 2:
			if(Game_bluetooth_P2_Scene.isPopupPause) return;
			
			break;

		default:
			break;
		}
		if (_fly) {
			 // Moves left at 250 units per second, so from 1200 the plane reaches the crash point
			 // of 500 after 2.8 seconds.
			 x -= 250 * deltaTime;
			bomber.setPosition(x + res.textureBomber.offsetX, y+ res.textureBomber.offsetY);
			if (crash) 
				if(x <= 500) {
					y += 50* deltaTime;

					if (create_smoke) {
						if (Data._sound == 1) {
							res.sAirDefense.play();
							res.sBomberGo.stop();
							res.sPlaneCrash.play();
						}
						GameScene.isArea = false;
						_timer = true;
						create_smoke = false;
						smoke_go = true;
						x_Smoke = x + res.textureBomber.originalWidth-27;
						y_Smoke = y + res.textureBomber.originalHeight / 2- 15;
					}
				}
			// The probe point sits 129 units behind the sprite's right edge at mid-height; while
			// crash holds, this bombing trigger is skipped.
			if (!crash) if (area.contains(x+res.textureBomber.originalWidth-129,y+res.textureBomber.originalHeight/2) && one) {
				one = false;
				switch (num) {
				case 1:
					Game_bluetooth_P1_Scene._StartAnimBombing = true;
					break;

				case 2:
					Game_bluetooth_P2_Scene._StartAnimBombing = true;
					break;
				default:
					break;
				}
				
			}
		}
		if(_timer) TimeCrash+= deltaTime;
		// The 5.5 second wait starts at the first crash frame; when it ends, crash is cleared and
		// the right-hand shot flags and arrow are updated.
		if(_timer && TimeCrash > 5.5) {
			_timer = false;
			TimeCrash = 0;
			switch (num) {
			case 1:
				Game_bluetooth_P1_Scene.shoot_right = true;
				Game_bluetooth_P1_Scene.Player1_shoot_right = true;
				Game_bluetooth_P1_Scene.Player2_shoot_left = false;
				Game_bluetooth_P1_Scene.Change_of_arrow();
				break;

			case 2:
				Game_bluetooth_P2_Scene.shoot_right = true;
				Game_bluetooth_P2_Scene.Player1_shoot_right = true;
				Game_bluetooth_P2_Scene.Player2_shoot_left = false;
				Game_bluetooth_P2_Scene.Change_of_arrow();
				break;
			default:
				break;
			}
			crash = false;
		}
		 // Once the smoke has drifted past x -3000, smoke drawing stops and its position resets.
		 if(x_Smoke < -3000) {
		 smoke_go = false;
		 x_Smoke = 0; y_Smoke = 0;
		 }
	}
	
	public void present(SpriteBatch batch, float deltaTime) {
		update(deltaTime);
		if (_fly)
			bomber.draw(batch);
		if (smoke_go) {
			switch (num) {
			case 1:
				if(Game_bluetooth_P1_Scene.isPopupPause) return;
				// The smoke gets the same 250 leftward and 50 upward speed as the crashing plane.
				x_Smoke -= 250 * deltaTime;
				y_Smoke += 50* deltaTime;
				mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
				break;
				
			case 2:
				if(Game_bluetooth_P2_Scene.isPopupPause) return;
				x_Smoke -= 250 * deltaTime;
				y_Smoke += 50* deltaTime;
				mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
				break;
				
			default:
				break;
			}
		
		}
	}
	
	public void Start_Bomber(Rectangle rect, boolean random_bombing) {
		// Stores a copy, so later changes to the caller's rectangle do not move the bombing
		// target.
		area = new Rectangle(rect.getX(), rect.getY(), rect.getWidth(),rect.getHeight());
		x = X_START;
		y = rect.getY()- 25.5f;
		_fly = true;
		
		switch (num) {
		case 1:
			Game_bluetooth_P1_Scene.isArea = false;
			Game_bluetooth_P1_Scene.shoot_left = false;
			Game_bluetooth_P1_Scene.shoot_right = false;
			Game_bluetooth_P1_Scene.bonus_active = true;
			break;

		case 2:
			Game_bluetooth_P2_Scene.isArea = false;
			Game_bluetooth_P2_Scene.shoot_left = false;
			Game_bluetooth_P2_Scene.shoot_right = false;
			Game_bluetooth_P2_Scene.bonus_active = true;
			break;
		default:
			break;
		}
		
		mData_bluetooth.numberBomber_2--;
		
		if (Data._sound == 1)	res.sBomberGo.play();
		// The row is passed as the target's y plus 43, the spacing also used by the defence-line
		// check.
		Check_or_shot_down(rect.getY()+ 43);
		if(random_bombing) Random_bombing(rect);
	}
	
	// The bomber is shot down if its row lies on an air-defence line; that line is then used up
	private void Check_or_shot_down(float num_tile_bombing) {
		int i = 0, i_del = -1;
		for (Integer y_line : Data_bluetooth.yLineOfDefenseList_P1) {
			// Example: rect y 86 gives 129, which matches a defence line at 129 or one at 86 (86 +
			// 43).
			if (num_tile_bombing == y_line|| num_tile_bombing == y_line + 43) {
				crash = true;
				create_smoke = true;
				mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
				i_del = i;
			}
			i++;
		}
		// Only the last matching line is removed, and at most one line is used up per flight.
		if (i_del != -1) Data_bluetooth.yLineOfDefenseList_P1.remove(i_del);
	}
	
	private void Random_bombing(Rectangle rect) {
		Game_bluetooth_P2_Scene.RandomBombing(1, rect);
	}
}
