/*
 * Runs one side of a two-device sea battle: a release on the right field becomes a shot that is
 * first mirrored to the other device as a "4 x y" message, and incoming text from either channel
 * goes through ParseString and parseCommand into shots on the left field, bonus replays or pause
 * changes. update is called from present each frame, so game state advances just before drawing.
 * Shots from every source (taps, mines, torpedoes, bombs, atomic strikes) end in ShootRight or
 * ShootLeft, which share the cell grids, the per-cell flags bool1 and bool2, and the turn flags.
 * Static methods called by the bonus classes cannot reach instance state, so they raise static
 * flags that the next update acts on.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.MyGdxGame.SceneName;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Scene for the first player's device in a two-device sea battle. The local fleet is on the left
 * field and the opponent's fleet is on the right. Most turn and bonus state is static, so a new
 * instance inherits whatever a previous game left unless the constructor resets it.
 */
public class Game_bluetooth_P1_Scene extends Scene implements InputProcessor {

    /**
     * True while the pause popup is open. update and both touch handlers do nothing while it is
     * set. setPauseOn sets it, and setPauseOff and the constructor clear it.
     */
    public static boolean isPopupPause = false;
    /**
     * Raised from outside this class together with send_plane. The next update clears both,
     * launches the plane on the left panel and sends "15000".
     */
    public static boolean once_send = false;
    /**
     * One flag per right-field cell, indexed in the order of cellsPlayer2. True means the cell has
     * not been hit yet. Every list built from cellsPlayer2 has to keep this index order.
     */
    private static boolean[] bool2 = new boolean[100];
    /**
     * One flag per left-field cell, indexed in the order of cellsPlayer1. True means the cell can
     * still be shot. It is reset to true in Creation_of_playing_fields.
     */
    private static boolean[] bool1 = new boolean[100];
    /**
     * True while this player, who shoots at the right field, may fire. ShootRight clears it on
     * every plain shot at an unhit cell, so nobody can fire again until a miss, a blast end or a
     * bonus sets a turn flag.
     */
    public static boolean shoot_right = true;
    /**
     * The opponent's counterpart of shoot_right. On this device it decides which side a timeout is
     * charged to and guards nothing else.
     */
    public static boolean shoot_left = false;
    /**
     * Player1_shoot_right and Player2_shoot_left only choose which arrow is drawn and where the
     * timer digits sit. They are set apart from shoot_right and shoot_left, so for example during
     * an explosion both shoot flags can be false while an arrow is still shown.
     */
    public static boolean Player1_shoot_right = true;
    public static boolean Player2_shoot_left = false;
    /**
     * Pending torpedo shots set by Check_position_torpedo and consumed in update. Both directions
     * share x_torp and y_torp, so a later call overwrites the stored point.
     */
    private static boolean shoot_right_torpedo = false;
    private static boolean shoot_left_torpedo = false;
    private static float x_torp;
    private static float y_torp;
    /**
     * Public and static. While it is true, update skips the radar, bombing and torpedo follow-ups,
     * and touchUp fires no shot.
     */
    public static boolean isArea = false;
    /**
     * Holds exactly five target cells once RandomBombing or a "14000" message has filled it.
     * StartAnimBombing_1..5 read indices 0 to 4, so any other size throws.
     */
    private static ArrayList<Rectangle> ShotList = new ArrayList<Rectangle>();
    /**
     * Tells which field the current bonus targets: 1 is the left field and 2 is the right field.
     * Radar, bombing and Check_Bombing all branch on it.
     */
    private static int _num;
    /**
     * Paired with once_send_bomber. Both are raised by RandomBombing, and update clears both
     * before calling Send_bombing, so the message goes out once.
     */
    private static boolean send_bomber;
    /**
     * Raised from outside this class. update turns it into the instance flag _timerBombing, which
     * starts the five timed drops.
     */
    public static boolean _StartAnimBombing = false;
    /**
     * Set by the radar animation's end listener for a local scan. While true, update sends the
     * scan once, counts TimeRadar, and present highlights RadarList.
     */
    private static boolean timerRadar = false;
    /**
     * The 3x3-cell scan rectangle from Start_Radar. update reads it once, so Start_Radar has to
     * run before timerRadar can become true.
     */
    private static Rectangle RadarRect = null;
    private static ArrayList<Rectangle> cellsPlayer2;
    private static ArrayList<Rectangle> cellsPlayer1;
    private static float x_anim_radar;
    private static float y_anim_radar;
    /**
     * Set when the replay of the opponent's radar ends. update then waits 1.5 s and gives the turn
     * back to this player.
     */
    private static boolean timerRadar_parse;
    /**
     * Corner of the last area passed to RandomBombing, truncated to int. Send_bombing puts these
     * two numbers right after "14000".
     */
    private static int x_area_send;
    private static int y_area_send;
    public static boolean send_plane = false;
    public static boolean once_send_bomber = false;
    /**
     * timerPopup drives the 4-second auto-close of the air-defence popup. isPopup is true while
     * that popup shows; it blocks touchDown, dims the screen, and makes the next touchUp only
     * close the popup.
     */
    private static boolean timerPopup = false;
    private static boolean isPopup = false;
    /**
     * Pauses the online turn countdown while a radar is running. Start_Radar and message "18000"
     * set it, and Change_of_arrow clears it on the next turn change.
     */
    public static boolean bonus_active = false;
    /**
     * Static so that the static Open_Popup can reach it. It is created in the constructor, so
     * Open_Popup may only be called after a scene instance exists.
     */
    private static Popup mPopup_air_def;

    /**
     * Seconds since the current bombing started. update sets it back to 0 on every frame without a
     * bombing, and the five drops start at fixed points on this clock.
     */
    private float TimeBombing;
    /**
     * Set by any bomb that hits a ship. Only the fifth drop's end listener reads it to decide the
     * turn, and then clears it for the next bombing.
     */
    private boolean _bombing_ok;
    /**
     * Set to true by ShootLeft on any ship hit. atomic_boom_send clears it before its loop and
     * reads it afterwards to see whether the opponent's strike hit anything.
     */
    boolean atomic_boom_ok_p2;

    /**
     * Whole seconds left in the turn, as drawn by nTime. It is derived from time on every counted
     * frame.
     */
    private int second;
    /**
     * Static so that the static Change_of_arrow can reset it. It counts down from
     * TIME_AUTO_WIN_LOSE.
     */
    private static float time;
    private Number nTime;
    /**
     * Screen position of the timer digits. present sets x_time to 497 or 502 each frame according
     * to which arrow is shown.
     */
    private static float x_time = 497;
    private static float y_time = 225;
    /**
     * Static so that the static startAnimRadar can start it. One instance serves both local scans
     * and replays of the opponent's scans.
     */
    private static AnimatedFrame mAnimRadar;
    private static boolean start_anim_radar = false;
    private AnimatedFrame mAnimZZZ;

    private Sprite sArrowLeft, sArrowRight;
    /**
     * One flag per ship, in the order of shipListPlayer2 and shipListPlayer1. A true boolShip2
     * entry makes present draw that enemy ship. present and KillShip index these arrays by list
     * position, so each ship list may hold at most 10 ships.
     */
    private boolean boolShip2[] = new boolean[10];
    private boolean boolShip1[] = new boolean[10];
    /**
     * Written only by ShipContains. It holds the ship found by the latest successful ShipContains
     * call and is read right after it by Check_or_killed and KillShip.
     */
    private Rectangle ship = null;
    /**
     * One 43x43 rectangle per hit ship cell, on either field, added by StartAnimExplosion and
     * drawn with the wounded texture. Nothing removes entries during a game.
     */
    private ArrayList<Rectangle> woundedList = new ArrayList<Rectangle>();
    /**
     * Cells drawn with the miss mark, on either field. KillShip adds the whole surround of a sunk
     * ship, so a cell that was already a miss can appear twice and is simply drawn twice.
     */
    private ArrayList<Rectangle> mimoList = new ArrayList<Rectangle>();

    /**
     * True from the start of a bombing until the fifth drop's animation ends. While it is set,
     * TimeBombing advances.
     */
    private boolean _timerBombing = false;
    /**
     * Lets the bomber's roar play once per bombing. The fifth drop's end listener sets it back to
     * true.
     */
    private boolean once_roaring = true;

    /**
     * Draw positions of the five bomb animations. Each is one cell left of and below its target
     * cell, the same offset used for the ship explosion.
     */
    private float x_bombing_1, y_bombing_1;
    private float x_bombing_2, y_bombing_2;
    private float x_bombing_3, y_bombing_3;
    private float x_bombing_4, y_bombing_4;
    private float x_bombing_5, y_bombing_5;

    /**
     * One animation and one pair of flags per bomb. start_bombing_N makes present draw drop N, and
     * once_bombing_N stops update from restarting it on later frames.
     */
    private AnimatedFrame mAnimBombing_1, mAnimBombing_2, mAnimBombing_3, mAnimBombing_4, mAnimBombing_5;
    private boolean start_bombing_1 = false, start_bombing_2 = false, start_bombing_3 = false, start_bombing_4 = false, start_bombing_5 = false;
    private boolean once_bombing_1 = true, once_bombing_2 = true, once_bombing_3 = true, once_bombing_4 = true, once_bombing_5 = true;

    /**
     * The ship-hit blast. It is drawn one cell left of and below the hit cell, and its end
     * listener hands the turn back to the shooter's side.
     */
    private AnimatedFrame mAnimExplosion;
    private float x_explosion, y_explosion;
    private boolean start_anim_explosion = false;
    /**
     * Latest touch in the 1024x600 virtual space. It is refreshed on touchDown, every update while
     * a finger is down, touchUp and touchDragged.
     */
    private float x_finger, y_finger;
    /**
     * The same converted position stored as ints. touchUp sends exactly these values in "4 x y"
     * and applies them locally.
     */
    private int x_finger_shot, y_finger_shot;

    /**
     * Sunk-ship counts per field, incremented only by KillShip. Reaching 10 on either side ends
     * the game in update.
     */
    private int number_ships_killed_left = 0, number_ships_killed_right = 0;
    /**
     * Corner of the opponent's radar scan taken from message "18000". The replay animation is
     * drawn 5 px up and to the left of it.
     */
    private int x_radar_parse, y_radar_parse;

    /**
     * Two mine blasts. The duplicate one plays on the cell whose mine was triggered and decides
     * the turn when it ends. The other one plays where the chain shot lands on the opposite field,
     * or on a mine miss.
     */
    private AnimatedFrame mAnimMineExplosion, mAnimMineExplosion_duplicate;
    private float x_mine_explosion, y_mine_explosion;
    private float x_mine_explosion_duplicate, y_mine_explosion_duplicate;
    private boolean start_anim_mine_explosion = false;
    private boolean start_anim_mine_explosion_duplicate = false;

    /**
     * One-time guard for the end of the game. It is cleared the first time either field reaches 10
     * sunk ships.
     */
    private boolean _addCoins = true;

    /**
     * Record which plane sounds setPauseOn paused, so that setPauseOff restarts only those.
     */
    private boolean playSoundPlane = false;
    private boolean playSoundPlaneCrash = false;

    /**
     * The left panel takes this player's bonus input. The right panel replays the opponent's plane
     * and bomber from messages "15000" and "14000".
     */
    private Bonus_panel_bl_left bonus_panel_left;
    private Bonus_panel_bl_right bonus_panel_right;
    /**
     * Atomic strike objects. atomic_boom is shared by both bombers. atomic_area_right lets this
     * player place an area, and atomic_bomber_p2 replays the opponent's strike from message
     * "3333".
     */
    private Atomic_area_right_bl atomic_area_right;
    private Atomic_boom_bl atomic_boom;
    private Atomic_bomber_P2_bl atomic_bomber_p2;
    private Atomic_bomber_P1_bl atomic_bomber_p1;

    /**
     * Set to true by ShootRight on any ship hit. atomic_boom_p1 clears it before its loop so that
     * it then tells whether this player's strike hit anything.
     */
    boolean atomic_boom_ok_p1;

    private PopupPause mPopupPause;
    /**
     * Aiming reticle. update positions it over cellsPlayer2 while a finger is down on this
     * player's turn, and present draws it every frame.
     */
    private Pricel pricel;
    /**
     * True from a touchDown that got through the popup and bomber checks until the next touchUp.
     * While it is set, update keeps tracking the finger.
     */
    private boolean _finger_touches;

    /**
     * Seconds each turn gets in online timed games. Change_of_arrow resets the countdown to this
     * value.
     */
    private static final float TIME_AUTO_WIN_LOSE = 40;
    /**
     * Cleared when either fleet is wiped out, which freezes the countdown at its current value.
     */
    private boolean start_time = true;

    /**
     * The ZZZ animation shown after a second timeout. While it plays, update does nothing and the
     * timer digits are hidden. Its end listener moves to the final scene.
     */
    private boolean start_anim_zzz = false;
    private float x_anim_zzz = 790, y_anim_zzz = 50;
    /**
     * After a game ends by sinking, TimeWin counts up from 0 and the final scene starts at 5 s.
     */
    private boolean timerWin = false;
    private float TimeWin = 0;
    float TimerPerehod = 0;

    /**
     * Seconds the local radar highlight has been shown, counted only while timerRadar is set.
     */
    private float TimeRadar = 0;
    boolean _back = false;

    /**
     * Unhit ship cells inside the local radar area, filled by Find_cells_radar and drawn while
     * timerRadar is set.
     */
    private ArrayList<Rectangle> RadarList = new ArrayList<Rectangle>();
    /**
     * Makes the local radar scan compute its cells and send "18000" once. It is re-armed when the
     * 1.5 s highlight ends.
     */
    private boolean once_start_radar = true;

    private float TimeRadar_parse = 0;
    private float TimePopup = 0;

    /**
     * Vibration length in milliseconds for a wound. A kill adds 150 to it.
     */
    private int ms = 250;

    /**
     * Miss splash animations, one per field, so a miss on each field can play at the same time.
     * Each end listener only hides its splash.
     */
    private AnimatedFrame mAnimMimo_left, mAnimMimo_right;
    private boolean start_anim_mimo_left = false, start_anim_mimo_right = false;
    private float x_mimo_left, y_mimo_left;
    private float x_mimo_right, y_mimo_right;

    /**
     * Shared game objects taken from MyGdxGame in the constructor. Data holds the settings and
     * achievement counters, and Data_bluetooth holds both fleets, mines, defence lines and the
     * match statistics.
     */
    private MyGdxGame mg;
    private Resources res;
    private Data mData;
    private Data_bluetooth mData_bluetooth;
    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;

    /**
     * Builds the scene. The shared objects are fetched first, then the atomic objects, input
     * handling, grids and sprites. Finally the previous result decides who opens, and the match
     * flags are cleared.
     */
    public Game_bluetooth_P1_Scene(MyGdxGame scene) {
        super(scene);
        mg = scene;
        res = mg.getResources();
        mData = mg.getData();
        mData_bluetooth = mg.getData_bluetooth();

        // The countdown digits are drawn from the digit atlas, centred on (x_time, y_time) at 0.7
        // scale.
        nTime = new Number(res.textureAtlasCifr);
        // second is still 0 here, so the counter starts at 0 until the first update.
        nTime.setNumber(second, x_time, y_time, 0.28f, Number.AnchorMode.CENTER);
        nTime.setScale(0.7f);

        mAnimZZZ = new AnimatedFrame(res.tZZZ);

        // atomic_boom is built first because both bombers are given it. set_game_scene_p1 lets the
        // boom call back into this scene.
        atomic_boom = new Atomic_boom_bl(mg, 1);
        atomic_boom.set_game_scene_p1(this);
        atomic_bomber_p1 = new Atomic_bomber_P1_bl(mg, atomic_boom);
        atomic_area_right = new Atomic_area_right_bl(mg, atomic_bomber_p1, this);
        // The opponent's bomber only replays the strikes that arrive as "3333".
        atomic_bomber_p2 = new Atomic_bomber_P2_bl(mg, atomic_boom);

        // This scene creates and owns the SpriteBatch, and dispose releases it.
        batch = new SpriteBatch();

        mPopup_air_def = new Popup(res.texturePopupFon, res.tAirDefPopup);
        pricel = new Pricel(mg);

        // обработка нажатий
        Gdx.input.setInputProcessor(this);

        // The direct registration above is replaced right after by this multiplexer. It starts
        // with this scene and is also handed to PopupPause.
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);

        mPopupPause = new PopupPause(res, inputMultiplexer, new IPopup() {
            // Confirming the pause popup leaves the game. Message "5" is sent on both channels,
            // and each channel sends only in its own mode; the other device handles it in
            // parseCommand case 5. Then the scene switches, to the online mode scene in online
            // games and to the menu otherwise.
            @Override
            public void onYes() {
                if (isPopupPause) {
                    mPopupPause.closePopup();
                    isPopupPause = false;
                }
                send("5");
                sendGoogle("5");
                if (mData._onlineBattle) {
                    mg.googleResolver.leaveGame();
                    mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
                } else
                    mg.setStartLeaf(SceneName.MenuScene, 0);
            }

            @Override
            public void onNo() {
                setPauseOff();
                send("16000");
                sendGoogle("16000");
            }
        });

        // обработка нажатий
        Gdx.input.setInputProcessor(inputMultiplexer);

        // Builds the cell grids and resets bool1 and bool2. The grids must exist before any
        // incoming message refers to cells. Nothing is shifted on this device: this player's
        // ships and mines are already on the left field, and the opponent's lists were moved
        // 516 px onto the right field when they were received.
        Creation_of_playing_fields();

        // The origin is set to the sprite's centre so that the 180 degree turn flips the arrow in
        // place. Both arrows sit at (485, 180) and point in opposite directions.
        sArrowLeft = new Sprite(res.tArrow);
        sArrowLeft.setOrigin(sArrowLeft.getWidth() / 2, sArrowLeft.getHeight() / 2);
        sArrowLeft.rotate(180);
        sArrowLeft.setPosition(485 + res.tArrow.offsetX, 180 + res.tArrow.offsetY);

        // The local player's arrow is the green one.
        sArrowRight = new Sprite(res.tArrowGreen);
        sArrowRight.setPosition(485 + res.tArrowGreen.offsetX, 180 + res.tArrowGreen.offsetY);

        mAnimExplosion = new AnimatedFrame(res.textureAtlasBoom);

        mAnimMimo_left = new AnimatedFrame(res.textureAtlasMimo);
        mAnimMimo_right = new AnimatedFrame(res.textureAtlasMimo);

        mAnimMineExplosion = new AnimatedFrame(res.textureAtlasMineExpl);
        // Both mine blasts get their real end listeners when they are started. The null listener
        // here is only an initial setting.
        mAnimMineExplosion.setAnimation(9.0f, AnimatedFrame.AnimationMode.LOOP, 1, null);

        mAnimMineExplosion_duplicate = new AnimatedFrame(res.textureAtlasMineExpl);
        mAnimMineExplosion_duplicate.setAnimation(9.0f, AnimatedFrame.AnimationMode.LOOP, 1, null);

        bonus_panel_left = new Bonus_panel_bl_left(mg, 1);
        // The right panel only replays the opponent's plane and bomber. It is never given a scene
        // and never receives touches.
        bonus_panel_right = new Bonus_panel_bl_right(mg, 1);
        // Only the left panel is tied to this scene and the atomic area, so only this player's own
        // bonuses act on the scene directly.
        bonus_panel_left.setScene_and_atomic_area(this, atomic_area_right);

        mAnimBombing_1 = new AnimatedFrame(res.tBombing);
        mAnimBombing_2 = new AnimatedFrame(res.tBombing);
        mAnimBombing_3 = new AnimatedFrame(res.tBombing);
        mAnimBombing_4 = new AnimatedFrame(res.tBombing);
        mAnimBombing_5 = new AnimatedFrame(res.tBombing);

        mAnimRadar = new AnimatedFrame(res.tAnimRadar);

        // The result of the previous game picks who shoots first: a P1 win or no recorded result
        // lets player 1 start, and a P2 win lets player 2 start. The flags are then cleared so
        // this round's result starts empty.
        if (mData_bluetooth._winP1 || (!mData_bluetooth._winP1 && !mData_bluetooth._winP2)) {
            shoot_right = true;
            shoot_left = false;
            Player1_shoot_right = true;
            Player2_shoot_left = false;
            // The timer digits shift 5 px depending on which arrow is shown. The values 497 and
            // 502 match the ones present() forces.
            x_time = 497;
        } else if (mData_bluetooth._winP2) {
            shoot_right = false;
            shoot_left = true;
            Player1_shoot_right = false;
            Player2_shoot_left = true;
            x_time = 502;
        }

        number_ships_killed_left = 0;
        number_ships_killed_right = 0;
        mData_bluetooth._winP1 = false;
        mData_bluetooth._winP2 = false;
        // Starts the turn countdown at the full 40 seconds.
        time = TIME_AUTO_WIN_LOSE;

        // Left over from a game the opponent left during a pause or a bonus, these would freeze this
        // one; a stale bonus_active stops the online turn timer on this device only, so the two
        // devices disagree on whose turn it is.
        isPopupPause = false;
        Game_bluetooth_P2_Scene.isPopupPause = false;
        isArea = false;
        bonus_active = false;

        mg.adsResolver.setPositionAdvt(8);

    }

    @Override
    public void create() {
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                if (mData._back_in_menu) {
                    if (mData._onlineBattle) {
                        if (mData_bluetooth.quick_game) {
                            // The call is repeated on purpose in every branch that records a
                            // quick-game result for the same winner. Keep both calls unless
                            // setWinQuickGame's counting changes.
                            mData_bluetooth.setWinQuickGame(1);
                            mData_bluetooth.setWinQuickGame(1);
                            mg.setStartLeaf(SceneName.FinalScene_P1, 0);
                        } else
                            mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
                    } else
                        mg.setStartLeaf(SceneName.MenuScene, 0);
                }
            }
        });
    }

    /**
     * Runs once per frame, called from present. Nothing happens while the pause popup is open or
     * the ZZZ animation plays. Otherwise the steps run in this order: turn countdown, popup timer,
     * end-of-game checks, sends deferred from static callers, win timer, finger tracking, and the
     * radar, bombing and torpedo follow-ups unless a bonus panel, atomic area or bomber is busy.
     */
    @Override
    public void update(float dt) {
        if (!isPopupPause) {
            if (!start_anim_zzz) {

                // The countdown exists only in online games with use_timer on. It also stops while
                // bonus_active is set, so a radar does not use up turn time.
                if (mData._onlineBattle) {
                    if (!bonus_active) {
                        if (mData_bluetooth.use_timer) {
                            // The countdown is frozen once a game is won, because start_time is
                            // cleared when all ships of one side are sunk.
                            if (start_time)
                                time -= dt;

                            // The remainder by 60 leaves values below 60 unchanged, so the range
                            // is 40 down to 0. Casting to int truncates, so 0.7 s shows as 0 and
                            // already triggers a timeout.
                            second = (int) (time % 60);
                            nTime.setNumber(second, x_time, y_time, 0.28f, Number.AnchorMode.CENTER);

                            // A turn timed out. The waiting side is the one credited, and the turn
                            // passes to the other side.
                            if (second <= 0) {

                                // Player 2 (the left shooter) ran out of time, so that counts
                                // toward an automatic win for player 1.
                                if (shoot_left && !shoot_right) {
                                    shoot_left = false;
                                    shoot_right = true;
                                    mData_bluetooth.auto_win++;
                                } else if (!shoot_left && shoot_right) {
                                    shoot_left = true;
                                    shoot_right = false;
                                    mData_bluetooth.auto_lose++;
                                }

                                // Two timeouts by the opponent end the game as a win for player 1.
                                // The score is 80, which matches a normal win. return skips the
                                // rest of this frame so no further shot logic runs. The ZZZ
                                // animation covers the field of the side that timed out.
                                if (mData_bluetooth.auto_win == 2) {
                                    // The timeout counters live in Data_bluetooth and are only
                                    // reset here, when one of them reaches 2. They therefore count
                                    // all timeouts, not only consecutive ones.
                                    mData_bluetooth.auto_win = 0;
                                    mData_bluetooth.auto_lose = 0;
                                    shoot_left = false;
                                    shoot_right = false;
                                    mData_bluetooth.auto_win_lose = true;
                                    mData_bluetooth._winP1 = true;
                                    mData_bluetooth._winP2 = false;
                                    mData_bluetooth.score_p1 += 80;
                                    mData_bluetooth.winnerP1 += 1;
                                    mData_bluetooth.battlesP1vsP2 += 1;
                                    if (mData_bluetooth.quick_game) {
                                        mData_bluetooth.setWinQuickGame(1);
                                        mData_bluetooth.setWinQuickGame(1);
                                    }
                                    x_anim_zzz = 790;
                                    start_anim_ZZZ();
                                    return;
                                } else if (mData_bluetooth.auto_lose == 2) {
                                    mData_bluetooth.auto_win = 0;
                                    mData_bluetooth.auto_lose = 0;
                                    shoot_left = false;
                                    shoot_right = false;
                                    mData_bluetooth.auto_win_lose = true;
                                    mData_bluetooth._winP1 = false;
                                    mData_bluetooth._winP2 = true;
                                    mData_bluetooth.score_p1 += 50;
                                    mData_bluetooth.winnerP2 += 1;
                                    mData_bluetooth.battlesP1vsP2 += 1;
                                    if (mData_bluetooth.quick_game) {
                                        mData_bluetooth.setWinQuickGame(2);
                                        mData_bluetooth.setWinQuickGame(2);
                                    }
                                    x_anim_zzz = 274;
                                    start_anim_ZZZ();
                                    return;
                                }

                                // Swap the arrow flags so the drawn arrow follows the turn change
                                // made above. Change_of_arrow then restarts the 40-second
                                // countdown.
                                if (Player1_shoot_right) {
                                    Player1_shoot_right = false;
                                    Player2_shoot_left = true;
                                    x_time += 5;
                                } else {
                                    Player1_shoot_right = true;
                                    Player2_shoot_left = false;
                                    x_time -= 5;
                                }
                                Change_of_arrow();
                            }
                        }
                    }
                }

                if (timerPopup) {
                    TimePopup += dt;
                }
                // The air-defence popup closes itself after 4 seconds if it was not tapped.
                if (timerPopup && TimePopup >= 4) {
                    timerPopup = false;
                    TimePopup = 0;
                    ClosePopup();
                }

                // All 10 of this player's ships on the left field are sunk, so the opponent won.
                // A wiped-out field reveals the other field's fleet, so the opponent's ships are
                // all drawn, and shooting is disabled for both sides. This block is checked before
                // the right one so that, if both fields are wiped out in the same frame, both
                // devices credit the same side.
                if (number_ships_killed_left == 10) {
                    for (int i = 0; i < boolShip2.length; i++)
                        boolShip2[i] = true;
                    shoot_left = false;
                    shoot_right = false;
                    // _addCoins guards against repeats: this block runs every frame after the end
                    // of the game, but the statistics, sound and score must be applied only once.
                    if (_addCoins) {
                        _addCoins = false;
                        // Data._sound and mData._vibro are 1 when sound or vibration is on. The
                        // same check gates every sound and vibration in this class.
                        if (Data._sound == 1)
                            res.sLose.play();
                        start_time = false;
                        if (mData_bluetooth.quick_game)
                            mData_bluetooth.setWinQuickGame(2);
                        timerWin = true;
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = true;
                        mData_bluetooth.score_p1 += 50;
                        mData_bluetooth.winnerP2 += 1;
                        mData_bluetooth.battlesP1vsP2 += 1;
                    }
                }

                // All 10 enemy ships on the right field are sunk, so this player won. The same
                // one-time guard as above applies, and only this player's win statistics are
                // updated.
                if (number_ships_killed_right == 10) {
                    for (int i = 0; i < boolShip1.length; i++)
                        boolShip1[i] = true;
                    shoot_left = false;
                    shoot_right = false;
                    if (_addCoins) {
                        _addCoins = false;
                        if (Data._sound == 1)
                            res.sWin.play();
                        start_time = false;
                        if (mData_bluetooth.quick_game)
                            mData_bluetooth.setWinQuickGame(1);
                        // A Bluetooth game and an online game keep separate win counters, each
                        // split into classic and advanced modes.
                        if (mData._bluetoothBattle) {
                            if (mData.classic) {
                                mData.wins_bluetooth_classic += 1;
                            } else {
                                mData.wins_bluetooth_advanced += 1;
                            }

                            // Achievement thresholds are 30 wins over Bluetooth and 50 online. The
                            // checks use >=, so they repeat on every later win, which is harmless
                            // once an achievement is unlocked.
                            if (mData.wins_bluetooth_classic >= 30)
                                mg.googleResolver.unlockAchievement("CgkIrpmT180LEAIQAw");
                            if (mData.wins_bluetooth_advanced >= 30)
                                mg.googleResolver.unlockAchievement("CgkIrpmT180LEAIQBA");
                        } else {
                            if (mData.classic) {
                                mData.wins_online_classic += 1;
                            } else {
                                mData.wins_online_advanced += 1;
                            }

                            if (mData.wins_online_classic >= 50)
                                mg.googleResolver.unlockAchievement("CgkIrpmT180LEAIQBQ");
                            if (mData.wins_online_advanced >= 50)
                                mg.googleResolver.unlockAchievement("CgkIrpmT180LEAIQBg");
                        }

                        // The counters are saved right away so that a new win counts toward the
                        // achievements even if the app is closed before the final scene.
                        mData.save_for_achievements();

                        timerWin = true;
                        mData_bluetooth._winP1 = true;
                        mData_bluetooth._winP2 = false;
                        mData_bluetooth.score_p1 += 80;
                        mData_bluetooth.winnerP1 += 1;
                        mData_bluetooth.battlesP1vsP2 += 1;
                    }
                }

                // Static setters run outside this instance, so the instance sends the plane
                // message here on the next frame instead.
                if (once_send) {
                    once_send = false;
                    if (send_plane) {
                        send_plane = false;
                        bonus_panel_left.PlaneGo();
                        send("15000");
                        sendGoogle("15000");
                    }
                }

                // RandomBombing is static and cannot send. It raises these flags, and the message
                // goes out here in the next update.
                if (once_send_bomber) {
                    once_send_bomber = false;
                    if (send_bomber) {
                        send_bomber = false;
                        Send_bombing();
                    }
                }

                if (timerWin) {
                    TimeWin += dt;
                }
                // Five seconds after a win or loss by sinking ships, move to the final scene. This
                // check runs every frame after that, so setStartLeaf is called repeatedly.
                if (TimeWin >= 5.0f) {
                    mg.setStartLeaf(SceneName.FinalScene_P1, 0);
                }

                if (_finger_touches) {
                    // Convert the screen touch to the virtual 1024x600 space, with the y axis
                    // flipped. For example, with a 2048-wide viewport at svX=0, a touch at x=1024
                    // maps to 512.
                    x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
                    y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;

                    // The bonus panel follows the finger only on this player's turn, the same rule
                    // touchDown uses.
                    if (shoot_right) {
                        bonus_panel_left.touchMoved(x_finger, y_finger);
                    }
                }

                if (!bonus_panel_left.panel_active) {

                    // Radar, bombing and torpedo follow-ups are held while an atomic area or
                    // bomber is active, so their timers do not advance during those animations.
                    if (!isArea && !atomic_area_right.enable && !Atomic_bomber_P1_bl.active && !Atomic_bomber_P2_bl.active) {

                        if (timerRadar_parse) {
                            TimeRadar_parse += dt;
                        }
                        // After the opponent's radar sweep has been shown for 1.5 s, the turn
                        // comes back to this player. A radar scan therefore always uses up the
                        // scanner's turn.
                        if (timerRadar_parse && TimeRadar_parse >= 1.5) {
                            TimeRadar_parse = 0;
                            timerRadar_parse = false;
                            shoot_left = false;
                            shoot_right = true;
                            Player1_shoot_right = true;
                            Player2_shoot_left = false;
                            Change_of_arrow();
                        }

                        // Радар
                        if (timerRadar) {
                            // Only the player who started the radar reaches this block. RadarRect
                            // is set by Start_Radar, and the scan position is sent once so the
                            // opponent can replay it.
                            if (once_start_radar) {
                                once_start_radar = false;
                                Find_cells_radar(RadarRect);
                                String str = "18000 " + String.valueOf((int) RadarRect.getX()) + " " + String.valueOf((int) RadarRect.getY());
                                send(str);
                                sendGoogle(str);
                            }
                        }
                        // TimeRadar only starts counting after the radar animation's end listener
                        // has set timerRadar, so the 1.5 s highlight follows the sweep.
                        if (timerRadar) {
                            TimeRadar += dt;
                        }
                        // The local radar highlight stays up for 1.5 s. Then the turn goes to the
                        // side opposite the scanned field: scanning field 1 hands the turn to
                        // player 1, and scanning field 2 hands it to player 2.
                        if (timerRadar && TimeRadar >= 1.5) {
                            timerRadar = false;
                            once_start_radar = true;
                            TimeRadar = 0;
                            // _num is 1 or 2 when it comes from Start_Radar. Any other value ends
                            // the highlight without changing the turn.
                            switch (_num) {
                                case 1:
                                    shoot_left = false;
                                    shoot_right = true;
                                    Player1_shoot_right = true;
                                    Player2_shoot_left = false;
                                    Change_of_arrow();
                                    break;

                                case 2:
                                    shoot_left = true;
                                    shoot_right = false;
                                    Player1_shoot_right = false;
                                    Player2_shoot_left = true;
                                    Change_of_arrow();
                                    break;
                            }
                        }
                        // Бомбометание
                        if (_StartAnimBombing) {
                            _StartAnimBombing = false;
                            _timerBombing = true;
                        }

                        // The bombing clock resets to 0 whenever no bombing is running, so the
                        // next run starts the five drops from the beginning.
                        if (_timerBombing) {
                            TimeBombing += dt;
                        } else
                            TimeBombing = 0;

                        // The roar plays once when the bombing starts. The fifth drop's end
                        // listener re-arms once_roaring.
                        if (_timerBombing && once_roaring && Data._sound == 1) {
                            once_roaring = false;
                            res.sRoaring.play();
                        }

                        // The five bomb drops are staggered by 0.15 s, starting at 1.5 s. Each
                        // once flag keeps its drop from being restarted on later frames.
                        // StartAnimBombing_5's end callback re-arms all five.
                        if (_timerBombing && TimeBombing > 1.5 && once_bombing_1) {
                            once_bombing_1 = false;
                            StartAnimBombing_1();
                        }
                        // A long frame can cross several thresholds at once. For example,
                        // TimeBombing going from 1.6 to 1.85 starts drops 2 and 3 in the same
                        // update.
                        if (_timerBombing && TimeBombing > 1.65 && once_bombing_2) {
                            once_bombing_2 = false;
                            StartAnimBombing_2();
                        }
                        if (_timerBombing && TimeBombing > 1.8 && once_bombing_3) {
                            once_bombing_3 = false;
                            StartAnimBombing_3();
                        }
                        if (_timerBombing && TimeBombing > 1.95 && once_bombing_4) {
                            once_bombing_4 = false;
                            StartAnimBombing_4();
                        }
                        if (_timerBombing && TimeBombing > 2.1 && once_bombing_5) {
                            once_bombing_5 = false;
                            StartAnimBombing_5();
                        }
                        // выстрел торпеды по клетке
                        if (shoot_right_torpedo) {
                            shoot_right_torpedo = false;
                            ShootRight(x_torp, y_torp , false, true, false, false);
                        }
                        if (shoot_left_torpedo) {
                            shoot_left_torpedo = false;
                            ShootLeft(x_torp, y_torp, false, true, false, false);
                        }

                        // While the finger is down on this player's turn, the aiming reticle
                        // follows it over the right field.
                        if (_finger_touches && shoot_right) {
                            pricel.draw(cellsPlayer2, x_finger, y_finger, true);
                        }

                    }

                }

            }
        }
    }

    @Override
    public void present(float dt) {
        // update runs inside present, so any change made this frame is drawn in the same frame.
        update(dt);

        // The camera's combined matrix maps the 1024x600 virtual coordinates used throughout this
        // class onto the screen.
        batch.setProjectionMatrix(mg.getCamera().combined);

        batch.begin();


        // отрисовка бумаги
        batch.draw(res.textureBumaga, 0 + res.textureBumaga.offsetX, 0 + res.textureBumaga.offsetY);
        // отрисовка фона
        batch.draw(res.textureGameSceneFon, 0 + res.textureGameSceneFon.offsetX, 0 + res.textureGameSceneFon.offsetY);
        // отрисовка таблицы с буквами и цифрами
        batch.draw(res.tABCD, 5 + res.tABCD.offsetX, 27 + res.tABCD.offsetY);
        // The same axis labels are drawn twice, at x 5 for the left field and at x 992 for the
        // right field.
        batch.draw(res.tABCD, 992 + res.tABCD.offsetX, 27 + res.tABCD.offsetY);

        // отрисовка стрелок и времени
        if (Player1_shoot_right) {
            // This overrides any x_time change made in update, so the timer position always comes
            // from the arrow currently shown.
            x_time = 497;
            sArrowRight.draw(batch);
        }
        // If both arrow flags are true, both arrows are drawn, and x_time ends up at 502 because
        // this check comes second.
        if (Player2_shoot_left) {
            x_time = 502;
            sArrowLeft.draw(batch);
        }


        //отрисовка собственых кораблей левое поле
        for (int i = 0; i < mData_bluetooth.shipListPlayer1.size(); i++) {
            float x = mData_bluetooth.shipListPlayer1.get(i).getX() ;
            float y = mData_bluetooth.shipListPlayer1.get(i).getY() ;

            // A one-deck ship is 43x43, so it fails the width > height test. The vertical branch
            // also draws texture1palubnii for 1 deck, so it is still shown.
            if (mData_bluetooth.shipListPlayer1.get(i).getWidth() > mData_bluetooth.shipListPlayer1.get(i).getHeight()) {
                // Cells are 43 px, so the ship length in decks is the long side divided by 43. For
                // example, a width of 129 gives 3 decks.
                int decks = (int) (mData_bluetooth.shipListPlayer1.get(i).getWidth() / 43);
                switch (decks) {
                    case 1:
                        batch.draw(res.texture1palubnii, x + res.texture1palubnii.offsetX, y + res.texture1palubnii.offsetY);
                        break;

                    case 2:
                        batch.draw(res.texture2gor, x + res.texture2gor.offsetX, y + res.texture2gor.offsetY);
                        break;

                    case 3:
                        batch.draw(res.texture3gor, x + res.texture3gor.offsetX, y + res.texture3gor.offsetY);
                        break;

                    case 4:
                        batch.draw(res.texture4gor, x + res.texture4gor.offsetX, y + res.texture4gor.offsetY);
                        break;

                    // Case 5 draws nothing, and any other deck count falls through silently.
                    case 5:
                        break;
                }
            } else {
                // In the vertical branch any deck count other than 1 to 4 draws nothing.
                int decks = (int) (mData_bluetooth.shipListPlayer1.get(i).getHeight() / 43);
                switch (decks) {
                    case 1:
                        batch.draw(res.texture1palubnii, x + res.texture1palubnii.offsetX, y + res.texture1palubnii.offsetY);
                        break;

                    case 2:
                        batch.draw(res.texture2ver, x + res.texture2ver.offsetX, y + res.texture2ver.offsetY);
                        break;

                    case 3:
                        batch.draw(res.texture3ver, x + res.texture3ver.offsetX, y + res.texture3ver.offsetY);
                        break;

                    case 4:
                        batch.draw(res.texture4ver, x + res.texture4ver.offsetX, y + res.texture4ver.offsetY);
                        break;
                }
            }
        }
        //отрисовка убитых кораблей правое поле
        for (int i = 0; i < mData_bluetooth.shipListPlayer2.size(); i++) {
            // Opponent ships on the right field are drawn only after they are fully sunk. boolShip2
            // index i matches shipListPlayer2 index i.
            if (boolShip2[i]) {
                float x = mData_bluetooth.shipListPlayer2.get(i).getX() ;
                float y = mData_bluetooth.shipListPlayer2.get(i).getY() ;

                if (mData_bluetooth.shipListPlayer2.get(i).getWidth() > mData_bluetooth.shipListPlayer2.get(i).getHeight()) {
                    int decks = (int) (mData_bluetooth.shipListPlayer2.get(i).getWidth() / 43);
                    switch (decks) {
                        case 1:
                            batch.draw(res.texture1palubnii, x + res.texture1palubnii.offsetX, y + res.texture1palubnii.offsetY);
                            break;

                        case 2:
                            batch.draw(res.texture2gor, x + res.texture2gor.offsetX, y + res.texture2gor.offsetY);
                            break;

                        case 3:
                            batch.draw(res.texture3gor, x + res.texture3gor.offsetX, y + res.texture3gor.offsetY);
                            break;

                        case 4:
                            batch.draw(res.texture4gor, x + res.texture4gor.offsetX, y + res.texture4gor.offsetY);
                            break;

                        case 5:
                            break;
                    }
                } else {
                    int decks = (int) (mData_bluetooth.shipListPlayer2.get(i).getHeight() / 43);
                    switch (decks) {
                        case 1:
                            batch.draw(res.texture1palubnii, x + res.texture1palubnii.offsetX, y + res.texture1palubnii.offsetY);
                            break;

                        case 2:
                            batch.draw(res.texture2ver, x + res.texture2ver.offsetX, y + res.texture2ver.offsetY);
                            break;

                        case 3:
                            batch.draw(res.texture3ver, x + res.texture3ver.offsetX, y + res.texture3ver.offsetY);
                            break;

                        case 4:
                            batch.draw(res.texture4ver, x + res.texture4ver.offsetX, y + res.texture4ver.offsetY);
                            break;
                    }
                }
            }
        }

        // отрисовка раненых кораблей
        for (int i = 0; i < woundedList.size(); i++) {
            batch.draw(res.textureRanen, woundedList.get(i).getX() + res.textureRanen.offsetX, woundedList.get(i).getY() + res.textureRanen.offsetY);
        }

        // отрисовка промахов
        for (int i = 0; i < mimoList.size(); i++) {
            batch.draw(res.textureMimo, mimoList.get(i).getX() + res.textureMimo.offsetX, mimoList.get(i).getY() + res.textureMimo.offsetY);
        }


        // отрисовка анимации взрыва
        if (start_anim_explosion) {
            batch.draw(mAnimExplosion.getKeyFrame(dt), x_explosion + mAnimExplosion.getOffsetX(), y_explosion + mAnimExplosion.getOffsetY());
        }

        if (start_anim_mimo_left) {
            batch.draw(mAnimMimo_left.getKeyFrame(dt), x_mimo_left + mAnimMimo_left.getOffsetX(), y_mimo_left + mAnimMimo_left.getOffsetY());
        }

        if (start_anim_mimo_right) {
            batch.draw(mAnimMimo_right.getKeyFrame(dt), x_mimo_right + mAnimMimo_right.getOffsetX(), y_mimo_right + mAnimMimo_right.getOffsetY());
        }


        // отрисовка собственных мин
        for (int i = 0; i < mData_bluetooth.minesListPlayer1.size(); i++) {
            // Mines and cells are matched by exact float equality of their corners, so a mine
            // hides only if it sits exactly on a grid corner whose bool1 flag is false.
            boolean draw = true;
            for (int j = 0; j < cellsPlayer1.size(); j++) {
                // A mine on this player's field is hidden once its cell has been shot. A mine is
                // drawn only while its cell's bool1 flag is still true.
                if (cellsPlayer1.get(j).getX() == mData_bluetooth.minesListPlayer1.get(i).getX() && cellsPlayer1.get(j).getY() == mData_bluetooth.minesListPlayer1.get(i).getY() && !bool1[j])
                    draw = false;
            }
            if (draw)
                batch.draw(res.textureMina, mData_bluetooth.minesListPlayer1.get(i).getX() + res.textureMina.offsetX,
                        mData_bluetooth.minesListPlayer1.get(i).getY() + res.textureMina.offsetY);
        }

        // отрисовка анимации взрыва мины
        if (start_anim_mine_explosion) {
            batch.draw(mAnimMineExplosion.getKeyFrame(dt), x_mine_explosion + mAnimMineExplosion.getOffsetX(), y_mine_explosion + mAnimMineExplosion.getOffsetY());
        }


        if (start_anim_mine_explosion_duplicate) {
            batch.draw(mAnimMineExplosion_duplicate.getKeyFrame(dt), x_mine_explosion_duplicate + mAnimMineExplosion_duplicate.getOffsetX(), y_mine_explosion_duplicate + mAnimMineExplosion_duplicate.getOffsetY());
        }

        // Each bomb stays drawn from its start in update until its own end listener clears the
        // flag, so up to five can show at once.
        if (start_bombing_1) {
            batch.draw(mAnimBombing_1.getKeyFrame(dt), x_bombing_1 + mAnimBombing_1.getOffsetX(), y_bombing_1 + mAnimBombing_1.getOffsetY());
        }
        if (start_bombing_2) {
            batch.draw(mAnimBombing_2.getKeyFrame(dt), x_bombing_2 + mAnimBombing_2.getOffsetX(), y_bombing_2 + mAnimBombing_2.getOffsetY());
        }
        if (start_bombing_3) {
            batch.draw(mAnimBombing_3.getKeyFrame(dt), x_bombing_3 + mAnimBombing_3.getOffsetX(), y_bombing_3 + mAnimBombing_3.getOffsetY());
        }
        if (start_bombing_4) {
            batch.draw(mAnimBombing_4.getKeyFrame(dt), x_bombing_4 + mAnimBombing_4.getOffsetX(), y_bombing_4 + mAnimBombing_4.getOffsetY());
        }
        if (start_bombing_5) {
            batch.draw(mAnimBombing_5.getKeyFrame(dt), x_bombing_5 + mAnimBombing_5.getOffsetX(), y_bombing_5 + mAnimBombing_5.getOffsetY());
        }

        // Only the unhit ship cells found by Find_cells_radar are highlighted, and only during the
        // 1.5 s that timerRadar is set.
        if (timerRadar) {
            for (int i = 0; i < RadarList.size(); i++) {
                batch.draw(res.textureCell, RadarList.get(i).getX() + res.textureCell.offsetX , RadarList.get(i).getY() + res.textureCell.offsetY);
            }
        }

        // The radar sweep shows the green frame and the animation at the same point. It is used
        // both for local scans and for replayed ones.
        if (start_anim_radar) {
            batch.draw(res.tRadarGreen, x_anim_radar + res.tRadarGreen.offsetX, y_anim_radar + res.tRadarGreen.offsetY);
            batch.draw(mAnimRadar.getKeyFrame(dt), x_anim_radar + mAnimRadar.getOffsetX(), y_anim_radar + mAnimRadar.getOffsetY());
        }

        // The reticle is presented every frame. It only moves while update calls pricel.draw with
        // a finger down.
        pricel.present(this.batch, dt);

        if (mData_bluetooth.use_timer) {
            if (!start_anim_zzz)
                nTime.present(this.batch, dt);
        }

        // If exactly one atomic bomber is active, the bonus panels are drawn under the atomic
        // sprites. If neither is active, they are drawn on top, further down. If both are active,
        // the panels are not drawn at all.
        if (Atomic_bomber_P1_bl.active && !Atomic_bomber_P2_bl.active || !Atomic_bomber_P1_bl.active && Atomic_bomber_P2_bl.active) {
            bonus_panel_left.present(this.batch, dt, mg.getCamera());
            bonus_panel_right.present(this.batch, dt, mg.getCamera());
        }

        // The atomic layers are drawn in a fixed order: area, this player's bomber, the blast,
        // then the opponent's bomber, so the incoming bomber is drawn on top.
        atomic_area_right.present(this.batch, dt);
        atomic_bomber_p1.present(this.batch, dt);
        atomic_boom.present(this.batch, dt);
        atomic_bomber_p2.present(this.batch, dt);

        if (!Atomic_bomber_P1_bl.active && !Atomic_bomber_P2_bl.active) {
            bonus_panel_left.present(this.batch, dt, mg.getCamera());
            bonus_panel_right.present(this.batch, dt, mg.getCamera());
        }

        // Dim the screen behind the air-defence or pause popup. The dimming layer is drawn before
        // the popups so it lies underneath them.
        if (isPopup || (mPopupPause.getPopup())) {
            // The dimming texture is stretched to the full 1024x600 virtual screen, with scale 1
            // and no rotation.
            batch.draw(res.tBlack_back, 0 + res.tBlack_back.offsetX, 0 + res.tBlack_back.offsetY, res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2,
                    1024, 600, 1, 1, 0);
        }

        // The ZZZ is drawn after the dimming and before the popups, so a timeout animation stays
        // visible under a pause popup.
        if (start_anim_zzz) {
            batch.draw(mAnimZZZ.getKeyFrame(dt), x_anim_zzz + mAnimZZZ.getOffsetX(), y_anim_zzz + mAnimZZZ.getOffsetY());
        }

        mPopupPause.present(batch, dt);
        mPopup_air_def.present(batch, dt);

        batch.end();
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Touches are ignored while a popup or an atomic bomber is running. The reticle and the
        // bonus panel react only during this player's turn (shoot_right).
        if (!isPopupPause) {
            if (!isPopup) {
                if (!Atomic_bomber_P2_bl.active && !Atomic_bomber_P1_bl.active) {
                    _finger_touches = true;
                    // The x and y parameters are not used. The position is read from Gdx.input,
                    // which reports the first pointer, and then converted to virtual coordinates.
                    x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
                    y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
                    if (shoot_right) {
                        bonus_panel_left.touchDown(x_finger, y_finger);
                        atomic_area_right.touchDown(x_finger, y_finger);
                    }
                }
            }
        }

        // Returning false lets the InputMultiplexer also pass the event to processors added after
        // this one.
        return false;
    }


    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if (!isPopupPause) {
            if (!Atomic_bomber_P2_bl.active && !Atomic_bomber_P1_bl.active) {
                // The first tap after the air-defence popup appears only closes it, and no shot is
                // fired.
                if (isPopup) {
                    ClosePopup();
                } else {
                    x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
                    y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;

                    // Integer copies of the converted finger position. The shot is sent and
                    // applied with these int values so both devices resolve the same coordinates.
                    x_finger_shot = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
                    y_finger_shot = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;

                    _finger_touches = false;


                    // The panel gets the release before the panel_active check below, so a release
                    // that finishes a bonus selection does not also fire a shot.
                    if (shoot_right) {
                        bonus_panel_left.touchUp(x_finger, y_finger);
                    }

                    if (!bonus_panel_left.panel_active) {
                        if (!isArea) {
                            // Shots are blocked while either mine explosion plays or while an
                            // atomic area is being placed, so a tap cannot land in the middle of a
                            // chain reaction.
                            if (shoot_right && !start_anim_mine_explosion_duplicate) {
                                if (!start_anim_mine_explosion && !atomic_area_right.enable) {
                                    int x_send = x_finger_shot;
                                    int y_send = y_finger_shot;
                                    // Message "4 x y" mirrors this shot. The other device applies
                                    // it to the same field with the same coordinates. It is sent
                                    // before the shot is applied here.
                                    String str_send = "4 " + String.valueOf(x_send) + " " + String.valueOf(y_send);
                                    send(str_send);
                                    sendGoogle(str_send);
                                    ShootRight(x_finger_shot, y_finger_shot, false, false, false, false);
                                }
                            }
                            // The atomic area gets every release that reaches this point,
                            // whoever's turn it is. touchDown only forwarded presses to it on this
                            // player's turn.
                            atomic_area_right.touchUp(x_finger, y_finger);
                        }
                    }
                }
            }
        }

        return false;
    }


    // Выстрел с левого поля по правому
    private void ShootRight(float x_finger, float y_finger, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb, boolean atomic_shoot) {
        // Resolves one shot at the right field point (x_finger, y_finger). The four flags say
        // where the shot came from: a mine chain, a torpedo, a bomb or an atomic strike. All false
        // means a plain tap or a mirrored "4" message. Only the first cell that contains the point
        // is used.
        int i = 0;
        boolean start_anim_mine = true;
        for (Rectangle cell : cellsPlayer2) {
            // libGDX Rectangle.contains includes the edges, so a point on a shared border lies in
            // two cells. For example, x 602 lies in both the cell at 559 and the one at 602. The
            // break below makes the first one in grid order, column 0, win.
            if (cell.contains(x_finger, y_finger)) {
                // Cells that are already hit are ignored entirely, so shooting a used cell keeps
                // the turn.
                if (bool2[i]) {
                    // A mine-triggered shot is part of another side's move, so it leaves the
                    // current turn flag alone.
                    if (!shoot_mine)
                        shoot_right = false;
                    start_anim_mine = false;
                    // Test the cell centre (offset by 10 px) rather than its edge, so a ship whose
                    // edge touches the cell does not count. ShipContains also stores the hit ship
                    // in the field ship.
                    if (ShipContains(cell.getX() + 10, cell.getY() + 10, mData_bluetooth.shipListPlayer2)) {
                        if (Check_or_killed(cellsPlayer2, ship, bool2)) {
                            // Any ship hit marks the strike as successful. atomic_boom_p1 reads
                            // this flag after its loop to decide the turn.
                            atomic_boom_ok_p1 = true;
                            KillShip(2, cell.getX(), cell.getY(), ship, shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
                        } else {
                            atomic_boom_ok_p1 = true;
                            Ship_Wounded(2, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
                        }
                    } else {
                        if (shoot_mine || shoot_torpedo || shoot_bomb) {
                            Mimo(2, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
                        } else {
                            // Only a direct plain shot can set off a mine. When one explodes, the
                            // mirror cell on the left field, 516 px away, is hit back as a mine
                            // shot.
                            boolean mine_explosion = Check_mine(mData_bluetooth.minesListPlayer2, cell.getX() + 10, cell.getY() + 10, 2);
                            if (mine_explosion) {
                                ShootLeft((cell.getX() + 10) - 516, cell.getY() + 10, true, false, false, false);
                                Start_anim_mine_explosion_duplicate(cell.getX(), cell.getY(), 2);
                            } else {
                                Mimo(2, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
                            }
                        }
                    }
                }
                // A point lies in at most one cell once the break is taken, so each shot affects a
                // single cell.
                break;
            }
            i++;
        }
        // No untouched cell was hit. A mine shot still shows its explosion so the chain reaction
        // is visible.
        if (start_anim_mine) {
            if (shoot_mine) {
                for (Rectangle cell : cellsPlayer2) {
                    if (cell.contains(x_finger, y_finger)) {
                        Start_anim_mine_explosion(cell.getX(), cell.getY());
                    }
                }
            }
        }
    }

    // Выстрел с правого поля по левому
    private void ShootLeft(float x_finger, float y_finger, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb, boolean atomic_shoot) {
        // The mirror of ShootRight for the left field. It uses cellsPlayer1, bool1, shoot_left and
        // atomic_boom_ok_p2. A mine found on the left field fires a mine chain shot 516 px to the
        // right, at the same y.
        int i = 0;
        boolean start_anim_mine = true;
        for (Rectangle cell : cellsPlayer1) {
            if (cell.contains(x_finger, y_finger)) {
                if (bool1[i]) {
                    if (!shoot_mine)
                        shoot_left = false;
                    start_anim_mine = false;
                    if (ShipContains(cell.getX() + 10, cell.getY() + 10, mData_bluetooth.shipListPlayer1)) {
                        if (Check_or_killed(cellsPlayer1, ship, bool1)) {
                            atomic_boom_ok_p2 = true;
                            KillShip(1, cell.getX(), cell.getY(), ship, shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
                        } else {
                            atomic_boom_ok_p2 = true;
                            Ship_Wounded(1, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
                        }
                    } else {
                        if (shoot_mine || shoot_torpedo || shoot_bomb) {
                            Mimo(1, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
                        } else {
                            boolean mine_explosion = Check_mine(mData_bluetooth.minesListPlayer1, cell.getX() + 10, cell.getY() + 10, 1);
                            if (mine_explosion) {
                                ShootRight((cell.getX() + 10) + 516, cell.getY() + 10, true, false, false, false);
                                Start_anim_mine_explosion_duplicate(cell.getX(), cell.getY(), 1);
                            } else {
                                Mimo(1, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
                            }
                        }
                    }
                }
                break;
            }
            i++;
        }
        if (start_anim_mine) {
            if (shoot_mine) {
                for (Rectangle cell : cellsPlayer1) {
                    if (cell.contains(x_finger, y_finger)) {
                        Start_anim_mine_explosion(cell.getX(), cell.getY());
                    }
                }
            }
        }
    }


    /**
     * Side effect: ship is set to the last matching rectangle. Check_or_killed and KillShip rely
     * on that value when it returns true.
     */
    private boolean ShipContains(float x, float y, ArrayList<Rectangle> mList) {
        boolean flag = false;

        // The loop does not break, so when ships overlap the point, ship ends up as the last match
        // in list order.
        for (Rectangle rect : mList) {
            if (rect.contains(x, y)) {
                flag = true;
                ship = rect;
            }
        }

        return flag;
    }

    /**
     * A ship counts as killed when exactly one of its cells is still unhit, namely the one being
     * shot now. This only works if it runs before that cell's flag is cleared.
     */
    private boolean Check_or_killed(ArrayList<Rectangle> list, Rectangle ship, boolean[] mbool) {
        boolean flag = true;
        int i = 0;
        int j = 0;

        // Counts the ship's cells that are still unhit. For example, a 3-deck ship with two cells
        // already hit gives j = 1, so it is killed. With no cells hit, j = 3, so it is only
        // wounded.
        for (Rectangle rect : list) {
            if (ship.contains(rect.getX() + 10, rect.getY() + 10)) {
                if (mbool[i])
                    j += 1;
            }
            i++;
        }

        if (j != 1)
            flag = false;

        return flag;
    }

    /**
     * Marks a ship as sunk. Every cell in its surround rectangle is closed, and the non-ship cells
     * are added as misses. Around must have been found in aroundList for this ship, otherwise the
     * contains call throws.
     */
    private void KillShip(int num, float x, float y, Rectangle koroblik, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb, boolean atomic_shoot) {
        // num 1 is the left field and num 2 the right field. All cell indices below must follow
        // the grid order so that bool1 and bool2 stay in step with the cell lists.
        switch (num) {
            case 1:
                number_ships_killed_left += 1;
                int i = 0;
                Rectangle Around = null;

                for (Rectangle rect : mData_bluetooth.aroundListPlayer1) {
                    // A surround rectangle is chosen when it fully contains the ship. If several
                    // match, the last one wins.
                    if (rect.contains(koroblik))
                        Around = rect;
                }

                // The shot cell is closed here even though it also lies inside Around. This does
                // not depend on the surround test.
                for (Rectangle cell : cellsPlayer1) {
                    if (cell.contains(x + 10, y + 10))
                        bool1[i] = false;
                    boolean add = true;

                    if (Around.contains(cell.getX() + 10, cell.getY() + 10)) {
                        bool1[i] = false;
                        if (koroblik.contains(cell.getX() + 10, cell.getY() + 10))
                            add = false;
                        // The ship's own cells are not added as misses. They are all in
                        // woundedList by now, since the kill requires every other cell to be hit
                        // and StartAnimExplosion adds this last one.
                        if (add) {
                            mimoList.add(cell);
                        }
                    }

                    i++;
                }

                i = 0;

                // Matches the ship by the shot cell's inner point, so every ship rectangle
                // covering that point is flagged as sunk.
                for (Rectangle ship : mData_bluetooth.shipListPlayer1) {
                    if (ship.contains(x + 10, y + 10)) {
                        boolShip1[i] = true;
                    }
                    i++;
                }
                break;

            case 2:
                number_ships_killed_right += 1;
                i = 0;
                Around = null;

                for (Rectangle rect : mData_bluetooth.aroundListPlayer2) {
                    if (rect.contains(koroblik))
                        Around = rect;
                }

                for (Rectangle cell : cellsPlayer2) {
                    if (cell.contains(x + 10, y + 10))
                        bool2[i] = false;

                    boolean add = true;

                    if (Around.contains(cell.getX() + 10, cell.getY() + 10)) {
                        bool2[i] = false;
                        if (koroblik.contains(cell.getX() + 10, cell.getY() + 10))
                            add = false;
                        if (add) {
                            mimoList.add(cell);
                        }
                    }

                    i++;
                }

                i = 0;

                for (Rectangle ship : mData_bluetooth.shipListPlayer2) {
                    if (ship.contains(x + 10, y + 10)) {
                        boolShip2[i] = true;

                    }
                    i++;
                }
                break;
        }

        // Bomb and atomic hits stay silent. The bomber plays its own per-drop sounds.
        if (Data._sound == 1) {
            if (!shoot_bomb && !atomic_shoot)
                res.sUbit.play();
        }

        if (mData._vibro == 1) {
            // The vibration for a kill is 150 ms longer than for a wound (400 ms against 250 ms).
            if (!atomic_shoot)
                Gdx.input.vibrate(ms + 150);
        }


        // StartAnimExplosion also resets the turn countdown and adds the wounded mark.
        StartAnimExplosion(x, y, num, shoot_mine,shoot_torpedo, shoot_bomb, atomic_shoot);
    }


    /**
     * Closes the hit cell on the given field, then plays the wound sound and vibration, which are
     * skipped for bombs and atomic shots for sound and for atomic shots for vibration, and starts
     * the shared hit follow-up.
     */
    private void Ship_Wounded(int num, float x, float y, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb, boolean atomic_shoot) {
        switch (num) {
            case 1:
                int i = 0;

                for (Rectangle cell : cellsPlayer1) {
                    if (cell.contains(x + 10, y + 10))
                        bool1[i] = false;

                    i++;
                }

                break;

            case 2:
                i = 0;
                for (Rectangle cell : cellsPlayer2) {
                    if (cell.contains(x + 10, y + 10))
                        bool2[i] = false;

                    i++;
                }

                break;
        }

        if (Data._sound == 1) {
            if (!shoot_bomb && !atomic_shoot)
            res.sRanen.play();
        }

        if (mData._vibro == 1) {
            if (!atomic_shoot)
                Gdx.input.vibrate(ms);
        }

        StartAnimExplosion(x, y, num, shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
    }

    /**
     * Handles a shot that hit water. Plain shots animate and pass the turn. Mine, bomb, torpedo
     * and atomic shots only mark the cell. For a mine shot the cell is marked when its animation
     * ends.
     */
    private void Mimo(int num, float x, float y, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb, boolean atomic_shoot) {
        // Atomic misses only close and mark the cell. There is no sound, animation or turn change,
        // because atomic_boom_p1 and atomic_boom_send decide the turn once for the whole area.
        if (atomic_shoot) {
            int i;
            switch (num) {
                case 1:
                    i = 0;
                    for (Rectangle cell : cellsPlayer1) {
                        if (cell.contains(x + 10, y + 10)) {
                            bool1[i] = false;
                            mimoList.add(cell);
                        }
                        i++;
                    }

                    break;

                case 2:
                    i = 0;
                    for (Rectangle cell : cellsPlayer2) {
                        if (cell.contains(x + 10, y + 10)) {
                            bool2[i] = false;
                            mimoList.add(cell);
                        }
                        i++;
                    }

                    break;
            }
        } else {
            if (shoot_mine) {
                x_mine_explosion = x;
                y_mine_explosion = y;

                // For a mine miss the cell is closed only when the explosion ends. Until then the
                // cell can still be shot again.
                mAnimMineExplosion.setAnimation(9.0f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        start_anim_mine_explosion = false;
                        int i = 0;
                        switch (num) {
                            case 1:
                                for (Rectangle cell : cellsPlayer1) {
                                    if (cell.contains(x + 10, y + 10)) {
                                        bool1[i] = false;
                                        mimoList.add(cell);
                                    }
                                    i++;
                                }
                                break;

                            case 2:
                                for (Rectangle cell : cellsPlayer2) {
                                    if (cell.contains(x + 10, y + 10)) {
                                        bool2[i] = false;
                                        mimoList.add(cell);
                                    }
                                    i++;
                                }
                                break;
                        }
                    }
                });
                start_anim_mine_explosion = true;
            } else if (shoot_bomb) {
                // Bomb misses close the cell at once and leave the turn alone. The fifth drop
                // decides the turn for the whole bombing.
                int i;
                switch (num) {
                    case 1:
                        i = 0;
                        for (Rectangle cell : cellsPlayer1) {
                            if (cell.contains(x + 10, y + 10)) {
                                bool1[i] = false;
                                mimoList.add(cell);
                            }
                            i++;
                        }

                        break;

                    case 2:
                        i = 0;
                        for (Rectangle cell : cellsPlayer2) {
                            if (cell.contains(x + 10, y + 10)) {
                                bool2[i] = false;
                                mimoList.add(cell);
                            }
                            i++;
                        }

                        break;
                }
            } else if (!shoot_bomb && !shoot_mine && !shoot_torpedo){
                if (Data._sound == 1) {
                    if (!shoot_mine)
                    res.sMimo.play();
                }

                switch (num) {
                    case 1:
                        x_mimo_left = x;
                        y_mimo_left = y;
                        start_anim_mimo_left = true;
                        // Closed now, not when the animation ends: a second miss on this field
                        // before then would replace the listener, on one device only.
                        int i = 0;
                        for (Rectangle cell : cellsPlayer1) {
                            if (cell.contains(x + 10, y + 10)) {
                                bool1[i] = false;
                                mimoList.add(cell);
                            }
                            i++;
                        }
                        mAnimMimo_left.setAnimation(9.0f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                            @Override
                            public void OnEndAnimation() {
                                start_anim_mimo_left = false;
                            }
                        });
                        // A plain miss on the left field hands the turn to player 1.
                        shoot_right = true;
                        Player1_shoot_right = true;
                        Player2_shoot_left = false;
                        Change_of_arrow();
                        break;

                    case 2:
                        x_mimo_right = x;
                        y_mimo_right = y;
                        start_anim_mimo_right = true;
                        // Closed now, not when the animation ends: a second miss on this field
                        // before then would replace the listener, on one device only.
                        i = 0;
                        for (Rectangle cell : cellsPlayer2) {
                            if (cell.contains(x + 10, y + 10)) {
                                bool2[i] = false;
                                mimoList.add(cell);
                            }
                            i++;
                        }
                        mAnimMimo_right.setAnimation(9.0f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                            @Override
                            public void OnEndAnimation() {
                                start_anim_mimo_right = false;
                            }
                        });
                        // A plain miss on the right field hands the turn to player 2.
                        shoot_left = true;
                        Player1_shoot_right = false;
                        Player2_shoot_left = true;
                        Change_of_arrow();
                        break;
                }
            }

            // A torpedo miss only closes and marks the cell. No turn change happens in this
            // method.
            if (shoot_torpedo) { //если снаряд пришел с торпеды
                switch (num) {
                    case 1:

                        int i = 0;
                        for (Rectangle cell : cellsPlayer1) {
                            if (cell.contains(x + 10, y + 10)) {
                                bool1[i] = false;
                                mimoList.add(cell);
                            }
                            i++;
                        }

                        break;

                    case 2:

                        i = 0;
                        for (Rectangle cell : cellsPlayer2) {
                            if (cell.contains(x + 10, y + 10)) {
                                bool2[i] = false;
                                mimoList.add(cell);
                            }
                            i++;
                        }

                        break;
                }
            }
        }
    }


    /**
     * Common follow-up for a hit or a kill. It marks the cell as wounded and, for plain or torpedo
     * shots, plays the blast. When the blast ends, the shooter gets the turn back. Bomb hits only
     * set _bombing_ok so the turn can be decided after the fifth bomb. Atomic hits only mark the
     * cell.
     */
    private void StartAnimExplosion(float x, float y, int num, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb, boolean atomic_shoot) {
        // Any hit restarts the 40-second turn timer.
        Change_of_arrow();

        // The mark is the cell's corner with a 43 px size. It is added only for cells that were
        // unhit, so each cell gets one wounded mark.
        woundedList.add(new Rectangle(x, y, 43, 43));
        if (!atomic_shoot) {
            if (shoot_bomb) {
                _bombing_ok = true;
            } else {
                // A mine chain shot that hits a ship shows the mine blast instead of the ship
                // explosion. Its turn is decided by the triggering mine's blast.
                if (!shoot_mine) {
                    x_explosion = x - 43;
                    y_explosion = y - 43;

                    start_anim_explosion = true;

                    if (shoot_torpedo) {
                        switch (num) {
                            case 1:
                                // A torpedo that hits is stopped. A hit on the left field comes
                                // from player 2's torpedo, and a hit on the right field from
                                // player 1's.
                                Torpedo_P2_bl.torpedo_go = false;
                                break;

                            case 2:
                                Torpedo_P1_bl.torpedo_go = false;
                                break;
                        }
                    }

                    mAnimExplosion.setAnimation(9.0f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                        @Override
                        public void OnEndAnimation() {
                            start_anim_explosion = false;

                            switch (num) {
                                case 1:
                                    // Both shoot flags stay false while the blast plays, so nobody
                                    // can fire. When it ends, the side that fired at this field
                                    // may shoot again.
                                    shoot_left = true;
                                    if (shoot_torpedo)
                                        Torpedo_P1.torpedo_go = false;
                                    break;

                                case 2:
                                    shoot_right = true;
                                    break;
                            }
                        }
                    });

                } else {
                    Start_anim_mine_explosion(x, y);
                }
            }
        }
    }

    /**
     * Plays the mine blast at a cell corner and changes nothing when it ends. It is used when a
     * mine chain shot hits a ship or lands on an already closed cell.
     */
    private void Start_anim_mine_explosion(float x, float y) {
        x_mine_explosion = x;
        y_mine_explosion = y;

        mAnimMineExplosion.setAnimation(9.0f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_anim_mine_explosion = false;
            }
        });
        start_anim_mine_explosion = true;
    }


    /**
     * Plays the mine blast on the cell that triggered the mine. When it ends, the cell is closed
     * and the turn passes to the other player, so hitting a mine costs the shooter's turn.
     */
    private void Start_anim_mine_explosion_duplicate(float x, float y, int num) {
        x_mine_explosion_duplicate = x;
        y_mine_explosion_duplicate = y;

        if (Data._sound == 1) {
            res.sMineExplosion.play();
        }

        mAnimMineExplosion_duplicate.setAnimation(9.0f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_anim_mine_explosion_duplicate = false;
                int i = 0;

                switch (num) {
                    case 1:
                        // A mine on the left field was triggered by the opponent's shot, so when
                        // the blast ends the turn goes to this player, together with the arrow.
                        Player1_shoot_right = true;
                        Player2_shoot_left = false;
                        Change_of_arrow();

                        for (Rectangle cell : cellsPlayer1) {
                            if (cell.contains(x + 10, y + 10)) {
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
                        Change_of_arrow();

                        for (Rectangle cell : cellsPlayer2) {
                            if (cell.contains(x + 10, y + 10)) {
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

        start_anim_mine_explosion_duplicate = true;

    }

    /**
     * Checks whether (x, y) hits a mine in the list. If it does, the mine is removed, together
     * with its copy on the other field, which sits 516 px away at the same y. The copy is matched
     * with float ==, so the coordinates must be exact.
     */
    private boolean Check_mine(ArrayList<Rectangle> list, float x, float y, int num) {
        boolean flag = false;
        int i_del = -1;// переменая удаления
        int i = 0;

        // The loop does not break, so if mines overlap the point, the last one in the list is the
        // one removed.
        for (Rectangle rect : list) {
            if (rect.contains(x, y)) {
                flag = true;
                i_del = i;
            }
            i++;
        }

        // Both mine lists are kept in step. For example, a left mine at (129, 72) matches a right
        // mine at (645, 72), because 645 - 516 = 129.
        if (i_del != -1) {
            switch (num) {
                case 1:
                    int i_temp = 0;
                    int i_del_temp = -1;
                    for (Rectangle mine : mData_bluetooth.minesListPlayer2) {
                        // i_del indexes minesListPlayer1, which is the list passed in for num 1.
                        // Its copy is looked up in the right-field list.
                        if (mine.getX() - 516 == mData_bluetooth.minesListPlayer1.get(i_del).getX() && mine.getY() == mData_bluetooth.minesListPlayer1.get(i_del).getY()) {
                            i_del_temp = i_temp;
                        }
                        i_temp++;
                    }
                    if (i_del_temp != -1)
                        mData_bluetooth.minesListPlayer2.remove(i_del_temp);
                    // удаляем мину
                    mData_bluetooth.minesListPlayer1.remove(i_del);
                    break;

                case 2:
                    i_temp = 0;
                    i_del_temp = -1;
                    for (Rectangle mine : mData_bluetooth.minesListPlayer1) {
                        if (mine.getX() + 516 == mData_bluetooth.minesListPlayer2.get(i_del).getX() && mine.getY() == mData_bluetooth.minesListPlayer2.get(i_del).getY()) {
                            i_del_temp = i_temp;
                        }
                        i_temp++;
                    }
                    if (i_del_temp != -1) {
                        mData_bluetooth.minesListPlayer1.remove(i_del_temp);
                    }
                    // удаляем мину
                    mData_bluetooth.minesListPlayer2.remove(i_del);
                    break;
            }
        }
        return flag;
    }

    /**
     * Builds both 10x10 grids of 43 px cells, column by column, with y starting at 29 (-14+43).
     * Index i*10+j is column i, row j from the bottom. For example, the right grid's first cell is
     * at (559,29), and the left grid's first cell is at (43,29), 516 px to the left.
     */
    private void Creation_of_playing_fields() {
        int i;
        for (i = 0; i < bool1.length; i++)
            bool1[i] = true;

        for (i = 0; i < 10; i++)
            boolShip1[i] = false;

        for (i = 0; i < bool2.length; i++)
            bool2[i] = true;

        for (i = 0; i < 10; i++)
            boolShip2[i] = false;

        float x_cell_p2 = 559, y_cell_p2 = -14;
        cellsPlayer2 = new ArrayList<Rectangle>();
        for (i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                // y is increased before the cell is created, so row j sits at 29 + 43*j. For
                // example, row 9 is at y 416 with its top edge at 459, and the left grid spans x
                // 43 to 473 while the right grid spans 559 to 989.
                y_cell_p2 += 43;
                Rectangle cell_p2 = new Rectangle(x_cell_p2, y_cell_p2, 43, 43);
                cellsPlayer2.add(cell_p2);
            }
            x_cell_p2 += 43;
            y_cell_p2 = -14;
        }

        float x_cell_p1 = 43, y_cell_p1 = -14;
        cellsPlayer1 = new ArrayList<Rectangle>();
        for (i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                y_cell_p1 += 43;
                Rectangle cell_p1 = new Rectangle(x_cell_p1, y_cell_p1, 43, 43);
                cellsPlayer1.add(cell_p1);
            }
            x_cell_p1 += 43;
            y_cell_p1 = -14;
        }
    }

    /**
     * Returns true when the plane's y lies on an air-defence line of the given player, either
     * exactly at the line or one cell above it. The first matching line is used up and removed.
     * Only the last match is removed if several match.
     */
    public static boolean Check_or_plane_crash(int num, float y) {
        boolean air_def = false;

        switch (num) {
            case 1:
                int i = 0;
                int i_del = -1;
                for (int defense : Data_bluetooth.yLineOfDefenseList_P1) {
                    // The comparison is exact. For example, a defence line at 115 catches a plane
                    // whose y is exactly 115 or 158.
                    if (y == defense || y == defense + 43) {
                        air_def = true;
                        i_del = i;
                    }
                    i++;
                }
                if (i_del != -1)
                    Data_bluetooth.yLineOfDefenseList_P1.remove(i_del);
                break;

            case 2:
                i = 0;
                i_del = -1;
                for (int defense : Data_bluetooth.yLineOfDefenseList_P2) {
                    if (y == defense || y == defense + 43) {
                        air_def = true;
                        i_del = i;
                    }
                    i++;
                }
                if (i_del != -1)
                    Data_bluetooth.yLineOfDefenseList_P2.remove(i_del);
                break;
        }

        return air_def;
    }

    /**
     * Called from outside with the torpedo's stop point. The shot is applied in the next update,
     * because this static method cannot reach the instance's shooting logic.
     */
    public static void Check_position_torpedo(int num, float x, float y){
        switch (num) {
            case 1:
                // num 1 queues a torpedo shot at the left field, and num 2 one at the right field.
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
     * Picks exactly five target cells inside area. Unhit cells come first. If fewer than five are
     * unhit, the rest are filled with random already-hit cells. If more than five are unhit, five
     * are chosen at random. If the area holds fewer than five cells in total, TempList runs out
     * and get throws.
     */
    public static void RandomBombing(int num, Rectangle area) {

        // The corner is truncated to ints here, because Send_bombing sends it as whole numbers.
        x_area_send = (int) area.getX();
        y_area_send = (int) area.getY();

        ArrayList<Rectangle> BombingList = new ArrayList<Rectangle>();
        ArrayList<Rectangle> TempList = new ArrayList<Rectangle>();
        ShotList.clear();
        // _num is also read by Check_Bombing and by the fifth drop's end listener, so it must keep
        // this value until the bombing is over.
        _num = num;

        switch (num) {
            case 1:
                int i = 0;
                for (Rectangle cell : cellsPlayer1) {
                    if (area.contains(cell.getX() + 10, cell.getY() + 10)) {
                        if (bool1[i]) {
                            BombingList.add(cell);
                        }
                    }
                    i++;
                }
                i = 0;
                for (Rectangle cell : cellsPlayer1) {
                    if (area.contains(cell.getX() + 10, cell.getY() + 10)) {
                        if (!bool1[i]) {
                            TempList.add(cell);
                        }
                    }
                    i++;
                }
                break;

            case 2:
                i = 0;
                for (Rectangle cell : cellsPlayer2) {
                    if (area.contains(cell.getX() + 10, cell.getY() + 10)) {
                        if (bool2[i]) {
                            BombingList.add(cell);
                        }
                    }
                    i++;
                }
                i = 0;
                for (Rectangle cell : cellsPlayer2) {
                    if (area.contains(cell.getX() + 10, cell.getY() + 10)) {
                        if (!bool2[i]) {
                            TempList.add(cell);
                        }
                    }
                    i++;
                }
                break;
        }

        int i = 0;

        // Exactly five unhit cells are all used. The two branches below then do nothing, since
        // BombingList stays at 5.
        if (BombingList.size() == 5) {
            for (Rectangle cell : BombingList) {
                ShotList.add(cell);
            }
        }

        if (BombingList.size() < 5) {
            int lenght = 5 - BombingList.size();
            for (i = 0; i < lenght; i++) {
                // Picks a random index into TempList. For example, with 4 cells and Math.random()
                // returning 0.6, j = (int)2.4 = 2. The chosen cell is removed so it cannot be
                // picked twice.
                int j = (int) (Math.random() * TempList.size());
                BombingList.add(TempList.get(j));
                TempList.remove(j);
            }
            for (Rectangle cell : BombingList) {
                ShotList.add(cell);
            }
        }

        if (BombingList.size() > 5) {
            for (i = 0; i < 5; i++) {
                int j = (int) (Math.random() * BombingList.size());
                ShotList.add(BombingList.get(j));
                BombingList.remove(j);
            }
        }

        // This method is static and cannot send. The next update clears these flags and calls
        // Send_bombing.
        once_send_bomber = true;
        send_bomber = true;

    }

    /**
     * Message layout is "14000 areaX areaY", followed by five "x y" pairs from ShotList. The
     * receiver needs 13 tokens.
     */
    private void Send_bombing() {
        // Coordinates are cast to int. The grid corners are whole numbers, so the receiver
        // rebuilds the same 43 px cells.
        String str = "14000" + " " + String.valueOf(x_area_send) + " " + String.valueOf(y_area_send) + " " + String.valueOf((int) ShotList.get(0).getX()) + " "
                + String.valueOf((int) ShotList.get(0).getY()) + " " + String.valueOf((int) ShotList.get(1).getX()) + " " + String.valueOf((int) ShotList.get(1).getY()) + " "
                + String.valueOf((int) ShotList.get(2).getX()) + " " + String.valueOf((int) ShotList.get(2).getY()) + " " + String.valueOf((int) ShotList.get(3).getX()) + " "
                + String.valueOf((int) ShotList.get(3).getY()) + " " + String.valueOf((int) ShotList.get(4).getX()) + " " + String.valueOf((int) ShotList.get(4).getY());
        send(str);
        sendGoogle(str);
    }

    /**
     * Starts drop 1 at ShotList[0]. The bomb only takes effect when its animation ends, as a bomb
     * shot through Check_Bombing. Drops 2 to 5 follow the same pattern with their own index.
     */
    private void StartAnimBombing_1() {
        x_bombing_1 = ShotList.get(0).getX() - 43;
        y_bombing_1 = ShotList.get(0).getY() - 43;
        start_bombing_1 = true;
        if (Data._sound == 1)
            res.sBombing_1.play();
        mAnimBombing_1.setAnimation(9.0f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_bombing_1 = false;
                // The listener reads ShotList again when the animation ends. ShotList therefore
                // has to stay unchanged until the fifth drop has ended.
                Check_Bombing(ShotList.get(0).getX(), ShotList.get(0).getY());
            }
        });
    }

    private void StartAnimBombing_2() {
        x_bombing_2 = ShotList.get(1).getX() - 43;
        y_bombing_2 = ShotList.get(1).getY() - 43;
        start_bombing_2 = true;
        if (Data._sound == 1)
            res.sBombing_2.play();
        mAnimBombing_2.setAnimation(9.0f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_bombing_2 = false;
                Check_Bombing(ShotList.get(1).getX(), ShotList.get(1).getY());
            }
        });
    }

    private void StartAnimBombing_3() {
        x_bombing_3 = ShotList.get(2).getX() - 43;
        y_bombing_3 = ShotList.get(2).getY() - 43;
        start_bombing_3 = true;
        if (Data._sound == 1)
            res.sBombing_3.play();
        mAnimBombing_3.setAnimation(9.0f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_bombing_3 = false;
                Check_Bombing(ShotList.get(2).getX(), ShotList.get(2).getY());
            }
        });
    }

    private void StartAnimBombing_4() {
        x_bombing_4 = ShotList.get(3).getX() - 43;
        y_bombing_4 = ShotList.get(3).getY() - 43;
        start_bombing_4 = true;
        if (Data._sound == 1)
            res.sBombing_4.play();
        mAnimBombing_4.setAnimation(9.0f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_bombing_4 = false;
                Check_Bombing(ShotList.get(3).getX(), ShotList.get(3).getY());
            }
        });
    }

    private void StartAnimBombing_5() {
        x_bombing_5 = ShotList.get(4).getX() - 43;
        y_bombing_5 = ShotList.get(4).getY() - 43;
        start_bombing_5 = true;
        if (Data._sound == 1)
            res.sBombing_5.play();
        mAnimBombing_5.setAnimation(9.0f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                // The last bomb re-arms the five drop flags and stops the bombing clock. After
                // that, the turn is decided from whether any bomb hit.
                once_bombing_1 = true;
                once_bombing_2 = true;
                once_bombing_3 = true;
                once_bombing_4 = true;
                once_bombing_5 = true;
                start_bombing_5 = false;
                _timerBombing = false;
                // The last bomb is resolved before the turn decision, so a hit by this drop counts
                // toward _bombing_ok.
                Check_Bombing(ShotList.get(4).getX(), ShotList.get(4).getY());
                // If any bomb hit a ship, the bomber's side keeps the turn. If none hit, the turn
                // passes to the other side.
                if (_bombing_ok) {
                    switch (_num) {
                        case 1:
                            Bomber_P2_bl.one = true;
                            // When a bomb hit, the arrow flags are left as they were and
                            // Change_of_arrow is not called here. Each hit already reset the
                            // countdown in StartAnimExplosion.
                            shoot_left = true;
                            shoot_right = false;
                            break;

                        case 2:
                            Bomber_P1_bl.one = true;
                            shoot_left = false;
                            shoot_right = true;
                            break;
                    }
                } else {
                    switch (_num) {
                        case 1:
                            Bomber_P2_bl.one = true;
                            shoot_left = false;
                            shoot_right = true;
                            Player1_shoot_right = true;
                            Player2_shoot_left = false;
                            Change_of_arrow();
                            break;

                        case 2:
                            Bomber_P1_bl.one = true;
                            shoot_left = true;
                            shoot_right = false;
                            Player1_shoot_right = false;
                            Player2_shoot_left = true;
                            Change_of_arrow();
                            break;
                    }
                }

                // Reset here so that the next bombing starts without a hit recorded and with the
                // roar armed.
                _bombing_ok = false;
                once_roaring = true;
            }
        });
    }

    private void Check_Bombing(float x, float y) {
        switch (_num) {
            case 1:
                // Check_Bombing receives the cell's corner, so adding 10 px moves the point inside
                // the cell.
                ShootLeft(x + 10, y + 10, false, false, true, false);
                break;

            case 2:
                ShootRight(x + 10, y + 10, false, false, true, false);
                break;
        }
    }

    /**
     * The local radar starts here. The scan area is 129 px square (3x3 cells), and the animation
     * is drawn 5 px up and left of it. Setting bonus_active pauses the turn countdown.
     */
    public static void Start_Radar(int num, float x, float y) {
        bonus_active = true;
        _num = num;
        RadarRect = new Rectangle(x, y, 129, 129);
        // after_parse false means that when the animation ends, timerRadar starts, and with it the
        // local highlight and the "18000" send.
        startAnimRadar(x - 5, y - 5, false);

    }

    /**
     * Collects the unhit ship cells inside the radar area so they can be highlighted. A cell
     * covered by two ship rectangles would be added twice.
     */
    private void Find_cells_radar(Rectangle area) {
        // The list is rebuilt on every scan, so only the current area's cells are highlighted.
        RadarList.clear();

        switch (_num) {
            case 1:
                int i = 0;
                for (Rectangle cell : cellsPlayer1) {
                    if (area.contains(cell.getX() + 10, cell.getY() + 10)) {
                        if (bool1[i]) {
                            for (Rectangle ship : mData_bluetooth.shipListPlayer1) {
                                if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
                                    RadarList.add(cell);
                                }
                            }
                        }
                    }
                    i++;
                }
                break;

            case 2:
                i = 0;
                for (Rectangle cell : cellsPlayer2) {
                    if (area.contains(cell.getX() + 10, cell.getY() + 10)) {
                        if (bool2[i]) {
                            for (Rectangle ship : mData_bluetooth.shipListPlayer2) {
                                if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
                                    RadarList.add(cell);
                                }
                            }
                        }
                    }
                    i++;
                }
                break;
        }
    }

    /**
     * Splits an incoming message on whitespace and runs it. A message with a non-numeric token is
     * dropped without any change.
     */
    private void ParseString(String data) {
        ArrayList<String> massiv = new ArrayList<String>();
        //создаем класс StringTokenizer и передаем ему строку для парса
        StringTokenizer st = new StringTokenizer(data);

        //используя цикл заполняем динамический массив
        while (st.hasMoreTokens()) {
            massiv.add(st.nextToken());
        }

        // A message made only of whitespace has no tokens and is ignored.
        if (massiv.isEmpty())
            return;

        try {
            parseCommand(massiv);
        } catch (NumberFormatException e) {
            // сообщение не в ожидаемом формате — пропускаем
        }
    }

    private void parseCommand(ArrayList<String> massiv) {
        // Dispatches on the first token. Unknown codes fall through the switch and change nothing.
        // A non-numeric code throws NumberFormatException here, which ParseString catches.
        int flag = Integer.parseInt(massiv.get(0));
        switch (flag) {
            case 17000:
                setPauseOn();
                break;

            case 16000:
                setPauseOff();
                break;
            case 5:
                // The opponent left. The pause is closed, leaveGame is called in every mode, and
                // _back_in_menu is set before the scene switches.
                setPauseOff();
                mg.googleResolver.leaveGame();
                mData._back_in_menu = true;
                if (mData._onlineBattle) {
                    if (mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth.setWinQuickGame(1);
                        mg.setStartLeaf(SceneName.FinalScene_P1, 0);
                    } else
                        mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
                } else
                    mg.setStartLeaf(SceneName.MenuScene, 0);

                break;

            case 4: {
                // Too few tokens means the message is ignored.
                if (massiv.size() < 3)
                    break;
                // Tokens after the third are ignored. The shot is applied only on this device and
                // is not echoed back.
                int x = Integer.parseInt(massiv.get(1));
                int y = Integer.parseInt(massiv.get(2));
                // The opponent's shot "4 x y" uses the shared virtual coordinates, so it lands on
                // the left field it was aimed at.
                ShootLeft(x, y, false, false, false, false);
                break;
            }

            // отправка позиции area
            case 3333: {
                if (massiv.size() < 3)
                    break;
                int x_area = Integer.parseInt(massiv.get(1));
                int y_area = Integer.parseInt(massiv.get(2));
                // 215 px is a 5x5-cell atomic area.
                Rectangle area_temp = new Rectangle(x_area, y_area, 215, 215);
                // go() resets the boom's values, send_shot included, so the flag is set after it.
                // With send_shot set, the boom reports to atomic_boom_send.
                atomic_bomber_p2.go(area_temp);
                atomic_boom.send_shot = true;
                break;
            }

            case 14000: {
                if (massiv.size() < 13)
                    break;
                // Every number is parsed first, so a malformed token throws before ShotList is
                // cleared, and the previous list stays intact.
                for (int k = 1; k < 13; k++)
                    Integer.parseInt(massiv.get(k));
                // Incoming bombing always targets this player's left field.
                _num = 1;
                int x = Integer.parseInt(massiv.get(1));
                int y = Integer.parseInt(massiv.get(2));
                // The 129 px square is the opponent's 3x3 bombing area. It is only passed on to
                // the right panel for the bomber replay, while the five targets go into ShotList.
                Rectangle area = new Rectangle(x, y, 129, 129);

                ShotList.clear();

                x = Integer.parseInt(massiv.get(3));
                y = Integer.parseInt(massiv.get(4));
                Rectangle cell_temp = new Rectangle(x, y, 43, 43);
                ShotList.add(cell_temp);

                x = Integer.parseInt(massiv.get(5));
                y = Integer.parseInt(massiv.get(6));
                Rectangle cell_temp1 = new Rectangle(x, y, 43, 43);
                ShotList.add(cell_temp1);

                x = Integer.parseInt(massiv.get(7));
                y = Integer.parseInt(massiv.get(8));
                Rectangle cell_temp2 = new Rectangle(x, y, 43, 43);
                ShotList.add(cell_temp2);

                x = Integer.parseInt(massiv.get(9));
                y = Integer.parseInt(massiv.get(10));
                Rectangle cell_temp3 = new Rectangle(x, y, 43, 43);
                ShotList.add(cell_temp3);

                x = Integer.parseInt(massiv.get(11));
                y = Integer.parseInt(massiv.get(12));
                Rectangle cell_temp4 = new Rectangle(x, y, 43, 43);
                ShotList.add(cell_temp4);

                bonus_panel_right.Start_Bomber(area);
                break;
            }

            case 15000:
                // The opponent's plane is only replayed on the right panel. Nothing on the fields
                // changes here.
                bonus_panel_right.PlaneGo();
                break;

            case 18000:
                if (massiv.size() < 3)
                    break;
                int x_radar = Integer.parseInt(massiv.get(1));
                int y_radar = Integer.parseInt(massiv.get(2));
                x_radar_parse = x_radar;
                y_radar_parse = y_radar;
                bonus_active = true;
                // The opponent's radar is replayed. When it ends, timerRadar_parse gives the turn
                // back after 1.5 s.
                startAnimRadar(x_radar_parse - 5, y_radar_parse - 5, true);
                break;
        }
    }

    /**
     * Shows the air-defence popup and starts its auto-close timer. It is static so that outside
     * code can open it.
     */
    public static void Open_Popup() {
        mPopup_air_def.openPopup();

        isPopup = true;
        timerPopup = true;
    }

    /**
     * TimePopup is reset as well, so the next popup gets the full 4 seconds even after an early
     * tap.
     */
    private void ClosePopup() {
        mPopup_air_def.closePopup();

        isPopup = false;
        timerPopup = false;
        TimePopup = 0;
    }

    /**
     * Static so that the static Start_Radar can use it. after_parse chooses which timer the end
     * listener starts: timerRadar_parse for a replay, timerRadar for a local scan.
     */
    private static void startAnimRadar(float x, float y, final boolean after_parse) {
        if (Data._sound == 1)
            Resources.sRadar.play();
        x_anim_radar = x;
        y_anim_radar = y;

        mAnimRadar.setAnimation(14.0f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_anim_radar = false;
                if (after_parse)
                    timerRadar_parse = true;
                else
                    timerRadar = true;

            }
        });

        start_anim_radar = true;
    }

    /**
     * Applies this player's own atomic strike on the right field (atomic_boom_bl reports it with
     * send_shot false). Each cell in the area is shot at a point 10 px inside it, the same point
     * the opponent's device uses when it replays this strike. With crash, the left field is hit
     * as well and player 2 gets the turn. Without crash, this player keeps the turn only if
     * something was hit.
     */
    public void atomic_boom_p1(Rectangle area, boolean crash) {
        // Cleared first, because ShootRight only ever sets it to true. After the loop it shows
        // whether this strike hit a ship.
        atomic_boom_ok_p1 = false;

        for (Rectangle cell_p2 : cellsPlayer2) {
            if (area.contains(cell_p2.getX() + 10, cell_p2.getY() + 10)) {
                // ShootRight sets atomic_boom_ok_p1 to true on any ship hit, so after the loop the
                // flag tells whether anything was hit.
                ShootRight(cell_p2.getX() + 10, cell_p2.getY() + 10, false, false, false, true);
            }
        }

        if (crash) {
            for (Rectangle cell_p1 : cellsPlayer1) {
                if (area.contains(cell_p1.getX() + 10, cell_p1.getY() + 10)) {
                    ShootLeft(cell_p1.getX() + 10, cell_p1.getY() + 10, false, false, false, true);
                }
            }
            shoot_right = false;
            Player1_shoot_right = false;
            Player2_shoot_left = true;
            Change_of_arrow();
        } else {
            if (atomic_boom_ok_p1) {
                shoot_right = true;
                Player1_shoot_right = true;
                Player2_shoot_left = false;
                Change_of_arrow();
            } else {
                shoot_right = false;
                Player1_shoot_right = false;
                Player2_shoot_left = true;
                Change_of_arrow();
            }
        }
        // The flag is left true afterwards. Only the reset at the start of the next call matters
        // for that call's result.
        atomic_boom_ok_p1 = true;
    }

    /**
     * Applies the opponent's atomic strike, received as "3333", on the left field. The shot point
     * has y at the cell's lower edge, as on the opponent's device, so both devices hit the same
     * cells; that edge is also inside the cell below. With crash, the right field is hit as well
     * and this player gets the turn. Without crash, the opponent keeps the turn only if something
     * was hit.
     */
    public void atomic_boom_send(Rectangle area, boolean crash) {
        atomic_boom_ok_p2 = false;

        for (Rectangle cell_p1 : cellsPlayer1) {
            if (area.contains(cell_p1.getX() + 10, cell_p1.getY() + 10)) {
                ShootLeft(cell_p1.getX() + 10, cell_p1.getY() + 10, false, false, false, true);
            }
        }

        if (crash) {
            for (Rectangle cell_p2 : cellsPlayer2) {
                if (area.contains(cell_p2.getX() + 10, cell_p2.getY() + 10)) {
                    ShootRight(cell_p2.getX() + 10, cell_p2.getY() + 10, false, false, false, true);
                }
            }
            shoot_right = true;
            Player1_shoot_right = true;
            Player2_shoot_left = false;
            Change_of_arrow();
        } else {
            if (atomic_boom_ok_p2) {
                shoot_right = false;
                Player1_shoot_right = false;
                Player2_shoot_left = true;
                Change_of_arrow();
            } else {
                shoot_right = true;
                Player1_shoot_right = true;
                Player2_shoot_left = false;
                Change_of_arrow();
            }
        }
        atomic_boom_ok_p2 = false;
        // Cleared so that the next boom is treated as this player's own strike unless another
        // "3333" arrives.
        atomic_boom.send_shot = false;
    }

    /**
     * Sends the corner of this player's atomic area on both channels. The receiver builds a 215 px
     * square from these ints, as parseCommand case 3333 does on this device.
     */
    public void atomic_send(int x, int y) {
        send("3333" + " " + x + " " + y);
        sendGoogle("3333" + " " + x + " " + y);
    }

    /**
     * Called on every turn change. It clears the bonus pause and restarts the countdown at 40 s.
     */
    public static void Change_of_arrow() {
        // The arrow flags are set by the callers before they call this, so it only touches the
        // bonus pause and the clock.
        bonus_active = false;
        time = TIME_AUTO_WIN_LOSE;
    }

    /**
     * When the app loses focus, the pause is sent to the opponent too, so both sides freeze.
     */
    @Override
    public void pause() {
        // The pause message goes out before the local popup opens, so both devices freeze.
        send("17000");
        sendGoogle("17000");
        setPauseOn();
    }

    /**
     * Plane sounds that are playing get paused and remembered, so setPauseOff can resume only
     * those.
     */
    public void setPauseOn() {
        // isPopupPause stops update and touch input at once, and the popup draws over the dimmed
        // screen.
        isPopupPause = true;
        mPopupPause.openPopup();

        if (res.sPlaneGo.isPlaying()) {
            res.sPlaneGo.pause();
            playSoundPlane = true;
        }

        if (res.sPlaneCrash.isPlaying()) {
            res.sPlaneCrash.pause();
            playSoundPlaneCrash = true;
        }
    }

    /**
     * Closes the pause locally and resumes only the plane sounds that setPauseOn paused. Callers
     * that should also resume the other device send "16000" themselves.
     */
    public void setPauseOff() {
        mPopupPause.closePopup();
        isPopupPause = false;

        if (playSoundPlane) {
            res.sPlaneGo.play();
            playSoundPlane = false;
        }

        if (playSoundPlaneCrash) {
            res.sPlaneCrash.play();
            playSoundPlaneCrash = false;
        }
    }


    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Releases the SpriteBatch this scene created.
        batch.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        // The back key first closes the air-defence popup, then toggles pause. Each pause change
        // is sent to the opponent.
        if (keycode == Input.Keys.BACK) {
            if (isPopup) {
                ClosePopup();
            } else if (isPopupPause) {
                setPauseOff();
                send("16000");
                sendGoogle("16000");
            } else {
                setPauseOn();
                send("17000");
                sendGoogle("17000");
            }
        }
        // Returning false lets other processors in the multiplexer also receive the key.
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

    /**
     * Updates the finger position and forwards the drag to the atomic area. Unlike touchDown,
     * there is no check for pause, popups or whose turn it is.
     */
    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;

        atomic_area_right.touchDragged(x_finger, y_finger);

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

    /**
     * Incoming text on this path goes through the same parser as online messages with code 3.
     */
    @Override
    public void read(String data) {
        ParseString(data);
    }

    @Override
    public void setItem(int item) {

    }

    /**
     * Sends only in a Bluetooth game. Every outgoing message calls both send and sendGoogle, so it
     * reaches whichever channel the current mode uses.
     */
    @Override
    public void send(String data) {
        if (mData._bluetoothBattle)
            mg.actionResolver.sendMsg(data);
    }

    /**
     * Online messages get a "G" prefix.
     */
    public void sendGoogle(String data) {
        if (mData._onlineBattle)
            mg.googleResolver.sendMessage("G" + data);
    }

    @Override
    public void googleMessage(int code, String data) {
        // Code 3 carries a game message. Codes 4 and 11 end the game, and quick games then go to
        // the final screen. Code 5 sets the opponent's name.
        switch (code) {
            case 3:
                ParseString(data);
                break;
            case 4:
                mg.googleResolver.leaveGame();
                mData._back_in_menu = true;
                if (mData._onlineBattle) {
                    if (mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth.setWinQuickGame(1);
                        // With both win flags cleared, the next scene constructor treats the
                        // result as empty and lets player 1 open.
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        mg.setStartLeaf(SceneName.FinalScene_P1, 0);
                    } else
                        mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
                } else
                    mg.setStartLeaf(SceneName.MenuScene, 0);
                break;
            case 5:
                Data.OPPONENT_NAME = data;
                break;
            case 11:
                mg.googleResolver.leaveGame();
                if (mData_bluetooth.quick_game) {
                    mData_bluetooth.setWinQuickGame(1);
                    mData_bluetooth.setWinQuickGame(1);
                    mg.setStartLeaf(SceneName.FinalScene_P1, 0);
                } else {
                    mData._back_in_menu = true;
                    if (mData._onlineBattle)
                        mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
                    else
                        mg.setStartLeaf(SceneName.MenuScene, 0);
                }
                break;
            case 12:
                // Code 12 only acts in an online game, where it returns to the online mode scene.
                if (mData._onlineBattle)
                    mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
                break;
        }
    }

    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    /**
     * Plays the ZZZ after the second timeout. update is frozen while it plays, and when it ends
     * the final scene starts.
     */
    private void start_anim_ZZZ() {
        start_anim_zzz = true;

        mAnimZZZ.setAnimation(3.0f, AnimatedFrame.AnimationMode.LOOP, 2, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

                start_anim_zzz = false;
                mg.setStartLeaf(SceneName.FinalScene_P1, 0);
            }
        });
    }

    @Override
    public void restoreCompleted() {

    }

}
