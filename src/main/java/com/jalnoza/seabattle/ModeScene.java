/*
 * Shows the second menu step, where the player picks the classic or advanced rules for the battle
 * type chosen in MenuScene, or goes back to it. Each rule button writes the choice into Data
 * (classic, plus MODE and VARIANT as 1 or 2) and sends it to the Google resolver in an online
 * battle. It then starts the move to the scene for each battle-type flag set in Data. Input runs
 * through one multiplexer with the scene first and the three buttons after it. The scene's touchUp
 * also passes every touch, converted to layout coordinates, to a Fall_T object drawn behind the
 * buttons, and an ad is shown while the scene is open.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.Locale;

public class ModeScene extends Scene implements InputProcessor
{
    private MyGdxGame mg;
    private Data mData;
    private Data_P1vsP2 mData_P1vsP2;
    private Data_bluetooth mData_bluetooth;
    private Resources res;

    Locale locale;

    float x_finger;
    float y_finger;

    boolean _one =true;
    boolean _classic = false;
    boolean _advanced = false;
    boolean _back = false;

    boolean _odin_raz = true;

    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;
    private ArrayList<Button> arrButtons;
    private Button   buttonBack;
    private Button   buttonAdvanced;
    private Button   buttonClassic;
    private Fall_T   fall_t;

    public ModeScene(MyGdxGame scene)
    {
        super(scene);

        mg = scene;
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();
        mData_bluetooth = mg.getData_bluetooth();
        res = mg.getResources();

        // quick_game is cleared every time this scene is entered.
        mData_bluetooth.quick_game = false;

        batch = new SpriteBatch();
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        arrButtons = new ArrayList<>();
        // Back resets Smoke and returns to MenuScene, whose constructor clears the mode in Data
        // again.
        buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                mData._posleLOGO = false;
                _back = true;
                Smoke.defaultValues();
                ModeScene.this.mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonBack);
        inputMultiplexer.addProcessor(buttonBack);
        buttonAdvanced = new Button(res.textureAdvanced[0], res.textureAdvanced[1], res.sButton_0, null, 290, 200, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                // Advanced sets MODE to 2 and classic to false; VARIANT copies MODE, so both hold
                // the same value.
                _advanced = true;
                mData.classic = false;
                Data.MODE = 2;
                Data.VARIANT = Data.MODE;
                // Only an online battle pushes the mode to the Google resolver.
                if (mData._onlineBattle) mg.googleResolver.setMode(Data.MODE);
                Smoke.defaultValues();
                // The four flags are tested one after another, not as else-if, so each flag that
                // is set leads to its own setStartLeaf call.
                if(mData.vs_android){
                    ModeScene.this.mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene, 0);
                }
                if(mData.player1_vs_player2) {
                    // P1 vs P2 data is reset again here, right before ArrOfSh_P1_Scene opens.
                    mData_P1vsP2.reset_p1_vs_p2();
                    ModeScene.this.mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
                }
                if (mData.battle_bluetooth) {
                    ModeScene.this.mg.setStartLeaf(MyGdxGame.SceneName.BluetoothScene, 0);
                }
                if (mData.battle_online) {
                    ModeScene.this.mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                }
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonAdvanced);
        inputMultiplexer.addProcessor(buttonAdvanced);
        buttonClassic = new Button(res.textureClassic[0], res.textureClassic[1], res.sButton_0, null, 290, 90, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                // Mirrors the advanced handler, except that MODE is 1 and classic is true.
                _classic = true;
                mData.classic = true;
                Data.MODE = 1;
                Data.VARIANT = Data.MODE;
                if (mData._onlineBattle) mg.googleResolver.setMode(Data.MODE);
                Smoke.defaultValues();
                if(mData.vs_android){
                    ModeScene.this.mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene, 0);
                }
                if(mData.player1_vs_player2){
                    mData_P1vsP2.reset_p1_vs_p2();
                    ModeScene.this.mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
                }
                if (mData.battle_bluetooth) {
                    ModeScene.this.mg.setStartLeaf(MyGdxGame.SceneName.BluetoothScene, 0);
                }
                if (mData.battle_online) {
                    ModeScene.this.mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                }
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonClassic);
        inputMultiplexer.addProcessor(buttonClassic);

        // Fall_T gets the game object and is drawn between the battleship image and the buttons.
        fall_t = new Fall_T(mg);
        // Replaces the scene-only processor set above with the multiplexer, so the buttons receive
        // touches.
        Gdx.input.setInputProcessor(inputMultiplexer);

        mg.adsResolver.initAdvt(7); // инициализация рекламы
        mg.adsResolver.setVisibleAdvt(true); // показать рекламу
        mg.adsResolver.setPositionAdvt(7); // установить положение рекламы
    }

    @Override
    public void update(float deltaTime)
    {

    }

    @Override
    public void present(float deltaTime)
    {
        update(deltaTime);

        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();

        batch.draw(res.textureBumaga, 0+res.textureBumaga.offsetX, 0+res.textureBumaga.offsetY);
        batch.draw(res.textureStartMenuFon, 0+res.textureStartMenuFon.offsetX, 0+res.textureStartMenuFon.offsetY);
        // The battleship image sits at 140,310 plus its offset, over both backgrounds; Fall_T and
        // then the buttons are drawn on top.
        batch.draw(res.tBattleship_img, 140+res.tBattleship_img.offsetX, 310+res.tBattleship_img.offsetY);
        fall_t.present(batch, deltaTime);

        for (int i = 0; i < arrButtons.size(); i++) {
            arrButtons.get(i).present(batch, deltaTime);
        }

        batch.end();
    }

    @Override
    public void pause()
    {
    }

    @Override
    public void resume()
    {
    }

    @Override
    public void dispose()
    {
        res.sRocket.stop();
        batch.dispose();
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button)
    {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button)
    {
        // Reads the pointer from Gdx.input and maps it into the 1024x600 layout: subtract the
        // viewport origin svX/svY, scale by svW/svH, and flip y, since screen y grows downward.
        // With svX 0, svW 2048 and a touch at x 1024, x_finger is 512; with svY 0 and a touch at y
        // 0, y_finger is 600, the top.
        x_finger = (Gdx.input.getX()-MyGdxGame.svX)*1024/MyGdxGame.svW;
        y_finger = 600 - (Gdx.input.getY()-MyGdxGame.svY)*600/MyGdxGame.svH;

        // Every touch-up goes to Fall_T, and returning false lets the buttons handle it too.
        fall_t.touchUp(x_finger, y_finger);

        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back returns to MenuScene without calling Smoke.defaultValues, unlike the back button.
        if (keycode == Input.Keys.BACK) {
            mData._posleLOGO = false;
            mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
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
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Returns null; this scene builds no next scene itself.
     */
    @Override
    public Scene setScene(int scene) {
        return null;
    }

    @Override
    public void read(String data) {

    }

    @Override
    public void setItem(int item) {
        // Item code 111 frees the sounds in Resources; other codes are ignored.
        if (item == 111) {
            res.disposeSound();
        }
    }

    @Override
    public void send(String data) {

    }

    @Override
    public void googleMessage(int code, String message) {

    }


    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    /**
     * Registers an end-of-animation listener that does nothing.
     */
    @Override
    public void create() {
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

            }
        });
    }

    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void restoreCompleted() {
    }
}
