/*
 * Plays a New Year scene: a looping string of lights, a large Santa that tilts and slides in from
 * the left edge to show a greeting, and a small Santa that falls diagonally across the screen with
 * growing size, smoke and a crash sound. present() is the per-frame entry point: it advances all
 * motion through update() and then draws everything. startSantaFalling() begins the fall. When the
 * fall ends it calls startSantaBig(), which brings the large Santa in; a second call sends him
 * back.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class NewYear {
	private Resources res;
	private AnimatedFrame mAnimLights;   
	private AnimatedFrame mAnimSantaBig;  
	private AnimatedFrame mAnimSantaFalling;
	private AnimatedFrame mAnimText;
	/**
	 * Created only in startSantaFalling(); present() reads it only after smoke_go has been set
	 * there.
	 */
	SmokeManager mSmoke;  
	
	private float x_light;
	private float y_light;
	
	private float x_santa_big;
	private float y_santa_big = 130;
	/**
	 * The large Santa starts tilted by 20 degrees and 95 px left of the screen edge, which is its
	 * hidden resting pose.
	 */
	private float angle_santa_big = 20;
	private boolean start_anim_santa_big = false;
	private boolean rotate_santa_big = false;
	private boolean move_santa_big = false;
	/**
	 * True while the large Santa is out or heading out, so the next startSantaBig() slides him in.
	 */
	private boolean back_move = true;
	private boolean draw_text = false;
	
	private boolean falling = false;
	private float x_falling = 1800;
	private float y_falling = 875;
	private float value = 0;
	/**
	 * Makes the crash sound play a single time per instance, because x_falling is never reset.
	 */
	private boolean once = true;
	
	private float x_Smoke;
	private float y_Smoke;
	private boolean smoke_go = false;
	
	/**
	 * 0 picks the English greeting and 1 the Russian one in present().
	 */
	private int language = 0;
	private float scale_santa = 0.25f;
	
	public NewYear(MyGdxGame mg)
	{
		res = mg.getResources();
		
		x_santa_big = -95;
		
		mAnimLights = new AnimatedFrame(res.tLights);  
		mAnimLights.setAnimation(2, AnimatedFrame.AnimationMode.LOOP, -1, null);
		mAnimSantaBig = new AnimatedFrame(res.tSanta_Big);
		mAnimSantaBig.setAnimation(15, AnimatedFrame.AnimationMode.PINGPONG, -1, null);
		mAnimSantaFalling = new AnimatedFrame(res.tSanta_Falling);
		mAnimText = new AnimatedFrame(res.tNewYearText);
		
		if(Language.language == Language.Locale.RU) language = 1;
	}
	private void update(float deltaTime)
	{		
		santa_big(deltaTime);
		santa_falling(deltaTime);
		// Keeps the smoke source at a fixed offset from the falling Santa so it trails him.
		if(smoke_go){
			x_Smoke = x_falling + 450;
			y_Smoke = y_falling +270;			
		}
	}
	/**
	 * Runs update() first, so this must be called every frame; the same deltaTime also advances
	 * each animation's frame.
	 */
	public void present(SpriteBatch batch, float deltaTime){
		update(deltaTime);
		
		batch.draw(mAnimLights.getKeyFrame(deltaTime), 
				x_light + mAnimLights.getOffsetX(), 
				y_light + mAnimLights.getOffsetY());
		
		if(smoke_go) mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
		
		// Origin (0,0) makes the tilt pivot on the sprite's bottom-left corner.
		batch.draw(mAnimSantaBig.getKeyFrame(deltaTime),
				x_santa_big + mAnimSantaBig.getOffsetX(),
				y_santa_big + mAnimSantaBig.getOffsetY(),
				0,
				0,
				mAnimSantaBig.getFrameWidth(),
				mAnimSantaBig.getFrameHeight(), 
				1,
				1,
				angle_santa_big);
		// The greeting shows only once the large Santa has fully arrived; the localized line waits
		// until the text animation's end listener sets draw_text.
		if(start_anim_santa_big)
		{
			batch.draw(mAnimText.getKeyFrame(deltaTime), 
					95 + mAnimText.getOffsetX(), 
					355 + mAnimText.getOffsetY());
			
			if(draw_text){
				switch(language){
				case 0: batch.draw(res.tNewYearTextEn,
						247 + res.tNewYearTextEn.offsetX, 
						425 + res.tNewYearTextEn.offsetY);
						break;
				case 1: batch.draw(res.tNewYearTextRu,
						247 + res.tNewYearTextRu.offsetX, 
						425 + res.tNewYearTextRu.offsetY);
						break;
				}
			}
		}
		
		if(falling)
		{
			batch.draw(mAnimSantaFalling.getKeyFrame(deltaTime),
					x_falling + mAnimSantaFalling.getOffsetX(), 
					y_falling + mAnimSantaFalling.getOffsetY(),
					mAnimSantaFalling.getFrameWidth()/2,
					mAnimSantaFalling.getFrameHeight()/2,
					mAnimSantaFalling.getFrameWidth(),
					mAnimSantaFalling.getFrameHeight(), 
					scale_santa,
					scale_santa,
					0);
		}
	}
	public void setPositionLights(float x, float y)
	{
		x_light = 96 + x;
		y_light = 112 + y;
	}
	/**
	 * Flips direction on each call: the first call sends Santa in, the next sends him out and
	 * hides the greeting.
	 */
	public void startSantaBig()
	{
		if(back_move){
			back_move = false;
		}else{
			back_move = true;
			start_anim_santa_big = false;
			draw_text = false;
		}
		rotate_santa_big = true;
		move_santa_big = true;
	}
	private void santa_big(float deltaTime)
	{
		if(back_move == false){
			if(rotate_santa_big){
				// Turns at 37.5 degrees/s, so 20 to 0 takes about 0.53 s; the slide runs at 225
				// px/s, so -95 to 0 takes about 0.42 s. Each motion stops and clamps on its own.
				angle_santa_big -= 25* deltaTime*1.5;
				if(angle_santa_big <= 0){
					angle_santa_big = 0;
					rotate_santa_big = false;
				}
			}
			if(move_santa_big){
				x_santa_big += 150* deltaTime*1.5;
				if(x_santa_big >= 0){
					x_santa_big = 0;
					move_santa_big = false;
					start_anim_santa_big = true;
					// Starts the text animation at the moment of arrival; its end listener reveals
					// the localized line.
					mAnimText.setAnimation(12, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {							
						@Override
						public void OnEndAnimation() {
							draw_text = true;							
						}
					});					
				}				
			}
		}else{
			if(rotate_santa_big){
				angle_santa_big += 25* deltaTime*1.5;
				if(angle_santa_big >= 20){
					angle_santa_big = 20;
					rotate_santa_big = false;
				}
			}
			if(move_santa_big){
				x_santa_big -= 150* deltaTime * 1.5;
				if(x_santa_big <= -95){
					x_santa_big = -95;
					move_santa_big = false;
				}				
			}
		}
	}
	public void startSantaFalling()
	{
		falling = true;
		mAnimSantaFalling.setAnimation(30, AnimatedFrame.AnimationMode.PINGPONG, -1, null);
		// These are static, so they change the behavior of every Smoke, not only this scene's.
		Smoke.speed_scale = 150;
		Smoke.speed_alpha = 0.15f;
		mSmoke = new SmokeManager(
				res.textureAtlas_Smoke,
				0.04f
				);
		smoke_go = true;		
	}
	private void santa_falling(float deltaTime)
	{
		if(falling)
		{
			// Moves at 540 px/s left and 217.5 px/s down. From x 1800 to -1850 is 3650 px, about
			// 6.8 s, by which time the scale has grown from 0.25 to about 2.3.
			x_falling -= 360 * deltaTime*1.5;
			y_falling -= 145 * deltaTime*1.5;
			// The first frame past x 1750 plays the crash, about 0.09 s into the fall, and only
			// when sound is enabled.
			if(x_falling < 1750 && once){
				if(Data._sound == 1) res.sPlaneCrash.play();
				once = false;
			}
			scale_santa +=deltaTime*0.3;
			if(value < 1) value += deltaTime * 0.2f;
			// Raises the volume by 0.2 per second toward 1, about 5 s from silent to full.
			res.sPlaneCrash.setVolume(value);
			// When the fall ends it hands off to the large Santa.
			if(x_falling <= -1850) {
				falling = false;
				startSantaBig();
			}
		}		
	}
}
