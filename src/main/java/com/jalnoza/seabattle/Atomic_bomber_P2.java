/*
 * Animates player two's atomic bomber flying leftward across a strike area, either dropping its
 * bomb or being shot down by one of player one's air-defence lines. go() places the bomber at the
 * area's height and calls check_crash(), which decides the outcome once and consumes a matching
 * defence line. Each frame present() calls update() to move the bomber and run either
 * fly_and_boom() or the crash() sequence, then draws the bomber, rocket, explosions and smoke.
 * Both paths end by calling the shared Atomic_boom_p1vsp2 instance, and boolean "one" flags make
 * each timed event fire only once per flight.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Atomic_bomber_P2 {
	MyGdxGame mg;
	Resources res;
	Data_P1vsP2 mData_P1vsP2;
	
    public int numAtomiBomber = 0;
    private AnimatedFrame mAnimRocket;
    
    private float x_rocket;
    private float y_rocket;
	
   	Atomic_boom_p1vsp2 atomic_boom;
   	private float speed_atomic_bomber = 250;
   	private Rectangle area;
   	private float x;
   	private float y;
   	
   	private boolean fly = false;
   	
   	public static boolean active = false;
   	
   	/**
   	 * The bomber starts at x = 1274 and its x only decreases, so it moves from right to left.
   	 */
   	private final float X_START = 1280 - 6;
    /**
     * one and one2 guard the two events in fly_and_boom(), and one3 to one6 guard events in
     * crash(); none of them are reset in this class.
     */
    private boolean one = true;
    private boolean one2 = true;
    
    private boolean draw_rocket = false;
    private boolean one3 = true;
    private boolean one4 = true;
    private boolean timer_expl = false;
    private float TimeExpl;
    
    private boolean crash;
    private boolean draw_rocket_expl = false;
    private boolean draw_rocket_expl_2 = false;
    private boolean draw_rocket_expl_3 = false;
    
    
    private float x_expl;
    private float y_expl;
   
    private boolean one_expl_2 = true;
    private boolean one_expl_3 = true;
    private boolean fall = false;
    
    private float scale = 1;
    private AnimatedFrame mAnimFall;

    private boolean draw_atomic_bomber = true;
    private boolean draw_smoke = false; //дым из самолета
    private SmokeManager mSmoke;
    private float x_Smoke;
    private float y_Smoke;
    private boolean one5 = true;
    
    private boolean draw_expl_bomber = false;
    private float x_expl_bomber;
    private float y_expl_bomber;
    private AnimatedFrame mAnimExplBomber;
    private boolean timer_after_expl_bomber = false;
    private float Time_after_expl_bomber;
    
    private boolean one6 = true;
    
    
    private AnimatedFrame mAnimRocketExpl;
    private AnimatedFrame mAnimRocketExpl_2;
    private AnimatedFrame mAnimRocketExpl_3;
    
    public Atomic_bomber_P2(MyGdxGame mg, Atomic_boom_p1vsp2 atomic_boom) {
    	this.mg = mg;
    	res = mg.getResources();
    	mData_P1vsP2 = mg.getData_P1vsP2();
    	mAnimRocket = new AnimatedFrame(res.tRocket);
    	mAnimRocket.setAnimation(10f, AnimatedFrame.AnimationMode.LOOP, -1, null);
    	
    	this.atomic_boom = atomic_boom;
    	x = X_START;
    	// Parks the rocket to the left of x = 0, so it needs several frames at 400 per second
    	// before the hit test's x_rocket > 0 check can pass.
    	x_rocket = -(res.tRocket_Expl[0].getRegionWidth() + 150);
    	mAnimFall = new AnimatedFrame(res.tAtomic_bomber);
    	
    	
    	mAnimRocketExpl = new AnimatedFrame(res.tRocket_Expl);
    	mAnimRocketExpl_2 = new AnimatedFrame(res.tRocket_Expl);
    	mAnimRocketExpl_3 = new AnimatedFrame(res.tRocket_Expl);
    	
    	mAnimExplBomber = new AnimatedFrame(res.textureAtlasBoom);
   }
    
    
    private void update(float deltaTime) {
    	if (!Game_Player1vsPlayer2_Scene.isPopupPause) {
	    	if (fly) {
	    		if (crash) {
	    			crash(deltaTime);
	    		}
	    		else{
					fly_and_boom(deltaTime);
	    		}
	    		// The bomber moves after the phase logic has run, so those checks see the previous
	    		// frame's x; the bomber keeps moving even while it falls.
	    		x -= speed_atomic_bomber * deltaTime;
	    	}	
	    	
	    	
	    	if(draw_rocket_expl) {
	    		// Explosions two and three are also drawn from x_expl, so all three drift left
	    		// together while the first is still showing.
	    		x_expl -= 100 * deltaTime;
	    	}
    	}
    }
    
    public void present(SpriteBatch batch, float deltaTime) {
    	// State is advanced before drawing, so each frame draws positions that already include
    	// this deltaTime.
    	update(deltaTime);
    	
    	
    	if (fly) {
    		if (draw_atomic_bomber) {
    			if (!fall){
    				
    				// Drawn rotated 180 degrees about the region's centre at scale 1, so the
    				// sprite faces its direction of travel.
    				batch.draw(res.tAtomic_bomber[0], x + res.tAtomic_bomber[0].offsetX, y + res.tAtomic_bomber[0].offsetY, res.tAtomic_bomber[0].getRegionWidth() / 2, res.tAtomic_bomber[0].getRegionHeight() / 2, res.tAtomic_bomber[0].getRegionWidth(), res.tAtomic_bomber[0].getRegionHeight(), 1, 1, 180);
    			}
    			else {
    				// After the hit, the fall animation is drawn with the shrinking scale that
    				// crash() lowers, which makes the bomber appear to drop away.
    				batch.draw(mAnimFall.getKeyFrame(deltaTime), x + mAnimFall.getOffsetX(), y + mAnimFall.getOffsetY(), mAnimFall.getFrameWidth() / 2, mAnimFall.getFrameHeight() / 2, mAnimFall.getFrameWidth(), mAnimFall.getFrameHeight(), scale, scale, 180);
	    		}
    		}
    	}
    	
    	
    	if (draw_rocket) {
    		float x = this.x_rocket + mAnimRocket.getOffsetX();
    		float y = this.y_rocket + mAnimRocket.getOffsetY();
    		batch.draw(mAnimRocket.getKeyFrame(deltaTime), x, y);
    	}
    	
    	if (draw_rocket_expl) {
    		batch.draw(mAnimRocketExpl.getKeyFrame(deltaTime), x_expl + mAnimRocketExpl.getOffsetX(), y_expl + mAnimRocketExpl.getOffsetY());
    	}
    	if (draw_rocket_expl_2) {
    		batch.draw(mAnimRocketExpl_2.getKeyFrame(deltaTime), x_expl + mAnimRocketExpl_2.getOffsetX() - 20, y_expl + mAnimRocketExpl_2.getOffsetY() + 20);
    	}
    	if (draw_rocket_expl_3) {
    		batch.draw(mAnimRocketExpl_3.getKeyFrame(deltaTime), x_expl + mAnimRocketExpl_3.getOffsetX() + 10, y_expl + mAnimRocketExpl_3.getOffsetY() - 20);
    	}
    	
    	if (draw_expl_bomber) {
    		batch.draw(mAnimExplBomber.getKeyFrame(deltaTime), x_expl_bomber + mAnimExplBomber.getOffsetX(), y_expl_bomber + mAnimExplBomber.getOffsetY());
    	}
    	
		if (draw_smoke){
			// The smoke is re-anchored every frame to the bomber's right-hand (trailing) end, so
			// it follows the bomber as it moves.
			x_Smoke = x + res.tAtomic_bomber[0].getRegionWidth() - 50;
			y_Smoke = y + res.tAtomic_bomber[0].getRegionHeight() / 2 - 18;
			mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
		}
    }
    

    public void add() {
		numAtomiBomber++;
	}
    
    public void go(Rectangle area) {
    	if (Data._sound == 1) {
    		res.sBomberGo.play();
    	}
    	
    	// Resets the shared boom object before this flight can trigger boom() or
    	// boom_after_crash() on it.
    	atomic_boom.default_values();
    	this.area = area;
    	fly = true;
    	active = true;

    	y = area.getY() + 15;
    	// The crash decision is made once here, from the area's height alone, and is not checked
    	// again during the flight.
    	check_crash();
    }
    
    private void check_crash() {
    	int i = 0;
    	int i_del = -1;
    	// A line matches when area.y + 86 equals either its y or its y + 43. For example, an area
    	// at y = 100 gives 186, which matches a line at 186 or one at 143.
    	for (Float y_line : Data_P1vsP2.yLineOfDefenseList_P1) {
        	if (area.getY() + 86 == y_line  ||  
        			(area.getY() + 86 == y_line + 43)) {
           		crash = true;
           		i_del = i;	
           	}
        	i++;
        }
    	
    	// If several lines match, i_del keeps only the last matching index, so exactly one line is
    	// removed and the defence count drops by one.
    	if (i_del != -1) {
    		mData_P1vsP2.numberAirDef_1--;
    		Data_P1vsP2.yLineOfDefenseList_P1.remove(i_del);
    	}
    }
    
    private void crash(float deltaTime) {
    	// Once x passes below 1024, the rocket is placed at the bomber's vertical centre and the
    	// bomber slows from 250 to 200.
    	if(x < 1280 - 256  &&  one3) {
    		one3 = false;
    		y_rocket = y + res.tAtomic_bomber[0].getRegionHeight() / 2 - res.tRocket[0].getRegionHeight() / 2; 
    		speed_atomic_bomber = 200;
    		draw_rocket = true;
    	}  
    	
    	if(draw_rocket) {
    		x_rocket += 400 * deltaTime;
    	}
    	
    	// The hit happens when the rocket, moving right at 400 per second, comes within the
    	// explosion width plus 55 of the bomber's x.
    	if(x - x_rocket < res.tRocket_Expl[0].getRegionWidth() + 55 && x_rocket > 0 && one4) {
    		one4 = false;
    		if (Data._sound == 1) {
    			res.sBomberGo.stop();
    			res.sAirDefense.play();
    			res.sRoaring.play();
    		}
    		
    		draw_rocket = false;
    		
    		mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.2f);
    		draw_smoke = true;
    		Smoke.speed_alpha = 0.4f;
    		fall = true;
    		start_anim_fall_a_bomber();
    		timer_expl = true;
    		
    		x_expl = x_rocket + res.tRocket_Expl[0].getRegionWidth() + 20;
    		y_expl = y_rocket + res.tRocket_Expl[0].getRegionWidth() - 40;
    		
    		start_anim_explosion();
    	}
    	

		if(timer_expl) {
			TimeExpl += deltaTime;
		}
		
		// The second and third explosions follow at 0.3 s and 0.6 s after the hit; the third also
		// stops the timer.
		if (timer_expl && TimeExpl >= 0.3 &&  one_expl_2) {
			one_expl_2 = false;
			start_anim_explosion_2();
		} 
		if (timer_expl && TimeExpl >= 0.6 && one_expl_3) {
			one_expl_3 = false;
			timer_expl = false;
			start_anim_explosion_3();
		} 
		
		if (fall) {
			// Scale falls from 1 to 0.4 in 1.5 s at 0.4 per second. Meanwhile speed drops from 200
			// to 50 and would be clamped at 20 after 1.8 s.
			scale -= deltaTime * 0.4;
			speed_atomic_bomber -= 100 * deltaTime;
			if (speed_atomic_bomber <= 20) {
				speed_atomic_bomber = 20;
			}
			
			if (Atomic_bomber_P2.this.scale <= 0.4 && one5) {
				one5 = false;
				expl_bomber(deltaTime);
			}
		}
		
		if (timer_after_expl_bomber) {
			Time_after_expl_bomber += deltaTime;
		}
		
		// The timer was already incremented this frame, so the >= 0.0 test passes in the same
		// update in which expl_bomber() starts it, and the fire sound plays right away.
		if (one6 && timer_after_expl_bomber && Time_after_expl_bomber >= 0.0) {
			one6 = false;
			if (Data._sound == 1) {
				res.sFire.play();
			}
		}
		
		if (timer_after_expl_bomber && Time_after_expl_bomber >= 1.5) {
			timer_after_expl_bomber = false;
			// The aftermath boom uses the strike area's y and size, but moved to x = 430.
			Rectangle area_tmp = new Rectangle(430, area.getY(), area.getWidth(), area.getHeight()); 
			atomic_boom.p1_shot = false;
			atomic_boom.crash = true;
			atomic_boom.boom_after_crash(area_tmp);
			
			Smoke.defaultValues();
			draw_smoke = false;
		}
		
		
    }
    
    private void expl_bomber(float deltaTime) {
    	mSmoke.stop = true;
    	
    	draw_atomic_bomber = false;
		draw_expl_bomber = true;
		x_expl_bomber = x + res.tAtomic_bomber[0].getRegionWidth() - 145;
		y_expl_bomber = y + 30;
		timer_after_expl_bomber = true;
		if (Data._sound == 1) {
			res.sRanen.play();
		}
		
		// The end listener hides the bomber's explosion, and therefore stops drawing it, when the
		// animation reports that it has ended.
		mAnimExplBomber.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				draw_expl_bomber = false;
			}
		});
    }
    
    private void start_anim_explosion() {
    	draw_rocket_expl = true;
    	mAnimRocketExpl.setAnimation(7f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				draw_rocket_expl = false;
			}
		});
    }
    
    private void start_anim_explosion_2() {
    	draw_rocket_expl_2 = true;
    	mAnimRocketExpl_2.setAnimation(7f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				draw_rocket_expl_2 = false;
			}
		});
    }
    
    private void start_anim_explosion_3() {
    	draw_rocket_expl_3 = true;
    	mAnimRocketExpl_3.setAnimation(7f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				draw_rocket_expl_3 = false;
			}
		});
    }

    private void start_anim_fall_a_bomber() {
    	// The end listener is empty, so when the fall animation ends nothing changes; the bomber
    	// is hidden only by expl_bomber().
    	mAnimFall.setAnimation(10f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				
			}
		});
    }

    
    private void fly_and_boom(float deltaTime) {
    	 // Compares the bomber's right edge with the area. For an area at x = 500 with width 400,
    	 // the bomb drops at 685 or less and the roar plays at 855 or less, so the roar comes
    	 // first because the bomber moves left.
    	 if (one && x + res.tAtomic_bomber[0].originalWidth <= area.getX() + area.getWidth() - 215) {
       		 one = false;
       		 atomic_boom.p1_shot = false;
       		 atomic_boom.boom(area);
       	 }
    	 if (one2 && x + res.tAtomic_bomber[0].originalWidth <= area.getX() + 215 + 140) {
       		 one2 = false;
       		 if (Data._sound == 1) {
       			 res.sRoaring.play();
       		 }
       	 }	
    }
}
