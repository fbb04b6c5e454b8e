/*
 * Shows a waiting screen while the opponent's layout and readiness arrive over Bluetooth or the
 * online service. Incoming text reaches ParseString through read or googleMessage code 3. Its
 * first token is a numeric flag that chooses how the remaining tokens fill the shared player-2
 * lists for ships, mines, plane rows and air-defence rows. create registers an animation-end
 * listener that sends "11000" on the active channel. When the opponent's own "11000" arrives,
 * timer_next is set and the next update switches to Send_objects_P1_Scene. Leave messages set
 * _back_in_menu and route to the final, online-mode or menu scene.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class WaitScene1 extends Scene implements InputProcessor {
	
	private Resources res;
	private Data mData;
	private Data_bluetooth mData_bluetooth;
	private AnimatedFrame mAnimWait;
	private MyGdxGame mg;
	
	SpriteBatch batch;
	InputMultiplexer inputMultiplexer;
	
	/**
	 * Set by an incoming 11000, or at construction when the shared next flag is already up; update
	 * checks it every frame.
	 */
	private boolean timer_next = false;
	/**
	 * Adds up deltaTime seconds only in online battles; at 200 it resets, shows the opponent-left
	 * toast and leaves.
	 */
	private float time_exit = 0.0f;
	
	public WaitScene1(MyGdxGame scene) {
		super(scene);
		
		mg = scene;
		res = mg.getResources();
		mData = mg.getData();
		mData_bluetooth = mg.getData_bluetooth();
		
		mAnimWait = new AnimatedFrame(res.textureAtlasPoint);
		mAnimWait.setAnimation(3f, AnimatedFrame.AnimationMode.LOOP, -1, null);
		
		// Covers the case where the opponent's 11000 was stored in shared data before this scene
		// existed; the first update then moves on.
		if(mData_bluetooth.next){
			timer_next = true;
		}
		
		batch = new SpriteBatch();
		
		// The multiplexer that replaces this processor holds only this scene, and every input
		// handler here returns false.
		Gdx.input.setInputProcessor(this);
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);
		
		// Prepares the player-2 data before parsing; read_finish stays false until the mines
		// message, or the ships message in classic mode, arrives.
		mData_bluetooth.Initialize_P2();
		mData_bluetooth.read_finish = false;
				
		mg.adsResolver.setPositionAdvt(8);
	}

	@Override
	public void update(float deltaTime) {
		
		if(mData._onlineBattle){
			time_exit += deltaTime;
			if(time_exit >= 200){
				time_exit = 0;
				mg.actionResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);
				mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
			}
				
		}

		// Runs every frame while the flag is set; once replaced, this scene's update is no longer
		// driven.
		if(timer_next == true)
			mg.setScene(new Send_objects_P1_Scene(mg));
		
	}

	@Override
	public void present(float deltaTime) {
		
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();
		
		batch.draw(res.textureBumaga, 0 + res.textureBumaga.offsetX, 0 + res.textureBumaga.offsetY);
		   
		// Quick games show the help panel and draw the wait label and animation at half scale
		// around their centres near the bottom right; otherwise both are drawn full size
		// mid-screen.
		if (mData_bluetooth.quick_game == true)
		{
			batch.draw(res.textureSettingsBuy, 0 + res.textureSettingsBuy.offsetX, 80 + res.textureSettingsBuy.offsetY);
			
			batch.draw(res.tOnline_help, 60 + res.tOnline_help.offsetX,
					300 + res.tOnline_help.offsetY);
			batch.draw(res.textureWait, 657 + res.textureWait.offsetX,
					6 + res.textureWait.offsetY, res.textureWait.getRegionWidth() / 2, res.textureWait.getRegionHeight() / 2, res.textureWait.getRegionWidth(), res.textureWait.getRegionHeight(), 0.5f, 0.5f, 0);
			batch.draw(mAnimWait.getKeyFrame(deltaTime),910+ mAnimWait.getOffsetX()*0.5f, 20 + mAnimWait.getOffsetY()*0.5f, 
				    mAnimWait.getOriginalWidth() / 2, mAnimWait.getOriginalHeight() / 2, mAnimWait.getFrameWidth(), mAnimWait.getFrameHeight(), 0.5f, 0.5f, 0);	
		}

		else{
			batch.draw(res.textureWait, 270 + res.textureWait.offsetX,
					200 + res.textureWait.offsetY);
			batch.draw(mAnimWait.getKeyFrame(deltaTime),650+ mAnimWait.getOffsetX(), 
					195 + mAnimWait.getOffsetY());	
		}
		
	    
		batch.end();
		// After drawing: update() may replace this scene, and that disposes its batch.
		update(deltaTime);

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
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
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
	public void read(final String data) {
		ParseString(data);
	}

	@Override
	public void setItem(int item) {		
	}
	
	/**
	 * An empty message makes massiv.get(0) throw, and a non-numeric first token makes parseInt
	 * throw NumberFormatException.
	 */
	private void ParseString(String data) {

		ArrayList<String> massiv = new ArrayList<String>();

		// разбиваем строку data на отдельные элементы по пробелу
		StringTokenizer st = new StringTokenizer(data);

		while (st.hasMoreTokens())
			massiv.add(st.nextToken());

		int flag = Integer.parseInt(massiv.get(0));
     	
		switch (flag) {
		//#вышел из игры
		case 5:
			// Leave routing: an online quick game sets both win flags false and goes to
			// FinalScene_P1, other online games go to Online_Mode_Scene, and non-online games go
			// to MenuScene.
			mData._back_in_menu = true;
			if(mData._onlineBattle){
				if (mData_bluetooth.quick_game == true){
					mData_bluetooth.setWinQuickGame(1); // записывание в статистику
		        	mData_bluetooth.setWinQuickGame(1); // записывание в статистику
		        	mData_bluetooth._winP1 = false;
		        	mData_bluetooth._winP2 = false;
					mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
				}else
					mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
			}else
				mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
			break;
		//#info
		case 11000:
			timer_next = true;
			// Also kept in shared data, which the constructor checks.
			mData_bluetooth.next = true;
			break;
		case 56000:
			int onHelp = Integer.parseInt(massiv.get(1));
			// Only 3 or more turns use_timer on; a lower value leaves it unchanged.
			if(onHelp >= 3){
				mData_bluetooth.use_timer = true;
			}
		break;
		//#score
		case 55000: 
			mData_bluetooth.score_p2 = Integer.parseInt(massiv.get(1));
		break;
		//#mines
		case 6000:
			// Reads x,y pairs, with i advanced twice per pass; "6000 0 86 43 129" adds mines at
			// (516,86) and (559,129). An odd number of values makes get(++i) throw.
			for (int i = 1; i < massiv.size(); i++){
				add_to_MinesList(massiv.get(i), massiv.get(++i));				
			}
			mData_bluetooth.read_finish = true;
			break;
		//#planes
		case 3000:
			for (int i = 1; i < massiv.size(); i++){
				add_to_PlaneList(massiv.get(i));
			}
			break;
		//#air defense
		case 5000:
			for (int i = 1; i < massiv.size(); i++){
				add_to_AirDefList(massiv.get(i));
			}
			break;
		//#ships coordinates
		case 12000:
			ArrayList<String> massX = new ArrayList<String>();
			ArrayList<String> massY = new ArrayList<String>();
			ArrayList<String> massWidth = new ArrayList<String>();
			ArrayList<String> massHeight = new ArrayList<String>();
			// Fixed layout of exactly ten ships: tokens 1-10 are x, 11-20 y, 21-30 widths, 31-40
			// heights. A message with fewer than 41 tokens throws.
			for (int i = 1; i < 11; i++) 
				massX.add(massiv.get(i));
			for (int i = 11; i < 21; i++) 
				massY.add(massiv.get(i));
			for (int i = 21; i < 31; i++) 
				massWidth.add(massiv.get(i));
			for (int i = 31; i < 41; i++) 
				massHeight.add(massiv.get(i));
		
			for (int i = 0; i < 10; i++) 
				add_to_ShipsList(massX.get(i), massY.get(i), massWidth.get(i), massHeight.get(i));			
		
			// In classic mode no mines message follows, so the ships complete the read here.
			if (mData.classic)
				mData_bluetooth.read_finish = true;
			break;
		default:
			break;
		}
	}
	
	private void add_to_ShipsList(String _x, String _y, String _width, String _height) 
	{

		TextureRegion textRegion = null;

		// Only x is shifted, by 516; y is stored as received.
		int x = Integer.parseInt(_x) + 516;
		int y = Integer.parseInt(_y);	
		int width = Integer.parseInt(_width);
		int height = Integer.parseInt(_height);

		mData_bluetooth.xTexturesShipPlayer2.add((float) x);
		mData_bluetooth.yTexturesShipPlayer2.add((float) y);

		Rectangle _ship = new Rectangle(x, y, width, height);
		
		mData_bluetooth.shipListPlayer2.add(_ship);

		// Grows the ship by one 43-unit cell on every side: a ship at (516,0,172,43) gives
		// (473,-43,258,129).
		Rectangle _around = new Rectangle(x - (1 * 43), y - (1 * 43), width + (2 * 43), height + (2 * 43));
		mData_bluetooth.aroundListPlayer2.add(_around);

		// Decks come from the long side divided by 43, so width 129 picks texture3gor; a count
		// outside 2-4 leaves textRegion null, and null is added to the list.
		if (width > height) {
			int decks = width / 43;

			if (decks == 4)
				textRegion = new TextureRegion(res.texture4gor);
			if (decks == 3)
				textRegion = new TextureRegion(res.texture3gor);
			if (decks == 2)
				textRegion = new TextureRegion(res.texture2gor);

		}
		if (width < height) {
			int decks = height / 43;

			if (decks == 4)
				textRegion = new TextureRegion(res.texture4ver);
			if (decks == 3)
				textRegion = new TextureRegion(res.texture3ver);
			if (decks == 2)
				textRegion = new TextureRegion(res.texture2ver);

		}

		// Any square ship uses the single-deck texture, whatever its size.
		if (width == height)
			textRegion = new TextureRegion(res.texture1palubnii);

		mData_bluetooth.regions_ship_player2.add(textRegion);
	}

	private void add_to_PlaneList(String y_plane) {
		int y = Integer.parseInt(y_plane);
		mData_bluetooth.yFlightPathList_P2.add(y);
	}

	private void add_to_AirDefList(String y_air_def) {
		int y = Integer.parseInt(y_air_def);
		mData_bluetooth.yLineOfDefenseList_P2.add(y);
	}

	private void add_to_MinesList(String x_mine, String y_mine) {

		int x = Integer.parseInt(x_mine) + 516;
		int y = Integer.parseInt(y_mine);

		// Each mine fills one 43x43 cell at the shifted position.
		Rectangle mine = new Rectangle(x, y, 43,
				43);
		mData_bluetooth.minesListPlayer2.add(mine);
	}
	
	@Override
	public void send(String data) {
		// Sends only during a Bluetooth battle, so calling this in online play does nothing.
		if(mData._bluetoothBattle)
			mg.actionResolver.sendMsg(data);
	}
	
	public void sendGoogle(String data) {
		// Online messages carry a leading "G" in front of the payload.
		if(mData._onlineBattle)
			mg.googleResolver.sendMessage("G" + data);
	}

	//GOOGLE
	@Override
	public void googleMessage(int code, String data) {
		// Code 3 carries the same text as Bluetooth messages, 5 stores the opponent's name, 4 and
		// 11 leave the online game and route like flag 5, and 12 returns to online mode only in
		// online battles.
		switch (code) {
		//#receive message
		case 3:
			ParseString(data);
			break;
		//#receive opponent's name
		case 5:
			Data.OPPONENT_NAME = data;
		break;
		//#REC_OPPONENT_LEFT game
		case 4:
			mg.googleResolver.leaveGame();
			mData._back_in_menu = true;
			if(mData._onlineBattle){
				if (mData_bluetooth.quick_game == true) {
					mData_bluetooth._winP1 = false;
					mData_bluetooth._winP2 = false;
					mData_bluetooth.setWinQuickGame(1); // записывание в статистику
					mData_bluetooth.setWinQuickGame(1); // записывание в статистику
					mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
				} else
					mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
			}else
				mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
			break;
		//#REC_LEFT_GAME
		case 12:
			if(mData._onlineBattle)
				mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
		break;
		//#opponent left game
		case 11:
			mg.googleResolver.leaveGame();
			mData._back_in_menu = true;
			if(mData._onlineBattle){
				if (mData_bluetooth.quick_game == true) {
					mData_bluetooth.setWinQuickGame(1); // записывание в статистику
					mData_bluetooth.setWinQuickGame(1); // записывание в статистику
					mData_bluetooth._winP1 = false;
					mData_bluetooth._winP2 = false;
					mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
				} else
					mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
			}else
				mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
			break;
		default:
			break;
		}		
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public void create() {
		// After the transition animation ends, readiness is announced with "11000" on the active
		// channel. If a leave message set _back_in_menu during the transition, the scene then
		// routes away using the same rules as flag 5.
		mg.setEndLeaf(new IAnimationEndListener(){ @Override public void OnEndAnimation() {
                     send("11000");
                     sendGoogle("11000");
                     
          			if(mData._back_in_menu){
        				if(mData._onlineBattle){
        					if(mData_bluetooth.quick_game){
        						mData_bluetooth.setWinQuickGame(1);
        						mData_bluetooth.setWinQuickGame(1);
        						mData_bluetooth._winP1 = false;
        						mData_bluetooth._winP2 = false;
        						mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
        					}else
        						mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
        				}else
        					mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
        			}                     
                     
          }});

	}

	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

	@Override
	public void restoreCompleted() {
	}
}
