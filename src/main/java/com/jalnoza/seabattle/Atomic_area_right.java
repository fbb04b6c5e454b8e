/*
 * Lets player 1 aim a 5 by 5 cell atomic strike on the right-hand 10 by 10 field, whose lower-left
 * corner is at (559, 29), with 43-pixel cells. enable() places the 215-pixel square at the field's
 * upper-left and starts the blink clock that present() advances per frame. A press or drag
 * starting inside the square snaps it to the touched cell through the lists from create_cells. On
 * release inside the field the square goes to the bomber and one bomb is deducted from the
 * player's stock; a release outside only disables.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Atomic_area_right {


    /**
     * Cells in columns 2 to 7 and rows 2 to 7, where a touch centres the square on that cell and
     * it still fits inside the field.
     */
    private ArrayList<Rectangle> CellList      = new ArrayList<Rectangle>();

    /**
     * Outermost row or column per side, each holding positions 2 to 7; a touch here keeps the
     * square flush against that side.
     */
    private ArrayList<Rectangle> DownCellList  = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> LeftCellList  = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> UpCellList    = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> RightCellList = new ArrayList<Rectangle>();

    /**
     * Second row or column in per side; these too press the square flush to the side, since
     * centring would overhang by one cell. The 2 by 2 corners are in no list, so touches there do
     * not move the square.
     */
    private ArrayList<Rectangle> DownCellList2  = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> LeftCellList2  = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> UpCellList2    = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> RightCellList2 = new ArrayList<Rectangle>();



    /**
     * The starting square spans x 559 to 774 and y 244 to 459, covering the top-left 5 by 5 cells
     * of this field.
     */
    private final float X_START = 559;
    private final float Y_START = 244;

    /**
     * blink holds from enable() until the first touch inside the square and makes the square blink
     * at the start corner; enable gates drawing and touch handling.
     */
    public boolean enable = false;
    public boolean blink = false;
    /**
     * Time runs only while _timer is set and wraps to 0 at 1.4 s.
     */
    private boolean _timer = false;
    private float Time = 0;
    private final float TIME_BLINK = 0.7f;
    MyGdxGame mg;
    Resources res;

    Data_P1vsP2 mData_P1vsP2;

    private  Atomic_bomber_P1 atomic_bomber;

    /**
     * Drawn corner of the moved square, set together with AreaRect.
     */
    private float x,y;

    private Rectangle AreaRect;
    /**
     * The field, 10 cells of 43 pixels each way, from x 559 to 989 and y 29 to 459; a release
     * inside it fires the strike.
     */
    private Rectangle FieldRect;

    public Atomic_area_right(MyGdxGame mg,Atomic_bomber_P1 atomic_bomber){
        this.mg = mg;
        this.res = mg.getResources();
        this.mData_P1vsP2 = mg.getData_P1vsP2();
        this.atomic_bomber = atomic_bomber;
        x = X_START;
        y = Y_START;

        AreaRect  = new Rectangle(X_START,   Y_START,215, 215);
        FieldRect = new Rectangle(X_START,  29,430, 430);

        create_cells();
    }

    /**
     * Advances Time by the frame's delta and wraps it at 1.4 s; with the timer off it forces Time
     * to 0.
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
     * Call once per frame, since this also steps the blink clock.
     */
    public void present(SpriteBatch spriteBatch, float delta) {
        update(delta);
        if (enable && !blink) {
            spriteBatch.draw(res.tAtomic_area, x + res.tAtomic_area.offsetX , y+ res.tAtomic_area.offsetY);
        }

        // Visible for the first 0.84 s of each 1.4 s cycle, hidden for the remaining 0.56 s; the
        // move hint is drawn one cell up and right of the start corner.
        if (enable && blink  && Time <= 0.84f) {
            spriteBatch.draw(res.tAtomic_area, X_START + res.tAtomic_area.offsetX , Y_START+ res.tAtomic_area.offsetY);
            spriteBatch.draw(res.tMove, X_START + 43 + res.tMove.offsetX , Y_START + 43 + res.tMove.offsetY);

        }
    }

    public void touchDown(float x,float y) {

        // A press outside the current square is ignored; inside, it stops the blinking and snaps
        // the square.
        if (enable && enable  && AreaRect.contains(x,y)){
            blink = false;
            Verify_the_location_finger(x,y);
        }
    }


    /**
     * A release while enabled always ends aiming; whether it fires depends only on the release
     * point, not on whether the square was dragged.
     */
    public void touchUp(float x,float y) {
        if (enable) {
            if (enable  && FieldRect.contains(x,y)){

                disable();
                atomic_bomber.go(AreaRect);

                // A bomb is used only when the release lands inside the field.
                mData_P1vsP2.numberA_Bomb_1 --;

            }
            else{
                disable();
            }
        }
    }


    /**
     * The square follows the finger only while the point stays inside its current position.
     */
    public void touchDragged(float x,float y) {
        if (enable  && AreaRect.contains(x,y) ){
            blink = false;
            Verify_the_location_finger(x,y);
        }
    }

    /**
     * Puts the square back at the start corner and restarts the blink phase.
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
     * Leaves the last position in x, y and AreaRect.
     */
    public void disable() {
        _timer = false;
        enable = false;
    }

    // Edge cells shift the area so that it stays inside the field
    private void Verify_the_location_finger(float x_finger, float y_finger){


        // Two cells (86) back from the touched cell in each direction centres the square; cell
        // (645, 115) gives (559, 29), the field's lower-left corner.
        for (int i = 0; i < CellList.size(); i++) {
            if (CellList.get(i).contains(x_finger, y_finger)) {
                x = CellList.get(i).getX() - 86;
                y = CellList.get(i).getY() - 86;

                AreaRect.set(x,y,215, 215);
            }
        }

        // y stays at 29, the field's bottom.
        for (int i = 0; i < DownCellList.size(); i++) {
            if (DownCellList.get(i).contains(x_finger, y_finger)) {
                x = DownCellList.get(i).getX() - 86;
                y = DownCellList.get(i).getY();

                AreaRect.set(x,y,215, 215);
            }
        }

        // x stays at 559, the field's left edge.
        for (int i = 0; i < LeftCellList.size(); i++) {
            if (LeftCellList.get(i).contains(x_finger, y_finger)) {
                x = LeftCellList.get(i).getX();
                y = LeftCellList.get(i).getY() - 86;

                AreaRect.set(x,y,215, 215);
            }
        }

        // 416 minus 172 is 244, placing the square's top at 459.
        for (int i = 0; i < UpCellList.size(); i++) {
            if (UpCellList.get(i).contains(x_finger, y_finger)) {
                x = UpCellList.get(i).getX() - 86;
                y = UpCellList.get(i).getY() - 172;

                AreaRect.set(x,y,215, 215);
            }
        }

        // 946 minus 172 is 774, placing the square's right side at 989.
        for (int i = 0; i < RightCellList.size(); i++) {
            if (RightCellList.get(i).contains(x_finger, y_finger)) {
                x = RightCellList.get(i).getX() - 172;
                y = RightCellList.get(i).getY() - 86;

                AreaRect.set(x,y,215, 215);
            }
        }


        // 72 minus 43 is 29, bottom-flush.
        for (int i = 0; i < DownCellList2.size(); i++) {
            if (DownCellList2.get(i).contains(x_finger, y_finger)) {
                x = DownCellList2.get(i).getX() - 86;
                y = DownCellList2.get(i).getY() - 43;

                AreaRect.set(x,y,215, 215);
            }
        }

        // 602 minus 43 is 559, left-flush.
        for (int i = 0; i < LeftCellList2.size(); i++) {
            if (LeftCellList2.get(i).contains(x_finger, y_finger)) {
                x = LeftCellList2.get(i).getX() - 43;
                y = LeftCellList2.get(i).getY() - 86;

                AreaRect.set(x,y,215, 215);
            }
        }

        // 373 minus 129 is 244, top-flush.
        for (int i = 0; i < UpCellList2.size(); i++) {
            if (UpCellList2.get(i).contains(x_finger, y_finger)) {
                x = UpCellList2.get(i).getX() - 86;
                y = UpCellList2.get(i).getY() - 129;

                AreaRect.set(x,y,215, 215);
            }
        }

        // 903 minus 129 is 774, right-flush.
        for (int i = 0; i < RightCellList2.size(); i++) {
            if (RightCellList2.get(i).contains(x_finger, y_finger)) {
                x = RightCellList2.get(i).getX() - 129;
                y = RightCellList2.get(i).getY() - 86;

                AreaRect.set(x,y,215, 215);
            }
        }

    }

    /**
     * Fills the nine lists from X_START and Y_START; the locals shadow the fields x, y and
     * AreaRect, so the square's position is unaffected.
     */
    private void create_cells(){
        float x,y;
        x = X_START + 86;
        y = Y_START - 129;

        // Columns in the outer loop, rows in the inner one; y restarts at row 2 (115) for each
        // column.
        for (int i = 0; i < 6; i++) {
            for (int j= 0; j < 6; j++) {
                Rectangle AreaRect    = new Rectangle(x,y,43, 43);
                CellList.add(AreaRect);

                y = y + 43;
            }
            x = x + 43;
            y = Y_START - 129;
        }

        // Each edge list runs over positions 2 to 7 along its row or column.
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
