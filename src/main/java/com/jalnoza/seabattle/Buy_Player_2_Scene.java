/*
 * Runs player 2's shop screen in two-player mode. The player drags arsenal items (bomber, plane,
 * radar, air defence, mine, A-bomb) from a side panel onto their own grid of 43-px cells, and a
 * valid drop charges score_p2 and records the purchase in the shared Data_P1vsP2. Each frame,
 * present calls update: update converts the pointer into the 1024x600 virtual space, picks up a
 * touched item, moves it with the finger and reruns the position check that raises the highlight
 * flags, and present then draws those highlights. touchUp reads the same flags to decide whether
 * the drop counts as a purchase. While an item is dragged, the buttons are taken off the input
 * multiplexer, and they are put back after the drop.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

/**
 * The scene is its own InputProcessor and is added to the multiplexer before the four buttons, so
 * it sees each touch first.
 */
public class Buy_Player_2_Scene extends Scene implements InputProcessor {

	private MyGdxGame mg;
	private Data mData;
	private Data_P1vsP2 mData_P1vsP2;
	private Resources res;
	/**
	 * Set when a drop fails because score_p2 is below the price; any touchDown or BACK clears it
	 * and closes mPopup.
	 */
	private boolean isPopup = false;
	private boolean isPopup_A_Bomb = false;
	/**
	 * Only the left half of the game-scene background region, cut in the constructor.
	 */
	TextureRegion tr_BS_FON;
	boolean _back = false;
	boolean _play = false;
	SpriteBatch batch;
	InputMultiplexer inputMultiplexer;
    private Popup mPopup;
    private Popup mPopup_A_Bomb;
    /**
     * Draggable panel items. CreateArsObj rebuilds the list, and touchUp removes an item once its
     * purchase limit is reached.
     */
    private ArrayList<ArsenalObjects> Ars_obj_List = new ArrayList<ArsenalObjects>();
     /**
      * Pointer position in virtual coordinates (x 0..1024, y 0..600 with y pointing up), refreshed
      * on touchDown and each frame while touching.
      */
     private float x_finger, y_finger;
     /**
      * True between touchDown and touchUp.
      */
     private boolean _finger_touch = false;
     /**
      * True once update has picked up an item; ars_obj then holds that item, and it is null when
      * nothing is dragged.
      */
     private boolean _finger_touches_the_ars_obj = false;
     private ArsenalObjects ars_obj = null;
     private ArrayList<Cost> CostList = new ArrayList<Cost>();
     /**
      * Highlight flags that update clears every frame. The position checks only ever set them, so
      * they reflect the current frame's drag position.
      */
     private boolean drawGreen = false,
    		 		 drawAirDefLine = false,
    		 		 drawBlueLine = false,
    		 		 drawGreenCell = false,
    		 		 drawRedCell = false;
     /**
      * The grid's left edge is x 43, so only the y of the blue and air-defence lines varies, taken
      * from the cell under the dragged item.
      */
     private float x_blue_line = 43,
     			   x_air_def_line = 43,
     			   y_blue_line,
     			   y_air_def_line,
     			   x_mine,
     			   y_mine;
     private Color color;
     /**
      * Alpha used to dim panel slots whose item is sold out or switched off.
      */
     private float alpha = 0.35f;
 	 /**
 	  * Each bought defence line adds its own y and y±43. For example, a line at 158 blocks 115,
 	  * 158 and 201, so a new line needs at least one free row between it and the old one.
 	  */
 	 private ArrayList<Float> list_of_entrenched_positions = new ArrayList<Float>(); // координаты клеток, недоступные для установки ПВО
 	
    
   public Buy_Player_2_Scene(MyGdxGame scene){
        super(scene);
        mg=scene;
        mData=mg.getData();
        mData_P1vsP2=mg.getData_P1vsP2();
        res = mg.getResources();
        
   		// Copies the score on entry, before any purchase changes score_p2.
   		mData_P1vsP2.score_p2_temp = mData_P1vsP2.score_p2;
   		
       	TextureAtlas.AtlasRegion textureGameSceneFon = res.textureGameSceneFon;
        // The region keeps the full height but half the width of the atlas region, so only its
        // left half is drawn.
        tr_BS_FON = new TextureRegion(textureGameSceneFon,0,0,textureGameSceneFon.getRegionWidth()/2, textureGameSceneFon.getRegionHeight());

        batch = new SpriteBatch();
        
        
        // This processor is replaced by the multiplexer further down, once the buttons have been
        // added to it.
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        
        mPopup = new Popup(res.texturePopupFon, res.texturePopupText);
        mPopup_A_Bomb = new Popup(res.texturePopupFon, res.tA_BombPopup);
        
        arrButtons = new ArrayList<Button>();
        IButton resetListener = new IButton() {			
			
			public void onTouthUp() {
				// Undoes player 2's purchases in the data, then rebuilds the panel so removed
				// items come back and blocked defence rows are cleared.
				mData_P1vsP2.ResetBuy_2();
				CreateArsObj();
			}			
			public void onTouthMoved() {}			
			public void onTouthDown() {}
		};
		buttonReset = new Button(res.textureReset[0], res.textureReset[1], res.sButton_0, null, 578, 20, 0, 0, 0, 0, resetListener);
		arrButtons.add(buttonReset);
		inputMultiplexer.addProcessor(buttonReset);
		
		IButton playListener = new IButton() {			
			
			public void onTouthUp() {
				// Moves on to the player-1-vs-player-2 game scene with the purchases kept.
				mg.setStartLeaf(MyGdxGame.SceneName.Game_Player1vsPlayer2_Scene, 0);
			}			
			public void onTouthMoved() {}			
			public void onTouthDown() {}
		};
		buttonPlay = new Button(res.texturePlayBuy[0], res.texturePlayBuy[1], res.sButton_0, null, 808, 20, 0, 0, 0, 0, playListener);
		arrButtons.add(buttonPlay);
		inputMultiplexer.addProcessor(buttonPlay);
		
		IButton buttonSettingsListener = new IButton() {
			
			public void onTouthUp() {
				// Purchases are undone before leaving for settings.
				mData_P1vsP2.ResetBuy_2();
				mData_P1vsP2.back_in_buyP1_scene = false;
				mg.setStartLeaf(MyGdxGame.SceneName.SettingsP1vsP2_Scene, 0);
			}			
			public void onTouthMoved() {}
			
			public void onTouthDown() {}
		};
		// The x position makes the settings button's right edge fall at 585.
		buttonSettings = new Button(res.textureSettings[0], res.textureSettings[1], res.sButton_0, null, 585-res.textureSettings[0].getRegionWidth(), 15, 0, 0, 0, 0, buttonSettingsListener);
		arrButtons.add(buttonSettings);
		inputMultiplexer.addProcessor(buttonSettings);
		
		IButton backListener = new IButton() {

			public void onTouthUp() {
				// Purchases are undone before going back to the ArrOfSh_P2_Scene, and
				// back_after_buyScene is set for that scene.
				mData.back_after_buyScene = true;
				mData_P1vsP2.ResetBuy_2();
				mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene, 0);
			}
			public void onTouthMoved() {}
			public void onTouthDown() {}
		};
		buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, backListener);
		arrButtons.add(buttonBack);
		inputMultiplexer.addProcessor(buttonBack);
		
		Gdx.input.setInputProcessor(inputMultiplexer);
   		
   		mNumber = new Number(res.texture_AtlasScore);

   		CreateArsObj();
   		
   		// The price tags shown here match the amounts touchUp deducts: 10 for the plane and
   		// bomber, 8 for air defence, 15 for the radar, 2 for a mine and 110 for the A-bomb.
   		Cost PlaneCost = new Cost(mg, 940, 375, 10);
   		CostList.add(PlaneCost);
   		
   		Cost BomberCost = new Cost(mg, 695, 375, 10);
   		CostList.add(BomberCost);
   		
   		Cost AirDefCost = new Cost(mg, 940, 190, 8);
   		CostList.add(AirDefCost);
   		
   		Cost RadarCost = new Cost(mg, 665, 190, 15);
   		CostList.add(RadarCost);
   		
   		Cost MineCost = new Cost(mg, 940, 93, 2);
   		CostList.add(MineCost);
   		
   		Cost A_BombCost = new Cost(mg, 682, 93, 110);
   		CostList.add(A_BombCost);
   		
   		// Counters showing how many of each item player 2 has bought; update refreshes them from
   		// the data every frame.
   		PlaneNumber = new NumberObjects(mg, 815, 455, mData_P1vsP2.numberPlane_2);
   		BomberNumber = new NumberObjects(mg, 520, 455, mData_P1vsP2.numberBomber_2);
   		AirDefNumber = new NumberObjects(mg, 815, 280, mData_P1vsP2.numberAirDef_2);
   		RadarNumber = new NumberObjects(mg, 540, 280, mData_P1vsP2.numberRadar_2);
   		A_BombNumber = new NumberObjects(mg, 550, 140, mData_P1vsP2.numberA_Bomb_2);
   		MineNumber = new NumberObjects(mg, 825, 140, mData_P1vsP2.numberMine_2);
   		A_BombNumber = new NumberObjects(mg, 550, 140, mData_P1vsP2.numberA_Bomb_2);
   		
   		// сетка игрового поля
   		Creation_of_playing_field();
   		
   		// установка позиции баннера
   		mg.adsResolver.setPositionAdvt(7);
	}
    
    
    
    private ArrayList<Button> arrButtons;
	private Button buttonReset, buttonPlay, buttonSettings, buttonBack;
    
    public void update(float delta) {

    	// Score drawn right-anchored at (900, 500) at 0.62 scale.
    	mNumber.setNumber(mData_P1vsP2.score_p2, 900, 500, 0.62f, Number.AnchorMode.RIGHT);
    	
    	PlaneNumber.setNumber(815, 455, mData_P1vsP2.numberPlane_2);
   		BomberNumber.setNumber(520, 455, mData_P1vsP2.numberBomber_2);
   		AirDefNumber.setNumber(815, 280, mData_P1vsP2.numberAirDef_2);
   		RadarNumber.setNumber(540, 280, mData_P1vsP2.numberRadar_2);
   		MineNumber.setNumber(825, 140, mData_P1vsP2.numberMine_2);
   		// The A-bomb counter is built anew each frame rather than updated through setNumber.
   		A_BombNumber = new NumberObjects(mg, 550, 140, mData_P1vsP2.numberA_Bomb_2);
   		
   		
   		// Clears all highlights so that only the checks run in this frame can light them.
   		drawGreen = false;
   		drawAirDefLine = false;
   		drawBlueLine = false;
   		drawGreenCell = false;
   		drawRedCell = false;
   		
   		if(_finger_touch) {
   			 
   			 // Maps screen pixels to the 1024x600 virtual space and flips y. With svX=0 and
   			 // svW=2048, a getX of 1024 gives 512. With svY=0 and svH=1200, a getY of 300 gives
   			 // 600-150=450.
   			 x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
     		 y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
   		}
   		
   		
   		// An item is picked up only when none is being dragged. The loop does not stop at the
   		// first hit, so when items overlap under the finger the last one in the list is taken.
   		if(_finger_touch && !_finger_touches_the_ars_obj) {
   			for(int i=0; i<Ars_obj_List.size(); i++) {
   				if(Ars_obj_List.get(i).contains(x_finger, y_finger)) {
   					_finger_touches_the_ars_obj = true;
   					ars_obj = Ars_obj_List.get(i);
   					ars_obj.drawAlpha = true;
   					
   					 // Buttons stop receiving input while an item is dragged, so a drop over a
   					 // button does not press it.
   					 deactivateButtons();
   					
   				}
   			}
   		}
   		if(_finger_touches_the_ars_obj) {
   			// The item follows the finger, and the matching check sets the highlight flags that
   			// present draws this frame.
   			ars_obj.setPosition(x_finger, y_finger);
   			Check_the_position_of_the_ars_obj(ars_obj);
   		}
    }
    private Number mNumber;
	private NumberObjects PlaneNumber,
    					  BomberNumber,
    					  AirDefNumber,
    					  RadarNumber,
    					  A_BombNumber,
    					  MineNumber;
    public void present(float delta) {
        update(delta);

        // Drawing order: backgrounds, grid letters, buttons, ships, panel items, counters, prices,
        // drag highlights, bought paths, mines and lines, score, dimmed slots, then popups on top.
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        batch.draw(res.textureBumaga, res.textureBumaga.offsetX, res.textureBumaga.offsetY);
        batch.draw(tr_BS_FON, res.textureGameSceneFon.offsetX, res.textureGameSceneFon.offsetY);
        batch.draw(res.tABCD, 5+res.tABCD.offsetX, 27+res.tABCD.offsetY);

        for(int i=0; i<arrButtons.size(); i++) {
        	arrButtons.get(i).present(batch, delta);
        }
        
        // корабли
        for(int i=0; i<mData_P1vsP2.shipListPlayer2.size(); i++){	            	
        	Rectangle ship = mData_P1vsP2.shipListPlayer2.get(i);
        	
        	// A ship whose width is at least its height is drawn horizontally, with its deck count
        	// taken from width/height. For example, 129x43 gives 3 and texture3gor. A square
        	// one-deck ship always lands here.
        	if(mData_P1vsP2.shipListPlayer2.get(i).getWidth() >= mData_P1vsP2.shipListPlayer2.get(i).getHeight()){	                	 
        		int decks = (int) (ship.getWidth()/ship.getHeight());

        		switch (decks) {

                case 1: 
                	batch.draw(res.texture1palubnii, ship.getX()+res.texture1palubnii.offsetX, ship.getY()+res.texture1palubnii.offsetY);
                	break;

                case 2: 
                	batch.draw(res.texture2gor, ship.getX()+res.texture2gor.offsetX, ship.getY()+res.texture2gor.offsetY);
                	break;

                case 3: 
                	batch.draw(res.texture3gor, ship.getX()+res.texture3gor.offsetX, ship.getY()+res.texture3gor.offsetY);
                	break;

                case 4: 
                	batch.draw(res.texture4gor, ship.getX()+res.texture4gor.offsetX, ship.getY()+res.texture4gor.offsetY);
                    break;

                default: break;	                        
        		}	                    	  
            }
        	if(mData_P1vsP2.shipListPlayer2.get(i).getWidth() < mData_P1vsP2.shipListPlayer2.get(i).getHeight()){
        		// There is no case 1 here, because a square ship already took the horizontal
        		// branch.
        		int decks = (int) (ship.getHeight()/ship.getWidth());
        		
        		switch (decks) {

                case 2: 
                	batch.draw(res.texture2ver, ship.getX()+res.texture2ver.offsetX, ship.getY()+res.texture2ver.offsetY);
                	break;

                case 3: 
                	batch.draw(res.texture3ver, ship.getX()+res.texture3ver.offsetX, ship.getY()+res.texture3ver.offsetY);
                	break;

                case 4: 
                	batch.draw(res.texture4ver, ship.getX()+res.texture4ver.offsetX, ship.getY()+res.texture4ver.offsetY);
                    break;

                default: break;	                        
        		}	  
        	}                            
        }
        
        for(int i=0; i<Ars_obj_List.size(); i++) {
        	Ars_obj_List.get(i).present(batch, delta);
        }
        
        PlaneNumber.present(batch, delta);
		BomberNumber.present(batch, delta);
		AirDefNumber.present(batch, delta);
		RadarNumber.present(batch, delta);
		A_BombNumber.present(batch, delta);
		MineNumber.present(batch, delta);
        
        for(int i=0; i<CostList.size(); i++) {
        	CostList.get(i).present(batch, delta);
        }
        

        // Shades the whole field while a bomber, radar or A-bomb is over it.
        if(drawGreen)batch.draw(res.textureGreenBuy, PlayerField.getX()+res.textureGreenBuy.offsetX, PlayerField.getY()+res.textureGreenBuy.offsetY);
        
        if(drawBlueLine)batch.draw(res.textureFlightPath, x_blue_line+res.textureFlightPath.offsetX, y_blue_line+res.textureFlightPath.offsetY);
        
        if(drawAirDefLine)batch.draw(res.textureLineOfDefense, x_air_def_line+res.textureLineOfDefense.offsetX, y_air_def_line+res.textureLineOfDefense.offsetY);
        
        // A mine's cell is drawn green, or red when the check found a ship or an existing mine
        // under the item. Both use the snapped x_mine/y_mine.
        if(drawGreenCell)batch.draw(res.textureCell, x_mine+res.textureCell.offsetX, y_mine+res.textureCell.offsetY);
        if(drawRedCell)batch.draw(res.textureCellfalse, x_mine+res.textureCellfalse.offsetX, y_mine+res.textureCellfalse.offsetY);
        
        // линии направлений полета самолета
        for(int i=0; i<mData_P1vsP2.yFlightPathList_P2.size(); i++) {
        	// Bought flight paths span the grid from x 43 at each stored row y.
        	batch.draw(res.textureFlightPath, 43+res.textureFlightPath.offsetX, mData_P1vsP2.yFlightPathList_P2.get(i)+res.textureFlightPath.offsetY);
        }
        // мины
        for(int i=0; i<mData_P1vsP2.minesListPlayer2.size(); i++) {
        	batch.draw(res.textureMina, mData_P1vsP2.minesListPlayer2.get(i).getX()+res.textureMina.offsetX, mData_P1vsP2.minesListPlayer2.get(i).getY()+res.textureMina.offsetY);
        }
        // переднебойная линия ПВО
        for(int i=0; i<Data_P1vsP2.yLineOfDefenseList_P2.size(); i++) {
        	// The defence-line list is read through the class itself rather than through
        	// mData_P1vsP2.
        	batch.draw(res.textureLineOfDefense, 43+res.textureLineOfDefense.offsetX, Data_P1vsP2.yLineOfDefenseList_P2.get(i)+res.textureLineOfDefense.offsetY);
        }
        
        mNumber.present(batch, delta);
        batch.draw(res.textureBaks, 965+res.textureBaks.offsetX, 510+res.textureBaks.offsetY);
        
         // The batch tint is changed in place and set back. The alpha stays at 0.35 only for the
         // sold-out overlays and returns to 1 for everything after them.
         color = batch.getColor();
		 color.a = alpha;
		 batch.setColor(color);

		// Each slot is dimmed when its count reaches the same limit at which touchUp removes the
		// item (2, 2, 1, 3, 5, 1), or when the item is switched off.
		if(mData_P1vsP2.numberBomber_2 == 2 || !mData_P1vsP2.bomber_on)batch.draw(res.textureBomberBuy, 480+res.textureBomberBuy.offsetX, 350+res.textureBomberBuy.offsetY);
		if(mData_P1vsP2.numberPlane_2 == 2 || !mData_P1vsP2.plane_on)batch.draw(res.texturePlaneBuy, 790+res.texturePlaneBuy.offsetX, 375+res.texturePlaneBuy.offsetY);
		if(mData_P1vsP2.numberRadar_2 == 1 || !mData_P1vsP2.radar_on)batch.draw(res.textureRadar, 570+res.textureRadar.offsetX, 210+res.textureRadar.offsetY);
		if(mData_P1vsP2.numberAirDef_2 == 3 || !mData_P1vsP2.air_def_on)batch.draw(res.textureAirDefense, 810+res.textureAirDefense.offsetX, 185+res.textureAirDefense.offsetY);
		if(mData_P1vsP2.numberMine_2 == 5 || !mData_P1vsP2.mine_on)batch.draw(res.textureMineBuy, 845+res.textureMineBuy.offsetX, 100+res.textureMineBuy.offsetY);
		if(mData_P1vsP2.numberA_Bomb_2 == 1 || !mData_P1vsP2.a_bomb_on)batch.draw(res.textureA_bomb, 570+res.textureA_bomb.offsetX, 100+res.textureA_bomb.offsetY);

		color.a = 1f;
		batch.setColor(color);
		
        if(isPopup || isPopup_A_Bomb)
		{
        	// Darkens the whole 1024x600 screen behind an open popup.
        	batch.draw(res.tBlack_back, res.tBlack_back.offsetX, res.tBlack_back.offsetY, res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2, 1024, 600, 1, 1, 0);
		}

        mPopup.present(batch, delta);
        mPopup_A_Bomb.present(batch, delta);
        
        batch.end();
    }

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {
		// Only the batch is created here; the textures and sounds belong to Resources.
		batch.dispose();
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// BACK closes the A-bomb popup first, then the purchase popup. Only with neither open does
		// it leave the scene.
		if(keycode == Input.Keys.BACK) {	
    		if(isPopup_A_Bomb) {
        		isPopup_A_Bomb = false;
        		mPopup_A_Bomb.closePopup();
    		}
    		else if(isPopup) {
        		isPopup = false;
        		mPopup.closePopup();
    		}
    		else {
    			
    			// The score is set to a fixed 75 and the purchases are undone before returning to
    			// ArrOfSh_P2_Scene.
    			mData_P1vsP2.score_p2 = 75;
    			mData.back_after_buyScene = true;
    			mData_P1vsP2.ResetBuy_2();
    			mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene, 0);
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
	public boolean touchDown(int x, int y, int pointer, int button) {
		
		// Reads the position from Gdx.input rather than the parameters, using the same mapping as
		// update.
		x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
		y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
		 _finger_touch = true;	
		 
		// Any touch closes the purchase popup.
		if (isPopup) {
    		mPopup.closePopup();
    		isPopup = false;
		}
		// Returning false lets the buttons behind this processor also receive the touch.
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {

		 _finger_touch = false;	

		// Only a drop that ends a drag is handled. Each case reruns its position check, and only
		// with a valid spot does it charge the price, raise the count, record the placement and
		// return the item to its slot.
		if(_finger_touches_the_ars_obj) {
			_finger_touches_the_ars_obj = false;
			
			switch (ars_obj.getID()) {
			
			case 0:
				Check_the_position_of_the_bomber(ars_obj);
				if(drawGreen) {
 	        		// Checks the price before paying. With score 9 and price 10, 9-10=-1, so the
 	        		// popup opens and the item goes back uncharged. The early break skips the
 	        		// shared cleanup lines, so that cleanup is repeated inline.
 	        		if((mData_P1vsP2.score_p2 - 10) < 0) {
 	        			// Выбрать другой объект для покупки
 	        			mPopup.openPopup();
 							isPopup = true;
 	        			ars_obj.setStartPosition();
 	        			ars_obj.drawAlpha = false;
 	        			ars_obj = null;
 	        			break;
 	        		}
 	        		if(Data._sound == 1)res.sBonusBuy.play();
 	        		mData_P1vsP2.score_p2 -= 10;
					mData_P1vsP2.numberBomber_2++;
					ars_obj.setStartPosition();
					// At the second bomber the item leaves the panel, which matches the dimmed
					// slot drawn at count 2.
					if(mData_P1vsP2.numberBomber_2 == 2) {
						Ars_obj_List.remove(ars_obj);
						
					}
				}else ars_obj.setStartPosition();
				ars_obj.drawAlpha = false;
				ars_obj = null;
				break;
				
			case 1:
				Check_the_position_of_the_plane(ars_obj);
				if(drawBlueLine) {
					boolean add = true;
					// A plane row already in yFlightPathList_P2 is refused; the item goes back and
					// nothing is charged.
					for(Float _y:mData_P1vsP2.yFlightPathList_P2) {
						if(y_blue_line == _y) add = false;
					}
					if(add) {
						if((mData_P1vsP2.score_p2 - 10) < 0) {
 	        			// Выбрать другой объект для покупки
 	        			mPopup.openPopup();
 							isPopup = true;
 	        			ars_obj.setStartPosition();
 	        			ars_obj.drawAlpha = false;
 	        			ars_obj = null;
 	        			break;
 	        			}
						if(Data._sound == 1)res.sBonusBuy.play();
						mData_P1vsP2.score_p2 -= 10;
						// The snapped row y becomes a stored flight path, which present draws from
						// then on.
						mData_P1vsP2.yFlightPathList_P2.add(y_blue_line);
						mData_P1vsP2.numberPlane_2++;
						ars_obj.setStartPosition();
						if(mData_P1vsP2.numberPlane_2 == 2) {
							Ars_obj_List.remove(ars_obj);
							
						}
						
				} else ars_obj.setStartPosition();
				}
				else ars_obj.setStartPosition();
				ars_obj.drawAlpha = false;
				ars_obj = null;
				break;
				
			case 2:
			Check_the_position_of_the_radar(ars_obj);
			if(drawGreen) {
 	        		if((mData_P1vsP2.score_p2 - 15) < 0) {
 	        			// Выбрать другой объект для покупки
 	        			mPopup.openPopup();
 							isPopup = true;
 	        			ars_obj.setStartPosition();
 	        			ars_obj.drawAlpha = false;
 	        			ars_obj = null;
 	        			break; 
 	        		} 
 	        		if(Data._sound == 1)res.sBonusBuy.play();
 	        		mData_P1vsP2.score_p2 -= 15;
					mData_P1vsP2.numberRadar_2++;
					ars_obj.setStartPosition();
					if(mData_P1vsP2.numberRadar_2 == 1) {
					Ars_obj_List.remove(ars_obj);
					
					}
			} else ars_obj.setStartPosition();
			ars_obj.drawAlpha = false;
			ars_obj = null;
			break;
				
			case 3:
			Check_the_position_of_the_air_def(ars_obj);
			if(drawAirDefLine) {
				boolean add = true;
				// A row equal to any blocked y (an existing line or one row either side) is
				// refused without a charge.
				for(float pos: list_of_entrenched_positions) {
					if(y_air_def_line == pos) add = false;
				}
				if(add) {
					if((mData_P1vsP2.score_p2 - 8) < 0) {
 	        			// Выбрать другой объект для покупки
 	        			mPopup.openPopup();
 							isPopup = true;
 	        			ars_obj.setStartPosition();
 	        			ars_obj.drawAlpha = false;
 	        			ars_obj = null;
 	        			break;
 	        		}
					if(Data._sound == 1)res.sBonusBuy.play();
				mData_P1vsP2.score_p2 -= 8;
				mData_P1vsP2.numberAirDef_2++;
				ars_obj.setStartPosition();
				// The row is stored, and then it and its neighbours are blocked for later lines.
				Data_P1vsP2.yLineOfDefenseList_P2.add(y_air_def_line);
				list_of_entrenched_positions.add(y_air_def_line); // не доступны координаты где находится сама линия ПВО
				list_of_entrenched_positions.add(y_air_def_line+43); // не доступны координаты которые находяться выше линии ПВО на 43 px
				list_of_entrenched_positions.add(y_air_def_line-43); // не доступны координаты которые находяться ниже линии ПВО на 43 px
				if(mData_P1vsP2.numberAirDef_2 == 3) {
					Ars_obj_List.remove(ars_obj);
					
				}
				} else ars_obj.setStartPosition();
			}
			else ars_obj.setStartPosition();
			ars_obj.drawAlpha = false;
			ars_obj = null;
			break;
				
				case 4:
			Check_the_position_of_the_mine(ars_obj);
			// Only drawGreenCell matters here. The mine check clears it when the drop point is on
			// a ship or an existing mine, so such drops are refused.
			if(drawGreenCell) {
 	        		if((mData_P1vsP2.score_p2 - 2) < 0) {
 	        			// Выбрать другой объект для покупки
 	        			mPopup.openPopup();
 							isPopup = true;
 	        			ars_obj.setStartPosition();
 	        			ars_obj.drawAlpha = false;
 	        			ars_obj = null;
 	        			break;
 	        		}
 	        		if(Data._sound == 1)res.sBonusBuy.play();
				mData_P1vsP2.score_p2 -= 2;
				mData_P1vsP2.numberMine_2++;
				// The mine is stored as one 43x43 cell at the snapped corner.
				Rectangle mine = new Rectangle(x_mine, y_mine,43,43);
				mData_P1vsP2.minesListPlayer2.add(mine);
				ars_obj.setStartPosition();
				if(mData_P1vsP2.numberMine_2 == 5) {
					Ars_obj_List.remove(ars_obj);
					
				}
			} else ars_obj.setStartPosition();
			ars_obj.drawAlpha = false;
			ars_obj = null;
				 break;
				
				case 5: 
					
					// The radar check tests the same point against the same field as the A-bomb
					// check, so it accepts the same drops.
					Check_the_position_of_the_radar(ars_obj);
			if(drawGreen) {
				// цена покупки 110 $ 
 	        		if((mData_P1vsP2.score_p2 - 110) < 0) {
 	        			// Выбрать другой объект для покупки
 	        			mPopup.openPopup();
 							isPopup = true;
 	        			ars_obj.setStartPosition();
 	        			ars_obj.drawAlpha = false;
 	        			ars_obj = null;
 	        			break; 
 	        		} 
 	        		if(Data._sound == 1)res.sBonusBuy.play();
 	        		mData_P1vsP2.score_p2 -= 110;
					mData_P1vsP2.numberA_Bomb_2++;
					ars_obj.setStartPosition();
					if(mData_P1vsP2.numberA_Bomb_2 == 1) {
					Ars_obj_List.remove(ars_obj);
					
					}
			} else ars_obj.setStartPosition();
			ars_obj.drawAlpha = false;
			ars_obj = null;
			break;
				
			default: break;
				
			}
			 
			 
			 
			 
			// Buttons are added back after every handled drop, and this processor stays first in
			// the multiplexer.
			activateButtons();
			// Returning true stops the multiplexer from passing this touchUp on to the buttons.
			return true;
		}
		
		return false;
	}
	private void Check_the_position_of_the_ars_obj(ArsenalObjects ars_obj) {
		
		// IDs follow the ones CreateArsObj assigns: 0 bomber, 1 plane, 2 radar, 3 air defence, 4
		// mine, 5 A-bomb.
		switch (ars_obj.getID()) { // определение того, какого актера проверять на пренадлежность игровому полю
		
		case 0:
			Check_the_position_of_the_bomber(ars_obj);
			break;
			
		case 1:
			Check_the_position_of_the_plane(ars_obj);
			break;
			
		case 2:
			Check_the_position_of_the_radar(ars_obj);
			break;
			
		case 3:
			Check_the_position_of_the_air_def(ars_obj);
			break;
			
			case 4:
				Check_the_position_of_the_mine(ars_obj);
			 break;
			 
			 case 5: Check_the_position_of_the_a_bomb(ars_obj);
			 break;
			
		default: break;
			
		}
		
	}
	private void Check_the_position_of_the_bomber(ArsenalObjects bomber){
		// The bomber is tested at a point 86 px right of its left edge and at half its height,
		// against the field rectangle.
		if (PlayerField.contains(bomber.getX()+86, bomber.getY()+bomber.getHeight()/2)) {
			drawGreen = true;
		}
	}
	private void Check_the_position_of_the_plane(ArsenalObjects plane) {
		// The item's left-mid point snaps to the cell containing it. Rectangle.contains includes
		// edges, so on a shared edge the later (higher) cell wins.
		for(Rectangle cell: cellsPlayer) {
			if(cell.contains(plane.getX(), plane.getY()+plane.getHeight()/2)) {
				y_blue_line = cell.getY();
				drawBlueLine = true;
			}
		}
	}
	private void Check_the_position_of_the_radar(ArsenalObjects radar) {
		// Tests the radar's left-mid point against the field rectangle, with no snapping.
		if (PlayerField.contains(radar.getX(), radar.getY()+radar.getHeight()/2)) {
			drawGreen = true;
		}
	}
	private void Check_the_position_of_the_a_bomb(ArsenalObjects a_bomb) {
		if (PlayerField.contains(a_bomb.getX(), a_bomb.getY()+a_bomb.getHeight()/2)) {
			drawGreen = true;
		}
	}
	private void Check_the_position_of_the_air_def(ArsenalObjects air_def) {
		for(Rectangle cell: cellsPlayer) {
			if(cell.contains(air_def.getX(), air_def.getY()+air_def.getHeight()/2)) {
				y_air_def_line = cell.getY();
				// cellsPlayer has a tenth row at y 416, above PlayerField's top edge (29+387=416),
				// so a line dropped there is moved one row down to 373.
				if(y_air_def_line == 416) y_air_def_line = 373;
				drawAirDefLine = true;
			}
		}
	}
	private void Check_the_position_of_the_mine(ArsenalObjects mine) {
		// Snaps to the cell under the item, then turns the highlight red if that point lies on any
		// ship or existing mine.
		for(Rectangle cell: cellsPlayer) {
			if(cell.contains(mine.getX(), mine.getY()+mine.getHeight()/2)) {
				x_mine = cell.getX();
				y_mine = cell.getY();
				drawGreenCell = true;
			}
		}
		for(Rectangle ship: mData_P1vsP2.shipListPlayer2) {
			if(ship.contains(mine.getX(), mine.getY()+mine.getHeight()/2)) {
				drawGreenCell = false;
				drawRedCell = true;
			}
		}
		for(Rectangle m: mData_P1vsP2.minesListPlayer2) {
			if(m.contains(mine.getX(), mine.getY()+mine.getHeight()/2)) {
				drawGreenCell = false;
				drawRedCell = true;
			}
		}
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int arg0, int arg1) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	private Rectangle PlayerField;
	private ArrayList<Rectangle> cellsPlayer = new ArrayList<Rectangle>();
	
	
	/**
	 * Builds 10 columns from x 43 and 10 rows from y 29 up to 416, each 43 px. The first row is
	 * -14+43=29 because y is advanced before each cell. PlayerField covers only the lower nine
	 * rows.
	 */
	public void Creation_of_playing_field() { // создание сетки игрового поля
   		
   		cellsPlayer = new ArrayList<Rectangle>();
   		PlayerField = new Rectangle(43,29,10*43,9*43);
   		float x_cellPlayer = 43;
   		float y_cellPlayer = -14;
   		for(int i = 0; i < 10; i++) {
   			for(int j = 0; j < 10; j++) {
// создание клеток на игровом поле
   				y_cellPlayer = y_cellPlayer + 43;
   		   		Rectangle cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer, 43, 43);
   		   		cellsPlayer.add(cellPlayer);
   			}
   			x_cellPlayer = x_cellPlayer + 43;
   			y_cellPlayer = -14;
   		}
   	}
	
	 /* включает возможность взаимодействовать с кнопками */
	public void activateButtons() {
		for(int i=0; i<arrButtons.size(); i++) {
			// Buttons are added back at the end of the list, after this scene, so the original
			// order is kept.
			inputMultiplexer.addProcessor(arrButtons.get(i));
	    }
	}
	
	/* делает неактивными кнопки */
	public void deactivateButtons() {
		for(int i=0; i<arrButtons.size(); i++) {
			inputMultiplexer.removeProcessor(arrButtons.get(i));
	    }
	}
	
	private void CreateArsObj() { // создание панелей арсенала
		// The blocked defence rows are cleared together with the panel, because a reset also
		// removes the lines they came from.
		list_of_entrenched_positions.clear();
 		// A new list replaces the old one, so items removed at their limit appear again. Only
 		// items switched on in the data are created.
 		Ars_obj_List = new ArrayList<ArsenalObjects>();
   		if (mData_P1vsP2.bomber_on) { // если позиция "Бомбардировщик" активна, она создаётся
   			ArsenalObjects bomber = new ArsenalObjects(mg, 480, 350, 0); // создание бомбардировщика, указание координат и его ID
   			Ars_obj_List.add(bomber);
   		}
   		if(mData_P1vsP2.plane_on) {
   			ArsenalObjects plane = new ArsenalObjects(mg, 790, 375, 1);
   			Ars_obj_List.add(plane);
   		}
   		if(mData_P1vsP2.radar_on) {
   			ArsenalObjects radar = new ArsenalObjects(mg, 570, 210, 2);
   			Ars_obj_List.add(radar);
   		}
   		if(mData_P1vsP2.air_def_on) {
   			ArsenalObjects air_def = new ArsenalObjects(mg, 810, 185, 3);
   			Ars_obj_List.add(air_def);
   		}
   		if(mData_P1vsP2.mine_on) {
   			ArsenalObjects mine = new ArsenalObjects(mg, 845, 100, 4);
   			Ars_obj_List.add(mine);
   		}
   		if(mData_P1vsP2.a_bomb_on) {
   			ArsenalObjects a_bomb = new ArsenalObjects(mg, 570, 100, 5);
   			Ars_obj_List.add(a_bomb);
   		}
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

	@Override
	public void googleMessage(int code, String str) {
		
	}

	@Override
    public void create() {
		// Installs an end-of-transition listener that does nothing.
		mg.setEndLeaf(new IAnimationEndListener() {

			public void OnEndAnimation() {

			}
		});
        
    }
	
	@Override
	public InputMultiplexer getMultiplexer() {
		// Returns the multiplexer that the constructor installed as the input processor.
		return inputMultiplexer;
	}
	
	@Override
	public void restoreCompleted(){

	}
	
}
