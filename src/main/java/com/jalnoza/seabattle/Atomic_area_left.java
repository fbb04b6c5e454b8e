/*
 * Drives the second player's atomic-bomb target square on a 10x10 field of 43-pixel cells whose
 * lower-left corner is (43, 29). enable() places the five-cell square at column 0 over the last
 * five rows and starts it blinking. A press inside the square, followed by drags, moves it in
 * whole cells through Verify_the_location_finger. The release either sends AreaRect to the
 * Atomic_bomber_P2 and spends one numberA_Bomb_2, or simply ends targeting. create_cells builds
 * the snapping lists once, computing each strip from x 559 and then moving it 12 cells (516
 * pixels) onto this field.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Atomic_area_left {
    /**
     * Inner 6x6 cells of this field (columns and rows 2 to 7), stored column by column; touching
     * one centres the square on it.
     */
    private ArrayList<Rectangle> CellList = new ArrayList<Rectangle>();
    /**
     * Outer edge strips (rows 0 and 9, columns 0 and 9, each six cells long) that clamp the square
     * flush against that edge.
     */
    private ArrayList<Rectangle> DownCellList = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> LeftCellList = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> UpCellList = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> RightCellList = new ArrayList<Rectangle>();

    /**
     * Second-ring strips (row 1, row 8, column 1, column 8); centring there would push the square
     * one cell off the field, so they clamp it as well.
     */
    private ArrayList<Rectangle> DownCellList2 = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> LeftCellList2 = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> UpCellList2 = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> RightCellList2 = new ArrayList<Rectangle>();

    /**
     * Column 0 of this field; Y_START + 215 = 459 reaches the field's far y edge.
     */
    private final float X_START = 43;
    private final float Y_START = 244;

    /**
     * Public flags: enable gates drawing and touch input, and blink is true until the first grab
     * after enable().
     */
    public boolean enable = false;
    public boolean blink = false;
    private boolean _timer = false;
    /**
     * Counts up while _timer is on and wraps at 1.4 s (twice TIME_BLINK).
     */
    private float Time = 0;
    private final float TIME_BLINK = 0.7f;

    MyGdxGame mg;

    Resources res;
    Data_P1vsP2 mData_P1vsP2;
    private Atomic_bomber_P2 atomic_bomber;

    private float x;
    private float y;

    /**
     * AreaRect is the grab area and the bomb target; FieldRect spans 43 to 473 on x and 29 to 459
     * on y and decides whether a release fires.
     */
    private Rectangle AreaRect;
    private Rectangle FieldRect;

    public Atomic_area_left(MyGdxGame mg, Atomic_bomber_P2 atomic_bomber) {
        this.mg = mg;
        res = mg.getResources();
        this.mData_P1vsP2 = mg.getData_P1vsP2();

        this.atomic_bomber = atomic_bomber;

        x = X_START;
        y = Y_START;

        AreaRect = new Rectangle(X_START, Y_START, 215, 215);
        FieldRect = new Rectangle(43 , 29, 43 * 10, 43 * 10);
        create_cells();
    }

    /**
     * When the timer is off, Time is held at 0, so the next enable() begins in the visible phase.
     */
    private void update(float deltaTime) {
        if (_timer) {
            Time += deltaTime;
            if (Time >= TIME_BLINK*2) {
                Time = 0;
            }
        }
        else Time = 0;
    }

    public void present(SpriteBatch batch, float deltaTime) {
        update(deltaTime);

        // Once grabbed, the square is drawn at its snapped x, y rather than the start spot.
        if (enable && !blink) {
            batch.draw(res.tAtomic_area,  x + res.tAtomic_area.offsetX,y + res.tAtomic_area.offsetY);
        }
        // 0.84 s shown, then 0.56 s hidden, of each 1.4 s cycle, with the move hint one cell in
        // from the start corner.
        if (enable && blink && Time <= 0.84f) {
            batch.draw(res.tAtomic_area,  X_START + res.tAtomic_area.offsetX,Y_START + res.tAtomic_area.offsetY);
            batch.draw(res.tMove,  X_START + 43 + res.tMove.offsetX,Y_START + 43 + res.tMove.offsetY);
        }
    }

    /**
     * A press outside the square is ignored, and the square keeps blinking.
     */
    public void touchDown(float x,float y) {
        if (enable && enable && AreaRect.contains(x,y)) {
            blink = false;
            Verify_the_location_finger(x,y);

        }
    }

    /**
     * Release always ends targeting; a release outside FieldRect uses no bomb and does not call
     * the bomber.
     */
    public void touchUp(float x,float y) {
        if (enable == true) {
            if (enable && FieldRect.contains(x,y)) {
                disable();
                atomic_bomber.go(AreaRect);
                mData_P1vsP2.numberA_Bomb_2--;
            }else {
                disable();
            }
        }
    }

    /**
     * Dragging off the square stops it following until the finger re-enters AreaRect.
     */
    public void touchDragged(float x, float y) {
        if (enable == true && AreaRect.contains(x, y)) {
            blink = false;
            Verify_the_location_finger(x,y);
        }
    }

    /**
     * Resets the position before raising the flags, so the first frame after enabling draws at the
     * start spot.
     */
    public void enable() {
        x = X_START;
        y = Y_START;
        AreaRect.set(X_START, Y_START, 215, 215);
        _timer = true;
        enable = true;
        blink = true;
    }

    public void disable() {
        _timer = false;
        enable = false;
    }

    /**
     * Example: a finger in column 3, row 4 lies in the CellList cell at (172, 201), which gives a
     * corner of (86, 115), so the square covers columns 1 to 5 and rows 2 to 6. Corner 2x2 blocks
     * are in no list, and touching them keeps the last position. A later matching list overwrites
     * an earlier one.
     */
    private void Verify_the_location_finger(float x_finger, float y_finger) {
        for (int i = 0; i < CellList.size(); i++) {
            if (CellList.get(i).contains(x_finger, y_finger)) {
                x = CellList.get(i).getX() - (43*2);
                y = CellList.get(i).getY() - (43*2);
                AreaRect.set(x,y,215,215);
            }
        }
        for (int i = 0; i < DownCellList.size(); i++) {
            if (DownCellList.get(i).contains(x_finger, y_finger)) {
                x = DownCellList.get(i).getX() - (43*2);
                y = DownCellList.get(i).getY();
                AreaRect.set(x,y,215,215);
            }
        }
        for (int i = 0; i < LeftCellList.size(); i++) {
            if (LeftCellList.get(i).contains(x_finger, y_finger)) {
                x = LeftCellList.get(i).getX();
                y = LeftCellList.get(i).getY() - (43*2);
                AreaRect.set(x,y,215,215);
            }
        }
        for (int i = 0; i < UpCellList.size(); i++) {
            if (UpCellList.get(i).contains(x_finger, y_finger)) {
                x = UpCellList.get(i).getX() - (43*2);
                y = UpCellList.get(i).getY() - (43*4);
                AreaRect.set(x,y,215,215);
            }
        }
        // Column 9 sits at x 430; 430 - 172 = 258 is column 5, so the square covers columns 5 to
        // 9.
        for (int i = 0; i < RightCellList.size(); i++) {
            if (RightCellList.get(i).contains(x_finger, y_finger)) {
                x = RightCellList.get(i).getX() - (43*4);
                y = RightCellList.get(i).getY() - (43*2);
                AreaRect.set(x,y,215,215);
            }
        }

        for (int i = 0; i < DownCellList2.size(); i++) {
            if (DownCellList2.get(i).contains(x_finger, y_finger)) {
                x = DownCellList2.get(i).getX() - (43*2);
                y = DownCellList2.get(i).getY() - (43*1);
                AreaRect.set(x,y,215,215);
            }
        }
        for (int i = 0; i < LeftCellList2.size(); i++) {
            if (LeftCellList2.get(i).contains(x_finger, y_finger)) {
                x = LeftCellList2.get(i).getX() - (43*1);
                y = LeftCellList2.get(i).getY() - (43*2);
                AreaRect.set(x,y,215,215);
            }
        }
        for (int i = 0; i < UpCellList2.size(); i++) {
            if (UpCellList2.get(i).contains(x_finger, y_finger)) {
                x = UpCellList2.get(i).getX() - (43*2);
                y = UpCellList2.get(i).getY() - (43*3);
                AreaRect.set(x,y,215,215);
            }
        }
        // Column 8 at x 387 minus 129 also gives 258, the same clamp as column 9.
        for (int i = 0; i < RightCellList2.size(); i++) {
            if (RightCellList2.get(i).contains(x_finger, y_finger)) {
                x = RightCellList2.get(i).getX() - (43*3);
                y = RightCellList2.get(i).getY() - (43*2);
                AreaRect.set(x,y,215,215);
            }
        }
    }

    /**
     * Each strip is computed from x 559 and then shifted 43 * 12 = 516 left, so the first inner
     * column lands at 129, column 2 of this field.
     */
    private void create_cells() {
        float x = 559 + 43 * 2, y = 29 + 43 * 2;
        x -= 43*12;
        for (int x_ = 0; x_ < 6; x_++) {
            for (int y_ = 0; y_ < 6; y_++) {
                Rectangle cell = new Rectangle(x, y, 43, 43);
                CellList.add(cell);
                y += 43;
            }
            x += 43;
            // Back to row 2 for the next column.
            y = 29 + 43 * 2;
        }

        x = 559 + 43 * 2;
        y = 29;
        x -= 43*12;
        for (int u = 0; u < 6; u++) {
            Rectangle cell = new Rectangle(x, y, 43, 43);
            DownCellList.add(cell);
            x += 43;
        }

        x = 559 + 43 * 2;
        y = 29 + 43;
        x -= 43*12;
        for (int u = 0; u < 6; u++) {
            Rectangle cell = new Rectangle(x, y, 43, 43);
            DownCellList2.add(cell);
            x += 43;
        }

        // 559 - 516 = 43, column 0, this field's left edge.
        x = 559;
        y = 29 + 43 * 2;
        x -= 43*12;
        for (int u = 0; u < 6; u++) {
            Rectangle cell = new Rectangle(x, y, 43, 43);
            LeftCellList.add(cell);
            y += 43;
        }
        x = 559 + 43;
        y = 29 + 43 * 2;
        x -= 43*12;
        for (int u = 0; u < 6; u++) {
            Rectangle cell = new Rectangle(x, y, 43, 43);
            LeftCellList2.add(cell);
            y += 43;
        }

        x = 559 + 43 * 2;
        // Row 9, y 416, the last row of the field.
        y = 29 + 43 * 9;
        x -= 43*12;
        for (int u = 0; u < 6; u++) {
            Rectangle cell = new Rectangle(x, y, 43, 43);
            UpCellList.add(cell);
            x += 43;
        }
        x = 559 + 43 * 2;
        y = 29 + 43 * 8;
        x -= 43*12;
        for (int u = 0; u < 6; u++) {
            Rectangle cell = new Rectangle(x, y, 43, 43);
            UpCellList2.add(cell);
            x += 43;
        }

        x = 559 + 43 * 9;
        y = 29 + 43 * 2;
        x -= 43*12;
        for (int u = 0; u < 6; u++) {
            Rectangle cell = new Rectangle(x, y, 43, 43);
            RightCellList.add(cell);
            y += 43;
        }
        x = 559 + 43 * 8;
        y = 29 + 43 * 2;
        x -= 43*12;
        for (int u = 0; u < 6; u++) {
            Rectangle cell = new Rectangle(x, y, 43, 43);
            RightCellList2.add(cell);
            y += 43;
        }
    }
}
