/*
 * Start menu scene that draws the background, a Fall_T element and four buttons. Input goes
 * through an InputMultiplexer holding the scene first and then each button. The buttons open the
 * menu or settings scene or ask the action resolver to open a link, and the back key toggles an
 * exit popup. While the popup is open, the buttons are removed from the multiplexer and a dimming
 * layer is drawn; activateButtons puts them back when the popup closes. Ads are hidden when the
 * scene is built.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.Locale;

public class StartMenuScene extends Scene implements InputProcessor {
    /**
     * Last touch-up position in the 1024x600 virtual space, passed to fall_t.
     */
    float x_finger, y_finger;

    boolean _one = true;
    boolean _timerPerehod = false;//таймер перехода
    float TimerPerehod = 0;//таймер перехода
    boolean _play = false, _settings = false;//перехода в сцену
    boolean _odin_raz = true;

    private MyGdxGame mg;
    Data mData;
    private Resources res;
    SpriteBatch batch;

    InputMultiplexer inputMultiplexer;
    private ArrayList<Button> arrButtons;
    private Button buttonPlay;
    private Button buttonSettings;
    private Button buttonJALNOZA;
    private Button buttonSeaBattle2;
    ExitPopup exit_popup;
    private Fall_T fall_t;

    Locale locale;

    public StartMenuScene(MyGdxGame sc) {
        super(sc);

        mg = sc;
        mData = mg.getData();
        res = mg.getResources();

        batch = new SpriteBatch();
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        // The scene is added first, and its touch handlers return false, so each event also
        // reaches the buttons.
        inputMultiplexer.addProcessor(this);

        arrButtons = new ArrayList<>();

        buttonPlay = new Button(res.texturePlayButton[0], res.texturePlayButton[1],
                res.sButton_0, null, 300, 90, 0, 0,
                0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonPlay);
        inputMultiplexer.addProcessor(buttonPlay);

        buttonSettings = new Button(res.textureSettings[0], res.textureSettings[1],
                res.sButton_0, null, 5, 500, 0, 0,
                0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                mg.setStartLeaf(MyGdxGame.SceneName.Settings_Scene, 0);
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonSettings);
        inputMultiplexer.addProcessor(buttonSettings);

        buttonJALNOZA = new Button(res.textureJALNOZA[0], res.textureJALNOZA[1],
                res.sButton_0, null, 921, 502, -10, 0,
                0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                // This link opens only when getNetworkState returns true; the other link button
                // opens its link without this check.
                if (mg.actionResolver.getNetworkState()) {
                    mg.actionResolver.openUrl("market://search?q=pub:\"JALNOZA\"");
                }
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonJALNOZA);
        inputMultiplexer.addProcessor(buttonJALNOZA);

        buttonSeaBattle2 = new Button(res.tVideo_btn[0], res.tVideo_btn[1],
                res.sButton_0, null, 821, 500, 0, -10,
                0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                mg.actionResolver.openUrl("market://details?id=com.jalnoza.seabattle2");
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonSeaBattle2);
        inputMultiplexer.addProcessor(buttonSeaBattle2);
        buttonSeaBattle2.setScale(0.85f);

        // onYes closes the popup and restores the buttons; onNo leaves through the EXIT scene.
        exit_popup = new ExitPopup(res, inputMultiplexer, new IPopup() {
            @Override
            public void onYes() {
                exit_popup.closePopup();
                activateButtons();
            }

            @Override
            public void onNo() {
                mg.setStartLeaf(MyGdxGame.SceneName.EXIT, 0);
            }
        });

        // From here the multiplexer, not the scene alone, receives input. The back key is caught
        // so keyDown handles it instead of the system.
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);

        mg.adsResolver.setVisibleAdvt(false);

        fall_t = new Fall_T(mg);
    }

    @Override
    public void update(float delta) {

    }

    @Override
    public void present(float deltaTime) {
        update(deltaTime);

        // Draw order sets the layering: paper, menu background, ship image, fall_t, the buttons,
        // and finally the dimming layer and popup on top.
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();

        batch.draw(res.textureBumaga, res.textureBumaga.offsetX + 0, res.textureBumaga.offsetY + 0);
        batch.draw(res.textureStartMenuFon, res.textureStartMenuFon.offsetX + 0, res.textureStartMenuFon.offsetY + 0);
        batch.draw(res.tBattleship_img, 140 + res.tBattleship_img.offsetX, 310 + res.tBattleship_img.offsetY);

        fall_t.present(batch, deltaTime);

        for (int i = 0; i < arrButtons.size(); i++) {
            arrButtons.get(i).present(batch, deltaTime);
        }

        if (exit_popup.isPopup) {
            // Stretches the dark region over the whole 1024x600 virtual screen, behind the popup.
            batch.draw(res.tBlack_back, res.tBlack_back.offsetX + 0f, res.tBlack_back.offsetY + 0f,
                    res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2,
                    1024f, 600f, 1, 1, 0);
        }
        exit_popup.present(batch, deltaTime);

        batch.end();


        if (_timerPerehod) {
            if (TimerPerehod > 0.55) {
                Smoke.defaultValues();
                if (_play) mg.setScene(new MenuScene(mg));
                if (_settings) mg.setScene(new Settings_Scene(mg));
            }
        }
    }

    /**
     * Appends the buttons, in list order, after any processors already in the multiplexer.
     */
    public void activateButtons() {
        for (int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.addProcessor(arrButtons.get(i));
        }
    }

    /**
     * Removes the buttons so touches made while the popup is open cannot trigger them.
     */
    public void deactivateButtons() {
        for (int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.removeProcessor(arrButtons.get(i));
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public Scene setScene(int i) {
        return null;
    }

    @Override
    public void read(String message) {

    }

    @Override
    public void send(String message) {

    }

    @Override
    public void setItem(int item) {
        // Only item code 111 has an effect: it releases the resources' sounds.
        if (item == 111) {
            res.disposeSound();
        }
    }

    @Override
    public void dispose() {
        // Stops the rocket sound before releasing this scene's batch.
        res.sRocket.stop();
        batch.dispose();
    }

    @Override
    public void create() {
        // Registers an end-of-animation listener that does nothing.
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

            }
        });
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // Taps are ignored while the popup is open. The position is read from Gdx.input's first
        // pointer, not from the x and y arguments, then converted to virtual coordinates and
        // handed to fall_t.
        if (!exit_popup.isPopup) {
            x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
            y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
            fall_t.touchUp(x_finger, y_finger);
        }
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        boolean isKey = false;
        // BACK and keycode 45 both toggle the popup, removing the buttons while it is open and
        // re-adding them when it closes; returning true marks the key as handled.
        if (keycode == Input.Keys.BACK) {
            isKey = true;
            if (!exit_popup.isPopup) {
                exit_popup.openPopup();
                deactivateButtons();
            } else {
                exit_popup.closePopup();
                activateButtons();
            }
        } else if (keycode == 45) {
            isKey = true;
            if (!exit_popup.isPopup) {
                exit_popup.openPopup();
                deactivateButtons();
            } else {
                exit_popup.closePopup();
                activateButtons();
            }
        }
        return isKey;
    }

    @Override
    public boolean keyUp(int keycode) {

        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void googleMessage(int cod, String massage) {

    }

    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void restoreCompleted() {

    }
}
