/*
 * Animates the bomber that carries out an atomic strike on a chosen area: it either reaches the
 * area and sets off the boom, or is shot down by air defence on the way. go() puts the plane on
 * the area's row, checks the shared air-defence list and picks one of the two paths. update then
 * advances the flight each frame unless the pause popup is open, using one-shot flags to start
 * sounds, the rocket, explosions, smoke and the fall in order. present draws whichever parts those
 * flags enable, and each path ends with a call into Atomic_boom, either boom or boom_after_crash.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Atomic_bomber {

    public static boolean active = false;

    /**
     * The plane starts off-screen on the left and moves right at speed_atomic_bomber px/s: 250
     * normally, 200 when a crash is planned. X_START_ROCKET is the plane x at which the rocket is
     * launched.
     */
    private final float X_START = -250;
    private float X_START_ROCKET = -100;
    private float speed_atomic_bomber = 250;
    private boolean fly = false;

    /**
     * One-shot latches: each starts true and is cleared the first time its event fires, so the
     * event is not repeated on later frames.
     */
    private boolean one = true, one2 = true;
    private boolean draw_rocket = false;
    private boolean one3 = true, one4 = true;
    private boolean one_expl_2 = true, one_expl_3 = true;
    private boolean timer_expl = false;
    private float TimeExpl;
    private boolean draw_rocket_expl = false;
    private boolean draw_rocket_expl_2 = false;
    private boolean draw_rocket_expl_3 = false;
    private boolean fall = false;
    private float scale = 1;
    private boolean draw_atomic_bomber = true;
    private boolean one5 = true, one6 = true;
    private boolean draw_expl_bomber = false;
    private boolean timer_after_expl_bomber = false;
    private float Time_after_expl_bomber;
    private boolean draw_smoke = false;

    private SmokeManager mSmoke;

    MyGdxGame mg;
    Resources res;
    Data mData;

    Atomic_boom atomic_boom;

    private float x, y, x_rocket, y_rocket;

    private AnimatedFrame mAnimRocket;
    private AnimatedFrame mAnimRocketExpl;
    private AnimatedFrame mAnimRocketExpl_2;
    private AnimatedFrame mAnimRocketExpl_3;
    private AnimatedFrame mAnimFall;
    private AnimatedFrame mAnimExplBomber;

    private float x_Smoke, y_Smoke;

    private Rectangle area;

    private boolean crash;

    public Atomic_bomber(MyGdxGame mg, Atomic_boom atomic_boom) {

        this.mg = mg;
        res = mg.getResources();
        mData = mg.getData();

        this.atomic_boom = atomic_boom;

        x = X_START;

        // The rocket enters from the right at x 1024 and flies left.
        x_rocket = 1024;

        mAnimRocket = new AnimatedFrame(res.tRocket);
        mAnimRocket.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, -1, null);

        mAnimRocketExpl = new AnimatedFrame(res.tRocket_Expl);

        mAnimRocketExpl_2 = new AnimatedFrame(res.tRocket_Expl);

        mAnimRocketExpl_3 = new AnimatedFrame(res.tRocket_Expl);

        mAnimFall = new AnimatedFrame(res.tAtomic_bomber);

        mAnimExplBomber = new AnimatedFrame(res.textureAtlasBoom);

    }

    private void update(float deltaTime) {
        if (!GameScene.isPopupPause) {

            if (fly) {
                if (!crash)
                    fly_and_boom(deltaTime);
                else
                    crash(deltaTime);

                // The plane moves after the path logic, so the thresholds are tested against the
                // previous frame's position.
                x += speed_atomic_bomber * deltaTime;
            }
        }
    }

    public void present(SpriteBatch batch, float deltaTime) {
        update(deltaTime);

        if (fly) {
            if (draw_atomic_bomber) {
                if (!fall)
                    batch.draw(res.tAtomic_bomber[0], x + res.tAtomic_bomber[0].offsetX,
                            y + res.tAtomic_bomber[0].offsetY);
                else
                    batch.draw(mAnimFall.getKeyFrame(deltaTime),
                            x + mAnimFall.getOffsetX(), y + mAnimFall.getOffsetY(),
                            mAnimFall.getFrameWidth() / 2,
							mAnimFall.getFrameHeight() / 2,
                            mAnimFall.getFrameWidth(),
							mAnimFall.getFrameHeight(), scale, scale, 0);
            }
            if (draw_expl_bomber) {

                batch.draw(mAnimExplBomber.getKeyFrame(deltaTime),
                        x_expl_bomber + mAnimExplBomber.getOffsetX(),
                        y_expl_bomber + mAnimExplBomber.getOffsetY());

            }
            if (draw_rocket) {
                float x = x_rocket + mAnimRocket.getOffsetX();
                float y = y_rocket + mAnimRocket.getOffsetY();
                // Rotated 180 degrees about its centre, so the rocket sprite faces left toward the
                // plane.
                batch.draw(mAnimRocket.getKeyFrame(deltaTime), x, y, mAnimRocket.getFrameWidth() / 2,
                        mAnimRocket.getFrameHeight() / 2,
                        mAnimRocket.getFrameWidth(), mAnimRocket.getFrameHeight(),
                        1, 1, 180);
            }
            if (draw_rocket_expl) {
                batch.draw(mAnimRocketExpl.getKeyFrame(deltaTime),
                        x_expl + mAnimRocketExpl.getOffsetX(),
                        y_expl + mAnimRocketExpl.getOffsetY());

            }
            if (draw_rocket_expl_2) {
                // The second and third bursts are drawn from x_expl/y_expl with small fixed
                // offsets (-20, +20 and +10, -20), so the three bursts form a cluster.
                batch.draw(mAnimRocketExpl_2.getKeyFrame(deltaTime),
                        (x_expl + mAnimRocketExpl_2.getOffsetX()) - 20,
                        y_expl + mAnimRocketExpl_2.getOffsetY() + 20);

            }
            if (draw_rocket_expl_3) {
                batch.draw(mAnimRocketExpl_3.getKeyFrame(deltaTime),
                        (x_expl + mAnimRocketExpl_3.getOffsetX()) + 10,
                        y_expl + mAnimRocketExpl_3.getOffsetY() - 20);

            }
            // mSmoke is null until fly_rocket creates it, and draw_smoke is set only after that.
            // The smoke follows the plane, 28 px right of x and 18 px below its vertical middle.
            if (draw_smoke) {

                x_Smoke = x + 28;
                y_Smoke = y + res.tAtomic_bomber[0].getRegionHeight() / 2 - 18;
                mSmoke.present(batch,deltaTime,x_Smoke,y_Smoke);
            }
        }
    }

    public void go(Rectangle area) {
        if (Data._sound == 1)
            res.sBomberGo.play();

        atomic_boom.default_values();
        this.area = area;

        fly = true;
        active = true;
        // The plane flies 15 px above the square's bottom edge.
        y = area.getY() + 15;

        // check_crash runs after area is stored because it reads it.
        check_crash();

        if (crash) {
            // Centres the rocket vertically on the plane, using integer halves of the region
            // heights.
            y_rocket = y + res.tAtomic_bomber[0].getRegionHeight() / 2
                    - res.tRocket[0].getRegionHeight() / 2;
            speed_atomic_bomber = 200;
        }
    }

    /**
     * Each air-defence entry is widened into a band across the full field width (x 559, 430 px)
     * and 86 px tall from the entry's y. The test point is 10 px in and 100 px up from the
     * square's corner, near its vertical middle. Example: an entry at y 115 covers 115..201, so a
     * square at y 29 tests y 129 and crashes.
     */
    private void check_crash() {
        crash = false;

        int i = 0;
        int i_del = -1;
        for (Rectangle air_def : mData.AirDefPC_List) {

            Rectangle tempAD = new Rectangle(559,
                    air_def.getY(), 430, 86);

            if (tempAD.contains(area.getX() + 10, area.getY() + 100)) {
                crash = true;
                i_del = i;
            }
            i++;
        }
        // When several bands match, only the last one in list order is removed. The removal
        // happens after the loop because removing from an ArrayList inside a for-each over it can
        // throw ConcurrentModificationException.
        if (i_del != -1)
            mData.AirDefPC_List.remove(i_del);
    }

    private void crash(float deltaTime) {

        if (one3) {

            // Starting from -250 at 200 px/s, the plane reaches -100 after 0.75 s.
            if (x >= X_START_ROCKET) { // кидаем ракету
                one3 = false;

                draw_rocket = true;
            }
        }

        fly_rocket(deltaTime);

        if (fall)
            fall(deltaTime);

        if (timer_after_expl_bomber)
            Time_after_expl_bomber += deltaTime;

        if (one6 && timer_after_expl_bomber) {
            // Time_after_expl_bomber starts at 0 and only grows, so this check passes on the same
            // update in which expl_bomber started the timer, playing the fire sound once.
            if (Time_after_expl_bomber >= 0) {
                one6 = false;
                if (Data._sound == 1)
                    res.sFire.play();
            }
        }


        // 1.5 s after the plane explodes, the crash hands over to Atomic_boom with a rectangle
        // that keeps the target's y and size but moves x to 387. The smoke is reset at the same
        // time.
        if (timer_after_expl_bomber && Time_after_expl_bomber >= 1.5) {
            timer_after_expl_bomber = false;

            Rectangle area_tmp = new Rectangle(387,
                    area.getY(), area.getWidth(), area.getHeight());
            atomic_boom.crash = true;
            atomic_boom.boom_after_crash(area_tmp);

            Smoke.defaultValues();
            draw_smoke = false;
        }
    }

    private void fall(float deltaTime) {
        // Scale drops by 0.4 per second, reaching 0.4 after 1.5 s of falling. Speed drops from 200
        // by 100 per second, reaching 50 at that point, and is floored at 20 so the plane keeps
        // moving right.
        scale -= 0.4 * deltaTime;
        speed_atomic_bomber -= 100 * deltaTime;

        if (speed_atomic_bomber <= 20)
            speed_atomic_bomber = 20;

        if (scale <= 0.4 && one5) {
            one5 = false;
            expl_bomber(deltaTime);
        }

    }

    private float x_expl_bomber, y_expl_bomber;

    /**
     * Replaces the plane with its explosion 30 px up and right of it, and starts the countdown
     * that crash() reads. mSmoke already exists here because fall is set only after fly_rocket
     * created it.
     */
    private void expl_bomber(float deltaTime) {
        mSmoke.stop = true;

        draw_atomic_bomber = false;
        draw_expl_bomber = true;
        x_expl_bomber = x + 30;
        y_expl_bomber = y + 30;

        timer_after_expl_bomber = true;

        if (Data._sound == 1)
            res.sRanen.play();

        mAnimExplBomber.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {

            @Override
            public void OnEndAnimation() {
                draw_expl_bomber = false;
            }

        });


    }

    private void startAnimFall() {

        mAnimFall.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {

            @Override
            public void OnEndAnimation() {


            }
        });
    }

    /**
     * Once launched, the rocket moves left at 400 px/s while the plane moves right at 200 px/s, so
     * the gap shrinks by 600 px each second.
     */
    private void fly_rocket(float deltaTime) {

        if (draw_rocket)
            x_rocket -= 400 * deltaTime;

        // The hit happens when the rocket is less than one plane width ahead of the plane. This
        // check also runs before launch, but x_rocket stays at 1024 until then.
        if (x_rocket - x < res.tAtomic_bomber[0].getRegionWidth() && one4) {
            one4 = false;

            mSmoke = new SmokeManager(res.textureAtlas_Smoke,0.2f);
            draw_smoke = true;
            Smoke.speed_alpha = 0.4f;

            rocket_explosion();
        }

        // Called on every crash frame, even before the hit. It does nothing until draw_rocket_expl
        // and timer_expl are set.
        rorocket_explosion_2(deltaTime);
    }

    private void rocket_explosion() {
        draw_rocket = false;
        draw_rocket_expl = true;
        // The first burst is placed 20 px left of and 30 px below the rocket's position.
        x_expl = x_rocket - 20;
        y_expl = y_rocket - 30;

        startAnimFall();
        fall = true;
        if (Data._sound == 1) {
            res.sBomberGo.stop();
            res.sAirDefense.play();
            res.sRoaring.play();
        }

        timer_expl = true;

        mAnimRocketExpl.setAnimation(7, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {

            @Override
            public void OnEndAnimation() {
                draw_rocket_expl = false;

            }
        });

    }

    private float x_expl, y_expl;

    /**
     * Staggers two extra bursts at 0.3 s and 0.6 s after the hit. All three are drawn from x_expl,
     * which drifts right at 100 px/s while the first burst is visible. The third burst's end
     * listener stops the timer and sets TimeExpl back to zero.
     */
    private void rorocket_explosion_2(float deltaTime) {

        if (draw_rocket_expl)
            x_expl += 100 * deltaTime;

        if (timer_expl) {
            TimeExpl += deltaTime;
        }

        if (timer_expl && one_expl_2) {
            if (TimeExpl > 0.3) {
                one_expl_2 = false;
                draw_rocket_expl_2 = true;

                mAnimRocketExpl_2.setAnimation(7, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {

                    @Override
                    public void OnEndAnimation() {
                        draw_rocket_expl_2 = false;

                    }
                });
            }
        }
        if (timer_expl && one_expl_3) {
            if (TimeExpl > 0.6) {
                one_expl_3 = false;
                draw_rocket_expl_3 = true;

                mAnimRocketExpl_3.setAnimation(7, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {

                    @Override
                    public void OnEndAnimation() {
                        draw_rocket_expl_3 = false;
                        timer_expl = false;
                        TimeExpl = 0;
                    }
                });
            }
        }

    }

    /**
     * Path with no air defence: the roar starts once the plane is 140 px short of the square's
     * left edge, and the boom fires when the plane passes the square's right edge (x + 215).
     * Example: a square at x 602 gives the roar at 462 and the boom at 817.
     */
    private void fly_and_boom(float deltaTime) {
        if (one) {
            if (x >= area.getX() + 215) {
                one = false;

                atomic_boom.boom(area);
            }
        }

        if (one2) {
            if (x >= area.getX() - 140) {
                one2 = false;
                if (Data._sound == 1)
                    res.sRoaring.play();
            }
        }

    }
}
