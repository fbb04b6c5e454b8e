/*
 * Results screen whose points depend on the AI level. The constructor picks the points awarded to
 * each side, fills seven digit counters from Data's statistics and builds a rate popup that shares
 * the scene's input multiplexer. present() draws the statistics and, outside classic mode, a
 * points table, with the popup drawn last. A tap or Back either opens the popup, if no rating has
 * been recorded or saved, or shows an interstitial ad and starts Arrangement_of_ships_Scene. The
 * popup's buttons record the rating and close it.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class WinnerScene extends Scene implements InputProcessor {

	private MyGdxGame mg;
	private Resources res;
	private Data mData;
    /**
     * Points shown in the table; for any AI value other than 1, 2 or 3 both stay 0.
     */
    private int score;
    private int scorePC;

    Number mNumberBattles;
    Number mNumberI_win;
    Number mNumberWinPC;
    Number mNumberPlus;
    Number mNumberPlusMy;
    Number mNumberTotalMy;
    Number mNumberTotalAndr;
	
	SpriteBatch batch;
	InputMultiplexer inputMultiplexer;

    /**
     * True while the rate popup is open; touchUp ignores taps then, so only the popup's buttons
     * act.
     */
    private boolean isPopupRate = false;
    private PopupRate mPopupRate;
	
	
	public WinnerScene(MyGdxGame scene) {
		super(scene);
		mg = scene;
		res = mg.getResources();
		mData = mg.getData();

        /*Tab*/
        if (mData.AI == 1) {
            // Example: AI 2 shows 80 and 50 as the two plus numbers.
            score = 70;
            scorePC = 40;
        }

        if (mData.AI == 2) {
            score = 80;
            scorePC = 50;
        }

        if (mData.AI == 3) {
            score = 100;
            scorePC = 60;
        }
			        
		batch = new SpriteBatch();
		Gdx.input.setInputProcessor(this);


        mNumberBattles = new Number(res.textureAtlasCifr);
        mNumberI_win = new Number(res.textureAtlasCifr);
        mNumberWinPC = new Number(res.textureAtlasCifr);
        mNumberPlus = new Number(res.textureAtlasCifr);
        mNumberPlusMy = new Number(res.textureAtlasCifr);
        mNumberTotalMy = new Number(res.textureAtlasCifr);
        mNumberTotalAndr = new Number(res.textureAtlasCifr);
			
		inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);

        mPopupRate = new PopupRate(res, inputMultiplexer, new IPopup() {

            @Override
            public void onYes() {
                // Acts only when the popup is flagged open here and PopupRate also reports it
                // open; after recording the rating it opens the rating link but stays on this
                // screen.
                if (WinnerScene.this.isPopupRate && WinnerScene.this.mPopupRate.isPopupOpen()) {
                    // rate
                    WinnerScene.this.mData.setRate();
                    setRateOff();
                    mg.actionResolver.openUrl("market://details?id=com.jalnoza.seabattle");
                }
            }
            public void onNo() {

                if (WinnerScene.this.isPopupRate && WinnerScene.this.mPopupRate.isPopupOpen()) {
                    // no rate
                    WinnerScene.this.mData.setRate();
                    setRateOff();
                }

                // Declining always continues to ship placement, even when the popup was not open.
                mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene, 0);
            }
        });

		Gdx.input.setInputProcessor(inputMultiplexer);
		// Back is captured so keyDown receives it instead of the system handling it.
		Gdx.input.setCatchBackKey(true);

        /*Tab*/
        mNumberBattles.setNumber(mData.battles, 190, 423, 0.45f, Number.AnchorMode.LEFT);
        mNumberI_win.setNumber(mData.i_win, 65, 367, 0.45f, Number.AnchorMode.LEFT);
        mNumberWinPC.setNumber(mData.winPC, 65, 309, 0.45f, Number.AnchorMode.LEFT);

        mNumberPlus.setNumber(scorePC, 132, 80, 0.45f, Number.AnchorMode.CENTER);
        mNumberPlusMy.setNumber(score, 132, 165, 0.45f, Number.AnchorMode.CENTER);
        mNumberTotalMy.setNumber(mData.score, 285, 165, 0.45f, Number.AnchorMode.CENTER);
        mNumberTotalAndr.setNumber(mData.scorePC, 285, 80, 0.45f, Number.AnchorMode.CENTER);

		mg.adsResolver.setPositionAdvt(8);
		// The interstitial is requested up front so it can be shown when the player leaves this
		// screen.
		mg.adsResolver.getInterstitialAd();
		
	}
	
	@Override
	public void update(float deltaTime) {
		
	
	}

	@Override
	public void present(float deltaTime) {

		 update(deltaTime);
			
		
			//***************************Matrix*****************************//
	        batch.setProjectionMatrix(mg.getCamera().combined);

	        batch.begin();

            //***************************draw*******************************//
            batch.draw(res.textureBumaga, 0 + res.textureBumaga.offsetX, 0 + res.textureBumaga.offsetY);

            /*WINNER TAB*/
            batch.draw(res.textureWinner, 0 + res.textureWinner.offsetX, 0 + res.textureWinner.offsetY);
            batch.draw(res.tWinnerText, 420 + res.tWinnerText.offsetX, 390 + res.tWinnerText.offsetY);

            /*BATTLES*/
            batch.draw(res.textureBattles, 10 + res.textureBattles.offsetX, 420 + res.textureBattles.offsetY);
            mNumberBattles.present(batch, deltaTime);

            /*I WIN*/
            batch.draw(res.textureI_win, 15 + res.textureI_win.offsetX, 360 + res.textureI_win.offsetY);
            batch.draw(res.tPoints_statistic, res.textureI_win.originalWidth-5 + res.tPoints_statistic.offsetX, 368 + res.tPoints_statistic.offsetY);
            mNumberI_win.present(batch, deltaTime);

            /*WIN PC*/
            batch.draw(res.textureWinPC, 5 + res.textureWinPC.offsetX, 300 + res.textureWinPC.offsetY);
            batch.draw(res.tPoints_statistic, res.textureI_win.originalWidth-5 + res.tPoints_statistic.offsetX, 312 + res.tPoints_statistic.offsetY);
            mNumberWinPC.present(batch, deltaTime);

            /*TAB*/
            if(!mData.classic) {
                batch.draw(res.tTable_1, 10 + res.tTable_1.offsetX, 60 + res.tTable_1.offsetY);
                batch.draw(res.textureI_win, 20 + res.textureI_win.offsetX, 160 + res.textureI_win.offsetY);
                batch.draw(res.textureWinPC, 10 + res.textureWinPC.offsetX, 70 + res.textureWinPC.offsetY);
                batch.draw(res.texturePlus, 113 + res.texturePlus.offsetX, 245 + res.texturePlus.offsetY);
                batch.draw(res.textureBaks_low, 133 + res.textureBaks_low.offsetX, 245 + res.textureBaks_low.offsetY);
                batch.draw(res.textureTotal, 233 + res.textureTotal.offsetX, 245 + res.textureTotal.offsetY);

                mNumberPlus.present(batch, deltaTime);
                mNumberPlusMy.present(batch, deltaTime);
                mNumberTotalMy.present(batch, deltaTime);
                mNumberTotalAndr.present(batch, deltaTime);
            }
            /*
            RATE US
             */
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
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	public boolean touchUp(int x, int y, int pointer, int button) {

        // While the popup is open, taps do nothing here and the popup's own buttons decide.
        if(!isPopupRate){
            if(!mData.getRate() && !mData._rateSave){
                setRateOn();

            } else {
                mg.adsResolver.showInterstitialAd();
                mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene, 0);
            }
        }
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		// Without a stored rating, Back toggles the popup: the first press opens it, and the
		// second records the rating as the No button does and closes it without leaving. Once
		// rated, Back leaves the same way a tap does.
		if (keycode == Input.Keys.BACK) {
			if(!mData.getRate() && !mData._rateSave){
				if(isPopupRate){
					mData.setRate();
					setRateOff();
				}else {
					setRateOn();
				}
			} else  {
				mg.adsResolver.showInterstitialAd();
				mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene, 0);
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
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public Scene setScene(int scene) {
		return null;
	}

	@Override
	public void read(String data) {

        
	}

	@Override
	public void setItem(int item) {
		
	}

	@Override
	public void send(String data) {
		
	}

    /**
     * Keeps the flag and the popup's own open state in step, since onYes and onNo check both.
     */
    public void setRateOn() {
        isPopupRate = true;
        mPopupRate.openPopup();
    }

    public void setRateOff() {
        isPopupRate = false;
        mPopupRate.closePopup();
    }

    @Override
    public void googleMessage(int messageType, String receivedMessage) {
    }

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	

	@Override
	public void create() {
		// This scene does nothing when the transition animation ends.
		mg.setEndLeaf(new IAnimationEndListener() {
			
			@Override
			public void OnEndAnimation() {
				}
		});
		
	}

	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

	@Override
	public void restoreCompleted() {
		
	}

}
