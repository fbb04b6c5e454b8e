/*
 * Shows the settings screen, where the player picks the computer's difficulty, toggles vibration
 * and sound, cycles through eleven languages and returns to the start menu. Touches are converted
 * from screen pixels into a 1024x600 space with y pointing up. Veryfy_location then tests them
 * against lists of hit rectangles, once on touchDown and again every frame while the finger stays
 * down. present calls update first and then draws the background, difficulty images, buttons and
 * current language label. A changed language is saved only when leaving through the back button or
 * BACK key, which also restarts the app through actionResolver.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Settings_Scene extends Scene implements InputProcessor {

    /**
     * Last touch point in the 1024x600 virtual space, with y measured upward from the bottom edge.
     */
    private float x_finger, y_finger;
    /**
     * Set by touchDown and cleared by touchUp; while it is true, update re-reads the pointer each
     * frame, so sliding onto another difficulty area selects it without lifting the finger.
     */
    private boolean finger_thouch = false;

    private MyGdxGame mg;
    private Resources res;
    private Data mData;

    SpriteBatch batch;

    /**
     * Hit rectangles for the Easy, Normal and Hard pictures, laid out along rising diagonal rows
     * by add_to_Lists.
     */
    private ArrayList<Rectangle> EasyList;

    private ArrayList<Rectangle> NormalList;
    private ArrayList<Rectangle> HardList;
    private ArrayList<Rectangle> DifficultyLevelList;
    /**
     * Choose the pressed or normal texture for each difficulty in present. After any difficulty
     * hit exactly one is true; if mData.AI is not 1, 2 or 3, Easy stays selected by default.
     */
    boolean _Easy_down = true;
    boolean _Normal_down = false;
    boolean _Hard_down = false;
    /**
     * True only while the current touch lies in a DifficultyLevelList rectangle, because update
     * clears it every frame before testing again.
     */
    boolean _DL_down = false;
    boolean _back = false;
    /**
     * Guards the click sound so it plays once per press: Veryfy_location sets it to 1 after
     * playing, and present resets it to 0 on any frame where _DL_down is false.
     */
    int _playSound = 0;
    int _playSound1 = 0;
    int _playSound2 = 0;
    int _ai;

    InputMultiplexer inputMultiplexer;

    private RadioButton radio_button;
    private ArrayList<RadioButton> arrRadioButtons;

    private Button button;
    private ArrayList<Button> arrButtons;

    /**
     * Position of the language label, placed between the left arrow at x 480 and the right arrow
     * at x 915.
     */
    private final int X_LANGUAGE = 565;
    private final int Y_LANGUAGE = 375;

    /**
     * language is the index 0..10 shown and changed by the arrows; language_start keeps the index
     * held when the scene opened, so leaving can tell whether a restart is needed.
     */
    private int language, language_start;

    public Settings_Scene(MyGdxGame scene) {
        super(scene);
        mg = scene;
        mData = mg.getData();
        res = mg.getResources();

        batch = new SpriteBatch();

        add_to_Lists();

        // Copy of the stored difficulty, used only to preset the selection flags below.
        _ai = mData.AI;

        if (_ai == 1) {
            _Easy_down = true;
            _Normal_down = false;
            _Hard_down = false;
        }

        if (_ai == 2) {
            _Easy_down = false;
            _Normal_down = true;
            _Hard_down = false;
        }

        if (_ai == 3) {
            _Easy_down = false;
            _Normal_down = false;
            _Hard_down = true;
        }

        // This scene is the first processor, followed by the radio buttons and then the buttons;
        // its handlers return false, so each event continues down to them.
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);

        arrRadioButtons = new ArrayList<RadioButton>();

        // Maps the current language to an index in the same order present draws labels; an
        // unlisted value leaves language at its default of 0.
        switch (Language.language) {
            case EN:
                language = 0;
                break;
            case RU:
                language = 1;
                break;
            case DE:
                language = 2;
                break;
            case IT:
                language = 3;
                break;
            case FR:
                language = 4;
                break;
            case ES:
                language = 5;
                break;
            case PT:
                language = 6;
                break;
            case JA:
                language = 7;
                break;
            case KO:
                language = 8;
                break;
            case ZH_TW:
                language = 9;
                break;
            case ZH_CN:
                language = 10;
                break;
        }

        language_start = language;

        // Vibration toggle, initially on when mData._vibro is 1; each touch-up flips the value
        // between 0 and 1 and saves it.
        radio_button = new RadioButton(res.textureVibro_off[0], res.textureVibro_off[1],
                res.textureVibro_on[0], res.textureVibro_on[1],
                res.sButton_0, null,
                650 + res.textureVibro_off[0].offsetX, 170 + res.textureVibro_off[0].offsetY,
                -40, 0, 0, 0,
                mData._vibro == 1 ? true : false, new IButton() {
            @Override
            public void onTouthUp() {
                if (mData._vibro == 1)
                    mData._vibro = 0;
                else
                    mData._vibro = 1;
                mData.saveVibro();
            }

            @Override
            public void onTouthMoved() {
            }

            @Override
            public void onTouthDown() {
            }
        });
        arrRadioButtons.add(radio_button);
        inputMultiplexer.addProcessor(radio_button);

        // Sound toggle, reading and writing the static Data._sound; switching it off also stops
        // the gudoc, gulls and ocean sounds at once before saving.
        radio_button = new RadioButton(res.textureSound_off[0], res.textureSound_off[1],
                res.textureSound_on[0], res.textureSound_on[1],
                res.sButton_0, null,
                500 + res.textureSound_off[0].offsetX, 170 + res.textureSound_off[0].offsetY,
                0, -40, -30, 0,
                Data._sound == 1 ? true : false, new IButton() {
            @Override
            public void onTouthUp() {
                if (Data._sound == 1) {
                    Data._sound = 0;
                    res.gudoc.stop();
                    res.gulls.stop();
                    res.ocean.stop();
                } else
                    Data._sound = 1;
                mData.saveSound();
            }

            @Override
            public void onTouthMoved() {
            }

            @Override
            public void onTouthDown() {
            }
        });
        arrRadioButtons.add(radio_button);
        inputMultiplexer.addProcessor(radio_button);

        arrButtons = new ArrayList<Button>();

        // Back button: if the language index differs from language_start, it is stored in
        // Data.language and saved, and the app is restarted, then the start menu scene is
        // requested. keyDown repeats the same steps for the BACK key.
        button = new Button(res.textureBack[0], res.textureBack[1],
                res.sButton_0, null,
                5, 520, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                if (language_start != language) {
                    Data.language = language;
                    mData.saveLanguage();
                    mg.actionResolver.restart();
                }
                mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
            }

            @Override
            public void onTouthMoved() {
            }

            @Override
            public void onTouthDown() {
            }
        });
        arrButtons.add(button);
        inputMultiplexer.addProcessor(button);

        // Left arrow steps back through the languages and wraps from 0 to 10.
        button = new Button(res.tArrow_settings_left[0], res.tArrow_settings_left[1],
                res.sButton_0, null,
                480, 370, 0, 0, 0, -10, new IButton() {
            @Override
            public void onTouthUp() {
                language--;
                if (language == -1)
                    language = 10;
            }

            @Override
            public void onTouthMoved() {
            }

            @Override
            public void onTouthDown() {
            }
        });
        arrButtons.add(button);
        inputMultiplexer.addProcessor(button);

        // Right arrow steps forward and wraps through the modulo, for example (10 + 1) % 11 gives
        // 0.
        button = new Button(res.tArrow_settings_right[0], res.tArrow_settings_right[1],
                res.sButton_0, null,
                915, 370, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                language = (language + 1) % 11;
            }

            @Override
            public void onTouthMoved() {
            }

            @Override
            public void onTouthDown() {
            }
        });
        arrButtons.add(button);
        inputMultiplexer.addProcessor(button);
        // The second call replaces the first, so the multiplexer becomes the active processor.
        // Catching the back key sends BACK to keyDown instead of letting the system handle it.
        Gdx.input.setInputProcessor(this);
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);

        mg.adsResolver.initAdvt(7);
        mg.adsResolver.setVisibleAdvt(true);
        mg.adsResolver.setPositionAdvt(7);
    }

    @Override
    public void update(float deltaTime) {
        // Clearing the flag first means the difficulty-level image returns to its normal texture
        // on the first frame after the finger leaves its area or lifts.
        _DL_down = false;
        if (finger_thouch) {
            // Screen to virtual conversion; for example with svX 0, svW 2048 and a pointer at x
            // 1024, x_finger is 512, and with svY 0, svH 1200 and a pointer at y 300, y_finger is
            // 600 - 150 = 450.
            x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024) / MyGdxGame.svW;
            y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
            Veryfy_location();
        }
    }

    @Override
    public void present(float deltaTime) {
        // Running update here refreshes the touch flags before anything is drawn in this frame.
        update(deltaTime);
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        batch.draw(res.textureBumaga, 0 + res.textureBumaga.offsetX, 0 + res.textureBumaga.offsetY);

        batch.draw(res.textureAnchor, 548 + res.textureAnchor.offsetX, 20 + res.textureAnchor.offsetY);
        if (_DL_down)
            batch.draw(res.textureDifficultyLevel[1], -10 + res.textureDifficultyLevel[1].offsetX, 30 + res.textureDifficultyLevel[1].offsetY);
        if (!_DL_down) {
            batch.draw(res.textureDifficultyLevel[0], -10 + res.textureDifficultyLevel[0].offsetX, 30 + res.textureDifficultyLevel[0].offsetY);
            // Reaching this branch means no difficulty-level area is pressed, so the next press
            // may play the click again.
            _playSound = 0;
        }

        // Each difficulty has a normal texture at index 0 and a pressed one at index 1; exactly
        // one of each pair is drawn.
        if (_Easy_down)
            batch.draw(res.textureEasy[1], 103 + res.textureEasy[1].offsetX, 293 + res.textureEasy[1].offsetY);
        if (!_Easy_down)
            batch.draw(res.textureEasy[0], 103 + res.textureEasy[0].offsetX, 293 + res.textureEasy[0].offsetY);

        if (_Normal_down)
            batch.draw(res.textureNormal[1], 105 + res.textureNormal[1].offsetX, 195 + res.textureNormal[1].offsetY);
        if (!_Normal_down)
            batch.draw(res.textureNormal[0], 105 + res.textureNormal[0].offsetX, 195 + res.textureNormal[0].offsetY);

        if (_Hard_down)
            batch.draw(res.textureHard[1], 187 + res.textureHard[1].offsetX, 105 + res.textureHard[1].offsetY);
        if (!_Hard_down)
            batch.draw(res.textureHard[0], 187 + res.textureHard[0].offsetX, 105 + res.textureHard[0].offsetY);


        // Buttons and radio buttons are drawn after the background images, so they appear on top
        // of them.
        for(int i=0; i<arrButtons.size(); i++)
			arrButtons.get(i).present(batch, deltaTime);

        for(int i=0; i<arrRadioButtons.size(); i++)
            arrRadioButtons.get(i).present(batch, deltaTime);

        // Draws the label for the current index; an index outside 0..10 would draw no label,
        // though the arrows keep it inside that range.
        switch (language) {
            case 0:
                batch.draw(res.tLanguage_en, X_LANGUAGE + res.tLanguage_en.offsetX, Y_LANGUAGE + res.tLanguage_en.offsetY);
                break;
            case 1:
                batch.draw(res.tLanguage_ru, X_LANGUAGE + res.tLanguage_ru.offsetX, Y_LANGUAGE + res.tLanguage_ru.offsetY);
                break;
            case 2:
                batch.draw(res.tLanguage_de, X_LANGUAGE + res.tLanguage_de.offsetX, Y_LANGUAGE + res.tLanguage_de.offsetY);
                break;
            case 3:
                batch.draw(res.tLanguage_it, X_LANGUAGE + res.tLanguage_it.offsetX, Y_LANGUAGE + res.tLanguage_it.offsetY);
                break;
            case 4:
                batch.draw(res.tLanguage_fr, X_LANGUAGE + res.tLanguage_fr.offsetX, Y_LANGUAGE + res.tLanguage_fr.offsetY);
                break;
            case 5:
                batch.draw(res.tLanguage_es, X_LANGUAGE + res.tLanguage_es.offsetX, Y_LANGUAGE + res.tLanguage_es.offsetY);
                break;
            case 6:
                batch.draw(res.tLanguage_pt, X_LANGUAGE + res.tLanguage_pt.offsetX, Y_LANGUAGE + res.tLanguage_pt.offsetY);
                break;
            case 7:
                batch.draw(res.tLanguage_ja, X_LANGUAGE + res.tLanguage_ja.offsetX, Y_LANGUAGE + res.tLanguage_ja.offsetY);
                break;
            case 8:
                batch.draw(res.tLanguage_ko, X_LANGUAGE + res.tLanguage_ko.offsetX, Y_LANGUAGE + res.tLanguage_ko.offsetY);
                break;
            case 9:
                batch.draw(res.tLanguage_zh_tw, X_LANGUAGE + res.tLanguage_zh_tw.offsetX, Y_LANGUAGE + res.tLanguage_zh_tw.offsetY);
                break;
            case 10:
                batch.draw(res.tLanguage_zh_cn, X_LANGUAGE + res.tLanguage_zh_cn.offsetX, Y_LANGUAGE + res.tLanguage_zh_cn.offsetY);
                break;
        }

        batch.end();
    }

    /**
     * Builds hit areas that are all 72x69 and step 35 right and 12 up. Easy has 6 starting at
     * (110,310), so its last is at (285,370); Normal has 9 from (110,197), ending at (390,293);
     * Hard has 7 from (180,107), ending at (390,179).
     */
    private void add_to_Lists() {
        EasyList = new ArrayList<Rectangle>();
        NormalList = new ArrayList<Rectangle>();
        HardList = new ArrayList<Rectangle>();
        DifficultyLevelList = new ArrayList<Rectangle>();

        float _x = 110;
        float _y = 310;
        // easy
        for (int i = 0; i < 6; i++) {
            Rectangle rect = new Rectangle(_x, _y, 72, 69);
            EasyList.add(rect);
            _x = _x + 35;
            _y = _y + 12;
        }

        // normal
        _x = 110;
        _y = 197;
        for (int i = 0; i < 9; i++) {
            Rectangle rect = new Rectangle(_x, _y, 72, 69);
            NormalList.add(rect);
            _x = _x + 35;
            _y = _y + 12;
        }

        // hard
        _x = 180;
        _y = 107;
        for (int i = 0; i < 7; i++) {
            Rectangle rect = new Rectangle(_x, _y, 72, 69);
            HardList.add(rect);
            _x = _x + 35;
            _y = _y + 12;
        }

        // add difficulty list
        Rectangle Rect1 = new Rectangle(71, 160, 100, 100);
        DifficultyLevelList.add(Rect1);
        Rectangle Rect11 = new Rectangle(71, 259, 100, 100);
        DifficultyLevelList.add(Rect11);
        Rectangle Rect12 = new Rectangle(71, 320, 100, 100);
        DifficultyLevelList.add(Rect12);
        Rectangle Rect13 = new Rectangle(170, 60, 100, 100);
        DifficultyLevelList.add(Rect13);
        Rectangle Rect14 = new Rectangle(170, 159, 100, 100);
        DifficultyLevelList.add(Rect14);
        Rectangle Rect15 = new Rectangle(170, 258, 100, 100);
        DifficultyLevelList.add(Rect15);
        Rectangle Rect16 = new Rectangle(170, 357, 100, 100);
        DifficultyLevelList.add(Rect16);
        Rectangle Rect17 = new Rectangle(269, 100, 100, 100);
        DifficultyLevelList.add(Rect17);
        Rectangle Rect18 = new Rectangle(269, 199, 100, 100);
        DifficultyLevelList.add(Rect18);
        Rectangle Rect19 = new Rectangle(269, 298, 100, 100);
        DifficultyLevelList.add(Rect19);
        Rectangle Rect110 = new Rectangle(269, 397, 100, 100);
        DifficultyLevelList.add(Rect110);
        Rectangle Rect111 = new Rectangle(368, 140, 100, 100);
        DifficultyLevelList.add(Rect111);
        Rectangle Rect112 = new Rectangle(368, 239, 100, 100);
        DifficultyLevelList.add(Rect112);
        Rectangle Rect113 = new Rectangle(368, 338, 100, 100);
        DifficultyLevelList.add(Rect113);
        Rectangle Rect114 = new Rectangle(368, 415, 100, 100);
        DifficultyLevelList.add(Rect114);

    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Reads the pointer from Gdx.input rather than the x and y arguments, using the same
        // conversion as update.
        x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024) / MyGdxGame.svW;
        y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
        finger_thouch = true;
        Veryfy_location();
        // Returning false lets the radio buttons and buttons also receive this touch.
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024) / MyGdxGame.svW;
        y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
        // Ends the per-frame checks in update; _DL_down is cleared on the next update.
        finger_thouch = false;
        return false;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Frees the SpriteBatch created in the constructor; the textures and sounds used here are
        // not disposed by this scene.
        batch.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        // Same exit path as the back button: save and restart when the language changed, then go
        // to the start menu.
        if (keycode == Keys.BACK) {
            if (language_start != language) {
                Data.language = language;
                mData.saveLanguage();
                mg.actionResolver.restart();
            }
            mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
        }
        return false;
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
    public boolean touchDragged(int x, int y, int pointer) {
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

    /**
     * Tests the current virtual touch point against every hit list, in order Easy, Normal, Hard
     * and then difficulty level. A point inside more than one difficulty group ends with the last
     * matching group selected.
     */
    private void Veryfy_location() {

        for (Rectangle rect : EasyList) {
            if (rect.contains(x_finger, y_finger)) {
                _Easy_down = true;
                _Normal_down = false;
                _Hard_down = false;
                // Stores the choice on the data object and passes it to setAI; because update
                // calls this every held frame, setAI repeats while the finger stays on the area.
                mData.AI = 1;
                mData.setAI(mData.AI);
            }
        }


        for (Rectangle rect : NormalList) {
            if (rect.contains(x_finger, y_finger)) {
                _Easy_down = false;
                _Normal_down = true;
                _Hard_down = false;
                mData.AI = 2;
                mData.setAI(mData.AI);
            }
        }

        for (Rectangle rect : HardList) {
            if (rect.contains(x_finger, y_finger)) {
                _Easy_down = false;
                _Normal_down = false;
                _Hard_down = true;
                mData.AI = 3;
                mData.setAI(mData.AI);
            }
        }

        for (Rectangle rect : DifficultyLevelList) {
            if (rect.contains(x_finger, y_finger)) {
                // Plays the click only when sound is on and it has not yet played during this
                // press.
                _DL_down = true;
                if (_playSound == 0)
                if (Data._sound == 1) {
                    res.sButton_0.play(1);
                    _playSound = 1;
                }

            }
        }

    }

    @Override
    public Scene setScene(int scene) {
        // Returns null; this scene hands out no other scene.
        return null;
    }

    @Override
    public void read(String data) {
    }

    @Override
    public void setItem(int item) {
    }

    @Override
    public void send(String data) {
    }

    @Override
    public void create() {
        // Registers an empty listener, so nothing extra happens when the transition animation
        // ends.
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

            }
        });
    }

    @Override
    public InputMultiplexer getMultiplexer() {
        // Returns the multiplexer built in the constructor, holding this scene and all its
        // buttons.
        return inputMultiplexer;
    }

    @Override
    public void googleMessage(int code, String str) {
    }

    @Override
    public void restoreCompleted() {
    }
}
