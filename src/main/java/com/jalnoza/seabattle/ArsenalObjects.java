/*
 * A draggable arsenal icon for one of six item ids. The constructor picks the atlas texture by id
 * and builds a hit rectangle of the texture's original size at the start position. setPosition
 * centres the icon on the finger, contains tests touches against that rectangle and
 * setStartPosition snaps it back. present draws the icon where it is and, while drawAlpha is set,
 * a faded copy at the start spot.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;

public class ArsenalObjects {
    private Color color;

    public boolean drawAlpha;
    /**
     * Alpha used only for the faded copy drawn at the start position.
     */
    private float alpha = 0.35f;

    MyGdxGame mg;

    Resources res;
    Data mData;

    private float x;
    private float y;

    private float X_START;
    private float Y_START;

    private int id;
    private Rectangle ObjRect;
    TextureAtlas.AtlasRegion texture;

    public ArsenalObjects(MyGdxGame mg, float x, float y, int id) {
        this.mg = mg;
        res = mg.getResources();
        this.mData = mg.getData();

        this.x = x;
        this.y = y;

        this.X_START = x;
        this.Y_START = y;

        this.id = id;

        // An id outside 0 to 5 leaves texture null, so building the rectangle below throws a
        // NullPointerException.
        switch (id) {
            case 0:
                texture = res.textureBomberBuy;
                break;
            case 1:
                texture = res.texturePlaneBuy;
                break;
            case 2:
                texture = res.textureRadar;
                break;
            case 3:
                texture = res.textureAirDefense;
                break;
            case 4:
                texture = res.textureMineBuy;
                break;
            case 5:
                texture = res.textureA_bomb;
                break;
        }

        ObjRect = new Rectangle(x,y,texture.originalWidth,texture.originalHeight);
    }

    private void update(float deltaTime) {

    }

    public void present(SpriteBatch batch, float deltaTime) {
        update(deltaTime);
        // Adding the region offsets puts a whitespace-trimmed atlas region back where the
        // untrimmed image would sit.
        batch.draw(texture, x + texture.offsetX,y + texture.offsetY);

        // The batch tint is changed in place and set back to alpha 1 afterwards, so later draws
        // are opaque.
        color = batch.getColor();
        color.a = alpha;
        batch.setColor(color);
        if (drawAlpha)
            batch.draw(texture, X_START + texture.offsetX,Y_START + texture.offsetY);

        color.a = 1f;
        batch.setColor(color);
    }

    public void touchDown(float x_finger, float y_finger) {

    }

    public void touchUp(float x_finger, float y_finger) {

    }

    /**
     * Moves only the drawn position; the hit rectangle used by contains stays where it was.
     */
    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getID() {
        return id;
    }

    public float getWidth() {
        return ObjRect.getWidth();
    }

    public float getHeight() {
        return ObjRect.getHeight();
    }

    public void setStartPosition() {
        x = X_START;
        y = Y_START;
        ObjRect.set(X_START, Y_START, ObjRect.getWidth(), ObjRect.getHeight());
    }

    public void setPosition(float x_finger, float y_finger) {
        // Centres the icon on the finger: with width 64 and a finger at x 200, x becomes 168.
        x = x_finger - ObjRect.getWidth()/2;
        y = y_finger - ObjRect.getHeight()/2;
        ObjRect.set(x, y,ObjRect.getWidth(), ObjRect.getHeight());
    }

    public boolean contains(float x, float y) {
        return ObjRect.contains(x, y);
    }
}
