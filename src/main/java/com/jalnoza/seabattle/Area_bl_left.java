/*
 * Drives the 3x3-cell target square on the left board (x 43 to 473, y 29 to 459) of the Bluetooth
 * P2 scene, used to place a bomber or radar. present runs update, which blinks the square at its
 * start spot and lets a held finger drag it from cell to cell. touchUp then acts on the flags in
 * Bonus_panel_bl_right: it starts the Bomber_P2_bl or Game_bluetooth_P2_Scene's radar from
 * AreaRect and lowers the radar count in Data_bluetooth.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Area_bl_left {
	private float x_finger, y_finger, x, y;

	private final float START_X = 43, START_Y = 330;

	public boolean _blink, _draw, _timer;

	/**
	 * A full blink cycle is 1.4 s, and present shows the square while Time <= 0.84.
	 */
	private float Time, TIME_BLINK = 0.7f;

	public boolean finger_touch;

	private ArrayList<Rectangle> CellList;
	private ArrayList<Rectangle> DownCellList;
	private ArrayList<Rectangle> LeftCellList;
	private ArrayList<Rectangle> UpCellList;
	private ArrayList<Rectangle> RightCellList;

	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_bluetooth mData_bluetooth;
	private Rectangle AreaRect;
	Bomber_P2_bl bomber;
	private Rectangle FieldRect;

	public Area_bl_left(final MyGdxGame mg, int po) {
		x = 43;
		y = 330;
		Time = 0;
		_blink = false;
		_draw = false;
		_timer = false;
		finger_touch = false;
		CellList = new ArrayList<Rectangle>();
		DownCellList = new ArrayList<Rectangle>();
		LeftCellList = new ArrayList<Rectangle>();
		UpCellList = new ArrayList<Rectangle>();
		RightCellList = new ArrayList<Rectangle>();

		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_bluetooth = mg.getData_bluetooth();
		AreaRect = new Rectangle(43, 330, 129, 129);

		bomber = new Bomber_P2_bl(mg, po);
		Create_cells();
		FieldRect = new Rectangle(43, 29, 430, 430);
	}

	public void update(float deltaTime) {

		if (_timer) {
			Time += deltaTime;
			if (Time >= TIME_BLINK * 2) {
				Time = 0;
			}
		} else {
			Time = 0;
		}

		if (finger_touch) {

			// Converts the pointer into the 1024x600 virtual space, flipping y because screen y
			// grows downward.
			x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024)
					/ MyGdxGame.svW;
			y_finger = 600
					- ((Gdx.input.getY() - MyGdxGame.svY) * 600)
					/ MyGdxGame.svH;

			// Only a touch inside the current square moves it, so the square is dragged rather
			// than re-placed by a tap elsewhere.
			if (AreaRect.contains(x_finger, y_finger)) {
				_blink = false;
				_timer = false;
				_draw = true;
				Verify_the_location_finger(x_finger, y_finger);
			}
		}
	}

	public void present(SpriteBatch batch, float deltaTime,
			final Camera camera) {
		update(deltaTime);
		if (_blink) {
			if (Time <= 0.84f) {
				batch.draw(res.tArea, START_X + res.tArea.offsetX, START_Y
						+ res.tArea.offsetY);
				batch.draw(res.tMove, START_X + res.tMove.offsetX, START_Y
						+ res.tMove.offsetY);
			}
		}
		bomber.present(batch, deltaTime);

		if (_draw) {
			batch.draw(res.tArea, x + res.tArea.offsetX, y + res.tArea.offsetY);
		}
	}

	public void touchUp(float x_finger, float y_finger) {
		finger_touch = false;

		// A release on the board fires whichever bonus flag is set; a release off the board clears
		// both flags and hides the square.
		if (FieldRect.contains(x_finger, y_finger)) {

			if (Bonus_panel_bl_right._bomber) {
				Bonus_panel_bl_right._bomber = false;
				// The touch path passes true, while the public Start_Bomber below passes false.
				bomber.Start_Bomber(AreaRect, true);
				setBlink(false);
			}

			if (Bonus_panel_bl_right._radar) {

				// With no radars left, the flag and the shown square stay as they are and nothing
				// fires.
				if (mData_bluetooth.numberRadar_2 != 0) {
					Bonus_panel_bl_right._radar = false;
					mData_bluetooth.numberRadar_2--;

					Game_bluetooth_P2_Scene.isArea = false;
					Game_bluetooth_P2_Scene.shoot_left = false;
					Game_bluetooth_P2_Scene.shoot_right = false;

					// The corner is passed as two values read before setBlink(false) moves
					// AreaRect back to its start.
					Game_bluetooth_P2_Scene.Start_Radar(1, AreaRect.getX(),
							AreaRect.getY());
					setBlink(false);
				}
			}
		} else {
			setBlink(false);
			Game_bluetooth_P2_Scene.isArea = false;
			Bonus_panel_bl_right._bomber = false;
			Bonus_panel_bl_right._radar = false;
		}
	}

	public void touchDown(float x_finger, float y_finger) {
		finger_touch = true;
	}

	public void setBlink(boolean _blink) {
		this._blink = _blink;

		if (_blink) {
			_timer = true;
		} else {
			x = START_X;
			y = START_Y;
			AreaRect.set(START_X, START_Y, 129, 129);
			_draw = false;
			_timer = false;
		}
	}

	/**
	 * Scans every list without breaking, so the last containing cell decides. Interior cells
	 * centre the square and border cells shift it inward; corner cells match nothing and leave it
	 * in place.
	 */
	private void Verify_the_location_finger(float x_finger, float y_finger) {

		for (int i = 0; i < CellList.size(); i++) {
			if (CellList.get(i).contains(x_finger, y_finger)) {
				x = CellList.get(i).getX() - 43;
				y = CellList.get(i).getY() - 43;
				AreaRect.set(x, y, 129, 129);
			}
		}

		for (int i = 0; i < DownCellList.size(); i++) {
			if (DownCellList.get(i).contains(x_finger, y_finger)) {
				x = DownCellList.get(i).getX() - 43;
				y = DownCellList.get(i).getY();
				AreaRect.set(x, y, 129, 129);
			}
		}

		for (int i = 0; i < LeftCellList.size(); i++) {
			if (LeftCellList.get(i).contains(x_finger, y_finger)) {
				x = LeftCellList.get(i).getX();
				y = LeftCellList.get(i).getY() - 43;
				AreaRect.set(x, y, 129, 129);
			}
		}

		for (int i = 0; i < UpCellList.size(); i++) {
			if (UpCellList.get(i).contains(x_finger, y_finger)) {
				x = UpCellList.get(i).getX() - 43;
				// Top row y 416: 416 - 86 = 330, so the top edge is at 459.
				y = UpCellList.get(i).getY() - 86;
				AreaRect.set(x, y, 129, 129);
			}
		}

		for (int i = 0; i < RightCellList.size(); i++) {
			if (RightCellList.get(i).contains(x_finger, y_finger)) {
				// Right column x 430: 430 - 86 = 344, so the right edge is 473, the board's edge.
				x = RightCellList.get(i).getX() - 86;
				y = RightCellList.get(i).getY() - 43;
				AreaRect.set(x, y, 129, 129);
			}
		}
	}

	/**
	 * Builds 43 px cells: an 8x8 interior from x 86 and y 72, plus bottom, left, top and right
	 * strips of 8 each, without corners.
	 */
	private void Create_cells() {
		float x = 86, y = 72;
		Rectangle cell;

		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				cell = new Rectangle(x, y, 43, 43);
				CellList.add(cell);
				y += 43;
			}
			x += 43;
			y = 72;
		}

		x = 86;
		y = 29;
		for (int i = 0; i < 8; i++) {
			cell = new Rectangle(x, y, 43, 43);
			DownCellList.add(cell);
			x += 43;
		}

		x = 43;
		y = 72;
		for (int i = 0; i < 8; i++) {
			cell = new Rectangle(x, y, 43, 43);
			LeftCellList.add(cell);
			y += 43;
		}

		x = 86;
		y = 416;
		for (int i = 0; i < 8; i++) {
			cell = new Rectangle(x, y, 43, 43);
			UpCellList.add(cell);
			x += 43;
		}

		x = 430;
		y = 72;
		for (int i = 0; i < 8; i++) {
			cell = new Rectangle(x, y, 43, 43);
			RightCellList.add(cell);
			y += 43;
		}
	}

	/**
	 * Launches the bomber at a rectangle the caller supplies, without going through touch
	 * handling.
	 */
	public void Start_Bomber(Rectangle AreaRect) {
		bomber.Start_Bomber(AreaRect, false);
	}
}
