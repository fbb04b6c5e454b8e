/*
 * Draws a crosshair of one horizontal and one vertical line through the grid cell under a point.
 * draw finds the cell, places both lines and sets a flag; present draws only when that flag is set
 * and then clears it. draw must therefore be called again before every present, or the crosshair
 * disappears.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Pricel {

    private boolean draw;
    MyGdxGame mg;
    Resources res;
    Data mData;
    public Pricel(MyGdxGame mg)
    {
        draw = false;
        this.mg = mg;
        this.res = mg.getResources();
        this.mData = mg.getData();
        line_gor = new Sprite(res.tLinePricel);
        line_gor.setOrigin(line_gor.getWidth()/2, line_gor.getHeight()/2);
        line_ver = new Sprite(res.tLinePricel);
        line_ver.setOrigin(0, 0);
        // Rotating 90° about the bottom-left origin makes the line stand upright, extending to the
        // left of its position by the sprite's height.
        line_ver.rotate(90);
    }
    private Sprite line_gor, line_ver;
    public void present(SpriteBatch batch, float delta){
        if(draw) {
            line_gor.draw(batch);
            line_ver.draw(batch);
        }
        draw = false;
    }
    public void draw(ArrayList<Rectangle> cells, float x, float y, boolean who)
    {
        for(Rectangle cell : cells)
        {
            // If several cells contain the point, the last one decides where the lines go.
            if(cell.contains(x, y))
            {
                // who picks the board: the horizontal line starts at x 559 when true and at x 43
                // when false, at the cell's y.
                if(who)
                {
                    line_gor.setPosition(559f + res.tLinePricel.offsetX, cell.getY() + res.tLinePricel.offsetY);
                }
                else
                {
                    line_gor.setPosition(43f + res.tLinePricel.offsetX, cell.getY() + res.tLinePricel.offsetY);
                }
                // Adding the sprite height, less 2 px, makes up for the leftward extent from the
                // rotation so the line sits at the cell's x.
                line_ver.setPosition(cell.getX() + line_ver.getHeight() - 2 + res.tLinePricel.offsetX, 29f + res.tLinePricel.offsetY);
                draw = true;
            }
        }
    }
}
