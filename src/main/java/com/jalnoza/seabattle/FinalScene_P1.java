/*
 * Shows the end-of-battle screen for player one: a win or game-over backdrop, the battle tally
 * and, in non-classic games, a points table. From there it sends the player on to the next scene
 * on touch, the back key or an incoming message. The constructor reads the shared Data and
 * Data_bluetooth state once to fix the scores and the number positions. present calls update each
 * frame to run the leaderboard shrink-and-fade animation, which the end-of-transition listener set
 * in create starts. While the rate popup is open, isPopupRate stops touchUp from navigating.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.jalnoza.seabattle.MyGdxGame.SceneName;

public class FinalScene_P1 extends Scene implements InputProcessor
{
	boolean _back = false;
	/**
	 * Horizontal shift for the points table: 90 in Bluetooth battles and 270 otherwise, as chosen
	 * in the constructor. The initializer value is always overwritten there.
	 */
	private int DELTA_X = 90; 
	/**
	 * Leaderboard badge scale. update shrinks it at 2 units per second from 1.5 down to a floor of
	 * 0.3, which takes about 0.6 s.
	 */
	private float scale = 1.5f;
	/**
	 * Animation phases, run in order: start_scale (shrink) is set by the create listener, and
	 * start_alpha (fade) is set only when the shrink reaches its floor.
	 */
	private boolean start_scale,start_alpha;
	private boolean draw_leaderboard = false;
	/**
	 * Fade alpha and the position of the floating plus mark. x_plus_one and y_plus_one are seeded
	 * in create as the badge position plus 65 and plus 63.
	 */
	private float alpha = 1,x_plus_one, y_plus_one;
	/**
	 * True when a quick game already has a side with at least two wins. Once set, opponent-leave
	 * messages no longer reset the result and reload this scene.
	 */
	private boolean _return = false;
	/**
	 * Whether the rate popup was opened by setRateOn. touchUp ignores taps while it is true.
	 */
	private boolean isPopupRate = false;
	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	private Data_bluetooth mData_bluetooth;
	SpriteBatch		batch;
	private Color	color;
	private Label textMyName,textOpponentName,textMyName_2,textOpponentName_2; 
	
	Number mNumberBattles;
	Number mNumberYou;
	Number mNumberOpponent;
	
	private float x_lederboard, y_leaderboard;
	InputMultiplexer inputMultiplexer;
	
	Number mNumberPlus_P1,mNumberPlus_P2,mNumberTotal_P1,mNumberTotal_P2; 
	/**
	 * Points awarded this battle: 80 to the sole winner and 50 to the loser. Both stay 0 if
	 * neither flag or both flags are set.
	 */
	private int scoreP1, scoreP2; 
	private  PopupRate mPopupRate;
	// -----------------------------------------------------------------------------------------------------------------	
	public FinalScene_P1( MyGdxGame scene )
	{
		super( scene );

		mg = scene;
		res = mg.getResources();
		mData = mg.getData();
		mData_bluetooth = mg.getData_bluetooth();
		// Cleared again further down the constructor, so the value is false by the time it
		// finishes.
		mData._next = false;

		batch = new SpriteBatch();
		// Only temporary: the multiplexer replaces this processor before the constructor returns.
		Gdx.input.setInputProcessor( this );
		
		// Example: in a Bluetooth battle the plus column lands at 90 + 132 = 222 and the total
		// column at 90 + 285 = 375. Otherwise they land at 402 and 555.
		if(mData._bluetoothBattle){
			DELTA_X = 90;
		} else {
			DELTA_X = 270;
		}

		LabelStyle style = new LabelStyle(mg.getFont(1), new Color(0.004f, 0.0275f, 0.619f, 1)); 
		textMyName = new Label("", style);
		textMyName.setPosition(30, 390);
		// Alignment values follow libGDX Align bits: 8 is left, 16 is right.
		textMyName.setAlignment(8, 8); // left, left
		textMyName.setText(Data.NICKNAME +" : " + mData_bluetooth.winnerP1);
		
		textOpponentName = new Label("", style);
		textOpponentName.setPosition(30, 335);
		textOpponentName.setAlignment(8, 8); // left, left
		textOpponentName.setText(Data.OPPONENT_NAME +" : " + mData_bluetooth.winnerP2);

		textMyName_2 = new Label("", style);
		textMyName_2.setPosition(345, 188);
		textMyName_2.setAlignment(16, 16); // right, right
		textMyName_2.setText(Data.NICKNAME);
		
		textOpponentName_2 = new Label("", style);
		textOpponentName_2.setPosition(345, 103);
		textOpponentName_2.setAlignment(16, 16); // right, right
		textOpponentName_2.setText(Data.OPPONENT_NAME);
		
		mNumberBattles = new Number(res.textureAtlasCifr);
		mNumberYou = new Number(res.textureAtlasCifr);
		mNumberOpponent = new Number(res.textureAtlasCifr);
		
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		mData._next = false;
		mNumberPlus_P1 = new Number(res.textureAtlasCifr);
		mNumberPlus_P2 = new Number(res.textureAtlasCifr);
		mNumberTotal_P1 = new Number(res.textureAtlasCifr);
		mNumberTotal_P2 = new Number(res.textureAtlasCifr);
	
		// points for the winner and the loser of the battle
		if(mData_bluetooth._winP1 && !mData_bluetooth._winP2){
			scoreP1 = 80;
			scoreP2 = 50;
		}
		if(!mData_bluetooth._winP1 && mData_bluetooth._winP2){
			scoreP2 = 80;
			scoreP1 = 50;
		}
		
		mNumberPlus_P1.setNumber(scoreP1, DELTA_X + 132, 165, 0.45f, Number.AnchorMode.CENTER);
		mNumberPlus_P2.setNumber(scoreP2, DELTA_X + 132, 80, 0.45f, Number.AnchorMode.CENTER);
		mNumberTotal_P1.setNumber(mData_bluetooth.score_p1, DELTA_X + 285, 165, 0.45f, Number.AnchorMode.CENTER);
		// Player two's total adds this battle's points to score_p2, while player one's total shows
		// score_p1 as stored.
		mNumberTotal_P2.setNumber( mData_bluetooth.score_p2 + scoreP2, DELTA_X + 285, 80, 0.45f, Number.AnchorMode.CENTER);

		mNumberBattles.setNumber(mData_bluetooth.battlesP1vsP2, 190, 423, 0.45f, Number.AnchorMode.LEFT);
		mNumberYou.setNumber(mData_bluetooth.winnerP1, 100, 366, 0.45f, Number.AnchorMode.LEFT);
		mNumberOpponent.setNumber(mData_bluetooth.winnerP2, 190, 307, 0.45f, Number.AnchorMode.LEFT);
		
		// Asks the googleResolver for a leaderboard score only when player one has taken a quick
		// game with two or more wins.
		if(mData_bluetooth.quick_game && mData_bluetooth.get_win_count_p1() >= 2 ){
			mg.googleResolver.getScore("YOUR_LEADERBOARD_ID");
		}
		
		if(mData_bluetooth.quick_game && (mData_bluetooth.get_win_count_p1() >= 2 || mData_bluetooth.get_win_count_p2() >= 2  || mData_bluetooth.winnerP2 >= 2 || mData_bluetooth.winnerP1 >= 2)){
			_return = true;	
		}
		// Input now goes through the multiplexer, which is also handed to PopupRate.
		// getMultiplexer returns the same instance.
		Gdx.input.setInputProcessor(inputMultiplexer);
		mPopupRate = new PopupRate(res, inputMultiplexer, new IPopup() {
			
			@Override
			public void onYes() {
				// Acts only while the popup is open and was opened through setRateOn, so a stray
				// callback does nothing.
				if(isPopupRate && mPopupRate.isPopupOpen()){
					mData.setRate();
					setRateOff();						
					mg.actionResolver.openUrl("market://details?id=com.jalnoza.seabattle");
					mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
				}
			}

			@Override
			public void onNo() {
				// Unlike onYes, this always moves to the online mode scene, whether or not the
				// popup was open.
				if(isPopupRate && mPopupRate.isPopupOpen()){
					mData.setRate();
					setRateOff();
				}		
				mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
			}
		});
		
		// Prepares an interstitial ad while the screen is built. touchUp and keyDown show it only
		// on paths where the rate popup is not offered.
		mg.adsResolver.setPositionAdvt(8);
		mg.adsResolver.getInterstitialAd();
	}
	@Override
	public void update( float deltaTime){


		// Shrink phase. On reaching 0.3 it hands over to the fade phase, which leaves the scale
		// frozen at 0.3.
		if(start_scale){
			scale -= 2 * deltaTime;

			if(scale < 0.3f){
				scale = 0.3f;
				start_scale = false;
				start_alpha = true;
			}
		}
		// Fade phase: alpha falls 0.5 per second and the plus mark rises 20 units per second.
		// Starting from 1, this takes about 2 s and lifts the mark roughly 40 units.
		if(start_alpha){
			alpha -= 0.5 * deltaTime;
			y_plus_one +=  20f * deltaTime;
			if(alpha <= 0){
				start_alpha = false;
			}
		}
	}
	@Override
	public void present( float deltaTime )
	{ 
		// The animation state is advanced before drawing, so each frame draws the values for the
		// current deltaTime.
		update(deltaTime);
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();
		
		batch.draw(res.textureBumaga, res.textureBumaga.offsetX, res.textureBumaga.offsetY);
		
		if(mData_bluetooth._winP1 && !mData_bluetooth._winP2){ 
			if(mData.classic) batch.draw(res.textureWinner, res.textureWinner.offsetX, res.textureWinner.offsetY);
			else{
				// In non-classic mode the winner backdrop is drawn only before the quick game
				// reaches two wins.
				if(mData_bluetooth.get_win_count_p1() < 2)batch.draw(res.tBG_Winner, 621 + res.tBG_Winner.offsetX, 15 + res.tBG_Winner.offsetY);
			}
		batch.draw(res.tWinnerText, 420 + res.tWinnerText.offsetX, 390 + res.tWinnerText.offsetY);
		}
		
		// Draws the winner text again on a quick-game match win, even when this battle's win flags
		// do not show player one as the sole winner.
		if(mData_bluetooth.quick_game && mData_bluetooth.get_win_count_p1() >= 2){
			batch.draw(res.tWinnerText, 420 + res.tWinnerText.offsetX, 390 + res.tWinnerText.offsetY);
		}
		
		if(!mData_bluetooth._winP1 && mData_bluetooth._winP2){ 
			if(mData.classic) batch.draw(res.textureGameOver, res.textureGameOver.offsetX, res.textureGameOver.offsetY);
			else batch.draw(res.tBG_GameOver, res.tBG_GameOver.offsetX, res.tBG_GameOver.offsetY);
			batch.draw(res.tGameOverText, 330 + res.tGameOverText.offsetX, 390 + res.tGameOverText.offsetY);
		}
		if(mData_bluetooth.quick_game && mData_bluetooth.get_win_count_p2() >= 2){
			batch.draw(res.tGameOverText, 330 + res.tGameOverText.offsetX, 390 + res.tGameOverText.offsetY);
		}
		
		batch.draw(res.textureBattles,res.textureBattles.offsetX + 10, 420 + res.textureBattles.offsetY);
		mNumberBattles.present(batch, deltaTime );
			
		// Bluetooth battles show per-player tallies next to the You and Opponent images. Online
		// battles use the name labels further down.
		if(mData._bluetoothBattle){
			batch.draw(res.textureYou,res.textureYou.offsetX + 10, 360 + res.textureYou.offsetY);
			batch.draw(res.tPoints_statistic,res.textureYou.originalWidth - 10 + res.tPoints_statistic.offsetX, 368 + res.tPoints_statistic.offsetY);
			batch.draw(res.textureOpponent,res.textureOpponent.offsetX + 10, 300 + res.textureOpponent.offsetY);
			batch.draw(res.tPoints_statistic,res.textureOpponent.originalWidth - 13 + res.tPoints_statistic.offsetX, 308 + res.tPoints_statistic.offsetY);
			mNumberYou.present(batch, deltaTime );
			mNumberOpponent.present(batch, deltaTime );
			if(!mData.classic){
				batch.draw(res.tTable_1,DELTA_X + 10 + res.tTable_1.offsetX, 60 + res.tTable_1.offsetY);
				batch.draw(res.textureYou,95 + res.textureYou.offsetX, 160 + res.textureYou.offsetY);
				batch.draw(res.textureOpponent,res.textureOpponent.offsetX + 10, 70 +res.textureOpponent.offsetY);
				batch.draw(res.texturePlus,DELTA_X + 113 + res.texturePlus.offsetX, 245 + res.texturePlus.offsetY);
				batch.draw(res.textureBaks_low,DELTA_X + 133 + res.textureBaks_low.offsetX, 245 + res.textureBaks_low.offsetY);
				batch.draw(res.textureTotal,DELTA_X + 233 + res.textureTotal.offsetX, 245 + res.textureTotal.offsetY);
				mNumberPlus_P1.present(batch, deltaTime );
				mNumberPlus_P2.present(batch, deltaTime );
				mNumberTotal_P1.present(batch, deltaTime );
				mNumberTotal_P2.present(batch, deltaTime );
			}
		}
		if(mData._onlineBattle){
			textMyName.draw(batch, 1);
			textOpponentName.draw(batch, 1);
			if(!mData.classic){
				batch.draw(res.tTable_1,DELTA_X + 10 + res.tTable_1.offsetX, 60 + res.tTable_1.offsetY);
				textMyName_2.draw(batch, 1);
				textOpponentName_2.draw(batch, 1);
				batch.draw(res.texturePlus,DELTA_X + 113 + res.texturePlus.offsetX, 245 + res.texturePlus.offsetY);
				batch.draw(res.textureBaks_low,DELTA_X + 133 + res.textureBaks_low.offsetX, 245 + res.textureBaks_low.offsetY);
				batch.draw(res.textureTotal,DELTA_X + 233 + res.textureTotal.offsetX, 245 + res.textureTotal.offsetY);
				mNumberPlus_P1.present(batch, deltaTime );
				mNumberPlus_P2.present(batch, deltaTime );
				mNumberTotal_P1.present(batch, deltaTime );
				mNumberTotal_P2.present(batch, deltaTime );
			}
		}
		// Drawn with its scale origin at one eighth of the region's width and height, so shrinking
		// pulls it toward a point near its lower-left corner.
		if(draw_leaderboard) batch.draw(res.tLeaderboard_final,x_lederboard + res.tLeaderboard_final.offsetX,
				y_leaderboard + res.tLeaderboard_final.offsetY,res.tLeaderboard_final.getRegionWidth()/8,
				res.tLeaderboard_final.getRegionHeight()/8, res.tLeaderboard_final.getRegionWidth(), 
				res.tLeaderboard_final.getRegionHeight(),
				  scale, scale, 0);
 
		// Draws the plus mark and the atlas entry at index 1 at the fading alpha. The alpha is
		// then set back to 1 so the popup and later draws are fully opaque.
		if(start_alpha){
			color = batch.getColor();
			color.a = alpha;
			batch.setColor(color);
			batch.draw(res.texturePlus,x_plus_one - 18 + res.texturePlus.offsetX, y_plus_one + res.texturePlus.offsetY);
			batch.draw(res.textureAtlasCifr[1],x_plus_one + res.textureAtlasCifr[1].offsetX, y_plus_one + res.textureAtlasCifr[1].offsetY);
			color.a = 1;
			batch.setColor(color);
		}
		
		mPopupRate.present(batch, deltaTime);
		
 		batch.end();
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void resume()
	{
	}

	@Override
	public void dispose()
	{
		batch.dispose();
	}


	@Override
	public boolean touchDown( int x, int y, int pointer, int button )
	{
		return false;
	}

	@Override
	public boolean touchUp( int x, int y, int pointer, int button )
	{ 
		// While the rate popup is up, taps are left to the popup's own handling.
		if(!isPopupRate){
			// Applies to an online game that ended by auto_win_lose or a finished quick game: the
			// player leaves the online game, then either the rate popup or an ad is shown.
			if((mData._onlineBattle && mData_bluetooth.auto_win_lose) || (mData._onlineBattle && mData_bluetooth.quick_game && (mData_bluetooth.get_win_count_p1() >= 2 || mData_bluetooth.get_win_count_p2() >= 2)))
			{
				mData_bluetooth.auto_win_lose = false;
				mg.googleResolver.leaveGame();
				if(!mData.getRate() && !mData._rateSave){
					setRateOn();
				} else {
					mg.adsResolver.showInterstitialAd();
					mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
				}
			} 
			else {
				// Requests the next battle setup. When _back_in_menu is set, a second setStartLeaf
				// call follows, aimed at online mode or the menu.
				mg.setStartLeaf(SceneName.ArrOfSh_P1_Scene, 0);
				if(mData._back_in_menu){
					if(mData._onlineBattle){
						mg.googleResolver.leaveGame();
						mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
					}
					else {
						mg.setStartLeaf(SceneName.MenuScene, 0);
					}
				}
				
				} 
		}
		return false;
	}

	@Override 
	public boolean keyDown( int keycode)
	{
		if (keycode == Input.Keys.BACK)
		{
			// A pending return to the menu takes priority over every other back-key action.
			if(mData._back_in_menu)
			{
				if(mData._onlineBattle){
					mg.googleResolver.leaveGame();
					mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
				}
				else {
					mg.setStartLeaf(SceneName.MenuScene, 0);
				}
			} else 
			if((mData._onlineBattle && mData_bluetooth.auto_win_lose) || (mData._onlineBattle && mData_bluetooth.quick_game && (mData_bluetooth.get_win_count_p1() >= 2 || mData_bluetooth.get_win_count_p2() >= 2)))
			{	
				mData_bluetooth.auto_win_lose = false;
				mg.googleResolver.leaveGame();
				if(!mData.getRate() && !mData._rateSave){
					// Pressing back again while the popup is shown marks rating as done and closes
					// it, but does not leave this scene.
					if(isPopupRate){
						mData.setRate();
						setRateOff();					
					} else {
						setRateOn();
					}		
				} else {
					mg.adsResolver.showInterstitialAd();
					mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
				}
			} 
				else  mg.setStartLeaf(SceneName.ArrOfSh_P1_Scene, 0);
		}
		return false;
	}

	@Override
	public boolean keyUp( int keycode )
	{
		return false;
	}

	@Override
	public boolean keyTyped( char character )  
	{
		return false;
	}

	@Override
	public boolean touchDragged( int x, int y, int pointer )
	{
		return false;
	}

	@Override
	public boolean scrolled ( float amountX, float amountY ) {
		return false;
	}

	@Override
	public Scene setScene( int scene ){
		return null;
	}

	@Override
	public void read( String data ){
		// data must be a decimal integer, or Integer.parseInt throws NumberFormatException. Only 5
		// and 11000 are handled.
		int i = Integer.parseInt(data);
		switch ( i ){

		// Command 5 marks a return to the menu. In an unfinished online quick game, it instead
		// records the result with setWinQuickGame, clears both win flags and reloads this scene.
		case 5:
			mData._back_in_menu = true;
			if(mData._onlineBattle){
				if(mData_bluetooth.quick_game){
					if(!_return){
						mData_bluetooth.setWinQuickGame(1);
						mData_bluetooth.setWinQuickGame(1);
						mData_bluetooth._winP1 = false;
						mData_bluetooth._winP2 = false;
						mg.setStartLeaf(SceneName.FinalScene_P1, 0);
					}
				} else {
					mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
				}
			} else {
			mg.setStartLeaf(SceneName.MenuScene, 0);}
			break;

		case 11000:
			// Command 11000 only raises the shared next flag. This scene does not read it.
			mData_bluetooth.next = true; 
			break;
		}
	}
	
	@Override
	public void setItem(int item) {	}
	@Override
	public void send(String data) { 
		// Messages go out only through actionResolver during Bluetooth battles. Other modes drop
		// them.
		if(mData._bluetoothBattle){
			mg.actionResolver.sendMsg( data );
		}
	}
	public void sendGoogle( String data ) { 
		// Prefixes "G" to the payload and sends it only during online battles.
		if(mData._onlineBattle) mg.googleResolver.sendMessage( "G" + data );
	}
	@Override
	public void googleMessage( int code, String data ){ 
		switch (code) {
		// Code 3 carries the same numeric commands as read, but its command 5 also leaves the
		// online game.
		case 3:
			int i = Integer.parseInt(data);
			switch ( i )
			{
			case 5:
				mg.googleResolver.leaveGame();
				mData._back_in_menu = true;
				if(mData._onlineBattle){
					if(mData_bluetooth.quick_game){
						if(!_return){
							mData_bluetooth.setWinQuickGame(1);
							mData_bluetooth.setWinQuickGame(1);
							mData_bluetooth._winP1 = false;
							mData_bluetooth._winP2 = false;
							mg.setStartLeaf(SceneName.FinalScene_P1, 0);
						}
					} else {
						mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
					}
				} else {
				mg.setStartLeaf(SceneName.MenuScene, 0);}
				break;

			case 11000:
				mData_bluetooth.next = true;
				break;
			}
			break;
			// Codes 4 and 11 leave the online game and follow the same quick-game reload or scene
			// switch as command 5.
			case 4: 
				mg.googleResolver.leaveGame();
				mData._back_in_menu = true;
				if(mData._onlineBattle){
					if(mData_bluetooth.quick_game){
						if(!_return){
							mData_bluetooth._winP1 = false;
							mData_bluetooth._winP2 = false;
							mData_bluetooth.setWinQuickGame(1);
							mData_bluetooth.setWinQuickGame(1);
							mg.setStartLeaf(SceneName.FinalScene_P1, 0);
						}
					} else {
						mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
					}
				} else {
					mg.setStartLeaf(SceneName.MenuScene, 0);
				}
				break;
			// Code 5 replaces the shared opponent name. The labels built in the constructor keep
			// the text they were given there.
			case 5: Data.OPPONENT_NAME = data; 
				break;
			case 11:
				mg.googleResolver.leaveGame();
				mData._back_in_menu = true;
				if(mData._onlineBattle){
					if(mData_bluetooth.quick_game){
						if(!_return){
							mData_bluetooth.setWinQuickGame(1);
							mData_bluetooth.setWinQuickGame(1);
							mData_bluetooth._winP1 = false;
							mData_bluetooth._winP2 = false;
							mg.setStartLeaf(SceneName.FinalScene_P1, 0);
						}
					} else {
						mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
					}
				} else {
					mg.setStartLeaf(SceneName.MenuScene, 0);
				}break;
			// Code 12 returns to online mode only during online battles.
			case 12:
				if(mData._onlineBattle){
					mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);}
				break; 
			} 
	} 
	@Override
	public boolean mouseMoved(int arg0, int arg1) {
		return false;
	}
	@Override
	public void create() {
		// Runs when the scene's entry animation ends. A quick-game match win starts the badge
		// shrink at (660, 150), with the plus mark at (725, 213).
		mg.setEndLeaf(new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
              
				if(mData_bluetooth.quick_game && mData_bluetooth.get_win_count_p1() >= 2){
					draw_leaderboard = true;
					start_scale = true;
					x_lederboard = 660;
					y_leaderboard = 150;
					x_plus_one = x_lederboard + 65;
					y_plus_one = y_leaderboard + 63;
				}
				else if(mData._back_in_menu && !mData._onlineBattle){
					mg.setStartLeaf(SceneName.MenuScene, 0);
				}
				
			} 
		});
	} 
	/**
	 * Pairs with setRateOff: the flag and the popup state are changed together so the popup
	 * callbacks' open check stays consistent.
	 */
	public void setRateOn(){
		isPopupRate = true;
		mPopupRate.openPopup();
			
	}
	public void setRateOff(){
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
