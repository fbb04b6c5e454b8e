/*
 * Runs player one's shop before a two-player match: the player drags arsenal items (bomber, plane,
 * radar, air defense, mine, atom bomb) from the right-hand panel onto their 10x10 board and pays
 * for each from mData_P1vsP2.score_p1. Touches only set flags and the pointer position. present
 * calls update each frame, which converts the pointer to the 1024x600 virtual screen, grabs the
 * item under it, moves it, and runs the per-id placement check that sets the highlight flags.
 * touchUp then runs add_Ars_objects, which repeats that check at the release point, charges the
 * score, records the purchase in the shared Data_P1vsP2 counters and lists, and sends the item
 * back to its slot. The buttons are taken out of the input multiplexer for the length of a drag
 * and put back when it ends.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Buy_Player_1_Scene extends Scene implements InputProcessor{
	
	/**
	 * isPopup is the "not enough score" popup. isPopup_A_Bomb, while true, freezes update entirely
	 * and lets BACK close that popup first.
	 */
	private boolean isPopup = false, isPopup_A_Bomb = false;
	boolean _back = false, _play = false;
	
	/**
	 * Draggable shop items, rebuilt by CreateArsObj. An item is removed from this list once its
	 * kind reaches its purchase cap.
	 */
	private ArrayList<ArsenalObjects> Ars_obj_List = new ArrayList<ArsenalObjects>();
	/**
	 * _finger_touch is true between touchDown and touchUp. _finger_touches_the_ars_obj is true
	 * while an item is being dragged, and ars_obj is that item.
	 */
	private boolean _finger_touch = false, _finger_touches_the_ars_obj = false;
	
	private ArsenalObjects ars_obj = null;
	
	private ArrayList<Cost> CostList = new ArrayList<Cost>();
	
	/**
	 * Highlight flags written by the Check_the_position_* methods. update clears them every frame,
	 * so only the latest check is drawn.
	 */
	private boolean drawGreen = false, drawAirDefLine = false, drawBlueLine = false, drawGreenCell = false, drawRedCell = false;
	private Rectangle PlayerField;

	private ArrayList<Rectangle> cellsPlayer = new ArrayList<Rectangle>();
	
	/**
	 * Both line x values stay at 43, the left edge of the board. The y values and x_mine/y_mine
	 * are snapped to the bottom-left corner of the cell the item is over.
	 */
	private float x_blue_line = 43, y_blue_line,  x_air_def_line = 43, y_air_def_line,  x_finger, y_finger, x_mine, y_mine;
	
	private float alpha = 0.35f;
	private Color color;
	
	/**
	 * Rows blocked for new air-defence lines: each bought line adds its own row and the rows 43 px
	 * above and below it.
	 */
	private ArrayList<Float> list_of_entrenched_positions = new ArrayList<Float>();
	
	private MyGdxGame mg;
	private Data mData;
	private Data_P1vsP2 mData_P1vsP2;
	private Resources res;
	
	TextureRegion tr_BS_FON;
	
	SpriteBatch batch;
	
	InputMultiplexer inputMultiplexer;
	
	private Popup mPopup, mPopup_A_Bomb;

	private ArrayList<Button> arrButtons;
	private Button buttonReset, buttonPlay, buttonSettings, buttonBack;
	
	private Number mNumber;

	private NumberObjects PlaneNumber, BomberNumber, AirDefNumber, RadarNumber, MineNumber, A_BombNumber;

	public Buy_Player_1_Scene(final MyGdxGame scene) {
		super(scene);
		mg = scene;
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();
		res = mg.getResources();
		// Keeps the score held before any purchase in this scene in score_p1_temp.
		mData_P1vsP2.score_p1_temp = mData_P1vsP2.score_p1;
		// left half of the game scene background
		tr_BS_FON = new TextureRegion(res.textureGameSceneFon, 0, 0, res.textureGameSceneFon.getRegionWidth()/2, res.textureGameSceneFon.getRegionHeight());

		batch = new SpriteBatch();
			
		Gdx.input.setInputProcessor(this);
		
		// The scene is added as the first processor and stays first, because activateButtons
		// appends the buttons after it. That lets touchUp end a drag before any button sees the
		// release.
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		
		mPopup = new Popup(res.texturePopupFon, res.texturePopupText);
		mPopup_A_Bomb = new Popup(res.texturePopupFon, res.tA_BombPopup);
		
		arrButtons = new ArrayList< Button >();	
	
		IButton reset_listener = new IButton() {

			@Override public void onTouthUp() {
				
				// After resetting the purchases, the items are rebuilt so that kinds removed at
				// their cap are back in the panel.
				mData_P1vsP2.ResetBuy_1();
				
				CreateArsObj();
			}

			@Override public void onTouthDown() {}
			
			@Override public void onTouthMoved() {}

		};

		buttonReset = new Button(res.textureReset[0],res.textureReset[1],res.sButton_0,null,578,20 ,-15,0,0,0,reset_listener);
		arrButtons.add(buttonReset);
		inputMultiplexer.addProcessor(buttonReset);
		
		IButton play_listener = new IButton() {

			@Override public void onTouthUp() {
				
				mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene,0);
				
			}

			@Override public void onTouthDown() {}
			
			@Override public void onTouthMoved() {}

		};

		buttonPlay = new Button(res.textureNextBtn[0],res.textureNextBtn[1],res.sButton_0,null,808,20 ,0,0,0,0,play_listener);
		arrButtons.add(buttonPlay);
		inputMultiplexer.addProcessor(buttonPlay);
		
		IButton settings_listener = new IButton() {

			@Override public void onTouthUp() {
				
				// Purchases are reset and a flag is left so the settings scene can come back here.
				mData_P1vsP2.ResetBuy_1();
				mData_P1vsP2.back_in_buyP1_scene = true;
				mg.setStartLeaf(MyGdxGame.SceneName.SettingsP1vsP2_Scene,0);
			}

			@Override public void onTouthDown() {}
				
			@Override public void onTouthMoved() {}

		};

		buttonSettings = new Button(res.textureSettings[0],res.textureSettings[1],res.sButton_0,null,585-res.textureSettings[0].getRegionWidth(),15,0,0,0,0,settings_listener);
		arrButtons.add(buttonSettings);
		inputMultiplexer.addProcessor(buttonSettings);
		
		IButton back_listener = new IButton() {

			@Override public void onTouthUp() {
					
				mData.back_after_buyScene = true;
				mData_P1vsP2.ResetBuy_1();
				mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene,0);
			}

			@Override public void onTouthDown() {}
			
			@Override public void onTouthMoved() {}

		};

		buttonBack = new Button(res.textureBack[0],res.textureBack[1],res.sButton_0,null,5,520,0,0,0,0,back_listener);
		arrButtons.add(buttonBack);
		inputMultiplexer.addProcessor(buttonBack);
		
		// The multiplexer takes over from the single processor set above, so both the scene and
		// the buttons receive input.
		Gdx.input.setInputProcessor(inputMultiplexer);
		
		mNumber = new Number(res.texture_AtlasScore);
	
		// Prices shown next to each item; each must match the amount add_Ars_objects subtracts for
		// that kind (plane 10, bomber 10, air defence 8, radar 15, mine 2, atom bomb 110).
		CreateArsObj();
		Cost Plane_Cost   	= new Cost(mg, 940, 375,  10);
			 CostList.add(Plane_Cost);
		Cost Bomber_Cost   	= new Cost(mg, 695, 375,  10);
			 CostList.add(Bomber_Cost);
		Cost AirDef_Cost  	= new Cost(mg, 940, 190,  8);
			 CostList.add(AirDef_Cost);
		Cost Radar_Cost   	= new Cost(mg, 665, 190,  15);
			 CostList.add(Radar_Cost);
		Cost Mine_Cost     	= new Cost(mg, 940, 93,  2);
			 CostList.add(Mine_Cost);
			 
		Cost A_Bomb_Cost 	= new Cost(mg, 682, 93, 110);
			 CostList.add(A_Bomb_Cost);
			 
		// Counters showing how many of each kind player one owns. update refreshes them from
		// mData_P1vsP2 every frame.
		PlaneNumber = new NumberObjects(mg, 815,455,mData_P1vsP2.numberPlane_1);
		BomberNumber = new NumberObjects(mg, 520,455,mData_P1vsP2.numberBomber_1);
		AirDefNumber = new NumberObjects(mg, 815,280,mData_P1vsP2.numberAirDef_1);
		RadarNumber = new NumberObjects(mg, 540,280,mData_P1vsP2.numberRadar_1);
		MineNumber = new NumberObjects(mg, 825,140,mData_P1vsP2.numberMine_1);
		A_BombNumber = new NumberObjects(mg, 550,140,mData_P1vsP2.numberA_Bomb_1);
		
		Creation_of_playing_field();
		
		mg.adsResolver.setPositionAdvt(7);
	}
	


	@Override public boolean keyDown(int keycode) {
		// BACK closes the atom-bomb popup first, then the score popup. Only when neither is open
		// does it set the score to 75, reset purchases and return to player one's ship arrangement
		// scene.
		if (keycode == Keys.BACK){

			if(isPopup_A_Bomb){
				mPopup_A_Bomb.closePopup();
				isPopup_A_Bomb = false;
			}
			else if(isPopup){
				mPopup.closePopup();
				isPopup = false;
			}else{
				mData_P1vsP2.score_p1 = 75;
				
				mData.back_after_buyScene = true;
				mData_P1vsP2.ResetBuy_1();
				mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene,0);
			}
		}
		return false;
	}

	@Override public void restoreCompleted() {}

	@Override public void create() {

		mg.setEndLeaf(new IAnimationEndListener() {
			@Override public void OnEndAnimation() {
							
			}
		});
	}
	
	/**
	 * Works only while the atom-bomb popup is closed, so no drag, pick-up or counter refresh
	 * happens under it.
	 */
	@Override public  void update(float deltaTime) {
	
		if(!isPopup_A_Bomb){
		    
			mNumber.setNumber(mData_P1vsP2.score_p1, 900, 500, 0.62f, Number.AnchorMode.RIGHT);
			
			PlaneNumber.setNumber(815,455,mData_P1vsP2.numberPlane_1);
			BomberNumber.setNumber(520,455,mData_P1vsP2.numberBomber_1);
			AirDefNumber.setNumber(815,280,mData_P1vsP2.numberAirDef_1);
			RadarNumber.setNumber(540,280,mData_P1vsP2.numberRadar_1);
			MineNumber.setNumber(825,140,mData_P1vsP2.numberMine_1);
			A_BombNumber = new NumberObjects(mg, 550,140,mData_P1vsP2.numberA_Bomb_1);
			
			drawGreen = false;    drawAirDefLine = false;   drawBlueLine = false;
			drawGreenCell = false;  drawRedCell = false;
				
			// Same mapping as touchDown: the offset viewport rectangle (svX, svY, svW, svH) is
			// scaled to 1024x600, and y is flipped so that 0 is at the bottom.
			if(_finger_touch){
				// screen coordinates to the 1024x600 virtual screen
				x_finger = (( Gdx.input.getX() - MyGdxGame.svX)*1024) / MyGdxGame.svW;
				y_finger = 600 - (( Gdx.input.getY() - MyGdxGame.svY)*600)/MyGdxGame.svH;
			}
			
			if(_finger_touch){
				// There is no break, so when several items contain the point the last one in the
				// list becomes ars_obj. Buttons are removed so that releasing the drag over a
				// button does not press it.
				if(!_finger_touches_the_ars_obj){
					for(int i=0;i<Ars_obj_List.size();i++){
						if( (Ars_obj_List.get(i)).contains(x_finger, y_finger) ){
							_finger_touches_the_ars_obj = true;
							ars_obj = Ars_obj_List.get(i);
							
							ars_obj.drawAlpha = true;
							
							deactivateButtons();
						}
					}
				}
			}
			
			// The dragged item follows the finger, and its placement check runs again each frame
			// so the highlight tracks the item.
			if(_finger_touches_the_ars_obj){
				ars_obj.setPosition(x_finger, y_finger);
		
				Check_the_position_of_the_ars_obj(ars_obj);
			}
			
		}

	}
	
	/**
	 * Draws in layers: background, buttons, placed ships, shop items, counters, prices, drag
	 * highlights, bought flight paths, mines and defence lines, score, dimmed overlays, and popups
	 * last so they sit on top.
	 */
	@Override public void present(float deltaTime) {
		
		update(deltaTime);
		
		batch.setProjectionMatrix(mg.getCamera().combined);
		
		batch.begin();
		
	
		batch.draw(res.textureBumaga,0+(res.textureBumaga.offsetX),0+(res.textureBumaga.offsetY));
		batch.draw(tr_BS_FON,0+(res.textureGameSceneFon.offsetX),0+(res.textureGameSceneFon.offsetY));
		
		batch.draw(res.tABCD,5+(res.tABCD.offsetX),27+(res.tABCD.offsetY));
		
		int i;
		for(i=0;i<arrButtons.size();i++ ){
			(arrButtons.get(i)).present(batch, deltaTime);
		}
	
		
		for(i=0;i<mData_P1vsP2.shipListPlayer1.size();i++){
				
				Rectangle ship = mData_P1vsP2.shipListPlayer1.get(i);
				
				// Deck count comes from the aspect ratio. A 172x43 ship gives 172/43 = 4 and uses
				// the horizontal four-deck texture. A one-deck square has equal sides, so it
				// always takes this branch, which is why the vertical switch has no case 1.
				if(mData_P1vsP2.shipListPlayer1.get(i).getWidth() >= mData_P1vsP2.shipListPlayer1.get(i).getHeight()){
				
					    int decks = (int)(ship.getWidth()/ship.getHeight());
					
					    switch(decks){
					     case 1:
				          batch.draw(res.texture1palubnii,ship.getX()+(res.texture1palubnii.offsetX),ship.getY()+(res.texture1palubnii.offsetY)); break;
					     case 2:
				          batch.draw(res.texture2gor,ship.getX()+(res.texture2gor.offsetX),ship.getY()+(res.texture2gor.offsetY)); break;
					     case 3:
				          batch.draw(res.texture3gor,ship.getX()+(res.texture3gor.offsetX),ship.getY()+(res.texture3gor.offsetY)); break;
					     case 4:
				          batch.draw(res.texture4gor,ship.getX()+(res.texture4gor.offsetX),ship.getY()+(res.texture4gor.offsetY)); break;
					     default: break;
					    }
				}
				
				if(mData_P1vsP2.shipListPlayer1.get(i).getWidth() < mData_P1vsP2.shipListPlayer1.get(i).getHeight()){
					
						int  decks = (int)(ship.getHeight()/ship.getWidth());
						
						switch(decks){
					     case 2:
				          batch.draw(res.texture2ver,ship.getX()+(res.texture2ver.offsetX),ship.getY()+(res.texture2ver.offsetY)); break;
					     case 3:
				          batch.draw(res.texture3ver,ship.getX()+(res.texture3ver.offsetX),ship.getY()+(res.texture3ver.offsetY)); break;
					     case 4:
				          batch.draw(res.texture4ver,ship.getX()+(res.texture4ver.offsetX),ship.getY()+(res.texture4ver.offsetY)); break;
					     default: break;
					    }	
				}
		}
		
		
		for(i=0;i<Ars_obj_List.size();i++){
			Ars_obj_List.get(i).present(batch, deltaTime);
		}
		
		
		PlaneNumber.present(batch, deltaTime);
		BomberNumber.present(batch, deltaTime);
		AirDefNumber.present(batch, deltaTime);
		RadarNumber.present(batch, deltaTime);
		A_BombNumber.present(batch, deltaTime);
		MineNumber.present(batch, deltaTime);
		
		
		for(i=0;i<CostList.size();i++){
			CostList.get(i).present(batch, deltaTime);
		}		
		
				
		if(drawGreen)
			batch.draw(res.textureGreenBuy,PlayerField.getX()+(res.textureGreenBuy.offsetX),PlayerField.getY()+(res.textureGreenBuy.offsetY));	
			
		
		if(drawBlueLine)
			batch.draw(res.textureFlightPath,x_blue_line+(res.textureFlightPath.offsetX),y_blue_line+(res.textureFlightPath.offsetY));
			
	
		if(drawAirDefLine)	
			batch.draw(res.textureLineOfDefense,x_air_def_line+(res.textureLineOfDefense.offsetX),y_air_def_line+(res.textureLineOfDefense.offsetY));	
		
		
		if(drawGreenCell)	
			batch.draw(res.textureCell,x_mine+(res.textureCell.offsetX),y_mine+(res.textureCell.offsetY));		
		
		if(drawRedCell)	
			batch.draw(res.textureCellfalse,x_mine+(res.textureCellfalse.offsetX),y_mine+(res.textureCellfalse.offsetY));		
			

		for(i=0;i<mData_P1vsP2.yFlightPathList_P1.size();i++){
			batch.draw(res.textureFlightPath,43+(res.textureFlightPath.offsetX), mData_P1vsP2.yFlightPathList_P1.get(i)+(res.textureFlightPath.offsetY));
		}
			
	
		for(i=0;i<mData_P1vsP2.minesListPlayer1.size();i++){
			batch.draw(res.textureMina, mData_P1vsP2.minesListPlayer1.get(i).getX()+(res.textureMina.offsetX), mData_P1vsP2.minesListPlayer1.get(i).getY()+(res.textureMina.offsetY));
		}
	
		
		for(i=0;i<Data_P1vsP2.yLineOfDefenseList_P1.size();i++){
			batch.draw(res.textureLineOfDefense,43+(res.textureLineOfDefense.offsetX), Data_P1vsP2.yLineOfDefenseList_P1.get(i)+(res.textureLineOfDefense.offsetY));
		}
		

		mNumber.present(batch, deltaTime);
		batch.draw(res.textureBaks, 965+(res.textureBaks.offsetX),510+(res.textureBaks.offsetY));
		
		
		// The batch tint alpha is lowered so the overlays below are drawn at 35% opacity, greying
		// out the slot of any kind that is at its cap or switched off.
		color = batch.getColor();
		
		color.a = alpha;
		
		batch.setColor(color);
		
			
		    // The caps checked here (bomber 2, plane 2, radar 1, air defence 3, mine 5, atom bomb
		    // 1) are the same counts at which add_Ars_objects removes the item from the panel. The
		    // overlay coordinates match the start positions set in CreateArsObj.
		    if(mData_P1vsP2.numberBomber_1 == 2 || mData_P1vsP2.bomber_on == false) 
			    batch.draw(res.textureBomberBuy, 480+(res.textureBomberBuy.offsetX),350+(res.textureBomberBuy.offsetY));
			
			if(mData_P1vsP2.numberPlane_1 == 2 || mData_P1vsP2.plane_on == false)  
				batch.draw(res.texturePlaneBuy, 790+(res.texturePlaneBuy.offsetX), 375+(res.texturePlaneBuy.offsetY));
			
			if(mData_P1vsP2.numberRadar_1 == 1 || mData_P1vsP2.radar_on == false) 
			    batch.draw(res.textureRadar, 570+(res.textureRadar.offsetX), 210+(res.textureRadar.offsetY));
			
			if(mData_P1vsP2.numberAirDef_1 == 3 || mData_P1vsP2.air_def_on == false) 
				batch.draw(res.textureAirDefense, 810+(res.textureAirDefense.offsetX),185+(res.textureAirDefense.offsetY));
			
			if(mData_P1vsP2.numberMine_1 == 5 || mData_P1vsP2.mine_on == false) 
				batch.draw(res.textureMineBuy, 845+(res.textureMineBuy.offsetX), 100+(res.textureMineBuy.offsetY));
			
			if(mData_P1vsP2.numberA_Bomb_1 == 1 || mData_P1vsP2.a_bomb_on == false)
				batch.draw(res.textureA_bomb, 570+(res.textureA_bomb.offsetX), 100+(res.textureA_bomb.offsetY));
			
		// Alpha goes back to 1 before the popups, otherwise they and the next frame would be drawn
		// translucent.
		color.a = 1;		
		batch.setColor(color);
		
				
		// The black backdrop is stretched to the whole 1024x600 screen while either popup is open.
		if(isPopup || isPopup_A_Bomb)
			batch.draw(res.tBlack_back,0+(res.tBlack_back.offsetX),0+(res.tBlack_back.offsetY),res.tBlack_back.getRegionWidth()/2,res.tBlack_back.getRegionHeight()/2,1024,600,1f,1f,0);
				
		
		mPopup.present(batch, deltaTime);
		mPopup_A_Bomb.present(batch, deltaTime);
		
		batch.end();
		
	}

	/**
	 * Any touch closes the score popup. Returning false lets the buttons behind this processor
	 * receive the touch as well.
	 */
	@Override public boolean touchDown(int x, int y, int pointer, int button) {
		
		x_finger = (( Gdx.input.getX() - MyGdxGame.svX)*1024) / MyGdxGame.svW;
		y_finger = 600 - (( Gdx.input.getY() - MyGdxGame.svY)*600)/MyGdxGame.svH;
			
		 _finger_touch = true;	
		 
			 if(isPopup){
					mPopup.closePopup();
					isPopup = false;
				}
		return false;
	}

	@Override public boolean touchUp(int x, int y, int pointer, int button) {
		
		x_finger = (( Gdx.input.getX() - MyGdxGame.svX)*1024) / MyGdxGame.svW;
		y_finger = 600 - (( Gdx.input.getY() - MyGdxGame.svY)*600)/MyGdxGame.svH;
		
		_finger_touch = false;
		
		// Ending a drag commits or rejects the placement and puts the buttons back. Returning true
		// stops the multiplexer from passing this release on to them.
		if(_finger_touches_the_ars_obj){
			_finger_touches_the_ars_obj = false;
			
			
			add_Ars_objects();
			activateButtons();
			
			return true;
		}
		
		return false;
	}
	
	@Override public boolean touchDragged(int x, int y, int pointer) {return false;}
	
	@Override public boolean scrolled(float amountX, float amountY) {return false;}
	
	@Override public void resume() {}

	/**
	 * Returns null; scenes here are changed through mg.setStartLeaf instead.
	 */
	@Override public Scene setScene(int nextScene) {return null;}
	
	@Override 
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}
	
	@Override public void pause() 
	{}

	@Override public void dispose() 
	{
		batch.dispose();
	}

	@Override public void read(String str) {}

	@Override public void setItem(int itemID) {}

	@Override public void send(String msg) {}

	@Override public void googleMessage(int what, String msg) {}

	@Override public boolean mouseMoved(int screenX, int screenY) {return false;}

	@Override public boolean keyUp(int keycode) {return false;}

	@Override public boolean keyTyped(char character) {return false;}
	
	/**
	 * Dispatches on the fixed ids that CreateArsObj assigns to each kind (0 bomber through 5 atom
	 * bomb).
	 */
	private void Check_the_position_of_the_ars_obj(ArsenalObjects ars_obj){
		
		switch (ars_obj.getID()){
		
		case 0:  Check_the_position_of_the_bomber(ars_obj);  break;
		case 1:  Check_the_position_of_the_plane(ars_obj);  break;
		case 2:  Check_the_position_of_the_radar(ars_obj);  break;
		case 3:  Check_the_position_of_the_air_def(ars_obj);  break;
		case 4:  Check_the_position_of_the_mine(ars_obj);  break;
		case 5:  Check_the_position_of_the_a_bomb(ars_obj);  break;
		default: break;
		
		}
	}
	
	private void Check_the_position_of_the_bomber(ArsenalObjects bomber){
		
		// The bomber's probe point is 86 px right of its left edge at mid-height. All other items
		// probe their left edge at mid-height.
		if(PlayerField.contains(bomber.getX()+86, bomber.getY()+(bomber.getHeight()/2)))
			drawGreen = true;
	}
	
	private void Check_the_position_of_the_plane(ArsenalObjects plane){
		
		// Snaps to the row of whichever cell holds the probe point. The blue flight path is then
		// drawn across the board at that row's y.
		for(Rectangle cellPlayer:cellsPlayer){
			
			if(cellPlayer.contains(plane.getX(), plane.getY()+(plane.getHeight()/2))){
				y_blue_line = cellPlayer.getY();
				drawBlueLine = true;
			}
		}
	}
	
	private void Check_the_position_of_the_radar(ArsenalObjects radar){
		
		if(PlayerField.contains(radar.getX(),radar.getY()+(radar.getHeight()/2)))
			drawGreen = true;
		
	}
	
	private void Check_the_position_of_the_a_bomb(ArsenalObjects a_bomb){
		
		if(PlayerField.contains(a_bomb.getX(),a_bomb.getY()+(a_bomb.getHeight()/2)))
			drawGreen = true;
		
	}
	
	private void Check_the_position_of_the_air_def(ArsenalObjects air_def){
		for(Rectangle cellPlayer:cellsPlayer){
			
			if(cellPlayer.contains(air_def.getX(), air_def.getY()+(air_def.getHeight()/2))){
                y_air_def_line = cellPlayer.getY();
				
				// the top row snaps one cell down
				if(y_air_def_line == 416) 
															y_air_def_line = 373; 
				drawAirDefLine = true;
			}
		}
	}
	
	private void Check_the_position_of_the_mine(ArsenalObjects mine){
		
		for(Rectangle cellPlayer:cellsPlayer){  
			
			if(cellPlayer.contains(mine.getX(), mine.getY()+(mine.getHeight()/2))){
				x_mine = cellPlayer.getX();
				y_mine = cellPlayer.getY();
				drawGreenCell = true;
			}
		}
		
		// A cell holding a ship or an already bought mine turns the highlight red. These loops run
		// after the cell loop, so red overrides green.
		for(Rectangle ship:mData_P1vsP2.shipListPlayer1){
			if(ship.contains(mine.getX(), mine.getY()+(mine.getHeight()/2))){
				drawGreenCell = false;
				drawRedCell = true;
			}
		}
		
		for(Rectangle m:mData_P1vsP2.minesListPlayer1){
			if(m.contains(mine.getX(), mine.getY()+(mine.getHeight()/2))){
				drawGreenCell = false;
				drawRedCell = true;
			}
		}		
		
	}
 
	/**
	 * Builds 100 cells of 43 px, column by column, from x 43 and y 29 (the -14 start plus the
	 * first 43 step). PlayerField is 430 wide but only 387 high, nine rows, so its top edge is y
	 * 416 while the cells reach y 459.
	 */
	public void Creation_of_playing_field(){
		cellsPlayer = new ArrayList<Rectangle>();
		
		PlayerField = new Rectangle(43, 29, 430, 387);
		
		Rectangle cellPlayer;
		
		float x_cellPlayer = 43;
		float y_cellPlayer = -14;
		
		for(int i=0;i<10;i++){
			for(int j=0;j<10;j++){
				y_cellPlayer +=43;
				cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer, 43, 43);
				cellsPlayer.add(cellPlayer);
			}
			x_cellPlayer +=43;
			y_cellPlayer=-14;
		} 
		
	}
	
	/**
	 * Only kinds enabled in mData_P1vsP2 get an item. Clearing the entrenched positions here means
	 * defence-line spacing is forgotten whenever the panel is rebuilt, though
	 * yLineOfDefenseList_P1 keeps its lines.
	 */
	private void CreateArsObj(){
		
		list_of_entrenched_positions.clear();
		
		Ars_obj_List = new ArrayList<ArsenalObjects>();
		
		if(mData_P1vsP2.bomber_on){
			ArsenalObjects bomber   = new ArsenalObjects(mg,480,350,0);
			Ars_obj_List.add(bomber);
		}
		
		if(mData_P1vsP2.plane_on){
			ArsenalObjects plane   = new ArsenalObjects(mg,790,375,1);
			Ars_obj_List.add(plane);
		}
		
		if(mData_P1vsP2.radar_on){
			ArsenalObjects radar   = new ArsenalObjects(mg,570,210,2);
			Ars_obj_List.add(radar);
		}
		
		if(mData_P1vsP2.air_def_on){
			ArsenalObjects air_def   = new ArsenalObjects(mg,810,185,3);
			Ars_obj_List.add(air_def);
		}
		
		if(mData_P1vsP2.mine_on){
			ArsenalObjects mine   = new ArsenalObjects(mg,845,100,4);
			Ars_obj_List.add(mine);
		}
		
		if(mData_P1vsP2.a_bomb_on){
			ArsenalObjects a_bomb   = new ArsenalObjects(mg,570,100,5);
			Ars_obj_List.add(a_bomb);
		}
	}
	
	/**
	 * Runs the kind's placement check at the release point, then charges for a valid drop. Every
	 * path sends the item back to its slot, clears drawAlpha and nulls ars_obj. The inner break in
	 * each insufficient-score branch exits the whole switch, skipping the shared cleanup lines
	 * that would otherwise touch the nulled ars_obj.
	 */
	private void add_Ars_objects(){
		
		switch (ars_obj.getID()){
			
			case 0:  Check_the_position_of_the_bomber(ars_obj);  
				if(drawGreen){
					// Not enough score opens the popup instead of buying. For example, with score
					// 7, 7 - 10 = -3 < 0, so the purchase is refused and the score stays 7.
					if (mData_P1vsP2.score_p1 - 10 < 0) {
						mPopup.openPopup();
						isPopup = true;
						ars_obj.setStartPosition();
						ars_obj.drawAlpha = false;
						ars_obj = null;
					break;
					}else{
						if(Data._sound == 1)  
						res.sBonusBuy.play();
						mData_P1vsP2.score_p1 -= 10;
						mData_P1vsP2.numberBomber_1++;
					
						ars_obj.setStartPosition();
					
						if(mData_P1vsP2.numberBomber_1 == 2){
							Ars_obj_List.remove(ars_obj);
						}
					}
				}else{
					ars_obj.setStartPosition();
				}
				
				ars_obj.drawAlpha = false;
				ars_obj = null;
			
			break;
			
			case 1:  Check_the_position_of_the_plane(ars_obj);   
			
				if(drawBlueLine){
					
					boolean add = true;
					// A row already in yFlightPathList_P1 is rejected without a popup, so each row
					// holds at most one flight path.
					for(Float _y:mData_P1vsP2.yFlightPathList_P1){
						if(y_blue_line == _y){
                                                    add = false;							
						}                                                
					}
					if(add){
						if (mData_P1vsP2.score_p1 - 10 < 0) {
							mPopup.openPopup();
							isPopup = true;
							ars_obj.setStartPosition();
							ars_obj.drawAlpha = false;
							ars_obj = null;
						break;
						}else{
							if(Data._sound == 1)  
							res.sBonusBuy.play();
							mData_P1vsP2.score_p1 -= 10;
							mData_P1vsP2.yFlightPathList_P1.add(y_blue_line);  
							mData_P1vsP2.numberPlane_1++;
						
							ars_obj.setStartPosition();
						
							if(mData_P1vsP2.numberPlane_1 == 2){
								Ars_obj_List.remove(ars_obj);
							}
						}
											
					}else{
						ars_obj.setStartPosition();
					}
					
				}else{
					ars_obj.setStartPosition();
				}
				
				ars_obj.drawAlpha = false;
				ars_obj = null;
			
			break;
				
		
			case 2:  Check_the_position_of_the_radar(ars_obj); 
			
				if(drawGreen){
					if (mData_P1vsP2.score_p1 - 15 < 0) {
						mPopup.openPopup();
						isPopup = true;
						ars_obj.setStartPosition();
						ars_obj.drawAlpha = false;
						ars_obj = null;
					break;
					}else{
						if(Data._sound == 1)  
						res.sBonusBuy.play();
						mData_P1vsP2.score_p1 -= 15;
						mData_P1vsP2.numberRadar_1++;
					
						ars_obj.setStartPosition();
					
						if(mData_P1vsP2.numberRadar_1 == 1){
							Ars_obj_List.remove(ars_obj);
						}
					}
						
				}else{
					ars_obj.setStartPosition();
				}
				
				ars_obj.drawAlpha = false;
				ars_obj = null;
			
			break;
			
			case 3:  Check_the_position_of_the_air_def(ars_obj); 
			
						if(drawAirDefLine){
									
							boolean add = true;
									
							// With a line bought at y 158, rows 115, 158 and 201 are blocked, so
							// the next line must be at least two rows away.
							for(Float pos:list_of_entrenched_positions){
								if(y_air_def_line == pos){
                                add = false;							
								}
							}
									
							if(add){
								if (mData_P1vsP2.score_p1 - 8 < 0) {
									mPopup.openPopup();
									isPopup = true;
									ars_obj.setStartPosition();
									ars_obj.drawAlpha = false;
									ars_obj = null;
								break;
								}else{
									if(Data._sound == 1)  
									res.sBonusBuy.play();
									mData_P1vsP2.score_p1 -= 8;
									mData_P1vsP2.numberAirDef_1++;
								
									ars_obj.setStartPosition();
									
									// The line's row is stored in the static list that present
									// draws from. The blocked rows go into this scene's own
									// spacing list.
									Data_P1vsP2.yLineOfDefenseList_P1.add(y_air_def_line);
									list_of_entrenched_positions.add(y_air_def_line);   
									list_of_entrenched_positions.add(y_air_def_line+43);
									list_of_entrenched_positions.add(y_air_def_line-43);
									if(mData_P1vsP2.numberAirDef_1 == 3){
										Ars_obj_List.remove(ars_obj);
									}
								}
									
								
							}else{
								ars_obj.setStartPosition();
							}
							
						}else{
							ars_obj.setStartPosition();
						}
						
						ars_obj.drawAlpha = false;
						ars_obj = null;
				
			break;
		
			case 4:  Check_the_position_of_the_mine(ars_obj); 
			
				if(drawGreenCell){
					if (mData_P1vsP2.score_p1 - 2 < 0) {
						mPopup.openPopup();
						isPopup = true;
						ars_obj.setStartPosition();
						ars_obj.drawAlpha = false;
						ars_obj = null;
					break;
					}else{
						if(Data._sound == 1)  
						res.sBonusBuy.play();
						mData_P1vsP2.score_p1 -= 2;
						mData_P1vsP2.numberMine_1++;
						
						// The mine is stored as a full 43x43 cell at the snapped corner, so later
						// mine checks can hit-test it.
						Rectangle mine = new Rectangle(x_mine, y_mine, 43, 43);
						mData_P1vsP2.minesListPlayer1.add(mine);
					
						ars_obj.setStartPosition();
					
						if(mData_P1vsP2.numberMine_1 == 5){
							Ars_obj_List.remove(ars_obj);
						}
					}
						
						
					
				}else{
					ars_obj.setStartPosition();
				}
				
				ars_obj.drawAlpha = false;
				ars_obj = null;
			
			break;
		
			// The radar check is used here. It tests the same left-edge, mid-height point against
			// PlayerField as Check_the_position_of_the_a_bomb.
			case 5:  Check_the_position_of_the_radar(ars_obj); 
					if(drawGreen){
						if (mData_P1vsP2.score_p1 - 110 < 0) {
							mPopup.openPopup();
							isPopup = true;
							ars_obj.setStartPosition();
							ars_obj.drawAlpha = false;
							ars_obj = null;
						break;
						}else{
							if(Data._sound == 1)  
							res.sBonusBuy.play();
							mData_P1vsP2.score_p1 -= 110;
							mData_P1vsP2.numberA_Bomb_1++;
						
							ars_obj.setStartPosition();
						
							if(mData_P1vsP2.numberA_Bomb_1 == 1){
								Ars_obj_List.remove(ars_obj);
							}
						}
							
					}else{
						ars_obj.setStartPosition();
					}
					
					ars_obj.drawAlpha = false;
					ars_obj = null;
				
				break;
				
			default: break;
				
		}
		
	}
	
	/**
	 * Appends each button after the scene. It is called at the end of a drag, undoing
	 * deactivateButtons.
	 */
	public void activateButtons(){
		int i;
		
		for(i=0; i < arrButtons.size(); i ++ ) 
			inputMultiplexer.addProcessor( arrButtons.get(i) );
	
	}
	
	/**
	 * Removes the buttons so touches during a drag reach only this scene.
	 */
	public void deactivateButtons(){
		int i;
		
		for(i=0; i < arrButtons.size(); i ++ ) 
			inputMultiplexer.removeProcessor( arrButtons.get(i) );
	
	}

}
