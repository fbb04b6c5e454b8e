/*
 * Shows the two-player settings screen and lets players switch six game items on or off. The
 * screen draws a paper background, a settings panel, six item icons, a query button per item that
 * shows its description, and a radio toggle per item that flips a boolean in the shared
 * Data_P1vsP2 object. The constructor builds every button, adds it to a list for drawing and to
 * one InputMultiplexer for input. present then draws everything each frame. The on-screen back
 * button and the device BACK key both go back to a buy scene, chosen by back_in_buyP1_scene.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class SettingsP1vsP2_Scene  extends Scene implements InputProcessor{

    /**
     * Holds the batch color while present draws the panel at half alpha. It is only assigned when
     * isAlpha is true, and alpha is set back to 1 before anything else is drawn.
     */
    private Color color;

    boolean _back = false;

    /**
     * Base positions of the six item icons; present adds each texture's own offsetX/offsetY to
     * them, so the final position also depends on the atlas data.
     */
    private final int X_BOMBER = 20,    Y_BOMBER = 340;
    private final int X_PLANE = 430,    Y_PLANE = 360;
    private final int X_RADAR = 100,    Y_RADAR = 200;
    private final int X_AIR_DEF = 750,  Y_AIR_DEF = 340;
    private final int X_A_BOMB = 800,   Y_A_BOMB = 200;
    private final int X_MINE = 480,     Y_MINE = 220;

    /**
     * setDrawText leaves at most one of these true, and that flag picks which description texture
     * present draws near the bottom at y 20. All start false, so no text shows until a query
     * button is released.
     */
    private boolean bomber_text_draw = false;
    private boolean plane_text_draw = false;
    private boolean radar_text_draw = false;
    private boolean air_def_text_draw = false;
    private boolean a_bomb_text_draw = false;
    private boolean mine_text_draw = false;

    /**
     * Set to true by the first query-button release and never reset, so from then on the panel
     * stays dimmed to half alpha while this scene exists.
     */
    private boolean isAlpha = false;


    private MyGdxGame mg;
    private Resources res;
    private Data_P1vsP2 mData_P1vsP2;

    /**
     * Owned by this scene and released in dispose.
     */
    SpriteBatch batch;
    /**
     * Built from textureRadioBtn index 1 as the ON image and index 0 as the OFF image; every radio
     * button below gets the same pair.
     */
    TextureRegion radioBtnON;
    TextureRegion radioBtnOFF;
    /**
     * Routes input to this scene and to each button in the order added; radio buttons are removed
     * from it again when settings are locked.
     */
    InputMultiplexer inputMultiplexer;

    /**
     * Kept apart from the multiplexer only so present can draw the buttons; adding a button here
     * does not make it respond to touches.
     */
    private ArrayList <Button> arrButtons;
    private Button buttonBack;
    private Button buttonBomber;
    private Button buttonPlane;
    private Button buttonAir_def;
    private Button buttonRadar;
    private Button buttonMine;
    private Button buttonA_bomb;

    /**
     * Drawn every frame even when deactivateButtons has taken these out of the multiplexer, so
     * locked toggles stay visible but ignore touches.
     */
    private ArrayList <RadioButton> arrRadioButtons;
    private RadioButton bomberButton;
    private RadioButton planeButton;
    private RadioButton radarButton;
    private RadioButton air_defButton;
    private RadioButton a_bombButton;
    private RadioButton mineButton;

    /**
     * Builds all widgets first and installs the multiplexer at the end. It must fill
     * arrRadioButtons before deactivateButtons runs, because that method walks this list.
     */
    public SettingsP1vsP2_Scene(MyGdxGame scene) {
        super(scene);
        mg = scene;
        res = mg.getResources();
        mData_P1vsP2 = mg.getData_P1vsP2();

        batch = new SpriteBatch();

        // Temporary: the multiplexer installed at the end of the constructor replaces this
        // processor.
        Gdx.input.setInputProcessor(this);
        radioBtnON = new TextureRegion(res.textureRadioBtn[1]);
        radioBtnOFF = new TextureRegion(res.textureRadioBtn[0]);

        inputMultiplexer = new InputMultiplexer();
        // Added before any button, so this scene's keyDown sees BACK first. keyDown and the touch
        // handlers return false, so events still go on to the buttons.
        inputMultiplexer.addProcessor(this);

        arrButtons = new ArrayList<Button>();
        // Uses the same scene choice as keyDown: true for back_in_buyP1_scene goes to the player 1
        // buy scene, false to the player 2 one.
        buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                if(mData_P1vsP2.back_in_buyP1_scene)
                    mg.setStartLeaf(MyGdxGame.SceneName.Buy_Player_1_Scene, 0);
                else
                    mg.setStartLeaf(MyGdxGame.SceneName.Buy_Player_2_Scene, 0);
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

        // Query buttons form two rows at y 445 and y 253. The codes sent to setDrawText are bomber
        // 1, plane 2, air defense 4 on the top row and radar 3, mine 6, a-bomb 5 on the bottom
        // row, so codes do not follow screen order.
        buttonBomber = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 38, 445, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                setDrawText(1);
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonBomber);
        inputMultiplexer.addProcessor(buttonBomber);

        buttonPlane = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 442, 445, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                setDrawText(2);
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonPlane);
        inputMultiplexer.addProcessor(buttonPlane);

        buttonAir_def = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 762, 445, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                setDrawText(4);
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {
            }
        });
        arrButtons.add(buttonAir_def);
        inputMultiplexer.addProcessor(buttonAir_def);

        buttonRadar = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 38, 253, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                setDrawText(3);
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {
            }
        });
        arrButtons.add(buttonRadar);
        inputMultiplexer.addProcessor(buttonRadar);

        buttonMine = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 442, 253, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                setDrawText(6);
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {
            }
        });
        arrButtons.add(buttonMine);
        inputMultiplexer.addProcessor(buttonMine);

        buttonA_bomb = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 762, 253, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                setDrawText(5);
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {
            }
        });
        arrButtons.add(buttonA_bomb);
        inputMultiplexer.addProcessor(buttonA_bomb);

        arrRadioButtons = new ArrayList<RadioButton>();
        // Starts in the state stored in mData_P1vsP2.bomber_on, so reopening the screen shows the
        // saved choice. x is the bomber texture's originalWidth minus 50 plus the radio texture's
        // offset. Release flips the flag, for example true to false.
        bomberButton = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnON, radioBtnON, null, res.sClickPlane, res.textureBomberBuy.originalWidth-50 + res.textureRadioBtn[1].offsetX, 350 + res.textureRadioBtn[1].offsetY, 0, 0, 0, 0, mData_P1vsP2.bomber_on, new IButton() {
            @Override
            public void onTouthUp() {
                if(mData_P1vsP2.bomber_on) {
                    mData_P1vsP2.bomber_on = false;
                } else
                    mData_P1vsP2.bomber_on = true;
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrRadioButtons.add(bomberButton);
        inputMultiplexer.addProcessor(bomberButton);

        // Middle column: x is the plane texture's originalWidth plus 360; y 350 puts it on the top
        // row with the bomber toggle.
        planeButton = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnON, radioBtnON, null, res.sClickPlane, res.texturePlaneBuy.originalWidth+360 + res.textureRadioBtn[1].offsetX, 350 + res.textureRadioBtn[1].offsetY, 0, 0, 0, 0, mData_P1vsP2.plane_on, new IButton() {
            @Override
            public void onTouthUp() {
                if(mData_P1vsP2.plane_on)
                    mData_P1vsP2.plane_on = false;
                else
                    mData_P1vsP2.plane_on = true;
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrRadioButtons.add(planeButton);
        inputMultiplexer.addProcessor(planeButton);

        // Same x formula as the bomber toggle, but at y 180, so it sits below it in the first
        // column.
        radarButton = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnON, radioBtnON, null, res.sClickPlane, res.textureBomberBuy.originalWidth-50 + res.textureRadioBtn[1].offsetX, 180 + res.textureRadioBtn[1].offsetY, 0, 0, 0, 0, mData_P1vsP2.radar_on, new IButton() {
            @Override
            public void onTouthUp() {
                if(mData_P1vsP2.radar_on)
                    mData_P1vsP2.radar_on = false;
                else
                    mData_P1vsP2.radar_on = true;
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrRadioButtons.add(radarButton);
        inputMultiplexer.addProcessor(radarButton);

        // Right column, with x taken from the air-defense texture's originalWidth plus 740.
        air_defButton = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnON, radioBtnON, null, res.sClickPlane, res.textureAirDefense.originalWidth+740 + res.textureRadioBtn[1].offsetX, 350 + res.textureRadioBtn[1].offsetY, 0, 0, 0, 0, mData_P1vsP2.air_def_on, new IButton() {
            @Override
            public void onTouthUp() {
                if(mData_P1vsP2.air_def_on)
                    mData_P1vsP2.air_def_on = false;
                else
                    mData_P1vsP2.air_def_on = true;
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrRadioButtons.add(air_defButton);
        inputMultiplexer.addProcessor(air_defButton);

        // Shares the right-column x formula with the air-defense toggle, at the lower y of 180.
        a_bombButton = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnON, radioBtnON, null, null, res.textureAirDefense.originalWidth+740 + res.textureRadioBtn[1].offsetX, 180 + res.textureRadioBtn[1].offsetY, 0, 0, 0, 0, mData_P1vsP2.a_bomb_on, new IButton() {
            @Override
            public void onTouthUp() {
                if(mData_P1vsP2.a_bomb_on)
                    mData_P1vsP2.a_bomb_on = false;
                else
                    mData_P1vsP2.a_bomb_on = true;
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrRadioButtons.add(a_bombButton);
        inputMultiplexer.addProcessor(a_bombButton);

        // Lower row of the middle column, using the plane texture's width like the plane toggle.
        mineButton = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnON, radioBtnON, null, res.sClickPlane, res.texturePlaneBuy.originalWidth+360 + res.textureRadioBtn[1].offsetX, 180 + res.textureRadioBtn[1].offsetY, 0, 0, 0, 0, mData_P1vsP2.mine_on, new IButton() {
            @Override
            public void onTouthUp() {
                if(mData_P1vsP2.mine_on)
                    mData_P1vsP2.mine_on = false;
                else
                    mData_P1vsP2.mine_on = true;
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrRadioButtons.add(mineButton);
        inputMultiplexer.addProcessor(mineButton);

        // Makes the multiplexer the active processor, replacing the processor set earlier in the
        // constructor.
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Keeps the Android BACK key inside the app so keyDown receives it.
        Gdx.input.setCatchBackKey(true);

        // settings can only be toggled when coming from player 1's buy scene
        if(!mData_P1vsP2.back_in_buyP1_scene)
            deactivateButtons();

        mg.adsResolver.setPositionAdvt(7);
    }

    /**
     * Registers an end-of-animation listener that does nothing for this scene.
     */
    @Override
    public void create() {
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

            }
        });
    }

    /**
     * Called at the start of every present; it holds no per-frame logic.
     */
    public void update(float deltaTime) {

    }

    /**
     * Draw order sets layering: background, possibly dimmed panel, buttons, radio buttons, item
     * icons, then at most one description text on top.
     */
    @Override
    public void present(float deltaTime) {
        update(deltaTime);

        // Uses the game camera so all coordinates here are in the camera's world units rather than
        // raw screen pixels.
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();

        batch.draw(res.textureBumaga, 0 + res.textureBumaga.offsetX, 0 + res.textureBumaga.offsetY);

        // Dims only the settings panel once a description has been requested, so the description
        // text drawn later stands out.
        if(isAlpha) {
            color = batch.getColor();
            color.a = 0.5f;
            batch.setColor(color);
        }

        batch.draw(res.textureSettingsBuy, 0 + res.textureSettingsBuy.offsetX, 0 + res.textureSettingsBuy.offsetY);

        // Puts alpha back to 1 so buttons, icons and text are drawn at full opacity.
        if(isAlpha) {
            color.a = 1;
            batch.setColor(color);
        }

        for(int i = 0; i < arrButtons.size(); i++)
            arrButtons.get(i).present(batch, deltaTime);
        for(int i = 0; i < arrRadioButtons.size(); i++)
            arrRadioButtons.get(i).present(batch, deltaTime);

        // Icons are drawn after the buttons, so where they overlap the icon covers the button
        // image.
        batch.draw(res.textureBomberBuy, X_BOMBER              + res.textureBomberBuy.offsetX, Y_BOMBER              + res.textureBomberBuy.offsetY);
        batch.draw(res.texturePlaneBuy,  X_PLANE               + res.texturePlaneBuy.offsetX,  Y_PLANE               + res.texturePlaneBuy.offsetY);
        batch.draw(res.textureRadar,     X_RADAR               + res.textureRadar.offsetX,     Y_RADAR               + res.textureRadar.offsetY);
        batch.draw(res.textureAirDefense,X_AIR_DEF             + res.textureAirDefense.offsetX,Y_AIR_DEF             + res.textureAirDefense.offsetY);
        batch.draw(res.textureA_bomb,    X_A_BOMB              + res.textureA_bomb.offsetX,    Y_A_BOMB              + res.textureA_bomb.offsetY);
        batch.draw(res.textureMineBuy,   X_MINE                + res.textureMineBuy.offsetX,   Y_MINE                + res.textureMineBuy.offsetY);

        // These checks follow from setDrawText, which sets only one of the six flags true, so at
        // most one description is drawn per frame.
        if(bomber_text_draw)
            batch.draw(res.tBomberText, 0 + res.tBomberText.offsetX, 20 + res.tBomberText.offsetY);
        if(plane_text_draw)
            batch.draw(res.tPlaneText, 0 + res.tPlaneText.offsetX, 20 + res.tPlaneText.offsetY);
        if(radar_text_draw)
            batch.draw(res.tRadarText, 0 + res.tRadarText.offsetX, 20 + res.tRadarText.offsetY);
        if(air_def_text_draw)
            batch.draw(res.tAirDefText, 0 + res.tAirDefText.offsetX, 20 + res.tAirDefText.offsetY);
        if(a_bomb_text_draw)
            batch.draw(res.tA_BombText, 0 + res.tA_BombText.offsetX, 20 + res.tA_BombText.offsetY);
        if(mine_text_draw)
            batch.draw(res.tMineText, 0 + res.tMineText.offsetX, 20 + res.tMineText.offsetY);

        batch.end();
    }

    /**
     * Maps a code from 1 to 6 to one description flag and clears the other five. For example num 4
     * sets only air_def_text_draw. Any other number still sets isAlpha but leaves the flags as
     * they were.
     */
    private void setDrawText(int num) {
        isAlpha = true;
        switch (num) {
            case 1:
                bomber_text_draw = true; plane_text_draw = false; radar_text_draw = false;
                air_def_text_draw = false; a_bomb_text_draw = false; mine_text_draw = false;
                break;
            case 2:
                bomber_text_draw = false; plane_text_draw = true; radar_text_draw = false;
                air_def_text_draw = false; a_bomb_text_draw = false; mine_text_draw = false;
                break;
            case 3:
                bomber_text_draw = false; plane_text_draw = false; radar_text_draw = true;
                air_def_text_draw = false; a_bomb_text_draw = false; mine_text_draw = false;
                break;
            case 4:
                bomber_text_draw = false; plane_text_draw = false; radar_text_draw = false;
                air_def_text_draw = true; a_bomb_text_draw = false; mine_text_draw = false;
                break;
            case 5:
                bomber_text_draw = false; plane_text_draw = false; radar_text_draw = false;
                air_def_text_draw = false; a_bomb_text_draw = true; mine_text_draw = false;
                break;
            case 6:
                bomber_text_draw = false; plane_text_draw = false; radar_text_draw = false;
                air_def_text_draw = false; a_bomb_text_draw = false; mine_text_draw = true;
                break;
        }
    }

    /**
     * Removes each radio button from the multiplexer only; the lists are untouched, so the toggles
     * keep drawing but no longer get touch events.
     */
    public void deactivateButtons() {

        for (int i = 0; i < arrRadioButtons.size(); i++)
            inputMultiplexer.removeProcessor(arrRadioButtons.get(i));
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Disposes only the batch this scene created; textures and sounds come from res and are not
     * released here.
     */
    @Override
    public void dispose() {
        batch.dispose();
    }


    /**
     * Returning false lets the multiplexer pass the touch on to the buttons added after this
     * scene.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }


    /**
     * Returns false for the same reason as touchDown, so a touch release still reaches the button
     * callbacks.
     */
    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }

    /**
     * Does the same thing as the back button's callback. It still returns false, so the key event
     * goes on to the later processors.
     */
    @Override
    public boolean keyDown(int keycode) {
        if(keycode == Input.Keys.BACK) {
            if(mData_P1vsP2.back_in_buyP1_scene)
                mg.setStartLeaf(MyGdxGame.SceneName.Buy_Player_1_Scene, 0);
            else
                mg.setStartLeaf(MyGdxGame.SceneName.Buy_Player_2_Scene, 0);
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
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }


    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Returns null; this scene does not supply another scene.
     */
    @Override
    public Scene setScene(int scene) {
        return null;
    }

    @Override
    public void read(String string) {

    }

    @Override
    public void setItem(int index) {

    }

    /**
     * Empty; this scene does nothing when asked to send a message.
     */
    public void send(String msg)
    {

    }

    public void setRateOn()
    {

    }
    public void setRateOff()
    {

    }

    /**
     * Empty; messages passed to this scene are ignored.
     */
    @Override
    public void googleMessage(int method, String msg) {

    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * Gives callers the multiplexer that holds this scene and its active buttons, for example to
     * reinstall it as the input processor.
     */
    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }


    /**
     * Empty; this scene does nothing when a restore completes.
     */
    public void restoreCompleted() {

    }


}
