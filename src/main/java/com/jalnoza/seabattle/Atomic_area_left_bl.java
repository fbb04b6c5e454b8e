/*
 * Lets a player aim a 5 by 5 cell atomic strike on a 10 by 10 field of 43-pixel cells whose
 * lower-left corner is at (43, 29). enable() puts the 215-pixel target square back at the field's
 * upper-left and starts a blink clock, which present() advances each frame. touchDown and
 * touchDragged, when they start inside the square, snap it to the cell under the finger through
 * Verify_the_location_finger, using cell lists built once by create_cells. touchUp ends aiming: a
 * release inside the field hands the square to the bomber, sends its corner through the scene and
 * uses one bomb, while a release elsewhere only disables.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Atomic_area_left_bl {


    /**
     * Inner 6 by 6 block, columns 2 to 7 and rows 2 to 7 counted from the field's lower-left cell,
     * where the square can be centred on the touched cell without leaving the field.
     */
    private ArrayList<Rectangle> CellList      = new ArrayList<Rectangle>();

    /**
     * The outermost row or column on each side (row 0, column 0, row 9, column 9, each limited to
     * positions 2 to 7); a touch here presses the square flush against that edge.
     */
    private ArrayList<Rectangle> DownCellList  = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> LeftCellList  = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> UpCellList    = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> RightCellList = new ArrayList<Rectangle>();

    /**
     * The second row or column in from each side (row 1, column 1, row 8, column 8); centring
     * there would push the square one cell out, so it is also pressed flush to the edge. The four
     * 2 by 2 corner blocks are in no list, so a finger there leaves the square where it was.
     */
    private ArrayList<Rectangle> DownCellList2  = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> LeftCellList2  = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> UpCellList2    = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> RightCellList2 = new ArrayList<Rectangle>();



    /**
     * Lower-left corner of the starting square; Y_START + 215 = 459 is the field's top, so the
     * square starts over the top five rows of the five leftmost columns.
     */
    private final float X_START = 43;
    private final float Y_START = 244;

    /**
     * enable gates drawing and all touch handling. blink is true from enable() until the first
     * touch inside the square, and while it is true the square is drawn blinking at the start
     * corner instead of at x, y.
     */
    public boolean enable = false;
    public boolean blink = false;

    /**
     * _timer lets update() advance Time, which cycles from 0 up to 1.4 seconds.
     */
    private boolean _timer = false;
    private float Time = 0;
    private final float TIME_BLINK = 0.7f;
    MyGdxGame mg;
    Resources res;
    Data_bluetooth mData_bluetooth;
    Game_bluetooth_P2_Scene game_scene;
    private  Atomic_bomber_P2_bl atomic_bomber;

    /**
     * Lower-left corner where the moved square is drawn; every change to it also updates AreaRect
     * to the same corner.
     */
    private float x,y;

    /**
     * AreaRect is the current target and the region a touch must start in; FieldRect is the whole
     * field and decides whether a release fires.
     */
    private Rectangle AreaRect;
    private Rectangle FieldRect;

    public Atomic_area_left_bl(MyGdxGame mg, Atomic_bomber_P2_bl atomic_bomber, Game_bluetooth_P2_Scene game_scene){
        this.mg = mg;
        this.res = mg.getResources();
        this.mData_bluetooth = mg.getData_bluetooth();
        this.game_scene = game_scene;
        this.atomic_bomber = atomic_bomber;
        x = X_START;
        y = Y_START;

        AreaRect  = new Rectangle(X_START,   Y_START,215, 215);
        // 430 is 10 cells of 43 pixels, with the field's bottom at y 29 and its right edge at 473.
        FieldRect = new Rectangle(X_START,  29,430, 430);

        create_cells();
    }

    /**
     * Adds the frame time and wraps at 1.4 s. While the timer is off, Time is held at 0, so
     * blinking after a disabled frame starts in its visible phase.
     */
    private void update(float delta){
        if (_timer ) {
            Time += delta;
            if (Time >= 1.4f)
            {
                Time = 0;
            }
        }
        else {
            Time = 0;
        }
    }

    /**
     * Needs to be called once per frame with the frame time, because it also drives the blink
     * clock.
     */
    public void present(SpriteBatch spriteBatch, float delta) {
        update(delta);
        if (enable && !blink) {
           spriteBatch.draw(res.tAtomic_area, x + res.tAtomic_area.offsetX , y+ res.tAtomic_area.offsetY);
        }

        // In the 1.4 s cycle the blinking square and move hint show for 0.84 s and hide for 0.56
        // s; the hint sits one cell in from the square's lower-left corner.
        if (enable && blink  && Time <= 0.84f) {
            spriteBatch.draw(res.tAtomic_area, X_START + res.tAtomic_area.offsetX , Y_START+ res.tAtomic_area.offsetY);
            spriteBatch.draw(res.tMove, X_START + 43 + res.tMove.offsetX , Y_START + 43 + res.tMove.offsetY);
        }
    }

    /**
     * Only a press inside the current square moves it, and that press also ends the blinking.
     */
    public void touchDown(float x,float y) {

        if (enable && enable  && AreaRect.contains(x,y)){
            blink = false;
            Verify_the_location_finger(x,y);
        }
    }


    /**
     * Any release while enabled ends aiming, even without a drag, so a tap inside the field fires
     * at the square's current position, which is the start corner if it was never moved.
     */
    public void touchUp(float x,float y) {
        if (enable) {
            if (enable  && FieldRect.contains(x,y)){
                disable();
                atomic_bomber.go(AreaRect);

                // The corner is truncated to int pixels for sending; the start corner goes out as
                // (43, 244).
                game_scene.atomic_send((int)AreaRect.getX(), (int)AreaRect.getY());
                mData_bluetooth.numberA_Bomb_2 --;
            }
            else{
                disable();
             }
        }
    }


    /**
     * As in touchDown, the point must lie inside the square's current position; each snap puts the
     * finger's cell inside the new square, so a steady drag keeps moving it.
     */
    public void touchDragged(float x,float y) {
        if (enable  && AreaRect.contains(x,y) ){
            blink = false;
            Verify_the_location_finger(x,y);
        }
    }

    /**
     * Resets the square to the start corner, so a new aim never begins from the previous strike's
     * position.
     */
    public void enable() {
        _timer = true;
        enable = true;
        blink  = true;
        x = X_START;
        y = Y_START;
        AreaRect.set(X_START, Y_START, 215, 215);
    }

    /**
     * Stops the clock and input but leaves x, y and AreaRect unchanged.
     */
    public void disable() {
        _timer = false;
        enable = false;
    }

    // Edge cells shift the area so that it stays inside the field
    private void Verify_the_location_finger(float x_finger, float y_finger){


        // Subtracting two cells (86) from each coordinate centres the square on the touched cell:
        // the lowest-left inner cell (129, 115) gives a square at (43, 29), the field's lower-left
        // corner.
        for (int i = 0; i < CellList.size(); i++) {
            if (CellList.get(i).contains(x_finger, y_finger)) {
                x = CellList.get(i).getX() - 86;
                y = CellList.get(i).getY() - 86;

                AreaRect.set(x,y,215, 215);
            }
        }

        // The cell's own y (29) is kept, so the square rests on the field's bottom edge.
        for (int i = 0; i < DownCellList.size(); i++) {
            if (DownCellList.get(i).contains(x_finger, y_finger)) {
                x = DownCellList.get(i).getX() - 86;
                y = DownCellList.get(i).getY();

                AreaRect.set(x,y,215, 215);
            }
        }

        for (int i = 0; i < LeftCellList.size(); i++) {
            if (LeftCellList.get(i).contains(x_finger, y_finger)) {
                x = LeftCellList.get(i).getX();
                y = LeftCellList.get(i).getY() - 86;

                AreaRect.set(x,y,215, 215);
            }
        }

        // Top-row cell y 416 minus 172 gives 244, so the square's top is at 459, the field's top.
        for (int i = 0; i < UpCellList.size(); i++) {
            if (UpCellList.get(i).contains(x_finger, y_finger)) {
                x = UpCellList.get(i).getX() - 86;
                y = UpCellList.get(i).getY() - 172;

                AreaRect.set(x,y,215, 215);
            }
        }

        // Right-column cell x 430 minus 172 gives 258, so the square ends at 473, the field's
        // right edge.
        for (int i = 0; i < RightCellList.size(); i++) {
            if (RightCellList.get(i).contains(x_finger, y_finger)) {
                x = RightCellList.get(i).getX() - 172;
                y = RightCellList.get(i).getY() - 86;

                AreaRect.set(x,y,215, 215);
            }
        }


        // Row 1 cell y 72 minus 43 gives 29, the same bottom-flush position as row 0.
        for (int i = 0; i < DownCellList2.size(); i++) {
            if (DownCellList2.get(i).contains(x_finger, y_finger)) {
                x = DownCellList2.get(i).getX() - 86;
                y = DownCellList2.get(i).getY() - 43;

                AreaRect.set(x,y,215, 215);
            }
        }

        // Column 1 cell x 86 minus 43 gives 43, flush left.
        for (int i = 0; i < LeftCellList2.size(); i++) {
            if (LeftCellList2.get(i).contains(x_finger, y_finger)) {
                x = LeftCellList2.get(i).getX() - 43;
                y = LeftCellList2.get(i).getY() - 86;

                AreaRect.set(x,y,215, 215);
            }
        }

        // Row 8 cell y 373 minus 129 gives 244, flush with the top.
        for (int i = 0; i < UpCellList2.size(); i++) {
            if (UpCellList2.get(i).contains(x_finger, y_finger)) {
                x = UpCellList2.get(i).getX() - 86;
                y = UpCellList2.get(i).getY() - 129;

                AreaRect.set(x,y,215, 215);
            }
        }

        // Column 8 cell x 387 minus 129 gives 258, flush right.
        for (int i = 0; i < RightCellList2.size(); i++) {
            if (RightCellList2.get(i).contains(x_finger, y_finger)) {
                x = RightCellList2.get(i).getX() - 129;
                y = RightCellList2.get(i).getY() - 86;

                AreaRect.set(x,y,215, 215);
            }
        }

    }

    /**
     * Builds every list once from the start corner. The locals x, y and AreaRect shadow the fields
     * of the same names, so the square's position is not touched here.
     */
    private void create_cells(){
        float x,y;
        x = X_START + 86;
        y = Y_START - 129;

        // The outer loop steps across columns and the inner loop up rows, with y reset to row 2
        // (115) before each new column.
        for (int i = 0; i < 6; i++) {
            for (int j= 0; j < 6; j++) {
                Rectangle AreaRect    = new Rectangle(x,y,43, 43);
                CellList.add(AreaRect);

                y = y + 43;
            }
            x = x + 43;
            y = Y_START - 129;
        }

        // Each edge list holds six cells at positions 2 to 7, set at the offset of its own row or
        // column.
        x = X_START + 86;
        y = Y_START - 215;
        for (int i = 0; i < 6; i++) {
            Rectangle AreaRect    = new Rectangle(x,y,43, 43);
            DownCellList.add(AreaRect);
            x = x + 43;
        }

        x = X_START + 86;
        y = Y_START - 172;
        for (int i = 0; i < 6; i++) {
            Rectangle AreaRect    = new Rectangle(x,y,43, 43);
            DownCellList2.add(AreaRect);
            x = x + 43;
        }

        x = X_START;
        y = Y_START - 129;
        for (int i = 0; i < 6; i++) {
            Rectangle AreaRect    = new Rectangle(x,y,43, 43);
            LeftCellList.add(AreaRect);
            y = y + 43;
        }

        x = X_START + 43;
        y = Y_START - 129;
        for (int i = 0; i < 6; i++) {
            Rectangle AreaRect    = new Rectangle(x,y,43, 43);
            LeftCellList2.add(AreaRect);
            y = y + 43;
        }

        x = X_START + 86;
        y = Y_START + 172;
        for (int i = 0; i < 6; i++) {
            Rectangle AreaRect    = new Rectangle(x,y,43, 43);
            UpCellList.add(AreaRect);
            x = x + 43;
        }

        x = X_START + 86;
        y = Y_START + 129;
        for (int i = 0; i < 6; i++) {
            Rectangle AreaRect    = new Rectangle(x,y,43, 43);
            UpCellList2.add(AreaRect);
            x = x + 43;
        }

        x = X_START + 387;
        y = Y_START - 129;
        for (int i = 0; i < 6; i++) {
            Rectangle AreaRect    = new Rectangle(x,y,43, 43);
            RightCellList.add(AreaRect);
            y = y + 43;
        }

        x = X_START + 344;
        y = Y_START - 129;
        for (int i = 0; i < 6; i++) {
            Rectangle AreaRect    = new Rectangle(x,y,43, 43);
            RightCellList2.add(AreaRect);
            y = y + 43;
        }

    }

}
