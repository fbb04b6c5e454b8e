/*
 * Builds and runs the online-play menu: a nickname field plus buttons that start a quick game,
 * invite players, show invitations, show leaderboards, open a popup or return to the mode scene.
 * Each button is its own input processor, and activateButtons/deactivateButtons add or remove all
 * of them from one shared InputMultiplexer, which blocks taps while a popup is open or a
 * connection attempt is running. Data.isConnect ties it together: the connection buttons set it,
 * present and keyDown read it, and googleMessage code 8 clears it and re-adds the buttons.
 * Nickname edits arrive through the Gdx text-input dialog in input().
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

public class Online_Mode_Scene extends Scene implements InputProcessor, Input.TextInputListener {

	/**
	 * Flipped by update every 0.55 s and read by present; the cursor is shown only while no
	 * connection attempt is running.
	 */
	private boolean drawCursor;
	/**
	 * Seconds gathered since the last cursor flip.
	 */
	private float timerCursor = 0;
	/**
	 * Vertical shift added to the name label's y; at zero the label sits at 435.
	 */
	private int deltaY = 0;

	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	private Data_bluetooth mData_bluetooth;
	/**
	 * Holds this scene so the anonymous IButton, where this means the button callback, can pass
	 * the scene as the TextInputListener.
	 */
	private Scene listener;

	SpriteBatch batch;
	private Label textName;
	private int x_cursor;

	InputMultiplexer inputMultiplexer;
	private ArrayList<Button> arrButtons;
	private Button buttonName;
	private SeaBattle2Popup seaBattle2Popup;
	private Button buttonVsIOS;
	private Button buttonQuckeGame;
	private Button buttonInvitePlayers;
	private Button buttonInvitations;
	private Button buttonLeaderboard;
	private Button buttonBack;

	public Online_Mode_Scene(MyGdxGame scene) {
		super(scene);
		mg = scene;
		res = mg.getResources();
		mData = mg.getData();
		mData_bluetooth = mg.getData_bluetooth();
		listener = this;

		mData.battle_online = true;

		batch = new SpriteBatch();
		batch.setProjectionMatrix(mg.getCamera().combined);
		Gdx.input.setInputProcessor(this);

		// The variant is copied from MODE, and classic is true only when it equals 1.
		Data.VARIANT = Data.MODE;
		if (Data.VARIANT == 1) {
			mData.classic = true;
		} else {
			mData.classic = false;
		}

		Label.LabelStyle textStyle = new Label.LabelStyle(mg.getFont(0), new Color(0.004f, 0.0275f, 0.619f, 1));
		textName = new Label("", textStyle);
		textName.setPosition(307, 435 + deltaY);
		// 8 is libGDX's Align.left value, so the nickname grows to the right from x 307.
		textName.setAlignment(8, 8);
		textName.setText(Data.NICKNAME);

		// The cursor x stays at 300 and input() resets it to 300, so its position never depends on
		// the nickname's length.
		x_cursor = 300;

		// The scene is added first, so it sees every event before the buttons; its touch handlers
		// return false, which lets the buttons still receive taps.
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);

		arrButtons = new ArrayList<>();

		buttonName = new Button(null, null, null, null, (1024 - res.tNickname_frame.originalWidth) / 2, 403, 0, 445, 79, 0, new IButton() {

			@Override
			public void onTouthUp() {
				// Opens the platform text dialog prefilled with the current nickname; the result
				// goes to input(), and cancelling goes to the empty canceled().
				Gdx.input.getTextInput((Input.TextInputListener) listener, Language.YOUR_NICKNAME, Data.NICKNAME, "");
			}

			@Override
			public void onTouthMoved() {

			}

			@Override
			public void onTouthDown() {

			}
		});
		arrButtons.add(buttonName);

		// Both answers close the popup and then put the buttons back into the multiplexer; yes
		// also opens a link through actionResolver first.
		seaBattle2Popup = new SeaBattle2Popup(mg, inputMultiplexer, new IPopup() {
			@Override
			public void onYes() {
				mg.actionResolver.openUrl("market://details?id=com.jalnoza.seabattle2");
				seaBattle2Popup.closePopup();
				activateButtons();
			}

			@Override
			public void onNo() {
				seaBattle2Popup.closePopup();
				activateButtons();
			}
		});

		buttonVsIOS = new Button(res.tvsIOS[0], res.tvsIOS[1], res.sButton_0, null, -25, 152, -30, -35, 0, 0, new IButton() {

			@Override
			public void onTouthUp() {
				// The buttons are removed while the popup is open, so only the popup's own input
				// handling responds.
				seaBattle2Popup.openPopup();
				deactivateButtons();
			}

			@Override
			public void onTouthMoved() {

			}

			@Override
			public void onTouthDown() {

			}
		});
		arrButtons.add(buttonVsIOS);
		buttonVsIOS.setScale(0.82f);

		buttonQuckeGame = new Button(res.tQuckeGame[0], res.tQuckeGame[1], res.sButton_0, null, 226, 150, -30, -30, 0, 0, new IButton() {

			@Override
			public void onTouthUp() {
				// isConnect is set before the resolver call; it hides the cursor, draws the dark
				// overlay and stops BACK from leaving, until googleMessage code 8 clears it.
				Data.isConnect = true;
				deactivateButtons();
				// quick_game is true only on this path; the invite and invitations buttons set it
				// to false.
				mData_bluetooth.quick_game = true;
				mg.googleResolver.quickGame();
			}

			@Override
			public void onTouthMoved() {

			}

			@Override
			public void onTouthDown() {

			}
		});
		arrButtons.add(buttonQuckeGame);
		buttonQuckeGame.setScale(0.8f);

		buttonInvitePlayers = new Button(res.tInvitePlayers[0], res.tInvitePlayers[1], res.sButton_0, null, 476, 150, -30, -30, 0, 0, new IButton() {

			@Override
			public void onTouthUp() {
				Data.isConnect = true;
				mData_bluetooth.quick_game = false;
				deactivateButtons();
				mg.googleResolver.invitePlayers();
			}

			@Override
			public void onTouthMoved() {

			}

			@Override
			public void onTouthDown() {

			}
		});
		arrButtons.add(buttonInvitePlayers);
		buttonInvitePlayers.setScale(0.81f);

		buttonInvitations = new Button(res.tInvitations[0], res.tInvitations[1], res.sButton_0, null, 726, 150, -30, -30, 0, 0, new IButton() {

			@Override
			public void onTouthUp() {
				Data.isConnect = true;
				mData_bluetooth.quick_game = false;
				deactivateButtons();
				mg.googleResolver.showInvitations();
			}

			@Override
			public void onTouthMoved() {

			}

			@Override
			public void onTouthDown() {

			}
		});
		arrButtons.add(buttonInvitations);
		buttonInvitations.setScale(0.8f);

		buttonLeaderboard = new Button(res.tLeaderboard[0], res.tLeaderboard[1], res.sButton_0, null, 915, 500, 0, 0, 0, 0, new IButton() {

			@Override
			public void onTouthUp() {
				// When Data.isSigned is false, the tap does nothing.
				if (Data.isSigned)
					mg.googleResolver.showLeaderboards();
			}

			@Override
			public void onTouthMoved() {

			}

			@Override
			public void onTouthDown() {

			}
		});
		arrButtons.add(buttonLeaderboard);

		buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButton() {

			@Override
			public void onTouthUp() {
				mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
			}

			@Override
			public void onTouthMoved() {

			}

			@Override
			public void onTouthDown() {

			}
		});
		arrButtons.add(buttonBack);

		// Any pending game is left each time the scene is built; the buttons are enabled only if
		// no connection is in progress, otherwise they wait for googleMessage code 8.
		mg.googleResolver.leaveGame();
		if (!Data.isConnect) {
			activateButtons();
		}

		// From here on the multiplexer is the processor; catching the back key sends BACK to
		// keyDown instead of the system.
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);
		mData._back_in_menu = false;

		mData_bluetooth.Initialize_Data();
		mData_bluetooth.setStartScore();

		mg.adsResolver.setVisibleAdvt(true);
		mg.adsResolver.setPositionAdvt(7);
	}

	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

	@Override
	public void create() {
		mg.setEndLeaf(new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {

			}
		});
	}

	/**
	 * Adds every button in list order after the scene processor.
	 */
	public void activateButtons() {
		for (int i = 0; i < arrButtons.size(); i++) {
			inputMultiplexer.addProcessor(arrButtons.get(i));
		}
	}

	public void deactivateButtons() {
		for (int i = 0; i < arrButtons.size(); i++) {
			inputMultiplexer.removeProcessor(arrButtons.get(i));
		}
	}

	@Override
	public void update(float deltaTime) {
		// At 60 frames per second each frame adds about 0.0167, so about 33 frames reach 0.55 and
		// the cursor spends roughly 0.55 s on and 0.55 s off.
		timerCursor += deltaTime;
		if (timerCursor >= 0.55) {
			timerCursor = 0;
			drawCursor = !drawCursor;
		}
	}

	@Override
	public void present(float deltaTime) {
		// Drawing order decides layering: background, panel, frame, name, cursor, buttons, then
		// the dark overlay over the buttons and the popup on top of everything.
		update(deltaTime);
		batch.begin();

		batch.draw(res.textureBumaga, 0 + res.textureBumaga.offsetX, 0 + res.textureBumaga.offsetY);

		batch.draw(res.textureSettingsBuy, 0 + res.textureSettingsBuy.offsetX, 0 + res.textureSettingsBuy.offsetY);

		batch.draw(res.tNickname_frame, 290 + res.tNickname_frame.offsetX, 400 + res.tNickname_frame.offsetY);
		textName.draw(batch, 1);

		if (drawCursor && !Data.isConnect)
			batch.draw(res.tKursor, x_cursor + res.tKursor.offsetX, 410 + res.tKursor.offsetY);

		for (int i = 0; i < arrButtons.size(); i++) {
			arrButtons.get(i).present(batch, deltaTime);
		}

		if (Data.isConnect) {
			// Drawn at 1024 by 600 with scale 1 and no rotation, so the overlay covers the whole
			// 1024x600 screen whatever the region's own size.
			batch.draw(res.tBlack_back, 0 + res.tBlack_back.offsetX, 0 + res.tBlack_back.offsetY, res.tBlack_back.getRegionWidth() / 2,
					res.tBlack_back.getRegionHeight() / 2, 1024, 600, 1, 1, 0);
		}
		seaBattle2Popup.present(batch, deltaTime, mg.getCamera());

		batch.end();
	}

	@Override
	public void restoreCompleted() {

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

		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		// BACK or Q closes an open popup and consumes the key. Otherwise the scene returns to the
		// mode scene only when no connection is running, and leaveGame is called in both cases;
		// returning false lets later processors see the key.
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.Q) {

			if (seaBattle2Popup.getState()) {
				seaBattle2Popup.closePopup();
				activateButtons();
				return true;
			} else {
				if (!Data.isConnect)
					mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
				mg.googleResolver.leaveGame();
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

	@Override
	public void canceled() {

	}

	@Override
	public void input(String text) {
		// Long names are cut to 11 characters, so "CaptainNemo123" becomes "CaptainNemo"; an empty
		// result becomes "player" before it is shown, stored and saved.
		if (text.length() > 11) {
			text = text.substring(0, 11);
		}
		if (text.equals("")) {
			text = "player";
		}

		textName.setText(text);
		Data.NICKNAME = text;
		x_cursor = 300;
		mData.saveNickname(Data.NICKNAME);
	}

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

	@Override
	public void googleMessage(int msg, String str) {
		// Code 3 parses str as an int (a non-numeric str makes parseInt throw): 5 sets
		// _back_in_menu and reloads this scene when _onlineBattle is set, or the menu otherwise,
		// and 11000 sets next. Code 4 leaves the game. Code 8 ends the connection state and
		// re-enables the buttons.
		switch (msg) {
		case 3:
			switch (Integer.parseInt(str)) {
			case 5:
				mData._back_in_menu = true;

				if (mData._onlineBattle) {
					mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
				} else {
					mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
				}
				break;

			case 11000:
				mData_bluetooth.next = true;

				break;

			default:
				break;
			}
			break;

		case 4:
			mg.googleResolver.leaveGame();
			break;

		case 8:
			Data.isConnect = false;
			activateButtons();
			break;

		default:
			break;
		}
	}
}
