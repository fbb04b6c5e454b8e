/*
 * Runs the startup loading screen. The constructor loads a small atlas synchronously and stores
 * its regions in Resources; after that, each present call draws and then calls update. update
 * waits ten frames, starts the full asset load, polls the AssetManager for progress, and on
 * completion finalizes Resources and creates the popup and leaf objects. After at least about two
 * seconds, it switches once to the house-ads scene or the start menu. Until then present shows a
 * white logo screen; afterwards it slides a progress line across a paper background while fading
 * the logo overlay out.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class PreloaderScene extends Scene implements InputProcessor {

    /**
     * Counts update calls up to 10; loading starts when it reaches 10.
     */
    private float updateCount = 0;
    private float startTimeCount = 0;
    private float stopTimeCount = 0;
    private boolean startLoad = false;
    private boolean isLoadet = false;
    private boolean isPreloader = false;
    private boolean setNewScene = false;
    /**
     * Load progress from 0 to 1, taken from the AssetManager.
     */
    private float prc = 0;
    private float xFinish = 0;
    /**
     * The progress line moves from x -520 to xFinish 0, so its target at progress p is -520 +
     * 520p.
     */
    private float xStart = -520;
    private float SPEED = 10;
    private float y = 0, x, xTemp;
    private float alpha = 1.0f;
    private boolean isAlpha = false;

    boolean _timerStartScene = true;
    float TimerStartScene = 0;
    boolean _timerPerehod = false;
    float TimerPerehod = 0;

    private MyGdxGame mg;
    private Resources res;
    private SpriteBatch batch;

    public PreloaderScene(MyGdxGame mg) {
        super(mg);
        this.mg = mg;
        this.res = mg.getResources();
        batch = new SpriteBatch();
        // Draws in the game camera's coordinates.
        batch.setProjectionMatrix(mg.getCamera().combined);

        res.getManager().load("gfx/prealoder/prealoder.pack", TextureAtlas.class);
        // Blocks until the atlas is loaded, because createAtlasRegion fetches it straight away and
        // AssetManager.get fails for assets that are not yet loaded.
        res.getManager().finishLoading();
        res.fonLogo = createAtlasRegion("gfx/prealoder/prealoder.pack", "logo");
        res.fonPreloder = createAtlasRegion("gfx/prealoder/prealoder.pack", "preloder");
        res.linePreloder = createAtlasRegion("gfx/prealoder/prealoder.pack", "line_preloder");
        res.bumaga = createAtlasRegion("gfx/prealoder/prealoder.pack", "preloder_paper");
        res.bg_white = createAtlasRegion("gfx/prealoder/prealoder.pack", "bg_white");
        res.texturePerehod_5 = createAtlasRegion("gfx/prealoder/prealoder.pack", "Perehod");

        updateCount = 0;
        startLoad = false;
        setNewScene = false;

        x = xStart;
        xTemp = xStart;

        // Clears the house-ads flags before the request. update reads IS_HOUSE_ADS when it picks
        // the next scene.
        AdsData.IS_HOUSE_ADS = false;
        AdsData.IS_BAD_IMAGE = false;
        mg.adsResolver.getHouseAds();
    }

    public TextureAtlas.AtlasRegion createAtlasRegion(String pPath, String namePicture) {
        // findRegion returns null when the atlas has no region with that name.
        return res.getManager().get(pPath, TextureAtlas.class).findRegion(namePicture);
    }

    @Override
	public void create() {
	}

    @Override
    public void update(float delta) {
        if(updateCount < 10) updateCount += 1;
        // Loading begins on the tenth update, so the first ten frames only draw the logo screen.
        if(!startLoad && updateCount == 10) {
            startLoad = true;
            stopTimeCount = 0;
            startTimeCount = 0 + delta;
            res.load();
        }
        // AssetManager.update returns true once everything is loaded. Thanks to short-circuiting
        // it is polled only after loading has started and before it has finished.
        if(startLoad && !isLoadet && !res.getManager().update()) {
            prc = res.getManager().getProgress();
        }
        else if(startLoad && !isLoadet) {
            prc = 1;
            x = xFinish;
            res.loadCompleted();
            mg.createPopup();
            mg.createLeaf();
            isLoadet = true;
        }
        // The timer starts at zero on the load frame, so isPreloader turns on after roughly two
        // seconds of later frames.
        if(startLoad && !setNewScene) stopTimeCount += delta;
        if (!isPreloader && (stopTimeCount - startTimeCount >= 2)) isPreloader = true;
        // A scene switch needs both a finished load and the two-second minimum, and setNewScene
        // makes it happen only once.
        if (isLoadet && isPreloader && !setNewScene) {
            setNewScene = true;
            if (AdsData.IS_HOUSE_ADS) mg.setStartLeaf(MyGdxGame.SceneName.HOUSE_ADS,0);
            else mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene,0);
        }

    }

    @Override
    public void restoreCompleted() {

    }

    @Override
    public void present(float delta) {
        batch.begin();
        if(!isPreloader) {
            Gdx.gl.glClearColor(1, 1, 1, 1);
            Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT );

            // Stretches the white background to 1331.2x600 starting at x -50, so it covers the
            // full width.
            batch.draw(res.bg_white,(-50) + res.bg_white.offsetX, 0 + res.bg_white.offsetY, res.bg_white.getRegionWidth()/2,res.bg_white.getRegionHeight()/2,1331.2f,600f,1f,1f,0f);
            // Centers the logo, then shifts it 10 px down.
            batch.draw(res.fonLogo,(1024 - res.fonLogo.originalWidth) / 2 + res.fonLogo.offsetX,(600 - res.fonLogo.originalHeight) / 2 - 10 + res.fonLogo.offsetY);
        }
        else {
            // Sets the target position from progress: at prc 0.5 it is -520 + 520 * 0.5 = -260.
            // While behind the target, speed is 15 plus the gap, so at x -400 that is 155 px/s, or
            // about 2.5 px in a 0.016 s frame. Otherwise the line creeps at 15 px/s, even beyond
            // the target.
            xTemp = (xStart + (xFinish - xStart) * prc);
            SPEED = (xTemp > x) ? 15 + xTemp - x: 15;
            x += SPEED * delta;

            // Clamps the line so it never passes its end position.
            if(x > xFinish) x = xFinish;
            batch.draw(res.bumaga,0 + res.bumaga.offsetX, 0 + res.bumaga.offsetY);
            batch.draw(res.linePreloder,x + res.linePreloder.offsetX, y + res.linePreloder.offsetY);
            batch.draw(res.fonPreloder,0 + res.fonPreloder.offsetX, 0 + res.fonPreloder.offsetY);
            // Redraws the logo screen over the preloader with a falling alpha, so it fades out
            // instead of cutting.
            if(!isAlpha) {
                // set new alpha
                Color color = batch.getColor();
                float old_a = color.a;
                color.a = alpha;
                // Changes the batch's own color alpha so the two overlay draws are translucent;
                // the old alpha is put back afterwards so later draws stay opaque.
                batch.setColor(color);
                batch.draw(res.bg_white,(-50) + res.bg_white.offsetX, 0 + res.bg_white.offsetY, res.bg_white.getRegionWidth()/2,res.bg_white.getRegionHeight()/2,1331.2f,600f,1f,1f,0f);
                batch.draw(res.fonLogo,(1024 - res.fonLogo.originalWidth) / 2 + res.fonLogo.offsetX,(600 - res.fonLogo.originalHeight) / 2 - 10 + res.fonLogo.offsetY);

                // restore old alpha
                color.a = old_a;
                batch.setColor(color);
                // Alpha drops by 0.9 per second, so the fade takes about 1.1 s. It is clamped at
                // 0, and isAlpha then stops the overlay from being drawn.
                if(alpha - 0.9f * delta > 0) alpha -= 0.9f * delta;
                else {
                    alpha = 0;
                    isAlpha = true;
                }
            }
        }
        if(_timerPerehod) {
            TimerPerehod+=delta;
        }
        batch.end();

        // Runs update after drawing, so each frame shows the state from the previous update.
        update(delta);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // Frees only this scene's batch; the loaded atlas stays in the AssetManager.
        batch.dispose();
    }

    @Override
    public void read(String data) {
    }

    @Override
    public void send(String data) {
    }

    @Override
    public void googleMessage(int code, String str) {
    }

    /**
     * Each input handler here returns false and leaves events unhandled.
     */
    @Override
    public boolean keyDown(int i) {
        return false;
    }

    @Override
    public boolean keyUp(int i) {
        return false;
    }

    @Override
    public boolean keyTyped(char c) {
        return false;
    }

    @Override
    public boolean touchDown(int i, int i1, int i2, int i3) {
        return false;
    }

    @Override
    public boolean touchUp(int i, int i1, int i2, int i3) {
        return false;
    }

    @Override
    public boolean touchDragged(int i, int i1, int i2) {
        return false;
    }

    @Override
    public boolean mouseMoved(int i, int i1) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public Scene setScene(int scene) {
        // Returns null, as does getMultiplexer.
        return null;
    }

    @Override
    public InputMultiplexer getMultiplexer() {
        return null;
    }

    @Override
    public void setItem(int type_item) {
    }
}
