/*
 * Lets the player aim an atomic strike by placing a 215 by 215 square (five 43-pixel cells) on the
 * 430 by 430 right-hand field. enable() resets the square to its start corner and makes it blink.
 * touchDown and touchDragged move the square only when the finger lands inside it, snapping it to
 * the cell grid that create_cells builds. Releasing inside the field hands the square to the
 * bomber, sends its corner through the scene and takes one bomb from the shared Bluetooth data;
 * releasing anywhere else just cancels.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Atomic_area_right_bl {

	/**
	 * Six by six interior cells, where the square can be centred on the finger. The eight lists
	 * below cover the two outer rows or columns on each side, where centring would push the square
	 * off the field.
	 */
	private ArrayList<Rectangle> CellList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> DownCellList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> LeftCellList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> UpCellList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> RightCellList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> DownCellList2 = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> LeftCellList2 = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> UpCellList2 = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> RightCellList2 = new ArrayList<Rectangle>();

	/**
	 * The start corner is the field's left edge and its top five rows: 244 + 215 = 459, which is
	 * the field's upper edge (29 + 430).
	 */
	private final float X_START = 559;
	private final float Y_START = 244;

	public boolean enable = false;
	public boolean blink = false;
	private boolean _timer = false;
	private float Time = 0;
	/**
	 * Half of the blink period, since update wraps Time at 2 * 0.7 = 1.4 s.
	 */
	private final float TIME_BLINK = 0.7f;

	MyGdxGame mg;
	Resources res;
	Data_bluetooth mData_bluetooth;

	private Atomic_bomber_P1_bl atomic_bomber;
	Game_bluetooth_P1_Scene game_scene;

	private float x, y;
	private Rectangle AreaRect, FieldRect;

	public Atomic_area_right_bl(MyGdxGame mg, Atomic_bomber_P1_bl atomic_bomber,
			Game_bluetooth_P1_Scene game_scene) {

		this.mg = mg;
		res = mg.getResources();
		mData_bluetooth = mg.getData_bluetooth();

		this.atomic_bomber = atomic_bomber;

		this.game_scene = game_scene;

		x = X_START;
		y = Y_START;

		AreaRect = new Rectangle(X_START, Y_START, 215, 215);

		FieldRect = new Rectangle(559, 29, 430, 430);

		create_cells();
	}

	/**
	 * Time runs only while the picker is enabled and otherwise stays at zero, so each enable()
	 * starts a blink cycle in its visible phase.
	 */
	private void update(float deltaTime) {

		if (_timer) {
			Time += deltaTime;
			if (Time >= TIME_BLINK * 2) {
				Time = 0;
			}
		} else
			Time = 0;
	}

	public void present(SpriteBatch batch, float deltaTime) {
		update(deltaTime);
		if (enable && !blink) {
			batch.draw(res.tAtomic_area, x + res.tAtomic_area.offsetX, y
					+ res.tAtomic_area.offsetY);
		}
		if (enable && blink) {
			// In each 1.4 s cycle the hint is shown for the first 0.84 s and hidden for the other
			// 0.56 s. It is drawn at the start corner, which matches x and y because any move
			// clears blink.
			if (Time <= 0.84f) {
				batch.draw(res.tAtomic_area, X_START + res.tAtomic_area.offsetX,
						Y_START + res.tAtomic_area.offsetY);
				batch.draw(res.tMove, X_START + 43 + res.tMove.offsetX, Y_START + 43
						+ res.tMove.offsetY);
			}
		}
	}

	public void touchDown(float x, float y) {

		if (enable) {

			if (enable) {

				// The finger must start on the square itself to move it. Touching elsewhere leaves
				// the square in place, though touchUp can still launch the strike.
				if (AreaRect.contains(x, y)) {

					blink = false;
					Verify_the_location_finger(x, y);
				}
			}
		}
	}

	public void touchUp(float x, float y) {

		if (enable) {

			// Every release ends aiming, and only a release inside the field also launches. The
			// bomber receives the same AreaRect object that this class keeps and moves.
			if (enable && FieldRect.contains(x, y)) {
				disable();
				atomic_bomber.go(AreaRect);
				// Every snapped corner is a whole number (for example 559 + 43k), so the int casts
				// lose nothing.
				game_scene.atomic_send((int) AreaRect.getX(),
						(int) AreaRect.getY());
				mData_bluetooth.numberA_Bomb_1--;
			} else
				disable();

		}
	}

	public void touchDragged(float x, float y) {

		if (enable) {

			if (AreaRect.contains(x, y)) {

				blink = false;
				Verify_the_location_finger(x, y);

			}
		}
	}

	/**
	 * Position and rectangle go back to the start corner every time, so an earlier aim is not
	 * carried into the next strike.
	 */
	public void enable() {
		_timer = true;
		enable = true;
		blink = true;
		x = X_START;
		y = Y_START;
		AreaRect.set(X_START, Y_START, 215, 215);
	}

	public void disable() {
		_timer = false;
		enable = false;
	}

	/**
	 * Each list maps the touched cell to a square corner. Interior cells centre the square on the
	 * cell, 86 px (two cells) on each side, and edge cells clamp it against that side. The loops
	 * do not break, and libGDX's contains is inclusive on both edges, so a finger exactly on a
	 * shared border can match two cells and the later loop's corner is kept. A finger in one of
	 * the four 2x2 corner blocks matches no list, so the square stays where it was.
	 */
	private void Verify_the_location_finger(float x_finger, float y_finger) {

		for (int i = 0; i < CellList.size(); i++) {
			if (CellList.get(i).contains(x_finger, y_finger)) {
				// Example: a finger in the interior cell at (688, 158) gives the corner (602, 72).
				// The square then spans 602..817 by 72..287, with that cell in its middle.
				x = CellList.get(i).getX() - 86;
				y = CellList.get(i).getY() - 86;
				AreaRect.set(x, y, 215, 215);
			}
		}
		for (int i = 0; i < DownCellList.size(); i++) {
			if (DownCellList.get(i).contains(x_finger, y_finger)) {
				// Bottom row: y is the cell's own y (29), which puts the square on the field's
				// bottom edge while x stays centred.
				x = DownCellList.get(i).getX() - 86;
				y = DownCellList.get(i).getY();
				AreaRect.set(x, y, 215, 215);
			}
		}
		for (int i = 0; i < LeftCellList.size(); i++) {
			if (LeftCellList.get(i).contains(x_finger, y_finger)) {
				x = LeftCellList.get(i).getX();
				y = LeftCellList.get(i).getY() - 86;
				AreaRect.set(x, y, 215, 215);
			}
		}
		for (int i = 0; i < UpCellList.size(); i++) {
			if (UpCellList.get(i).contains(x_finger, y_finger)) {
				x = UpCellList.get(i).getX() - 86;
				// Top row at y 416: 416 - 172 = 244, the same top-aligned corner as Y_START.
				y = UpCellList.get(i).getY() - 172;
				AreaRect.set(x, y, 215, 215);
			}
		}
		for (int i = 0; i < RightCellList.size(); i++) {
			if (RightCellList.get(i).contains(x_finger, y_finger)) {
				// 946 - 172 = 774, so the square's right edge is 774 + 215 = 989, the field's
				// right edge.
				x = RightCellList.get(i).getX() - 172;
				y = RightCellList.get(i).getY() - 86;
				AreaRect.set(x, y, 215, 215);
			}
		}
		// The second-ring lists subtract one cell less and land on the same clamped edges: 72 - 43
		// = 29, 602 - 43 = 559, 373 - 129 = 244 and 903 - 129 = 774.
		for (int i = 0; i < DownCellList2.size(); i++) {
			if (DownCellList2.get(i).contains(x_finger, y_finger)) {
				x = DownCellList2.get(i).getX() - 86;
				y = DownCellList2.get(i).getY() - 43;
				AreaRect.set(x, y, 215, 215);
			}
		}
		for (int i = 0; i < LeftCellList2.size(); i++) {
			if (LeftCellList2.get(i).contains(x_finger, y_finger)) {
				x = LeftCellList2.get(i).getX() - 43;
				y = LeftCellList2.get(i).getY() - 86;
				AreaRect.set(x, y, 215, 215);
			}
		}
		for (int i = 0; i < UpCellList2.size(); i++) {
			if (UpCellList2.get(i).contains(x_finger, y_finger)) {
				x = UpCellList2.get(i).getX() - 86;
				y = UpCellList2.get(i).getY() - 129;
				AreaRect.set(x, y, 215, 215);
			}
		}
		for (int i = 0; i < RightCellList2.size(); i++) {
			if (RightCellList2.get(i).contains(x_finger, y_finger)) {
				x = RightCellList2.get(i).getX() - 129;
				y = RightCellList2.get(i).getY() - 86;
				AreaRect.set(x, y, 215, 215);
			}
		}
	}

	/**
	 * Builds every hit box once, from the constructor. All cells are 43 px and line up with the
	 * field rectangle (559, 29, 430, 430).
	 */
	private void create_cells() {
		float x = 645;
		float y = 115;

		// The outer loop walks the columns 645..860 and the inner loop the rows 115..330. y is
		// reset after each column.
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 6; j++) {
				Rectangle cell = new Rectangle(x, y, 43, 43);
				CellList.add(cell);
				y += 43;
			}
			x += 43;
			y = 115;
		}

		// Edge strips: rows 29 and 72 at the bottom, columns 559 and 602 on the left, rows 416 and
		// 373 at the top, and columns 946 and 903 on the right. Each strip has six cells and spans
		// only the interior range.
		x = 645;
		y = 29;
		for (int i = 0; i < 6; i++) {
			Rectangle cell = new Rectangle(x, y, 43, 43);
			DownCellList.add(cell);

			x += 43;
		}
		x = 645;
		y = 29 + 43;
		for (int i = 0; i < 6; i++) {
			Rectangle cell = new Rectangle(x, y, 43, 43);
			DownCellList2.add(cell);

			x += 43;
		}

		x = 559;
		y = 115;
		for (int i = 0; i < 6; i++) {
			Rectangle cell = new Rectangle(x, y, 43, 43);
			LeftCellList.add(cell);

			y += 43;
		}
		x = 559 + 43;
		y = 115;
		for (int i = 0; i < 6; i++) {
			Rectangle cell = new Rectangle(x, y, 43, 43);
			LeftCellList2.add(cell);

			y += 43;
		}

		x = 645;
		y = 416;
		for (int i = 0; i < 6; i++) {
			Rectangle cell = new Rectangle(x, y, 43, 43);
			UpCellList.add(cell);

			x += 43;
		}
		x = 645;
		y = 416 - 43;
		for (int i = 0; i < 6; i++) {
			Rectangle cell = new Rectangle(x, y, 43, 43);
			UpCellList2.add(cell);

			x += 43;
		}

		x = 946;
		y = 115;
		for (int i = 0; i < 6; i++) {
			Rectangle cell = new Rectangle(x, y, 43, 43);
			RightCellList.add(cell);

			y += 43;
		}
		x = 903;
		y = 115;
		for (int i = 0; i < 6; i++) {
			Rectangle cell = new Rectangle(x, y, 43, 43);
			RightCellList2.add(cell);

			y += 43;
		}

	}
}
