/*
 * A shop scene in which the player drags items from a store panel onto their 10x10 field: plane,
 * air defense, mine, bomber, radar and A-bomb, each paid for out of mData.score. touchDown only
 * raises a flag. update, which present calls every frame, converts the pointer to 1024x600
 * coordinates, picks the item under the finger once per touch, then moves it with the finger and
 * computes the drop previews. touchUp hands the drop to the matching add_ method, which checks the
 * target cell, charges the price or opens a popup, records the placement in Data and sends the
 * item back to its store slot. While an item is dragged, the four buttons are taken out of the
 * input multiplexer and are put back on release; Coins keeps the score from scene entry so Reset,
 * Back and Settings can restore it.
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

public class BuyScene extends Scene implements InputProcessor {


	/**
	 * Left half of the game-scene background atlas region, cut out in the constructor and drawn
	 * after the paper texture.
	 */
	TextureRegion tr_BS_FON;
	private Color color;
	/**
	 * Finger position in the 1024x600 virtual space with y growing upward, recomputed from
	 * Gdx.input wherever it is needed.
	 */
	private float x_finger = 0;
	private float y_finger = 0;
	/**
	 * True from the frame update picks a plane until touchUp; the other _finger_touches_ flags
	 * follow the same pattern for their items.
	 */
	private boolean _finger_touches_the_plane = false;
	/**
	 * Result of the cell-hit test on release; add_plane buys only when this and _addPlane2 (row
	 * not yet used) are both true.
	 */
	private boolean _addPlane = false;
	private boolean _addPlane2 = false;
	private boolean _finger_touches_the_AirDefense = false;
	/**
	 * Same pair of checks for air defense: the drop lies in a field cell, and the row is not among
	 * list_of_entrenched_positions.
	 */
	boolean _addAirDefense = false;
	boolean _addAirDefense2 = false;
	private boolean _finger_touches_the_mine = false;
	private float x_texture_plane;
	private float y_texture_plane;
	/**
	 * i holds the index of the picked plane in PlanesList and its parallel coordinate lists, and j
	 * does the same for air defense; _i and _j are the loop counters used to find them.
	 */
	int _i = 0;
	int i = 0;
	int _j = 0;
	int j = 0;
	int _q = 0;
	int q = 0;
	private float x_texture_line_of_defense;
	private float y_texture_line_of_defense;
	private float x_texture_flight_patch;
	private float y_texture_flight_patch;
	private float x_texture_AirDefense;
	private float y_texture_AirDefense;
	boolean _back = false;
	boolean _play = false;


	private float x_cellPlayer;
	private float y_cellPlayer;
	private boolean isPopup = false;
	private boolean isPopup_A_Bomb = false;

	/**
	 * _finger_touch is set on touchDown; _contains turns true once an item is picked, so the hit
	 * test in update runs only once per touch.
	 */
	private boolean _finger_touch = false;
	private boolean _contains = false;

	/**
	 * Row y values where no further air defense may be bought; each purchase adds its own row and
	 * the rows 43 above and below.
	 */
	private ArrayList<Float> list_of_entrenched_positions;

	private Rectangle Plane;    //Самолет
	/**
	 * PlanesList and the x/y lists below are index-aligned; the _Start lists hold the store slot
	 * each plane returns to after a drop.
	 */
	private ArrayList<Rectangle> PlanesList;    //маска самолета
	private ArrayList<Float> x_texture_plane_list;
	private ArrayList<Float> y_texture_plane_list;
	private ArrayList<Float> x_texture_plane_list_Start;
	private ArrayList<Float> y_texture_plane_list_Start;
	public ArrayList<TextureRegion> regions_planes;
	public ArrayList<TextureRegion> regions_flight_patch; //текстуры крестиков

	private Rectangle AirDefense;    //ПВО
	private ArrayList<Rectangle> AirDefenseList;    //маска ПВО
	private ArrayList<Float> x_texture_AirDefense_list;
	private ArrayList<Float> y_texture_AirDefense_list;
	private ArrayList<Float> x_texture_AirDefense_list_Start;
	private ArrayList<Float> y_texture_AirDefense_list_Start;
	public ArrayList<TextureRegion> regions_AirDefense;
	public ArrayList<TextureRegion> regions_line_of_defense;  //текстуры линий обороны
	public ArrayList<TextureRegion> regions_mines_player;

	/**
	 * Alpha applied in present to the faded store icons of items that are used up or disabled.
	 */
	private float alpha = 0.35f;

	private Number mNumber;
	private TextureRegion textRegion;
	/**
	 * Price labels; each label's last constructor argument equals the amount the matching add_
	 * method deducts.
	 */
	private ArrayList<Cost> CostList = new ArrayList<>();
	//Игровое поле игрока
	private ArrayList<Rectangle> cellsPlayer;
	/**
	 * cellPlayer is only the scratch rectangle used while cellsPlayer is filled.
	 */
	private Rectangle cellPlayer;
	private Rectangle PlayerField;

	/**
	 * Purchases made during this visit; present compares them with each item's limit to decide
	 * which store icons fade.
	 */
	private int numberPlane = 0;
	private int numberBomber = 0;
	private int numberAirDef = 0;
	private int numberMine = 0;
	private int numberRadar = 0;
	private int numberA_Bomb = 0;
	/**
	 * Cleared at the start of every update and set by Verify_the_location_Bonus, so it is true
	 * only on frames where a dragged bonus lies over the field.
	 */
	private boolean drawGreen = false;



	private Rectangle BomberRect;
	/**
	 * Bomber draw position; it follows the finger while dragged and returns to 480,350 on release.
	 */
	private float x_Bomber = 480;
	private float y_Bomber = 350;
	private boolean _finger_touches_the_bomber = false;

	private Rectangle MineRect;
	/**
	 * Store slot of the mine; ClearMinesList and add_mine both send the draggable mine back here.
	 */
	private final int X_MINE_START = 845;
	private final int Y_MINE_START = 100;
	private int x_mine = X_MINE_START;
	private int y_mine = Y_MINE_START;

	private Rectangle RadarRect;
	/**
	 * Store slot of the radar, restored after a failed or completed drop.
	 */
	private final int X_RADAR = 570;
	private final int Y_RADAR = 210;
	private int x_radar = X_RADAR;
	private int y_radar = Y_RADAR;
	private boolean _finger_touches_the_radar = false;

	private Rectangle A_BombRect;
	/**
	 * Store slot of the A-bomb; x_a_bomb and y_a_bomb move away from it only while dragging.
	 */
	private final int X_A_BOMB = 570;
	private final int Y_A_BOMB = 100;
	public int x_a_bomb = X_A_BOMB;
	public int y_a_bomb = Y_A_BOMB;
	private boolean _finger_touches_the_a_bomb = false;

	private MyGdxGame mg;
	private Data mData;
	private Resources res;
	int Coins;


	public BuyScene(MyGdxGame scene) {
		super(scene);
		mg = scene;
		mData = mg.getData();
		res = mg.getResources();

		//создание заднего фона
		TextureAtlas.AtlasRegion region = res.textureGameSceneFon;
		// Only the left half of the atlas region is used, so the width is divided by two and the
		// full height is kept.
		int w = res.textureGameSceneFon.getRegionWidth() / 2;
		int h = res.textureGameSceneFon.getRegionHeight();
		tr_BS_FON = new TextureRegion(
				region,
				0,
				0,
				w,
				h);

		// These three calls create the plane and air-defense lists and the mine rectangle; the
		// availability checks at the end of the constructor clear or null them, so they must run
		// first.
		setStartPositionPlanes();
		setStartPositionAirDefense();
		ClearMinesList();

		// Snapshot of the score on entry; Reset, Back, Settings and the Back key copy it back into
		// mData.score, which drops the charges made in this scene.
		Coins = mData.score;
		list_of_entrenched_positions = new ArrayList<>();
		regions_line_of_defense = new ArrayList<>();

		float boomberWidth = res.textureBomberBuy.originalWidth;
		float boomberHeight = res.textureBomberBuy.originalHeight;
		BomberRect = new Rectangle(480, 320, boomberWidth, boomberHeight);

		float mineWidth = res.textureMineBuy.originalWidth;
		float mineHeight = res.textureMineBuy.originalHeight;
		MineRect = new Rectangle(X_MINE_START, Y_MINE_START, mineWidth, mineHeight);

		float radarWidth = res.textureRadar.originalWidth;
		float radarHeight = res.textureRadar.originalHeight;
		RadarRect = new Rectangle(X_RADAR, Y_RADAR, radarWidth, radarHeight);

		float a_boombWidth = res.textureA_bomb.originalWidth;
		float a_boombHeight = res.textureA_bomb.originalHeight;
		A_BombRect = new Rectangle(570, 100, a_boombWidth, a_boombHeight);

		mData.StartInitialize();

		//создание чисел
		mNumber = new Number(res.texture_AtlasScore);

		// The last argument is the price: plane 10, bomber 10, air defense 8, radar 15, mine 2,
		// A-bomb 110, matching the deductions in the add_ methods.
		Cost PlaneCost = new Cost(mg, 940, 375, 10);
		CostList.add(PlaneCost);
		Cost BomberCost = new Cost(mg, 695, 375, 10);
		CostList.add(BomberCost);
		Cost AirDefCost = new Cost(mg, 940, 190, 8);
		CostList.add(AirDefCost);
		Cost RadarCost = new Cost(mg, 660, 190, 15);
		CostList.add(RadarCost);
		Cost MineCost = new Cost(mg, 940, 93, 2);
		CostList.add(MineCost);
		Cost A_Bomb = new Cost(mg, 682, 93, 110);
		CostList.add(A_Bomb);

		//отображение кол-ва покупок
		PlaneNumber = new NumberObjects(mg, 815, 455, numberPlane);
		// Purchase counters; update repositions each one and feeds it the current count every
		// frame.
		BomberNumber = new NumberObjects(mg, 520, 455, numberBomber);
		AirDefNumber = new NumberObjects(mg, 815, 280, numberAirDef);
		RadarNumber = new NumberObjects(mg, 540, 280, numberRadar);
		A_BombNumber = new NumberObjects(mg, 550, 140, numberA_Bomb);
		MineNumber = new NumberObjects(mg, 825, 140, numberMine);

		//создание игрового поля
		Creation_of_playing_field();

		//создание полотна
		batch = new SpriteBatch();
		//передача управления вводом
		Gdx.input.setInputProcessor(this);
		// The scene is added to the multiplexer first, so it sees touches before any of the
		// buttons added later.
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);

		//всплывающее окно POPUP
		mPopup = new Popup(res.texturePopupFon, res.texturePopupText);
		//всплывающее окно POPUP_A_Bomb
		mPopup_A_Bomb = new Popup(res.texturePopupFon, res.tA_BombPopup);

		// Holds every button so present can draw them and activateButtons and deactivateButtons
		// can add them to or remove them from the multiplexer together.
		arrButtons = new ArrayList<Button>();

		//создание кнопки сброса
		buttonReset = new Button(
				res.textureReset[0],
				res.textureReset[1],
				res.sButton_0, null,
				578,
				20, -15, 0,0,0,
				new IButton() {
					@Override
					public void onTouthDown() {
					}

					// Reset refunds by restoring Coins, rebuilds all draggable items in their
					// store slots, zeroes both the local and the Data counters, then applies the
					// availability flags again.
					@Override
					public void onTouthUp() {
						//сброс начальных параметров корабликов, цена покупок и номеров
						mData.score = Coins;
						setStartPositionPlanes();
						setStartPositionAirDefense();
						ClearMinesList();
						numberPlane = 0;
						BomberRect = new Rectangle(480, 320, res.textureBomberBuy.originalWidth, res.textureBomberBuy.originalHeight);
						RadarRect = new Rectangle(570, 210, res.textureRadar.originalWidth, res.textureRadar.originalHeight);
						A_BombRect = new Rectangle(570, 100, res.textureA_bomb.originalWidth, res.textureA_bomb.originalHeight);
						numberA_Bomb = 0; mData.numberA_Bomb = 0;
						numberRadar = 0; mData.numberRadar = 0;
						numberBomber = 0; mData.numberBomber = 0;
						numberAirDef = 0;
						numberMine = 0;
						list_of_entrenched_positions = new ArrayList<>();
						regions_line_of_defense = new ArrayList<>();
						mData.StartInitialize();
						// Must come after the rectangles are rebuilt above; otherwise an item the
						// player lacks would become pickable again after a reset.
						if(!mData.bomber_on) BomberRect = null;
						if(!mData.plane_on) PlanesList.clear();
						if(!mData.radar_on) RadarRect = null;
						if(!mData.air_def_on) AirDefenseList.clear();
						if(!mData.a_bomb_on) A_BombRect = null;
						if(!mData.mine_on) MineRect = null;

					}

					@Override
					public void onTouthMoved() {

					}
				});
		arrButtons.add(buttonReset);
		inputMultiplexer.addProcessor(buttonReset);


		//создание кнопки старта PLAY
		buttonPlay = new Button(
				res.texturePlayBuy[0],
				res.texturePlayBuy[1],
				res.sButton_0, null,
				808,
				20, 0, 0,0,0,
				new IButton() {
					@Override
					public void onTouthDown() {
					}

					@Override
					public void onTouthUp() {
						// Play moves to the game scene with the score as it is, so purchases stay
						// paid.
						mg.setStartLeaf(MyGdxGame.SceneName.GameScene, 0);
					}

					@Override
					public void onTouthMoved() {

					}
				});
		arrButtons.add(buttonPlay);
		inputMultiplexer.addProcessor(buttonPlay);

		//создание кнопки BACK
		buttonBack = new Button(
				res.textureBack[0],
				res.textureBack[1],
				res.sButton_0,null,
				5,
				520, 0, 0,0,0,
				new IButton() {
					@Override
					public void onTouthDown() {
					}

					@Override
					public void onTouthUp() {
						// Back discards this visit's spending by restoring Coins, stores it
						// through setScore and sets back_after_buyScene before leaving for the
						// arrangement scene.
						mData.score = Coins;
						mData.setScore(mData.score);
						mData.back_after_buyScene = true;
						mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene, 0);
					}

					@Override
					public void onTouthMoved() {

					}
				});
		arrButtons.add(buttonBack);
		inputMultiplexer.addProcessor(buttonBack);

		//кнока перехода в Setting
		buttonSettings = new Button(res.textureSettings[0], res.textureSettings[1], res.sButton_0,null,
				585-  res.textureSettings[0].originalWidth,
				15, 0,0, 0, 0,
				new IButton() {
					@Override
					public void onTouthDown() {
					}

					@Override
					public void onTouthUp() {
						// Settings also restores the entry score before switching scenes.
						mData.score = Coins;
						mData.setScore(mData.score);
						mg.setStartLeaf(MyGdxGame.SceneName.SettingsBuyScene, 0);
					}

					@Override
					public void onTouthMoved() {

					}
				});
		arrButtons.add(buttonSettings);
		inputMultiplexer.addProcessor(buttonSettings);


		// Replaces the direct assignment made earlier; from now on input goes through the
		// multiplexer, the scene first and then the four buttons.
		Gdx.input.setInputProcessor(inputMultiplexer);

		//если бонус недоступен, то его не отрисовываем
		if(!mData.bomber_on) {
			// A null rectangle is skipped by every hit test in update, and an emptied list leaves
			// nothing to pick, so an item that is not enabled cannot be dragged or bought.
			BomberRect = null;
		}
		if(!mData.plane_on) {
			PlanesList.clear();
		}
		if(!mData.radar_on) {
			RadarRect = null;

		}
		if(!mData.air_def_on) {
			AirDefenseList.clear();
		}
		if(!mData.a_bomb_on){
			A_BombRect = null;
		}
		if(!mData.mine_on){
			MineRect = null;
		}

		mg.adsResolver.setPositionAdvt(7);
	}
	private NumberObjects PlaneNumber;
	private NumberObjects BomberNumber;
	private NumberObjects AirDefNumber;
	private NumberObjects RadarNumber;
	private NumberObjects A_BombNumber;
	private NumberObjects MineNumber;

	/**
	 * Called at the start of every present. It refreshes the counters and the score, picks an item
	 * on a new touch, then moves the picked item with the finger and updates its drop preview.
	 */
	@Override
	public void update(float deltaTime) {
		PlaneNumber.setNumber(815, 455, numberPlane);
		BomberNumber.setNumber(520, 455, numberBomber);
		AirDefNumber.setNumber(815, 280, numberAirDef);
		RadarNumber.setNumber(540, 280, numberRadar);
		A_BombNumber.setNumber(550, 140, numberA_Bomb);
		MineNumber.setNumber(825, 140, numberMine);

		drawGreen = false;

		mNumber.setNumber(mData.score, 900, 500, 0.62f, Number.AnchorMode.RIGHT);

		if (_finger_touch  && !_contains ) {

			// Maps screen pixels to the 1024x600 space with y flipped. With svX=0, svW=2048,
			// svY=0, svH=1200, a touch at (1024, 300) gives x=512 and y=600-150=450.
			x_finger = (Gdx.input.getX() - MyGdxGame.svX)  * 1024 / MyGdxGame.svW;
			y_finger = (600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);

			i = 0;
			_i = 0;
			// определение, какой самолет находится под пальцем
			for (Rectangle _plane : PlanesList) {
				// Every plane under the finger overwrites Plane and i, so when planes overlap the
				// last one in the list is dragged; each hit also calls deactivateButtons again.
				if (_plane.contains(x_finger, y_finger)) {
					_finger_touches_the_plane = true;
					Plane = _plane;
					i = _i;
					_contains = true;
					deactivateButtons();
				}
				_i++;
			}
			j = 0;
			_j = 0;
			for (Rectangle _airDef : AirDefenseList) {
				if (_airDef.contains(x_finger, y_finger)) {
					AirDefense = _airDef;
					_finger_touches_the_AirDefense = true;
					j = _j;
					_contains = true;
					deactivateButtons();
				}
				_j++;
			}
			// Unlike the other items, the mine is picked only if its flag is not already set.
			if (MineRect!=null && !_finger_touches_the_mine && MineRect.contains(x_finger,y_finger)){
				_contains = true;
				_finger_touches_the_mine = true;
				deactivateButtons();
			}

			if(BomberRect!=null && BomberRect.contains(x_finger,y_finger)) {
				_contains = true;
				_finger_touches_the_bomber = true;
				deactivateButtons();
			}
			if(RadarRect!=null && RadarRect.contains(x_finger,y_finger)) {
				_contains = true;
				_finger_touches_the_radar = true;
				deactivateButtons();
			}
			// As with the other objects, the buttons are removed from the multiplexer while the
			// A-bomb is dragged, and touchUp calls activateButtons for it.
			if(A_BombRect!=null && A_BombRect.contains(x_finger, y_finger)){
				_contains = true;
				_finger_touches_the_a_bomb = true;
				deactivateButtons();
			}
		}

		// перемещение объекта вслед за пальцем
		if (_finger_touches_the_bomber) {
			// The bomber, radar and A-bomb are centred on the finger by subtracting half the
			// texture size, cut to whole pixels; each then checks whether the field should glow
			// green.
			x_finger = (Gdx.input.getX() - MyGdxGame.svX)  * 1024 / MyGdxGame.svW;
			y_finger = (600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);

			x_Bomber = (int) (x_finger - res.textureBomberBuy.originalWidth/2);
			y_Bomber = (int) (y_finger - res.textureBomberBuy.originalHeight/2);
			BomberRect.set(x_Bomber, y_Bomber, BomberRect.getWidth(), BomberRect.getHeight());
			Verify_the_location_Bonus(BomberRect);
		}
		if (_finger_touches_the_radar) {
			x_finger = (Gdx.input.getX() - MyGdxGame.svX)  * 1024 / MyGdxGame.svW;
			y_finger = (600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);

			x_radar = (int) (x_finger - res.textureRadar.originalWidth/2);
			y_radar = (int) (y_finger - res.textureRadar.originalHeight/2);
			RadarRect.set(x_radar, y_radar, res.textureRadar.originalWidth, res.textureRadar.originalHeight);
			Verify_the_location_Bonus(RadarRect);
		}
		if (_finger_touches_the_a_bomb) {
			x_finger = (Gdx.input.getX() - MyGdxGame.svX)  * 1024 / MyGdxGame.svW;
			y_finger = (600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);

			x_a_bomb = (int) (x_finger - res.textureA_bomb.originalWidth/2);
			y_a_bomb = (int) (y_finger - res.textureA_bomb.originalHeight/2);
			A_BombRect.set(x_a_bomb, y_a_bomb, res.textureA_bomb.originalWidth, res.textureA_bomb.originalHeight);
			Verify_the_location_Bonus(A_BombRect);
		}


		// The picked plane's rectangle becomes 129x129 at the new corner, and index i of the
		// coordinate lists is updated so present draws it there.
		if (_finger_touches_the_plane) {
			x_finger = (Gdx.input.getX() - MyGdxGame.svX)  * 1024 / MyGdxGame.svW;
			y_finger = (600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);

			x_texture_plane = x_finger - res.texturePlayBuy[0].originalWidth/2;
			y_texture_plane = y_finger - res.texturePlayBuy[0].originalHeight/2;
			Plane.set(x_texture_plane, y_texture_plane, 129, 129);
			x_texture_plane_list.set(i, x_texture_plane);
			y_texture_plane_list.set(i, y_texture_plane);
			// Cleared before the check, so the flight-path preview shows only while the plane's
			// probe point lies on a cell.
			i_plane = 0;
			Verify_the_location_Plane(Plane);
		}
		if (_finger_touches_the_AirDefense) {
			x_finger = (Gdx.input.getX() - MyGdxGame.svX)  * 1024 / MyGdxGame.svW;
			y_finger = (600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);

			// Subtracting 64, about half of the 129-pixel rectangle, centres the air defense on
			// the finger.
			x_texture_AirDefense = x_finger - 64;
			y_texture_AirDefense = y_finger - 64;
			AirDefense.set(x_texture_AirDefense, y_texture_AirDefense, 129, 129);
			x_texture_AirDefense_list.set(j, x_texture_AirDefense);
			y_texture_AirDefense_list.set(j, y_texture_AirDefense);
			// Reset so the defense-line preview appears only while the probe point lies inside the
			// field.
			j_AirDefense = 0;
			Verify_the_location_AirDefense(AirDefense);
		}
		if (_finger_touches_the_mine){
			x_finger = (Gdx.input.getX() - MyGdxGame.svX)  * 1024 / MyGdxGame.svW;
			y_finger = (600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);
			// The mine's x is offset by its full width and y by half its height, so the finger
			// sits at the right edge, halfway up; the cell test uses the rectangle's lower-left
			// corner.
			x_mine = (int) (x_finger - res.textureMineBuy.originalWidth);
			y_mine = (int) (y_finger - res.textureMineBuy.originalHeight/2);
			MineRect.set(x_mine, y_mine, res.textureMineBuy.originalWidth, res.textureMineBuy.originalHeight);
			i_mine = 0;
			Verify_the_location_Mine(MineRect);
		}
	}

	/**
	 * Draws the frame after calling update, in this order: background, buttons, ships, prices,
	 * store icons, faded icons, placed items, drag previews, score, then popups on top.
	 */
	@Override
	public void present(float deltaTime) {
		update(deltaTime);
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();

		// отрисовка бумаги
		batch.draw(res.textureBumaga, res.textureBumaga.offsetX, res.textureBumaga.offsetY);
		// отрисовка заднего фона
		batch.draw(tr_BS_FON, res.textureGameSceneFon.offsetX, res.textureGameSceneFon.offsetY);

		// отрисовка "ABCD" над полем
		batch.draw(res.tABCD, 5 + res.tABCD.offsetX, 27 + res.tABCD.offsetY);


		//Рисуем значок счета
		batch.draw(res.textureBaks, 965+ res.textureBaks.offsetX, 510+ res.textureBaks.offsetY);

		for (int i = 0;i<arrButtons.size();i++){
			arrButtons.get(i).present(batch, deltaTime);
		}

		//рисуем корабли игрока
		for (int i = 0; i<mData.shipListPlayer.size(); i++){
			// Orientation comes from comparing width and height, and the size ratio picks the
			// texture: 129x43 gives 3 and texture3gor, 43x86 gives 2 and texture2ver. A ratio with
			// no case draws nothing.
			Rectangle ship = mData.shipListPlayer.get(i);
			int shipGeneralWidth;

			if (mData.shipListPlayer.get(i).getWidth() >= mData.shipListPlayer.get(i).getHeight()) {
				shipGeneralWidth = (int) (ship.getWidth() / ship.getHeight());
				switch (shipGeneralWidth) {
					case 1:
						batch.draw(res.texture1palubnii, ship.getX() + res.texture1palubnii.offsetX, ship.getY() + res.texture1palubnii.offsetY);
						break;
					case 2:
						batch.draw(res.texture2gor, ship.getX() + res.texture2gor.offsetX, ship.getY() + res.texture2gor.offsetY);
						break;
					case 3:
						batch.draw(res.texture3gor, ship.getX() + res.texture3gor.offsetX, ship.getY() + res.texture3gor.offsetY);
						break;
					case 4:
						batch.draw(res.texture4gor, ship.getX() + res.texture4gor.offsetX, ship.getY() + res.texture4gor.offsetY);
						break;
				}
			}
			if (mData.shipListPlayer.get(i).getWidth() < mData.shipListPlayer.get(i).getHeight()) {
				shipGeneralWidth = (int) (ship.getHeight() / ship.getWidth());
				switch (shipGeneralWidth) {
					case 2:
						batch.draw(res.texture2ver, ship.getX() + res.texture2ver.offsetX, ship.getY() + res.texture2ver.offsetY);
						break;
					case 3:
						batch.draw(res.texture3ver, ship.getX() + res.texture3ver.offsetX, ship.getY() + res.texture3ver.offsetY);
						break;
					case 4:
						batch.draw(res.texture4ver, ship.getX() + res.texture4ver.offsetX, ship.getY() + res.texture4ver.offsetY);
						break;

				}
			}

		}

		// отрисовка "Сost" обозначения цены покупок
		for(int i=0; i<CostList.size(); i++)
			CostList.get(i).present(batch, deltaTime);



		// Flight-path preview on the row found by Verify_the_location_Plane, shown only while a
		// plane is dragged.
		if (i_plane == 1 && _finger_touches_the_plane) {
			batch.draw(res.textureFlightPath, x_texture_flight_patch + res.textureFlightPath.offsetX, y_texture_flight_patch + res.textureFlightPath.offsetY);
		}
		// While the first plane is dragged, its store icon stays visible at full alpha so the slot
		// does not look empty.
		if(numberPlane==0 && _finger_touches_the_plane) {

			batch.draw(res.texturePlaneBuy, 790+ res.texturePlaneBuy.offsetX, 375+ res.texturePlaneBuy.offsetY);
		}
		if(numberAirDef<=1 && _finger_touches_the_AirDefense) {

			batch.draw(res.textureAirDefense, 810+ res.textureAirDefense.offsetX, 185+ res.textureAirDefense.offsetY);
		}

		// отрисовка кол-ва покупок
		PlaneNumber.present(batch, deltaTime);
		BomberNumber.present(batch, deltaTime);
		AirDefNumber.present(batch, deltaTime);
		RadarNumber.present(batch, deltaTime);
		A_BombNumber.present(batch, deltaTime);
		MineNumber.present(batch, deltaTime);


		if(numberBomber==0 && _finger_touches_the_bomber) {
			batch.draw(res.textureBomberBuy, 480+ res.textureBomberBuy.offsetX, 350+ res.textureBomberBuy.offsetY);
		}

		// Green field highlight for a bonus that would be accepted if dropped now.
		if (drawGreen){
			batch.draw(res.textureGreenBuy, 43+ res.textureGreenBuy.offsetX, 29+ res.textureGreenBuy.offsetY);
		}
		// The draggable bomber is drawn at its current drag position while it is enabled and fewer
		// than two have been bought.
		if(numberBomber<=1 && mData.bomber_on) {
			batch.draw(res.textureBomberBuy,x_Bomber+ res.textureBomberBuy.offsetX, y_Bomber+ res.textureBomberBuy.offsetY);
		}
		if ((numberMine<=3) && _finger_touches_the_mine){
			batch.draw(res.textureMineBuy,845+ res.textureMineBuy.offsetX, 100 + res.textureMineBuy.offsetY);
		}
		if(numberRadar<=0 && mData.radar_on) {
			batch.draw(res.textureRadar, x_radar + res.textureRadar.offsetX, y_radar + res.textureRadar.offsetY);
		}
		if(numberA_Bomb==0 && mData.a_bomb_on){
			batch.draw(res.textureA_bomb, x_a_bomb + res.textureA_bomb.offsetX, y_a_bomb + res.textureA_bomb.offsetY);
		}





		// Everything from here up to where alpha is reset to 1 is drawn at 0.35 alpha, which marks
		// store slots that are used up or disabled.
		color = batch.getColor();
		color.a = alpha;
		batch.setColor(color);

		if (numberBomber>=1 && _finger_touches_the_bomber) {
			batch.draw(res.textureBomberBuy,480+ res.textureBomberBuy.offsetX, 350 + res.textureBomberBuy.offsetY);
		}
		// Two bombers bought, or bombers disabled, leaves a faded icon in the slot; the following
		// blocks use each item's own limit (radar 1, plane 2, air defense 3, mine 5).
		if(numberBomber==2 || !mData.bomber_on) {
			batch.draw(res.textureBomberBuy,480+ res.textureBomberBuy.offsetX, 350+ res.textureBomberBuy.offsetY);
		}
		if (numberRadar>=0 && _finger_touches_the_radar){
			batch.draw(res.textureRadar,570+ res.textureRadar.offsetX, 210+ res.textureRadar.offsetY);
		}
		if(numberRadar==1 || !mData.radar_on) {
			batch.draw(res.textureRadar,570+ res.textureRadar.offsetX, 210+ res.textureRadar.offsetY);
		}
		if ((numberA_Bomb>=0) || _finger_touches_the_a_bomb || !mData.a_bomb_on){
			batch.draw(res.textureA_bomb,570+ res.textureA_bomb.offsetX, 100+ res.textureA_bomb.offsetY);
		}
		if(numberPlane>=1 && _finger_touches_the_plane) {
			batch.draw(res.texturePlaneBuy, 790+ res.texturePlaneBuy.offsetX, 375+ res.texturePlaneBuy.offsetY);
		}
		if(numberPlane==2 || !mData.plane_on) {
			batch.draw(res.texturePlaneBuy, 790+ res.texturePlaneBuy.offsetX, 375+ res.texturePlaneBuy.offsetY);
		}
		if(numberAirDef>=2 && _finger_touches_the_AirDefense) {
			batch.draw(res.textureAirDefense, 810+ res.textureAirDefense.offsetX, 185+ res.textureAirDefense.offsetY);
		}
		if(numberAirDef==3 || !mData.air_def_on) {
			batch.draw(res.textureAirDefense, 810+ res.textureAirDefense.offsetX, 185+ res.textureAirDefense.offsetY);
		}

		if (numberMine==4 && _finger_touches_the_mine){
			batch.draw(res.textureMineBuy,845+ res.textureMineBuy.offsetX, 100+ res.textureMineBuy.offsetY);
		}
		if(numberMine==5 || !mData.mine_on) {
			batch.draw(res.textureMineBuy,845+ res.textureMineBuy.offsetX, 100+ res.textureMineBuy.offsetY);
		}


		// Alpha goes back to 1 so the placed items and previews below draw opaque.
		color.a = 1.0f;
		batch.setColor(color);

		//Прорисовка флайпатча
		for (int i=0;i<mData.yFlightPathList.size();i++){
			// Bought flight paths are full-width strips that start at the field's left edge x=43,
			// one per stored row y.
			batch.draw(res.textureFlightPath, 43+ res.textureFlightPath.offsetX, mData.yFlightPathList.get(i)+ res.textureFlightPath.offsetY);
		}


		//прорисовка самолетов
		if (mData.plane_on) {
			// Planes still on sale or being dragged are drawn from the parallel coordinate lists,
			// which shrink as planes are sold out.
			for (int i = 0; i < x_texture_plane_list.size(); i++) {
				batch.draw(res.texturePlaneBuy, x_texture_plane_list.get(i)+ res.texturePlaneBuy.offsetX, y_texture_plane_list.get(i)+ res.texturePlaneBuy.offsetY);
			}
		}

		//Прорисовка проекции мины на ячейку

		if (i_mine == 1 && _finger_touches_the_mine){
			// The cell preview uses the plain texture when the cell is free and the false texture
			// when a ship deck or a bought mine already occupies it.
			if (i_mine2 ==0){
				batch.draw(res.textureCell,x_projection_mines + res.textureCell.offsetX, y_projection_mines + res.textureCell.offsetY);
			}
			if (i_mine2 ==1){
				batch.draw(res.textureCellfalse,x_projection_mines + res.textureCellfalse.offsetX, y_projection_mines + res.textureCellfalse.offsetY);
			}

		}
		//Прорисовка купленных мин
		for (int i = 0;i< mData.xTexturesMinePlayer.size();i++){
			// Bought mines are drawn both before and after the draggable mine, so the second pass
			// keeps them on top of it.
			batch.draw(res.textureMina, mData.xTexturesMinePlayer.get(i)+ res.textureMina.offsetX,mData.yTexturesMinePlayer.get(i)+ res.textureMina.offsetY);
		}
		if (numberMine<=4&& mData.mine_on) {
			batch.draw(res.textureMineBuy, x_mine + res.textureMineBuy.offsetX, y_mine+ res.textureMineBuy.offsetY);
		}
		//Повторная прорисовка купленных мин
		for (int i = 0; i< mData.xTexturesMinePlayer.size(); i++){
			batch.draw(res.textureMina,  mData.xTexturesMinePlayer.get(i)+ res.textureMina.offsetX, mData.yTexturesMinePlayer.get(i)+ res.textureMina.offsetY);
		}



		// Defense-line preview, shown only when the dragged air defense's probe point lies on a
		// cell inside PlayerField.
		if (j_AirDefense == 1 && _finger_touches_the_AirDefense) {
			batch.draw(res.textureLineOfDefense,x_texture_line_of_defense+ res.textureLineOfDefense.offsetX,y_texture_line_of_defense+ res.textureLineOfDefense.offsetY);
		}

		// Bought defense lines span the field from x=43, one per stored row y.
		for (int i = 0; i< mData.yLineOfDefenseList.size();i++){
			batch.draw(res.textureLineOfDefense,43+ res.textureLineOfDefense.offsetX,mData.yLineOfDefenseList.get(i)+ res.textureLineOfDefense.offsetY);
		}

		if (mData.air_def_on) {
			for (int i = 0; i < x_texture_AirDefense_list.size(); i++) {
				batch.draw(res.textureAirDefense, x_texture_AirDefense_list.get(i)+ res.textureAirDefense.offsetX, y_texture_AirDefense_list.get(i)+ res.textureAirDefense.offsetY);
			}
		}

        mNumber.present(batch, deltaTime);

        // The dark backdrop is stretched to the full 1024x600 screen whenever either popup is
        // open.
        if (isPopup || isPopup_A_Bomb) {
            batch.draw(res.tBlack_back, 0+ res.tBlack_back.offsetX, 0+ res.tBlack_back.offsetY,
                    res.tBlack_back.getRegionWidth()/2, res.tBlack_back.getRegionHeight()/2, 1024, 600, 1, 1, 0);
        }

		// Popups come last so they cover everything else; each presumably draws nothing while
		// closed, as it is called unconditionally.
		mPopup.present(batch, deltaTime);
		mPopup_A_Bomb.present(batch, deltaTime);

		batch.end();
	}

	//создание игрового поля игрока
	public void Creation_of_playing_field() {
		// Cells are 43x43 and added column by column, so the cell at column c and row r sits at
		// index c*10+r. The first cell is at (43, 29) and the last at (430, 416). PlayerField
		// spans x 43 to 473 and y 29 to 416.
		cellsPlayer = new ArrayList<>();
		PlayerField = new Rectangle(43, 29, 430, 387);

		// пРедустановка осей Х и У для рисования первой иконки игрового поля
		x_cellPlayer = 43; y_cellPlayer = -14;

		// y starts at -14 and is raised by 43 before each cell, so the first row lands on y=29; y
		// is set back to -14 after each column.
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				y_cellPlayer += 43;
				cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer, 43, 43);
				cellsPlayer.add(cellPlayer);
			}
			x_cellPlayer += 43;
			y_cellPlayer = -14;
		}
	}
	SpriteBatch batch;
	private Popup mPopup;
	private Popup mPopup_A_Bomb;
	InputMultiplexer inputMultiplexer;


	//контроль касаний
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {


		// The position is read from Gdx.input, not from the screenX and screenY arguments, and is
		// mapped like the coordinates in update.
		x_finger = (Gdx.input.getX() - MyGdxGame.svX)  * 1024 / MyGdxGame.svW;
		y_finger = (600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);

		_finger_touch = true;

		// Returning false lets the multiplexer pass the touch on to the buttons when they are
		// active.
		return false;
	}

	/**
	 * When the popup is open the release only closes it; otherwise it clears the touch flags,
	 * finishes the drag of the first picked item in a fixed order and restores the buttons.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		x_finger = (Gdx.input.getX() - MyGdxGame.svX)  * 1024 / MyGdxGame.svW;
		y_finger = (600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);



		if (isPopup) {
			mPopup.closePopup();
			isPopup = false;

		} else {
			_finger_touch = false;
			_contains = false;
			// Only one item is picked per touch in practice, but the else-if chain still lets just
			// one add_ method run per release; returning true stops the multiplexer from passing
			// the event on.
			if (_finger_touches_the_bomber){
				_finger_touches_the_bomber = false;
				add_bomber();
				activateButtons();
				return true;
			}
			else  if (_finger_touches_the_radar){
				_finger_touches_the_radar = false;
				add_radar();
				activateButtons();
				return true;
			}
			else  if (_finger_touches_the_a_bomb){
				_finger_touches_the_a_bomb = false;
				add_a_bomb();
				activateButtons();
				return true;
			}
			else  if (_finger_touches_the_plane) {
				_finger_touches_the_plane = false;
				add_plane();
				activateButtons();
				return true;
			}
			else if (_finger_touches_the_AirDefense) {
				_finger_touches_the_AirDefense = false;
				add_air_def();
				activateButtons();
				return true;
			}
			else if (_finger_touches_the_mine) {
				_finger_touches_the_mine = false;
				add_mine();
				activateButtons();
				return true;
			}
		}

		return false;
	}

	//прорисовка маски бонуса при вхождении его в игровое поле
	private void Verify_the_location_Bonus(Rectangle Bomber) {
		// Tests one point, the left edge halfway up the rectangle. A bomber at (100, 200) with
		// height 60 probes (100, 230), which lies inside PlayerField.
		if (PlayerField.contains(Bomber.getX(), Bomber.getY() + Bomber.getHeight()/2)) {
			drawGreen = true;
		}
	}

	//определяет положение линии полета самолета при нахождении его координат в игровом поле
	int i_plane;
	/**
	 * Uses the plane position fields rather than the parameter, probing 64 pixels above the bottom
	 * edge; on a hit, the preview row is set to the field's left edge and the cell's y.
	 */
	private void Verify_the_location_Plane(Rectangle _plane) {

		for (Rectangle _cell : cellsPlayer) {
			if (_cell.contains(x_texture_plane, y_texture_plane+64 )) {
				x_texture_flight_patch = 43;
				y_texture_flight_patch = _cell.getY();
				i_plane = 1;
			}
		}
	}

	//проверяет выставлен самолет в игровом поле или нет
	private void Verify_the_location_Plane_TouchUP(Rectangle _plane) {

		// Counts the cells containing the probe point instead of stopping at the first, so a point
		// on a border shared by two cells still reads as inside.
		int p=0;
		for (Rectangle _cell : cellsPlayer) {
			if (_cell.contains(x_texture_plane, y_texture_plane+64 )) {
				p++;
			}
		}
		if (p>0)  _addPlane = true;
		if (p==0) _addPlane = false;

	}

	//проверяет позиции полета самолета уже выставленные игроком
	private void Сheck_whether_the_position_is_free(Rectangle _plane) {
		// Each bought flight row is treated as a 430x43 strip across the field; a row at y=115
		// covers 115 to 158, so a probe at y=130 blocks the purchase.
		int p = 0;
		for (Float pos: mData.yFlightPathList){
			Rectangle _pos = new Rectangle(43, pos, 430, 43);
			if (_pos.contains(x_texture_plane, y_texture_plane+64)){
				p++;
			}
		}
		if (p>0)  _addPlane2 = false;
		if (p==0) _addPlane2 = true;

	}

	//определяет положение линии обороны при нахождении ПВО в игровом поле
	private void Verify_the_location_AirDefense(Rectangle _airDefense) {
		// Requires the probe point to lie in both a cell and PlayerField; on a hit it sets the
		// preview line to the cell's row and raises j_AirDefense for present.
		for (Rectangle _cell : cellsPlayer) {
			if (_cell.contains(_airDefense.getX(), _airDefense.getY() + 64) && PlayerField.contains(_airDefense.getX(), _airDefense.getY() + 64)) {
				x_texture_line_of_defense = 43;
				y_texture_line_of_defense = _cell.getY();
				j_AirDefense = 1;
			}
		}
	}

	//Запоминает координаты АД линии обороны игрока
	int j_AirDefense;
	/**
	 * Row y of the cell the air defense was dropped on; Сheck_whether_the_position_is_free_AD
	 * compares it with the blocked rows, so it must be set first.
	 */
	float y_pos_AD;
	private void Verify_the_location_AirDefense_TouchUP(Rectangle _airDefense) {
		int p = 0;
		for (Rectangle _cell : cellsPlayer) {

			//проверка ячейки игрового поля в которой находится линия обороны + проверка, находится ли оборона в поле
			if (_cell.contains(_airDefense.getX(), _airDefense.getY() + 64) && PlayerField.contains(_airDefense.getX(), _airDefense.getY() + 64)) {
				y_pos_AD = _cell.getY();
				p++;
			}
		}
		if (p>0)  _addAirDefense = true;
		if (p==0) _addAirDefense = false;
	}

	//проверка, куплена ли для данной позиции линия обороны
	private void Сheck_whether_the_position_is_free_AD(Rectangle _airDefense) {
		// The Float from the list is unboxed and compared numerically. After one defense at row
		// 158, rows 115, 158 and 201 are blocked.
		int p = 0;
		//проверяет есть ли y_pos_AD в массиве list_of_entrenched_positions
		for (Float y_pos: list_of_entrenched_positions){
			if (y_pos == y_pos_AD) {
				p++;
			}
		}
		if (p>0)  _addAirDefense2 = false;
		if (p==0) _addAirDefense2 = true;
	}

	//определяет проекцию мины на ячейку при нахождении его координат в игровом поле
	int i_mine;
	int i_mine2;
	float x_projection_mines; float y_projection_mines;
	/**
	 * Probes the mine's lower-left corner and stores that cell for the preview; ships and bought
	 * mines are tested at a point 10 pixels inside the cell, and i_mine2 becomes 1 if either
	 * occupies it.
	 */
	private void Verify_the_location_Mine(Rectangle _mine) {
		for (Rectangle _cell : cellsPlayer) {
			if (_cell.contains(_mine.getX(), _mine.getY())) {
				i_mine = 1;
				x_projection_mines = _cell.getX();
				y_projection_mines = _cell.getY();
				i_mine2 = 0;
				//проверка есть ли палуба в ячейке с курсором
				for (Rectangle _ship : mData.shipListPlayer) {
					if (_ship.contains(_cell.getX()+10, _cell.getY()+10)) {
						i_mine2 = 1;
					}
				}
				//Проверка куплена ли мина в ячейке с курсором
				for (Rectangle m : mData.minesListPlayer) {
					if (m.contains(_cell.getX() + 10, _cell.getY() + 10)) {
						i_mine2 = 1;
					}
				}
			}
		}
	}
	private float x_addMine;
	private float y_addMine;
	boolean addMine;
	Rectangle MinePlayer;
	Rectangle addMinePlayer;
	/**
	 * The same checks as the preview, run once on release: iM starts at 1 (reject) and drops to 0
	 * only for a cell with no deck and no bought mine, whose corner is kept in x_addMine and
	 * y_addMine.
	 */
	private void Verify_the_location_Mine_TouchUP(Rectangle _mine) {
		int iM = 1;
		for (Rectangle _cell : cellsPlayer) {
			//проверка попадания координат X и Y мины в ячейку игрового поля
			if (_cell.contains(_mine.getX(), _mine.getY())) {
				iM = 0;
				x_addMine = _cell.getX();
				y_addMine = _cell.getY();

				//проверка есть ли палуба в ячейке с курсором
			for (Rectangle _ship : mData.shipListPlayer) {
				if (_ship.contains(_cell.getX()+10, _cell.getY()+10)) {
					iM = 1;
				}
			}
				//Проверка куплена ли мина в ячейке курсора
				for (Rectangle m : mData.minesListPlayer) {
					if (m.contains(_cell.getX()+10, _cell.getY()+10)) {
						iM = 1;
					}
				}
			}
		}
		if (iM==0)  addMine = true;
		if (iM==1) addMine = false;


	}

	private void setStartPositionPlanes () {
		PlanesList = new ArrayList<>();
		x_texture_plane_list = new ArrayList<>();
		y_texture_plane_list = new ArrayList<>();
		x_texture_plane_list_Start = new ArrayList<>();
		y_texture_plane_list_Start = new ArrayList<>();
		regions_planes = new ArrayList<>();
		// Only one plane entry is ever created, in the store slot at 790,375; add_plane removes it
		// after the second purchase.
		x_texture_plane = 790;
		y_texture_plane = 375;
		Plane = new Rectangle(x_texture_plane,y_texture_plane, 129, 129);
		x_texture_plane_list.add(x_texture_plane);
		y_texture_plane_list.add(y_texture_plane);
		x_texture_plane_list_Start.add(x_texture_plane);
		y_texture_plane_list_Start.add(y_texture_plane);
		PlanesList.add(Plane);
		textRegion = new TextureRegion(res.texturePlaneBuy);
		regions_planes.add(textRegion);

		// Flight-path textures also start empty here, so Reset clears them along with the planes.
		regions_flight_patch = new ArrayList<>();
	}

	private void setStartPositionAirDefense () {
		AirDefenseList = new ArrayList<>();
		x_texture_AirDefense_list = new ArrayList<>();
		y_texture_AirDefense_list = new ArrayList<>();
		x_texture_AirDefense_list_Start = new ArrayList<>();
		y_texture_AirDefense_list_Start = new ArrayList<>();
		regions_AirDefense = new ArrayList<>();
		// One air-defense entry in the store slot at 810,185; it is reused for up to three
		// purchases.
		x_texture_AirDefense = 810;
		y_texture_AirDefense = 185;
		AirDefense = new Rectangle(x_texture_AirDefense, y_texture_AirDefense, 129, 129);
		x_texture_AirDefense_list.add(x_texture_AirDefense);
		y_texture_AirDefense_list.add(y_texture_AirDefense);
		x_texture_AirDefense_list_Start.add(x_texture_AirDefense);
		y_texture_AirDefense_list_Start.add(y_texture_AirDefense);
		AirDefenseList.add(AirDefense);
		textRegion = new TextureRegion(res.textureAirDefense);
		regions_AirDefense.add(textRegion);
	}

	private void ClearMinesList() {
		// The mine lists live in Data and are replaced by new empty lists, so mines bought earlier
		// are dropped along with any other reference to the old lists.
		mData.minesListPlayer = new ArrayList<>();
		mData.xTexturesMinePlayer = new ArrayList<>();
		mData.yTexturesMinePlayer = new ArrayList<>();
		x_mine = X_MINE_START;
		y_mine = Y_MINE_START;
		// The draggable mine is rebuilt even if the mine was disabled; the constructor and Reset
		// null it afterwards in that case.
		MineRect = new Rectangle(X_MINE_START, Y_MINE_START, res.textureMineBuy.originalWidth, res.textureMineBuy.originalHeight);
	}

	/**
	 * Accepts the drop only if the bonus lies over the field; the price is taken first and given
	 * back if the score went negative.
	 */
	private void add_bomber() {
		Verify_the_location_Bonus(BomberRect);	//определяет возможность вставки в игровом поле
		if (drawGreen) {				//если возможно вставить
			// With a score of 7, subtracting 10 gives -3, so the popup opens and 10 is added back,
			// leaving 7.
			mData.score -= 10;
			if (mData.score >= 0) {		// если можно оплатить покупку
				if (mData._sound == 1){
					res.sBonusBuy.play();
				}
				numberBomber++;
				mData.numberBomber++;
				x_Bomber = 480;
				y_Bomber = 350;
				// After the first purchase the bomber returns to its slot and stays pickable;
				// after the second its rectangle is nulled, which ends further picking.
				if (numberBomber == 1) {
					BomberRect.set(x_Bomber, y_Bomber, BomberRect.getWidth(), BomberRect.getHeight());
				} else {
					BomberRect = null;
				}
			} else {
				mPopup.openPopup();
				isPopup = true;

				mData.score += 10;

				x_Bomber = 480;
				y_Bomber = 350;
				BomberRect.set(x_Bomber, y_Bomber, BomberRect.getWidth(), BomberRect.getHeight());
			}
		} else {
			// Dropped outside the field: nothing is charged and the bomber goes back to its slot.
			x_Bomber = 480;
			y_Bomber = 350;
			BomberRect.set(x_Bomber, y_Bomber, BomberRect.getWidth(), BomberRect.getHeight());
		}
		// Runs on every path, including the refunded and rejected ones.
		mData.setScore(mData.score);

	}

	/**
	 * Buys a flight row for the plane at index i. Both checks run on the plane's final position,
	 * and y_texture_flight_patch still holds the row from the last preview in update.
	 */
	private void add_plane() {

		Verify_the_location_Plane_TouchUP(Plane);	//определяет возможность вставки  в игровом поле
		Сheck_whether_the_position_is_free(Plane);//проверяет позиции полета самолета уже выставленные игроком

		if (_addPlane && _addPlane2) { // если возможно и тот и тот вариант вызываем вставку в массив и отрисовку

			mData.score -= 10;

			if (mData.score >= 0) { 	// если можно оплатить покупку
				if (mData._sound == 1){
					res.sBonusBuy.play();
				}

				// The row is stored in Data, where present draws it and the flight-row check in
				// Сheck_whether_the_position_is_free reads it to block the same row.
				mData.yFlightPathList.add(y_texture_flight_patch);
				textRegion = new TextureRegion(res.textureFlightPath);
				regions_flight_patch.add(textRegion);

				numberPlane++;
				// The first purchase sends the plane back to its slot. The second removes index i
				// from every parallel list, which empties them because they hold a single entry,
				// so no plane can be picked any more.
				if (numberPlane == 1) {
					Plane.set(x_texture_plane_list_Start.get(i), y_texture_plane_list_Start.get(i), 129, 129);
					PlanesList.set(i, Plane);
					x_texture_plane_list.set(i, x_texture_plane_list_Start.get(i));
					y_texture_plane_list.set(i, y_texture_plane_list_Start.get(i));
				} else {
					regions_planes.remove(i);
					x_texture_plane_list.remove(i);
					y_texture_plane_list.remove(i);
					x_texture_plane_list_Start.remove(i);
					y_texture_plane_list_Start.remove(i);
					PlanesList.remove(i);

				}
			} else {  // если нельзя оплатить покупку
				// Not enough money: the charge is refunded and the plane goes back to its starting
				// slot.
				mPopup.openPopup();
				isPopup = true;

				mData.score += 10;

				Plane.set(x_texture_plane_list_Start.get(i), y_texture_plane_list_Start.get(i), 129, 129);
				PlanesList.set(i, Plane);
				x_texture_plane_list.set(i, x_texture_plane_list_Start.get(i));
				y_texture_plane_list.set(i, y_texture_plane_list_Start.get(i));

			}

			mData.setScore(mData.score);
		}
		// This is the exact complement of the purchase condition, so a drop off the field or onto
		// a used row just returns the plane.
		if(!_addPlane || !_addPlane2) {
			Plane.set(x_texture_plane_list_Start.get(i), y_texture_plane_list_Start.get(i), 129, 129);
			PlanesList.set(i, Plane);
			x_texture_plane_list.set(i, x_texture_plane_list_Start.get(i));
			y_texture_plane_list.set(i, y_texture_plane_list_Start.get(i));
		}
	}

	private void add_radar() {
		Verify_the_location_Bonus(RadarRect);	//определяет возможность вставки в игровом поле
		if (drawGreen) {				//если возможно вставить
			// Same charge-then-check pattern as the bomber with a price of 15; the radar can be
			// bought only once, after which its rectangle is null.
			mData.score -= 15;
			if (mData.score >= 0) {		// если можно оплатить покупку
				if (mData._sound == 1){
					res.sBonusBuy.play();
				}
				numberRadar++;
				mData.numberRadar++;
				x_radar = X_RADAR;
				y_radar = Y_RADAR;
				if (numberRadar > 0) {
					RadarRect = null;
				}
			} else {
				mPopup.openPopup();
				isPopup = true;

				mData.score += 15;

				x_radar = X_RADAR;
				y_radar = Y_RADAR;
				RadarRect.set(X_RADAR, Y_RADAR, RadarRect.getWidth(), RadarRect.getHeight());
			}
		} else {
			x_radar = X_RADAR;
			y_radar = Y_RADAR;
			RadarRect.set(X_RADAR, Y_RADAR, RadarRect.getWidth(), RadarRect.getHeight());
		}
		mData.setScore(mData.score);

	}
	private void add_air_def() {
		// Runs the preview check again so y_texture_line_of_defense reflects the final drop
		// position, then the cell check and the blocked-row check.
		Verify_the_location_AirDefense(AirDefense);	//определяет возможность вставки  в игровом поле
		Verify_the_location_AirDefense_TouchUP(AirDefense);
		Сheck_whether_the_position_is_free_AD(AirDefense);

		if (_addAirDefense && _addAirDefense2) {	// если возможно и тот и тот вариант вызываем вставку в массив и отрисовку

			mData.score -= 8;
			if (mData.score >= 0) {		// если можно оплатить покупку
				if (mData._sound == 1){
					res.sBonusBuy.play();
				}
				mData.yLineOfDefenseList.add(y_texture_line_of_defense);
				textRegion = new TextureRegion(res.textureLineOfDefense);
				regions_line_of_defense.add(textRegion);

				// The bought row and its two neighbours, 43 above and below, are blocked, so
				// defense lines are always at least two rows apart.
				list_of_entrenched_positions.add(y_texture_line_of_defense);

				//заключивание позиции под окопами
				list_of_entrenched_positions.add(y_texture_line_of_defense + 43);
				list_of_entrenched_positions.add(y_texture_line_of_defense - 43);

				numberAirDef++;
				// The first two purchases send the air defense back to its slot; the third removes
				// entry j from every list, so at most three can be bought.
				if (numberAirDef<=2) {
					AirDefense.set(x_texture_AirDefense_list_Start.get(j), y_texture_AirDefense_list_Start.get(j), 129, 129);
					AirDefenseList.set(j, AirDefense);
					x_texture_AirDefense_list.set(j, x_texture_AirDefense_list_Start.get(j));
					y_texture_AirDefense_list.set(j, y_texture_AirDefense_list_Start.get(j));
				} else {
					regions_AirDefense.remove(j);
					x_texture_AirDefense_list.remove(j);
					y_texture_AirDefense_list.remove(j);
					x_texture_AirDefense_list_Start.remove(j);
					y_texture_AirDefense_list_Start.remove(j);
					AirDefenseList.remove(j);
				}
			} else {
				mPopup.openPopup();
				isPopup = true;

				mData.score += 8;

				AirDefense.set(x_texture_AirDefense_list_Start.get(j), y_texture_AirDefense_list_Start.get(j), 129, 129);
				AirDefenseList.set(j, AirDefense);
				x_texture_AirDefense_list.set(j, x_texture_AirDefense_list_Start.get(j));
				y_texture_AirDefense_list.set(j, y_texture_AirDefense_list_Start.get(j));

			}
			mData.setScore(mData.score);

		}
		// A rejected drop returns the air defense to its slot without a charge.
		if (!_addAirDefense || !_addAirDefense2 ) {
			AirDefense.set(x_texture_AirDefense_list_Start.get(j), y_texture_AirDefense_list_Start.get(j), 129, 129);
			AirDefenseList.set(j, AirDefense);
			x_texture_AirDefense_list.set(j, x_texture_AirDefense_list_Start.get(j));
			y_texture_AirDefense_list.set(j, y_texture_AirDefense_list_Start.get(j));
		}


	}

	public void add_a_bomb() {
		Verify_the_location_Bonus(A_BombRect);	//определяет возможность вставки в игровом поле
		if (drawGreen) {				//если возможно вставить
			// Price 110, single purchase: on success the rectangle is nulled so the A-bomb can no
			// longer be picked.
			mData.score -= 110;
			if (mData.score >= 0) {		// если можно оплатить покупку
				if (mData._sound == 1){
					res.sBonusBuy.play();
				}
				numberA_Bomb++;
				mData.numberA_Bomb++;
				x_a_bomb = X_A_BOMB;
				y_a_bomb = Y_A_BOMB;
				A_BombRect = null;
			} else {
				mPopup.openPopup();
				isPopup = true;
                mData.score += 110;
				x_a_bomb = X_A_BOMB;
				y_a_bomb = Y_A_BOMB;
				A_BombRect.set(X_A_BOMB, Y_A_BOMB, A_BombRect.getWidth(), A_BombRect.getHeight());
			}

		} else {
			x_a_bomb = X_A_BOMB;
			y_a_bomb = Y_A_BOMB;
			A_BombRect.set(X_A_BOMB, Y_A_BOMB, A_BombRect.getWidth(), A_BombRect.getHeight());
		}
		mData.setScore(mData.score);
	}

	private void add_mine() {
		// The limit is five mines; reaching it nulls the draggable mine, and later drops are
		// ignored.
		if (numberMine == 5) {
			MineRect = null;
		} else {
			Verify_the_location_Mine_TouchUP(MineRect);
			// addMine holds the result of Verify_the_location_Mine_TouchUP above; the new mine is
			// a 43x43 rectangle at the cell's corner, added to all four Data lists together.
			if (addMine){

				mData.score -= 2;
				if (mData.score >= 0) {		// если можно оплатить покупку
					if (mData._sound == 1){
						res.sBonusBuy.play();
					}

					addMinePlayer = new Rectangle (x_addMine, y_addMine, 43, 43);
					mData.minesListPlayer.add(addMinePlayer);
					mData.xTexturesMinePlayer.add(x_addMine);
					mData.yTexturesMinePlayer.add(y_addMine);
					textRegion = new TextureRegion(res.textureMina);
					mData.regions_mines_player.add(textRegion);

					numberMine++;

				}else {
					mPopup.openPopup();
					isPopup = true;

					mData.score += 2;

				}
				mData.setScore(mData.score);

				// After the fifth purchase the method returns early with the mine nulled, so it is
				// not sent back to its slot.
				if (numberMine == 5){
					MineRect = null;
					return;
				}
			}
			// A rejected or refunded drop, and each of the first four purchases, return the mine
			// to its store slot.
			x_mine = X_MINE_START;
			y_mine = Y_MINE_START;
			MineRect.set(X_MINE_START, Y_MINE_START, res.textureMineBuy.originalWidth, res.textureMineBuy.originalHeight);

		}
	}
	private ArrayList<Button> arrButtons;

	private Button buttonReset;
	private Button buttonPlay;
	private Button buttonBack;
	private Button buttonSettings;

	/**
	 * Adds all buttons back after the scene's own entry, keeping the order scene first, buttons
	 * after; touchUp calls it only after a drag that went through deactivateButtons, so the
	 * buttons are not added twice.
	 */
	public void activateButtons() {
		for (int i = 0; i<arrButtons.size(); i++){
			inputMultiplexer.addProcessor(arrButtons.get(i));
		}
	}
	/**
	 * Called on every hit in update; removing a processor the multiplexer no longer holds has no
	 * effect.
	 */
	public void deactivateButtons() {
		for (int i = 0; i<arrButtons.size(); i++){
			inputMultiplexer.removeProcessor(arrButtons.get(i));
		}
	}

	@Override
	public void create() {
		// Registers an end-of-animation listener that does nothing.
		mg.setEndLeaf(new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {


			}
		});
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// Only the sprite batch is created by this scene, so it is the only thing released here.
		batch.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// The Back key first closes the A-bomb popup, then the normal popup, and only then leaves
		// the scene with the same refund steps as the Back button.
		if (keycode == Input.Keys.BACK) {
			if(isPopup_A_Bomb){
				mPopup_A_Bomb.closePopup();
				isPopup_A_Bomb = false;
			} else if (isPopup){
				mPopup.closePopup();
				isPopup = false;
			} else{
				mData.score = Coins;
				mData.setScore(mData.score);
				mData.back_after_buyScene = true;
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
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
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
	public void read(String dataStr) {

	}

	@Override
	public void setItem(int item) {

	}

	@Override
	public void send(String dataStr) {

	}

	@Override
	public void googleMessage(int msg, String txt) {

	}

	/**
	 * Exposes the multiplexer that holds this scene and its active buttons.
	 */
	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

	@Override
	public void restoreCompleted() {

	}

}
