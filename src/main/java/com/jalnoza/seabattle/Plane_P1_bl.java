/*
 * Flies a plane rightward across the screen in a Bluetooth game, with num choosing whether
 * Game_bluetooth_P1_Scene or Game_bluetooth_P2_Scene supplies the pause flag, the crash check and
 * the static shooting flags. PlaneGo takes the next height from the Bluetooth data's flight-path
 * list, sets bonus_active in the chosen scene and fixes up front whether the plane crashes.
 * present runs update, then draws the torpedo, the plane and any smoke. An intact plane fires its
 * torpedo once at x 440; a doomed one sinks and smokes from there, and 5.5 seconds later the
 * scene's flags are set and Change_of_arrow is called. With num other than 1 or 2, nothing pauses
 * it, crash stays false and no scene state is touched.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Plane_P1_bl {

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
     * Expected to be 1 or 2; it selects which Bluetooth scene's static state this plane reads and
     * writes, and it is also handed to the torpedo.
     */
    private int num;
    
	private Sprite plane;
	private Torpedo_P1_bl torpedo;
	
	SmokeManager mSmoke;
	
	public Plane_P1_bl(MyGdxGame mg, int num)
	{
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_bluetooth = mg.getData_bluetooth();
		plane = new Sprite(res.texturePlane);
		plane.setOrigin(plane.getWidth()/2, plane.getHeight()/2);
		plane.rotate(180);
		torpedo = new Torpedo_P1_bl(mg, num);
		this.num = num;
	}
	
	public void update(float deltaTime)
	{
		// A paused scene returns before anything advances, including the crash timer and the smoke
		// cut-off check.
		switch (num)
		{
			case 1:if (Game_bluetooth_P1_Scene.isPopupPause) return;break;
			case 2:if (Game_bluetooth_P2_Scene.isPopupPause) return;break;
		}
		if (plane_go)
		{
			x += 250*deltaTime;//скорость по x
			plane.setPosition(x+res.texturePlane.offsetX, y+res.texturePlane.offsetY);
		
			if ((crash)&&(x>=440))//было попадание
			{
				y -= 30*deltaTime;// скорость по y
				if (create_smoke)
				{
					if (Data._sound == 1){
						res.sAirDefense.play();
						res.sPlaneGo.stop();
						res.sPlaneCrash.play();}
					_timer = true;
					create_smoke = false;
					smoke_go = true;
					x_Smoke = x-4;
					// Smoke starts 4 units behind the plane's x and 7 below its vertical middle,
					// then moves in present at the plane's speeds.
					y_Smoke = y+plane.getHeight()/2-7;
				}
			}

			// The one flag limits this to a single launch per flight, at the same x where a
			// crashing plane would begin to fall.
			if ((!crash)&&(x>=440)&&(one))
			{
				one = false;
				torpedo.torpedo_Go(y_torpedo);
			}
			
			if ((!crash)&&(x>=1100)) plane_go = false;
		}
		
		if (_timer) TimeCrash +=deltaTime;	
		// Only a crash flight starts this timer, so this runs 5.5 seconds of unpaused play after
		// the descent began at x 440.
		if ((_timer)&&(TimeCrash>5.5))//в это секунде
		{
			plane_go = false;
			_timer = false;
			TimeCrash =0;
			switch (num)
			{
				case 1:
					Game_bluetooth_P1_Scene.shoot_left = true;
					Game_bluetooth_P1_Scene.Player1_shoot_right = false;
					Game_bluetooth_P1_Scene.Player2_shoot_left = true;
					Game_bluetooth_P1_Scene.Change_of_arrow();break;
				case 2:
					Game_bluetooth_P2_Scene.shoot_left = true;
					Game_bluetooth_P2_Scene.Player1_shoot_right = false;
					Game_bluetooth_P2_Scene.Player2_shoot_left = true;
					Game_bluetooth_P2_Scene.Change_of_arrow();break;
			}
		}
		
		// Smoke moving at 250 per second from around x 440 passes 3000 after about (3000-440)/250
		// = 10.2 seconds and is then switched off.
		if (x_Smoke>3000)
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
					x_Smoke += 250*deltaTime;
					y_Smoke -=  30*deltaTime;
					mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
				}
				break;
				case 2:
					if (!Game_bluetooth_P2_Scene.isPopupPause)
					{
						x_Smoke += 250*deltaTime;
						y_Smoke -=  30*deltaTime;
						mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
					}
				break;	
			}
		}
	}
	
	public void setX(float x)
	{this.x = x;}
	
	public void setY(float y)
	{this.y = y;}
	
	public void setStartPos(float x_start, float y_start)
	{
		x = x_start;
		y = y_start;
	}
	
	public float getX()
	{
		return 0;
	}
	
	public void PlaneGo()
	{
		crash = false;	
		x = -135;
		// The entry is removed, so each flight takes the next height; subtracting 43 gives the
		// sprite position, and y+43 below recovers the listed value.
		y = mData_bluetooth.yFlightPathList_P1.get(0)-43 ;
		mData_bluetooth.yFlightPathList_P1.remove(0);
		mData_bluetooth.numberPlane_1--;
		
		switch (num)
		{
			case 1:
				Game_bluetooth_P1_Scene.shoot_left = false;
				Game_bluetooth_P1_Scene.shoot_right = false;
				Game_bluetooth_P1_Scene.bonus_active = true;
				// The scene answers before the plane moves, and that answer decides the whole
				// flight: torpedo or crash.
				crash = Game_bluetooth_P1_Scene.Check_or_plane_crash(2,y+43);break;
			case 2:
				Game_bluetooth_P2_Scene.shoot_left = false;
				Game_bluetooth_P2_Scene.shoot_right = false;
				Game_bluetooth_P2_Scene.bonus_active = true;
				crash = Game_bluetooth_P2_Scene.Check_or_plane_crash(2,y+43);break;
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
