/*
 * Shows the round-result screen from the second player's side. The constructor reads the shared
 * Data and Data_bluetooth state, builds name labels and digit counters, awards round points and
 * decides whether a quick game is already decided (_return). Each frame, present() first calls
 * update() to advance the badge animation, then draws the winner or game-over art, the battle
 * statistics and, outside classic mode, a points table. Once create()'s end-of-animation listener
 * starts it, a shrinking leaderboard badge with a fading "+1" is drawn as well. Touches, the back
 * key and peer messages (read, googleMessage) choose the next scene, and a finished online match
 * may open the rate popup first.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class FinalScene_P2 extends Scene implements InputProcessor {

	private Resources res;
	private Data mData;
	private MyGdxGame mg;
	private Data_bluetooth mData_bluetooth;
	SpriteBatch batch;
	private Label textMyName,textOpponentName,textMyName_2,textOpponentName_2;	
	/**
	 * Counters for the battle count, this player's wins and the opponent's wins, each drawn with
	 * digit textures from res.textureAtlasCifr.
	 */
	Number mNumberBattles,mNumberYou,mNumberOpponent;
	/**
	 * The two badge animation phases run one after the other: update() clears start_scale and sets
	 * start_alpha when the scale bottoms out.
	 */
	private boolean start_scale,start_alpha;
	boolean _back = false;
	/**
	 * Horizontal offset of the points table, overwritten in the constructor with 90 for a
	 * bluetooth battle and 270 otherwise; with 270 the plus column sits at 270 + 132 = 402.
	 */
	private int DELTA_X = 90;
	InputMultiplexer inputMultiplexer;
	/**
	 * Per-round points and running totals; P1 values are drawn at y 80 and P2 values at y 165.
	 */
	Number mNumberPlus_P1,mNumberPlus_P2,mNumberTotal_P1,mNumberTotal_P2;
	/**
	 * Set to 80 for the round winner and 50 for the loser; both stay 0 when the two win flags are
	 * equal.
	 */
	private int scoreP1,scoreP2;
	private PopupRate mPopupRate;
	
	private Color color;
	private float x_lederboard;
	private float y_leaderboard;
	private float x_plus_one;
	private float y_plus_one;
	/**
	 * Badge scale starts at 1.5 and update() shrinks it to 0.3.
	 */
	private float scale = 1.5f;
	private boolean draw_leaderboard = false;
	private  float alpha = 1.0f;
	/**
	 * Set when a quick game already has two wins on either side; read() and googleMessage() then
	 * skip resetting the quick game on a peer leaving.
	 */
	private boolean _return = false;
	/**
	 * True while this scene has opened the rate popup; touchUp ignores taps and the popup
	 * callbacks act only while it is set.
	 */
	private boolean isPopupRate = false;

	public FinalScene_P2(final MyGdxGame scene) {
		super(scene);
		mg = scene;
		res = mg.getResources();
		mData = mg.getData();
		mData_bluetooth = mg.getData_bluetooth();
		mData._next = false;
		batch = new SpriteBatch();
		// Input is routed straight to this scene here, then replaced by the multiplexer further
		// down.
		Gdx.input.setInputProcessor(this);

		if(mData._bluetoothBattle){DELTA_X = 90;}
		else{DELTA_X = 270;}
		
		// Every label shares font 1 in a dark blue colour.
		Label.LabelStyle mLabelStyle = new Label.LabelStyle(mg.getFont(1),new Color(0.004f,0.0275f,0.619f,1));

		// alignment: 8 = left, 16 = right; the line alignment matches it
		textMyName = new Label("", mLabelStyle);
		textMyName.setPosition(30, 390);
		textMyName.setAlignment(8, 8);
		// This screen is the second player's view, so "my" count is winnerP2 and the opponent's
		// count, set next, is winnerP1.
		textMyName.setText(Data.NICKNAME + " : " + mData_bluetooth.winnerP2);
		
		textOpponentName = new Label("", mLabelStyle);
		textOpponentName.setPosition(30, 335);
		textOpponentName.setAlignment(8, 8);
		textOpponentName.setText(Data.OPPONENT_NAME + " : " + mData_bluetooth.winnerP1);
		
		textMyName_2 = new Label("", mLabelStyle);
		textMyName_2.setPosition(345, 188);
		textMyName_2.setAlignment(16, 16);
		textMyName_2.setText(Data.NICKNAME);
		
		textOpponentName_2 = new Label("", mLabelStyle);
		textOpponentName_2.setPosition(345, 103);
		textOpponentName_2.setAlignment(16, 16);
		textOpponentName_2.setText(Data.OPPONENT_NAME);
		
		mNumberBattles = new Number(res.textureAtlasCifr);
		mNumberYou = new Number(res.textureAtlasCifr);
		mNumberOpponent = new Number(res.textureAtlasCifr);
		inputMultiplexer = new InputMultiplexer();
	    // This scene is registered first; PopupRate receives the same multiplexer, so popup input
	    // shares the path with this scene.
	    inputMultiplexer.addProcessor(this);
		mData._next = false;
		mNumberPlus_P1 = new Number(res.textureAtlasCifr);
		mNumberPlus_P2 = new Number(res.textureAtlasCifr);
		mNumberTotal_P1 = new Number(res.textureAtlasCifr);
		mNumberTotal_P2 = new Number(res.textureAtlasCifr);
	
				// winner gets 80 points, loser 50
				if(mData_bluetooth._winP1 && !mData_bluetooth._winP2){scoreP1 = 80; scoreP2 = 50;}
				if(!mData_bluetooth._winP1 && mData_bluetooth._winP2){scoreP2 = 80; scoreP1 = 50;}

				mNumberPlus_P1.setNumber(scoreP1,DELTA_X + 132, 80f, 0.45f, Number.AnchorMode.CENTER);
				mNumberPlus_P2.setNumber(scoreP2,DELTA_X + 132, 165f, 0.45f, Number.AnchorMode.CENTER);
				// P1's total adds this round's points, for example score_p1 120 + 80 = 200, while
				// P2's total shows score_p2 as stored.
				mNumberTotal_P1.setNumber(mData_bluetooth.score_p1 + scoreP1,DELTA_X + 285, 80f, 0.45f, Number.AnchorMode.CENTER);
				mNumberTotal_P2.setNumber(mData_bluetooth.score_p2,DELTA_X + 285, 165f, 0.45f, Number.AnchorMode.CENTER);
			
			mNumberBattles.setNumber((mData_bluetooth.battlesP1vsP2),190, 423, 0.45f, Number.AnchorMode.LEFT);
			mNumberYou.setNumber((mData_bluetooth.winnerP2),100, 366, 0.45f, Number.AnchorMode.LEFT);
			mNumberOpponent.setNumber(( mData_bluetooth.winnerP1),190, 307, 0.45f, Number.AnchorMode.LEFT);
		    // In a quick game where the second player has reached two wins,
		    // googleResolver.getScore is called with a fixed identifier.
		    if(mData_bluetooth.quick_game){if(mData_bluetooth.get_win_count_p2() >= 2){                    //for google play
			mg.googleResolver.getScore("CgkIrpmT180LEAIQCA");}}
		
		// A quick game counts as decided once either player's quick-game win count or winner count
		// reaches 2.
		if(mData_bluetooth.quick_game){
			if(mData_bluetooth.get_win_count_p1() >= 2){_return = true;}
			else if(mData_bluetooth.get_win_count_p2() >= 2){_return = true;}
			else if(mData_bluetooth.winnerP2 >= 2){_return = true;}
			else if(mData_bluetooth.winnerP1 >= 2){_return = true;}
		}
	    
	    
	        Gdx.input.setInputProcessor(inputMultiplexer);
	  
		mPopupRate = new PopupRate(res, inputMultiplexer, new IPopup() {
			@Override
			public void onYes() {
				// Each callback acts only while this scene opened the popup and it is still open:
				// onYes stores the rating, closes the popup, opens the store page and moves to the
				// online mode scene.
				if (isPopupRate) {
					if (mPopupRate.isPopupOpen()) {
						mData.setRate();
						setRateOff();
						mg.actionResolver.openUrl("market://details?id=com.jalnoza.seabattle");
						mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
					}
				}
			}

			@Override
			public void onNo() {
				if (isPopupRate) {
					if (mPopupRate.isPopupOpen()) {
						mData.setRate();
						setRateOff();
					}
				}
				// onNo moves to the online mode scene even when the popup was not open.
				mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
			}
		});
	    
		
		// The interstitial is requested here so that touchUp and keyDown can show it later.
		mg.adsResolver.setPositionAdvt(8);
		mg.adsResolver.getInterstitialAd();
	}

	@Override
	public void update(float deltaTime) {
		// Scale falls by 2 per second, so from 1.5 it reaches 0.3 after 0.6 s and the fade phase
		// begins.
		if (start_scale) {
			scale -= 2.0f * deltaTime;
			if (scale < 0.3f) {
				scale = 0.3f;
				start_scale = false;
				start_alpha = true;
			}
		}
		
		if (start_alpha) {

			// Alpha falls by 0.5 per second, so the fade lasts 2 s while the "+1" rises 20 px per
			// second, about 40 px in total.
			alpha -= 0.5 * deltaTime;
			y_plus_one += 20 * deltaTime;
			if (alpha <= 0.0f) {
				start_alpha = false;
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		update(deltaTime);
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();
		batch.draw(res.textureBumaga, res.textureBumaga.offsetX, res.textureBumaga.offsetY);
			// Winner art appears when only P2 won; outside classic mode the winner background is
			// drawn only while P2 has fewer than two quick-game wins.
			if(!mData_bluetooth._winP1 && mData_bluetooth._winP2){
				if(mData.classic) {
					batch.draw(res.textureWinner, res.textureWinner.offsetX,
							res.textureWinner.offsetY);
				} else {
					if (mData_bluetooth.get_win_count_p2() < 2) {
						batch.draw(res.tBG_Winner, 621 + res.tBG_Winner.offsetX, 15 + res.tBG_Winner.offsetY);
					}
				}
				batch.draw(res.tWinnerText, 420 + res.tWinnerText.offsetX, 390 + res.tWinnerText.offsetY);
			}

			// In a quick game the winner text is also drawn once P2 has two wins, even when the
			// round flags do not mark P2 as the winner.
			if(mData_bluetooth.quick_game){if(mData_bluetooth.get_win_count_p2() >= 2){
				batch.draw(res.tWinnerText, 420 + res.tWinnerText.offsetX, 390 + res.tWinnerText.offsetY);}}
			if(mData_bluetooth._winP1 && !mData_bluetooth._winP2){
				if (mData.classic) {
					batch.draw(res.textureGameOver, res.textureGameOver.offsetX, res.textureGameOver.offsetY);
				} else {
					batch.draw(res.tBG_GameOver, res.tBG_GameOver.offsetX, res.tBG_GameOver.offsetY);
				}
				batch.draw(res.tGameOverText, 330 + res.tGameOverText.offsetX, 390 + res.tGameOverText.offsetY);
			}
			if(mData_bluetooth.quick_game){if(mData_bluetooth.get_win_count_p1() >= 2){
				batch.draw(res.tGameOverText, 330 + res.tGameOverText.offsetX, 390 + res.tGameOverText.offsetY);}}
		batch.draw(res.textureBattles, res.textureBattles.offsetX + 10, 420 + res.textureBattles.offsetY);
		mNumberBattles.present(batch, deltaTime);
		
		// In a bluetooth battle the statistics use textures, and each points label is placed to
		// the right of its caption by the caption's originalWidth.
		if(mData._bluetoothBattle){
			batch.draw(res.textureYou, res.textureYou.offsetX + 10, 360 + res.textureYou.offsetY);
			batch.draw(res.tPoints_statistic,res.textureYou.originalWidth - 10 + res.tPoints_statistic.offsetX, 368 + res.tPoints_statistic.offsetY);
			batch.draw(res.textureOpponent, res.textureOpponent.offsetX + 10, 300 + res.textureOpponent.offsetY);
			batch.draw(res.tPoints_statistic,res.textureOpponent.originalWidth - 13 + res.tPoints_statistic.offsetX, 308 + res.tPoints_statistic.offsetY);
			mNumberYou.present(batch, deltaTime);
			mNumberOpponent.present(batch, deltaTime);
			if (!mData.classic) {
				batch.draw(res.tTable_1, DELTA_X + 10 + res.tTable_1.offsetX, 60 + res.tTable_1.offsetY);
				batch.draw(res.textureYou, 95 + res.textureYou.offsetX, 160 + res.textureYou.offsetY);
				batch.draw(res.textureOpponent, res.textureOpponent.offsetX + 10, 70 + res.textureOpponent.offsetY);
				batch.draw(res.texturePlus, DELTA_X + 113 + res.texturePlus.offsetX, 245 + res.texturePlus.offsetY);
				batch.draw(res.textureBaks_low, DELTA_X + 133 + res.textureBaks_low.offsetX, 245 + res.textureBaks_low.offsetY);
				batch.draw(res.textureTotal, DELTA_X + 233 + res.textureTotal.offsetX, 245 + res.textureTotal.offsetY);
				mNumberPlus_P1.present(batch, deltaTime);
				mNumberPlus_P2.present(batch, deltaTime);
				mNumberTotal_P1.present(batch, deltaTime);
				mNumberTotal_P2.present(batch, deltaTime);
			}
		}

		// In an online battle the names come from the labels instead of textures.
		if(mData._onlineBattle){
			textMyName.draw(batch, 1);
			textOpponentName.draw(batch, 1);

			if (!mData.classic) {
				batch.draw(res.tTable_1, DELTA_X + 10 + res.tTable_1.offsetX, 60 + res.tTable_1.offsetY);
				textMyName_2.draw(batch, 1);
				textOpponentName_2.draw(batch, 1);
				batch.draw(res.texturePlus, DELTA_X + 113 + res.texturePlus.offsetX, 245 + res.texturePlus.offsetY);
				batch.draw(res.textureBaks_low, DELTA_X + 133 + res.textureBaks_low.offsetX, 245 + res.textureBaks_low.offsetY);
				batch.draw(res.textureTotal, DELTA_X + 233 + res.textureTotal.offsetX, 245 + res.textureTotal.offsetY);
				mNumberPlus_P1.present(batch, deltaTime);
				mNumberPlus_P2.present(batch, deltaTime);
				mNumberTotal_P1.present(batch, deltaTime);
				mNumberTotal_P2.present(batch, deltaTime);
			}
		}
		// The badge is scaled about an origin at one eighth of its region width and height.
		if (draw_leaderboard) {
		     batch.draw(res.tLeaderboard_final, x_lederboard + res.tLeaderboard_final.offsetX, y_leaderboard + res.tLeaderboard_final.offsetY, res.tLeaderboard_final.getRegionWidth()/8,
                       res.tLeaderboard_final.getRegionHeight()/8, res.tLeaderboard_final.getRegionWidth(),
                       res.tLeaderboard_final.getRegionHeight(),scale,scale,0);
		     }
		
			
               // The "+1" uses digit texture 1 and a plus sign 18 px to its left, drawn with the
               // fading alpha; alpha is reset to 1 afterwards so the popup drawn later is not
               // faded.
               if (start_alpha) {
			    color = batch.getColor();
				color.a = alpha;
				batch.setColor(color);
                batch.draw(res.texturePlus, x_plus_one-18 + res.texturePlus.offsetX, y_plus_one + res.texturePlus.offsetY);
                batch.draw(res.textureAtlasCifr[1], x_plus_one + res.textureAtlasCifr[1].offsetX, y_plus_one + res.textureAtlasCifr[1].offsetY);
				color.a = 1f;
				batch.setColor(color);
               }

		
		// The popup is drawn last so that it covers everything else in the batch.
		mPopupRate.present(batch, deltaTime);
		batch.end();
	}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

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
		// Taps are ignored while the rate popup is open. A finished online match clears
		// auto_win_lose and leaves the game, then opens the popup if no rating is stored, or else
		// shows the interstitial and moves to the online mode scene. Any other case requests the
		// ArrOfSh_P2 scene, followed by a menu request when _back_in_menu is set.
		if (!isPopupRate) {

			if (mData._onlineBattle && mData_bluetooth.auto_win_lose
					|| (mData._onlineBattle && mData_bluetooth.quick_game
							&& (mData_bluetooth.get_win_count_p1() >= 2 || mData_bluetooth
									.get_win_count_p2() >= 2))) {

				mData_bluetooth.auto_win_lose = false;

				mg.googleResolver.leaveGame();
				if (!mData.getRate() && !mData._rateSave) {
					setRateOn();
				} else {
					mg.adsResolver.showInterstitialAd();
					mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
				}
			} else {
				mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene, 0);
				if (mData._back_in_menu) {
					if (mData._onlineBattle)
						mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
					else
						mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
				}
			}
		}

		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		// The back key leaves at once when _back_in_menu is set. Otherwise it runs the same
		// finished-match check as touchUp, except that while the popup is open it stores the
		// rating and closes the popup instead of reopening it.
		if (keycode == Input.Keys.BACK) {
			if (mData._back_in_menu) {
				if (mData._onlineBattle) {
					mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
				} else {
					mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
				}
			} else {
				if (mData._onlineBattle && mData_bluetooth.auto_win_lose
						|| (mData._onlineBattle
								&& mData_bluetooth.quick_game && (mData_bluetooth
								.get_win_count_p1() >= 2 || mData_bluetooth
								.get_win_count_p2() >= 2))) {
					mData_bluetooth.auto_win_lose = false;

					mg.googleResolver.leaveGame();
					if (!mData.getRate() && !mData._rateSave) {
						if (isPopupRate) {
							mData.setRate();
							setRateOff();
						} else
							setRateOn();
					} else {
						mg.adsResolver.showInterstitialAd();
						mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
					}
				} else {
					mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene, 0);
				}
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
	public void read(String message) {
		
		// Peer messages are parsed as integers, so a non-numeric message makes parseInt throw
		// NumberFormatException. Code 11000 sets the next flag, and code 5 handles the peer
		// leaving.
		int mess = Integer.parseInt(message);
		switch (mess) {
		
		case 11000:
		mData_bluetooth.next = true;	
		break;

		// Peer left: in an undecided online quick game, this sets the quick-game wins, clears both
		// win flags and reloads this scene. A non-quick online game goes to online mode, and any
		// other game goes to the menu.
		case 5:
			mData._back_in_menu = true;
			if (mData._onlineBattle){
				if(mData_bluetooth.quick_game){
					if(!_return){
						mData_bluetooth.setWinQuickGame(2);
						mData_bluetooth.setWinQuickGame(2);
						mData_bluetooth._winP1 = false;
						mData_bluetooth._winP2 = false;
						mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
					}
				} else
					mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
			}
			else 
				mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
			break;
		}
	 }

	@Override
	public void setItem(int itemType) {
	}

	@Override
	public void send(String message) {
		// Raw messages go out only in a bluetooth battle, while sendGoogle sends only in an online
		// battle and prefixes the payload with "G".
		if(mData._bluetoothBattle)
		mg.actionResolver.sendMsg(message);
	}
	
	public void sendGoogle(String messageWrap) {
		if(mData._onlineBattle)
			mg.googleResolver.sendMessage("G" + messageWrap);
		}
	@Override
	public void googleMessage(int messageType, String message) {
		// Type 12 returns to online mode. Types 11 and 4 leave the game and then follow read()'s
		// peer-left handling, type 3 carries a numeric code handled like read(), and type 5 stores
		// the opponent's name.
		switch (messageType) {
		case 12:
			if (mData._onlineBattle){		
				mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);}
		    break;	 
		case 11:
			mg.googleResolver.leaveGame();
			mData._back_in_menu = true;
			if (mData._onlineBattle){
				if(mData_bluetooth.quick_game){
					if(!_return){
						mData_bluetooth.setWinQuickGame(2);
						mData_bluetooth.setWinQuickGame(2);
						mData_bluetooth._winP1 = false;
						mData_bluetooth._winP2 = false;
						mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
					}
				} else
					mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
			}
			else 
				mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
			break;
			
		case 3:
			int mess = Integer.parseInt(message);
			switch (mess) {
			case 11000:
			mData_bluetooth.next = true;	
			break;

			case 5:
				mg.googleResolver.leaveGame();
				mData._back_in_menu = true;
				if (mData._onlineBattle){
					if(mData_bluetooth.quick_game){
						if(!_return){
							mData_bluetooth.setWinQuickGame(2);
							mData_bluetooth.setWinQuickGame(2);
							mData_bluetooth._winP1 = false;
							mData_bluetooth._winP2 = false;
							mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
						}
					} else
						mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
				}
				else 
					mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
				break;

			}
		break;
		case 4:
			mg.googleResolver.leaveGame();
			mData._back_in_menu = true;
			if (mData._onlineBattle){	
				if(mData_bluetooth.quick_game){
					if(!_return){
						mData_bluetooth.setWinQuickGame(2);
						mData_bluetooth.setWinQuickGame(2);
						mData_bluetooth._winP1 = false;
						mData_bluetooth._winP2 = false;
						mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
					}
				} else
					mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
			}
			else 
				mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
			break;
			
		case 5: //opponent name
			Data.OPPONENT_NAME = message;
		    break;
			
		}
	}
	
   
	@Override
	public boolean mouseMoved(int arg0, int arg1) {
		return false;
	}
	@Override
	public void create() {
		// When the scene transition ends in a quick game where P2 has two wins, the badge is
		// placed at (660, 150) and the "+1" at (725, 213), and the scale phase begins. Otherwise,
		// a local game marked _back_in_menu goes to the menu.
		mg.setEndLeaf(new IAnimationEndListener() {

			@Override
			public void OnEndAnimation() {
				if (mData_bluetooth.quick_game) {
					if (mData_bluetooth.get_win_count_p2() >= 2) {
						draw_leaderboard = true;
						start_scale = true;
						x_lederboard = 660;
						y_leaderboard = 150;
						x_plus_one = x_lederboard + 65;
						y_plus_one = y_leaderboard + 63;
					} else {
						if (mData._back_in_menu && !mData._onlineBattle) {
							mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
						}
					}
				} else {
					if (mData._back_in_menu && !mData._onlineBattle) {
						mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
					}
				}
			}
		});
	}
	
	/**
	 * setRateOn and setRateOff keep isPopupRate in step with the popup's open state.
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
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}
	@Override
	public void restoreCompleted() {
	}

}
