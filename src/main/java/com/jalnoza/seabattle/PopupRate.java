/*
 * Shows a rating prompt over a darkened full-screen backdrop, with a backing sprite and a text
 * sprite that grow from 0.3 to full size on open and shrink on close. Cancel and Rate buttons call
 * the listener's onNo and onYes. openPopup and closePopup only set flags; present, called each
 * frame, advances the animation through update and draws. isPopup gates drawing and button
 * callbacks, and isPopupOpen reports whether the popup is at full size.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class PopupRate {

    private boolean state;
    private int countAnim;
    private int countAnimTemp;
    private float timeDelta;
    private float scale = 0.3f;
    /**
     * Private here, so outside code can only query isPopupOpen, which tests scale rather than this
     * flag.
     */
    private boolean isPopup = false;
    private boolean stateScaleUp = false;
    private boolean stateScaleDown = false;
    private Resources mRes;
    private IPopup listenerPopup;
    private Sprite popupSprite;
    private Sprite popupText;
    private float posX, posY, posXt, posYt;
    public PopupRate(final Resources res, InputMultiplexer inputMultiplexer, IPopup listener)
    {
        this.state = false;
        this.mRes = res;
        this.listenerPopup = listener;
        popupSprite = new Sprite(res.texturePopupRate, 0, 0, res.texturePopupRate.getRegionWidth(), res.texturePopupRate.getRegionHeight());
        popupText= new Sprite(res.texturePopupRateText, 0, 0, res.texturePopupRateText.getRegionWidth(), res.texturePopupRateText.getRegionHeight());
        posX = (1024 - res.texturePopupRate.originalWidth) / 2 + res.texturePopupRate.offsetX;
        // Centers vertically with int math before the trim offset; an originalHeight of 400 gives
        // (600 - 400) / 2 = 100.
        posY = (600 - res.texturePopupRate.originalHeight) / 2 + res.texturePopupRate.offsetY;
        popupSprite.setScale(scale, scale);
        popupSprite.setPosition(posX, posY);

        posXt = (1024 - res.texturePopupRateText.originalWidth) / 2 + res.texturePopupRateText.offsetX;
        // The text sits 50 px higher than the centered spot, and its bottom-center origin keeps it
        // centered while it scales.
        posYt = (600 - res.texturePopupRateText.originalHeight) / 2 + 50 + res.texturePopupRateText.offsetY;
        popupText.setOrigin(res.texturePopupRateText.getRegionWidth()/2, 0);
        popupText.setScale(scale, scale);
        popupText.setPosition(posXt, posYt);
        arrButtons = new ArrayList<Button>();
        // Cancel maps to onNo and Rate to onYes. A touch down plays the click sound only when the
        // popup shows and Data._sound is 1.
        buttonCancel = new Button(res.textureCancelBtn[0], res.textureCancelBtn[1], null, null, 280f, 215f, 0, 0, 0, 0,  new IButton(){
            @Override
            public void onTouthUp() {
                if (isPopup) listenerPopup.onNo();
            }
            @Override
            public void onTouthDown() {
                if(isPopup && Data._sound == 1) mRes.sButton_0.play();
            }
            @Override
            public void onTouthMoved() {}
        });
        arrButtons.add(buttonCancel);
        // Each button is its own input processor and always receives touches; the isPopup checks
        // keep it inert while hidden.
        inputMultiplexer.addProcessor(buttonCancel);
        buttonRate = new Button(res.textureRateBtn[0], res.textureRateBtn[1], null, null, 520f, 215f, 0, 0, 0, 0,  new IButton(){
            @Override
            public void onTouthUp() {
                if (isPopup) listenerPopup.onYes();
            }
            @Override
            public void onTouthDown() {
                if(isPopup && Data._sound == 1) mRes.sButton_0.play();
            }
            @Override
            public void onTouthMoved() {}
        });
        arrButtons.add(buttonRate);
        inputMultiplexer.addProcessor(buttonRate);
    }

    private ArrayList<Button> arrButtons;
    public void setAlphaAnim(int amountAnim, IAnimationEndListener sender)
    {
        state = true;
        countAnim = amountAnim;
        countAnimTemp = 0;
        timeDelta = 0f;
    }

    public void animationAlpha(float delta)
    {
        timeDelta += delta;
        if(timeDelta >= 0.2)
        {
            timeDelta = 0;
            state = !state;
            countAnimTemp++;
        }
        if(countAnimTemp >= countAnim)
        {
            state = false;
            timeDelta = 0;
        }
    }

    /**
     * Grows by 3 per second and clamps to exactly 1, so the equality checks in present and
     * isPopupOpen can succeed.
     */
    public void animationScaleUp(float delta)
    {
        if(scale+delta*3 <= 1)
        {
            scale+=delta*3;
        }
        else
        {
            scale = 1;
            stateScaleUp = false;
        }
        popupSprite.setScale(scale, scale);
        popupText.setScale(scale, scale);
    }
    /**
     * Shrinks by 5 per second down to 0.3, where isPopup is cleared and drawing stops.
     */
    public void animationScaleDown(float delta)
    {
        if(scale-delta*5 >= 0.3f)
        {
            scale-=delta*5;
        }
        else
        {
            scale = 0.3f;
            stateScaleDown = false;
            isPopup = false;
        }
        popupSprite.setScale(scale, scale);
        popupText.setScale(scale, scale);
    }
    /**
     * Always restarts the growth from 0.3.
     */
    public void openPopup()
    {
        isPopup = true;
        scale = 0.3f;
        stateScaleUp = true;
        stateScaleDown = false;
    }
    public void closePopup()
    {
        // isPopup stays true so the shrink is drawn; the next update moves scale below 1 and hides
        // the buttons.
        isPopup = true;
        scale = 1;
        stateScaleUp = false;
        stateScaleDown = true;
    }

    public void update(float delta)
    {
        if(stateScaleUp) animationScaleUp(delta);
        if(stateScaleDown) animationScaleDown(delta);
    }

    public void present(SpriteBatch batch, float delta){
        if(isPopup) {
            update(delta);
            // Stretches tBlack_back over the whole 1024x600 area with no scaling or rotation. It
            // is drawn first so the popup sits on top.
            batch.draw(mRes.tBlack_back, 0 + mRes.tBlack_back.offsetX,0 + mRes.tBlack_back.offsetY, mRes.tBlack_back.getRegionWidth()/2,mRes.tBlack_back.getRegionHeight()/2,1024f,600f,1f,1f,0f);
            popupSprite.draw(batch);
            popupText.draw(batch);
            // The buttons appear only at exactly full scale, never during either animation.
            if(scale == 1)
                for(int i = 0; i < arrButtons.size(); i++) {
                    arrButtons.get(i).present(batch, delta);
                }
        }
    }

    private Button buttonCancel;
    private Button buttonRate;

    /**
     * False before the first open and while growing. It becomes true at full size and also right
     * after closePopup, until the next update shrinks the popup.
     */
    public boolean isPopupOpen()
    {
        return (scale == 1);
    }
}
