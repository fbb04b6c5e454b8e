/*
 * Animates player one's bomber as it flies left to right, either striking a target area with an
 * atomic blast or, if its row lies on an enemy air-defense line, being shot down by a rocket. A
 * call to go starts a run. On each frame present calls update, which moves x and runs either the
 * bombing checks or the crash sequence, then draws whatever the draw flags enable. The crash
 * sequence is a chain of one-shot flags: rocket launch, rocket hit, a shrinking and slowing fall,
 * the bomber explosion, then a 1.5 second wait before the blast is handed to atomic_boom. Updates
 * stop while the scene's pause popup is open.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.AnimatedFrame.AnimationMode;

public class Atomic_bomber_P1 {
MyGdxGame mg;
Resources res;
Data_P1vsP2 mData_P1vsP2;
Atomic_boom_p1vsp2 atomic_boom;
	private Rectangle   area;
	/**
	 * The bomber starts off screen at X_START. The rocket starts at x 1024 and moves left.
	 * X_START_ROCKET is the bomber x at which the rocket is launched.
	 */
	private float   x, TimeExpl,
	X_START= - 250, y, x_expl,  y_expl, x_rocket,y_rocket,
	X_START_ROCKET=-100, x_Smoke, y_Smoke, speed_atomic_bomber = 250,
	x_expl_bomber, y_expl_bomber, Time_after_expl_bomber;


    //bool
	private boolean   fly = false, one = true,one2=true,
					  draw_rocket=false,one3=true, one4=true,
					  one_expl_2=true,one_expl_3=true, timer_expl=false,
					  draw_rocket_expl=false,draw_rocket_expl_2=false,draw_rocket_expl_3=false,
					  fall = false, crash;

	    private SmokeManager mSmoke;

	/**
	 * Draw scale of the falling bomber; it shrinks from 1, and the bomber explodes once it reaches
	 * 0.4.
	 */
	private float scale = 1;

//ANIMATION
private AnimatedFrame mAnimRocket;
private AnimatedFrame mAnimRocketExpl;
private AnimatedFrame mAnimRocketExpl_2;
private AnimatedFrame mAnimRocketExpl_3;
private AnimatedFrame mAnimFall;
private AnimatedFrame mAnimExplBomber;
    // draw
	public static boolean active=false;
	private boolean draw_atomic_bomber=true, one5=true,one6=true,
					      draw_expl_bomber=false, timer_after_expl_bomber = false;
	private boolean draw_smoke = false;

	/**
	 * Only the rocket animation is configured here; the others get their settings when their event
	 * fires.
	 */
	public Atomic_bomber_P1 (MyGdxGame mG,Atomic_boom_p1vsp2 atomicboom) {
		mg=mG;
		res=mg.getResources();
		mData_P1vsP2=mg.getData_P1vsP2();
		atomic_boom = atomicboom;
		x = X_START;
	      x_rocket=1024;
	      mAnimRocket = new AnimatedFrame(res.tRocket);
	      mAnimRocket.setAnimation(10,AnimationMode.LOOP , -1, null);
	      mAnimRocketExpl = new AnimatedFrame(res.tRocket_Expl);
	      mAnimRocketExpl_2 = new AnimatedFrame(res.tRocket_Expl);
	      mAnimRocketExpl_3 = new AnimatedFrame(res.tRocket_Expl);
		  mAnimFall=new AnimatedFrame(res.tAtomic_bomber);
		  mAnimExplBomber=new AnimatedFrame(res.textureAtlasBoom);
	}
	private void update (float dt) {
		if(!Game_Player1vsPlayer2_Scene.isPopupPause) {
			if(fly){
					if(crash) crash(dt);
					else{
						fly_and_boom(dt);						
					}

				// At 250 units per second the bomber goes from -250 to 0 in one second. Crash runs
				// use 200.
				x += speed_atomic_bomber * dt;

			}
		}
	}


	public void present (SpriteBatch sB,float dt) {

		// Updating first means every sprite is drawn at this frame's position.
		update(dt);

		if(fly) {
			if (draw_atomic_bomber) {
				if(!fall) {
					sB.draw(res.tAtomic_bomber[0], x + res.tAtomic_bomber[0].offsetX, y + res.tAtomic_bomber[0].offsetY);
				}else{
					// The falling bomber is scaled about its own centre, so it shrinks in place.
					sB.draw(mAnimFall.getKeyFrame(dt),x+mAnimFall.getOffsetX(),y+mAnimFall.getOffsetY(),mAnimFall.getFrameWidth()/2,
							mAnimFall.getFrameHeight()/2,
							mAnimFall.getFrameWidth(),mAnimFall.getFrameHeight(),scale,scale,0
					);
				}
			}
			if (draw_expl_bomber)
			{
				sB.draw(mAnimExplBomber.getKeyFrame(dt),x_expl_bomber+mAnimExplBomber.getOffsetX(),y_expl_bomber+mAnimExplBomber.getOffsetY());
			}

			if (draw_rocket)
			{
				float x1=x_rocket+ mAnimRocket.getOffsetX();
				float y1= y_rocket + mAnimRocket.getOffsetY();
				sB.draw(mAnimRocket.getKeyFrame(dt),x1,y1,mAnimRocket.getFrameWidth()/2,
						mAnimRocket.getFrameHeight()/2,
						mAnimRocket.getFrameWidth(),mAnimRocket.getFrameHeight(),1,1,180);
			}

			if(draw_rocket_expl)
			sB.draw(mAnimRocketExpl.getKeyFrame(dt),x_expl+mAnimRocketExpl.getOffsetX(),y_expl+mAnimRocketExpl.getOffsetY());
			if(draw_rocket_expl_2)
			sB.draw(mAnimRocketExpl_2.getKeyFrame(dt),x_expl+mAnimRocketExpl_2.getOffsetX()-20,y_expl+mAnimRocketExpl_2.getOffsetY()+20);
			if(draw_rocket_expl_3)
			sB.draw(mAnimRocketExpl_3.getKeyFrame(dt),x_expl+mAnimRocketExpl_3.getOffsetX()+10,y_expl+mAnimRocketExpl_3.getOffsetY()-20);

			if (draw_smoke){
				// The smoke follows the bomber each frame. mSmoke exists only after fly_rocket
				// sets draw_smoke.
				x_Smoke=x+28;
				y_Smoke=y+res.tAtomic_bomber[0].getRegionHeight()/2-18;
				mSmoke.present(sB,dt,x_Smoke,y_Smoke);
			}
		}
	}


	
	public void go(Rectangle Area) {
		if (Data._sound == 1)	res.sBomberGo.play();
		// The boom object's state is reset before each run.
		atomic_boom.default_values();
		area=Area;
		fly = true;
		active=true;
		y = Area.getY() + 15;
                // This must come after area is set, because check_crash reads it.
                check_crash();
        if(crash)	{                  // если задевает
            // The rocket is centred vertically on the bomber's row.
            y_rocket=y+res.tAtomic_bomber[0].getRegionHeight()/2- res.tRocket[0].getRegionHeight()/2;
            speed_atomic_bomber = 200;
        }
	}

	// the bomber is shot down if its row lies on an enemy air-defense line; that line is used up
	private void check_crash () {
		int i = 0, i_del = -1;

		for (Float y_line: mData_P1vsP2.yLineOfDefenseList_P2) {

			// The row matches when area y plus 86 equals the line or the line plus 43. For
			// example, area y 100 gives 186, which matches a line at 186 or at 143.
			if (area.getY() + 86 == y_line || area.getY() + 86 == y_line + 43) {
				crash = true;
				i_del = i;
			}
			++i;
		}

		if (i_del != -1) {
			--mData_P1vsP2.numberAirDef_2;
			// i_del is an int, so this removes by index. If several lines match, only the last
			// match is removed.
			mData_P1vsP2.yLineOfDefenseList_P2.remove(i_del);
		}
	}

	private void crash (float dt) {
		// At crash speed 200, the bomber reaches -100 after 0.75 s, and the rocket appears then.
		if (one3 == true && x >= X_START_ROCKET)
		{
			one3 = false;
			draw_rocket=true;
		}
		fly_rocket(dt);


		if(fall) fall(dt);

		if(timer_after_expl_bomber) 	Time_after_expl_bomber += dt;
		// expl_bomber runs earlier in this same call, so the fire sound plays on the frame the
		// bomber explodes.
		if(one6 && timer_after_expl_bomber &&Time_after_expl_bomber>=0)
		{
			one6 =false;
			if (Data._sound == 1)	res.sFire.play();
		}
		if (timer_after_expl_bomber && Time_after_expl_bomber >= 1.5)
		{

			timer_after_expl_bomber = false;
			// The crash blast keeps the target row and size but is placed at x 387.
			Rectangle area_tmp=new Rectangle(387, area.getY(), area.width, area.height);
			atomic_boom.crash = true;
			atomic_boom.boom_after_crash(area_tmp);
			Smoke.defaultValues();
			draw_smoke=false;
		}
	}

	private void fall (float dt) {
			// Scale falls by 0.4 per second, so it goes from 1 to 0.4 in 1.5 s. Speed drops by 100
			// per second, down to 20.
			scale -= dt * 0.4;
			speed_atomic_bomber -=100*dt;
		if(speed_atomic_bomber <= 20 )
		{
			speed_atomic_bomber = 20;
		}
			if(scale<=0.4&&one5)
			{
				one5=false;
				expl_bomber(dt);
			}
	}


	/**
	 * Replaces the bomber sprite with an explosion offset by 30 and 30, and starts the 1.5 s timer
	 * read by crash.
	 */
	private void expl_bomber (float dt) {
		mSmoke.stop=true;
		draw_atomic_bomber = false;
		draw_expl_bomber = true;
		x_expl_bomber=x+30;
		y_expl_bomber=y+30;
		timer_after_expl_bomber = true;
		if (Data._sound == 1) 	res.sRanen.play();
		mAnimExplBomber.setAnimation(9,AnimationMode.LOOP, 1, new IAnimationEndListener()
		{
			@Override
			public void OnEndAnimation() {
				draw_expl_bomber=false;
			}
		});
	}

	private void startAnimFall() {
		mAnimFall.setAnimation(10,AnimationMode.LOOP, 1, new IAnimationEndListener()
		{
			@Override
			public void OnEndAnimation()
			{

			}
		});
	}

	private void fly_rocket (float dt) {
		if(draw_rocket)
		{
			x_rocket -= dt*400 ;
		}
		// The hit happens when the rocket's x comes within one bomber width of the bomber's x.
		// Smoke is created only at this point.
		if((x_rocket-x)<res.tAtomic_bomber[0].getRegionWidth()&&one4)
		{
			one4=false;
			mSmoke= new SmokeManager(res.textureAtlas_Smoke,0.2f);
			draw_smoke = true;
			Smoke.speed_alpha=0.4f;
			rocket_explosion();
		}

		// This runs every crash frame, but does nothing until the timer and blast flags are set.
		rorocket_explosion_2(dt);
	}

	private void rocket_explosion () {		
		draw_rocket = false;
		draw_rocket_expl = true;
		x_expl= x_rocket-20;
		y_expl= y_rocket-30;
		startAnimFall();
		fall=true;

		if (Data._sound == 1) {
    		res.sBomberGo.stop();
    		res.sAirDefense.play();
    		res.sRoaring.play();
    	}
		timer_expl=true;
		// The blast sprite is hidden when its animation ends.
		mAnimRocketExpl.setAnimation(7,AnimationMode.LOOP, 1, new IAnimationEndListener()
		{
			@Override
			public void OnEndAnimation()
			{
				draw_rocket_expl=false;
			}
		});
	}

	/**
	 * The first blast drifts right at 100 per second. The second starts after 0.3 s and the third
	 * after 0.6 s. The end of the third resets the timer.
	 */
	private void rorocket_explosion_2 (float dt) {		
		if(draw_rocket_expl )
		{
			x_expl += dt*100;
		}
		if(timer_expl)
		{
			TimeExpl+=dt;
		}
		if(timer_expl &&one_expl_2&&TimeExpl>0.3)
		{
			one_expl_2=false;
			draw_rocket_expl_2=true;
			mAnimRocketExpl_2.setAnimation(7,AnimationMode.LOOP, 1, new IAnimationEndListener()
			{
				@Override
				public void OnEndAnimation()
				{
					draw_rocket_expl_2=false;
				}
			});
		}
		if(timer_expl &&one_expl_3&&TimeExpl>0.6)
		{
			one_expl_3=false;
			draw_rocket_expl_3=true;
			mAnimRocketExpl_3.setAnimation(7,AnimationMode.LOOP, 1, new IAnimationEndListener()
			{
				@Override
				public void OnEndAnimation()
				{
					draw_rocket_expl_3=false;
					timer_expl=false;
					TimeExpl=0;
				}
			});
		}
	}

	private void fly_and_boom (float dt) {
		// For an area at x 300, the roar starts when the bomber reaches x 160 and the bomb drops
		// at x 515.
		if (one && x >= area.getX() + 215) {
			one = false;
			atomic_boom.boom(area);
			}
		if (one2 && x >= area.getX() -140 ) {
			one2 = false;
			if (Data._sound == 1)
			res.sRoaring.play();
			}
	}
}
