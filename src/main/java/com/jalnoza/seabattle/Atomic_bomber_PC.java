/*
 * Runs the computer's atomic bomber pass: the plane enters from the right at x 1274 and flies
 * left, and either drops its bomb on the target area or is shot down by a player air-defense line.
 * go() arms the pass and picks the branch once, through check_crash(). present() is the per-frame
 * entry. It first calls update(), which routes to fly_and_boom() or crash() and then moves the
 * plane, and only then draws the plane, rocket, blasts and smoke. The many boolean flags are
 * shared frame-to-frame state: draw_* decide what present() renders, and the one* flags make each
 * timed event fire only once.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;

public class Atomic_bomber_PC {

    /**
     * Incremented by add(); nothing in this class reads it.
     */
    public int numAtomiBomber = 0;
    private boolean fly;

    private Rectangle area;
    private float x, y;
    MyGdxGame mg;
    Resources res;
    Data mData;
    GameScene game_scene;
    Atomic_boom atomic_boom;


    /**
     * Pixels per second, applied in update(); 250 in a normal pass, set to 200 when the rocket
     * launches, then lowered during the fall down to a floor of 20.
     */
    private float speed_atomic_bomber = 250;


    private boolean one_expl_2 = true, one_expl_3 = true;
    private float Time_after_expl_bomber;
    private float x_rocket, y_rocket;
    private float x_expl, y_expl;
    private boolean crash;
    private SmokeManager mSmoke;
    private float x_Smoke, y_Smoke;
    private float scale = 1;
    private float x_expl_bomber, y_expl_bomber;
    private boolean draw_atomic_bomber = true;
    private boolean draw_smoke;
    private boolean one5 = true;
    private boolean draw_expl_bomber;
    private boolean timer_after_expl_bomber;
    private boolean one6 = true;
    private boolean draw_rocket;
    private boolean fall;
    private boolean draw_rocket_expl;
    private boolean draw_rocket_expl_2;
    private boolean draw_rocket_expl_3;
    private float TimeExpl;
    private boolean timer_expl;
    private boolean one = true, one2 = true;
    private boolean one3 = true, one4 = true;
    private AnimatedFrame mAnimFall;
    private AnimatedFrame mAnimRocketExpl, mAnimRocketExpl_2, mAnimRocketExpl_3;
    private AnimatedFrame mAnimExplBomber;
    private AnimatedFrame mAnimRocket;


    private final float X_START = 1274;

    /**
     * Static, so one value is shared by every instance; go() sets it true.
     */
    static public boolean active = false;

    /**
     * The rocket starts off the left edge, at minus the explosion frame width minus 150, so it
     * flies in from outside the view.
     */
    public Atomic_bomber_PC(MyGdxGame mg, Atomic_boom atomic_boom, GameScene game_scene) {
        this.mg = mg;
        res = mg.getResources();
        mData = mg.getData();
        this.game_scene = game_scene;
        mAnimRocket = new AnimatedFrame(res.tRocket);
        mAnimRocket.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, -1, null);

        this.atomic_boom = atomic_boom;
        x = X_START;
        x_rocket = -(res.tRocket_Expl[0].getRegionWidth() + 150);
        mAnimFall = new AnimatedFrame(res.tAtomic_bomber);
        mAnimRocketExpl = new AnimatedFrame(res.tRocket_Expl);
        mAnimRocketExpl_2 = new AnimatedFrame(res.tRocket_Expl);
        mAnimRocketExpl_3 = new AnimatedFrame(res.tRocket_Expl);
        mAnimExplBomber = new AnimatedFrame(res.textureAtlasBoom);

    }

    /**
     * Skipped entirely while the pause popup is up, which freezes positions and timers. The branch
     * logic runs before the move, so each check sees the x from the previous frame.
     */
    private void update(float delta) {
        if (!GameScene.isPopupPause) {
            if (fly) {
                if (crash) {
                    crash(delta);
                } else {
                    fly_and_boom(delta);
                }
                x -= speed_atomic_bomber * delta;
            }
            // The first rocket blast drifts left at 100 px/s; blasts 2 and 3 are drawn relative to
            // the same x_expl, so they drift with it.
            if (draw_rocket_expl) {
                x_expl -= 100 * delta;
            }
        }
    }

    /**
     * Calls update() before drawing, so each frame draws the positions just computed. The plane is
     * drawn rotated 180 degrees about its centre; while falling it uses the fall animation and the
     * shrinking scale.
     */
    public void present(SpriteBatch batch, float delta) {
        update(delta);

        if (fly) {
            if (draw_atomic_bomber) {
                if (!fall) {
                    batch.draw(res.tAtomic_bomber[0], x + res.tAtomic_bomber[0].offsetX, y + res.tAtomic_bomber[0].offsetY,
                            res.tAtomic_bomber[0].getRegionWidth() / 2, res.tAtomic_bomber[0].getRegionHeight() / 2,
                            res.tAtomic_bomber[0].getRegionWidth(), res.tAtomic_bomber[0].getRegionHeight(),
                            1, 1, 180);
                } else {
                    TextureAtlas.AtlasRegion keyFrame = mAnimFall.getKeyFrame(delta);
                    batch.draw(keyFrame, x + mAnimFall.getOffsetX(), y + mAnimFall.getOffsetY(),
                            mAnimFall.getFrameWidth() / 2, mAnimFall.getFrameHeight() / 2,
                            mAnimFall.getFrameWidth(), mAnimFall.getFrameHeight(),
                            scale, scale, 180);
                }
            }
        }
        if (draw_rocket) {
            float x_pos = x_rocket + mAnimRocket.getOffsetX();
            float y_pos = y_rocket + mAnimRocket.getOffsetY();
            batch.draw(mAnimRocket.getKeyFrame(delta), x_pos, y_pos);
        }
        if (draw_rocket_expl) {
            batch.draw(mAnimRocketExpl.getKeyFrame(delta), x_expl + mAnimRocketExpl.getOffsetX(), y_expl + mAnimRocketExpl.getOffsetY());
        }
        if (draw_rocket_expl_2) {
            batch.draw(mAnimRocketExpl_2.getKeyFrame(delta), x_expl + mAnimRocketExpl_2.getOffsetX() - 20, y_expl + mAnimRocketExpl_2.getOffsetY() + 20);
        }
        if (draw_rocket_expl_3) {
            batch.draw(mAnimRocketExpl_3.getKeyFrame(delta), x_expl + mAnimRocketExpl_3.getOffsetX() + 10, y_expl + mAnimRocketExpl_3.getOffsetY() - 20);
        }
        if (draw_expl_bomber) {
            batch.draw(mAnimExplBomber.getKeyFrame(delta), x_expl_bomber + mAnimExplBomber.getOffsetX(), y_expl_bomber + mAnimExplBomber.getOffsetY());
        }
        if (draw_smoke) {
            // The smoke is anchored near the plane's right, trailing edge and follows x every
            // frame.
            x_Smoke = x + res.tAtomic_bomber[0].getRegionWidth() - 50;
            y_Smoke = y + res.tAtomic_bomber[0].getRegionHeight() / 2 - 18;
            mSmoke.present(batch, delta, x_Smoke, y_Smoke);
        }
    }

    public void add() {
        numAtomiBomber++;
    }

    /**
     * Resets the bomb state, flies at 15 above the area's bottom, and decides crash versus bombing
     * once, here.
     */
    public void go(Rectangle area) {
        if (Data._sound == 1) res.sBomberGo.play();
        atomic_boom.default_values();
        this.area = area;
        fly = true;
        active = true;
        y = area.getY() + 15;
        check_crash();
    }


    /**
     * Exact float match of the area's y + 86 against each defense line's y or y + 43. Only the
     * last matching index is removed, so one defense line is spent per shoot-down, and the
     * player's list is refilled afterwards.
     */
    private void check_crash() {
        int i = 0;
        int i_del = -1;
        float y_l1, y_l2;
        for (float y_line : mData.yLineOfDefenseList) {
            y_l1 = y_line;
            y_l2 = y_l1 + 43;
            if (area.getY() + 86 == y_l1 || area.getY() + 86 == y_l2) {
                crash = true;
                i_del = i;
            }
            i++;
        }
        if (i_del != -1) {
            mData.numberAirDef--;
            mData.yLineOfDefenseList.remove(i_del);
            game_scene.Filling_AirDefensePlayer_List();
        }
    }

    /**
     * Timeline: the rocket launches when the plane passes x 1024, hits, and three blasts follow
     * 0.3 s apart. The plane shrinks until it explodes, and 1.5 s later the crash bomb goes off.
     */
    private void crash(float delta) {
        if (x < 1024 && one3) {
            one3 = false;
            // Centres the rocket vertically on the plane's sprite.
            y_rocket = y + res.tAtomic_bomber[0].getRegionHeight() / 2 - res.tRocket[0].getRegionHeight() / 2;
            speed_atomic_bomber = 200;
            draw_rocket = true;
        }
        if (draw_rocket) x_rocket += 400 * delta;
        // A hit is taken when the gap between plane and rocket falls below the explosion width +
        // 55, and only once the rocket is on screen (x_rocket > 0). For example, with a 100-wide
        // explosion frame the hit comes at a gap under 155.
        if ((x - x_rocket < res.tRocket_Expl[0].getRegionWidth() + 55) && x_rocket > 0 && one4) {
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
        if (timer_expl) TimeExpl += delta;
        // The second and third blasts start at 0.3 s and 0.6 s. The third also stops the timer.
        if (timer_expl && TimeExpl >= 0.3 && one_expl_2) {
            one_expl_2 = false;
            start_anim_explosion_2();
        }
        if (timer_expl && TimeExpl >= 0.6 && one_expl_3) {
            one_expl_3 = false;
            timer_expl = false;
            start_anim_explosion_3();
        }
        if (fall) {
            // Scale drops 0.4 per second from 1, so it reaches 0.4 after about 1.5 s. Speed falls
            // 100 per second from 200 and reaches the 20 floor after about 1.8 s.
            scale -= delta * 0.4;
            speed_atomic_bomber -= 100 * delta;
            if (speed_atomic_bomber <= 20) speed_atomic_bomber = 20;
            if (scale <= 0.4 && one5) {
                one5 = false;
                expl_bomber(delta);
            }
        }
        // expl_bomber() starts this timer during the same call, so the >= 0 check passes that same
        // frame and the fire sound plays along with the explosion sound.
        if (timer_after_expl_bomber) Time_after_expl_bomber += delta;
        if (one6) {
            if (timer_after_expl_bomber && Time_after_expl_bomber >= 0) {
                one6 = false;
                if (Data._sound == 1) res.sFire.play();
            }
        }
        if (timer_after_expl_bomber && Time_after_expl_bomber >= 1.5) {
            timer_after_expl_bomber = false;
            // The crash bomb uses a fixed x of 430 with the target area's y and size.
            Rectangle area_tmp = new Rectangle(430, area.getY(), area.getWidth(), area.getHeight());
            atomic_boom.pc_shot = true;
            atomic_boom.crash = true;
            atomic_boom.boom_after_crash(area_tmp);
            Smoke.defaultValues();
            draw_smoke = false;
        }
    }

    /**
     * Swaps the plane sprite for a blast placed 145 in from its right edge and 30 above its y. It
     * also stops the smoke and starts the 1.5 s countdown used in crash().
     */
    private void expl_bomber(float delta) {
        mSmoke.stop = true;
        draw_atomic_bomber = false;
        draw_expl_bomber = true;
        x_expl_bomber = x + res.tAtomic_bomber[0].getRegionWidth() - 145;
        y_expl_bomber = y + 30;
        timer_after_expl_bomber = true;
        if (Data._sound == 1) res.sRanen.play();
        // The listener hides the blast when the animation reports its end.
        mAnimExplBomber.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                draw_expl_bomber = false;
            }
        });
    }

    /**
     * The three blast helpers differ only in which flag and animation they drive; each listener
     * clears its own draw flag.
     */
    private void start_anim_explosion() {
        draw_rocket_expl = true;
        mAnimRocketExpl.setAnimation(7, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                draw_rocket_expl = false;
            }
        });

    }

    private void start_anim_explosion_2() {
        draw_rocket_expl_2 = true;
        mAnimRocketExpl_2.setAnimation(7, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                draw_rocket_expl_2 = false;
            }
        });
    }

    private void start_anim_explosion_3() {
        draw_rocket_expl_3 = true;
        mAnimRocketExpl_3.setAnimation(7, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                draw_rocket_expl_3 = false;
            }
        });
    }

    /**
     * The listener does nothing; the falling sprite stays visible until expl_bomber() clears
     * draw_atomic_bomber.
     */
    private void start_anim_fall_a_bomber() {
        mAnimFall.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
            }
        });
    }


    /**
     * Measures from the plane's left x plus its full original width. The bomb drops when that
     * point is 215 inside the area's right edge, and the roar plays once it is within area.x +
     * 355.
     */
    private void fly_and_boom(float delta) {

        if (one && x + res.tAtomic_bomber[0].originalWidth <= area.getX() + area.getWidth() - 215) {
            one = false;
            atomic_boom.pc_shot = true;
            atomic_boom.boom(area);
        }
        // For an area at x 400 and width 600, the bomb triggers at x + width <= 785 and the roar
        // at <= 755, so the bomb comes first.
        if (one2 && x + res.tAtomic_bomber[0].originalWidth <= area.getX() + 215 + 140) {
            one2 = false;
            if (Data._sound == 1) res.sRoaring.play();
        }
    }
}
