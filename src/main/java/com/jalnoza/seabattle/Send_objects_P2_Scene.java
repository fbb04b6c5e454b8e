/*
 * Runs the pre-battle exchange for player 2. It sends this side's fleet to the opponent on a
 * staggered timer, and outside classic mode also the score, flight lines, air-defense lines and
 * mines. It also parses the opponent's matching messages into the shared Data_bluetooth lists.
 * present calls update each frame, which fires each send once after its delay and switches to the
 * game scene once both read_finish and send_finish are true. Incoming text arrives through read or
 * through googleMessage with code 3, and ParseString dispatches it on its first number. Exit
 * messages, or a return-to-menu flag already set, route to the final, online-mode or main menu
 * scene.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class Send_objects_P2_Scene extends Scene implements InputProcessor{

	/**
	 * Seconds accumulated from update's delta since the scene was built; each send step compares
	 * its own threshold against it.
	 */
	private float Time_send_obj = 0;
	/**
	 * Each once_ flag guards one send step so it fires a single time however many frames pass
	 * after its threshold.
	 */
	private boolean once_ships = true;//1
	private boolean once_plane = true;//2
	private boolean once_air_def = true;//3
	private boolean once_mines = true;//4
	private boolean once_use_timer = true;//5
	/**
	 * Set by the last send the mode needs: ships in classic mode, mines otherwise.
	 */
	private boolean send_finish = false;
	private boolean once_score = true;
	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	private Data_bluetooth mData_bluetooth;
	private AnimatedFrame mAnimWait;
	
	SpriteBatch  		batch;         
	InputMultiplexer 	inputMultiplexer;

	
	
	public Send_objects_P2_Scene(MyGdxGame scene)
	{
		super(scene);
		mg = scene;
		res = mg.getResources();
		mData = mg.getData();
		mData_bluetooth = mg.getData_bluetooth();
		mAnimWait = new AnimatedFrame(res.textureAtlasPoint);
		mAnimWait.setAnimation(3, AnimatedFrame.AnimationMode.LOOP, -1, null);
		batch = new SpriteBatch();
		
		Gdx.input.setInputProcessor(this);
		// create an InputMultiplexer and add this scene to it
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);	
		Gdx.input.setInputProcessor(inputMultiplexer);
		
		// Clears both flags so values from an earlier match don't carry over; use_timer becomes
		// true again only when a 56000 message carries a value of 3 or more.
		mData_bluetooth.next = false;
		mData_bluetooth.use_timer = false;
		//--------------------- ADS ---------------
		mg.adsResolver.setPositionAdvt(6);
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
	public void read(String text) {
		//-------------START GAME 2 ---------
		ParseString(text);
	}
	

	@Override
	public void setItem(int item) {
		
	}

	/**
	 * Timeline: use-timer at 1 s (online only), ships at 1.5 s, score at 2 s, flight lines at 2.5
	 * s, air defense at 3 s, mines at 3.5 s. Because delta accumulates, one long frame, say 4 s,
	 * fires every pending step in the same call in this order.
	 */
	@Override
	public void update(float delta) {
	
				//TOTAL TIMER
		        Time_send_obj += delta;
		        
				//--------------SEND USE TIMER (1)---------------
				if (Time_send_obj > 1 && once_use_timer  && mData._onlineBattle)
				{	
					once_use_timer = false;//отправляем только один раз
					// The receiving side's 56000 case reads this second token and turns on
					// use_timer when it is 3 or more.
					sendGoogle("56000 " + Dynamics.VERSION_CODE);
				}
				
				//--------------SEND SHIPS (1)---------------
				if (Time_send_obj > 1.5 && once_ships)
				{		
					once_ships = false;//отправляем только один раз
					// send and sendGoogle each check their own mode flag, so calling both delivers
					// over whichever transport is active.
					send(mData_bluetooth.ShipsStr);
					sendGoogle(mData_bluetooth.ShipsStr);
					// Classic mode exchanges ships only, so sending is complete after this step.
					if(mData.classic)
					{
						send_finish = true;
					}
				}
				
				//--------------SEND SCORE (1)---------------
				if (Time_send_obj > 2 && once_score && !mData.classic)
				{	
					once_score = false;//отправляем только один раз
					String str = "55000 " + String.valueOf(mData_bluetooth.score_p2);
					send(str);
					sendGoogle(str);
				}
			
				
				//--------------SEND ALL YFLIGHT LINES(2)---------------
				if (Time_send_obj > 2.5 && once_plane && !mData.classic)
				{
					once_plane = false;//отправляем только один раз
					send(mData_bluetooth.yPlaneStrList);
					sendGoogle(mData_bluetooth.yPlaneStrList);
				}

				//--------------SEND ALL AIR DEF(3)-----------------------------
				if (Time_send_obj > 3 && once_air_def && !mData.classic)
				{
					once_air_def = false;//отправляем только один раз
					send(mData_bluetooth.yAirDefStrList);
					sendGoogle(mData_bluetooth.yAirDefStrList);
				}
				
				//--------------SEND ALL MINES(4)---------------
				if (Time_send_obj > 3.5 && once_mines && !mData.classic)
				{	
					once_mines = false;//отправляем только один раз
					send(mData_bluetooth.xyMines);
					sendGoogle(mData_bluetooth.xyMines);
					send_finish = true;
				}

				//--------------- finish? -------------------
				if (mData_bluetooth.read_finish && send_finish)
				{//если всё отправил и принял уходим 
					mg.setStartLeaf(MyGdxGame.SceneName.Game_bluetooth_P2_Scene, 0);
				}
	
	}

	@Override
	public void present(float delta) {
		update(delta);
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();
		
		batch.draw(res.textureBumaga, res.textureBumaga.offsetX, res.textureBumaga.offsetY);
		
		// Quick games draw the wait label and animation at half scale near the bottom right over
		// the help panel, while other games draw them full size in the middle.
		if(mData_bluetooth.quick_game)
		{
			batch.draw(res.textureSettingsBuy, res.textureSettingsBuy.offsetX, 80 +res.textureSettingsBuy.offsetY);		
			batch.draw(res.tOnline_help, 60 +res.tOnline_help.offsetX, 300 +res.tOnline_help.offsetY);		
			batch.draw(res.textureWait, 657 +res.textureWait.offsetX, 6 + res.textureWait.offsetY, res.textureWait.getRegionWidth()/ 2, res.textureWait.getRegionHeight() / 2, res.textureWait.getRegionWidth(), res.textureWait.getRegionHeight(), 0.5f, 0.5f, 0);
			batch.draw(mAnimWait.getKeyFrame(delta), 910 +mAnimWait.getOffsetX() * 0.5f, 20 + mAnimWait.getOffsetY() * 0.5f, mAnimWait.getOriginalWidth() / 2, mAnimWait.getOriginalHeight()/2, mAnimWait.getFrameWidth(), mAnimWait.getFrameHeight(), 0.5f, 0.5f, 0f);
		}
		else
		{
			batch.draw(res.textureWait, 270 +res.textureWait.offsetX, 200 +res.textureWait.offsetY);
			batch.draw(mAnimWait.getKeyFrame(delta), 650 +mAnimWait.getOffsetX(), 195 +mAnimWait.getOffsetY());
		}
		
		batch.end();

	}
	
	/**
	 * Splits on whitespace; the first token picks the message type. Empty or non-numeric-first
	 * messages are dropped. A NumberFormatException inside a case ends that message, but entries
	 * already added to the lists stay.
	 */
	private void ParseString(String parseStr)
	{
		ArrayList<String> massiv = new ArrayList<String>(); 		// массив, разбитый по отельности
		StringTokenizer      st = new StringTokenizer(parseStr); // тот же массив в виде строки
		String myData;
		
		//--------в цикле проходит и записывает данные в ArrayList<String> 
		while(st.hasMoreTokens())
		{
			myData = st.nextToken();
			massiv.add(myData);
		}
		
		if (massiv.isEmpty())
		{
			return;
		}
		
		//----------------START LOAD -------------------------
		int flag;
		try
		{
			flag = Integer.parseInt(massiv.get(0)); //  flag - вырезаем 1-е число в строке, по нему определяем тип данных
		}
		catch (NumberFormatException e)
		{
			return;
		}
		
		try
		{
		switch(flag)
		{
			    case 56000://----------- USE TIMER ---------------------
			    	if (massiv.size() < 2)
			    	{
			    		break;
			    	}
			    	int p = Integer.parseInt(massiv.get(1)); 
			    	if (p >= 3)
			    	{
			    		mData_bluetooth.use_timer = true;
			    	}
			    break;
			
				case 12000://----------- СОХРАНЯЕМ КОРАБЛИ ИГРОКА 1 -------------------
					
					if (massiv.size() < 41)
					{
						break;
					}
					// Parses all 40 values before any ship is added, so a malformed ships message
					// adds nothing at all instead of a partial fleet.
					for (int i = 1; i < 41; i++)
					{
						Integer.parseInt(massiv.get(i));
					}
					
					ArrayList<String> massX = new ArrayList<String>(); 
					ArrayList<String> massY = new ArrayList<String>(); 
					ArrayList<String> massWidth = new ArrayList<String>(); 
					ArrayList<String> massHeight = new ArrayList<String>(); 
					
					// Layout is tokens 1–10 x, 11–20 y, 21–30 width, 31–40 height; ship i uses
					// tokens i+1, i+11, i+21 and i+31. Tokens beyond 40 are ignored.
					for (int i = 1; i < 10 + 1; i++)
					{
						massX.add(massiv.get(i));
					}
					for (int i = 11; i < 10 + 11; i++)
					{
						massY.add(massiv.get(i));
					}
			
					for (int i = 21; i < 10 + 21; i++)
					{
						massWidth.add(massiv.get(i));
					}
					for (int i = 31; i < 10 +31; i++)
					{
						massHeight.add(massiv.get(i));
					}
				
					
					for (int i = 0; i < 10; i++)
					{
						add_to_ShipsList(massX.get(i), massY.get(i), massWidth.get(i), massHeight.get(i));
					}
					
					// Classic mode sends no mines, so ships are the last thing to read.
					if(mData.classic)
					{
						mData_bluetooth.read_finish = true;
					}
					
				break;
				
				//----------- YFLIGHT LINE ---------------------
				case 3000:
					
					// Each remaining token is one flight-line y; a non-numeric token stops the
					// loop with the earlier values already stored.
					for (int i = 1; i < massiv.size(); i++)
					{
						add_to_PlaneList(massiv.get(i));
					}				
					
				break;
				
				//----------- YLine of DEFENSE ---------------------
				case 5000:
				
					for (int i = 1; i < massiv.size(); i++)
					{
						add_to_AirDefList(massiv.get(i));
					}
					
				break;
		  
				//----------- ALL MINES XY ---------------------
				case 6000:
					
					// Reads (x, y) pairs, with the extra i++ advancing two tokens per pass. For
					// "6000 10 20 30 40 50" it adds (10,20) and (30,40), and the unpaired 50 is
					// dropped because i+1 is past the end.
					for (int i = 1; i + 1 < massiv.size(); i++)
					{
						add_to_MinesList(massiv.get(i), massiv.get(i + 1));
						i++;
					}
					
					// Set even when no pairs were present, since mines are the final message
					// outside classic mode.
					mData_bluetooth.read_finish = true;
					
				break;
				
				case 55000:
					if (massiv.size() < 2)
					{
						break;
					}
					mData_bluetooth.score_p1 = Integer.parseInt(massiv.get(1));
				break;
						
			//	<-*********** ВЫХОД НА ГЛАВНОЕ МЕНЮ ****************************
				case 5:
					mData._back_in_menu = true;
					
					if(mData._onlineBattle)
					{ 
						
						if(mData_bluetooth.quick_game)
						{
							mData_bluetooth.setWinQuickGame(2);
						     
							mData_bluetooth.setWinQuickGame(2);
							mData_bluetooth._winP1 = false;
							mData_bluetooth._winP2 = false;
							mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
						}
						else
						{
							mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
						}
						
					}
					else
					{
						mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
					}
				break;
			
		}//end --- switch ---	
		}
		catch (NumberFormatException e)
		{
			// сообщение в неверном формате, пропускаем
		}
	}
	
	/**
	 * Stores the ship's position in the two texture coordinate lists, its rectangle, and a
	 * surrounding zone widened by 43 on every side. The four lists grow together, so index i in
	 * each refers to the same ship.
	 */
	private void add_to_ShipsList(String _x, String _y, String _width, String _height)
	{
		int x = Integer.parseInt(_x);
		int y = Integer.parseInt(_y);
		int width = Integer.parseInt(_width);
		int height = Integer.parseInt(_height);
		
		mData_bluetooth.xTexturesShipPlayer1.add((float)x);
		mData_bluetooth.yTexturesShipPlayer1.add((float)y);
	
		Rectangle _ship = new Rectangle(x, y, width, height);
		
		mData_bluetooth.shipListPlayer1.add(_ship);

		// Example: ship (100, 200, 129, 43) gives zone (57, 157, 215, 129).
		Rectangle _around = new Rectangle(x -43, y -43, width +86, height +86);
		
		mData_bluetooth.aroundListPlayer1.add(_around);
		
	}
	
	private void add_to_PlaneList(String y_plane)
	{
		int y = Integer.parseInt(y_plane);

		mData_bluetooth.yFlightPathList_P1.add(y);
	}
	
	private void add_to_AirDefList(String y_air_def)
	{
		int y = Integer.parseInt(y_air_def);
		
		// This list is reached through the class, not through the mData_bluetooth instance the
		// other lists use.
		Data_bluetooth.yLineOfDefenseList_P1.add(y);
	}
	
	private void add_to_MinesList(String x_mine, String y_mine)
	{
		int x = Integer.parseInt(x_mine);
		int y = Integer.parseInt(y_mine);
		
		// Every mine is a fixed 43 by 43 square anchored at the received x, y.
		Rectangle mine = new Rectangle(x, y, 43,43);
		
		mData_bluetooth.minesListPlayer1.add(mine);
	}
	
	/**
	 * Does nothing unless the match is a Bluetooth battle.
	 */
	public void send(String text)
	{
		if(mData._bluetoothBattle)
		{
			mg.actionResolver.sendMsg(text);
		}
	}
	
	/**
	 * Online messages carry a leading "G" before the payload; does nothing unless the match is an
	 * online battle.
	 */
	public void sendGoogle(String text)
	{
		if(mData._onlineBattle)
		{
			mg.googleResolver.sendMessage("G" + text);
		}
	}

	/**
	 * Code 3 carries game data for ParseString and code 5 the opponent's name. Codes 4 and 11
	 * leave the online game and route out the same way as a type-5 data message. Code 12 returns
	 * to online mode only in online battles, and other codes are ignored.
	 */
	@Override
	public void googleMessage(int code, String text) {
		
		switch(code)
		{
			case 4:
				mg.googleResolver.leaveGame();
				
				mData._back_in_menu = true;
				
				if(mData._onlineBattle)
				{
					
					if(mData_bluetooth.quick_game)
					{
						mData_bluetooth.setWinQuickGame(2);
					     
						mData_bluetooth.setWinQuickGame(2);
						mData_bluetooth._winP1 = false;
						mData_bluetooth._winP2 = false;
						mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
					}
					else
					{
						mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
					}
					
				}
				else
				{
					mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
				}
				
			break;
			case 5:	
				Data.OPPONENT_NAME = text;
			break;
			case 3:
				ParseString(text);
			break;
			case 11:
			    mg.googleResolver.leaveGame();
			  
			    mData._back_in_menu = true;
			    
				if(mData._onlineBattle)
				{
					if(mData_bluetooth.quick_game)
					{
						mData_bluetooth.setWinQuickGame(2);
					     
						mData_bluetooth.setWinQuickGame(2);
						mData_bluetooth._winP1 = false;
						mData_bluetooth._winP2 = false;
						mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
					}
					else
					{
						mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
					}
					
				}
				else
				{
					mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
				}
			break;
			case 12:
				if(mData._onlineBattle)
				{
				    mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
				}
			break;
		}
		
	}

	@Override
	public boolean mouseMoved(int arg0, int arg1) {
		return false;
	}

	/**
	 * If the return-to-menu flag is already set when the scene is created, it leaves at once using
	 * the same routing as an opponent's exit.
	 */
	@Override
	public void create() {
		
		if(mData._back_in_menu)
		{
			if(mData._onlineBattle)
			{
				if(mData_bluetooth.quick_game)
				{
					mData_bluetooth.setWinQuickGame(2);
				     
					mData_bluetooth.setWinQuickGame(2);
					mData_bluetooth._winP1 = false;
					mData_bluetooth._winP2 = false;
					mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
				}
				else
				{
				    mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
				}
			}
			else
			{
			    mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
			}
		}
	}

	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

	@Override
	public void restoreCompleted() {
		
	}

}
