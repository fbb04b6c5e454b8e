/*
 * Runs a bomber bonus run. go() launches it along a target row, and present(), called each frame,
 * moves it through update() and then draws it. If check_crash finds the row covered by an opponent
 * air-defense line, a rocket flies in from the right, hits the bomber, which shrinks and explodes,
 * and 1.5 s later atomic_boom strikes the row at a fixed x of 387. Otherwise atomic_boom.boom
 * fires once the bomber passes the target. Stages are sequenced by one-shot boolean guards and
 * float timers.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Atomic_bomber_P1_bl {
	/**
	 * Static, so it is shared by every instance; go() sets it and nothing here clears it.
	 */
	public static boolean active = false;
	MyGdxGame mg;
	Resources res;
	Data_bluetooth mData_bluetooth;
	Atomic_boom_bl atomic_boom;
	/**
	 * The rocket waits at x_rocket until the bomber's x reaches this value.
	 */
	private float X_START_ROCKET = -100;
	private float x, y;
	private float x_rocket, y_rocket;
	private float speed_atomic_bomber = 250;
	private boolean fly = false;
	private final float X_START = -250;
	private Rectangle area;
	/**
	 * The one* fields are one-shot guards: each is cleared when its stage first fires and is never
	 * set back here.
	 */
	private boolean one = true, one2 = true;
	private boolean crash;
	private boolean draw_rocket = false;
	private float x_Smoke, y_Smoke;
	private boolean one3 = true, one4 = true;
	private boolean one_expl_2 = true, one_expl_3 = true;
	private boolean timer_expl = false;
	private float TimeExpl;
	private boolean draw_rocket_expl = false;
	private boolean draw_rocket_expl_2 = false;
	private boolean draw_rocket_expl_3 = false;
	private boolean fall = false;
	private float scale = 1.0f;
	private boolean draw_atomic_bomber = true;
	private float x_expl, y_expl;
	private boolean one5 = true;
	private boolean one6 = true;
	private boolean draw_expl_bomber = false;
	private float x_expl_bomber, y_expl_bomber;
	private boolean timer_after_expl_bomber = false;
	private float Time_after_expl_bomber;
	private SmokeManager mSmoke;
	private boolean draw_smoke = false;

	private AnimatedFrame mAnimRocket;
	private AnimatedFrame mAnimRocketExpl;
	private AnimatedFrame mAnimRocketExpl_2;
	private AnimatedFrame mAnimRocketExpl_3;
	private AnimatedFrame mAnimFall;
	private AnimatedFrame mAnimExplBomber;

	public Atomic_bomber_P1_bl(MyGdxGame mg, Atomic_boom_bl atomic_boom) {
		this.mg = mg;
		res = mg.getResources();
		mData_bluetooth = mg.getData_bluetooth();
		this.atomic_boom = atomic_boom;

		x = X_START;
		// The rocket waits at x 1024 and moves only once draw_rocket is set.
		x_rocket = 1024;

		mAnimRocket = new AnimatedFrame(res.tRocket);
		mAnimRocket.setAnimation(10f, AnimatedFrame.AnimationMode.LOOP, -1, null);

		mAnimRocketExpl = new AnimatedFrame(res.tRocket_Expl);
		mAnimRocketExpl_2 = new AnimatedFrame(res.tRocket_Expl);
		mAnimRocketExpl_3 = new AnimatedFrame(res.tRocket_Expl);

		mAnimFall = new AnimatedFrame(res.tAtomic_bomber);

		mAnimExplBomber = new AnimatedFrame(res.textureAtlasBoom);
	}

	private void update(float deltaTime) {
		// While either scene shows its pause popup, position and timers stop, but present() still
		// draws.
		if (!Game_bluetooth_P1_Scene.isPopupPause && !Game_bluetooth_P2_Scene.isPopupPause) {
			if (fly) {
				if (!crash) {
					fly_and_boom(deltaTime);
				} else {
					crash(deltaTime);
				}
				// At 250 per second from X_START -250, the bomber reaches x 0 after 1 s.
				x += (speed_atomic_bomber * deltaTime);
			}
		}
	}

	public void present(SpriteBatch spriteBatch, float deltaTime) {
		// Updating before drawing makes each frame show the position for this deltaTime.
		update(deltaTime);
		if (fly) {
			if (draw_atomic_bomber) {
				if (!fall) {
					spriteBatch.draw(res.tAtomic_bomber[0], x + res.tAtomic_bomber[0].offsetX, y + res.tAtomic_bomber[0].offsetY);
				} else {
					// The falling bomber is scaled about its frame centre, using the scale that
					// fall() shrinks.
					spriteBatch.draw(mAnimFall.getKeyFrame(deltaTime),
									 x + mAnimFall.getOffsetX(),
									 y + mAnimFall.getOffsetY(),
									 mAnimFall.getFrameWidth() / 2,
									 mAnimFall.getFrameHeight() / 2,
									 mAnimFall.getFrameWidth(),
									 mAnimFall.getFrameHeight(),
									 scale,
									 scale,
									 0f);
				}
			}
			if (draw_expl_bomber) {
				spriteBatch.draw(mAnimExplBomber.getKeyFrame(deltaTime), x_expl_bomber + mAnimExplBomber.getOffsetX(), y_expl_bomber + mAnimExplBomber.getOffsetY());
			}
			if (draw_rocket) {
				float x = this.x_rocket + mAnimRocket.getOffsetX();
				float y = this.y_rocket + mAnimRocket.getOffsetY();

				// Rotated 180 degrees because the rocket travels right to left.
				spriteBatch.draw(mAnimRocket.getKeyFrame(deltaTime), x, y,
								 mAnimRocket.getFrameWidth() / 2, mAnimRocket.getFrameHeight() / 2,
								 mAnimRocket.getFrameWidth(), mAnimRocket.getFrameHeight(), 1, 1, 180f);
			}
			if (draw_rocket_expl) {
				spriteBatch.draw(mAnimRocketExpl.getKeyFrame(deltaTime), x_expl + mAnimRocketExpl.getOffsetX(), y_expl + mAnimRocketExpl.getOffsetY());
			}
			if (draw_rocket_expl_2) {
				// The second and third blasts are offset from x_expl so the three do not overlap
				// exactly.
				spriteBatch.draw(mAnimRocketExpl_2.getKeyFrame(deltaTime), x_expl + mAnimRocketExpl_2.getOffsetX() - 20, y_expl + mAnimRocketExpl_2.getOffsetY() + 20);
			}
			if (draw_rocket_expl_3) {
				spriteBatch.draw(mAnimRocketExpl_3.getKeyFrame(deltaTime), x_expl + mAnimRocketExpl_3.getOffsetX() + 10, y_expl + mAnimRocketExpl_3.getOffsetY() - 20);
			}
			if (draw_smoke) {
				// Smoke is re-anchored to the bomber every frame, so it trails the plane.
				x_Smoke = x + 28;
				y_Smoke = y + res.tAtomic_bomber[0].getRegionHeight() / 2 - 18;
				mSmoke.present(spriteBatch, deltaTime, x_Smoke, y_Smoke);
			}
		}
	}

	public void go(Rectangle obj) {
		if (Data._sound == 1)
			res.sBomberGo.play();

		Game_bluetooth_P1_Scene.bonus_active = true;
		Game_bluetooth_P2_Scene.bonus_active = true;

		// The strike is reset before the new run so it starts from default values.
		atomic_boom.default_values();
		area = obj;
		fly = true;
		active = true;
		y = obj.getY() + 15;
		check_crash();
		if (crash) {
			// This centres the rocket vertically on the bomber; the slower speed of 200 gives the
			// rocket time to meet it.
			y_rocket = y + res.tAtomic_bomber[0].getRegionHeight() / 2 - res.tRocket[0].getRegionHeight() / 2;
			speed_atomic_bomber = 200;
		}
	}

	// The bomber is shot down if its row is covered by an opponent air-defense line; that line is used up.
	private void check_crash() {
		int i = 0;
		int i_del = -1;
		for (Integer y_line : Data_bluetooth.yLineOfDefenseList_P2) {
			// For example, with area y 100 the test value is 186, which matches a line at 186 or
			// at 143.
			if (area.getY() + 86 == y_line.intValue() || area.getY() + 86 == y_line.intValue() + 43) {
				crash = true;
				i_del = i;
			}
			i++;
		}
		// Only the last matching line is removed, and the defense count drops by one however many
		// lines matched.
		if (i_del != -1) {
			mData_bluetooth.numberAirDef_2--;
			Data_bluetooth.yLineOfDefenseList_P2.remove(i_del);
		}

	}

	private void crash(float deltaTime) {
		// At 200 per second from -250, the bomber reaches -100 after 0.75 s, and the rocket then
		// launches.
		if (one3)
			if (x >= X_START_ROCKET) {
				one3 = false;
				draw_rocket = true;
			}
		fly_rocket(deltaTime);
		if (fall) {
			fall(deltaTime);
		}

		if (timer_after_expl_bomber)
			Time_after_expl_bomber += deltaTime;

		if (one6)
			if (timer_after_expl_bomber)
				if (Time_after_expl_bomber >= 0) {
					one6 = false;
					if (Data._sound == 1)
						res.sFire.play();
				}

		if (timer_after_expl_bomber)
			if (Time_after_expl_bomber >= 1.5) {
				timer_after_expl_bomber = false;
				// The follow-up strike uses x 387 instead of the target's x, keeping the row's y
				// and size.
				Rectangle area_tmp = new Rectangle(387, area.getY(), area.getWidth(), area.getHeight());
				atomic_boom.crash = true;
				atomic_boom.boom_after_crash(area_tmp);
				Smoke.defaultValues();
				draw_smoke = false;
			}
	}

	private void fall(float deltaTime) {
		// Scale drops 0.4 per second, so it goes from 1.0 to 0.4 in 1.5 s, which triggers the
		// bomber explosion. Meanwhile speed falls from 200 to 50.
		scale -= (0.4 * deltaTime);
		speed_atomic_bomber -= (100 * deltaTime);
		// The floor of 20 keeps the wreck drifting right instead of stopping or reversing.
		if (speed_atomic_bomber <= 20)
			speed_atomic_bomber = 20;
		if (scale <= 0.4)
			if (one5) {
				one5 = false;
				expl_bomber(deltaTime);
			}
	}

	private void expl_bomber(float deltaTime) {
		// Smoke stops here, and the bomber sprite is replaced by the explosion animation.
		mSmoke.stop = true;
		draw_atomic_bomber = false;
		draw_expl_bomber = true;
		x_expl_bomber = x + 30;
		y_expl_bomber = y + 30;
		timer_after_expl_bomber = true;
		if (Data._sound == 1)
			res.sRanen.play();

		mAnimExplBomber.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				draw_expl_bomber = false;
			}
		});
	}

	private void startAnimFall() {
		mAnimFall.setAnimation(10f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
			}
		});
	}

	private void fly_rocket(float deltaTime) {
		if (draw_rocket)
			x_rocket -= 400 * deltaTime;

		// Contact happens when the rocket's x is closer to the bomber's x than one bomber width.
		// Closing speed is 600 per second (400 + 200).
		if (x_rocket - x < res.tAtomic_bomber[0].getRegionWidth())
			if (one4) {
				one4 = false;
				mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.2f);
				draw_smoke = true;
				// This setting applies to Smoke as a whole, since it is static.
				Smoke.speed_alpha = 0.4f;
				rocket_explosion();
			}
		rorocket_explosion_2(deltaTime);
	}

	private void rocket_explosion() {
		draw_rocket = false;
		draw_rocket_expl = true;
		// The blast is placed relative to the rocket's last position, then drifts right in
		// rorocket_explosion_2.
		x_expl = x_rocket - 20;
		y_expl = y_rocket - 30;
		startAnimFall();
		fall = true;

		if (Data._sound == 1) {
			res.sBomberGo.stop();
			res.sAirDefense.play();
			res.sRoaring.play();
		}

		// Starts the clock that staggers the second and third rocket blasts.
		timer_expl = true;

		mAnimRocketExpl.setAnimation(7f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				draw_rocket_expl = false;
			}
		});
	}

	private void rorocket_explosion_2(float deltaTime) {
		if (draw_rocket_expl)
			x_expl += 100 * deltaTime;
		if (timer_expl)
			TimeExpl += deltaTime;

		if (timer_expl)
			if (one_expl_2)
				if (TimeExpl > 0.3) {
					one_expl_2 = false;
					draw_rocket_expl_2 = true;

					mAnimRocketExpl_2.setAnimation(7f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
						@Override
						public void OnEndAnimation() {
							draw_rocket_expl_2 = false;
						}
					});
				}
		if (timer_expl)
			if (one_expl_3)
				if (TimeExpl > 0.6) {
					one_expl_3 = false;
					draw_rocket_expl_3 = true;

					mAnimRocketExpl_3.setAnimation(7f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
						@Override
						public void OnEndAnimation() {
							draw_rocket_expl_3 = false;
							// The timer stops only when the third blast ends.
							timer_expl = false;
							TimeExpl = 0;
						}
					});
				}
	}

	private void fly_and_boom(float delta) {
		if (one)
			if (x >= area.getX() + 215) {
				one = false;
				atomic_boom.boom(area);
			}

		if (one2)
			if (x >= area.getX() - 140) {
				one2 = false;
				if (Data._sound == 1)
					res.sRoaring.play();
			}
	}
}
