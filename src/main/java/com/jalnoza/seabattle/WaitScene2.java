/*
 * Waiting screen that stays up until the opponent's placement data has arrived over Bluetooth or
 * the online service. Incoming strings come from read() or from googleMessage type 3 and go to
 * ParseString. It switches on a leading numeric code and fills the player-1 lists in
 * Data_bluetooth with ship rectangles and their surrounding zones, flight paths, defence lines and
 * mines. create() announces readiness with code 11000. When the peer's 11000 arrives, or
 * Data_bluetooth.next was already set at construction, timer_next is set and the next update()
 * replaces this scene with Send_objects_P2_Scene. Disconnect codes and an online timeout send play
 * back to a menu, final or online-mode scene instead.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class WaitScene2 extends Scene implements InputProcessor {

	private MyGdxGame mg;
	private Resources res;
	private Data mData;
    private Data_bluetooth mData_bluetooth;
	private AnimatedFrame mAnimWait;
	
	SpriteBatch batch;
	InputMultiplexer inputMultiplexer;

    /**
     * Once true, the next update() replaces this scene; it is set either at construction or by
     * ParseString on code 11000.
     */
    private boolean timer_next = false;

    /**
     * Accumulates deltaTime only in online battles; reaching 200 is taken as the opponent having
     * left.
     */
    private float time_exit = 0;

	public WaitScene2(MyGdxGame scene) {
		super(scene);
		mg = scene;
		res = mg.getResources();
		mData = mg.getData();
        mData_bluetooth = mg.getData_bluetooth();
		// The looping wait indicator takes its frames from the point atlas and is advanced by the
		// deltaTime passed to getKeyFrame in present().
		mAnimWait = new AnimatedFrame(res.textureAtlasPoint);
		mAnimWait.setAnimation(3.0f, AnimatedFrame.AnimationMode.LOOP, -1, null);

        // If the peer's 11000 was already parsed by an earlier instance, the shared next flag lets
        // this scene move on at its first update without waiting for another message.
        if (mData_bluetooth.next) timer_next = true;

		batch = new SpriteBatch();
		Gdx.input.setInputProcessor(this);
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		// The multiplexer holds only this scene and replaces the processor set just above;
		// getMultiplexer() returns it to callers.
		Gdx.input.setInputProcessor(inputMultiplexer);

        // Player-1 lists are reset before any parsing, and read_finish is cleared so it turns true
        // again only after the mines message (6000) or, in classic mode, the ships message
        // (12000).
        mData_bluetooth.Initialize_P1();
        mData_bluetooth.read_finish = false;

		mg.adsResolver.setPositionAdvt(6);
	}
	
	@Override
	public void update(float deltaTime) {

        if (mData._onlineBattle) {
            time_exit += deltaTime;

            // The counter is reset before the toast and scene change, so a repeat starts from
            // zero; for example, 60 frames per second at deltaTime 1/60 reach 200 after 12000
            // frames.
            if (time_exit>= 200){
                time_exit = 0;
                mg.actionResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);
                mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
            }
        }

		// Checked every frame, so a flag set by ParseString takes effect at the next present()
		// call.
		if (timer_next){
        mg.setScene(new Send_objects_P2_Scene(mg));
    }


	}

	@Override
	public void present(float deltaTime) {

			
		
		 //***************************Matrix*****************************//
		batch.setProjectionMatrix(mg.getCamera().combined);

        batch.begin();

          //***************************draw*******************************//
        	batch.draw(res.textureBumaga, 0 + res.textureBumaga.offsetX, 0 + res.textureBumaga.offsetY);

            // The quick-game layout adds a panel and help text and draws the wait label and
            // animation at scale 0.5 around their centres; the animation offsets are halved to
            // match that scale.
            if (mData_bluetooth.quick_game){

                batch.draw(res.textureSettingsBuy, 0 + res.textureSettingsBuy.offsetX, 80 + res.textureSettingsBuy.offsetY);

                batch.draw(res.tOnline_help, 60 + res.tOnline_help.offsetX, 300 + res.tOnline_help.offsetY);

                batch.draw(res.textureWait, 657 + res.textureWait.offsetX, 6 + res.textureWait.offsetY,
                        res.textureWait.getRegionWidth()/2, res.textureWait.getRegionHeight()/2,
                        res.textureWait.getRegionWidth(), res.textureWait.getRegionHeight(),
                        0.5f, 0.5f, 0);

                batch.draw(mAnimWait.getKeyFrame(deltaTime), 910 + mAnimWait.getOffsetX()*0.5f, 20 + mAnimWait.getOffsetY()*0.5f,
                        mAnimWait.getOriginalWidth()/2, mAnimWait.getOriginalHeight()/2,
                        mAnimWait.getFrameWidth(), mAnimWait.getFrameHeight(),
                        0.5f, 0.5f, 0);

            }else {
            // Otherwise both are drawn at full size, with the animation to the right of the label.
            batch.draw(res.textureWait, 270 + res.textureWait.offsetX, 200 + res.textureWait.offsetY);

            batch.draw(mAnimWait.getKeyFrame(deltaTime), 650 + mAnimWait.getOffsetX(), 195 + mAnimWait.getOffsetY());
            }
        batch.end();
        // After drawing: update() may replace this scene, and that disposes its batch.
        update(deltaTime);

	}
	
	

	

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		// Only the batch created in the constructor is released; the textures drawn here are taken
		// from Resources and are not disposed by this scene.
		batch.dispose();
	}
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	public boolean touchUp(int x, int y, int pointer, int button) {

		return false;
	}

	

	public boolean keyDown(int keycode) { return false; }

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
        // Bluetooth text is parsed directly, while online messages reach the same parser through
        // googleMessage type 3.
        ParseString(data);
	}

	@Override
	public void setItem(int item) {
		
	}

	@Override
	public void send(String data) {
        // Only the transport whose mode flag is set sends, so create() can call both send and
        // sendGoogle.
        if (mData._bluetoothBattle){
            mg.actionResolver.sendMsg(data);
        }
	}

    public void sendGoogle(String data) {
        if (mData._onlineBattle){
            // Every online message gets a G prefix in front of the numeric payload.
            mg.googleResolver.sendMessage("G" + data);
        }
    }

    /**
     * Splits on whitespace and rejects the whole message if any token is not an int; nothing is
     * stored in that case, because storing happens only after the loop. The first value is the
     * code and the rest are its arguments, and unknown codes are ignored. Example: "6000 100 200
     * 300 400" yields mines at (100,200) and (300,400).
     */
    private void ParseString(String data) {
        ArrayList<String> massiv = new ArrayList<String>();
        String string;
        int flag;

        StringTokenizer st = new StringTokenizer(data);
        while (st.hasMoreTokens()) {
            string = st.nextToken();
            try {
                // Parsed only as a check, with the result discarded; values outside the int range
                // also throw here and reject the message. Each value is parsed again where it is
                // used.
                Integer.parseInt(string);
            } catch (NumberFormatException e) {
                return;
            }
            massiv.add(string);
        }

        // An empty or whitespace-only message carries no code.
        if (massiv.isEmpty()) return;

        flag = Integer.parseInt(massiv.get(0));

        switch (flag) {

            /*recv coordinates of plane*/
            case 3000:
                for (int i = 1; i < massiv.size(); i++){
                    add_to_PlaneList(massiv.get(i));
                }
                break;
            /*recv coordinates of air def*/
            case 5000:
                for (int i = 1; i < massiv.size(); i++){
                    add_to_AirDefList(massiv.get(i));
                }
                break;
            /*recv coordinates of mines*/
            case 6000:
                // Arguments are read as x,y pairs: the inner i++ plus the loop's own step advance
                // by two, and an odd trailing value is dropped by the i + 1 < size test.
                // read_finish is set even when no pairs were present.
                for (int i = 1; i + 1 < massiv.size(); i++){
                    add_to_MinesList(massiv.get(i), massiv.get(i+1));
                    i++;
                }
                mData_bluetooth.read_finish = true;
                break;
            case 12000:
                // Needs the code plus 40 values: ten x, then ten y, ten widths and ten heights, so
                // ship k uses indices 1+k, 11+k, 21+k and 31+k. Shorter messages are ignored, and
                // values past index 40 are unused.
                if (massiv.size() < 41) break;
                ArrayList<String> massX = new ArrayList<String>();
                ArrayList<String> massY = new ArrayList<String>();
                ArrayList<String> massWidth = new ArrayList<String>();
                ArrayList<String> massHeight = new ArrayList<String>();
                for (int i = 1; i < 11; i++){
                    massX.add(massiv.get(i));
                }
                for (int i = 11; i < 21; i++){
                    massY.add(massiv.get(i));
                }
                for (int i = 21; i < 31; i++){
                    massWidth.add(massiv.get(i));
                }
                for (int i = 31; i < 41; i++){
                    massHeight.add(massiv.get(i));
                }

                for(int i = 0; i < 10; i++) {
                    add_to_ShipsList(massX.get(i), massY.get(i),  massWidth.get(i), massHeight.get(i));
                }
                // In classic mode the ships message completes the transfer; otherwise read_finish
                // waits for the mines message.
                if (mData.classic) mData_bluetooth.read_finish = true;
                break;
            case 11000:
                // The local flag moves this scene on at the next update, and the shared next flag
                // lets a WaitScene2 built later move on at once.
                timer_next = true;
                mData_bluetooth.next = true;
                break;
            /*recv score_p1*/
            case 55000:
                // A code with no value leaves the score unchanged.
                if (massiv.size() > 1) mData_bluetooth.score_p1 = Integer.parseInt(massiv.get(1));
                break;

            case 56000:
                // This message can only switch use_timer on; values below 3 leave it as it was.
                if(massiv.size() > 1 && Integer.parseInt(massiv.get(1)) >= 3){
                    mData_bluetooth.use_timer = true;
                }
                break;

            // Opponent left: in an online quick game, 2 goes to setWinQuickGame and both win flags
            // are cleared before the final scene. Other online games return to online mode, and
            // non-online games return to the main menu.
            case 5:
                mData._back_in_menu = true;
                if(mData._onlineBattle)
                {

                if (mData_bluetooth.quick_game) {
                    mData_bluetooth.setWinQuickGame(2);
                    mData_bluetooth.setWinQuickGame(2);

                    mData_bluetooth._winP1 = false;
                    mData_bluetooth._winP2 = false;
                    mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
                }else {
                    mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0); }
                }
                else {
                    mg.setStartLeaf(MyGdxGame.SceneName.MenuScene,0);
                }


                break;

        }

    }

    /**
     * Each ship is stored both as float texture coordinates and as a hit rectangle. The around
     * zone grows 43 units on every side: a ship at (100,200) sized 43x172 gets a zone at (57,157)
     * sized 129x258.
     */
    private void add_to_ShipsList(String _x, String _y, String _width, String _height) {
        int x = Integer.parseInt(_x);
        int y = Integer.parseInt(_y);
        int width =  Integer.parseInt(_width);
        int height = Integer.parseInt(_height);


        mData_bluetooth.xTexturesShipPlayer1.add((float) x);
        mData_bluetooth.yTexturesShipPlayer1.add((float) y);

        /*SHIP*/
        Rectangle _ship = new Rectangle(x, y, width, height);
        mData_bluetooth.shipListPlayer1.add(_ship);
        /*AROUND*/
        Rectangle _around = new Rectangle(x - 43, y - 43, width + 86, height + 86);
        mData_bluetooth.aroundListPlayer1.add(_around);
    }


    private void add_to_PlaneList(String y_plane) {
        int y = Integer.parseInt(y_plane);
        mData_bluetooth.yFlightPathList_P1.add(y);
    }

    private void add_to_AirDefList(String y_air_def) {
        int y = Integer.parseInt(y_air_def);
        // Defence lines go into a static list on Data_bluetooth, while the other lists are reached
        // through the instance.
        Data_bluetooth.yLineOfDefenseList_P1.add(y);
    }

    private void add_to_MinesList(String x_mine, String y_mine) {
        int x = Integer.parseInt(x_mine);
        int y = Integer.parseInt(y_mine);
        // Each mine is a fixed 43x43 rectangle with its corner at the received point.
        Rectangle mine = new Rectangle(x, y, 43, 43);
        mData_bluetooth.minesListPlayer1.add(mine);
    }

    @Override
    public void googleMessage(int messageType, String receivedMessage) {
        // Type 3 carries the same numeric messages as Bluetooth, 5 carries the opponent's name, 4
        // and 11 end the match, and 12 returns an online battle to online mode.
        switch (messageType) {
            case 3:

                ParseString(receivedMessage);
                break;

            case 5:
                Data.OPPONENT_NAME = receivedMessage;
                break;

            case 4:
                // Unlike the code 5 path in ParseString, these cases leave the online game before
                // choosing the next scene.
                mg.googleResolver.leaveGame();
                mData._back_in_menu = true;
                if(mData._onlineBattle)
                {
                    if (mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth.setWinQuickGame(2);

                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
                    }else {
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0); }
                }
                else {
                    mg.setStartLeaf(MyGdxGame.SceneName.MenuScene,0);
                }
                break;

            case 11:
                mg.googleResolver.leaveGame();
                mData._back_in_menu = true;
                if(mData._onlineBattle)
                {
                    if (mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth.setWinQuickGame(2);

                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
                    }else {
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0); }
                }
                else {
                    mg.setStartLeaf(MyGdxGame.SceneName.MenuScene,0);
                }
                break;

            case 12:
                if (mData._onlineBattle) {
                    mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                }
                break;
        }
    }

    @Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public void create() {
        // Announces readiness with 11000, the same code that ParseString treats as the peer being
        // ready.
        send("11000");
        sendGoogle("11000");

		// When the transition animation ends, a pending _back_in_menu from a disconnect message is
		// routed again with the same scene choice used for code 5.
		mg.setEndLeaf(new IAnimationEndListener() {
			
			@Override
			public void OnEndAnimation() {
				if(mData._back_in_menu)
                {

                    if(mData._onlineBattle) {
                        if (mData_bluetooth.quick_game) {
                            mData_bluetooth.setWinQuickGame(2);
                            mData_bluetooth.setWinQuickGame(2);

                            mData_bluetooth._winP1 = false;
                            mData_bluetooth._winP2 = false;
                            mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
                        } else {
                            mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                        }
                    } else {
                        mg.setStartLeaf(MyGdxGame.SceneName.MenuScene,0);
                    }
                }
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
