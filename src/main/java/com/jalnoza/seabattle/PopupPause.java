/*
 * Shows a two-button confirmation popup. A backing sprite and a text sprite grow from 0.3 to full
 * size on open and shrink back on close, and Yes and No buttons pass touches to an IPopup
 * listener. openPopup and closePopup only set flags, so the caller must call present every frame
 * to advance the animation through update and to draw. The shared isPopup flag gates drawing and
 * button callbacks, and the buttons are drawn only when scale is exactly 1.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class PopupPause {

    private boolean state;
    private int countAnim;
    private int countAnimTemp;
    private float timeDelta;
    private float scale = 0.3f;
    /**
     * Stays true from openPopup until the closing animation reaches 0.3, so it is still true
     * during the whole shrink.
     */
    public boolean isPopup = false;
    private boolean stateScaleUp = false;
    private boolean stateScaleDown = false;

    private Resources mRes;
    private IPopup listenerPopup;
    private Sprite popupSprite;
    private Sprite popupText;
    private float posX, posY, posXt, posYt;
    public PopupPause(final Resources res, InputMultiplexer inputMultiplexer, IPopup listener)
    {
        this.state = false;
        this.mRes = res;
        this.listenerPopup = listener;
        popupSprite = new Sprite(res.texturePopupPause, 0, 0, res.texturePopupPause.getRegionWidth(), res.texturePopupPause.getRegionHeight());
        popupText= new Sprite(res.texturePopupPauseText, 0, 0, res.texturePopupPauseText.getRegionWidth(), res.texturePopupPauseText.getRegionHeight());
        // Centers the untrimmed region in a 1024x600 area and then adds the atlas trim offset. The
        // subtraction and halving use int math, so an originalWidth of 601 gives 423 / 2 = 211.
        posX = (1024 - res.texturePopupPause.originalWidth) / 2 + res.texturePopupPause.offsetX;
        posY = (600 - res.texturePopupPause.originalHeight) / 2 + res.texturePopupPause.offsetY;
        // The backing sprite keeps the Sprite constructor's default center origin, so it scales
        // about its middle.
        popupSprite.setScale(scale, scale);
        popupSprite.setPosition(posX, posY);

        posXt = (1024 - res.texturePopupPauseText.originalWidth) / 2 + res.texturePopupPauseText.offsetX;
        posYt = (600 - res.texturePopupPauseText.originalHeight) / 2 + 50 + res.texturePopupPauseText.offsetY;
        // The origin sits at the text's bottom center, so scaling keeps the text horizontally
        // centered and anchored 50 px above the centered spot.
        popupText.setOrigin(res.texturePopupPauseText.getRegionWidth()/2, 0);
        popupText.setScale(scale, scale);
        popupText.setPosition(posXt, posYt);
        arrButtons = new ArrayList<Button>();
        buttonYes = new Button(res.textureYesBtn[0], res.textureYesBtn[1], null, null, 280f, 220f, 0, 0, 0, 0,  new IButton(){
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
        arrButtons.add(buttonYes);
        // The button is registered as its own input processor and gets touches whether or not the
        // popup shows; the isPopup checks in its callbacks keep it inert while hidden.
        inputMultiplexer.addProcessor(buttonYes);
        buttonNo = new Button(res.textureNoBtn[0], res.textureNoBtn[1], null, null, 520f, 220f, 0, 0, 0, 0,  new IButton(){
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
        arrButtons.add(buttonNo);
        inputMultiplexer.addProcessor(buttonNo);

    }

    private ArrayList<Button> arrButtons;
    /**
     * Resets the blink counters that animationAlpha advances.
     */
    public void setAlphaAnim(int amountAnim, IAnimationEndListener sender)
    {
        state = true;
        countAnim = amountAnim;
        countAnimTemp = 0;
        timeDelta = 0f;
    }

    /**
     * Flips state after each 0.2 s of accumulated delta. With countAnim 4 it flips at 0.2, 0.4,
     * 0.6 and 0.8 s, and then the count check pins state to false.
     */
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
     * Grows by 3 per second, so going from 0.3 to 1 takes about 0.23 s. It clamps to exactly 1
     * because present needs that value to show the buttons.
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
     * Shrinks by 5 per second, about 0.14 s from full size. Reaching 0.3 clears isPopup, which
     * hides the popup and disables the button callbacks.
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
     * Restarts from the small size even if a previous animation was still running.
     */
    public void openPopup()
    {
        isPopup = true;
        scale = 0.3f;
        stateScaleUp = true;
        stateScaleDown = false;
    }
    /**
     * Keeps isPopup true so present goes on drawing the shrink. Because present runs update before
     * its scale check, the buttons disappear on the first frame after this call.
     */
    public void closePopup()
    {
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

    /**
     * update is only reached here, so the animation advances only while isPopup is true.
     */
    public void present(SpriteBatch batch, float delta){
        if(isPopup) {
            update(delta);
            popupSprite.draw(batch);
            popupText.draw(batch);
            if(scale == 1)
            for(int i = 0; i < arrButtons.size(); i++) {
                arrButtons.get(i).present(batch, delta);
            }
        }
    }

    private Button buttonYes;
    private Button buttonNo;

    public boolean getPopup()
    {
        return isPopup;
    }
}
