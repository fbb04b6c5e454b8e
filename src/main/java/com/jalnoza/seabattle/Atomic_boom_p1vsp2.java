/*
 * Plays the atomic-bomb sequence of the two-player game: a falling bomb with smoke, a white
 * full-screen flash, a shrinking fire, then the explosion animation with a smoke wave, cracked
 * glass and camera shake. boom or boom_after_crash starts it, and present must then be called
 * every frame inside an open batch. present runs update first, and the two move the stages forward
 * through timers and one-shot flags. When the flash begins, the scene is told of the hit once,
 * through atomic_boom_p1 or atomic_boom_p2 as chosen by p1_shot. default_values rearms the object
 * for another bomb.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Atomic_boom_p1vsp2 {
    MyGdxGame mg;
    Resources res;
    Data mData;
    Game_Player1vsPlayer2_Scene game_scene;

    private SmokeManager smoke_low;
    private AnimatedFrame mAnim_paper_smal,
            mAnim_explosion, mAnimFire;

    /**
     * Time_after_low_boom counts seconds after the falling-bomb animation ends, alpha is the flash
     * opacity, valueX_CAM is the shake offset that decays from 7, and scale_fire shrinks from 1 to
     * 0 and decides when the explosion starts.
     */
    private float x_expl, y_expl, x_paper_smal, y_paper_smal, x_paper_expl, y_paper_expl
            , Time_after_low_boom, alpha, alpha_smoke_wave = 1, deltaX_CAM, valueX_CAM = 7, TimeCamera, TimeFlash, scale_smoke_wave, scale_fire = 1, X_START_CAMERA, Y_START_CAMERA;

    /**
     * Each once flag lets a one-shot step run a single time per bomb: once for the shake start,
     * once2 for the explosion start, once3 for the fire sound, once4 for vibration and blast
     * sound, once5 for the scene callback and paper mark, once7 for the glass crack.
     */
    private boolean explosion = false, paper_smal = false, white_flash = false, timer_after_low_boom = false, fire = false,
    _smoke_low, once = true, once2 = true, once3 = true, once4 = true, once5 = true, timerCamera, timerFlash, smoke_wave = false,
    once7;

    private Rectangle area;

    private int width, height, _variant = 0;

    Color color;

    /**
     * Both are public and are read only once, when the flash starts; crash goes to the scene
     * callback and is then cleared.
     */
    public boolean crash = false, p1_shot = true;
    /**
     * Marks left by blasts; only each rectangle's x and y are used for drawing. default_values
     * does not clear these lists, so marks from earlier bombs keep being drawn.
     */
    ArrayList<Rectangle> tPaper_ExplList = new ArrayList<Rectangle>();
    ArrayList<Rectangle> tGlass_CrackedList = new ArrayList<Rectangle>();




    /**
     * The camera position here becomes the rest point that the shake offsets from; the paper mark
     * is drawn at 80% of its region size.
     */
    public Atomic_boom_p1vsp2(MyGdxGame mg,Game_Player1vsPlayer2_Scene game_scene) {
        this.once7 = true;
        this.mg = mg;
        this.res = mg.getResources();
        this.mData = mg.getData();
        this.game_scene = game_scene;
        mAnim_paper_smal = new AnimatedFrame(res.tPaper_small);
        mAnim_explosion = new AnimatedFrame(res.tExplosion);
        mAnimFire = new AnimatedFrame(res.tFire);
        mAnimFire.setAnimation(7, AnimatedFrame.AnimationMode.LOOP, -1, null);
        width = res.tPaper_Expl.getRegionWidth();
        height = res.tPaper_Expl.getRegionHeight();
        width *= 0.8F;
        height *= 0.8F;
        X_START_CAMERA = mg.getCamera().position.x;
        Y_START_CAMERA = mg.getCamera().position.y;
    }

    /**
     * Called only from present, so it ticks once per drawn frame; events are keyed on elapsed time
     * and on the explosion animation's frame index.
     */
    private void update(float deltaTime) {
        if (timer_after_low_boom) {
            Time_after_low_boom += deltaTime;
        }
        // The fire sound plays once, 0.9 s after the falling bomb finishes.
        if (once3 && Time_after_low_boom >= 0.9F) {
            once3 = false;
            if (mData._sound == 1) {
                res.sFire.play();
            }
        }
        // At 2.5 s the falling stage ends and the flash stage begins; the timer is cleared, so
        // this runs once.
        if (timer_after_low_boom && Time_after_low_boom >= 2.5) {
            paper_smal = false;
            timer_after_low_boom = false;
            white_flash = true;
            timerFlash = true;
            Time_after_low_boom = 0;
        }
        // The amplitude drops by 3 per second from 7, so the shake lasts about 2.3 s before the
        // camera is put back and timerCamera is cleared.
        if (timerCamera) {
            TimeCamera += deltaTime;
            valueX_CAM -= 3 * deltaTime;
            if (valueX_CAM <= 0) {
                setCameraStartPosition();
            }
        }
        // After a 0.1 s delay the camera is pushed to +valueX_CAM and -valueX_CAM on alternate
        // frames, with _variant toggling between 0 and 1.
        if (timerCamera && TimeCamera > 0.1F) {
            switch (_variant) {
                case 0:
                    deltaX_CAM = valueX_CAM;
                    break;
                case 1:
                    deltaX_CAM = -valueX_CAM;
                    break;
            }
            _variant = ++_variant % 2;
            camera_shake();
        }
        if (timerFlash) {
            TimeFlash += deltaTime;
        }
        // Explosion frame thresholds: at frame 6 one cracked-glass mark is stored, at frame 2 the
        // smoke wave starts, and at frame 1 vibration and the blast sound fire once.
        if (mAnim_explosion.getIndexFrame() >= 6 && once7) {
            once7 = false;
            tGlass_CrackedList.add(new Rectangle(x_paper_expl + res.tGlass_Cracked.offsetX - 30, y_paper_expl + res.tGlass_Cracked.offsetY - 30,
                    1, 1));
        }
        if (mAnim_explosion.getIndexFrame() >= 2) {
            smoke_wave = true;
        }
        if (mAnim_explosion.getIndexFrame() >= 1 && once4) {
            once4 = false;
            // Fixed vibration pattern; the -1 repeat index means it plays once.
            if (mData._vibro == 1) {
                Gdx.input.vibrate(new long[]{0, 150, 70, 200, 10, 100, 60, 200, 100, 300, 70, 70, 50, 250, 100, 120}, -1);
            }
            if (mData._sound == 1) {
                res.sAtomic_boom.play();
            }
        }
        if (fire) {
            scale_fire(deltaTime);
        }

    }

    /**
     * Draw order here is the layer order: bomb, smoke, paper marks, smoke wave, fire, explosion,
     * glass, and last the flash over everything.
     */
    public void present(SpriteBatch batch,float deltaTime) {

        update(deltaTime);

        //рисуем падение бомбы анимируем
        if (paper_smal) {
            batch.draw(mAnim_paper_smal.getKeyFrame(deltaTime), x_paper_smal + mAnim_paper_smal.getOffsetX(), y_paper_smal + mAnim_paper_smal.getOffsetY());
        }
        if (_smoke_low) {
            smoke_low.present(batch,deltaTime, x_paper_smal + 23, y_paper_smal + 15);
            smoke_low.stop = true;
        }
        for (int i = 0; i < tPaper_ExplList.size(); i++) {
            batch.draw(res.tPaper_Expl, tPaper_ExplList.get(i).getX(), tPaper_ExplList.get(i).getY(),
                    res.tPaper_Expl.getRegionWidth() / 2, res.tPaper_Expl.getRegionHeight() / 2,
                    width, height, 1, 1, 0);
        }
        //рисуем волну из дыма
        if (smoke_wave) {
            // The wave grows 4 scale units per second and fades 1.3 alpha per second, so it
            // vanishes after about 0.77 s; alpha is clamped at 0 rather than going negative.
            scale_smoke_wave += 4 * deltaTime;
            if ((alpha_smoke_wave - 1.3F * deltaTime) >= 0) {
                alpha_smoke_wave -= 1.3F * deltaTime;
            } else {
                alpha_smoke_wave = 0;
                smoke_wave = false;
            }
            // The batch tint is changed only around this draw and set back to alpha 1, so later
            // draws are not faded.
            color = batch.getColor();
            color.a = alpha_smoke_wave;
            batch.setColor(color);

            batch.draw(res.tSmoke_wave, area.getX() - 197 + res.tSmoke_wave.offsetX, area.getY() - 195 + res.tSmoke_wave.offsetY,
                    res.tSmoke_wave.getRegionWidth() / 2, res.tSmoke_wave.getRegionHeight() / 2,
                    res.tSmoke_wave.getRegionWidth(), res.tSmoke_wave.getRegionHeight(), scale_smoke_wave, scale_smoke_wave, 0);

            color.a = 1;
            batch.setColor(color);
        }
        //рисуем пожар
        if (fire) {
            // Scaled around the frame centre, so the fire shrinks in place over the area.
            batch.draw(mAnimFire.getKeyFrame(deltaTime), area.getX() - 58 + mAnimFire.getOffsetX(), area.getY() - 55 + mAnimFire.getOffsetY(),
                    mAnimFire.getFrameWidth() / 2, mAnimFire.getFrameHeight() / 2,
                    mAnimFire.getFrameWidth(), mAnimFire.getFrameHeight(), scale_fire, scale_fire, 0);
        }
        //рисуем взрыв анимируем
        if (explosion) {
            batch.draw(mAnim_explosion.getKeyFrame(deltaTime), x_expl + mAnim_explosion.getOffsetX(), y_expl + mAnim_explosion.getOffsetY());
        }
        //рисуем разбитое стекло
        for (int i = 0; i < tGlass_CrackedList.size(); i++) {
            batch.draw(res.tGlass_Cracked, tGlass_CrackedList.get(i).getX(), tGlass_CrackedList.get(i).getY());
        }
        //рисуем вспышку и завершаем всё
        if (white_flash) {
            // This block runs every frame of the flash stage; the smoke and Smoke's static
            // settings are reset each time, but the mark and callback are guarded by once5.
            _smoke_low = false;
            Smoke.defaultValues();
            Smoke.atomic_boom = false;
            if (once5) {
                once5 = false;
                tPaper_ExplList.add(new Rectangle(x_paper_expl + res.tPaper_Expl.offsetX, y_paper_expl + res.tPaper_Expl.offsetY,
                        1, 1));
                // Only one player's handler learns of the hit; crash is cleared so a later bomb
                // does not inherit it.
                if(p1_shot){
                    game_scene.atomic_boom_p1(area, crash);
                }else {
                    game_scene.atomic_boom_p2(area, crash);
                }
                crash = false;
            }
            // Fire starts with the flash; scale_fire reaches 0 only once the fire has burnt out,
            // so a finished fire is not restarted.
            if (scale_fire > 0) fire = true;

            // For the first 0.5 s the flash is fully opaque; then it fades at 0.3 per second,
            // about 3.3 s to zero. The shake starts when alpha drops below 0.9, about 0.33 s into
            // the fade.
            if (TimeFlash > 0.5) {
                timerFlash = false;
                if ((alpha - 0.3F * deltaTime) >= 0) {
                    alpha -= 0.3F * deltaTime;
                } else {
                    alpha = 0;
                    white_flash = false;
                }
                if (alpha < 0.9 && once) {
                    once = false;
                    timerCamera = true;
                }
                //выставляем прозрачность
                color = batch.getColor();
                color.a = alpha;
                batch.setColor(color);
            }

            // Drawn at 1024x600 so it covers the whole virtual screen.
            batch.draw(res.tWhite_flash, 0 + res.tWhite_flash.offsetX, 0 + res.tWhite_flash.offsetY,
                    res.tWhite_flash.getRegionWidth() / 2, res.tWhite_flash.getRegionHeight() / 2,
                    1024, 600, 1, 1, 0);
            // Alpha is restored only when the fade branch above changed it.
            if (TimeFlash > 0.5) {
                //возвращаем прозрачность
                color.a = 1;
                batch.setColor(color);
            }
        }
    }

    /**
     * Skips the falling bomb and goes straight to the flash, with the paper mark at the same
     * offsets as boom; the falling-bomb fields are left as they are because that stage is not
     * drawn.
     */
    public void boom_after_crash(Rectangle area) {
        this.area = area;
        alpha = 1;
        white_flash = true;
        timerFlash = true;
        x_paper_expl = area.getX() - 16;
        y_paper_expl = area.getY() - 32;
    }

    /**
     * Starts the full sequence. Example: area at (100, 200) draws the falling bomb at (180, 280)
     * and places the paper mark base at (84, 168). When the falling animation ends, the listener
     * starts the post-fall timer and the smoke with atomic-boom settings, and update moves on to
     * the flash at 2.5 s.
     */
    public void boom(Rectangle area) {
        this.area = area;
        alpha = 1;
        if (mData._sound == 1) {
            res.sPaper_small.play();
        }

        x_paper_smal = area.getX() + 80;
        y_paper_smal = area.getY() + 80;
        x_paper_expl = area.getX() - 16;
        y_paper_expl = area.getY() - 32;


        mAnim_paper_smal.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                timer_after_low_boom = true;
                smoke_low = new SmokeManager(res.textureAtlas_Smoke, 2);
                smoke_low.countTime = 3;
                _smoke_low = true;
                Smoke.speed_alpha = 0.7F;
                Smoke.speed_scale = 45;
                Smoke.atomic_boom = true;
            }
        });
        paper_smal = true;
    }


    /**
     * Places the explosion frames at -195, -185 from the area. When the animation ends it hides
     * the explosion and clears the static active flag on both bomber classes.
     */
    private void boom_after_flash(Rectangle area) {
        x_expl = area.getX() - 195;
        y_expl = area.getY() - 185;
        mAnim_explosion.setAnimation(4, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

                explosion = false;
                Atomic_bomber_P1.active = false;
                Atomic_bomber_P2.active = false;
            }
        });
        explosion = true;
    }

    /**
     * The fire shrinks 0.4 per second from 1. It reaches 0.7 after 0.75 s, which launches the
     * explosion once, and 0 after 2.5 s, which stops drawing it.
     */
    private void scale_fire(float deltaTime) {
        scale_fire += -deltaTime * 0.4;
        if (scale_fire <= 0.7 && once2) {
            once2 = false;
            boom_after_flash(area);
        }
        if (scale_fire <= 0) {
            fire = false;
        }
    }

    /**
     * Only x is offset from the stored rest point; y stays fixed.
     */
    private void camera_shake() {
        mg.getCamera().position.set(X_START_CAMERA + deltaX_CAM, Y_START_CAMERA, 0);
        mg.getCamera().update();
    }

    private void setCameraStartPosition() {
        mg.getCamera().position.set(X_START_CAMERA, Y_START_CAMERA, 0);
        mg.getCamera().update();
        timerCamera = false;
    }

    /**
     * Rearms all timers and flags and recreates the three animations so their frame state starts
     * over. The camera rest point is read again here, so the camera should be at rest when this is
     * called.
     */
    public void default_values() {
        x_expl = 0;
        y_expl = 0;
        explosion  = false;
        paper_smal = false;
        x_paper_smal = 0;
        y_paper_smal = 0;
        x_paper_expl = 0;
        y_paper_expl = 0;
        white_flash  = false;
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
        X_START_CAMERA = 0;
        Y_START_CAMERA = 0;
        deltaX_CAM = 0;
        valueX_CAM = 7;
        timerCamera  = false;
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
        p1_shot = true;
        once7 = true;

        mAnim_paper_smal = new AnimatedFrame(res.tPaper_small);
        mAnim_explosion = new AnimatedFrame(res.tExplosion);
        mAnimFire = new AnimatedFrame(res.tFire);
        mAnimFire.setAnimation(7, AnimatedFrame.AnimationMode.LOOP, -1, null);
        width = res.tPaper_Expl.getRegionWidth();
        height = res.tPaper_Expl.getRegionHeight();
        width *= 0.8F;
        height *= 0.8F;
        X_START_CAMERA = mg.getCamera().position.x;
        Y_START_CAMERA = mg.getCamera().position.y;
    }

}
