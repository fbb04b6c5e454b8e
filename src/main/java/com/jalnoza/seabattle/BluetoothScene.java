/*
 * Shows the Bluetooth connection screen and relays between its buttons, the platform action
 * resolver and the other device. The constructor builds the batch, the input multiplexer and the
 * Scan and Back buttons. create enables scanning only after the listener passed to setEndLeaf runs
 * and Bluetooth is created. Messages from the peer reach read as numeric strings, while setItem
 * adds or removes the discoverable button or records which arrangement scene to open and sends
 * this device's mode. When both sides report the same mode, the scene moves to player one's or
 * player two's ship arrangement.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class BluetoothScene extends Scene implements InputProcessor {

    /**
     * _next is set once the mode check in read passes.
     */
    boolean _back = false, _next = false;
    boolean isConnected = false;
    /**
     * Guards Scan and Show-me: both do nothing until create's listener has created Bluetooth.
     */
    private boolean isCreateBluetooth = false;

    private MyGdxGame mg;
    private Resources res;
    private Data mData;
    private Data_bluetooth mData_bluetooth;

    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;

    private ArrayList<Button> arrButtons;
    private Button buttonScan,buttonShowMe,buttonBack;


    private Fall_T fall_t;



    public BluetoothScene(MyGdxGame scene) {
        super(scene);
        this.mg = scene;
        this.res = mg.getResources();
        this.mData = mg.getData();
        this.mData_bluetooth = mg.getData_bluetooth();
        // Cleared on entry; read sets it again when the peer sends 5.
        mData._back_in_menu = false;

        batch = new SpriteBatch();

        //режим ввода
        Gdx.input.setInputProcessor(this);
        //добавляем все подпроцессоры
        inputMultiplexer = new InputMultiplexer();
        // The scene is added first, so its key handling sees events before the buttons; it returns
        // false, so the buttons still receive them.
        inputMultiplexer.addProcessor(this);

        arrButtons = new ArrayList<Button>();
        //buttons
        buttonScan = new Button(res.textureScan[0], res.textureScan[1],
                res.sButton_0, null, 387, 230, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
               if(isCreateBluetooth){
                    mg.actionResolver.scanDevice();
               }
            }
            @Override
            public void onTouthMoved() {}
            @Override
            public void onTouthDown() {}
        });
        arrButtons.add(buttonScan);
        inputMultiplexer.addProcessor(buttonScan);

        buttonBack = new Button(res.textureBack[0], res.textureBack[1],
                res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                mg.actionResolver.stopBluetooth();
                mg.setStartLeaf(MyGdxGame.SceneName.ModeScene,0);
            }
            @Override
            public void onTouthMoved() {}
            @Override
            public void onTouthDown() {}
        });
        arrButtons.add(buttonBack);
        inputMultiplexer.addProcessor(buttonBack);
        //берём данные из инпута
        Gdx.input.setInputProcessor(inputMultiplexer);

        fall_t = new Fall_T(mg);

        mg.adsResolver.setPositionAdvt(7);
    }

    @Override
    public void update(float deltaTime) {
        if(isConnected){
            isConnected = false;
        }
    }

    @Override
    public void present(float deltaTime) {
        update(deltaTime);
        //рисуем картинки
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        batch.draw(res.textureBumaga, 0 + res.textureBumaga.offsetX, 0 + res.textureBumaga.offsetY);
        batch.draw(res.textureStartMenuFon, 0 + res.textureStartMenuFon.offsetX, 0 + res.textureStartMenuFon.offsetY);

        batch.draw(res.tBattleship_img, 140 + res.tBattleship_img.offsetX, 310 + res.tBattleship_img.offsetY);
        fall_t.present(batch,deltaTime);
        //рисуем кнопки
        for (int i = 0; i < arrButtons.size(); i++) {
            arrButtons.get(i).present(batch,deltaTime);
        }
        batch.end();
    }

    /**
     * Each call builds a new Show-me button that asks the platform to make the device
     * discoverable; removeButtonFindMe drops the one built last, from both the draw list and the
     * multiplexer.
     */
    public void addButtonFindMe(){
        buttonShowMe = new Button(res.textureShowMe[0], res.textureShowMe[1],
                res.sButton_0, null, 362, 130, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                if(isCreateBluetooth){
                    mg.actionResolver.makeDiscoverable();
                }
            }
            @Override
            public void onTouthMoved() {}
            @Override
            public void onTouthDown() {}
        });
        arrButtons.add(buttonShowMe);
        inputMultiplexer.addProcessor(buttonShowMe);
    }
    public void removeButtonFindMe(){
        arrButtons.remove(buttonShowMe);
        inputMultiplexer.removeProcessor(buttonShowMe);
    }

    @Override
    public void pause() {}
    @Override
    public void resume() {}
    @Override
    public void dispose() {
        batch.dispose();
    }


    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {

        // Maps the touch into the 1024x600 virtual screen and flips y so 0 is at the bottom; it
        // reads Gdx.input, not the parameters. Example: with svX 0, svW 2048, svY 0 and svH 1200,
        // a touch at (1024, 300) gives (512, 450).
        float x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        float y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;

        fall_t.touchUp(x_finger, y_finger);

        // Returning false lets later processors, such as the buttons, also get the touch-up.
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // The back key does what the Back button does: Bluetooth is stopped before returning to
        // mode selection.
        if(keycode == Input.Keys.BACK){
            mg.actionResolver.stopBluetooth();
            mg.setStartLeaf(MyGdxGame.SceneName.ModeScene,0);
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
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public Scene setScene(int scene) {
        Scene newScene = null;
        switch (scene) {

            case 1:
                newScene = new ArrOfSh_P1_Scene(mg);
                break;
            case 2:
                newScene = new ArrOfSh_P2_Scene(mg);
                break;
            case 3:
                newScene = new MenuScene(mg);
                break;
        }
        mg.setScene(newScene);
        return newScene;
    }

    @Override
    public void create() {
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                isCreateBluetooth = true;
                mg.actionResolver.createBluetooth();
            }
        });
    }

    @Override
    public void read(String data) {//метод считывает команду от другого устройства
        final int code = Integer.parseInt(data);
        switch (code) {
            case 1:
                // The peer is classic, so this side proceeds only if it is classic too. A
                // numberScene other than 1 or 2 sets _next but changes no scene. On a mismatch a
                // toast is shown, Bluetooth stops and the mode screen opens.
                if(mData.classic){
                    _next = true;
                    switch (mData_bluetooth.numberScene) {
                        case 1:
                            mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene,0);
                            break;
                        case 2:
                            mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene,0);
                            break;
                    }
                }else {
                    mg.actionResolver.showToast(Language.MODE_ERROR);
                    mg.actionResolver.stopBluetooth();
                    mg.setStartLeaf(MyGdxGame.SceneName.ModeScene,0);
                }
                break;
            case 0:
                // Mirror of case 1 for the non-classic mode.
                if(!mData.classic){
                _next = true;
                switch (mData_bluetooth.numberScene) {
                    case 1:
                        mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene,0);
                        break;
                    case 2:
                        mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene,0);
                        break;

                }
                }else {
                    mg.actionResolver.showToast(Language.MODE_ERROR);
                    mg.actionResolver.stopBluetooth();
                    mg.setStartLeaf(MyGdxGame.SceneName.ModeScene,0);
                }
                break;
            case 5:
                mData._back_in_menu = true;
                mg.setStartLeaf(MyGdxGame.SceneName.MenuScene,0);
                break;
            case 11000:
                mData_bluetooth.next = true;
                break;
        }
    }

    @Override
    public void setItem(int item) {
        if(item == 10){
            addButtonFindMe();
        }else if(item == 11){
            removeButtonFindMe();
        }else {
            mData_bluetooth.numberScene = item;
            if (mData.classic) {
                send("1");
            } else {
                send("0");
            }

        }
    }


    @Override
    public void send(String data) {
        mg.actionResolver.sendMsg(data);
    }

    @Override
    public void googleMessage(int code, String str) {

    }

    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void restoreCompleted() {
    }

}
