/*
 * Draws a two-state touch button and turns pointer events into press, move and release callbacks
 * on an IButton listener. Each state has an idle and a pressed texture, and exactly one of the
 * four flags is true at any time. Touches only switch between the current state's idle and pressed
 * frames; the state itself changes only through the constructor or setState. lastFingerId holds
 * the pointer that pressed the button, or -1 when none, so only that pointer can move or release
 * it. All handlers return false, so the event still reaches later processors in an input
 * multiplexer.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class SignButton extends InputAdapter {
    private IButton listener;

    /**
     * button_0 and button_1 are the idle and pressed frames of the first state; button_2 and
     * button_3 are those of the second.
     */
    private TextureAtlas.AtlasRegion button_0, button_1;
    private TextureAtlas.AtlasRegion button_2, button_3;
    private boolean isState1_0 = false, isState1_1 = false;
    private boolean isState2_0 = false, isState2_1 = false;
    private Sound sound_1, sound_2;
    private float posX, posY;
    /**
     * Padding added around the texture's bounds for hit testing: left, right, top and bottom.
     */
    private float deltaX_L, deltaX_R, deltaY_T, deltaY_B;
    private int lastFingerId = -1;

	public SignButton(TextureAtlas.AtlasRegion texture_0, TextureAtlas.AtlasRegion texture_1,
			TextureAtlas.AtlasRegion texture_2, TextureAtlas.AtlasRegion texture_3,
			Sound sound_1, Sound sound_2,
                      float positionX, float positionY, float deltaX_L_, float deltaX_R_, float deltaY_T_, float deltaY_B_,
                      boolean state, IButton listener) {
        this.listener = listener;

        this.button_0 = texture_0;
        this.button_1 = texture_1;
        this.button_2 = texture_2;
        this.button_3 = texture_3;

        this.sound_1 = sound_1;
        this.sound_2 = sound_2;

        this.posX = positionX;
        this.posY = positionY;

        this.deltaX_L = deltaX_L_;
        this.deltaX_R = deltaX_R_;
        this.deltaY_T = deltaY_T_;
        this.deltaY_B = deltaY_B_;

        isState1_1 = false;
        isState2_1 = false;

        // true starts the button in the second state, false in the first.
        if (state) {
            isState1_0 = false;
            isState2_0 = true;
        } else {
            isState1_0 = true;
            isState2_0 = false;
        }
    }

    public void present(SpriteBatch batch, float delta, Camera camera) {
        if (isState1_0) {
            batch.draw(button_0, posX, posY);
        } else if (isState1_1) {
            batch.draw(button_1, posX, posY);
        } else if (isState2_0) {
            batch.draw(button_2, posX, posY);
        } else if (isState2_1) {
            batch.draw(button_3, posX, posY);
        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Maps the physical screen position into the 1024x600 virtual space and flips Y so it
        // grows upward. With svX 0 and svW 2048, screenX 1024 gives 512; with svY 0 and svH 600,
        // screenY 100 gives 500. The arithmetic is integer, so fractions are dropped.
        int touthX = (screenX - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        int touthY = 600 - (screenY - MyGdxGame.svY) * 600 / MyGdxGame.svH;
        int touthId = pointer;
        // A second finger is ignored while another pointer holds the button.
        if (contains(touthX, touthY) && lastFingerId == -1) {
            if (isState1_0) {
                isState1_0 = false;
                isState1_1 = true;
            } else if (isState2_0) {
                isState2_0 = false;
                isState2_1 = true;
            }
            lastFingerId = touthId;
            if (sound_1 != null && Data._sound == 1) {
                sound_1.play(1);
            }
            listener.onTouthDown();
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        int touthX = (screenX - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        int touthY = 600 - (screenY - MyGdxGame.svY) * 600 / MyGdxGame.svH;
        int touthId = pointer;
        // The holding pointer moving inside the area only reports movement.
        if (contains(touthX, touthY) && lastFingerId == touthId) {
            listener.onTouthMoved();
        } else if (contains(touthX, touthY) && lastFingerId == -1) {
            if (isState1_0) {
                isState1_0 = false;
                isState1_1 = true;
            } else if (isState2_0) {
                isState2_0 = false;
                isState2_1 = true;
            }
            lastFingerId = touthId;
            if (sound_1 != null && Data._sound == 1) {
                sound_1.play(1);
            }
            listener.onTouthMoved();
        } else if (!contains(touthX, touthY) && lastFingerId == touthId) {
            if (isState1_1) {
                isState1_1 = false;
                isState1_0 = true;
            } else if (isState2_1) {
                isState2_1 = false;
                isState2_0 = true;
            }
            lastFingerId = -1;
            if (sound_1 != null && Data._sound == 1) {
                sound_1.play(1);
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        int touthX = (screenX - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        int touthY = 600 - (screenY - MyGdxGame.svY) * 600 / MyGdxGame.svH;
        int touthId = pointer;
        // onTouthUp and the release sound fire only when the holding pointer lifts inside the
        // area; a drag outside has already freed it.
        if (contains(touthX, touthY) && lastFingerId == touthId) {
            if (isState1_1) {
                isState1_1 = false;
                isState1_0 = true;
            } else if (isState2_1) {
                isState2_1 = false;
                isState2_0 = true;
            }
            lastFingerId = -1;
            listener.onTouthUp();

            if (sound_2 != null && Data._sound == 1) {
                sound_2.play(1);
            }
        }
        return false;
    }

    public boolean stateDown, stateUp;

    public boolean contains(int screenX, int screenY) {
        // The hit box uses button_0's size for all four frames, widened by the deltas: posX 100,
        // width 50, deltaX_L 10 and deltaX_R 5 accept x from 90 to 155. Y counts from the bottom,
        // so deltaY_B extends below posY.
        return screenX >= posX - deltaX_L && screenX <= (posX + button_0.getRegionWidth() + deltaX_R)
                && screenY >= posY - deltaY_B && screenY <= posY + button_0.getRegionHeight() + deltaY_T;
    }

    /**
     * Resets to the idle frame of the chosen state and drops any pressed frame, but leaves
     * lastFingerId unchanged.
     */
    public void setState(boolean state) {
        if (state) {
            isState1_0 = false;
            isState1_1 = false;
            isState2_0 = true;
            isState2_1 = false;
        } else {
            isState1_0 = true;
            isState1_1 = false;
            isState2_0 = false;
            isState2_1 = false;
        }
    }
}
