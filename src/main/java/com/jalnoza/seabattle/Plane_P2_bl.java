/*
 * Flies a plane leftward from x 1030 in a Bluetooth game, with num choosing whether
 * Game_bluetooth_P1_Scene or Game_bluetooth_P2_Scene supplies the pause flag, the crash check and
 * the static flags. PlaneGo consumes the next height from the Bluetooth data's second flight-path
 * list, sets bonus_active and fixes whether the flight crashes. present runs update, then draws
 * the torpedo, the plane and any smoke. An intact plane fires once its right edge reaches x 500,
 * and a doomed one sinks and smokes from x 500. After 5.5 seconds of descent, the scene's shooting
 * flags are set and Change_of_arrow is called. Any num other than 1 or 2 skips pausing and all
 * scene state, leaving crash false.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Plane_P2_bl {

	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_bluetooth mData_bluetooth;
	private float x,y, y_torpedo;
	private boolean plane_go = false;
	private boolean crash = false;
	private boolean create_smoke = false;
	private float x_Smoke, y_Smoke;
	private boolean smoke_go = false;
	private boolean _timer = false;
	private float TimeCrash = 0;
    private boolean one = true;
    /**
     * Expected to be 1 or 2; it picks the Bluetooth scene whose static state is used, and it is
     * also passed to the torpedo.
     */
    private int num;
    
	private Sprite plane;
	private Torpedo_P2_bl torpedo;
	
	SmokeManager mSmoke;
	
	public Plane_P2_bl(MyGdxGame mg, int num)
	{
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_bluetooth = mg.getData_bluetooth();
		plane = new Sprite(res.texturePlane);
		this.num = num;
		torpedo = new Torpedo_P2_bl(mg, num);
	}
	
	public void update(float deltaTime)
	{
		// Returning early when paused also stops the crash timer and the smoke cut-off check.
		switch (num)
		{
			case 1:if (Game_bluetooth_P1_Scene.isPopupPause) return;break;
			case 2:if (Game_bluetooth_P2_Scene.isPopupPause) return;break;
		}
		if (plane_go)
		{
			x -= 250*deltaTime;//скорость по x
			plane.setPosition(x+res.texturePlane.offsetX, y+res.texturePlane.offsetY);
			
			if ((crash)&&(x<=500))
			{
				y -= 30*deltaTime;//скорость по y
				if (create_smoke)
				{
					if (Data._sound == 1){
						res.sAirDefense.play();
						res.sPlaneGo.stop();
						res.sPlaneCrash.play();}
					_timer = true;
					create_smoke = false;
					smoke_go = true;
					x_Smoke = x+plane.getWidth()-9;
					y_Smoke = y+plane.getHeight()/2-5;
				}
			}

			// Uses the right edge, so the torpedo leaves a plane-width before the x 500 point
			// where a crash descent starts.
			if ((!crash)&&(x+plane.getWidth()<=500)&&(one))
			{
				one = false;
				torpedo.torpedo_Go(y_torpedo);
			}
			
			if ((!crash)&&(x<=-200)) plane_go = false;
		}
		
		if (_timer) TimeCrash +=deltaTime;	
		// Only a crash flight starts the timer, so this fires 5.5 seconds of unpaused play after
		// the descent began.
		if ((_timer)&&(TimeCrash>5.5))
		{
			_timer = false;
			TimeCrash =0;
			switch (num)
			{
				case 1:
					Game_bluetooth_P1_Scene.shoot_right = true;
					Game_bluetooth_P1_Scene.Player1_shoot_right = true;
					Game_bluetooth_P1_Scene.Player2_shoot_left = false;
					Game_bluetooth_P1_Scene.Change_of_arrow();break;
				case 2:
					Game_bluetooth_P2_Scene.shoot_right = true;
					Game_bluetooth_P2_Scene.Player1_shoot_right = true;
					Game_bluetooth_P2_Scene.Player2_shoot_left = false;
					Game_bluetooth_P2_Scene.Change_of_arrow();break;
					
			}
		}
		
		// Smoke drifts left in present, so it is switched off once far past the left side.
		if (x_Smoke<-3000)
		{
			smoke_go = false;
			x_Smoke = 0;
			y_Smoke = 0;
		}
	}
	
	public void present(SpriteBatch batch, float deltaTime)
	{
		update(deltaTime);
		torpedo.present(batch, deltaTime);
		if (plane_go==true) plane.draw(batch);
		if (smoke_go)
		{
			switch (num)
			{
				case 1:
					if (!Game_bluetooth_P1_Scene.isPopupPause)
					{
						x_Smoke -= 250*deltaTime;
						y_Smoke -=  30*deltaTime;
						mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
					}
				break;
				case 2:
					if (!Game_bluetooth_P2_Scene.isPopupPause)
					{
						x_Smoke -= 250*deltaTime;
						y_Smoke -=  30*deltaTime;
						mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
					}
				break;
			}
		}
	}
	
	public void PlaneGo()
	{
		crash = false;	
		x = 1030;
		// The entry is removed, so each flight takes the next height; y+43 below recovers the
		// listed value for the crash check and the torpedo.
		y = mData_bluetooth.yFlightPathList_P2.get(0)-43 ;
		mData_bluetooth.yFlightPathList_P2.remove(0);
		mData_bluetooth.numberPlane_2--;
		
		switch (num)
		{
			case 1:
				Game_bluetooth_P1_Scene.shoot_left = false;
				Game_bluetooth_P1_Scene.shoot_right = false;
				Game_bluetooth_P1_Scene.bonus_active = true;
			// The scene answers before the plane moves, and that answer sets the whole flight as
			// crash or torpedo.
			crash = Game_bluetooth_P1_Scene.Check_or_plane_crash(1,y+43);break;
			case 2:
				Game_bluetooth_P2_Scene.shoot_left = false;
				Game_bluetooth_P2_Scene.shoot_right = false;
				Game_bluetooth_P2_Scene.bonus_active = true;
			crash = Game_bluetooth_P2_Scene.Check_or_plane_crash(1,y+43);break;
		}
		plane_go = true;
		one = true;
		if (crash)
		{
			mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);//дым для взрыва
			create_smoke = true;
		}
		else y_torpedo = y+43;//если нет взрыва, то торпеда подлетает в center

		if (Data._sound == 1) res.sPlaneGo.play();
	}
	

	
}
