/*
 * Plays a multi-stage nuclear blast effect for the Bluetooth game. boom starts a small paper
 * animation; when it ends, a low smoke and a timer run until, 2.5 s later, a white flash begins
 * (boom_after_crash jumps straight to the flash). The flash reports the hit once to the player 1
 * or player 2 scene chosen by numScene, lights a shrinking fire, and as it fades starts a decaying
 * horizontal camera shake. The shrinking fire launches the big explosion, whose frames trigger
 * vibration, sound, an expanding smoke ring and a cracked glass mark. present must run every
 * frame, because it calls update and so drives every timer.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

/**
 класс для отрисовки взрыва ядерной бомбы в мультиплеере bluetooth
 **/

public class Atomic_boom_bl {
    /**
     * Created only when the small paper animation ends; it is drawn while _smoke_low is set.
     */
    private SmokeManager smoke_low;
    private boolean explosion = false;
    private boolean paper_smal = false;
    private boolean white_flash = false;
    private boolean timer_after_low_boom = false;
    private boolean timerCamera;
    private boolean timerFlash;
    /**
     * Seconds since the small paper animation ended: at 0.9 the fire sound plays, and at 2.5 the
     * white flash takes over.
     */
    private float Time_after_low_boom;
    private Rectangle area;
    /**
     * Only alpha_smoke_wave gets 1.0f here, so alpha starts at 0 until boom or boom_after_crash
     * sets it to 1.
     */
    private float alpha,alpha_smoke_wave = 1.0f;

    Game_bluetooth_P1_Scene game_scene_p1;
    Game_bluetooth_P2_Scene game_scene_p2;
    private AnimatedFrame mAnim_paper_smal;
    private AnimatedFrame mAnim_explosion;
    private AnimatedFrame mAnimFire;

    private float x_expl,y_expl;
    private float x_paper_smal,y_paper_smal;
    private float x_paper_expl,y_paper_expl;

    /**
     * Size of each scattered paper mark, which is 80% of the region truncated to int; a 101 px
     * wide region gives 80.
     */
    private int width,height;

    private boolean once = true;
    private boolean once2 = true;
    private boolean once3 = true;
    private boolean once4 = true;
    private boolean once5 = true;

    /**
     * Camera position taken when the object is built or reset; every shake offset is relative to
     * it, and the shake ends by returning here.
     */
    private float X_START_CAMERA,Y_START_CAMERA;
    private float deltaX_CAM;
    /**
     * Shake amplitude, which decays by 3 per second, so 7 reaches 0 after about 2.33 s.
     */
    private float valueX_CAM = 7.0f;
    private float TimeCamera;
    private float TimeFlash;
    /**
     * Toggles between 0 and 1 so that successive shake frames swing right, then left.
     */
    private int _variant = 0;
    Color color;
    Resources res;
    Data mData;
    MyGdxGame mg;
    private float scale_fire = 1.0f;
    private boolean fire = false;
    private boolean smoke_wave = false;
    private float scale_smoke_wave = 0.0f;
    private boolean _smoke_low = false;
    /**
     * Passed to the scene callback on the single report, then cleared.
     */
    public boolean crash = false;
    /**
     * When set, the scene's atomic_boom_send is called instead of atomic_boom_p1 or
     * atomic_boom_p2.
     */
    public boolean send_shot = false;
    /**
     * Only x and y of these rectangles are used, as draw positions; the 1x1 size is ignored.
     */
    ArrayList<Rectangle> tPaper_ExplList = new ArrayList<Rectangle>();
    ArrayList<Rectangle> tGlass_CrackedList = new ArrayList<Rectangle>();
    private boolean once7 = true;

    public Atomic_boom_bl(MyGdxGame mg, int numScene) {
        this.mg = mg;
        res = mg.getResources();
        mData = mg.getData();
        this.numScene = numScene;

        mAnim_paper_smal = new AnimatedFrame(res.tPaper_small);
        mAnim_explosion  = new AnimatedFrame(res.tExplosion);
        mAnimFire        = new AnimatedFrame(res.tFire);

        // The fire gets a repeat count of -1 and no end listener; it is removed by scale_fire
        // reaching 0, not by the animation ending.
        mAnimFire.setAnimation(7,AnimatedFrame.AnimationMode.LOOP, -1, null);

        width = res.tPaper_Expl.getRegionWidth();
        height = res.tPaper_Expl.getRegionHeight();
        width *= 0.8f;
        height *= 0.8f;

        X_START_CAMERA = mg.getCamera().position.x;
        Y_START_CAMERA = mg.getCamera().position.y;
    }

    public void set_game_scene_p1(Game_bluetooth_P1_Scene game_scene) {
        this.game_scene_p1 = game_scene;
    }

    public void set_game_scene_p2(Game_bluetooth_P2_Scene game_scene) {
        this.game_scene_p2 = game_scene;
    }

    /**
     * 1 reports to game_scene_p1 and 2 to game_scene_p2, so the matching setter must be called
     * before the flash; any other value reports nothing.
     */
    private int numScene;

    private void update(float delta){
        if(timer_after_low_boom)
        Time_after_low_boom += delta;

        // Time_after_low_boom stays 0 until the paper ends, so the fire sound comes 0.9 s after
        // that, once.
        if(once3&&Time_after_low_boom >= 0.9f){
            once3 = false;
            if(Data._sound == 1) {
                res.sFire.play();
            }
        }

        // The reset to 0 keeps this hand-over from repeating.
        if(timer_after_low_boom&&Time_after_low_boom >= 2.5){
            paper_smal = false;
            timer_after_low_boom = false;
            white_flash = true;
            timerFlash = true;
            Time_after_low_boom = 0;
        }

        if(timerCamera){
            TimeCamera += delta;
            valueX_CAM -= 3*delta;
            // Resetting the camera clears timerCamera before the check below, so no shake frame
            // follows.
            if(valueX_CAM <= 0) {
                setCameraStartPosition();
            }
        }
        // No shake for the first 0.1 s; after that the camera jumps every frame to the alternating
        // offset.
        if(timerCamera&&TimeCamera > 0.1f){
            switch (_variant){
                case 0:
                    deltaX_CAM = valueX_CAM;
                    break;
                case 1:
                    deltaX_CAM = -valueX_CAM;
                    break;
            }
            _variant = (_variant+1) % 2;
            camera_shake();
        }

        if(timerFlash)
            TimeFlash += delta;

        // One cracked glass mark, placed once the explosion reaches frame 6.
        if(mAnim_explosion.getIndexFrame() >= 6&&once7) {
            once7 = false;
            tGlass_CrackedList.add( new Rectangle(x_paper_expl+res.tGlass_Cracked.offsetX-30,
                    y_paper_expl+res.tGlass_Cracked.offsetY-30, 1.0f, 1.0f));
        }
        // Re-set on every update while the explosion index is at least 2.
        if(mAnim_explosion.getIndexFrame() >= 2){
            smoke_wave = true;
        }

        // At frame 1, one time only: a vibration pattern of alternating wait and buzz durations in
        // ms, with repeat -1 meaning no repeat, and the blast sound.
        if(mAnim_explosion.getIndexFrame() >= 1&&once4){
            once4 = false;
            if(mData._vibro == 1)
                Gdx.input.vibrate(new long[]{0, 150, 70, 200, 10, 100, 60, 200, 100, 300, 70, 70, 50, 250, 100, 120}, -1);
            if(Data._sound == 1)
                res.sAtomic_boom.play();
        }

        if(fire)
            scale_fire(delta);
    }

    /**
     * Layers are drawn in the order written, so the explosion covers the fire and smoke, and the
     * white flash covers everything.
     */
    public void present(SpriteBatch batch, float delta){
            update(delta);

        if(paper_smal){
            batch.draw( mAnim_paper_smal.getKeyFrame(delta),
                    x_paper_smal+mAnim_paper_smal.getOffsetX(),
                    y_paper_smal+mAnim_paper_smal.getOffsetY());
        }
        if(_smoke_low){
            smoke_low.present(batch, delta, x_paper_smal+23, y_paper_smal+15);
            smoke_low.stop = true;
        }

        for (int i = 0; i < tPaper_ExplList.size(); i++) {
            batch.draw(res.tPaper_Expl, tPaper_ExplList.get(i).getX(),
                    tPaper_ExplList.get(i).getY(), res.tPaper_Expl.getRegionWidth()/2,
                    res.tPaper_Expl.getRegionHeight()/2,
                    width,height, 1, 1, 0);
        }

        // Scale grows by 4 per second while alpha falls by 1.3; from 1, alpha hits 0 after about
        // 0.77 s, when the scale is about 3.1. The clamp keeps alpha from going negative.
        if(smoke_wave){
            scale_smoke_wave+=4*delta;
                if(alpha_smoke_wave-1.3f*delta >= 0){
                    alpha_smoke_wave -= 1.3f*delta;
                }else{
                    alpha_smoke_wave = 0;
                    smoke_wave = false;
                }
                color = batch.getColor();
                color.a = alpha_smoke_wave;
                batch.setColor(color);

                    // The origin is half the region, so the ring grows around its centre.
                    batch.draw(res.tSmoke_wave, area.getX()-197 + res.tSmoke_wave.offsetX,
                            area.getY()-195 + res.tSmoke_wave.offsetY, res.tSmoke_wave.getRegionWidth()/2
                            , res.tSmoke_wave.getRegionHeight()/2,
                            res.tSmoke_wave.getRegionWidth(), res.tSmoke_wave.getRegionHeight(), scale_smoke_wave, scale_smoke_wave, 0);
                // Alpha goes back to 1 so the layers after this one are drawn opaque.
                color.a = 1;
                batch.setColor(color);

        }

        if(fire){
            batch.draw(mAnimFire.getKeyFrame(delta), area.getX()-58+mAnimFire.getOffsetX(),
                    area.getY()-55+mAnimFire.getOffsetY(), mAnimFire.getFrameWidth() /2
                    , mAnimFire.getFrameHeight()/2,
                    mAnimFire.getFrameWidth(), mAnimFire.getFrameHeight(), scale_fire, scale_fire, 0);
        }

        if(explosion){
            batch.draw( mAnim_explosion.getKeyFrame(delta),
                    x_expl+mAnim_explosion.getOffsetX(),
                    y_expl+mAnim_explosion.getOffsetY());
        }

        for (int i = 0; i < tGlass_CrackedList.size(); i++) {
            batch.draw(res.tGlass_Cracked, tGlass_CrackedList.get(i).getX(),tGlass_CrackedList.get(i).getY());
        }

        // While the flash shows, the low smoke is switched off and the shared Smoke settings are
        // reset on every frame.
        if(white_flash){
            _smoke_low = false;
            Smoke.defaultValues();
            Smoke.atomic_boom = false;
            // The hit is reported and the paper mark added only on the first flash frame.
            if(once5){
                once5 = false;
                tPaper_ExplList.add( new Rectangle(x_paper_expl+res.tPaper_Expl.offsetX,
                        y_paper_expl+res.tPaper_Expl.offsetY, 1.0f, 1.0f));
                switch (numScene){
                    case 1:
                        if(!send_shot)
                        game_scene_p1.atomic_boom_p1(area, crash);
                        else
                            game_scene_p1.atomic_boom_send(area, crash);
                        break;
                    case 2:
                        if(!send_shot)
                            game_scene_p2.atomic_boom_p2(area, crash);
                        else
                            game_scene_p2.atomic_boom_send(area, crash);
                        break;
                }
                crash = false;
            }
            // The fire starts with the flash; once scale_fire has reached 0, this never relights
            // it.
            if (scale_fire > 0) fire = true;
            // For the first 0.5 s the flash uses the batch's current colour. After that TimeFlash
            // stops growing, stays above 0.5 and this branch runs every frame. Alpha falls by 0.3
            // per second: going from 1 to 0.9 takes about 0.33 s and starts the camera shake, and
            // reaching 0 takes about 3.3 s.
            if(TimeFlash>0.5){
            timerFlash = false;
            if(alpha-0.3f*delta >= 0){
                alpha -= 0.3f*delta;
            }else{
                alpha = 0;
                white_flash = false;
            }
            if(alpha < 0.9&&once){
                once = false;
                timerCamera = true;
            }
                color = batch.getColor();
                color.a = alpha;
                batch.setColor(color);
            }
                // Drawn as a 1024x600 quad from the screen origin.
                batch.draw(res.tWhite_flash, 0 + res.tWhite_flash.offsetX,
                        0 + res.tWhite_flash.offsetY, res.tWhite_flash.getRegionWidth()/2
                        , res.tWhite_flash.getRegionHeight()/2,
                        1024, 600, 1, 1, 0);
            // Alpha is restored only when it was changed above.
            if(TimeFlash>0.5) {
            color.a = 1;
            batch.setColor(color);
            }
        }
    }

    /**
     * Skips the small paper stage: the flash starts at full alpha on the next present, and the
     * fire and explosion follow from it.
     */
    public void boom_after_crash(Rectangle area){
        this.area = area;
        alpha = 1;
        white_flash = true;
        timerFlash = true;
        x_paper_expl = area.getX()-16;
        y_paper_expl = area.getY()-32;
    }

    public void boom(Rectangle area){
        this.area = area;
        alpha = 1;
        if(Data._sound == 1)
            res.sPaper_small.play();
        // The small paper sits 80 px up and right of the area; the paper mark sits 16 px left and
        // 32 px down.
        x_paper_smal = area.getX() + 80;
        y_paper_smal = area.getY() + 80;
        x_paper_expl = area.getX()-16;
        y_paper_expl = area.getY()-32;

        // The listener runs once the single play ends.
        mAnim_paper_smal.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                timer_after_low_boom = true;
                smoke_low =  new SmokeManager(res.textureAtlas_Smoke,2.0f);
                smoke_low.countTime = 3.0f;
                _smoke_low = true;

                // Static Smoke settings shared by every Smoke; the white flash resets them.
                Smoke.speed_alpha = 0.7f;
                Smoke.speed_scale = 45.0f;
                Smoke.atomic_boom = true;
            }
        });
        paper_smal = true;
    }

    /**
     * Places the big explosion 195 px left and 185 px below the area, which lines it up with the
     * smoke ring's offsets.
     */
    private void boom_after_flash(Rectangle area){
        x_expl = area.getX()-195;
        y_expl = area.getY()-185;

        mAnim_explosion.setAnimation(4, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                explosion = false;

                // On the explosion's end both bomber classes' static active flags are cleared.
                Atomic_bomber_P1_bl.active = false;
                Atomic_bomber_P2_bl.active = false;
            }
        });
        explosion = true;
    }

    /**
     * Shrinks by 0.4 per second: starting from 1, it reaches 0.7 after 0.75 s, which starts the
     * explosion once, and reaches 0 after 2.5 s, which hides the fire.
     */
    private void scale_fire(float delta){
        scale_fire -= delta*0.4;
        if(scale_fire <= 0.7&&once2) {
            once2 = false;
            boom_after_flash(area);
        }
        if(scale_fire<=0)
            fire = false;
    }

    /**
     * Moves only on x; y and the z of 0 stay fixed.
     */
    private void camera_shake(){
        mg.getCamera().position.set(X_START_CAMERA+deltaX_CAM, Y_START_CAMERA, 0);
        mg.getCamera().update();
    }

    private void setCameraStartPosition(){
        mg.getCamera().position.set(X_START_CAMERA, Y_START_CAMERA, 0);
        mg.getCamera().update();
        timerCamera = false;
    }

    /**
     * Prepares for the next bomb. The animations are recreated to drop old frame positions and
     * listeners, and the camera start is read again, so this should be called while the camera is
     * at rest.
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
        alpha_smoke_wave = 1.0f;
        once = true;
        once2 = true;
        once3 = true;
        once4 = true;
        once5 = true;
        X_START_CAMERA = 0;
        Y_START_CAMERA = 0;
        deltaX_CAM = 0;
        valueX_CAM = 7.0f;
        timerCamera = false;
        TimeCamera = 0;
        timerFlash = false;
        TimeFlash = 0;
        _variant = 0;
        color = null;
        scale_fire = 1.0f;
        fire = false;
        smoke_wave = false;
        scale_smoke_wave = 0.0f;
        crash = false;
        send_shot = false;
        once7 = true;

        mAnim_paper_smal = new AnimatedFrame(res.tPaper_small);
        mAnim_explosion  = new AnimatedFrame(res.tExplosion);
        mAnimFire        = new AnimatedFrame(res.tFire);

        mAnimFire.setAnimation(7,AnimatedFrame.AnimationMode.LOOP, -1, null);

        width = res.tPaper_Expl.getRegionWidth();
        height = res.tPaper_Expl.getRegionHeight();
        width *= 0.8f;
        height *= 0.8f;

        X_START_CAMERA = mg.getCamera().position.x;
        Y_START_CAMERA = mg.getCamera().position.y;
    }
}
