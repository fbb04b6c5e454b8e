/*
 * Runs the movable 3x3-cell target square on the right-hand 10x10 board (x 559 to 989, y 29 to
 * 459) that picks where a bomber or radar bonus lands. present first runs update, which blinks the
 * square at its start spot and, while a finger is held inside it, snaps it around the touched
 * cell. On touchUp the current AreaRect goes to the Bomber or to GameScene's radar, and shared
 * flags in BonusPanel and GameScene are updated.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Area {
	private float x_finger, y_finger, x, y;

	private final float START_X = 559, START_Y = 330;

	public boolean _blink, _draw, _timer;

	/**
	 * The blink cycle is TIME_BLINK * 2 = 1.4 s; present draws while Time <= 0.84, so the square
	 * shows for 0.84 s and hides for 0.56 s.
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
	private Rectangle AreaRect;
	Bomber bomber;
	private Rectangle FieldRect;

	public Area(final MyGdxGame mg) {
		x = 559;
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
		AreaRect = new Rectangle(559, 330, 129, 129);
		Create_cells();

		bomber = new Bomber(mg);
		FieldRect = new Rectangle(559, 29, 430, 430);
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

			// Maps the pointer into the 1024x600 virtual space: svX and svY are subtracted as an
			// offset, svW and svH scale it, and y is flipped because screen y grows downward.
			// Example: svX 0 and svW 2048 map x 1024 to 512.
			x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024)
					/ MyGdxGame.svW;
			y_finger = 600
					- ((Gdx.input.getY() - MyGdxGame.svY) * 600)
					/ MyGdxGame.svH;

			// The square follows the finger only when the touch is inside it, so the player drags
			// it; grabbing it also stops the blinking.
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
		// Drawn between the blink and the placed square, so the square appears over the bomber.
		bomber.present(batch, deltaTime);

		if (_draw) {
			batch.draw(res.tArea, x + res.tArea.offsetX, y + res.tArea.offsetY);
		}
	}

	public void touchUp(float x_finger, float y_finger) {
		finger_touch = false;

		// Releasing off the board cancels targeting; this runs first, so the launches below see
		// both bonus flags already cleared.
		if (!FieldRect.contains(x_finger, y_finger)) {
			setBlink(false);
			GameScene.isArea = false;
			BonusPanel._bomber = false;
			BonusPanel._radar = false;
		}

		if (BonusPanel._bomber) {
			BonusPanel._bomber = false;
			// setBlink(false) comes after each launch because it moves AreaRect back to the start
			// position.
			bomber.Start_Bomber(AreaRect);
			setBlink(false);
		}

		if (BonusPanel._radar) {
			BonusPanel._radar = false;
			GameScene.Start_Radar(AreaRect);
			setBlink(false);
			mData.numberRadar--;

			GameScene.nextShot = false;
			GameScene.bHit = true;
			GameScene.isArea = false;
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
	 * No loop breaks, so where cells share an edge, the last match in scan order decides. Interior
	 * cells centre the square on the touched cell, and edge cells shift it inward so it stays on
	 * the board. The four corner cells are in no list, so touching one leaves the square where it
	 * was.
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
				// Top row y 416: 416 - 86 = 330, so the square's top edge is 459, the board's top.
				y = UpCellList.get(i).getY() - 86;
				AreaRect.set(x, y, 129, 129);
			}
		}

		for (int i = 0; i < RightCellList.size(); i++) {
			if (RightCellList.get(i).contains(x_finger, y_finger)) {
				x = RightCellList.get(i).getX() - 86;
				y = RightCellList.get(i).getY() - 43;
				AreaRect.set(x, y, 129, 129);
			}
		}
	}

	/**
	 * Builds the 8x8 interior cells (x 602 to 946, y 72 to 416) plus four 8-cell border strips,
	 * all 43 px wide; the corners are left out.
	 */
	private void Create_cells() {
		float x = 602, y = 72;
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

		x = 602;
		y = 29;
		for (int i = 0; i < 8; i++) {
			cell = new Rectangle(x, y, 43, 43);
			DownCellList.add(cell);
			x += 43;
		}

		x = 559;
		y = 72;
		for (int i = 0; i < 8; i++) {
			cell = new Rectangle(x, y, 43, 43);
			LeftCellList.add(cell);
			y += 43;
		}

		x = 602;
		y = 416;
		for (int i = 0; i < 8; i++) {
			cell = new Rectangle(x, y, 43, 43);
			UpCellList.add(cell);
			x += 43;
		}

		x = 946;
		y = 72;
		for (int i = 0; i < 8; i++) {
			cell = new Rectangle(x, y, 43, 43);
			RightCellList.add(cell);
			y += 43;
		}
	}
}
