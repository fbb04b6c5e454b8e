/*
 * Plays a one-shot scene. Touching a horizontal band launches a rocket that speeds up while moving
 * up and right. Once it passes y 600 it disappears, the camera shakes with shrinking amplitude,
 * and a falling sprite drops from y 755 to rest at Y_FINISH_T. present is the per-frame entry and
 * calls update first; touchUp starts the sequence and sets rect to null so it can only start once.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Fall_T {

	private static final float X_FINISH_T = 649;
	private static final float Y_FINISH_T = 385;

	private float x_rocket;
	private float y_rocket;

	private float x_T;
	private float y_T;

	private float speed;
	private boolean rocket_go=false;
	private boolean draw = true;
	private boolean fall_t = false;
	private boolean draw_fall_t = true;
	private boolean timerCamera;
	private float TimeCamera;
	private float valueX_CAM = 7;
	private int _variant = 0;
	private float deltaX_CAM;

	private Rectangle rect;

	private Resources res;
	private AnimatedFrame mAnimRocket;

	private float X_START_CAMERA;
	private float Y_START_CAMERA;

	MyGdxGame mg;

	private NewYear new_year;

	private Data mData;
	public Fall_T(MyGdxGame mg)
	{
		this.mg = mg;
		mData = mg.getData();

		res = mg.getResources();
		x_rocket = 538;
		y_rocket = 247;

		x_T = 649;
		y_T = 755;

		// The touch band covers the full 1024 width, from y 330 up to 459.
		rect = new Rectangle(0, 330, 1024, 129);

		mAnimRocket = new AnimatedFrame(res.textureAtlasRaketa);

		// The camera's position at construction is the home point that the shake offsets from and
		// returns to.
		X_START_CAMERA = mg.getCamera().position.x;
		Y_START_CAMERA = mg.getCamera().position.y;

		if(Data.new_year)	new_year = new NewYear(mg);
	}

	public void update(float deltaTime)
	{
		if(rocket_go)
		{
			// Speed grows by 2 each frame whatever deltaTime is, and x advances at half the rate
			// of y.
			speed += 2;
			x_rocket+= 0.5 * speed * deltaTime;
			y_rocket+=speed*deltaTime;
			if(y_rocket>600)
			{
				rocket_go=false;
				draw=false;
				timerCamera=true;
				fall_t = true;
				speed = 0;
				if(Data.new_year)	new_year.startSantaFalling();
				if (Data._sound == 1)	{
					res.sRocket.stop();
					res.sRanen.play(1.0f);
				}
				if (mData._vibro == 1) Gdx.input.vibrate(250);
			}
		}
		if(timerCamera)
		{
			TimeCamera += deltaTime;
			// The amplitude falls 3 per second from 7, so the shake lasts about 2.3 s before
			// setCameraStartPosition restores the camera and ends it.
			valueX_CAM -= 3 * deltaTime;
			if(valueX_CAM<=0) setCameraStartPosition();
		}

		// After the first 0.1 s, the offset alternates between +valueX_CAM and -valueX_CAM on each
		// frame.
		if(timerCamera && (TimeCamera > 0.1f))
		{
			switch (_variant)
			{
			case 0:
				deltaX_CAM = valueX_CAM;
				break;
			case 1:
				deltaX_CAM = -valueX_CAM;
				break;

			default:
				break;
			}

			_variant = (_variant + 1) % 2;
			camera_shake();
		}


		// speed was reset to 0 when the rocket left the screen. It now grows by 6 each frame and
		// the sprite falls 2 * speed * deltaTime, stopping at 385, where the resting texture
		// replaces the falling one.
		if(fall_t)
		{
			speed += 6;
			y_T -= speed*2*deltaTime;
			if(y_T <= Y_FINISH_T)
			{
				y_T = Y_FINISH_T;
				fall_t = false;
				draw_fall_t = false;
			}
		}
	}

	public void present(SpriteBatch batch, float deltaTime)
	{
		update(deltaTime);
		if(draw)
		{
			if(!rocket_go)batch.draw(res.textureRaketa, x_rocket+res.textureRaketa.offsetX, y_rocket+res.textureRaketa.offsetY);
			else {
				batch.draw(mAnimRocket.getKeyFrame(deltaTime), x_rocket+mAnimRocket.getOffsetX(), y_rocket+mAnimRocket.getOffsetY());
			}
		}

		if(draw_fall_t) batch.draw(res.t_fallT, x_T+res.t_fallT.offsetX, y_T+res.t_fallT.offsetY);
		else batch.draw(res.tT, x_T+res.tT.offsetX, y_T+res.tT.offsetY);

		if(Data.new_year)
		{
			new_year.setPositionLights(x_rocket, y_rocket);
			new_year.present(batch, deltaTime);
		}
	}

	/**
	 * x and y must be in the same coordinate space as rect. After the first hit rect is null, so
	 * later touches do nothing.
	 */
	public void touchUp(float x, float y)
	{
		if(rect!=null && rect.contains(x, y))
		{
			rocket_go =true;
			rect = null;
			mAnimRocket.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, 1, null);

			if (Data._sound == 1) res.sRocket.play(1.0f);
		}
	}

	private void camera_shake()
	{
		mg.getCamera().position.set(X_START_CAMERA+deltaX_CAM, Y_START_CAMERA,0);
		mg.getCamera().update();
	}

	private void setCameraStartPosition()
	{
		mg.getCamera().position.set(X_START_CAMERA, Y_START_CAMERA,0);
		mg.getCamera().update();
		timerCamera = false;
	}

}
