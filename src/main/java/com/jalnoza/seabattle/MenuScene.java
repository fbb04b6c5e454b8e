/*
 * Shows the main menu, where the player picks a battle type (vs_android, P1 vs P2, Bluetooth or
 * online), handles Google sign-in and achievements, or goes back to the start menu. The
 * constructor clears the mode in the shared Data and builds every button. It chains the scene and
 * then each button into one InputMultiplexer and makes that multiplexer the active input. Button
 * callbacks set flags in Data and its helper objects, then ask MyGdxGame to start the move to
 * ModeScene, which routes on those flags. While the sign-in popup is open, the buttons are taken
 * out of the multiplexer, and present draws a dark overlay and the popup over them.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

/**
 * The scene is its own InputProcessor for key events; its touch handlers return false, so the
 * multiplexer passes touches on to the processors after it, such as the buttons.
 */
public class MenuScene extends Scene implements InputProcessor
{
    /**
     * Shared game objects are fetched once in the constructor; the Data objects carry the chosen
     * battle type over to ModeScene.
     */
    private MyGdxGame mg;
    private Data mData;
    private Data_P1vsP2 mData_P1vsP2;
    private Data_bluetooth mData_bluetooth;
    private Resources res;

    boolean _p1_vs_p2 = false;
    boolean _bluetooth = false;

    boolean _one = true;

    float x_I = 697;
    float y_I = 830;

    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;
    private ArrayList<Button> arrButtons;
    private Button   buttonAndroid;
    private Button   buttonP1vsP2;
    private Button   buttonBluetooth;
    private Button   buttonOnline;
    private SignButton signButton;
    private Button   buttonAchievements;
    private Button   buttonBack;
    /**
     * Assigned last in the constructor, after the button callbacks that open it; those callbacks
     * only run on later touches, so it is set by then.
     */
    Google_popup google_popup;

    public MenuScene(MyGdxGame scene)
    {
        super(scene);

        mg = scene;
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();
        mData_bluetooth = mg.getData_bluetooth();
        res = mg.getResources();

        mg.actionResolver.stopBluetooth();

        // reset_mode runs before any button can set a new battle type in Data.
        mData.reset_mode();

        mg.actionResolver.stopBluetooth();

        // The batch belongs to this scene and is freed in dispose.
        batch = new SpriteBatch();
        inputMultiplexer = new InputMultiplexer();
        // The scene is added to the multiplexer first, so keyDown is offered each key before any
        // button; each button is added right after it is built.
        inputMultiplexer.addProcessor(this);
        arrButtons = new ArrayList<>();
        // Buttons are placed in the 1024x600 layout. With x at 290, the y values 360, 275, 190 and
        // 105 stack the four battle types from top to bottom.
        buttonAndroid = new Button(res.textureNewGameBtn[0], res.textureNewGameBtn[1], res.sButton_0, null, 290, 360, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                // vs_android is the only flag set here; ModeScene checks it to open
                // Arrangement_of_ships_Scene.
                mData.vs_android = true;
                MenuScene.this.mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonAndroid);
        inputMultiplexer.addProcessor(buttonAndroid);
        buttonP1vsP2 = new Button(res.textureP1vsP2Btn[0], res.textureP1vsP2Btn[1], res.sButton_0, null, 290, 275, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                // Per-player data is reset and _back_in_menu is cleared before the switch;
                // player1_vs_player2 makes ModeScene open ArrOfSh_P1_Scene.
                mData_P1vsP2.reset_p1_vs_p2();
                _p1_vs_p2 = true;
                mData.player1_vs_player2 = true;
                mData._back_in_menu = false;
                MenuScene.this.mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonP1vsP2);
        inputMultiplexer.addProcessor(buttonP1vsP2);
        buttonBluetooth = new Button(res.textureBluetooth[0], res.textureBluetooth[1], res.sButton_0, null, 290, 190, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                // Clears inGame and _next, marks both _bluetoothBattle and battle_bluetooth, and
                // re-initialises the Bluetooth data; ModeScene routes on battle_bluetooth to
                // BluetoothScene.
                mData.inGame = false;
                _bluetooth = true;
                mData._next = false;
                mData._bluetoothBattle = true;
                mData._back_in_menu = false;
                mData_bluetooth.Initialize_Data();

                mData.battle_bluetooth = true;

                MenuScene.this.mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonBluetooth);
        inputMultiplexer.addProcessor(buttonBluetooth);
        buttonOnline = new Button(res.tOnline[0], res.tOnline[1], res.sButton_0, null, 290, 105, 0, 0, -3, 0, new IButton() {
            @Override
            public void onTouthUp() {
                // With no network the tap does nothing. When the player is signed out, the menu
                // buttons are disabled and the sign-in popup opens instead of online mode.
                if (mg.actionResolver.getNetworkState()) {
                    if (!Data.isSigned) {
                        deactivateButtons();
                        google_popup.openPopup();
                    } else {
                        mData._onlineBattle = true;
                        mData.battle_online = true;
                        MenuScene.this.mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
                    }
                }
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonOnline);
        inputMultiplexer.addProcessor(buttonOnline);

        // The button sits at 690,497 plus the texture's own offset and starts in the Data.isSigned
        // state. It is kept out of arrButtons, so present draws it on its own with the camera.
        signButton = new SignButton(res.tSign_in[0], res.tSign_in[1], res.tSign_out[0], res.tSign_out[1], res.sButton_0, null,
                690+res.tSign_in[0].offsetX, 497+res.tSign_in[0].offsetY, 0,0,0, 0, Data.isSigned, new IButton() {
            @Override
            public void onTouthUp() {
                // Signing in leaves the button as it is, and googleMessage later sets it from
                // Data.isSigned. Signing out clears the flag and updates the button at once.
                if (!Data.isSigned) {
                    mg.googleResolver.signIn();
                } else {
                    Data.isSigned = false;
                    mg.googleResolver.signOut();
                    signButton.setState(Data.isSigned);
                }
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        inputMultiplexer.addProcessor(signButton);
        buttonAchievements = new Button(res.tAchievements[0], res.tAchievements[1], res.sButton_0, null, 905, 500, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                // Signed-out players get the sign-in popup, with the buttons disabled, instead of
                // the achievements screen.
                if (!Data.isSigned) {
                    deactivateButtons();
                    google_popup.openPopup();
                } else mg.googleResolver.showAchievements();
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonAchievements);
        inputMultiplexer.addProcessor(buttonAchievements);
        buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                // _posleLOGO is cleared every time this scene returns to StartMenuScene, whether
                // from this button or from keyDown.
                mData._posleLOGO = false;
                MenuScene.this.mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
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
        // The popup gets the same multiplexer. Both answers close it and put the buttons back, and
        // Yes also starts sign-in.
        google_popup = new Google_popup(res, inputMultiplexer, new IPopup() {
            @Override
            public void onYes() {
                google_popup.closePopup();
                activateButtons();
                mg.googleResolver.signIn();
            }

            @Override
            public void onNo() {
                google_popup.closePopup();
                activateButtons();
            }
        });
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true); // включаем обработку нажатия кнопок

        // Sets the starting Bluetooth score and hides the ad that ModeScene shows.
        mData_bluetooth.setStartScore();
        mg.adsResolver.setVisibleAdvt(false);
    }

    @Override
    public void update(float deltaTime)
    {

    }

    @Override
    public void present(float deltaTime)
    {
        update(deltaTime);

        // Drawing order sets the layers: paper, menu background, buttons, sign button, then the
        // dark overlay and popup on top.
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();

        batch.draw(res.textureBumaga, 0+res.textureBumaga.offsetX, 0+res.textureBumaga.offsetY);
        batch.draw(res.textureStartMenuFon, 0+res.textureStartMenuFon.offsetX, 0+res.textureStartMenuFon.offsetY);
        for (int i = 0; i < arrButtons.size(); i++) {
            arrButtons.get(i).present(batch, deltaTime);
        }
        signButton.present(batch, deltaTime, mg.getCamera());
        if (google_popup.isPopup) {
            // The overlay is drawn at 1024x600 with its origin at the region centre, covering the
            // whole layout behind the popup.
            batch.draw(res.tBlack_back, res.tBlack_back.offsetX, res.tBlack_back.offsetY, res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2,
                    1024, 600, 1, 1, 0);
        }
        google_popup.present(batch, deltaTime);

        batch.end();
    }

    /**
     * Must be paired with deactivateButtons: the buttons are added back at the end of the
     * multiplexer.
     */
    public void activateButtons() {
        for (int i = 0; i < arrButtons.size(); i++) inputMultiplexer.addProcessor(arrButtons.get(i));
        inputMultiplexer.addProcessor(signButton);
    }

    /**
     * Takes every button and the sign button out of the multiplexer, so taps reach only the scene
     * and whatever else is in it; the buttons are still drawn.
     */
    public void deactivateButtons() {
        for (int i = 0; i < arrButtons.size(); i++) inputMultiplexer.removeProcessor(arrButtons.get(i));
        inputMultiplexer.removeProcessor(signButton);
    }

    @Override
    public void pause()
    {
    }

    @Override
    public void resume()
    {
    }

    /**
     * Stops the sRocket sound and frees this scene's batch; the shared Resources are not disposed
     * here.
     */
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
        if (google_popup.isPopup) {
        }
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back closes an open popup and restores the buttons, otherwise it returns to
        // StartMenuScene. Keycode 45 gets the same handling, and returning false lets later
        // processors see the key too.
        if (keycode == Input.Keys.BACK) {
            if (google_popup.isPopup) {
                google_popup.closePopup();
                activateButtons();
            } else {
                mData._posleLOGO = false;
                mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
            }
        }

        if (keycode == 45) {
            if (google_popup.isPopup) {
                google_popup.closePopup();
                activateButtons();
            } else {
                mData._posleLOGO = false;
                mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
            }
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
     * Maps 1 to StartMenuScene, 2 to a new MenuScene and 3 to Arrangement_of_ships_Scene; any
     * other value passes null to mg.setScene and returns null.
     */
    @Override
    public Scene setScene(int scene) {
        Scene newScene = null;
        switch (scene)
        {
            case 1: newScene = new StartMenuScene(mg); break;
            case 2: newScene = new MenuScene(mg); break;
            case 3: newScene = new Arrangement_of_ships_Scene(mg); break;
        }
        mg.setScene(newScene);
        return newScene;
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

    /**
     * Any Google message, whatever its code, only syncs the sign button with Data.isSigned.
     */
    @Override
    public void googleMessage(int code, String message) {
        signButton.setState(Data.isSigned);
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
