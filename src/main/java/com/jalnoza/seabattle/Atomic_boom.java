/*
 * Plays a staged atomic blast effect over a target Rectangle, advanced each frame by present,
 * which calls update to run the timers first. boom starts a small blast animation, and its end
 * listener starts a smoke puff and a timer that raises a full-screen white flash after 2.5 s;
 * boom_after_crash enters that flash stage directly. The flash passes the area to GameScene once,
 * fades out, shakes the camera and lights a shrinking fire whose decay launches the large
 * explosion. That explosion triggers vibration, sound, an expanding smoke ring and a cracked-glass
 * overlay. Progress lives in flags and one-shot latches that only default_values clears, and
 * static Smoke settings are shared with the smoke code.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Atomic_boom {

	MyGdxGame mg;
	Resources res;
	Data mData;
	GameScene game_scene;
	
	
	// анимация взрыва в воздухе
	private AnimatedFrame mAnim_paper_smal; 
	// анимация взрыва на воде
	private AnimatedFrame mAnim_explosion;
	
	private AnimatedFrame mAnimFire;
	
	// коардинаты для анимации  взрыва в воздухе и белой вспышки
	private float x_expl, y_expl, x_paper_smal, y_paper_smal, x_paper_expl, y_paper_expl;
	
	// размеры для анимации  взрыва бумаги с дымом
	private int width, height;
	
	// показывать (false\true) анимацию  explosion 
	// показывать (false\true) анимацию  anim_paper_smal
	//  вспышка белая (false\true)
	private boolean explosion = false, paper_smal = false, white_flash = false;
	 
	/**
	 * Started by the end listener of the small blast; at 0.9 s the fire sound plays and at 2.5 s
	 * the flash stage begins.
	 */
	private boolean timer_after_low_boom = false;
	private float  Time_after_low_boom = 0;
	
	private Rectangle area;
	
	private float alpha = 0, alpha_smoke_wave = 1;
	/**
	 * One-shot latches: once starts the shake, once2 the second explosion, once3 the fire sound,
	 * once4 vibration and blast sound, once5 the GameScene callback.
	 */
	private boolean once = true, once2 = true, once3 = true, once4 = true, once5 = true;
	/**
	 * Rest position of the camera; the shake only offsets X from it.
	 */
	private float  X_START_CAMERA=0, Y_START_CAMERA=0;
	
	// тряска камеры
	private float deltaX_CAM=0, valueX_CAM= 7;
	private boolean timerCamera = false;
	private float TimeCamera = 0;
	
	// вспышка
	private boolean timerFlash = false;
	private float TimeFlash = 0;
	
	/**
	 * Alternates 0 and 1 each shaking frame to flip the offset's sign.
	 */
	private int _variant = 0;
	 
	// цвет
	Color color;
	
	// пожар
	private float scale_fire=1;
	private boolean fire = false;
	
	private boolean smoke_wave = false;
	private float scale_smoke_wave = 0;
	
	/**
	 * Forwarded to GameScene in the flash stage, then cleared.
	 */
	public boolean crash = false;
	
	private SmokeManager smoke_low;
	private boolean _smoke_low = false;
	
	public boolean pc_shot = false;
	
	/**
	 * Only the x and y of these rectangles are used, as sprite draw positions.
	 */
	ArrayList<Rectangle> tPaper_ExplList = new ArrayList<Rectangle>();
	ArrayList<Rectangle> tGlass_CrackedList = new ArrayList<Rectangle>();
	private boolean once7 =true;
	
	public Atomic_boom(MyGdxGame mg, GameScene game_scene){
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		this.game_scene = game_scene;
		mAnim_paper_smal = new AnimatedFrame(res.tPaper_small);
		mAnim_explosion = new AnimatedFrame(res.tExplosion);
		
		mAnimFire = new AnimatedFrame(res.tFire);
		mAnimFire.setAnimation(7f, AnimatedFrame.AnimationMode.LOOP, -1, null);
		
		width = res.tPaper_Expl.getRegionWidth();
		height= res.tPaper_Expl.getRegionHeight();
		// The sprite is drawn at 80% of its region size, while its origin still uses half the full
		// region.
		width = (int) ((float)width*0.8f);
		height = (int) ((float)height*0.8f);
		
		X_START_CAMERA = mg.getCamera().position.x;
		Y_START_CAMERA =  mg.getCamera().position.y;
	}
	
	private void update(float delta){
		if(timer_after_low_boom)Time_after_low_boom+=delta;
		
		if(once3 && Time_after_low_boom>=0.9f){
			once3 = false;
			if(Data._sound==1)res.sFire.play();
		}
		
		if(timer_after_low_boom && Time_after_low_boom>=2.5){
			 paper_smal = false;
			 timer_after_low_boom= false;
			 white_flash = true;
			 timerFlash = true;
			 Time_after_low_boom = 0;
		}
		
		// тряска немного таймер
		if(timerCamera==true)
		{
			TimeCamera+=delta;
			// Amplitude decays 3 per second from 7, so shaking lasts about 2.3 s before the camera
			// is restored.
			valueX_CAM-=3*delta;
			if(valueX_CAM<=0)
			{
				setCameraStartPosition();
			}
		}
		// After 0.1 s, each frame swings the camera to the other side, e.g. +6.7 then -6.6 as the
		// amplitude shrinks.
		if(timerCamera==true && TimeCamera>0.1f)
		{
			switch(_variant){
			case 0:
				deltaX_CAM = valueX_CAM;
				break;
			case 1:
				deltaX_CAM = -valueX_CAM;
				break;
			}
			
			_variant++;
			_variant = _variant%2;
			
			camera_shake();
		}
		// для вспышки таймер
		if(timerFlash)
		{
			TimeFlash+=delta; // для вспышки
		}
		
		
		// Cracked glass is added once, when the big explosion reaches frame 6.
		if(mAnim_explosion.getIndexFrame()>=6 && once7){
			once7 = false;
			tGlass_CrackedList.add(new Rectangle(x_paper_expl+res.tGlass_Cracked.offsetX-30, y_paper_expl+res.tGlass_Cracked.offsetY-30, 1, 1));
		}
		if(mAnim_explosion.getIndexFrame()>=2){
			smoke_wave = true;
		}
		if(mAnim_explosion.getIndexFrame()>=1){
			if(once4){
				once4 = false;
				// Repeat index -1 plays the vibration pattern a single time.
				if(mData._vibro==1)Gdx.input.vibrate(new long[]{0, 150, 70, 200, 10, 100, 60, 200, 100, 300, 70, 70, 50, 250, 100, 120}, -1);
				if(Data._sound==1)res.sAtomic_boom.play();
			}
		}
		
		if(fire){ // если можно делать пожар
			scale_fire(delta);
		}
	}

	public void present(SpriteBatch batch, float delta){
		
		update(delta);
		
		if(paper_smal)batch.draw(mAnim_paper_smal.getKeyFrame(delta), x_paper_smal + mAnim_paper_smal.getOffsetX(), y_paper_smal + mAnim_paper_smal.getOffsetY());
		if(_smoke_low){
			// Smoke is anchored to the small blast position.
			smoke_low.present(batch, delta, x_paper_smal+23, y_paper_smal+15);
			smoke_low.stop=true;
		}
	
		// Drawn in layers from back to front, ending with the white flash over everything.
		for(int i=0; i<tPaper_ExplList.size(); i++)batch.draw(res.tPaper_Expl, tPaper_ExplList.get(i).getX(), tPaper_ExplList.get(i).getY(), res.tPaper_Expl.getRegionWidth()/2, res.tPaper_Expl.getRegionHeight()/2, width, height, 1, 1, 0);
		
		if(smoke_wave){
			// Scale grows 4 per second while alpha drops 1.3 per second, so the ring fades out
			// after about 0.77 s at roughly 3.1 times its size.
			scale_smoke_wave +=  4*delta;
			if (alpha_smoke_wave - 1.3f * delta >= 0)alpha_smoke_wave -= 1.3f * delta;
			else {
				alpha_smoke_wave = 0;
				smoke_wave = false;
			}
			
			// The batch alpha is changed for this draw only and reset to 1, or every later sprite
			// would also be faded.
			color = batch.getColor();
			color.a = alpha_smoke_wave;
			batch.setColor(color);
			
			batch.draw(res.tSmoke_wave, area.getX() - 197 + res.tSmoke_wave.offsetX, area.getY()-195 + res.tSmoke_wave.offsetY, res.tSmoke_wave.getRegionWidth()/2, res.tSmoke_wave.getRegionHeight()/2, res.tSmoke_wave.getRegionWidth(), res.tSmoke_wave.getRegionHeight(), scale_smoke_wave, scale_smoke_wave, 0f);
			
			color.a=1;
			batch.setColor(color);
		}
		
		if(fire){
			batch.draw(mAnimFire.getKeyFrame(delta), area.getX() - 58 + mAnimFire.getOffsetX(), area.getY()-55 + mAnimFire.getOffsetY(), mAnimFire.getFrameWidth()/2, mAnimFire.getFrameHeight()/2, mAnimFire.getFrameWidth(), mAnimFire.getFrameHeight(), scale_fire, scale_fire, 0f);
		}
		
		if(explosion)batch.draw(mAnim_explosion.getKeyFrame(delta), x_expl+mAnim_explosion.getOffsetX(), y_expl+mAnim_explosion.getOffsetY());
		
		for(int i=0; i<tGlass_CrackedList.size(); i++)batch.draw(res.tGlass_Cracked, tGlass_CrackedList.get(i).getX(), tGlass_CrackedList.get(i).getY());
		
		if(white_flash){
			// Undoes the static Smoke settings made by the small blast's end listener.
			_smoke_low = false;
			Smoke.defaultValues();
			Smoke.atomic_boom = false;
			{
				
				if(once5){
					once5 = false;
					// Runs once per blast: places the burnt-paper sprite and hands the hit area to
					// the player or PC handler.
					tPaper_ExplList.add(new Rectangle(x_paper_expl + res.tPaper_Expl.offsetX, y_paper_expl + res.tPaper_Expl.offsetY, 1, 1));
					
					if(pc_shot)game_scene.atomic_boom_pc(area, crash);
					else game_scene.atomic_boom(area, crash);
					crash = false;
				}
				// Lights the fire only while its scale has not yet decayed to zero, so it is not
				// relit after burning out.
				if(scale_fire>0)fire = true;
				
				// For the first 0.5 s the flash uses the batch's current alpha; afterwards alpha
				// falls 0.3 per second, taking about 3.3 s from 1 to 0, and the shake starts once
				// it drops below 0.9, about 0.33 s in.
				if(TimeFlash>0.5){
					timerFlash = false;
					if (alpha - 0.3f * delta >= 0)alpha -= 0.3f * delta;
					else {
						alpha = 0;
						white_flash = false;
					}
					if(alpha<0.9 && once){
						once = false;
						timerCamera = true;
					}
				
					color = batch.getColor();
					color.a = alpha;
					batch.setColor(color);
				}
				// Stretched to 1024 by 600 to cover the whole view.
				batch.draw(res.tWhite_flash, 0 + res.tWhite_flash.offsetX, 0 + res.tWhite_flash.offsetY, res.tWhite_flash.getRegionWidth()/2, res.tWhite_flash.getRegionHeight()/2, 1024, 600, 1, 1, 0);
				// Restores alpha only in the case where it was changed above.
				if(TimeFlash>0.5){
					color.a=1;
					batch.setColor(color);
				}
			}
		}
	}
	
	
	public void boom_after_crash(Rectangle area){
		// Skips the small blast and starts the flash at once; area must be non-null because the
		// flash stage, fire and smoke ring read it.
		this.area = area;
		alpha = 1;
		white_flash = true;
		timerFlash = true;
		x_paper_expl = area.getX()-16;
		y_paper_expl = area.getY()-32;
	}	
	
	// первый взрыв
	public void boom(Rectangle area){
		// First stage: places the small blast 80 units inside the area and the burnt-paper mark
		// below-left of it.
		this.area = area;
		alpha = 1;
		
		if(Data._sound==1)res.sPaper_small.play();
		x_paper_smal = area.getX()+(float)80;
		y_paper_smal = area.getY()+(float)80;
		
		x_paper_expl = area.getX()-16;
		y_paper_expl = area.getY()-32;
		// When the small blast finishes, the listener starts the smoke puff and the flash timer,
		// and sets the static Smoke speeds used for this effect.
		mAnim_paper_smal.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, 1,  new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				timer_after_low_boom = true;
				smoke_low = new SmokeManager(res.textureAtlas_Smoke, 2);
				smoke_low.countTime = 3;
				_smoke_low = true;
				Smoke.speed_alpha = 0.7f;
				Smoke.speed_scale = 45;
				Smoke.atomic_boom = true;
			}
		});
		paper_smal = true;
	}
	
	// второй взрыв
	private void boom_after_flash(Rectangle area){
		// Second stage, fired by the fire decay; its end listener hides the explosion and clears
		// Atomic_bomber.active.
		x_expl = area.getX()-195;
		y_expl = area.getY()-185;
		
		mAnim_explosion.setAnimation(4, AnimatedFrame.AnimationMode.LOOP, 1,  new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				explosion = false;
				Atomic_bomber.active = false;
			}
		});
		explosion=true;
	}
	
	// анимация пожара
	private void scale_fire(float delta){
		// Scale falls 0.4 per second: from 1 it reaches 0.7 after 0.75 s, firing the second
		// explosion, and 0 after 2.5 s, ending the fire.
		scale_fire -=delta * 0.4;
		if(scale_fire <=0.7 && once2){
			once2 = false;
			boom_after_flash(area); // второй взрыв
		}
		if(scale_fire<=0)fire = false;
	}
	
	// тряска камеры
	private void camera_shake(){
		mg.getCamera().position.set(X_START_CAMERA + deltaX_CAM,Y_START_CAMERA, 0);
		mg.getCamera().update();
		
	}

	// изначальный вид камеры
	private void setCameraStartPosition(){
		mg.getCamera().position.set(X_START_CAMERA ,Y_START_CAMERA,0);
		mg.getCamera().update();
		timerCamera = false;
	}
	
	/**
	 * Returns every flag, latch and timer to its start state so another blast can run. It rebuilds
	 * the animations so their frame indices restart, and records the camera's current position as
	 * the rest point, so it should run while the camera is not shaken.
	 */
	public void default_values(){
		x_expl = 0;
		y_expl = 0;
		explosion = false;
		paper_smal = false;
		x_paper_smal = 0;
		y_paper_smal = 0;
		x_paper_expl = 0;
		y_paper_expl = 0;
		white_flash = false;
		timer_after_low_boom = false;
		Time_after_low_boom = 0;
		area = null;
		width = 0;
		height = 0;
		alpha = 0;
		alpha_smoke_wave = 1;
		once = true;
		once2 = true;
		once3 = true;
		once4 = true;
		once5 = true;
		X_START_CAMERA=0;
		Y_START_CAMERA=0;
		deltaX_CAM=0;
		valueX_CAM= 7;
		timerCamera = false;
		TimeCamera = 0;
		timerFlash = false;
		TimeFlash = 0;
		_variant = 0;
		color = null;
		scale_fire = 1;
		fire = false;
		smoke_wave = false;
		scale_smoke_wave = 0;
		crash = false;
		pc_shot = false;
		once7 = true;
		
		mAnim_paper_smal = new AnimatedFrame(res.tPaper_small);
		mAnim_explosion = new AnimatedFrame(res.tExplosion);
		
		mAnimFire = new AnimatedFrame(res.tFire);
		mAnimFire.setAnimation(7f, AnimatedFrame.AnimationMode.LOOP, -1, null);
		
		width = res.tPaper_Expl.getRegionWidth();
		height= res.tPaper_Expl.getRegionHeight();
		width = (int) ((float)width*0.8f);
		height = (int) ((float)height*0.8f);

		X_START_CAMERA = mg.getCamera().position.x;
		Y_START_CAMERA =  mg.getCamera().position.y;
	}
	
	
	
}
