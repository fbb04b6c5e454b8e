/*
 * Shows the end of a two-player match: the battle count and each player's win count from
 * Data_P1vsP2, and, outside classic mode, a table of points awarded (80 to the winner, 50 to the
 * loser) next to the stored totals. A touch or BACK moves on to ArrOfSh_P1_Scene, unless Data
 * reports that no rating was given and none was saved this session; in that case PopupRate opens
 * first. isPopupRate marks whether this scene opened the popup, and the popup callbacks use it to
 * record the player's choice before closing.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class P1vsP2FinalScene extends Scene implements InputProcessor {

	boolean _back = false;

	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	private Data_P1vsP2 mData_P1vsP2;

	SpriteBatch batch;
	Number mNumberBattlesP1vsP2;
	Number mNumberWinnerP1;
	Number mNumberWinnerP2;

	InputMultiplexer inputMultiplexer;
	private PopupRate mPopupRate;

	/**
	 * Both scores stay 0 when both win flags or neither flag is set.
	 */
	private int scoreP1, scoreP2;

	private final int DELTA_X = 90;

	Number mNumberPlus_P1;
	Number mNumberPlus_P2;
	Number mNumberTotal_P1;
	Number mNumberTotal_P2;

	public P1vsP2FinalScene(MyGdxGame scene) {
		super(scene);
		mg = scene;
		res = mg.getResources();
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();

		batch = new SpriteBatch();

		Gdx.input.setInputProcessor(this);

		mNumberBattlesP1vsP2 = new Number(res.textureAtlasCifr);
		mNumberWinnerP1 = new Number(res.textureAtlasCifr);
		mNumberWinnerP2 = new Number(res.textureAtlasCifr);

		inputMultiplexer = new InputMultiplexer();

		inputMultiplexer.addProcessor(this);

		// Cleared on every visit, so the rating check then depends on getRate() alone until onYes
		// calls setRateSave.
		mData._rateSave = false;

		mPopupRate = new PopupRate(res, inputMultiplexer, new IPopup() {

			// Acts only while this scene has the popup open: it records the choice, closes the
			// popup and opens a link, but stays on this scene.
			@Override
			public void onYes() {
				if (isPopupRate) {
					if (mPopupRate.isPopupOpen()) {
						mData.setRateSave();

						setRateOff();

						mg.actionResolver.openUrl("market://details?id=com.jalnoza.seabattle");
					}
				}
			}

			@Override
			public void onNo() {
				// Records the refusal only if the popup is open, but always moves on to
				// ArrOfSh_P1_Scene.
				if (isPopupRate) {
					if (mPopupRate.isPopupOpen()) {
						mData.setRate();

						setRateOff();
					}
				}

				mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
			}
		});

		// Example: if P1 wins, the rows show +80 for P1 at y 165 and +50 for P2 at y 80.
		if (mData_P1vsP2._winP1 && !mData_P1vsP2._winP2) {
			scoreP1 = 80;
			scoreP2 = 50;
		}

		if (!mData_P1vsP2._winP1 && mData_P1vsP2._winP2) {
			scoreP2 = 80;
			scoreP1 = 50;
		}

		mNumberPlus_P1 = new Number(res.textureAtlasCifr);
		mNumberPlus_P2 = new Number(res.textureAtlasCifr);
		mNumberTotal_P1 = new Number(res.textureAtlasCifr);
		mNumberTotal_P2 = new Number(res.textureAtlasCifr);

		mNumberPlus_P1.setNumber(scoreP1, 222, 165, 0.45f, Number.AnchorMode.CENTER);
		mNumberPlus_P2.setNumber(scoreP2, 222, 80, 0.45f, Number.AnchorMode.CENTER);

		// Totals are shown as stored in score_p1 and score_p2; this scene does not add the bonus
		// points to them.
		mNumberTotal_P1.setNumber(mData_P1vsP2.score_p1, 375, 165, 0.45f, Number.AnchorMode.CENTER);
		mNumberTotal_P2.setNumber(mData_P1vsP2.score_p2, 375, 80, 0.45f, Number.AnchorMode.CENTER);

		// Left-anchored at x 190 so the digits start right of the labels drawn at x 10.
		mNumberBattlesP1vsP2.setNumber(mData_P1vsP2.battlesP1vsP2, 190, 423, 0.45f, Number.AnchorMode.LEFT);

		mNumberWinnerP1.setNumber(mData_P1vsP2.winnerP1, 190, 366, 0.45f, Number.AnchorMode.LEFT);

		mNumberWinnerP2.setNumber(mData_P1vsP2.winnerP2, 190, 307, 0.45f, Number.AnchorMode.LEFT);

		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);

		mg.adsResolver.setVisibleAdvt(true);
		mg.adsResolver.setPositionAdvt(8);
	}

	@Override
	public void update(float deltaTime) {

	}

	@Override
	public void present(float deltaTime) {
		update(deltaTime);

		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();

		batch.draw(res.textureBumaga, 0 + res.textureBumaga.offsetX, 0 + res.textureBumaga.offsetY);

		// Classic mode draws the full final picture; otherwise a winner background at x 621 is
		// drawn and the points table follows below.
		if (mData.classic) {
			batch.draw(res.textureFinalP1vsP2, 0 + res.textureFinalP1vsP2.offsetX, 0 + res.textureFinalP1vsP2.offsetY);
		} else {
			batch.draw(res.tBG_Winner, 621 + res.tBG_Winner.offsetX, 15 + res.tBG_Winner.offsetY);
		}

		if (mData_P1vsP2._winP1 && !mData_P1vsP2._winP2) {
			batch.draw(res.textureP1Wins, 350 + res.textureP1Wins.offsetX, 390 + res.textureP1Wins.offsetY);
		}

		if (!mData_P1vsP2._winP1 && mData_P1vsP2._winP2) {
			batch.draw(res.textureP2Wins, 350 + res.textureP2Wins.offsetX, 390 + res.textureP2Wins.offsetY);
		}

		batch.draw(res.textureBattles, 10 + res.textureBattles.offsetX, 420 + res.textureBattles.offsetY);
		mNumberBattlesP1vsP2.present(batch, deltaTime);

		batch.draw(res.textureP1Statisic, 10 + res.textureP1Statisic.offsetX, 360 + res.textureP1Statisic.offsetY);
		// The x position comes from the statistic label's original width minus 5, and y sits 8
		// above the label's y, so the marker follows the label's size.
		batch.draw(res.tPoints_statistic, res.textureP1Statisic.originalWidth - 5 + res.tPoints_statistic.offsetX, 368 + res.tPoints_statistic.offsetY);
		mNumberWinnerP1.present(batch, deltaTime);

		batch.draw(res.textureP2Statisic, 10 + res.textureP2Statisic.offsetX, 300 + res.textureP2Statisic.offsetY);
		batch.draw(res.tPoints_statistic, res.textureP2Statisic.originalWidth - 5 + res.tPoints_statistic.offsetX, 308 + res.tPoints_statistic.offsetY);
		mNumberWinnerP2.present(batch, deltaTime);

		// Extra P1 and P2 labels sit at y 160 and 70, in line with the number rows at 165 and 80,
		// with the column headers at y 245.
		if (!mData.classic) {
			batch.draw(res.tTable_1, 100 + res.tTable_1.offsetX, 60 + res.tTable_1.offsetY);

			batch.draw(res.textureP1Statisic, 10 + res.textureP1Statisic.offsetX, 160 + res.textureP1Statisic.offsetY);

			batch.draw(res.textureP2Statisic, 10 + res.textureP2Statisic.offsetX, 70 + res.textureP2Statisic.offsetY);

			batch.draw(res.texturePlus, 203 + res.texturePlus.offsetX, 245 + res.texturePlus.offsetY);
			batch.draw(res.textureBaks_low, 223 + res.textureBaks_low.offsetX, 245 + res.textureBaks_low.offsetY);

			batch.draw(res.textureTotal, 323 + res.textureTotal.offsetX, 245 + res.textureTotal.offsetY);

			mNumberPlus_P1.present(batch, deltaTime);
			mNumberPlus_P2.present(batch, deltaTime);

			mNumberTotal_P1.present(batch, deltaTime);
			mNumberTotal_P2.present(batch, deltaTime);
		}

		// Drawn last so the popup covers the whole screen beneath it.
		mPopupRate.present(batch, deltaTime);

		batch.end();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		batch.dispose();
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {

		// Touches are ignored while this scene's popup is shown, leaving the popup's callbacks to
		// decide. Otherwise the first touch opens the popup if a rating is still pending, or moves
		// on. Returning false passes the touch to the other processors.
		if (!isPopupRate) {
			if (!mData.getRate() && !mData._rateSave) {
				setRateOn();
			} else {
				mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
			}
		}
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.BACK) {
			// While a rating is pending, BACK toggles the popup: an open popup records a refusal
			// and closes, and a closed one opens. When no rating is pending, BACK goes to the next
			// scene.
			if (!mData.getRate() && !mData._rateSave) {
				if (isPopupRate) {
					mData.setRate();
					setRateOff();
				} else
					setRateOn();
			} else {
				mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
			}
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * Changed only by setRateOn and setRateOff, so it tracks this scene's own requests and not the
	 * popup's internal state.
	 */
	private boolean isPopupRate = false;

	@Override
	public Scene setScene(int scene) {
		return null;
	}

	@Override
	public void read(String _mess) {

	}

	@Override
	public void setItem(int _item) {

	}

	@Override
	public void send(String _mess) {

	}

	// Окно с просьбой оценить игру
	public void setRateOn() {
		isPopupRate = true;
		mPopupRate.openPopup();
	}

	/**
	 * Clears the flag before closing, so the next touchUp is handled as a normal advance.
	 */
	public void setRateOff() {
		isPopupRate = false;
		mPopupRate.closePopup();
	}

	@Override
	public void googleMessage(int msg, String str) {

	}

	@Override
	public void create() {
		mg.setEndLeaf(new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {

			}
		});
	}

	@Override
	public void restoreCompleted() {

	}

	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

}
