/*
 * Runs the waiting screen where the local player's fleet setup is exchanged with the opponent
 * before a Bluetooth or online battle. update advances a timer and sends one message at each
 * half-second step: version, ships, score, flight paths, air defence and mines. Each message goes
 * out through Bluetooth, the online service or both, depending on the mode flags. Incoming text
 * arrives through read or googleMessage, and ParseString validates it and fills the player-2 lists
 * in Data_bluetooth. The scene moves to the game once its own sending is done and the opponent's
 * data is fully read; classic mode exchanges only ships.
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

public class Send_objects_P1_Scene extends Scene implements InputProcessor {

	/**
	 * Seconds since construction, summed from dt; every send threshold in update is compared
	 * against it.
	 */
	private float Time_send_obj = 0;
	/**
	 * Each once_ flag is cleared after its message goes out, so a message is sent one time
	 * although update runs every frame.
	 */
	private boolean once_ships = true;
	private boolean once_plane = true;
	private boolean once_air_def = true;
	private boolean once_mines = true;
	private boolean once_use_timer = true;
	/**
	 * Set after the last message for the current mode: ships in classic mode, mines otherwise.
	 */
	private boolean send_finish = false;
	private boolean once_score = true;

	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	private Data_bluetooth mData_bluetooth;
	private AnimatedFrame mAnimWait;

	SpriteBatch batch;
	InputMultiplexer inputMultiplexer;

	public Send_objects_P1_Scene(MyGdxGame scene) {
		super(scene);

        mg = scene;
		res = mg.getResources();
		mData = mg.getData();
		mData_bluetooth = mg.getData_bluetooth();

		mAnimWait = new AnimatedFrame(res.textureAtlasPoint);
		mAnimWait.setAnimation(3f, AnimatedFrame.AnimationMode.LOOP, -1, null);

		batch = new SpriteBatch();
		// The multiplexer holding this scene then becomes the active input processor, replacing
		// the direct assignment; getMultiplexer hands it out.
		Gdx.input.setInputProcessor(this);
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);

		// use_timer starts false and is only set back to true by an incoming 56000 message
		// carrying a value of at least 3.
		mData_bluetooth.next = false;
		mData_bluetooth.use_timer = false;

		mg.adsResolver.setPositionAdvt(8);
	}

	@Override
	public void update(float dt) {
		Time_send_obj += dt;

		// With 16 ms frames, the version message goes at about 1.008 s, ships after 1.5 s, score
		// after 2 s, flight paths after 2.5 s, air defence after 3 s and mines after 3.5 s.
		if (Time_send_obj > 1f && once_use_timer && mData._onlineBattle) {
			once_use_timer = false;
			sendGoogle("56000 " + Dynamics.VERSION_CODE);
		}

		if (Time_send_obj > 1.5 && once_ships) {
			once_ships = false;
			send(mData_bluetooth.ShipsStr);
			sendGoogle(mData_bluetooth.ShipsStr);
			// Classic games exchange nothing after ships, so sending is complete here.
			if (mData.classic) {

				send_finish = true;
			}
		}
		if (Time_send_obj > 2f && once_score && !mData.classic) {
			once_score = false;
			String str = "55000 " + String.valueOf(mData_bluetooth.score_p1);
			send(str);
			sendGoogle(str);
		}
		if (Time_send_obj > 2.5 && once_plane && !mData.classic) {
			once_plane = false;
			send(mData_bluetooth.yPlaneStrList);
			sendGoogle(mData_bluetooth.yPlaneStrList);
		}
		if (Time_send_obj > 3 && once_air_def && !mData.classic) {
			once_air_def = false;
			send(mData_bluetooth.yAirDefStrList);
			sendGoogle(mData_bluetooth.yAirDefStrList);
		}
		if (Time_send_obj > 3.5 && once_mines && !mData.classic) {
			once_mines = false;
			send(mData_bluetooth.xyMines);
			sendGoogle(mData_bluetooth.xyMines);

			send_finish = true;
		}

		// read_finish is set by ParseString, on a 12000 message in classic mode or a 6000 message
		// otherwise, so both directions must be done before the switch.
		if (mData_bluetooth.read_finish && send_finish) {
			mg.setStartLeaf(MyGdxGame.SceneName.Game_bluetooth_P1_Scene, 0);
		}
	}

	@Override
	public void present(float dt) {
		// Logic runs inside present, so the timer and the drawing share the same dt.
		update(dt);
		// рисуем
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();
		batch.draw(res.textureBumaga, res.textureBumaga.offsetX, res.textureBumaga.offsetY);

		// The quick-game layout draws the wait label and animation at half scale around their
		// centres; the other layout draws them at full size.
		if (mData_bluetooth.quick_game) {
			batch.draw(res.textureSettingsBuy, res.textureSettingsBuy.offsetX, 80 +res.textureSettingsBuy.offsetY);

			batch.draw(res.tOnline_help,  60+res.tOnline_help.offsetX, 300 +res.tOnline_help.offsetY);
			batch.draw(res.textureWait,  657+res.textureWait.offsetX, 6 +res.textureWait.offsetY, res.textureWait.getRegionWidth() / 2, res.textureWait.getRegionHeight() / 2, res.textureWait.getRegionWidth(), res.textureWait.getRegionHeight(), .5f, .5f, 0);


			batch.draw(mAnimWait.getKeyFrame(dt), 910 + mAnimWait.getOffsetX() * .5f, 20 + mAnimWait.getOffsetY() * .5f, mAnimWait.getOriginalWidth()/2,  mAnimWait.getOriginalHeight()/2, mAnimWait.getFrameWidth(),  mAnimWait.getFrameHeight(), 0.5f, 0.5f, 0f);
		} else {
			batch.draw(res.textureWait, 270 + res.textureWait.offsetX, 200 + res.textureWait.offsetY);
            batch.draw(mAnimWait.getKeyFrame(dt), 650 + mAnimWait.getOffsetX(), 195 + mAnimWait.getOffsetY());
		}

		batch.end();

	}

	/**
	 * Splits the message on whitespace and uses the first token as a message code; an empty
	 * message or a non-integer first token is ignored.
	 */
	private void ParseString(String data) {
		int flag = 0;
		ArrayList<String> massiv = new ArrayList<>();
		StringTokenizer st = new StringTokenizer(data);
		while (st.hasMoreTokens()) {
			massiv.add(st.nextToken());
		}
		if (!isIntegerTokens(massiv, 0, 1)) {
			return;
		}
		flag = Integer.parseInt(massiv.get(0));
		switch (flag) {

		case 12000:
			// read ship coords
			if (!isIntegerTokens(massiv, 1, 41)) {
				break;
			}

			ArrayList<String> massX = new ArrayList<>();
			ArrayList<String> massY = new ArrayList<>();
			ArrayList<String> massWidth = new ArrayList<>();
			ArrayList<String> massHeight = new ArrayList<>();
			for (int i = 1; i < 11; i++) {
				massX.add(massiv.get(i));
			}
			for (int i = 11; i < 21; i++) {
				massY.add(massiv.get(i));
			}
			for (int i = 21; i < 31; i++) {
				massWidth.add(massiv.get(i));
			}
			for (int i = 31; i < 41; i++) {
				massHeight.add(massiv.get(i));
			}
			for (int i = 0; i < 10; i++) {
				add_to_ShipsList(massX.get(i), massY.get(i), massWidth.get(i), massHeight.get(i));
			}

			if (mData.classic) {
				mData_bluetooth.read_finish = true;
			}
			break;
		case 3000:
			// read flight path
			if (!isIntegerTokens(massiv, 1, massiv.size())) {
				break;
			}
			for (int i = 1; i < massiv.size(); i++) {
				add_to_PlaneList(massiv.get(i));
			}
			break;
		case 5000:
			// read air defense
			if (!isIntegerTokens(massiv, 1, massiv.size())) {
				break;
			}
			for (int i = 1; i < massiv.size(); i++) {
				add_to_AirDefList(massiv.get(i));
			}
			break;
		case 6000:
			// read mines
			if (!isIntegerTokens(massiv, 1, massiv.size())) {
				break;
			}
			// i advances twice per pass, so tokens are read as x,y pairs: "6000 10 20 30 40" gives
			// mines (10,20) and (30,40), and an odd trailing token is skipped.
			for (int i = 1; i + 1 < massiv.size(); i++) {
				i++;
				add_to_MinesList(massiv.get(i - 1), massiv.get(i));
			}
			// Mines are the last message in non-classic mode, so reading is marked finished even
			// when no pairs were sent.
			mData_bluetooth.read_finish = true;
			break;

		case 55000:
			// read player2 score
			if (!isIntegerTokens(massiv, 1, 2)) {
				break;
			}
			mData_bluetooth.score_p2 = Integer.parseInt(massiv.get(1));
			break;

		case 5:
			// Code 5 returns to a menu: FinalScene_P1 for an online quick game, Online_Mode_Scene
			// for other online games, MenuScene otherwise.
			mData._back_in_menu = true;// system

			if (mData._onlineBattle) {
				if (mData_bluetooth.quick_game) {
					mData_bluetooth.setWinQuickGame(1);
					mData_bluetooth.setWinQuickGame(1);
					mData_bluetooth._winP1 = false;
					mData_bluetooth._winP2 = false;
					mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
				} else {
					mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
				}
			} else {
				mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
			}

			break;

		case 56000:
			// The value compared here is the number the other side sends with 56000, as this scene
			// sends Dynamics.VERSION_CODE.
			if (isIntegerTokens(massiv, 1, 2) && Integer.parseInt(massiv.get(1)) >= 3) {
				mData_bluetooth.use_timer = true;
			}
			break;
		}
	}

	/**
	 * Returns true when every token in [from, to) parses as an int, and false when to exceeds the
	 * list size; an empty range returns true.
	 */
	private static boolean isIntegerTokens(ArrayList<String> tokens, int from, int to) {
		if (from < 0 || to > tokens.size()) {
			return false;
		}
		for (int i = from; i < to; i++) {
			try {
				Integer.parseInt(tokens.get(i));
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return true;
	}

	private void add_to_ShipsList(String _x, String _y, String _width, String _height) {
		TextureRegion textRegion = null;
		int x = 0;
		int y = 0;
		int width = 0;
		int height = 0;
		int count = 0;
		// Received x values are shifted by 516 before they are stored for player 2; mines get the
		// same shift.
		x = Integer.parseInt(_x) + 516;
		y = Integer.parseInt(_y);
		width = Integer.parseInt(_width);
		height = Integer.parseInt(_height);
		mData_bluetooth.xTexturesShipPlayer2.add((float) x);
		mData_bluetooth.yTexturesShipPlayer2.add((float) y);
		Rectangle _ship = new Rectangle(x, y, width, height);
		mData_bluetooth.shipListPlayer2.add(_ship);
		// Grows the ship by one 43-unit cell on every side: a ship at (516, 0) sized 86x43 gives
		// (473, -43, 172, 129).
		Rectangle _around = new Rectangle(x - 43f, y - 43f, width + 86f, height + 86f);
		mData_bluetooth.aroundListPlayer2.add(_around);
		// Texture Regions
		if (width > height) {
			count = width / 43;
			if (count == 4) {
				textRegion = new TextureRegion(res.texture4gor);
			}
			if (count == 3) {
				textRegion = new TextureRegion(res.texture3gor);
			}
			if (count == 2) {
				textRegion = new TextureRegion(res.texture2gor);
			}
		}
		if (width < height) {
			count = height / 43;
			if (count == 4) {
				textRegion = new TextureRegion(res.texture4ver);
			}
			if (count == 3) {
				textRegion = new TextureRegion(res.texture3ver);
			}
			if (count == 2) {
				textRegion = new TextureRegion(res.texture2ver);
			}
		}
		// Square ships use the single-cell texture.
		if (width == height) {
			textRegion = new TextureRegion(res.texture1palubnii);
		}
		mData_bluetooth.regions_ship_player2.add(textRegion);

	}

	private void add_to_PlaneList(String y_plane) {
		int y = 0;
		y = Integer.parseInt(y_plane);
		mData_bluetooth.yFlightPathList_P2.add(y);
	}

	private void add_to_AirDefList(String y_air_def) {
		int y = 0;
		y = Integer.parseInt(y_air_def);
		// This list is reached through the Data_bluetooth class itself, unlike the instance lists
		// used by the other add_ methods.
		Data_bluetooth.yLineOfDefenseList_P2.add(y);
	}

	private void add_to_MinesList(String x_mine, String y_mine) {
		int x = 0;
		int y = 0;
		x = Integer.parseInt(x_mine) + 516;
		y = Integer.parseInt(y_mine);
		// A mine always covers one 43x43 cell.
		Rectangle mine = new Rectangle(x, y, 43f, 43f);
		mData_bluetooth.minesListPlayer2.add(mine);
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
	public Scene setScene(int item) {
		return null;
	}


	@Override
	public void read(String data) {
		ParseString(data);
	}

	@Override
	public void setItem(int item) {

	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public void pause() {

	}

	@Override
	public void send(String data) {
		// update calls both send and sendGoogle, and each one passes the message on only when its
		// own mode flag is set.
		if (mData._bluetoothBattle) {
			mg.actionResolver.sendMsg(data);
		}
	}

	@Override
	public void create() {
		// If a return to the menu was already flagged, the scene leaves at once, using the same
		// routing as the disconnect codes.
		if (mData._back_in_menu) {
			if (mData._onlineBattle) {
				if (mData_bluetooth.quick_game) {
					mData_bluetooth.setWinQuickGame(1);
					mData_bluetooth.setWinQuickGame(1);
					mData_bluetooth._winP1 = false;
					mData_bluetooth._winP2 = false;
					mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
				} else {
					mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
				}

			} else {
				mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
			}
		}
	}

	public void sendGoogle(String data) {
		if (mData._onlineBattle) {
			// Online messages get a leading "G" before the payload.
			mg.googleResolver.sendMessage("G" + data);
		}
	}

	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

	@Override
	public void restoreCompleted() {

	}

	@Override
	public void googleMessage(int code, String data) {
		switch (code) {
			// Code 3 carries the same payload format as Bluetooth messages; code 5 sets the
			// opponent's name; codes 4 and 11 leave the online game and route back; code 12
			// returns online players to Online_Mode_Scene.
			case 3:
				ParseString(data);//google
				break;

			case 5:
				Data.OPPONENT_NAME = data;
				break;

			case 4:
				mg.googleResolver.leaveGame();
				mData._back_in_menu = true;// system

				if (mData._onlineBattle) {
					if (mData_bluetooth.quick_game) {
						mData_bluetooth._winP1 = false;
						mData_bluetooth._winP2 = false;
						mData_bluetooth.setWinQuickGame(1);
						mData_bluetooth.setWinQuickGame(1);
						mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
					} else {
						mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
					}
				} else {
					mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
				}

				break;

			case 12:
				if (mData._onlineBattle) {
					mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
				}
				break;

			case 11:
				mg.googleResolver.leaveGame();
				mData._back_in_menu = true;// system

				if (mData._onlineBattle) {
					if (mData_bluetooth.quick_game) {
						mData_bluetooth.setWinQuickGame(1);
						mData_bluetooth.setWinQuickGame(1);
						mData_bluetooth._winP1 = false;
						mData_bluetooth._winP2 = false;
						mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
					} else {
						mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
					}
				} else {
					mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
				}
				break;

		}
	}
}
