/*
 * Slides an invitation panel up from below the view, shows the sender with accept and close
 * buttons, then slides it away. openPopup and closePopup only set flags, swap the text and add or
 * remove the buttons from the input multiplexer. The motion happens in present, which calls update
 * each frame while the panel is visible, so present must be called every frame.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

public class LabelInvitation {

    /**
     * Slide speed in px per second; at 60 fps one frame moves about 4.5 px, so the 120 px from
     * START_Y to END_Y takes under half a second.
     */
    private final int SPEED = 270;
    private final int START_Y = -155;// px
    private final int END_Y = -35;// px

    private InputMultiplexer inputMultiplexer = null;

    private boolean isPopup = false;				// вылетел, либо возвращается
    private boolean stateMoveUp = false;
    private boolean stateMoveDown = false;
    /**
     * Offset added to every vertical position of panel, labels and buttons; nothing here changes
     * it from 0.
     */
    private int deltaY = 0;

    private Label textI_1;
    private Label textI_2;

    private Resources mRes;
    private IPopup listenerPopup;

    private float posX;
    private float posY;

    private ArrayList<Button> arrButtons;
    private Button button;

    public LabelInvitation(MyGdxGame mg, InputMultiplexer inputMultiplexer, IPopup listener){
        mRes = mg.getResources();
        if (inputMultiplexer != null) this.inputMultiplexer = inputMultiplexer;
        listenerPopup = listener;

        // Centres the paper on a 1024 px wide view; integer arithmetic, so an odd difference
        // rounds down.
        posX = (1024 - mRes.tGoogle_plus_paper.getRegionWidth()) / 2;
        posY = (float)START_Y;

        Label.LabelStyle labelStyle;
        labelStyle = new Label.LabelStyle(mg.getFont(0), new Color(0.004f, 0.0275f, 0.619f, 1.0f));

        // alignment: left (8), line left (8)
        textI_1 = new Label("", labelStyle);
        // Label positions are fixed and do not follow posY, which is why they are drawn only at
        // rest on top.
        textI_1.setPosition(90, deltaY +70);
        textI_1.setAlignment(8, 8);
        textI_1.setText("Player");

        textI_2 = new Label("", labelStyle);
        textI_2.setPosition(90, deltaY +30);
        textI_2.setAlignment(8, 8);
        if (Language.language == Language.Locale.JA || Language.language == Language.Locale.KO || Language.language == Language.Locale.ZH_CN || Language.language == Language.Locale.ZH_TW)
            textI_2.setText("->");
        else
            textI_2.setText(Language.HAS_INVITED);

        arrButtons = new ArrayList<Button>();

        button = new Button(mRes.texturePlayBuy[0], mRes.texturePlayBuy[1], mRes.sButton_0, null, 630, deltaY+10, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                listenerPopup.onYes();
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(button);

        button = new Button(mRes.tClosePopup[0], mRes.tClosePopup[1], mRes.sButton_0, null, 855, deltaY+10, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthUp() {
                listenerPopup.onNo();
            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(button);
    }

    /**
     * Rises until the top, then snaps exactly to it so the equality test in present succeeds,
     * stops rising and plays the ring once if sound is on.
     */
    public void animationMoveUp(float deltaTime){
        if (posY < deltaY +END_Y) posY += SPEED*deltaTime; else {
            posY = deltaY + END_Y;
            stateMoveUp = false;
            if (Data._sound == 1) mRes.sRing.play();
        }
    }

    /**
     * On reaching the bottom it also clears isPopup, which stops present from drawing or updating.
     */
    public void animationMoveDown(float deltaTime){
        if (posY > deltaY +START_Y) posY -= SPEED*deltaTime; else {
            posY = deltaY +START_Y;
            stateMoveDown = false;
            isPopup = false;
        }
    }

    /**
     * Buttons are registered for input while the panel is still rising, though not drawn until it
     * arrives.
     */
    public void openPopup(String text){
        isPopup = true;
        stateMoveUp = true;
        stateMoveDown = false;

        textI_1.setText(text);
        if (inputMultiplexer != null)
            for (int i = 0; i < arrButtons.size(); i++) inputMultiplexer.addProcessor(arrButtons.get(i));
    }

    /**
     * isPopup stays true so present keeps drawing the descent, while buttons stop receiving input
     * at once.
     */
    public void closePopup(){
        isPopup = true;
        stateMoveUp = false;
        stateMoveDown = true;
        if (inputMultiplexer != null)
            for (int i = 0; i < arrButtons.size(); i++) inputMultiplexer.removeProcessor(arrButtons.get(i));
    }

    public void update(float deltaTime){
        if (stateMoveUp) animationMoveUp(deltaTime);
        if (stateMoveDown) animationMoveDown(deltaTime);
    }

    /**
     * Draws into an already begun batch; the paper shows throughout the motion, text and buttons
     * only at rest.
     */
    public void present(SpriteBatch batch, float deltaTime, Camera camera){
        if (isPopup){
            update(deltaTime);

            batch.draw(mRes.tGoogle_plus_paper, posX + mRes.tGoogle_plus_paper.offsetX, posY + mRes.tGoogle_plus_paper.offsetY);
            if (posY == deltaY +END_Y){
                textI_1.draw(batch, 1);
                textI_2.draw(batch, 1);
                for (int i = 0; i < arrButtons.size(); i++) arrButtons.get(i).present(batch, deltaTime);
            }
        }
    }

    /**
     * If the panel is up or descending, the buttons join the new multiplexer straight away; null
     * is ignored.
     */
    public void setInputMultiplexer(InputMultiplexer inputMultiplexer){
        if (inputMultiplexer != null){
            this.inputMultiplexer = inputMultiplexer;
            if (isPopup) for (int i = 0; i < arrButtons.size(); i++) this.inputMultiplexer.addProcessor(arrButtons.get(i));
        }
    }
}
