/*
 * Flies a player-one plane rightward across the screen, one flight per PlaneGo call. PlaneGo takes
 * the next height from the shared flight-path list and asks the scene up front whether this plane
 * will be shot down. Each present call runs update, then draws the torpedo, the plane and any
 * smoke. An intact plane launches its torpedo once at x 440 and is hidden past 1100. A doomed
 * plane instead starts sinking and smoking at 440, and 5.5 seconds later it hides itself, sets the
 * scene's static shooting flags and calls setPositionADS(false), all of which halts while the
 * scene's pause flag is set.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Plane_P1 {

	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_P1vsP2 mData_P1vsP2;
	private Game_Player1vsPlayer2_Scene scene;
	private float x,y, y_torpedo;
	private boolean plane_go = false;
	private boolean crash = false;
	private boolean create_smoke = false;
	private float x_Smoke, y_Smoke;
	private boolean smoke_go = false;
	private boolean _timer = false;
	private float TimeCrash = 0;
    /**
     * Lets the torpedo launch only once per flight; PlaneGo sets it back to true.
     */
    private boolean one = true;
    
	private Sprite plane;
	private Torpedo_P1 torpedo;
	
	/**
	 * Created only on a crash flight in PlaneGo; smoke_go, the only gate for using it, is set only
	 * on that same path.
	 */
	SmokeManager mSmoke;
	
	public Plane_P1(MyGdxGame mg, Game_Player1vsPlayer2_Scene scene)
	{
		this.scene = scene;
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();
		plane = new Sprite(res.texturePlane);
		// Centring the origin makes the 180-degree rotation turn the sprite about its middle
		// instead of its corner.
		plane.setOrigin(plane.getWidth()/2, plane.getHeight()/2);
		plane.rotate(180);
		torpedo = new Torpedo_P1(mg, scene);
	}
	
	public void update(float deltaTime)
	{
		if (!Game_Player1vsPlayer2_Scene.isPopupPause){//проверка на паузу
			
			if (plane_go)
			{
				// At 250 units per second, a plane starting at -135 reaches x 440 after
				// (440+135)/250 = 2.3 seconds.
				x += 250*deltaTime;
				plane.setPosition(x+res.texturePlane.offsetX, y+res.texturePlane.offsetY);
			
				if ((crash)&&(x>=440))
				{
					y -= 30*deltaTime;
					// create_smoke is cleared inside this block, so the sounds, the timer start
					// and the smoke placement happen once per crash.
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
						y_Smoke = y+plane.getHeight()/2-7;
					}
				}

				if ((!crash)&&(x>=440)&&(one))//условие для торпеды
				{
					one = false;
					torpedo.torpedo_Go(y_torpedo);
				}
				
				// A crashed plane is not hidden here; only the crash timer below clears plane_go
				// for it.
				if ((!crash)&&(x>=1100)) plane_go = false;
			}
			
			if (_timer) TimeCrash +=deltaTime;	
			// The timer grows only in unpaused frames, so the hand-over comes 5.5 seconds of play
			// after the descent began.
			if ((_timer)&&(TimeCrash>5.5))//в это секунде
			{
				plane_go = false;
				_timer = false;
				TimeCrash =0;
				
				Game_Player1vsPlayer2_Scene.shoot_left = true;
				Game_Player1vsPlayer2_Scene.Player1_shoot_right = false;
				
				Game_Player1vsPlayer2_Scene.Player2_shoot_left = true;
				scene.setPositionADS(false);
			}
			
			if (x_Smoke>3000)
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
		// Smoke advances here rather than in update, at the plane's own 250 and 30 per-second
		// rates, so it trails the falling plane.
		if ((smoke_go)&&(!Game_Player1vsPlayer2_Scene.isPopupPause))
		{
			x_Smoke += 250*deltaTime;
			y_Smoke -=  30*deltaTime;
			mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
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
		// The list must hold an entry. Taking it out makes each flight use the next height, and
		// y+43 below recovers the listed value.
		y = mData_P1vsP2.yFlightPathList_P1.get(0)-43 ;
		mData_P1vsP2.yFlightPathList_P1.remove(0);
		
		mData_P1vsP2.numberPlane_1--;
		Game_Player1vsPlayer2_Scene.shoot_left = false;
		Game_Player1vsPlayer2_Scene.shoot_right = false;
		
		crash = Game_Player1vsPlayer2_Scene.Check_or_plane_crash(2,y+43);//проверка на бомбежку

		plane_go = true;
		one = true;//торпеда
		if (crash)
		{
			mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);//дым для взрыва
			create_smoke = true;
		}
		else	y_torpedo = y+43;//если нет взрыва, то торпеда подлетает в center
		if (Data._sound == 1) res.sPlaneGo.play();
	}
	

	
}
