/*
 * Runs a two-player sea battle on one screen, with Player1's 10×10 field on the left and Player2's
 * on the right. Every plain shot, mine, torpedo, bombing and atomic strike ends up in ShootRight
 * or ShootLeft, which clear per-cell flags and start animations. The turn lives in static flags
 * (shoot_right, shoot_left and the two arrow flags) that animation-end callbacks hand back or pass
 * on, so a turn changes only when an animation finishes. Static methods let other game objects
 * queue torpedo hits, bombings, radar sweeps and popups, which update then acts on frame by frame.
 * present calls update first and draws everything in one batch, and ten ships sunk on either field
 * ends the match.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.AnimatedFrame.AnimationMode;
import com.jalnoza.seabattle.MyGdxGame.SceneName;

import java.util.ArrayList;

/**
 * Acts as its own InputProcessor and is the first processor in its own InputMultiplexer, which
 * getMultiplexer hands out; every touch is mapped to a 1024×600 virtual screen with y pointing up
 * before any hit test.
 */
public class Game_Player1vsPlayer2_Scene  extends Scene implements InputProcessor{
	
	private MyGdxGame mg;
	private  Resources res;
	private  Data mData;
	private Data_P1vsP2 mData_P1vsP2;
	
	private Atomic_boom_p1vsp2 atomic_boom;
	private Atomic_bomber_P1 atomic_bomber_p1;
	private Atomic_area_right atomic_area_right;
	private Atomic_bomber_P2 atomic_bomber_p2;
	private Atomic_area_left atomic_area_left;
	
	SpriteBatch batch;
	private Pricel pricel;
	InputMultiplexer inputMultiplexer;
	
	/**
	 * Public and static so other objects can read the pause state; while true, update does nothing
	 * and both touchDown and touchUp are ignored.
	 */
	public static boolean isPopupPause = false;
	private static Popup mPopup_air_def;
	/**
	 * True while mPopup_air_def is open; it blocks touchDown, and the next touchUp or BACK key
	 * closes the popup instead of shooting.
	 */
	private static boolean isPopup;
	private PopupPause mPopupPause;
	
	/**
	 * Set by Open_Popup; while true, update adds frame time to TimePopup and closes the popup once
	 * 4 seconds have passed.
	 */
	private static boolean timerPopup = false;
	
	/**
	 * One flag per cell of cellsPlayer2, in the same index order: true while the cell can still be
	 * shot, false once it has been hit, missed or cleared around a sunk ship.
	 */
	private static boolean[] bool2 = new boolean[100];
	/**
	 * Same as bool2, for the cells of cellsPlayer1.
	 */
	private static boolean[] bool1 = new boolean[100];
	/**
	 * True while Player1 may fire at the right field; a landed shot clears it so no second shot
	 * can be taken before an animation callback gives the turn back or passes it on. shoot_left
	 * does the same for Player2 and the left field.
	 */
	public static boolean shoot_right = true;
	public static boolean shoot_left = false;
	/**
	 * Only choose which turn arrow present draws; they change together with the shoot flags but
	 * stay set while those are cleared during an animation.
	 */
	public static boolean  Player1_shoot_right = true;
	public static boolean  Player2_shoot_left = false;
	
	/**
	 * Set from outside by Check_position_torpedo and consumed on the next update, which fires the
	 * torpedo shot at x_torp, y_torp; both directions share the one coordinate pair.
	 */
	private static boolean shoot_right_torpedo = false;
	private static boolean shoot_left_torpedo = false;
	private static float x_torp;
	private static float y_torp;
	/**
	 * While true, update skips finger tracking, radar, bombing and torpedo handling, and touchUp
	 * fires no shot.
	 */
	public static boolean isArea = false;
	
	/**
	 * анимация uбитого кораблика
	 */
	private AnimatedFrame mAnimExplosion;
	private AnimatedFrame mAnimMimo;
	private AnimatedFrame mAnimMineExplosion;
	private AnimatedFrame mAnimMineExplosion_duplicate;
	
	/**
	 * Draw positions for the matching animations, each set just before its animation starts.
	 */
	private float x_explosion;
	private float y_explosion;
	private float x_mimo;
	private float y_mimo;
	private float x_mine_explosion;
	private float y_mine_explosion;
	private float x_mine_explosion_duplicate;
	private float y_mine_explosion_duplicate;
	
	private BonusPanel_Left bonus_panel_left;
	private BonusPanel_right bonus_panel_right;
	
	/**
	 * Touch point in virtual coordinates; x_finger_shot and y_finger_shot hold the same point as
	 * ints for the shot taken on release.
	 */
	private float x_finger;
	private float y_finger;
	private int x_finger_shot;
	private int y_finger_shot;
	
	private AnimatedFrame mAnimBombing_1;
	private AnimatedFrame mAnimBombing_2;
	private AnimatedFrame mAnimBombing_3;
	private AnimatedFrame mAnimBombing_4;
	private AnimatedFrame mAnimBombing_5;
	
	private float x_bombing_1;
	private float y_bombing_1;
	private float x_bombing_2;
	private float y_bombing_2;
	private float x_bombing_3;
	private float y_bombing_3;
	private float x_bombing_4;
	private float y_bombing_4;
	private float x_bombing_5;
	private float y_bombing_5;
	
	/**
	 * Static hand-off from RandomBombing; update turns it into _timerBombing on the next frame in
	 * which no bonus panel is open.
	 */
	private static boolean _StartAnimBombing = false;
	/**
	 * The five cells a bombing hits, in drop order; StartAnimBombing_1 to _5 read indices 0 to 4,
	 * so it must hold five cells before the timer passes 1.5 seconds.
	 */
	private static ArrayList<Rectangle> ShotList = new ArrayList<Rectangle>();
	
	/**
	 * Set when the radar animation ends; update keeps it on for 1.5 seconds, present highlights
	 * RadarList meanwhile, and then _num decides who gets the turn.
	 */
	private static boolean timerRadar = false;
	
	/**
	 * Seconds since the bombing timer started; update resets it to 0 on every frame the timer is
	 * off.
	 */
	private float TimeBombing;
	/**
	 * Set by StartAnimExplosion when any bomb of the current run hits a ship; the fifth drop reads
	 * and clears it to decide who shoots next.
	 */
	private boolean _bombing_ok;
	
	/**
	 * Area of the current radar sweep, 129 by 129, that is three cells each way, set by
	 * Start_Radar.
	 */
	private static Rectangle RadarRect = null;
	/**
	 * клетки полей игроков
	 */
	private static ArrayList<Rectangle> cellsPlayer1;
	/**
	 * Both lists hold 100 cells of 43 by 43 built column by column, so index = column × 10 + row;
	 * bool1 and bool2 use the same indices.
	 */
	private static ArrayList<Rectangle> cellsPlayer2;
	
	/**
	 * Set by ShootRight (p1) or ShootLeft (p2) whenever a shot hits a ship cell; atomic_boom_p1
	 * and atomic_boom_p2 clear them, fire, and read them to decide whether the striker keeps the
	 * turn.
	 */
	private boolean atomic_boom_ok_p1;
	private boolean atomic_boom_ok_p2;
	
	private boolean start_anim_explosion = false;
	private boolean start_anim_mine_explosion = false;
	private boolean start_anim_mine_explosion_duplicate = false;
	private boolean start_anim_mimo = false;
		
	private Sprite sArrowLeft;
	private Sprite sArrowRight;
	
	private boolean playSoundPlane = false;
	private boolean playSoundPlaneCrash= false;
	
	boolean _back = false;
	private boolean _finger_touches = false;
	 
	/**
	 * флаги отрисовки кораблей (потопленные или открытые в конце игры)
	 */
	private boolean boolShip2[]= new boolean [10];
	/**
	 * Indexed like shipListPlayer1 and shipListPlayer2, so there is room for ten ships per player.
	 */
	private boolean boolShip1[]= new boolean [10];
		
	/**
	 * Last ship found by ShipContains; Check_or_killed and KillShip read it straight afterwards,
	 * so ShipContains must run first for the same cell.
	 */
	private Rectangle ship = null;
	/**
	 * Hit markers drawn every frame; StartAnimExplosion adds one 43 by 43 rectangle for each ship
	 * cell hit.
	 */
	private ArrayList<Rectangle> woundedList = new ArrayList<Rectangle>();
	/**
	 * Cells drawn with the miss marker: plain misses once their animation ends, cells hit by
	 * bombs, torpedoes or atomic strikes, and the water around a sunk ship.
	 */
	private ArrayList<Rectangle> mimoList = new ArrayList<Rectangle>();
	
	/**
	 * Runs the bombing timeline in update; the fifth drop's callback turns it off again.
	 */
	private boolean _timerBombing = false;
	private boolean start_bombing_1 = false;
	private boolean start_bombing_2 = false;
	private boolean start_bombing_3 = false;
	private boolean start_bombing_4 = false;
	private boolean start_bombing_5 = false;
	
	/**
	 * One-shot guards so each of the five drops starts once per bombing; the fifth drop's callback
	 * re-arms all five.
	 */
	private boolean once_bombing_1 = true;
	private boolean once_bombing_2 = true;
	private boolean once_bombing_3 = true;
	private boolean once_bombing_4 = true;
	private boolean once_bombing_5 = true;
	
	/**
	 * Ships sunk on Player1's left field and on Player2's right field; either reaching 10 ends the
	 * match in update.
	 */
	private int number_ships_killed_left = 0;
	private int number_ships_killed_right = 0;
	
	/**
	 * Lets the win sound, scores and counters run once, although update sees the count of 10 on
	 * every later frame.
	 */
	private boolean _addCoins = true;
	/**
	 * After a win, TimeWin counts up, and at 5 seconds update starts the final scene.
	 */
	private boolean timerWin = false;
	private float TimeWin = 0;
	private float TimeRadar = 0;
	private static AnimatedFrame mAnimRadar;
	private ArrayList<Rectangle> RadarList = new ArrayList<Rectangle>();
	/**
	 * Makes Find_cells_radar run only on the first frame of a radar display.
	 */
	private boolean once_start_radar = true;
	private static boolean start_anim_radar;
	private static float x_anim_radar;
	private static float y_anim_radar;
	/**
	 * Field a radar sweep or bombing is aimed at, 1 for Player1's left field and 2 for Player2's
	 * right; static so Start_Radar and RandomBombing can set it.
	 */
	private static int _num;
	private float TimePopup = 0;
	/**
	 * Plays the bomber roar once per bombing; the fifth drop's callback re-arms it.
	 */
	private boolean once_roaring = true;
	
	/**
	 * Sets up a new round: each atomic area gets its bomber, both bombers share atomic_boom, the
	 * grids are built, Player2's placed ships are moved onto the right field, and the first turn
	 * goes to Player1 unless Player2 won the previous round.
	 */
	public Game_Player1vsPlayer2_Scene (MyGdxGame scene)
	{
		super(scene);
		mg = scene;
		res = mg.getResources();
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();
				
		atomic_boom = new Atomic_boom_p1vsp2(mg, this);
		atomic_bomber_p1 = new Atomic_bomber_P1(mg, atomic_boom);
		atomic_area_right = new Atomic_area_right(mg, atomic_bomber_p1);
		atomic_bomber_p2 = new Atomic_bomber_P2(mg, atomic_boom);
		atomic_area_left = new Atomic_area_left(mg, atomic_bomber_p2);
		
		batch = new SpriteBatch();		
		mPopup_air_def = new Popup(res.texturePopupFon,res. tAirDefPopup);
		pricel = new Pricel(mg);
		
		// The scene is set as input processor at once and then replaced by the multiplexer, which
		// holds the scene and is also passed to PopupPause.
		Gdx.input.setInputProcessor(this);
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		
		// Yes closes the pause popup and goes to the menu scene; No only resumes the round.
		mPopupPause = new PopupPause(res, inputMultiplexer, new IPopup() {
			@Override
			public void onYes() {
				if (isPopupPause) {
					mPopupPause.closePopup();
					isPopupPause = false;
				}
				mg.setStartLeaf(SceneName.MenuScene, 0);
			}

			@Override
			public void onNo() {
				if (isPopupPause)
					setPauseOff();
			}
		});
		
		Gdx.input.setInputProcessor(inputMultiplexer);
		
		// Resets the static cell and ship flags and rebuilds both grids, so each new scene starts
		// with an untouched board.
		Creation_of_playing_fields();
		Arrangement_of_ships_Player2();
		
		// Both arrows use the same texture at the same spot; the left one is turned 180 degrees
		// about its centre so it points the other way.
		sArrowLeft = new Sprite(res.tArrowGreen);
		sArrowLeft.setOrigin(sArrowLeft.getWidth() / 2, sArrowLeft.getHeight() / 2);
		sArrowLeft.rotate(180f);
		sArrowLeft.setPosition(485f + res.tArrowGreen.offsetX, 180f + res.tArrowGreen.offsetY);
		
		sArrowRight = new Sprite(res.tArrowGreen);
		sArrowRight.setPosition(485f + res.tArrowGreen.offsetX, 180f + res.tArrowGreen.offsetY);
	
		mAnimExplosion = new AnimatedFrame(res.textureAtlasBoom); 
		mAnimExplosion.setAnimation(9, AnimationMode.LOOP, 1, null);
		
		mAnimMimo = new AnimatedFrame(res.textureAtlasMimo);
		mAnimMimo.setAnimation(9, AnimationMode.LOOP, 1, null);
		
		mAnimMineExplosion = new AnimatedFrame(res.textureAtlasMineExpl);
		mAnimMineExplosion_duplicate = new AnimatedFrame(res.textureAtlasMineExpl);
		
		bonus_panel_left = new BonusPanel_Left(mg, atomic_area_right, this);
		bonus_panel_right = new BonusPanel_right(mg, atomic_area_left, this);
		
		mAnimBombing_1 = new AnimatedFrame(res.tBombing);
		mAnimBombing_2 = new AnimatedFrame(res.tBombing);
		mAnimBombing_3 = new AnimatedFrame(res.tBombing);
		mAnimBombing_4 = new AnimatedFrame(res.tBombing);
		mAnimBombing_5 = new AnimatedFrame(res.tBombing);
		
		mAnimRadar = new AnimatedFrame(res.tAnimRadar);
		
		// With no result from a previous round (both flags false) or a Player1 win, Player1
		// starts; a Player2 win lets Player2 start. Classic mode always uses ad slot 7, otherwise
		// the slot follows the shooter.
		if (!mData_P1vsP2._winP1 && !mData_P1vsP2._winP2 || (mData_P1vsP2._winP1))
		{
			shoot_right = true;
			shoot_left = false;
			Player1_shoot_right = true;
	    	Player2_shoot_left = false;
	    	
	    	if (mData.classic) mg.adsResolver.setPositionAdvt(7); else setPositionADS(true);
		}
		else if (mData_P1vsP2._winP2)
		{
			shoot_right = false;
			shoot_left = true;
			Player1_shoot_right = false;
	    	Player2_shoot_left = true;
	    	
	    	if (mData.classic) mg.adsResolver.setPositionAdvt(7); else setPositionADS(false);
		}
			
		// The win flags were read just above and are cleared here, so they are set again only when
		// this round ends.
		number_ships_killed_left = 0;
    	number_ships_killed_right = 0;
		
		mData_P1vsP2._winP1 = false;
    	mData_P1vsP2._winP2 = false;
	}

	/**
	 * Per-frame logic, skipped entirely while paused: closes the timed popup, checks for the end
	 * of the match, follows the finger, and, while no bonus panel is open, steps the radar
	 * display, the bombing timeline and queued torpedo shots.
	 */
	@Override
	public void update(float deltaTime) 
	{
		if (!isPopupPause)
		{
			if (timerPopup == true)TimePopup+=deltaTime;
			if(timerPopup == true && TimePopup>=4)
			{
				 timerPopup = false;
				 TimePopup = 0;
				 ClosePopup();
			}
			
			/*********************** окончание игры *************************/
			
			if (number_ships_killed_left == 10)
			{
				// Ten ships sunk on Player1's field means Player2 won: all of Player2's ships are
				// shown, shooting stops for both, and Player2 gets 80 points to Player1's 50.
				for(int i = 0; i<boolShip2.length;i++)
				{
					boolShip2[i] = true;
				}
				
				shoot_left = false;
				shoot_right = false;
				
				if (_addCoins)
				{
					_addCoins = false;
					
					if (Data._sound == 1)
						res.sWin.play();
					
					timerWin = true;
					mData_P1vsP2._winP1 = false;
					mData_P1vsP2._winP2 = true;
					mData_P1vsP2.score_p2 += 80;
					mData_P1vsP2.score_p1 += 50;
					mData_P1vsP2.winnerP2++;
					mData_P1vsP2.battlesP1vsP2++;
				}
			}
			
			// Mirror case: ten ships sunk on Player2's field is a Player1 win, so Player1's ships
			// are shown and Player1 gets 80 points to Player2's 50.
			if (number_ships_killed_right == 10)
			{
				for(int i = 0; i<boolShip1.length;i++)
				{
					boolShip1[i] = true;
				}
				
				shoot_left = false;
				shoot_right = false;
				
				if (_addCoins)
				{
					_addCoins = false;
					
					if (Data._sound == 1)
						res.sWin.play();
					
					timerWin = true;
					mData_P1vsP2._winP1 = true;
					mData_P1vsP2._winP2 = false;
					mData_P1vsP2.score_p1 += 80;
					mData_P1vsP2.score_p2 += 50;
					mData_P1vsP2.winnerP1++;
					mData_P1vsP2.battlesP1vsP2++;
				}
			}
			
			if (timerWin)
				TimeWin+=deltaTime;
			
			// TimeWin only grows after a win, so the final scene starts 5 seconds after the
			// winning shot.
			if (TimeWin>=5)
			{
				mg.setStartLeaf(SceneName.P1vsP2FinalScene,0);
			}
				
			if (!isArea)
			{
				if (_finger_touches)
				{
					// Maps the screen touch to the 1024×600 virtual screen and flips y to grow
					// upward; for example, with svX 0 and svW 2048 a touch at x 1000 lands at 500,
					// and with svY 0 and svH 1200 a touch at y 300 lands at 600 − 150 = 450.
					x_finger = (Gdx.input.getX() - mg.svX) * 1024 / mg.svW;
					y_finger = 600 - (Gdx.input.getY() - mg.svY) * 600 / mg.svH;
					
					if (shoot_right)
						bonus_panel_left.touchMoved(x_finger, y_finger);
					
					if (shoot_left)
						bonus_panel_right.touchMoved(x_finger, y_finger);
				}
				
				// Radar, bombing and torpedo steps wait while either bonus panel is open, and
				// their timers stand still meanwhile.
				if (!bonus_panel_left.panel_active && !bonus_panel_right.panel_active)
				{
					// Find_cells_radar runs once, on the first frame of the display; after 1.5
					// seconds the highlight ends and _num hands out the turn, 1 to Player1 and 2
					// to Player2.
					if (timerRadar)
					{
						if (once_start_radar)
						{
							once_start_radar = false;
							Find_cells_radar(RadarRect);
						}
					}
					
					if (timerRadar)
						TimeRadar+=deltaTime;
						
					if (timerRadar && TimeRadar>=1.5)
					{
						timerRadar = false;
						once_start_radar = true;
						TimeRadar = 0;
						
						switch (_num) 
						{
							case 1:
								shoot_right  = true;
								Player1_shoot_right = true;
								Player2_shoot_left = false;
								setPositionADS(true);
								break;

							case 2:
								shoot_left = true;
								Player1_shoot_right = false;
								Player2_shoot_left = true;
								setPositionADS(false);
								break;
						}
					}
					
					// The static request from RandomBombing becomes the instance timer here,
					// because the drop methods use instance fields.
					if (_StartAnimBombing)
					{
						_StartAnimBombing = false;
						
						_timerBombing = true;
					}
					
					if (_timerBombing)
					TimeBombing+=deltaTime;
					else TimeBombing = 0;
					
					if (_timerBombing && once_roaring && Data._sound == 1)
					{
						once_roaring = false;
						res.sRoaring.play();
					}
					
					// The five drops start at 1.5, 1.65, 1.8, 1.95 and 2.1 seconds, 0.15 s apart,
					// each guarded by its once flag.
					if (_timerBombing && TimeBombing>1.5 && once_bombing_1)
					{
						once_bombing_1 = false;
						StartAnimBombing_1();
					}
					
					if (_timerBombing && TimeBombing>1.65 && once_bombing_2)
					{
						once_bombing_2 = false;
						StartAnimBombing_2();
					}
					
					if (_timerBombing && TimeBombing>1.8 && once_bombing_3)
					{
						once_bombing_3 = false;
						StartAnimBombing_3();
					}
					
					if (_timerBombing && TimeBombing>1.95 && once_bombing_4)
					{
						once_bombing_4 = false;
						StartAnimBombing_4();
					}
					
					if (_timerBombing && TimeBombing>2.1 && once_bombing_5)
					{
						once_bombing_5 = false;
						StartAnimBombing_5();
					}
					
					// A queued torpedo hit is fired with the torpedo flag, so a miss is marked at
					// once without the miss animation.
					if (shoot_right_torpedo)
					{
						shoot_right_torpedo = false;
						ShootRight(x_torp,y_torp, false, true, false, false);
					}
					
					if (shoot_left_torpedo)
					{
						shoot_left_torpedo = false;
						ShootLeft(x_torp,y_torp, false, true, false, false);
					}
					
					// While a finger is down, pricel.draw gets the opponent's cells and the finger
					// point, unless the shooter's atomic area is enabled.
					if (_finger_touches){
						if (shoot_right && !atomic_area_right.enable)
							pricel.draw(cellsPlayer2, x_finger , y_finger, true);
						
						if (shoot_left && !atomic_area_left.enable)
							pricel.draw (cellsPlayer1, x_finger , y_finger, false);
					}
				}
			}
		}
	}

	/**
	 * Draws one frame after calling update: background, turn arrow, shown ships, hit and miss
	 * markers, running animations, radar, bonus panels, atomic strike layers and popups, all in
	 * one batch.
	 */
	@Override
	public void present(float deltaTime)
	{
		update (deltaTime);
	
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();

		batch.draw(res.textureBumaga, 0f + res.textureBumaga.offsetX, 0f + res.textureBumaga.offsetY);
		batch.draw(res.textureGameSceneFon, 0f + res.textureGameSceneFon.offsetX, 0f + res.textureGameSceneFon.offsetY);
		batch.draw(res.tABCD, 5f + res.tABCD.offsetX, 27f + res.tABCD.offsetY);
		batch.draw(res.tABCD, 992f + res.tABCD.offsetX, 27f + res.tABCD.offsetY);
		batch.draw(res.textureP1, 80f + res.textureP1.offsetX, 185f + res.textureP1.offsetY);
		batch.draw(res.textureP2, 596f + res.textureP2.offsetX, 185f + res.textureP2.offsetY);

		if (Player1_shoot_right)		// стрелка
			sArrowRight.draw(batch);
		if (Player2_shoot_left)			// стрелка
			sArrowLeft.draw(batch);

		// отрисовка открытых кораблей Player2
		int decks;
		// A ship is drawn only once sunk or revealed at the end; the longer side divided by 43
		// gives the deck count, and width greater than height picks the horizontal texture. For
		// example, a 129 by 43 ship is horizontal with 3 decks, so texture3gor is used; a 43 by 43
		// ship goes to the vertical branch, where one deck uses the same texture.
		for (int i = 0; i < mData_P1vsP2.shipListPlayer2.size(); i++)
			if (boolShip2[i])
			{
				float x = mData_P1vsP2.shipListPlayer2.get(i).getX();
				float y = mData_P1vsP2.shipListPlayer2.get(i).getY();
				if (mData_P1vsP2.shipListPlayer2.get(i).getWidth() > mData_P1vsP2.shipListPlayer2.get(i).getHeight())
				{
					decks = (int) (mData_P1vsP2.shipListPlayer2.get(i).getWidth() / 43);
					switch (decks) 
					{
						case 1: 
							batch.draw(res.texture1palubnii, res.texture1palubnii.offsetX + x, res.texture1palubnii.offsetY + y);
							break;
							
						case 2: 
							batch.draw(res.texture2gor, res.texture2gor.offsetX + x, res.texture2gor.offsetY + y);
							break;
							
						case 3: 	
							batch.draw(res.texture3gor, res.texture3gor.offsetX + x, res.texture3gor.offsetY + y);
							break;
							
						case 4: 	
							batch.draw(res.texture4gor, res.texture4gor.offsetX + x, res.texture4gor.offsetY + y);
							break;
					}
				}
				else
				{
					decks = (int) (mData_P1vsP2.shipListPlayer2.get(i).getHeight() / 43);
					switch (decks) 
					{
						case 1:
							batch.draw(res.texture1palubnii, res.texture1palubnii.offsetX + x, res.texture1palubnii.offsetY + y);
						break;

						case 2: 
							batch.draw(res.texture2ver, res.texture2ver.offsetX + x, res.texture2ver.offsetY + y);
							break;

						case 3: 
							batch.draw(res.texture3ver, res.texture3ver.offsetX + x, res.texture3ver.offsetY + y);
							break;

						case 4: 
							batch.draw(res.texture4ver, res.texture4ver.offsetX + x, res.texture4ver.offsetY + y);
							break;
					}
				}
			}

		// отрисовка открытых кораблей Player1
		for (int i = 0; i < mData_P1vsP2.shipListPlayer1.size(); i++)
			if (boolShip1[i])
			{
				float x = mData_P1vsP2.shipListPlayer1.get(i).getX();
				float y = mData_P1vsP2.shipListPlayer1.get(i).getY();
				if (mData_P1vsP2.shipListPlayer1.get(i).getWidth() > mData_P1vsP2.shipListPlayer1.get(i).getHeight())
				{
					decks = (int) (mData_P1vsP2.shipListPlayer1.get(i).getWidth() / 43);
					switch (decks) 
					{
						case 1: 
							batch.draw(res.texture1palubnii, res.texture1palubnii.offsetX + x, res.texture1palubnii.offsetY + y);
							break;
						case 2: 
							batch.draw(res.texture2gor, res.texture2gor.offsetX + x, res.texture2gor.offsetY + y);
							break;
						case 3: 	
							batch.draw(res.texture3gor, res.texture3gor.offsetX + x, res.texture3gor.offsetY + y);
							break;
						case 4: 	
							batch.draw(res.texture4gor,res. texture4gor.offsetX + x, res.texture4gor.offsetY + y);
							break;
					}
				}
				else
				{
					decks = (int) (mData_P1vsP2.shipListPlayer1.get(i).getHeight() / 43);
					switch (decks) 
					{
						case 1:
							batch.draw(res.texture1palubnii, res.texture1palubnii.offsetX + x, res.texture1palubnii.offsetY + y);
							break;

						case 2: 
							batch.draw(res.texture2ver, res.texture2ver.offsetX + x, res.texture2ver.offsetY + y);
							break;

						case 3: 
							batch.draw(res.texture3ver, res.texture3ver.offsetX + x, res.texture3ver.offsetY + y);
							break;

						case 4: 
							batch.draw(res.texture4ver, res.texture4ver.offsetX + x, res.texture4ver.offsetY + y);
							break;
					}
				}
			}

		for (int i= 0; i<woundedList.size();i++)
		{
			batch.draw(res.textureRanen, woundedList.get(i).getX() + res.textureRanen.offsetX, woundedList.get(i).getY() + res.textureRanen.offsetY);
		}

		for (int i= 0; i<mimoList.size();i++)
		{
			batch.draw(res.textureMimo, mimoList.get(i).getX() + res.textureMimo.offsetX, mimoList.get(i).getY() + res.textureMimo.offsetY);
		}

		if (start_anim_explosion)
		{
			batch.draw(mAnimExplosion.getKeyFrame(deltaTime), x_explosion + mAnimExplosion.getOffsetX(), y_explosion + mAnimExplosion.getOffsetY());
		}
		
		if (start_anim_mimo)
		{
			batch.draw(mAnimMimo.getKeyFrame(deltaTime), x_mimo + mAnimMimo.getOffsetX(), y_mimo + mAnimMimo.getOffsetY());
		}
		
		if (start_anim_mine_explosion)
		{
			batch.draw(mAnimMineExplosion.getKeyFrame(deltaTime), x_mine_explosion + mAnimMineExplosion.getOffsetX(), y_mine_explosion + mAnimMineExplosion.getOffsetY());
		}
		
		if (start_anim_mine_explosion_duplicate)
		{
			batch.draw(mAnimMineExplosion_duplicate.getKeyFrame(deltaTime), x_mine_explosion_duplicate + mAnimMineExplosion_duplicate.getOffsetX(), y_mine_explosion_duplicate+ mAnimMineExplosion_duplicate.getOffsetY());
		}
		
		if (start_bombing_1)
		{
			batch.draw(mAnimBombing_1.getKeyFrame(deltaTime), x_bombing_1+ mAnimBombing_1.getOffsetX(), y_bombing_1+ mAnimBombing_1.getOffsetY()); 
		}
		
		if (start_bombing_2)
		{
			batch.draw(mAnimBombing_2.getKeyFrame(deltaTime), x_bombing_2+ mAnimBombing_2.getOffsetX(), y_bombing_2+ mAnimBombing_2.getOffsetY());
		}
		
		if (start_bombing_3)
		{
			batch.draw(mAnimBombing_3.getKeyFrame(deltaTime), x_bombing_3+ mAnimBombing_3.getOffsetX(), y_bombing_3+ mAnimBombing_3.getOffsetY());
		}
		
		if (start_bombing_4)
		{
			batch.draw(mAnimBombing_4.getKeyFrame(deltaTime), x_bombing_4+ mAnimBombing_4.getOffsetX(), y_bombing_4+ mAnimBombing_4.getOffsetY());
		}
		
		if (start_bombing_5)
		{
			batch.draw(mAnimBombing_5.getKeyFrame(deltaTime), x_bombing_5+ mAnimBombing_5.getOffsetX(), y_bombing_5+ mAnimBombing_5.getOffsetY());
		}
		
		// Highlighted cells show only while timerRadar is on, which starts after the radar
		// animation ends.
		if (timerRadar)
		{
			for (int i= 0; i<RadarList.size();i++)
			{
				batch.draw(res.textureCell, RadarList.get(i).getX() + res.textureCell.offsetX, RadarList.get(i).getY() + res.textureCell.offsetY);
			}
		}
		
		if (start_anim_radar)
		{
			batch.draw(res.tRadarGreen, x_anim_radar + res.tRadarGreen.offsetX, y_anim_radar + res.tRadarGreen.offsetY);
			batch.draw(mAnimRadar.getKeyFrame(deltaTime), x_anim_radar+ mAnimRadar.getOffsetX(), y_anim_radar + mAnimRadar.getOffsetY());
		}

		// With exactly one bomber flying, the bonus panels are drawn before the atomic layers so
		// the plane covers them; with none flying they are drawn after; with both flying they are
		// not drawn.
		if (!mData.classic)
			if(Atomic_bomber_P1.active && !Atomic_bomber_P2.active
				|| 	!Atomic_bomber_P1.active && Atomic_bomber_P2.active){
				
				bonus_panel_left.present(batch, deltaTime, mg.getCamera());
				bonus_panel_right.present(batch, deltaTime, mg.getCamera());
			}
		
		pricel.present(batch, deltaTime);

		atomic_area_right.present(batch, deltaTime);
		atomic_bomber_p1.present(batch, deltaTime);

		atomic_area_left.present(batch, deltaTime);
		atomic_bomber_p2.present(batch, deltaTime);

		atomic_boom.present(batch, deltaTime);
		
		if (!mData.classic)
			if(!Atomic_bomber_P1.active && !Atomic_bomber_P2.active){
				bonus_panel_left.present(batch, deltaTime, mg.getCamera());
				bonus_panel_right.present(batch, deltaTime, mg.getCamera());
			}
		
		// A dark 1024 by 600 layer sits under any open popup.
		if (isPopupPause || isPopup)
			batch.draw(res.tBlack_back, 0f + res.tBlack_back.offsetX, 0f + res.tBlack_back.offsetY, res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2, 1024f , 600f , 1f, 1f, 0f);
		
		mPopupPause.present(batch, deltaTime);
		mPopup_air_def.present(batch, deltaTime);
		
		batch.end();
	}
	
	/**
	 * Starts a touch unless a popup is open or a bomber is flying: stores the finger and, outside
	 * classic mode, passes it to the current shooter's atomic area and bonus panel. Returning
	 * false lets later processors in the multiplexer see the event as well.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) 
	{
		if (!isPopupPause && !isPopup)
		if (!Atomic_bomber_P1.active && !Atomic_bomber_P2.active)
		{
			_finger_touches = true;
			x_finger = (Gdx.input.getX() - mg.svX) * 1024 / mg.svW;
			y_finger = 600 - (Gdx.input.getY() - mg.svY) *600 / mg.svH;
			
			if (shoot_right)
			if (!mData.classic)
				atomic_area_right.touchDown(x_finger, y_finger);	
			
			if (shoot_right && !mData.classic)
				bonus_panel_left.touchDown(x_finger,y_finger);
			
			if (shoot_left)
			if (!mData.classic){
				atomic_area_left.touchDown(x_finger, y_finger);	
				bonus_panel_right.touchDown(x_finger,y_finger);}
		}
			
		return false;
	}
	
	/**
	 * Ends a touch: with the air-defence popup open it only closes it; otherwise it passes the
	 * release to the shooter's bonus panel and, when no panel is open and isArea is off, fires at
	 * the release point unless an atomic area is enabled, then hands the release to that shooter's
	 * atomic area.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) 
	{
		if (!isPopupPause)
		if (!Atomic_bomber_P1.active && !Atomic_bomber_P2.active)
		{
			if (isPopup)
				ClosePopup();
			else
			{
				x_finger = (Gdx.input.getX() - mg.svX) *1024 / mg.svW;
				y_finger = 600 -(Gdx.input.getY()- mg.svY) *600 / mg.svH;
				x_finger_shot = (Gdx.input.getX() - mg.svX) * 1024 / mg.svW;
				y_finger_shot = 600 - (Gdx.input.getY()- mg.svY) *600 / mg.svH;
				_finger_touches = false;
				
				if (shoot_right && !mData.classic)
				bonus_panel_left.touchUp(x_finger, y_finger);
				
				if (shoot_left && !mData.classic)
					bonus_panel_right.touchUp(x_finger, y_finger);
				
				if (!bonus_panel_left.panel_active && !bonus_panel_right.panel_active)
			    if (!isArea)
			    {
					if (!atomic_area_right.enable && !atomic_area_left.enable)
					{
						if (shoot_right)
							ShootRight(x_finger_shot, y_finger_shot, false, false, false, false);
						
						if (shoot_left)
							ShootLeft(x_finger_shot, y_finger_shot, false, false, false, false);
					}
					
					if (shoot_right && !mData.classic)
						atomic_area_right.touchUp(x_finger, y_finger);
					
					if (shoot_left && !mData.classic)
						atomic_area_left.touchUp(x_finger, y_finger);
			    }
			}
		}

		return false;
	}

	/**
	 * Resolves one shot at a point on Player2's right field. Only an unshot cell reacts: a ship
	 * cell is sunk if it holds the ship's last unshot deck, else wounded; an empty cell hit by a
	 * plain shot sets off any mine there, which fires back onto Player1's field; anything else is
	 * a miss. The flags say what caused the shot and change sound, animation and turn passing
	 * further down.
	 */
	private  void ShootRight(float x_finger, float y_finger, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb, boolean atomic_shoot)
	{   
		int i = 0;
		boolean start_anim_mine = true;
		for ( Rectangle cell : cellsPlayer2)
		{			
	    	if(cell.contains(x_finger, y_finger))     //проверка попадания по клетке  
	    	if (bool2[i])
	    	{
	    		// A shot reflected by a mine leaves shoot_right as it is; any other shot ends the
	    		// turn until an animation callback gives it back.
	    		if (!shoot_mine)
	    		shoot_right = false;
	    		
	    		start_anim_mine = false;
	    		
	    		// The cell is tested 10 px inside its corner because Rectangle.contains counts
	    		// edges: a ship at x 559, 43 wide, ends at 602, which is also the left edge of the
	    		// next cell, while 612 falls outside it.
	    		if (ShipContains(cell.getX() + 10, cell.getY() + 10, mData_P1vsP2.shipListPlayer2)) //проверка находится ли клетка на зоне корабля 
	    		{
	    			if (Check_or_killed(cellsPlayer2, ship, bool2) ) //проверка на пепадании в единственную палубу	
	    			{
	    				KillShip(2, cell.getX(), cell.getY(), ship, shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot); //убитый корабль
	    				atomic_boom_ok_p1 = true; 
	    			}
	    			else
	    			{
	    				Ship_Wounded(2, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);     //раненый корабль
	    				atomic_boom_ok_p1 = true; 
	    			}
	    		}
				else 
				if (!shoot_mine && !shoot_torpedo && !shoot_bomb && !atomic_shoot)
				{
					boolean mine_explosion = Check_mine(mData_P1vsP2.minesListPlayer2, cell.getX() + 10, cell.getY() + 10);
					
					if (mine_explosion)
					{
						// The mine fires at the same cell of the shooter's own field, 516 px to
						// the left, the gap between the fields' first columns (559 − 43); a mine
						// cell at x 645 sends the shot to 139, inside Player1's cell at x 129.
						ShootLeft(cell.getX() + 10 - 516, cell.getY() + 10, true, false, false, false);
						Start_anim_mine_explosion_duplicate(cell.getX(), cell.getY(), 2);
					}
					else
					{
						Mimo(2, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot); 
					}
				}
				else
	    		{
					Mimo(2, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot); 
	    		}
	    		// Only the first unshot cell under the point is handled.
	    		break;
	    	}
	    	
	    	i++;
		}
		// A mine shot that lands on an already shot cell still shows the mine explosion there,
		// without changing any flag.
		if (start_anim_mine && shoot_mine)
		for ( Rectangle cell : cellsPlayer2)
	    {	if(cell.contains(x_finger, y_finger) )     //  проверка попадания по клетке  
	        {  		
	        	Start_anim_mine_explosion(cell.getX(), cell.getY());
	        }
	    }
	    	
	}
	
	/**
	 * Mirror of ShootRight for Player1's left field: a ship hit sets atomic_boom_ok_p2, a miss or
	 * sinking is reported with num 1, and a mine fires back 516 px to the right onto Player2's
	 * field.
	 */
	private void ShootLeft(float x_finger, float y_finger, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb, boolean atomic_shoot)
	{
		boolean start_anim_mine = true;
		int i = 0;
		for ( Rectangle cell : cellsPlayer1)
	    {
	    	if(cell.contains(x_finger, y_finger))     //проверка попадания по клетке  
	    	if (bool1[i])
	    	{ 
	    		if (!shoot_mine)
	    		shoot_left = false;
	    			    		
	    		start_anim_mine = false;
	    		
	    		if (ShipContains(cell.getX() + 10, cell.getY() + 10, mData_P1vsP2.shipListPlayer1)) 
	    	    {
	    			if (Check_or_killed(cellsPlayer1, ship, bool1))   
	    			{
	    				KillShip(1, cell.getX(), cell.getY(), ship, shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
	    				atomic_boom_ok_p2 = true; 
	    			}
	    			else
	    			{
	    				Ship_Wounded(1, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
	    				atomic_boom_ok_p2 = true; 
	    			}
	    	    }
				else 
				if (!shoot_mine && !shoot_torpedo && !shoot_bomb && !atomic_shoot)
				{
					boolean mine_explosion = Check_mine(mData_P1vsP2.minesListPlayer1, cell.getX() + 10, cell.getY() + 10);
					
					if (mine_explosion)
					{
						ShootRight(cell.getX() + 10 + 516, cell.getY() + 10, true, false, false, false);
						Start_anim_mine_explosion_duplicate(cell.getX(), cell.getY(), 1);
					}
					else Mimo(1, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot); 	
				}
				else
				{
					Mimo(1, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot); 	
				}
				break;
	        }
	    	
	    	i++;
	    }
		if (start_anim_mine && shoot_mine)
		for ( Rectangle cell : cellsPlayer1)
	    {
	    	if(cell.contains(x_finger, y_finger) )     // проверка попадания по клетке  
	    	{
	    		Start_anim_mine_explosion(cell.getX(), cell.getY());
	    	}
	    }
	}
	
	/**
	 * Returns whether any ship covers the point and, as a side effect, stores the last such ship
	 * in ship for Check_or_killed and KillShip.
	 */
	private boolean  ShipContains (float x, float y, ArrayList<Rectangle> ShipListPlayer)
	{
	   boolean contains = false;              

	   for (Rectangle ship :ShipListPlayer)
	    if (ship.contains(x, y))              //проверяем попадание по корабль игрока
	    {
	    	contains = true;
	    	this.ship = ship;
	    }
	    return contains;
	}
	
	/**
	 * Counts the ship's cells that are still unshot; it runs before the current cell is cleared,
	 * so a count of 1 means this shot takes the last deck. A 3-deck ship with two decks already
	 * hit counts 1 and is sunk; with one hit it counts 2 and is only wounded.
	 */
	private  boolean Check_or_killed(ArrayList<Rectangle> cellsPlayer, Rectangle ship, boolean[] bool)
	{

        int i = 0;
        int j = 0;
        boolean isKilledShip = true;
        for (Rectangle cell : cellsPlayer)
        {
           if (ship.contains(cell.getX()+ 10, cell.getY()+ 10))             
              if (bool[i])
                   j++;
           
           i++;
        }
        if (j == 1) {isKilledShip = true;} else {isKilledShip = false;}
        return isKilledShip;
	}  
	
	/**
	 * Sinks a ship on field num (1 left, 2 right): counts it, clears the hit cell, marks every
	 * cell of the ship's surrounding zone as shot, adds the water cells of that zone to mimoList,
	 * and sets the ship's show flag.
	 */
	private void KillShip(int num, float x, float y, Rectangle ship, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb, boolean atomic_shoot)
	{
		Rectangle Around = null;
		
		switch (num) 
		{
			case 1:
				number_ships_killed_left++;
				int i = 0;
				// The zone is the aroundList rectangle that contains the whole ship; if several
				// do, the last one is used.
				for (Rectangle arr: mData_P1vsP2.aroundListPlayer1)
					if (arr.contains(ship))
						Around = arr;
	
				for ( Rectangle cell : cellsPlayer1)
				{
					if (cell.contains(10+x, 10+y))
						bool1[i] = false;
	
					boolean add =  true;
	
					if (Around.contains(cell.getX() + 10, cell.getY() + 10))
					{
						bool1[i] = false;
	
						if (ship.contains(cell.getX() + 10, cell.getY() + 10))
							add = false;
	
						if (add)
							mimoList.add(cell);
					}
					i++;
				}
	
				// The show flag is found by which ship in the list covers the hit point, so its
				// index matches the ship list.
				i = 0;
				for (Rectangle s : mData_P1vsP2.shipListPlayer1)
				{
					if (s.contains(10 + x,10+y))
					{
						boolShip1[i] = true;
					}
					i++;
				}
				break;
	
			case 2:
				number_ships_killed_right++;
				i = 0;
				for (Rectangle arr: mData_P1vsP2.aroundListPlayer2)
					if (arr.contains(ship))
						Around = arr;
	
				for ( Rectangle cell : cellsPlayer2)
				{
					if (cell.contains(10 + x, 10 + y))
						bool2[i] = false;
	
					boolean add = true;
	
					if (Around.contains(cell.getX() + 10, cell.getY() + 10))
					{
						bool2[i] = false;
	
						if (ship.contains(cell.getX() + 10, cell.getY() + 10))
							add = false;
	
						if (add)
							mimoList.add(cell);
					}
					i++;
				}
	
				i = 0;
				for (Rectangle s : mData_P1vsP2.shipListPlayer2)
				{
					if (s.contains(10+x,10+y))
					{
						boolShip2[i] = true;
					}
					i++;
				}
				break;
		}

		// Bombs and atomic strikes play no sound here, and only an atomic strike skips the
		// vibration; a sinking vibrates for ms + 150, that is 400 ms.
		if (Data._sound == 1)
		if(!shoot_bomb)
		if(!atomic_shoot)
			res.sUbit.play();
		
		if (mData._vibro == 1)
		if(!atomic_shoot)
		Gdx.input.vibrate(ms + 150);
		
		StartAnimExplosion(x, y, num, shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
	}
	
	/**
	 * Base vibration length in milliseconds for a wound; a sinking adds 150.
	 */
	private int ms = 250;
	/**
	 * Marks only the hit cell as shot, plays the wound sound unless the shot was a bomb or atomic
	 * strike, vibrates unless it was atomic, and then runs the same explosion handling as a
	 * sinking.
	 */
	private void Ship_Wounded(int num, float x, float y, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb, boolean atomic_shoot)
	{
		switch (num) 
		{
			case 1:
				int i = 0;
				for (Rectangle cell : cellsPlayer1)
				{
					if (cell.contains(10 + x, 10 + y)) 
						bool1[i] = false;
					i++;
				}
				break;
	
			case 2:
				i = 0;
				for (Rectangle cell : cellsPlayer2)
				{
					if (cell.contains(10 + x, 10 + y))
						bool2[i] = false;
					i++;
				}
				break;
		}
		
		if (Data._sound == 1)
		if(!shoot_bomb)
		if(!atomic_shoot)
			res.sRanen.play(); 
		
		if (mData._vibro == 1)
			if(!atomic_shoot)
				Gdx.input.vibrate(ms);
		
		StartAnimExplosion(x, y, num, shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
	} 
	
	/**
	 * Handles a shot into water on field num. Bombs and atomic strikes mark the cell at once with
	 * no animation; a mine shot shows the mine explosion and marks the cell when it ends; a
	 * torpedo marks the cell at once; a plain shot plays the miss animation and, when it ends,
	 * marks the cell and passes the turn to the owner of the field, for num 1 Player1.
	 */
	private void Mimo(int num, float x, float y, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb, boolean atomic_shoot)
	{
		if (!shoot_bomb && !atomic_shoot)
		{   
			if (!shoot_mine)
			{
				x_mimo = x;
				y_mimo = y;
				
				if (!shoot_torpedo)
				{   
					start_anim_mimo = true;
					
					if (Data._sound == 1)
					if (!shoot_mine)
						res.sMimo.play();
					
					// The turn changes only in this callback, so neither player can shoot while
					// the miss animation plays.
					mAnimMimo.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener()
					{
						@Override
						public void OnEndAnimation()
						{
							int i = 0;
							start_anim_mimo = false;
	
							switch (num)
							{
								case 1:
									Player1_shoot_right = true;
									Player2_shoot_left = false;
									setPositionADS(true);
									
									for (Rectangle cell : cellsPlayer1)
									{
										if (cell.contains(x + 10, y + 10))
										{
											bool1[i] = false;
											mimoList.add(cell);
										}
										i++;
									}
									shoot_right = true;
									break;
	
								case 2:
									Player1_shoot_right = false;
									Player2_shoot_left = true;
									setPositionADS(false);
									
									for (Rectangle cell : cellsPlayer2)
									{
										if (cell.contains(x + 10, y + 10))
										{
											bool2[i] = false;
											mimoList.add(cell);
										}
										i++;
									}
									shoot_left = true;
									break;
							}
						}
					});
				}
				else
				{
					switch (num)
					{
						case 1:
							int i  = 0;
							for (Rectangle cell : cellsPlayer1)
							{
								if (cell.contains(10 + x, 10 + y))
								{
									bool1[i] = false;
									mimoList.add(cell);
								}
								i++;
							}
							break;
	
						case 2:
							i = 0;
							for (Rectangle cell : cellsPlayer2)
							{
								if (cell.contains(10 + x, 10 + y))
								{
									bool2[i] = false;
									mimoList.add(cell);
								}
								i++;
							}
							break;
					}
				}
			}
			else
			{
				x_mine_explosion = x;
				y_mine_explosion = y;
				start_anim_mine_explosion = true;
	
				mAnimMineExplosion.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener()
				{
					@Override
					public void OnEndAnimation()
					{
						start_anim_mine_explosion = false;
						int i = 0;
						
						switch (num)
						{
							case 1:
								
								for (Rectangle cell : cellsPlayer1)
								{
									if (cell.contains(x + 10, y + 10))
									{
										bool1[i] = false;
										mimoList.add(cell);
									}
									i++;
								}
								break;
	
							case 2:
								for (Rectangle cell : cellsPlayer2)
								{
									if (cell.contains(x + 10, y + 10))
									{
										bool2[i] = false;
										mimoList.add(cell);
									}
									i++;
								}
								break;
						}
					}
				});
			}
		}
		else
		{
			switch (num)
			{
				case 1:
					int i = 0;
					for (Rectangle cell : cellsPlayer1)
					{
						if (cell.contains(10 + x, 10 + y))
						{
							bool1[i] = false;
							mimoList.add(cell);
						}
						i++;
					}
					break;
	
				case 2:
					i = 0;
					for (Rectangle cell : cellsPlayer2)
					{
						if (cell.contains(10 + x, 10 + y))
						{
							bool2[i] = false;
							mimoList.add(cell);
						}
						i++;
					}
					break;
			}
		}
	}
	
	/**
	 * Adds the hit marker, then picks the effect: an atomic strike adds nothing more; a bomb only
	 * records a hit in _bombing_ok; a mine shot shows the mine explosion; any other hit shows the
	 * explosion and, when it ends, gives the turn back to the shooter, so a hit earns another
	 * shot.
	 */
	private void StartAnimExplosion(float x, float y, int num ,boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb, boolean atomic_shoot)
	{
		woundedList.add(new Rectangle(x, y, 43, 43));

		if (!atomic_shoot)
		if (shoot_bomb)
	    	 _bombing_ok = true;
		else
	    	 if (!shoot_mine)
	    	 {
	    		 // The explosion is drawn one cell to the left of and below the hit cell.
	    		 x_explosion = x - 43;
	    		 y_explosion = y - 43;
	    		 start_anim_explosion = true;

	    		 // A torpedo hit on field 1 clears Torpedo_P2.torpedo_go, and a hit on field 2
	    		 // clears Torpedo_P1.torpedo_go.
	    		 if (shoot_torpedo)
	    			 switch (num)
	    			 {
	    			 case 1: Torpedo_P2.torpedo_go = false; break;
					 case 2: Torpedo_P1.torpedo_go = false; break;
	    			 }
		  	
	    		 mAnimExplosion.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener()
	    		 {
					@Override
					public void OnEndAnimation() 
					{
						start_anim_explosion = false;

						switch (num)
						{
							case 1:
								shoot_left = true;
								if (shoot_torpedo)	Torpedo_P1.torpedo_go = false;
								break;
							case 2: 
								shoot_right = true;
								break;
						}
					}
				});
	    	}
	    	else
	    	Start_anim_mine_explosion(x, y);
			
	}
	
	/**
	 * Only shows the mine explosion at a cell; it changes no flag and no turn.
	 */
	private void Start_anim_mine_explosion(float x, float y)
	{
		x_mine_explosion = x;
		y_mine_explosion = y;
		start_anim_mine_explosion = true;
		
		mAnimMineExplosion.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener()
		{
			@Override
			public void OnEndAnimation() 
			{
				start_anim_mine_explosion = false; 
			}
		});
	}
	
	/**
	 * Shows the explosion on the mine's own cell and plays its sound; when it ends, that cell is
	 * marked as missed and the turn goes to the owner of the field, for num 2 Player2, because the
	 * shooter struck a mine.
	 */
	private void Start_anim_mine_explosion_duplicate(float x, float y, int num)
	{
		x_mine_explosion_duplicate = x;
		y_mine_explosion_duplicate = y;
		start_anim_mine_explosion_duplicate = true;
		
		if (Data._sound == 1)
			res.sMineExplosion.play();
		
		mAnimMineExplosion_duplicate.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener()
		{
			@Override
			public void OnEndAnimation() 
			{
				start_anim_mine_explosion_duplicate = false;
				int i = 0;
				switch (num)
				{
				case 1:
					Player1_shoot_right = true;
					Player2_shoot_left = false;
					setPositionADS(true);
					
				    for ( Rectangle cell : cellsPlayer1)
				    {
				    	if(cell.contains(x+ 10, y + 10) )     //проверка попадания по клетке  
				    	{
				    		bool1[i] = false; 
				    		mimoList.add(cell);
				    	}
	
				    	i++;
				    }
					
					shoot_right = true;
					
					break;
					
				case 2: 
					Player1_shoot_right = false;
					Player2_shoot_left = true;
					setPositionADS(false);
					
					for ( Rectangle cell : cellsPlayer2)
					{
						if(cell.contains(x+ 10, y + 10) )     //проверка попадания по клетке  
				    	{
							bool2[i] = false; 
							mimoList.add(cell);
				    	}
	
			    		i++;
					}
					
					shoot_left = true;
					
					break;
					
				}
			}
		});
	}
	
	/**
	 * True if any mine rectangle of the list covers the point.
	 */
	private boolean Check_mine(ArrayList<Rectangle> MinesList ,float x, float y)
	{
		boolean contains = false;

		for (Rectangle mine : MinesList)
			if (mine.contains(x, y))
			{
				contains = true;
			}
		return contains;
	}
	
	/**
	 * Resets the 100 cell flags and the ten ship flags of each player, then builds the two grids.
	 */
	private void Creation_of_playing_fields()
	{
		for(int i = 0; i<bool1.length;i++)
			bool1[i] = true;
		
		for(int i = 0; i<10;i++)
			boolShip1[i] = false;
		
		for(int i = 0; i<bool2.length;i++)
			bool2[i] = true;
		
		for(int i = 0; i<10;i++)
			boolShip2[i] = false;
		
		///создаем клетки для Player2
		cellsPlayer2 = new ArrayList<Rectangle>();
		// Player2's grid starts at x 559 and Player1's at 43, 516 apart; y starts at −14 and is
		// raised before the first cell, so rows run from 29 to 416. Index 23 is column 2, row 3: x
		// 559 + 86 = 645, y 29 + 129 = 158.
		float x_cell_p2 = 558f+1;
		float y_cell_p2 = -14f;
		
		for (int i = 0; i < 10; i++)
		{
			for (int j = 0; j < 10; j++)
			{
				y_cell_p2 = y_cell_p2 + 43;
				Rectangle cell_p2 = new Rectangle(x_cell_p2 , y_cell_p2, 43, 43); // создаем клетку и задаем её размеры
				cellsPlayer2.add(cell_p2);
			}
			
			x_cell_p2 = x_cell_p2 + 43; // следующий столбец
			y_cell_p2 = -14f; 
		}
		
		///создаем клетки для Player1
		cellsPlayer1 = new ArrayList<Rectangle>();
		float x_cell_p1 = 42f+1;
		float y_cell_p1 = -14f;
		
		for (int i = 0; i < 10; i++)
		{
			for (int j = 0; j < 10; j++)
			{
				y_cell_p1 = y_cell_p1 + 43;
				Rectangle cell_p1 = new Rectangle(x_cell_p1 , y_cell_p1, 43, 43); // создаем клетку и задаем её размеры
				cellsPlayer1.add(cell_p1);
			}
			
			x_cell_p1 = x_cell_p1 + 43; // следующий столбец
			y_cell_p1 = -14f; 
		}
	}

	/**
	 * Moves Player2's ships, surrounding zones and mines 516 px to the right, in place in the
	 * shared lists, so they line up with the right grid; it must run exactly once for each
	 * placement.
	 */
	private void Arrangement_of_ships_Player2()
	{
		// смещение кораблей, зон вокруг них и мин Player2 на правое поле
		
		for (Rectangle ship : mData_P1vsP2.shipListPlayer2)
		  {
			ship.set(ship.getX() + 516f, ship.getY(), ship.getWidth(), ship.getHeight());
		  }

		for (Rectangle arr : mData_P1vsP2.aroundListPlayer2)
			arr.set(arr.getX()+ 516f, arr.getY(), arr.getWidth(), arr.getHeight());

		for (Rectangle mine: mData_P1vsP2.minesListPlayer2)
			mine.set(mine.getX() + 516f, mine.getY(), mine.getWidth(), mine.getHeight());
		
	}
	
	
	/**
	 * Tells a plane at height y whether it meets a defence line of player num: a line at y_line
	 * covers y and y + 43. The matched line is removed, the last one if several match, so each
	 * line stops one plane. The test is exact equality, so y must be one of the grid values.
	 */
	public static boolean Check_or_plane_crash(int num, float y)
	{
		boolean crash = false;

		switch (num)
		{
			case 1:
				int i = 0;
				int i_del = -1;
				
				for (Float y_line : Data_P1vsP2.yLineOfDefenseList_P1)
				{	
					if (y == y_line || y == y_line+43)
					{
						crash = true;
						i_del = i;
					}
					i++;
				}

				if (i_del != -1)
					Data_P1vsP2.yLineOfDefenseList_P1.remove(i_del);

				break;
			
			case 2:
				i = 0;
				i_del = -1;

				for (Float y_line : Data_P1vsP2.yLineOfDefenseList_P2)
					{	
						if (y == y_line || y == y_line+43) 
						{
							crash = true;
							i_del = i;
						}
						i++;
					}

				if (i_del != -1)
					Data_P1vsP2.yLineOfDefenseList_P2.remove(i_del);
				
				break;
			}

		return crash;
	}

	/**
	 * Queues a torpedo hit for the next update: num 1 aims at Player1's field, 2 at Player2's. It
	 * only stores the point, so a second call before that update overwrites it.
	 */
	public static void Check_position_torpedo(int num, float x , float y)
	{
		switch (num)
		{
			case 1:
				shoot_left_torpedo = true;
				x_torp = x;
				y_torp = y;
				break;

			case 2:
				shoot_right_torpedo = true;
				x_torp = x;
				y_torp = y;
				break;
		}
	}
	
	/**
	 * Picks five target cells inside area on field num, unshot cells first: more than five are
	 * narrowed by random draws, fewer are topped up with random already shot cells of the area.
	 * For example, 3 unshot cells give those 3 plus 2 shot ones. The area must hold at least five
	 * cells.
	 */
	public static void RandomBombing(int num, Rectangle area)
	{
		ArrayList<Rectangle> BombingList = new ArrayList<Rectangle>();
		ArrayList<Rectangle> TempList = new ArrayList<Rectangle>();
		ShotList.clear();
		_num = num;
		
		switch (num)
		{
			case 1:
				int i = 0;
				
				for ( Rectangle cell : cellsPlayer1)
				{
				    if (area.contains(cell.getX() + 10, cell.getY() + 10) && bool1[i])
				  	  BombingList.add(cell);
				    i++;
				}
				
				i = 0;
				
				for ( Rectangle cell : cellsPlayer1)
				{
				    if (area.contains(cell.getX() + 10, cell.getY() + 10) && !bool1[i])
				  	  TempList.add(cell);
				    i++;
				}
				break;
		
			case 2:
				i = 0;
				
				for ( Rectangle cell : cellsPlayer2)
				{
				    if (area.contains(cell.getX() + 10, cell.getY() + 10) && bool2[i])
				  	  BombingList.add(cell);
				    i++;
				}
				
				i = 0;
				
				for ( Rectangle cell : cellsPlayer2)
				{
				    if (area.contains(cell.getX() + 10, cell.getY() + 10) && !bool2[i])
				  	  TempList.add(cell);
				    i++;
				}
			break;
		}
		    
		if (BombingList.size() == 5)
		for(Rectangle cell : BombingList)
		{
			ShotList.add(cell);
		}
		
		if (BombingList.size() < 5 )
		{
			int lenght = 5 - BombingList.size();
			for (int j = 0; j < lenght; j++ )
			{
				int number = (int)(Math.random() * TempList.size());
			 	  BombingList.add(TempList.get(number));
			 	  TempList.remove(number);
			}
			for(Rectangle cell : BombingList)
			{
			 ShotList.add(cell);
			}
		}
		
		if (BombingList.size() > 5)
		{
			for (int j = 0; j < 5; j++)
			{
				int number = (int)(Math.random() * BombingList.size());
		 	    ShotList.add(BombingList.get(number));
		 	    BombingList.remove(number);
			}
		}
	    
		// The drops themselves are started by update from this flag.
		_StartAnimBombing = true;
	}
	
	/**
	 * Shows the first bomb one cell to the left of and below ShotList cell 0 and plays its sound;
	 * when the animation ends, that cell is shot as a bomb.
	 */
	private void StartAnimBombing_1()
	{
		x_bombing_1 = ShotList.get(0).getX() - 43;
		y_bombing_1 = ShotList.get(0).getY() - 43;
		start_bombing_1 = true;
		
		if (Data._sound == 1)
			res.sBombing_1.play();
		
		mAnimBombing_1.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener()
		{
			@Override
			public void OnEndAnimation() 
			{
				start_bombing_1 = false;
				Check_Bombing(ShotList.get(0).getX(), ShotList.get(0).getY());
			}
		});
	}
	
	/**
	 * Second drop, on ShotList cell 1.
	 */
	private void StartAnimBombing_2()
	{
		x_bombing_2 = ShotList.get(1).getX() - 43;
		y_bombing_2 = ShotList.get(1).getY() - 43;
		start_bombing_2 = true;
		
		if (Data._sound == 1)
			res.sBombing_2.play();
		
		mAnimBombing_2.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener()
		{
			@Override
			public void OnEndAnimation() 
			{
				start_bombing_2 = false;
				Check_Bombing(ShotList.get(1).getX(), ShotList.get(1).getY());
			}
		});
	}
	
	/**
	 * Third drop, on ShotList cell 2.
	 */
	private void StartAnimBombing_3()
	{
		x_bombing_3 = ShotList.get(2).getX() - 43;
		y_bombing_3 = ShotList.get(2).getY() - 43;
		start_bombing_3 = true;
		
		if (Data._sound == 1)
			res.sBombing_3.play();
		
		mAnimBombing_3.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener()
		{
			@Override
			public void OnEndAnimation() 
			{
				start_bombing_3 = false;
				Check_Bombing(ShotList.get(2).getX(), ShotList.get(2).getY());
			}
		});
	}
	
	/**
	 * Fourth drop, on ShotList cell 3.
	 */
	private void StartAnimBombing_4()
	{
		x_bombing_4 = ShotList.get(3).getX() - 43;
		y_bombing_4 = ShotList.get(3).getY() - 43;
		start_bombing_4 = true;
		
		if (Data._sound == 1)
			res.sBombing_4.play();
		
		mAnimBombing_4.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener()
		{
			@Override
			public void OnEndAnimation() 
			{
				start_bombing_4 = false;
				Check_Bombing(ShotList.get(3).getX(), ShotList.get(3).getY());
			}
		});
	}
	
	/**
	 * Fifth drop, on ShotList cell 4; its callback also closes the bombing run.
	 */
	private void StartAnimBombing_5()
	{
		x_bombing_5 = ShotList.get(4).getX() - 43;
		y_bombing_5 = ShotList.get(4).getY() - 43;
		start_bombing_5 = true;
		
		if (Data._sound == 1)
			res.sBombing_5.play();
		
		mAnimBombing_5.setAnimation(9, AnimationMode.LOOP, 1, new IAnimationEndListener()
		{
			@Override
			public void OnEndAnimation() 
			{
				// Re-arms the once flags and stops the timer, then shoots its own cell before
				// _bombing_ok is read, so a hit by this last bomb also counts.
				once_bombing_1 = true;
				once_bombing_2 = true;
				once_bombing_3 = true;
				once_bombing_4 = true;
				once_bombing_5 = true;
				
				start_bombing_5 = false;
				_timerBombing = false;
				Check_Bombing(ShotList.get(4).getX(), ShotList.get(4).getY());
				// A hit on field 1 lets Player2 keep shooting left and a hit on field 2 lets
				// Player1 keep shooting right; with no hit the turn goes to the other player.
				// Bomber_P2.one or Bomber_P1.one is set either way.
				if (_bombing_ok)
				{
					switch (_num)
					{
						case 1:
							 Bomber_P2.one = true;
							 shoot_left = true;
							 shoot_right = false;
							 Player2_shoot_left = true;
						     Player1_shoot_right = false;
						     setPositionADS(false);
							 break;

						case 2:
							 Bomber_P1.one = true;
							 shoot_left = false;
						     shoot_right = true;
						     Player2_shoot_left = false;
						     Player1_shoot_right = true;
						     setPositionADS(true);
							 break;
					}
				}
				else
				{
					switch (_num)
					{
						case 1:
							 Bomber_P2.one = true;
							 shoot_left = false;
							 shoot_right = true;
							 Player2_shoot_left = false;
						     Player1_shoot_right = true;
						     setPositionADS(true);
							 break;

						case 2:
							 Bomber_P1.one = true;
							 shoot_left = true;
						     shoot_right = false;
						     Player2_shoot_left = true;
						     Player1_shoot_right = false;
						     setPositionADS(false);
							 break;
					}
				}
				
				_bombing_ok = false;
				once_roaring = true;
			}
		});
	}
	
	/**
	 * Fires a bomb shot at a point 10 px inside the cell, on the field named by _num.
	 */
	private void Check_Bombing(float x, float y)
	{
		switch (_num)
		{
			case 1:
				ShootLeft(x + 10, y + 10, false, false, true, false);
				break;
		
			case 2:
				ShootRight(x+10, y+10, false, false, true, false);
				break;
		}
	}
	
	 /**
	  * Starts a radar sweep of the 3 by 3 cell square whose corner is x, y; the animation is drawn
	  * 5 px left of and below that corner.
	  */
	 public static void Start_Radar(int num, float x, float y)
	 {
		_num = num; 
		 
		 startAnimRadar(x - 5, y - 5);
		 RadarRect = new Rectangle(x, y, 129f, 129f);
	 }
	 
	 /**
	  * Collects the area's cells that are still unshot and lie under a ship, for present to
	  * highlight.
	  */
	 private void Find_cells_radar(Rectangle area)
	 {
		 RadarList.clear();
		 
		 switch (_num) 
		 {
		 	case 1:
		 		int i = 0;
		 		
		 		 for (Rectangle cell : cellsPlayer1)
		 		 {
		 		    if (area.contains(cell.getX() + 10, cell.getY() + 10) && bool1[i])
		 		    	for (Rectangle ship: mData_P1vsP2.shipListPlayer1)
		 		    		if (ship.contains(cell.getX() + 10, cell.getY() + 10))
			 		  		RadarList.add(cell);
		 		    i++;
		 		 }
		 		break;
		 		
		 	case 2:
		 		 i = 0;
		 		 
		 		 for (Rectangle cell : cellsPlayer2)
		 		 {
		 		    if (area.contains(cell.getX() + 10, cell.getY() + 10) && bool2[i])
		 		    	for (Rectangle ship: mData_P1vsP2.shipListPlayer2)
		 		    		if (ship.contains(cell.getX() + 10, cell.getY() + 10))
			 		  		RadarList.add(cell);
		 		    i++;
		 		 }
		 		break;
		 }
	 } 
	 
	 /**
	  * Opens mPopup_air_def and starts its 4-second auto-close timer in update.
	  */
	 public static void Open_Popup()
	 {
		mPopup_air_def.openPopup();
		isPopup = true;
		timerPopup = true;
	 }
	 
	 /**
	  * Also resets the timer, so a popup closed by touch or BACK does not leave a running count
	  * behind.
	  */
	 private void ClosePopup()
	 {
		mPopup_air_def.closePopup();
		isPopup = false;
		timerPopup = false;
		TimePopup = 0;
	 }
	 
	 /**
	  * Plays the radar sound and runs the sweep animation; its end callback hides it and turns on
	  * timerRadar for the highlight phase in update.
	  */
	 private static void startAnimRadar(float x, float y)
	 {
		 if (Data._sound == 1)
			 Resources.sRadar.play();
		 
		 x_anim_radar = x;
		 y_anim_radar = y;
		 
		 mAnimRadar.setAnimation(14, AnimationMode.LOOP, 1, new IAnimationEndListener()
		 {
			@Override
			public void OnEndAnimation() 
			{
				start_anim_radar = false;
				timerRadar = true;
			}
		 });
			
		 start_anim_radar = true;
	 }
	 
	 /**
	  * Applies Player1's atomic strike: every Player2 cell inside area is shot as atomic, and any
	  * ship hit sets atomic_boom_ok_p1. With crash, Player1's own cells inside area are shot too
	  * and the turn goes to Player2; otherwise a hit keeps the turn with Player1 and a miss passes
	  * it on.
	  */
	 public void atomic_boom_p1(Rectangle area, boolean crash)
	 {
		 atomic_boom_ok_p1 = false;

		 for (Rectangle cell_p2 : cellsPlayer2)
			 if (area.contains(cell_p2.getX() + 10, cell_p2.getY() + 10))
				 ShootRight(cell_p2.getX() + 10, cell_p2.getY() + 10, false, false, false, true);

		 if (crash)
		 {
			 for (Rectangle cell_p1 : cellsPlayer1)
				 if (area.contains(cell_p1.getX() + 10, cell_p1.getY() + 10))
					 ShootLeft(cell_p1.getX() + 10, cell_p1.getY() + 10, false, false, false, true);

			 shoot_left = true;
			 shoot_right = false;
			 Player2_shoot_left = true;
			 Player1_shoot_right = false;
			 setPositionADS(false);
		 }
		 else
		 {
			 if (atomic_boom_ok_p1)
			 {
				 shoot_left = false;
				 shoot_right = true;
				 Player2_shoot_left = false;
				 Player1_shoot_right = true;
				 setPositionADS(true);
			 }
			 else 
			 {
				 shoot_left = true;
				 shoot_right = false;
				 Player2_shoot_left = true;
				 Player1_shoot_right = false;
				 setPositionADS(false);
			 }
		 }

		 atomic_boom_ok_p1 = false;
	 }
	 
	 //p2
	 public void atomic_boom_p2(Rectangle area, boolean crash)
	 {
		 // Mirror of atomic_boom_p1 for Player2 striking Player1's field; at the end it also sets
		 // atomic_boom.p1_shot.
		 atomic_boom_ok_p2 = false;
		 
		 for (Rectangle cell_p1 : cellsPlayer1)
			 if (area.contains(cell_p1.getX() + 10, cell_p1.getY() + 10))
				 ShootLeft(cell_p1.getX() + 10, cell_p1.getY() + 10, false, false, false, true);

		 if (crash)
		 {
			 for (Rectangle cell_p2 : cellsPlayer2)
				 if (area.contains(cell_p2.getX() + 10, cell_p2.getY() + 10))
					 ShootRight(cell_p2.getX() + 10, cell_p2.getY() + 10, false, false, false, true);

			shoot_left = false;
		    shoot_right = true;
		    Player2_shoot_left = false;
		    Player1_shoot_right = true;
		    setPositionADS(true);
		 }
		 else
		 {
			 if (atomic_boom_ok_p2) 
			 {
				 shoot_left = true;
				 shoot_right = false;
				 Player2_shoot_left = true;
				 Player1_shoot_right = false;
				 setPositionADS(false);
			 }
			 else 
			 {
				 shoot_left = false;
				 shoot_right = true;
				 Player2_shoot_left = false;
				 Player1_shoot_right = true;
				 setPositionADS(true);
			 }
		 }
		 
		 atomic_boom.p1_shot = true;
		 atomic_boom_ok_p2 = false;
	 }
	 
	/**
	 * Losing focus opens the pause popup.
	 */
	@Override
	public void pause() 
	{
		setPauseOn();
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
	
	
	/**
	 * BACK closes the air-defence popup if it is open, otherwise it toggles pause.
	 */
	@Override
	public boolean keyDown(int keycode) 
	{
		if (keycode == Input.Keys.BACK)
			if (isPopup)
				ClosePopup();
			else
			{
				if(isPopupPause)
					setPauseOff();
				else setPauseOn();
			}
		
		return false;
	}

	@Override
	public boolean keyUp(int keycode) 
	{
		return false;
	}

	@Override
	public boolean keyTyped(char character) 
	{return false;
	}
	
	/**
	 * Passes the drag to both atomic areas, whatever the turn.
	 */
	@Override
	public boolean touchDragged(int x, int y, int pointer) 
	{	
		x_finger = (Gdx.input.getX() - mg.svX) * 1024 / mg.svW;
		y_finger = 600 - (Gdx.input.getY() - mg.svY) *600 / mg.svH;
		
		atomic_area_right.touchDragged(x_finger, y_finger);
		atomic_area_left.touchDragged(x_finger, y_finger);
		
		return false;
	}
	
	@Override
	public boolean mouseMoved(int arg0, int arg1) 
	{
		return false;
	}
	
	@Override
	public boolean scrolled(float amountX, float amountY) 
	{
		return false;
	}

	@Override
	public Scene setScene(int scene)
	{
		return null;
	}

	@Override
	public void read(String data)
	{

	}

	@Override
	public void setItem(int item)
	{

	}

	@Override
	public void send(String data)
	{

	}

	/**
	 * Pauses the plane sounds that are playing and remembers which ones, so setPauseOff resumes
	 * only those.
	 */
	public void setPauseOn()
	{
		isPopupPause = true;
		mPopupPause.openPopup();
		
		if (res.sPlaneGo.isPlaying())
		{
			res.sPlaneGo.pause();
			playSoundPlane  = true;
		}
		
		if (res.sPlaneCrash.isPlaying())
		{
			res.sPlaneCrash.pause();
			playSoundPlaneCrash = true;
		}
	}
	
	/**
	 * Closes the pause popup and restarts only the plane sounds that setPauseOn stopped.
	 */
	public void setPauseOff()
	{
		mPopupPause.closePopup();
		isPopupPause = false;
		
		if (playSoundPlane)
		{
			res.sPlaneGo.play();
			playSoundPlane  = false;
		}
		
		if (playSoundPlaneCrash)
		{
			res.sPlaneCrash.play();
			playSoundPlaneCrash  = false;
		}
	}
	@Override
	public void googleMessage(int code, String data)
	{


	}

	/**
	 * Registers an empty end listener with mg.setEndLeaf.
	 */
	@Override
	public void create()
	{

		mg.setEndLeaf(new IAnimationEndListener()
		{
			@Override
			public void OnEndAnimation()
			{
			}
		});

	}

	@Override
	public InputMultiplexer getMultiplexer()
	{
		return inputMultiplexer;
	}

	@Override
	public void restoreCompleted()
	{


	}

	/**
	 * Outside classic mode, moves the ad to slot 8 while Player1 shoots right and to slot 6 while
	 * Player2 shoots left; classic mode leaves the slot as it is.
	 */
	public void setPositionADS(boolean right)
	{
		if (!mData.classic)
			if (right) mg.adsResolver.setPositionAdvt(8);
			else mg.adsResolver.setPositionAdvt(6);

	}
}
