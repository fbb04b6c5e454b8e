/*
 * Flies a player-two plane leftward from x 1030, one flight per PlaneGo call, taking the next
 * height from yFlightPathList_P2. The scene's crash check, called with 1, decides at launch
 * whether the flight ends in a torpedo or a crash. present runs update, then draws the torpedo,
 * the plane and any smoke. An intact plane releases its torpedo once its right edge reaches x 500
 * and is hidden past -200, while a doomed one sinks and smokes once x reaches 500. After 5.5
 * seconds of descent, the scene's shooting flags are set and setPositionADS(true) is called, all
 * of it frozen while the scene is paused.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Plane_P2 {

	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_P1vsP2 mData_P1vsP2;
	private Game_Player1vsPlayer2_Scene scene;
	private float x,y,y_torpedo;
	private boolean plane_go = false;
	private boolean crash = false;
	private boolean create_smoke = false;
	private float x_Smoke, y_Smoke;
	private boolean smoke_go = false;
	private boolean _timer = false;
	private float TimeCrash = 0;
    private boolean one = true;
    
	private Sprite plane;
	private Torpedo_P2 torpedo;
	
	SmokeManager mSmoke;
	
	public Plane_P2(MyGdxGame mg, Game_Player1vsPlayer2_Scene scene)
	{
		this.scene = scene;
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();
		plane = new Sprite(res.texturePlane);
		torpedo = new Torpedo_P2(mg, scene);
	}
	
	public void update(float deltaTime)
	{
		
		if (!Game_Player1vsPlayer2_Scene.isPopupPause){//проверка на паузу
		
			if (plane_go)
			{
				x -= 250*deltaTime;
				plane.setPosition(x+res.texturePlane.offsetX, y+res.texturePlane.offsetY);
				
				if ((crash)&&(x<=500))
				{
					y -= 30*deltaTime;
					if (create_smoke)
					{
						if (Data._sound == 1){
							res.sAirDefense.play();
							res.sPlaneGo.stop();
							res.sPlaneCrash.play();}
						_timer = true;
						create_smoke = false;
						smoke_go = true;
						// Smoke starts 9 units inside the plane's right edge, which is the
						// trailing side when the plane flies left.
						x_Smoke = x+plane.getWidth()-9;
						y_Smoke = y+plane.getHeight()/2-5;
					}
				}

				// This tests the right edge, so the torpedo goes out a plane-width earlier than
				// the crash point, which is tested on x.
				if ((!crash)&&(x+plane.getWidth()<=500)&&(one))
				{
					one = false;
					torpedo.torpedo_Go(y_torpedo);
				}
				
				if ((!crash)&&(x<=-200)) plane_go = false;
			}
			
			if (_timer) TimeCrash +=deltaTime;	
			if ((_timer)&&(TimeCrash>5.5))
			{
				_timer = false;
				TimeCrash =0;
				Game_Player1vsPlayer2_Scene.shoot_right = true;
				Game_Player1vsPlayer2_Scene.Player1_shoot_right = true;
				
				Game_Player1vsPlayer2_Scene.Player2_shoot_left = false;
				scene.setPositionADS(true);
			}
			
			// Smoke drifts left in present, so its cut-off lies far off the negative side.
			if (x_Smoke<-3000)
			{
				smoke_go = false;
				x_Smoke = 0;
				y_Smoke = 0;
			}
		}
	}
	
	public void present(SpriteBatch batch, float deltaTime)
	{
		update(deltaTime);
		torpedo.present(batch, deltaTime);
		if (plane_go==true) plane.draw(batch);
		if ((smoke_go)&&(!Game_Player1vsPlayer2_Scene.isPopupPause))
		{
			x_Smoke -= 250*deltaTime;
			y_Smoke -=  30*deltaTime;
			mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
		}
	}
	
	public void PlaneGo()
	{
		crash = false;	
		// From 1030 at 250 units per second, an intact plane reaches -200 after 1230/250 = 4.92
		// seconds.
		x = 1030;
		y = mData_P1vsP2.yFlightPathList_P2.get(0) -43;
		mData_P1vsP2.yFlightPathList_P2.remove(0);
		mData_P1vsP2.numberPlane_2--;
		Game_Player1vsPlayer2_Scene.shoot_left = false;
		Game_Player1vsPlayer2_Scene.shoot_right = false;
		
		crash = Game_Player1vsPlayer2_Scene.Check_or_plane_crash(1,y+43);

		plane_go = true;
		one = true;
		if (crash)
		{
			mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);//дым для взрыва
			create_smoke = true;
		}
		else	y_torpedo = y+43;//если нет взрыва, то торпеда подлетает в center

		if (Data._sound == 1) res.sPlaneGo.play();
	}
	

	
}
