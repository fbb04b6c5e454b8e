/*
 * Runs player 2's bomber bonus on the Bluetooth scenes. go() starts a plane at x 1274 that flies
 * left along a target row, and present() must be called every frame because it advances the state
 * through update() before drawing. On a normal flight, fly_and_boom() calls atomic_boom.boom once
 * the plane is far enough across the area. If go() matched the row to one of player 1's defense
 * lines, crash() instead fires a rocket from the left, then shrinks and blows up the plane and
 * passes a shifted area to atomic_boom. The one-shot flags one to one6 are only ever set to false
 * here.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;

public class Atomic_bomber_P2_bl {
	private float x;
	private float y;
	private float TimeExpl;
	private float x_rocket;
	private float y_rocket;
	private Rectangle area;
	private float x_expl;
	private float y_expl;
	/**
	 * Static, so every instance shares it; go() sets it to true.
	 */
	public static boolean active = false;
	public int numAtomiBomber = 0;
	private float speed_atomic_bomber = 250;
	private boolean fly = false;
	/**
	 * Starting x of the plane, which then moves toward smaller x.
	 */
	private final float X_START = 1274;
	private boolean crash;
	private boolean one = true;
	private boolean one2 = true;
	private boolean draw_rocket = false;
	private boolean one3 = true;
	private boolean one4 = true;
	private boolean timer_expl = false;
	private boolean draw_rocket_expl = false;
	private boolean draw_rocket_expl_2 = false;
	private boolean draw_rocket_expl_3 = false;
	private boolean one_expl_2 = true;
	private boolean one_expl_3 = true;
	private boolean fall = false;
	private float scale = 1;
	private boolean draw_atomic_bomber = true;
	private SmokeManager mSmoke;
	private boolean draw_smoke = false;
	private float x_Smoke;
	private float y_Smoke;
	private boolean one5 = true;
	private float x_expl_bomber;
	private float y_expl_bomber;
	private boolean draw_expl_bomber = false;
	private boolean timer_after_expl_bomber = false;
	private float Time_after_expl_bomber;
	private boolean one6 = true;
	MyGdxGame mg;
	Resources res;
	Data_bluetooth mData_bluetooth;
	private AnimatedFrame mAnimRocket;
	private AnimatedFrame mAnimRocketExpl;
	private AnimatedFrame mAnimRocketExpl_2;
	private AnimatedFrame mAnimRocketExpl_3;
	private AnimatedFrame mAnimFall;
	private AnimatedFrame mAnimExplBomber;
	Atomic_boom_bl atomic_boom;
	
	public Atomic_bomber_P2_bl(MyGdxGame mg, Atomic_boom_bl atomic_boom){
		this.mg = mg;
		this.res = mg.getResources();
		this.mData_bluetooth = mg.getData_bluetooth();
		mAnimRocket = new AnimatedFrame(res.tRocket);
		mAnimRocket.setAnimation(10f, AnimatedFrame.AnimationMode.LOOP, -1, null);
		this.atomic_boom = atomic_boom;
		this.x = X_START;
		// The rocket starts left of x 0 by the explosion frame width plus 150, so crash() waits
		// for x_rocket > 0 before it can count a hit.
		x_rocket = - (res.tRocket_Expl[0].getRegionWidth() + 150);
		mAnimFall = new AnimatedFrame(res.tAtomic_bomber);
		mAnimRocketExpl = new AnimatedFrame(res.tRocket_Expl);
		mAnimRocketExpl_2 = new AnimatedFrame(res.tRocket_Expl);
		mAnimRocketExpl_3 = new AnimatedFrame(res.tRocket_Expl);
		mAnimExplBomber = new AnimatedFrame(res.textureAtlasBoom);
	}
	
	private void update(float delta){
		// While either scene shows its pause popup, nothing moves, but present() still draws the
		// frozen state.
		if (!Game_bluetooth_P1_Scene.isPopupPause && !Game_bluetooth_P2_Scene .isPopupPause) {
		if(fly){
			if(crash){
				crash(delta);
			} else{
				fly_and_boom(delta);
			}
			// Speed is subtracted, so at 250 px/s the plane moves 125 px left in half a second.
			x -= speed_atomic_bomber*delta;
		}
		if(draw_rocket_expl){
			// The 2nd and 3rd explosions are drawn at fixed offsets from x_expl, so all three
			// drift left together at 100 px/s.
			x_expl -= 100*delta;
		}
		}
	}
	
	public void present(SpriteBatch batch, float delta){
		update(delta);
		if(fly){
			if(draw_atomic_bomber){
				if(!fall){
					TextureAtlas.AtlasRegion region = res.tAtomic_bomber[0];
					// The intact plane is drawn rotated 180 degrees about its centre at full
					// scale.
					batch.draw(region, x + res.tAtomic_bomber[0].offsetX, y + res.tAtomic_bomber[0].offsetY, 
							res.tAtomic_bomber[0].getRegionWidth()/2, res.tAtomic_bomber[0].getRegionHeight()/2, 
							res.tAtomic_bomber[0].getRegionWidth(), res.tAtomic_bomber[0].getRegionHeight(), 1, 1, 180);
				} else{
					// The falling plane uses the same rotation but the shrinking scale from
					// crash().
					batch.draw(mAnimFall.getKeyFrame(delta), x + mAnimFall.getOffsetX(), y + mAnimFall.getOffsetY(), 
							mAnimFall.getFrameWidth()/2, mAnimFall.getFrameHeight()/2, mAnimFall.getFrameWidth(), 
							mAnimFall.getFrameHeight(), scale, scale, 180);
				}
			} 
		}
		if(draw_rocket){
			batch.draw(mAnimRocket.getKeyFrame(delta), x_rocket + mAnimRocket.getOffsetX(), y_rocket + mAnimRocket.getOffsetY());
		}
		if(draw_rocket_expl){
			batch.draw(mAnimRocketExpl.getKeyFrame(delta), x_expl + mAnimRocketExpl.getOffsetX(), y_expl + mAnimRocketExpl.getOffsetY());
		}
		if(draw_rocket_expl_2){
			batch.draw(mAnimRocketExpl_2.getKeyFrame(delta), x_expl + mAnimRocketExpl_2.getOffsetX() - 20, y_expl + mAnimRocketExpl_2.getOffsetY() + 20);
		}
		if(draw_rocket_expl_3){
			batch.draw(mAnimRocketExpl_3.getKeyFrame(delta), x_expl + mAnimRocketExpl_3.getOffsetX() + 10, y_expl + mAnimRocketExpl_3.getOffsetY() - 20);
		}
		if(draw_expl_bomber){
			batch.draw(mAnimExplBomber.getKeyFrame(delta), x_expl_bomber + mAnimExplBomber.getOffsetX(), y_expl_bomber + mAnimExplBomber.getOffsetY());
		}
		if(draw_smoke){
			// The smoke position is recomputed from x and y every frame, so the smoke trails the
			// moving plane.
			x_Smoke = x + res.tAtomic_bomber[0].getRegionWidth() - 50;
			y_Smoke = y + res.tAtomic_bomber[0].getRegionHeight()/2 - 18;
			mSmoke.present(batch, delta, x_Smoke, y_Smoke);
		}
	}
	
	public void add(){
		numAtomiBomber++;
	}
	
	public void go(Rectangle area){
		if(Data._sound == 1){
			res.sBomberGo.play();
		}
		// Marks the bonus active on both scenes and resets atomic_boom before the new flight
		// begins.
		Game_bluetooth_P1_Scene.bonus_active = true;
		Game_bluetooth_P2_Scene .bonus_active = true;
		atomic_boom.default_values();
		this.area = area;
		fly = true;
		active = true;
		y = area.getY() + 15; 
		// Must come after area is stored, because check_crash() reads area.getY().
		check_crash();
	}
	
	// The bomber is shot down if its flight line crosses one of player 1's air defense lines
	private void check_crash(){
		int i = 0;
		int i_del = -1;
		for(Integer y_line : Data_bluetooth.yLineOfDefenseList_P1){
			// A defense line matches the row's y plus 86 or plus 43. For example, area y 200
			// matches a line at 286 or 243. If several lines match, i_del keeps only the last
			// index.
			if(area.getY() + 86 == y_line || area.getY() + 86 == y_line + 86/2){
				crash = true;
				i_del = i;
					
		    }
			i++;
		}
		// Removal waits until after the loop so the list isn't changed while it is being iterated,
		// and at most one line is consumed per flight.
		if(i_del != -1){
			mData_bluetooth.numberAirDef_1--;
			Data_bluetooth.yLineOfDefenseList_P1.remove(i_del);
	}
	}
	private void crash(float delta){
		// Once the plane passes x 1024, the rocket is aligned to the plane's vertical centre and
		// the plane slows to 200.
		if(x < 1024 && one3){
			one3 = false;
			y_rocket = y + res.tAtomic_bomber[0].getRegionHeight()/2 - res.tRocket[0].getRegionHeight()/2;
			speed_atomic_bomber = 200;
			draw_rocket = true;
		}
		if(draw_rocket){
			// The rocket moves right at 400 px/s toward the plane, so the gap closes at about 600
			// px/s.
			x_rocket += 400*delta;
		}
		// A hit occurs when the gap is under the explosion width plus 55; with a width of 100 that
		// means under 155 px.
		if(x - x_rocket < res.tRocket_Expl[0].getRegionWidth() + 55 && x_rocket > 0 && one4){
			one4 = false;
			if(Data._sound == 1){
				res.sBomberGo.stop();
				res.sAirDefense.play();
				res.sRoaring.play();
			}
			draw_rocket = false;
			mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.2F);
			draw_smoke = true;
			Smoke.speed_alpha = 0.4F;
			fall = true;
			start_anim_fall_a_bomber();
			timer_expl = true;
			x_expl = x_rocket + res.tRocket_Expl[0].getRegionWidth() + 20;
			y_expl = y_rocket + res.tRocket_Expl[0].getRegionWidth() - 40;
			start_anim_explosion();
		}
		if(timer_expl){
			TimeExpl += delta;
		}
		// The second and third explosions start 0.3 s and 0.6 s after the hit, and the timer stops
		// after the third.
		if(timer_expl && TimeExpl >= 0.3 && one_expl_2){
			one_expl_2 = false;
			start_anim_explosion_2();
		}
		if(timer_expl && TimeExpl >= 0.6 && one_expl_3){
			one_expl_3 = false;
			timer_expl = false;
			start_anim_explosion_3();
		}
		if(fall){
			// Scale falls from 1 by 0.4 per second and reaches 0.4 after about 1.5 s. By then the
			// speed has dropped from 200 to about 50, and it never goes below 20.
			scale -= 0.4*delta;
			speed_atomic_bomber -= 100*delta;
			if(speed_atomic_bomber <= 20){
				speed_atomic_bomber = 20;
			}
			if(scale <= 0.4 && one5){
				one5 = false;
				expl_bomber(delta);
			}
		}
		if(timer_after_expl_bomber){
			Time_after_expl_bomber += delta;
		}
			// Time_after_expl_bomber is at least 0 on the first frame the timer runs, so the fire
			// sound plays once, right after the bomber explodes.
			if(one6 && timer_after_expl_bomber && Time_after_expl_bomber >= 0){
				one6 = false;
				if(Data._sound == 1){
					res.sFire.play();
				}
			}
			// 1.5 s after the bomber explodes, atomic_boom gets a copy of the area with x fixed at
			// 430, keeping its y, width and height.
			if(timer_after_expl_bomber && Time_after_expl_bomber >= 1.5){
				timer_after_expl_bomber = false;
				Rectangle area_tmp = new Rectangle(430, area.getY(), area.getWidth(), area.getHeight());
				atomic_boom.crash = true;
				atomic_boom.boom_after_crash(area_tmp);
				Smoke.defaultValues();
				draw_smoke = false;
			}
	}
	
	private void expl_bomber(float delta){
		mSmoke.stop = true;
		draw_atomic_bomber = false;
		draw_expl_bomber = true;
		// The explosion is placed relative to the plane's right side, 145 px in from it.
		x_expl_bomber = x + res.tAtomic_bomber[0].getRegionWidth() - 145;
		y_expl_bomber = y + 30;
		timer_after_expl_bomber = true;
		if(Data._sound == 1){
			res.sRanen.play();
		}
		// When the animation ends, the listener clears draw_expl_bomber, which stops it being
		// drawn.
		mAnimExplBomber.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
			
			@Override
			public void OnEndAnimation() {
				draw_expl_bomber = false;
				
			}
		});
		
	}
	
	private void start_anim_explosion(){
		draw_rocket_expl = true;
		mAnimRocketExpl.setAnimation(7f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
			
			@Override
			public void OnEndAnimation() {
				draw_rocket_expl = false;
				
			}
		});
	}
	
	private void start_anim_explosion_2(){
		draw_rocket_expl_2 = true;
		mAnimRocketExpl_2.setAnimation(7f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
			
			@Override
			public void OnEndAnimation() {
				draw_rocket_expl_2 = false;
				
			}
		});
	}
	
	private void start_anim_explosion_3(){
		draw_rocket_expl_3 = true;
		mAnimRocketExpl_3.setAnimation(7f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
			
			@Override
			public void OnEndAnimation() {
				draw_rocket_expl_3 = false;
				
			}
		});
	}
	
	private void start_anim_fall_a_bomber(){
		mAnimFall.setAnimation(10f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
			
			@Override
			public void OnEndAnimation() {
			}
		});
	}
	
	private void fly_and_boom(float delta){
		// Triggers when the plane's far edge, x plus the original width, passes 215 px inside the
		// area's right side. For area x 100 and width 600, that is at 485. The roar follows at 455
		// (100 + 215 + 140).
		if(one && x + res.tAtomic_bomber[0].originalWidth <= area.getX() + area.getWidth() - 215){
			one = false;
			atomic_boom.boom(area);
		}
		
		if(one2 && x + res.tAtomic_bomber[0].originalWidth <= area.getX() + 215 + 140){
			one2 = false;
			if(Data._sound == 1){
				res.sRoaring.play();
			}
		}
	}
}
