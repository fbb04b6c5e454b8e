/*
 * Runs one match of a two-field naval battle in a 1024 × 600 view, with the player's 10 × 10 field
 * of 43-pixel cells on the left and the computer's field on the right. The constructor builds both
 * fields and places the computer's ten ships at random; in advanced mode it also spends the
 * computer's score on its weapons. Each frame present() calls update(), which advances timers,
 * flights and the computer's move, and then draws the scene; touchUp() fires the player's shots
 * through i_shoot(). Turns pass through shared flags: nextShot for the player, and bHit with
 * isTime and timeCounter for the computer. Ten sinkings on either side end the match.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.Random;

/**
 * The scene is also its own input listener, so touchDown, touchDragged, touchUp and keyDown drive
 * aiming, bonus selection, shots and pause. Many fields and methods are static, so RandomBombing,
 * Start_Radar, PlaneGo and Change_of_arrow can change the match without an instance. That state
 * outlives a single GameScene, which is why the constructor resets the static turn flags.
 */
public class GameScene extends Scene implements InputProcessor {

    private MyGdxGame mg;
    private Resources res;
    /**
     * Shared sprite batch: created in the constructor, begun and ended once in each present()
     * call, and disposed in dispose().
     */
    public static SpriteBatch batch;
    private Pricel pricel;
    private Atomic_boom atomic_boom;
    private Atomic_bomber atomic_bomber;
    private Atomic_area atomic_area;
    private Atomic_bomber_PC atomic_bomber_pc;
    /**
     * While true, update() returns before any game logic and touchUp() only closes popups;
     * setPauseOn() and setPauseOff() keep it in step with the pause popup.
     */
    public static boolean isPopupPause = false;
    private PopupPause mPopupPause;
    /**
     * Set by touchDown() and cleared by touchUp(); while it is set in advanced mode, update()
     * passes the pointer position to the bonus panel every frame.
     */
    private static boolean _finger_touch = false;
    /**
     * True while the player may act. touchUp() fires only when both nextShot and bHit are true,
     * and nextShot is cleared whenever the player shoots, launches a plane or hands the turn to
     * the computer.
     */
    static boolean nextShot = true;
    /**
     * False lets the computer fire once isTime is set and timeCounter reaches 1.5 s; true holds
     * the computer back. It usually becomes false through the _shotPC handoff in update().
     */
    static boolean bHit = false;
    public static boolean _pricel_draw = false;
    public static boolean _pricel = false;
    /**
     * Set by PlaneGo() and cleared once the plane passes x 1124. While it is true, update() does
     * not pass drags to the bonus panel and touchUp() does not call it.
     */
    private static boolean _planeGo = false;
    private Rectangle cell, ship, around;
    private Rectangle cellPlayer;
    /**
     * shipPlayer is the player ship found by the last successful FindShipPlayerContains().
     * CheckShipPlayerUbit(), Ubit(), find_cells_ship(), Find_4_cell() and delete_Stack_List() all
     * read it, so each of them must run after that lookup.
     */
    private Rectangle shipPlayer;
    private Rectangle cellPlayerRandom;
    /**
     * ship_check and around_ship_check are written by check_or_hit_the_ship() and read straight
     * after by check_or_killed() and the sinking marks. Those calls must stay in that order, with
     * no other hit test in between.
     */
    private Rectangle ship_check;
    private Rectangle around_ship_check;
    private Rectangle addRect;
    /**
     * The computer's ten ship rectangles.
     */
    private static ArrayList<Rectangle> shipList;
    private ArrayList<Rectangle> shipListPlayer;
    /**
     * aroundList holds one halo per computer ship, one cell wider on every side. It keeps ships
     * apart during placement and marks the cells around a sunk ship.
     */
    private ArrayList<Rectangle> aroundList;
    /**
     * Every computer cell inside a halo already placed; a new ship is rejected if any of these
     * cells falls inside it.
     */
    private ArrayList<Rectangle> aroundListCheck;
    private ArrayList<Rectangle> aroundListPlayer;
    /**
     * All 100 player cells in column-major order, so index = column × 10 + row; boolPlayer uses
     * the same index.
     */
    private ArrayList<Rectangle> cellsPlayer;
    /**
     * Starts with the same cells as cellsPlayer and loses each one when the computer shoots or
     * closes it, so it is the pool of player cells still open to fire at.
     */
    private ArrayList<Rectangle> cellsPlayerRandom;
    /**
     * The computer's 100 cells in the same order, starting at x 559 and y 29; static so
     * RandomBombing() and Start_Radar() can read them.
     */
    private static ArrayList<Rectangle> cells;
    /**
     * Parallel lists: entry i of xTexturesMimo and yTexturesMimo together is one missed computer
     * cell, and the Ranen pair is likewise one hit cell. They are drawn every frame and also serve
     * as the record of shots taken, so dropping an entry would let that cell be shot again.
     */
    private static ArrayList<Float> xTexturesMimo, yTexturesMimo, xTexturesRanen, yTexturesRanen;
    private ArrayList<Float> xTexturesShip, yTexturesShip;
    /**
     * The Player lists play the same role for the player's field; check_or_free_cell_PC() reads
     * them.
     */
    private ArrayList<Float> xTexturesShipPlayer, yTexturesShipPlayer, xTexturesRanenPlayer, yTexturesRanenPlayer, xTexturesMimoPlayer, yTexturesMimoPlayer;
    private ArrayList<Float> yPositionsPlanePC_Start, yPositionsPlanePC;
    private float x_cell, y_cell, x_cellPlayer, y_cellPlayer, x_Smoke, y_Smoke, x_Smoke2, y_Smoke2, x_animBoom, y_animBoom, x_animBoomPC, y_animBoomPC;
    float yFlight, yTorpedo, yFlightPC, yTorpedoPC;
    private float x_ship, x_shot, y_ship, y_shot, x_anim_mimoPC, y_anim_mimoPC, x_texture_mimoPlayer, y_texture_mimoPlaer;
    private float x_finger, y_finger;
    /**
     * Draw positions for the five bombing blasts, shared by the player's strike and the computer's
     * strike along with mAnimBombing_1 to mAnimBombing_5.
     */
    private float x_bombing_1, y_bombing_1, x_bombing_2, y_bombing_2, x_bombing_3, y_bombing_3, x_bombing_4, y_bombing_4, x_bombing_5, y_bombing_5;
    private int x_finger_shot, y_finger_shot;
    int z;
    public static boolean isArea = false;
    /**
     * start_bombing_n shows the nth blast of the player's strike, and _timerBombing drives
     * TimeBombing, which staggers the five blasts.
     */
    private boolean start_bombing_1 = false, start_bombing_2 = false, start_bombing_3 = false, start_bombing_4 = false, start_bombing_5 = false, _timerBombing = false;
    private boolean start_bombing_pc_1, start_bombing_pc_2, start_bombing_pc_3, start_bombing_pc_4, start_bombing_pc_5;
    private float TimeBombing = 0;
    SmokeManager mSmoke, mSmoke2;
    /**
     * Exactly five computer cells picked by RandomBombing(); StartAnimBombing_1 to
     * StartAnimBombing_5 read indexes 0 to 4.
     */
    private static ArrayList<Rectangle> ShotList = new ArrayList<>();
    /**
     * Request flag raised by the static RandomBombing(); update() turns it into the instance timer
     * _timerBombing on the next frame.
     */
    private static boolean _StartAnimBombing = false;
    private static ArrayList<Rectangle> ShotListPC = new ArrayList<>();
    public static boolean _StartAnimBombingPC = false;
    /**
     * These flags make each staged blast start only once, even though update() tests the timer
     * every frame; the fifth blast's end handler sets them all back to true.
     */
    private boolean once_bombing_1 = true;
    private boolean once_bombing_2 = true;
    private boolean once_bombing_3 = true;
    private boolean once_bombing_4 = true;
    private boolean once_bombing_5 = true;
    /**
     * Computer ship cells found by the last Start_Radar() call, drawn as small squares while
     * _timer_radar runs.
     */
    private static ArrayList<Rectangle> RadarList = new ArrayList<>();
    private static boolean _timer_radar = false;
    private static boolean start_anim_radar;
    private static float x_anim_radar, y_anim_radar;
    private float TimeRadar = 0;
    private boolean _pauseOK = false;
    private boolean playSoundPlane = false;
    private boolean playSoundPlaneCrash = false;
    /**
     * Selects which turn arrow is drawn: sArrowRight for I_shoot, sArrowLeft for PC_shoot.
     */
    private static boolean I_shoot = true;
    private static boolean PC_shoot = false;
    private Sprite sArrowLeft;
    private Sprite sArrowRight;

    /**
     * timeCounter counts seconds while isTime is set, and the computer's next move waits until it
     * reaches 1.5. Writing 0.5, -3 or -3.5 into it shortens or lengthens that wait.
     */
    private float timeCounter = 0;
    private boolean isTime = false;

    private ArrayList<TextureRegion> regions_mimo_player = new ArrayList<>();
    private ArrayList<TextureRegion> regions_ranen_player = new ArrayList<>();

    Rectangle torpedo;
    Rectangle torpedoPC;
    Rectangle _cellPl;
    Rectangle _cellPl2;
    /**
     * The first hit cell of the ship being hunted, saved by create_4_cells() so that
     * create_2_cells_3Shot() can tell which way the second hit lies.
     */
    private Rectangle cellPlayer_zapomnil = null;
    private Rectangle areaRectPC = null;
    /**
     * One flag per player cell, using the same index as cellsPlayer; a flag stays true until that
     * cell is shot or closed. The computer's torpedo only strikes cells still true, and the
     * computer's bombing pads its five targets with cells already false.
     */
    private boolean[] boolPlayer = new boolean[100];
    /**
     * Stage of the computer's hunt: Shot_1 is the random search, Shot_2 a neighbour of the first
     * hit, Shot_3 the cell extending the line, and Shot_4 the last cell. Each of shot() to
     * shot_4() leaves exactly one of them true.
     */
    boolean Shot_1 = true;
    boolean Shot_2 = false;
    boolean Shot_3 = false;
    boolean Shot_4 = false;
    /**
     * True while the computer's plane is in flight; it keeps the normal shooting in update() from
     * running.
     */
    boolean ShotPlane = false;

    /**
     * Ships sunk by the computer and by the player. Reaching 10, the whole fleet, ends the match
     * in update().
     */
    int j_pobedaPC = 0;
    int j_pobeda = 0;

    boolean _2_cell = false;

    /**
     * The player's plane starts off screen at -135 and its torpedo at 450; both return to these
     * values after each flight.
     */
    float xFlight = -135;
    float xTorpedo = 450;
    boolean _createTorpedo = true;
    boolean _torpedoGo = false;

    /**
     * shot_number counts the player's fired taps. The computer considers a special weapon only
     * once that count reaches shot_numberStart, which starts between 0 and 9 and is raised by a
     * random 0 to 9 after each try.
     */
    int shot_numberStart = 0;
    int shot_number = 0;

    private boolean _planePC_Go = false;
    /**
     * The computer's plane starts off screen at the right, at 1050; its torpedo is placed at x 550
     * when launched.
     */
    float xFlightPC = 1050;
    float xTorpedoPC = 450;
    boolean _torpedoPC_Go = false;
    boolean _createTorpedoPC = true;
    /**
     * Each crash flag marks a plane hit by air defence. The plane then falls out of view while
     * _timer or _timerPC counts 5.5 s before the turn passes.
     */
    private boolean _plane_crash = false;
    private boolean _deleteAirDef = false;
    Rectangle AirDefenseDelete;
    private boolean _plane_crash_pc = false;
    private boolean _deleteAirDefPlayer = false;
    Rectangle AirDefenseDeletePlayer;
    /**
     * Each of these flags is set when its animation starts and cleared by that animation's end
     * listener.
     */
    private boolean _startAnimMimo = false;
    private boolean _startAnimMimoPC = false;
    /**
     * _timerPobeda starts once either side reaches ten sinkings. _addCoins makes the scoring and
     * statistics block run only once, although its condition holds on every frame.
     */
    private boolean _timerPobeda = false;
    private boolean _addCoins = true;
    private float timerPobeda = 0;
    private float timerCrash = 0;
    private boolean _timer = false;
    private float timerCrashPC = 0;
    private boolean _timerPC = false;
    boolean _win = false;
    boolean _gameOv = false;
    /**
     * _mineExplosion tells shot() to shot_4() that a mine has already handled the miss, so they
     * skip their own miss animation; they clear it straight after.
     */
    private boolean _AnimMineExplosion = false;
    private boolean _mineExplosion = false;
    private boolean _StartAnimBoom = false;
    private boolean _StartAnimBoomPC = false;
    /**
     * The smoke flags move a trail along with a crashing plane; addSmoke makes sure one trail is
     * created per crash.
     */
    private boolean _smokeGo = false;
    private boolean addSmoke = true;
    private boolean _smokeGo2 = false;
    private boolean addSmoke2 = true;
    /**
     * Set when a bomb or atomic cell hits a ship; at the end of a strike it decides whether the
     * attacker keeps the turn.
     */
    private boolean _bombing_ok = false;

    private float x_texture_mimo, y_texture_mimo, x_ranenPlayer, y_ranenPlayer;
    /**
     * Vibration length in ms for a hit; a sinking adds 150.
     */
    private int ms = 250;

    /**
     * Target queues for the hunt: List_Cells holds the true remaining ship cells for AI 3,
     * List_4_Cells the neighbours of the first hit, and List_2_Cells_3Shot the cells that extend
     * the line.
     */
    ArrayList<Rectangle> List_Cells;
    private ArrayList<Rectangle> List_4_Cells;
    private ArrayList<Rectangle> List_2_Cells_3Shot;
    int j;
    boolean b;

    private float decks;

    private float x_mine_Explosion, y_mine_Explosion;

    /**
     * Player cells that the computer's bombing or atomic strike hit without sinking the ship.
     * While this list is not empty in advanced mode, the computer fires through
     * shot_after_bombing() instead of the normal hunt.
     */
    private ArrayList<Rectangle> StackCells = new ArrayList<>();
    private boolean _timerBombingPC = false;
    private float TimeBombingPC = 0;
    private boolean once_bombing_pc_1 = true;
    private boolean once_bombing_pc_2 = true;
    private boolean once_bombing_pc_3 = true;
    private boolean once_bombing_pc_4 = true;
    private boolean once_bombing_pc_5 = true;
    /**
     * The two modes of shot_after_bombing(): finish_off_the_ship fires straight at the known
     * ship's remaining cells from finish_off_the_ship_List, while usually_shoot searches around a
     * single hit like the normal hunt.
     */
    private boolean finish_off_the_ship = false;
    private boolean usually_shoot = false;
    private ArrayList<Rectangle> finish_off_the_ship_List = new ArrayList<>();
    private boolean Shot_after_bombing_2 = false;
    private boolean Shot_after_bombing_3 = false;
    private boolean Shot_after_bombing_4 = false;
    private boolean once_roaring = true;

    /**
     * Rows recorded for each computer air defence bought: its own y and the rows 43 above and
     * below.
     */
    private ArrayList<Float> list_of_entrenched_positions;
    private ArrayList<Rectangle> AirDefensePlayer_List;
    private ArrayList<Float> yPositionsAirDefensePC_Start;

    private boolean i_shoot = true;
    /**
     * Computer ships drawn as sunk. On the computer's victory it is replaced by all of shipList,
     * so the whole fleet is shown.
     */
    private ArrayList<Rectangle> killed_ships_List = new ArrayList<>();

    /**
     * True while an atomic strike resolves player cells. Ubit(), Ranen() and Mimo() then record
     * their marks at once, with no animation, no hit sounds and no turn change.
     */
    private boolean timeAtomic_boom = false;

    // bonus modes
    private BonusPanel bonus_panel;

    /**
     * AI level from mData. Levels 1 and 2 try neighbours at random, level 3 fires at the true
     * cells of a hit ship, level 1 also redraws a random shot that lands on a ship, and the level
     * shifts the match points.
     */
    int AI;
    private Number mNumperPlane;
    private Number mNumperAirDef;

    private Data mData;
    private AnimatedFrame mAnimMineExplosion, mAnimMimo, mAnimMimoPC, mAnimBombing_1, mAnimBombing_2, mAnimBombing_3, mAnimBombing_4, mAnimBombing_5, mAnimBoom, mAnimBoomPC;
    private static AnimatedFrame mAnimRadar;
    private BomberPC bomber_pc;

    private TextureRegion textRegion;
    private static Popup mPopup_air_def;
    private static boolean isPopup;
    private static boolean timerPopup;
    private float TimePopup = 0;
    InputMultiplexer inputMultiplexer;
    /**
     * Value of what the player brought to this match: 10 per flight path, 7 per air defence line
     * and 2 per mine. pause() adds it to the score and resume() takes it back.
     */
    private int saveCoins;

    /**
     * The build order matters: fields come before ship placement, the plane and air defence row
     * lists before buy_PC() spends on them, and bomber_pc before bombers are counted into it. In
     * classic mode bomber_pc, AirDefensePlayer_List and yPositionsPlanePC stay null, so code
     * touching them has to stay behind a mode check or a flight flag.
     */
    public GameScene(MyGdxGame scene) {
        super(scene);

        mg = scene;
        mData = mg.getData();
        res = mg.getResources();

        // Temporary; replaced at the end of the constructor by the multiplexer.
        Gdx.input.setInputProcessor(this);

        batch = new SpriteBatch();
        pricel = new Pricel(mg);
        atomic_boom = new Atomic_boom(mg, this);
        atomic_bomber = new Atomic_bomber(mg, atomic_boom);
        atomic_area = new Atomic_area(mg, atomic_bomber);
        atomic_bomber_pc = new Atomic_bomber_PC(mg, atomic_boom, this);

        sArrowLeft = new Sprite(res.tArrow);
        // The left arrow is the same image turned 180° about its centre. Both arrows sit at (485,
        // 180), and only one of them is drawn at a time.
        sArrowLeft.setOrigin(sArrowLeft.getWidth() / 2, sArrowLeft.getHeight() / 2);
        sArrowLeft.rotate(180);
        sArrowLeft.setPosition(485 + res.tArrow.offsetX, 180 + res.tArrow.offsetY);

        sArrowRight = new Sprite(res.tArrowGreen);
        sArrowRight.setPosition(485 + res.tArrowGreen.offsetX, 180 + res.tArrowGreen.offsetY);

        mPopup_air_def = new Popup(res.texturePopupFon, res.tAirDefPopup);

        xTexturesMimo = new ArrayList<>();
        yTexturesMimo = new ArrayList<>();
        xTexturesShip = new ArrayList<>();
        yTexturesShip = new ArrayList<>();
        xTexturesRanen = new ArrayList<>();
        yTexturesRanen = new ArrayList<>();

        xTexturesMimoPlayer = new ArrayList<>();
        yTexturesMimoPlayer = new ArrayList<>();
        xTexturesShipPlayer = new ArrayList<>();
        yTexturesShipPlayer = new ArrayList<>();
        xTexturesRanenPlayer = new ArrayList<>();
        yTexturesRanenPlayer = new ArrayList<>();

        shipListPlayer = new ArrayList<>();
        aroundListPlayer = new ArrayList<>();

        mData.AirDefPC_List = new ArrayList<>();

        // The miss animations are set up here without a listener; each shot sets them again with a
        // listener that records the mark.
        mAnimMimo = new AnimatedFrame(res.textureAtlasMimo);
        mAnimMimo.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, null);

        mAnimMimoPC = new AnimatedFrame(res.textureAtlasMimo);
        mAnimMimoPC.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, null);

        mAnimMineExplosion = new AnimatedFrame(res.textureAtlasMineExpl);

        mAnimBoom = new AnimatedFrame(res.textureAtlasBoom);

        mAnimBoomPC = new AnimatedFrame(res.textureAtlasBoom);

        mAnimBombing_1 = new AnimatedFrame(res.tBombing);

        mAnimBombing_2 = new AnimatedFrame(res.tBombing);

        mAnimBombing_3 = new AnimatedFrame(res.tBombing);

        mAnimBombing_4 = new AnimatedFrame(res.tBombing);

        mAnimBombing_5 = new AnimatedFrame(res.tBombing);

        mAnimRadar = new AnimatedFrame(res.tAnimRadar);

        mNumperPlane = new Number(res.textureAtlasCifr);
        mNumperAirDef = new Number(res.textureAtlasCifr);

        mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
        mSmoke2 = new SmokeManager(res.textureAtlas_Smoke, 0.1f);

        AI = mData.AI;

        // Random 0 to 9: the number of player shots before the computer first considers a special
        // weapon.
        shot_numberStart = (int) (Math.random() * 10);

        // creation of playing fields
        Creation_of_playing_fields();

        // arrangement _of_ships_PC
        Arrangement_of_ships_PC();

        // Advanced mode only: buy_PC() draws from the row lists filled just before it and adds
        // bombers to bomber_pc.
        if (!mData.classic) {
            bomber_pc = new BomberPC(mg, this);

            Filling_AirDefensePlayer_List();
            Filling_yPositionsPlanePC();
            Filling_yPositionsAirDefensePC();

            buy_PC();


        }

        // arrangement _of_ships_player
        Arrangement_of_ships_Player();

        // The pause popup receives this multiplexer as well, and getMultiplexer() returns it.
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);

        bonus_panel = new BonusPanel(mg, atomic_area);

        mPopupPause = new PopupPause(res, inputMultiplexer, new IPopup() {

            @Override
            public void onYes() {
                // Before leaving for the menu, the pause popup is closed so that isPopupPause does
                // not stay true.
                if (isPopupPause) {
                    mPopupPause.closePopup();
                    isPopupPause = false;
                }
                mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
            }

            @Override
            public void onNo() {
                // Resumes play only if the pause popup is what is showing.
                if (isPopupPause)
                    setPauseOff();

            }
        });

        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);

        mg.adsResolver.setPositionAdvt(8);

        // Example: 2 flight paths, 1 air defence line and 3 mines give 20 + 7 + 6 = 33.
        if (!mData.classic)
            saveCoins = mData.yFlightPathList.size() * 10 + AirDefensePlayer_List.size() * 7 + mData.minesListPlayer.size() * 2;

        // A match opens on the player's turn: right arrow shown, nextShot and bHit true. These
        // fields are static and would otherwise keep their values from the previous match.
        I_shoot = true;
        PC_shoot = false;

        nextShot = true;
        bHit = true;
        // Left over from a game quit by the pause popup, these would freeze the new one.
        isArea = false;
        _planeGo = false;
        Atomic_bomber.active = false;
    }

    /**
     * Runs once per frame from present() and drives everything time-based: popup and bombing
     * timers, the end of the match, both planes and torpedoes, the turn handoff and the computer's
     * move. Early returns for popups, the area selection and the bonus panel stop all of it. The
     * computer's branch also returns right after launching a special weapon, so no normal shot
     * follows in the same frame.
     */
    @Override
    public void update(float deltaTime) {

        // Keeps mData.numberAirDef equal to the live count as lines are lost to crashes.
        if (!mData.classic) mData.numberAirDef = AirDefensePlayer_List.size();

        // The air defence popup timer ticks before the pause check, so the popup still closes
        // itself after 4 s.
        if (timerPopup) TimePopup += deltaTime;
        if (timerPopup && TimePopup >= 4) {
            timerPopup = false;
            TimePopup = 0;
            ClosePopup();
        }
        // All game logic below freezes during the pause, the atomic area selection (isArea) or the
        // popup.
        if (isPopupPause || isArea || isPopup) return;

        if (!mData.classic) {
            mNumperPlane.setNumber(mData.yFlightPathList.size(), 345, 560, 0.4f, Number.AnchorMode.RIGHT);
            mNumperAirDef.setNumber(AirDefensePlayer_List.size(), 145, 560, 0.4f, Number.AnchorMode.RIGHT);
        }

        // TOUCH
        if (_finger_touch && !mData.classic) {
            // The bonus panel follows the drag only on the player's turn and with no plane in
            // flight.
            if (nextShot && !_planeGo) {
                bonus_panel.touchMoved(x_finger, y_finger);
            }
        }

        // While the bonus panel is open, the game waits and touches go to the panel.
        if (bonus_panel.panel_active) return;

        // The static RandomBombing() can only raise the request; here it becomes the instance
        // timer, and TimeBombing restarts from 0 whenever no strike is running.
        if (_StartAnimBombing) {
            _StartAnimBombing = false;
            _timerBombing = true;
        }
        if (_timerBombing) {
            TimeBombing += deltaTime;
        } else {
            TimeBombing = 0;
        }

        if (_StartAnimBombingPC) {
            _StartAnimBombingPC = false;
            _timerBombingPC = true;
        }
        if (_timerBombingPC) {
            TimeBombingPC += deltaTime;
        } else {
            TimeBombingPC = 0;
        }

        // After the radar squares have shown for 1.5 s, the turn goes to the computer through
        // _shotPC.
        if (_timer_radar) {
            TimeRadar += deltaTime;
        }
        if (_timer_radar && TimeRadar >= 1.5) {
            _timer_radar = false;
            TimeRadar = 0;

            _shotPC = true;
            nextShot = false;
            Change_of_arrow();

        }

        // AUDIO
        if (_timerBombing && once_roaring) {
            // once_roaring plays the roar once per strike and is shared with the computer's
            // strike; the fifth blast's end handler sets it back.
            if (Data._sound == 1) {
                once_roaring = false;
                res.sRoaring.play();
            }
        }

        // ANIM BOMBING
        if (_timerBombing && TimeBombing > 1.5 && once_bombing_1) {
            // The five blasts start at 1.5, 1.65, 1.8, 1.95 and 2.1 s, each aimed at ShotList at
            // its own index.
            once_bombing_1 = false;
            StartAnimBombing_1();
        }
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


        // AUDIO
        if (_timerBombingPC && once_roaring) {
            if (Data._sound == 1) {
                once_roaring = false;
                res.sRoaring.play();

            }
        }
        // ANIM BOMBING
        if (_timerBombingPC && TimeBombingPC > 1.5 && once_bombing_pc_1) {
            // Same staging for the computer's strike, aimed at ShotListPC.
            once_bombing_pc_1 = false;
            StartAnimBombing_PC_1();
        }
        if (_timerBombingPC && TimeBombingPC > 1.65 && once_bombing_pc_2) {
            once_bombing_pc_2 = false;
            StartAnimBombing_PC_2();
        }
        if (_timerBombingPC && TimeBombingPC > 1.8 && once_bombing_pc_3) {
            once_bombing_pc_3 = false;
            StartAnimBombing_PC_3();
        }
        if (_timerBombingPC && TimeBombingPC > 1.95 && once_bombing_pc_4) {
            once_bombing_pc_4 = false;
            StartAnimBombing_PC_4();
        }
        if (_timerBombingPC && TimeBombingPC > 2.1 && once_bombing_pc_5) {
            once_bombing_pc_5 = false;
            StartAnimBombing_PC_5();
        }

        // Victory player:
        if (j_pobeda == 10) {
            // Ten sinkings is the whole fleet. nextShot false freezes the player and bHit true
            // freezes the computer while the win timer runs.
            _timerPobeda = true;
            nextShot = false;

            bHit = true;
            if (_addCoins) {
                _addCoins = false;
                if (Data._sound == 1)
                    res.sWin.play();

                // for achievements
                if (mData.classic)
                {
                    // Win counters only grow while the result stays below 100, so they stop at 99;
                    // each achievement unlocks once its counter reaches 10.
                    if (mData.wins_android_classic + 1 < 100)
                        mData.wins_android_classic++;
                }
                else
                {
                    if (mData.wins_android_advanced + 1 < 100)
                        mData.wins_android_advanced++;
                }

                if (mData.wins_android_classic >= 10)
                {
                    mg.googleResolver.unlockAchievement("YOUR_ACHIEVEMENT_ID_CLASSIC_WINS");
                }

                if (mData.wins_android_advanced >= 10)
                {
                    mg.googleResolver.unlockAchievement("YOUR_ACHIEVEMENT_ID_ADVANCED_WINS");
                }

                mData.save_for_achievements();

                mData.battles++;
                mData.setBattles(mData.battles);
                mData.i_win++;
                mData.setI_win(mData.i_win);

                // Advanced mode points: the winner gets 80 and the loser 50, shifted by the AI
                // level. Level 1 gives 70 and 40, and level 3 gives 100 and 60.
                if (!mData.classic) {
                    if (AI == 1) {
                        mData.score = mData.score + 80 - 10;
                        mData.setScore(mData.score);
                        mData.scorePC = mData.scorePC + 50 - 10;
                        mData.setScorePC(mData.scorePC);
                    }
                    if (AI == 2) {
                        mData.score = mData.score + 80;
                        mData.setScore(mData.score);
                        mData.scorePC = mData.scorePC + 50;
                        mData.setScorePC(mData.scorePC);
                    }
                    if (AI == 3) {
                        mData.score = mData.score + 80 + 20;
                        mData.setScore(mData.score);
                        mData.scorePC = mData.scorePC + 50 + 10;
                        mData.setScorePC(mData.scorePC);
                    }

                }

            }
        }

        // Victory PC:
        if (j_pobedaPC == 10) {
            _timerPobeda = true;
            nextShot = false;

            bHit = true;
            if (_addCoins) {
                if (Data._sound == 1)
                    res.sLose.play();
                // Copies every computer ship into killed_ships_List so that present() reveals the
                // whole fleet.
                killed_ships_List = new ArrayList<>();
                for (Rectangle sh : shipList) killed_ships_List.add(sh);

                mData.battles++;
                mData.setBattles(mData.battles);
                mData.winPC++;
                mData.setWinPC(mData.winPC);

                _addCoins = false;
                if (!mData.classic) {
                    if (AI == 1) {
                        mData.scorePC = mData.scorePC + 80 - 10;
                        mData.setScorePC(mData.scorePC);
                        mData.score = mData.score + 50 - 10;
                        mData.setScore(mData.score);

                    }
                    if (AI == 2) {
                        mData.scorePC = mData.scorePC + 80;
                        mData.setScorePC(mData.scorePC);
                        mData.score = mData.score + 50;
                        mData.setScore(mData.score);
                    }
                    if (AI == 3) {
                        mData.scorePC = mData.scorePC + 80 + 20;
                        mData.setScorePC(mData.scorePC);
                        mData.score = mData.score + 50 + 10;
                        mData.setScore(mData.score);
                    }
                }
            }
        }

        // The win screen follows 2 s after the last sinking, the game over screen 5 s after.
        if (_timerPobeda) timerPobeda += deltaTime;
        if (_timerPobeda && timerPobeda > 2 && j_pobeda == 10) {
            _win = true;
            mg.setStartLeaf(MyGdxGame.SceneName.WinnerScene, 0);

        }

        if (_timerPobeda && timerPobeda > 5 && j_pobedaPC == 10) {
            _gameOv = true;
            mg.setStartLeaf(MyGdxGame.SceneName.GameOverScene, 0);

        }

        // The plane has passed x 1124, beyond the 1024-wide view. Its path is used up and removed,
        // and the next flight starts from -135 with a new torpedo.
        if (xFlight > 1124 && _planeGo && !_plane_crash) {

            _planeGo = false;
            xFlight = -135;
            mData.yFlightPathList.remove(0);

            _createTorpedo = true;
        }

        // Bomber Player:
        if (xFlight > 450 && _createTorpedo && !_plane_crash) {
            // The torpedo drops once the plane passes x 450 and runs along the plane's path, the
            // first entry of yFlightPathList.
            _createTorpedo = false;
            _torpedoGo = true;

            yTorpedo = mData.yFlightPathList.get(0);
            torpedo = new Rectangle(450, yTorpedo, 55, 43);
        }

        // Checked on every frame; see Verify_the_location_Torpedo().
        if (_torpedoGo) {
            Verify_the_location_Torpedo(torpedo);

        }

        // The torpedo passed x 1024 without hitting a ship (a hit stops it inside
        // startAnimBoom()), so the turn goes to the computer.
        if (xTorpedo > 1024 && _torpedoGo && !_plane_crash) {
            _torpedoGo = false;
            xTorpedo = 450;


            _shotPC = true;
            Change_of_arrow();
            i_shoot = true;
        }

        // Handoff to the computer: bHit false allows it to fire, and timeCounter restarts the 1.5
        // s wait.
        if (_shotPC) {
            _shotPC = false;
            bHit = false;
            isTime = true;
            timeCounter = 0;

        }

        if (_timer) {
            timerCrash += deltaTime;
        }
        // 5.5 s after a crash, the player's flight ends and the turn goes to the computer.
        if (_timer && timerCrash > 5.5) {
            _timer = false;
            timerCrash = 0;
            _plane_crash = false;

            _shotPC = true;
            Change_of_arrow();

        }

        // Bomber PC:
        if (xFlightPC < -129 && _planePC_Go && !_plane_crash_pc) {

            // The computer's plane has passed x -129, off the left edge, so its path is dropped
            // and the next torpedo is armed.
            _planePC_Go = false;
            xFlightPC = 1050;
            yPositionsPlanePC.remove(0);

            _createTorpedoPC = true;
        }

        // The computer drops its torpedo at x 550, on the plane's own path, once the plane passes
        // 500.
        if (xFlightPC < 500 && _createTorpedoPC && !_plane_crash_pc) {
            _createTorpedoPC = false;
            _torpedoPC_Go = true;

            xTorpedoPC = 550;
            yTorpedoPC = yPositionsPlanePC.get(0);
            torpedoPC = new Rectangle(xTorpedoPC, yTorpedoPC, 55, 43);
        }

        if (_torpedoPC_Go) {
            Verify_the_location_TorpedoPC(torpedoPC);

        }

        // A ship hit clears _torpedoPC_Go, so this branch only follows a flight with no ship hit.
        // The hunt restarts at random and the turn goes to the player.
        if (xTorpedoPC < -55 && _torpedoPC_Go) {
            _torpedoPC_Go = false;
            ShotPlane = false;
            Shot_1 = true;
            Shot_2 = false;
            Shot_3 = false;
            Shot_4 = false;
            nextShot = true;
            Change_of_arrow();

        }

        if (_timerPC) {
            timerCrashPC += deltaTime;
        }
        // 5.5 s after the computer's plane crashes, the hunt resets and the turn returns to the
        // player.
        if (_timerPC && timerCrashPC > 5.5) {
            _timerPC = false;
            timerCrashPC = 0;
            _plane_crash_pc = false;
            Shot_1 = true;
            Shot_2 = false;
            Shot_3 = false;
            Shot_4 = false;

            nextShot = true;
            ShotPlane = false;
            bHit = true;
            Change_of_arrow();
        }

        // Рисование прицела
        if (_pricel) {
            // While a finger is down, the aim follows the pointer, converted to the 1024 × 600
            // view with y flipped; it is drawn only on the player's turn.
            x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW);
            y_finger = 600 - ((Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);

            if (nextShot) {
                pricel.draw(cells, x_finger, y_finger, true);
            }
        }

        // The computer does nothing more while its atomic bomber flies; atomic_boom_pc() clears
        // that flag.
        if (!Atomic_bomber_PC.active) {

            if (isTime) timeCounter += deltaTime;

            // Special weapon check, advanced mode only. The computer's move must be due, it must
            // be starting a fresh search (Shot_1) with no bombing hits pending, and the player
            // must have fired at least shot_numberStart times.
            if (!mData.classic && !bHit && isTime && timeCounter >= 1.5 && shot_number >= shot_numberStart && Shot_1 && StackCells.size() == 0) {

                shot_numberStart = (int) (shot_number + Math.random() * 10);

                // Order of preference: the atomic bomber first, then a coin flip between plane and
                // bomber when both remain, then whichever one is left.
                if (atomic_bomber_pc.numAtomiBomber != 0) {
                    atomic_bomber_pc.numAtomiBomber--;
                    start_atomic_bomber_PC();
                    return;
                } else if ((yPositionsPlanePC.size() != 0 && bomber_pc.number_bomber != 0)) {
                    int random_int = (int) (Math.random() * 2);

                    switch (random_int) {
                        case 0:
                            start_PlanePC();
                            break;

                        case 1:
                            startBomberPC();
                            break;
                    }
                    return;
                } else if (yPositionsPlanePC.size() != 0) {
                    start_PlanePC();
                    return;
                } else if (bomber_pc.number_bomber != 0) {
                    startBomberPC();
                    return;
                }
            }

            // Стрельба ПК:
            if (mData.classic || StackCells.size() == 0) {

                // In classic mode StackCells is ignored; in advanced mode pending bombing hits
                // take priority over the normal hunt.
                if (!bHit && isTime && timeCounter >= 1.5 && Shot_1 && !ShotPlane) {
                    isTime = false;
                    timeCounter = 0;

                    // First stage: a random open cell. At AI 1 a pick on a ship cell is redrawn
                    // once; l stops a second redraw, so the new pick is used even if it also hits
                    // a ship.
                    xyRandom();

                    if (AI == 1) {
                        int l = 0;
                        for (Rectangle ship : shipListPlayer) {
                            if (ship.contains(x_shot + 10, y_shot + 10) && l == 0) {
                                xyRandom();
                                l++;
                            }
                        }
                    }
                    shot(x_shot, y_shot);
                }

                // Second stage: AI 1 and 2 try a random open neighbour of the first hit and drop
                // it from the list, while AI 3 takes the next true ship cell from List_Cells.
                if (!bHit && isTime && timeCounter >= 1.5 && Shot_2 && !ShotPlane) {
                    isTime = false;
                    timeCounter = 0;

                    if (AI == 1 || AI == 2) {
                        int q = (int) (Math.random() * List_4_Cells.size());
                        _cellPl = List_4_Cells.get(q);
                        x_shot = _cellPl.getX();
                        y_shot = _cellPl.getY();
                        List_4_Cells.remove(_cellPl);
                    }

                    if (AI == 3) {

                        _cellPl = List_Cells.get(0);
                        x_shot = _cellPl.getX();
                        y_shot = _cellPl.getY();
                        List_Cells.remove(0);
                    }

                    shot_2(x_shot, y_shot);
                }

                // Third stage: a cell extending the line of the two hits, or for AI 3 the next
                // true ship cell.
                if (!bHit && isTime && timeCounter >= 1.5 && Shot_3 && !ShotPlane) {
                    isTime = false;
                    timeCounter = 0;

                    if (AI != 3) {
                        int q = (int) (Math.random() * List_2_Cells_3Shot.size());
                        _cellPl = List_2_Cells_3Shot.get(q);
                        x_shot = _cellPl.getX();
                        y_shot = _cellPl.getY();
                        List_2_Cells_3Shot.remove(_cellPl);
                    }

                    if (AI == 3) {

                        _cellPl = List_Cells.get(0);
                        x_shot = _cellPl.getX();
                        y_shot = _cellPl.getY();
                        List_Cells.remove(0);
                    }

                    shot_3(x_shot, y_shot);
                }

                // Fourth stage: below AI 3, _cellPl already holds the ship's last open cell, set
                // by Find_4_cell() in shot_3().
                if (!bHit && isTime && timeCounter >= 1.5 && Shot_4 && !ShotPlane) {
                    isTime = false;
                    timeCounter = 0;
                    if (AI != 3) {
                        x_shot = _cellPl.getX();
                        y_shot = _cellPl.getY();
                    }

                    if (AI == 3) {
                        _cellPl = List_Cells.get(0);
                        x_shot = _cellPl.getX();
                        y_shot = _cellPl.getY();
                        List_Cells.remove(0);
                    }
                    shot_4(x_shot, y_shot);
                }
            } else if (!bHit && isTime && timeCounter >= 1.5 && !ShotPlane) {

                // Pending bombing hits: the computer finishes those ships first, one shot per 1.5
                // s wait.
                isTime = false;
                timeCounter = 0;
                shot_after_bombing();
            }
        }
    }

    /**
     * Calls update() first, then draws the frame in layers: paper and both fields, arrows, mines,
     * marks and ships, flights and smoke, explosions, bombing and radar, aim, bonus panel and
     * atomic sprites, and finally the dim layer and popups. Flights and torpedoes move here,
     * inside the pause check, so paused flights stand still.
     */
    @Override
    public void present(float deltaTime) {
        update(deltaTime);

        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();

        // noticeinfo Рисуем бумагу.
        batch.draw(res.textureBumaga, 0 + res.textureBumaga.offsetX, 0 + res.textureBumaga.offsetY);
        // noticeinfo Рисуем игровое поле с обоими пространствами.
        batch.draw(res.textureGameSceneFon, 0 + res.textureGameSceneFon.offsetX, 0 + res.textureGameSceneFon.offsetY);

        // noticeinfo Рисуем буквы и цифры по краям справа и слева игрового поля.
        batch.draw(res.tABCD, 5 + res.tABCD.offsetX, 27 + res.tABCD.offsetY);
        batch.draw(res.tABCD, 992 + res.tABCD.offsetX, 27 + res.tABCD.offsetY);

        // Only one arrow is drawn, because Change_of_arrow() swaps the two flags rather than
        // setting them independently.
        if (I_shoot) sArrowRight.draw(batch);
        if (PC_shoot) sArrowLeft.draw(batch);

        // noticeinfo Рисуем установленные мины на клетки.
        if (!mData.classic) {
            for (int i = 0; i < mData.xTexturesMinePlayer.size(); i++)
            {
                batch.draw(res.textureMina, res.textureMina.offsetX + mData.xTexturesMinePlayer.get(i), res.textureMina.offsetY + mData.yTexturesMinePlayer.get(i));
            }
        }

        // noticeinfo Рисуем анимацию взрыва мины.
        if (_AnimMineExplosion) {
            // The second copy, 516 px to the right, shows the same explosion on the matching
            // computer cell, where the mine returns fire.
            batch.draw(mAnimMineExplosion.getKeyFrame(deltaTime), x_mine_Explosion + mAnimMineExplosion.getOffsetX(), y_mine_Explosion + mAnimMineExplosion.getOffsetY());
            batch.draw(mAnimMineExplosion.getKeyFrame(deltaTime), x_mine_Explosion + 516 + mAnimMineExplosion.getOffsetX(), y_mine_Explosion + mAnimMineExplosion.getOffsetY());
        }

        // noticeinfo Рисуем маленький взрыв на клетках ПК.
        for (int i = 0; i < xTexturesMimo.size(); i++) {
            batch.draw(res.textureMimo, res.textureMimo.offsetX + xTexturesMimo.get(i), res.textureMimo.offsetY + yTexturesMimo.get(i));
        }

        // noticeinfo Рисуем анимацию маленького взрыва на клетках ПК.
        if (_startAnimMimo) {
            batch.draw(mAnimMimo.getKeyFrame(deltaTime), x_texture_mimo + mAnimMimo.getOffsetX(), y_texture_mimo + mAnimMimo.getOffsetY());

        }

        // noticeinfo Рисуем убитые корабли ПК.
        for (int i = 0; i < killed_ships_List.size(); i++) {
            // Live computer ships are not drawn; only those in killed_ships_List are.
            float own_x1 = killed_ships_List.get(i).getWidth();
            float own_y1 = killed_ships_List.get(i).getHeight();
            float own_x = killed_ships_List.get(i).getX();
            float own_y = killed_ships_List.get(i).getY();

            // The deck count is the long side over the short side, so 172 × 43 gives 4 and picks
            // texture4gor. A square ship falls into this branch as 1.
            if (own_x1 >= own_y1) {
                int decks = (int) (own_x1 / own_y1);
                switch (decks) {
                    case 1:
                        batch.draw(res.texture1palubnii, res.texture1palubnii.offsetX + own_x, res.texture1palubnii.offsetY + own_y);
                        break;

                    case 2:
                        batch.draw(res.texture2gor, res.texture2gor.offsetX + own_x, res.texture2gor.offsetY + own_y);
                        break;

                    case 3:
                        batch.draw(res.texture3gor, res.texture3gor.offsetX + own_x, res.texture3gor.offsetY + own_y);
                        break;

                    case 4:
                        batch.draw(res.texture4gor, res.texture4gor.offsetX + own_x, res.texture4gor.offsetY + own_y);
                        break;
                }
            } else {
                int decks = (int) (own_y1 / own_x1);
                switch (decks) {
                    case 1:
                        batch.draw(res.texture1palubnii, res.texture1palubnii.offsetX + own_x, res.texture1palubnii.offsetY + own_y);
                        break;

                    case 2:
                        batch.draw(res.texture2ver, res.texture2ver.offsetX + own_x, res.texture2ver.offsetY + own_y);
                        break;

                    case 3:
                        batch.draw(res.texture3ver, res.texture3ver.offsetX + own_x, res.texture3ver.offsetY + own_y);
                        break;

                    case 4:
                        batch.draw(res.texture4ver, res.texture4ver.offsetX + own_x, res.texture4ver.offsetY + own_y);
                        break;
                }

            }
        }

        // noticeinfo Рисуем подбитые клетки кораблей ПК.
        for (int i = 0; i < xTexturesRanen.size(); i++) {
            batch.draw(res.textureRanen, res.textureRanen.offsetX + xTexturesRanen.get(i), res.textureRanen.offsetY + yTexturesRanen.get(i));

        }

        // noticeinfo Рисуем маленький взрыв на клетках игрока.
        for (int i = 0; i < xTexturesMimoPlayer.size(); i++) {
            batch.draw(res.textureMimo, res.textureMimo.offsetX + xTexturesMimoPlayer.get(i), res.textureMimo.offsetY + yTexturesMimoPlayer.get(i));
        }

        // noticeinfo Рисуем анимацию маленького взрыва на клетках игрока.
        if (_startAnimMimoPC) {

            batch.draw(mAnimMimoPC.getKeyFrame(deltaTime), x_anim_mimoPC + mAnimMimoPC.getOffsetX(), y_anim_mimoPC + mAnimMimoPC.getOffsetY());

        }

        // noticeinfo Рисуем корабли игрока на игровом поле.
        for (int i = 0; i < mData.shipListPlayer.size(); i++) {
            Rectangle ship = mData.shipListPlayer.get(i);

            if (mData.shipListPlayer.get(i).getWidth() >= mData.shipListPlayer.get(i).getHeight()) {
                int decks = (int) (ship.getWidth() / ship.getHeight());
                switch (decks) {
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

            // There is no case 1 here, because a one-deck ship is square and is drawn by the
            // branch above.
            if (mData.shipListPlayer.get(i).getWidth() < mData.shipListPlayer.get(i).getHeight()) {
                int decks = (int) (ship.getHeight() / ship.getWidth());
                switch (decks) {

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

        // noticeinfo Рисуем подбитые клетки кораблей игрока.
        for (int i = 0; i < xTexturesRanenPlayer.size(); i++) {
            batch.draw(res.textureRanen, res.textureRanen.offsetX + xTexturesRanenPlayer.get(i), res.textureRanen.offsetY + yTexturesRanenPlayer.get(i));

        }

        // Movement is scaled by deltaTime: torpedoes move 150 px/s, planes 250 px/s, and crashing
        // planes drift 30 px/s vertically.
        if (!isPopupPause) {
            // Летят торпеды игрока:
            if (_torpedoGo) {
                xTorpedo = xTorpedo + 150 * deltaTime;
                torpedo.set(xTorpedo, yTorpedo, 55, 43);
                batch.draw(res.textureTorpedo, xTorpedo + res.textureTorpedo.offsetX, yTorpedo + res.textureTorpedo.offsetY);

            }

            // Летит самолёт игрока:
            if (_planeGo) {
                if (!_plane_crash) {
                    xFlight = xFlight + 250 * deltaTime;
                    // The plane is drawn 43 px below its path, so its nose test point yFlight + 64
                    // lands at path + 21, the same height the torpedo samples.
                    yFlight = mData.yFlightPathList.get(0) - 43;
                    batch.draw(res.texturePlaneBattle, xFlight + res.texturePlaneBattle.offsetX, yFlight + res.texturePlaneBattle.offsetY);


                    for (Rectangle AirDef : mData.AirDefPC_List) {
                        // The nose point is xFlight + 129. The computer air defence line
                        // containing it brings the plane down and is used up.
                        if (AirDef.contains(xFlight + 129, yFlight + 64)) {
                            _plane_crash = true;

                            if (Data._sound == 1) {
                                res.sPlaneGo.stop();
                                res.sAirDefense.play(1);
                                res.sPlaneGo.stop();
                                res.sPlaneCrash.play();
                            }
                            _timer = true;
                            _deleteAirDef = true;
                            AirDefenseDelete = AirDef;
                        }
                    }
                    // The removal waits until after the loop, because the loop is iterating over
                    // that list.
                    if (_deleteAirDef) {
                        _deleteAirDef = false;
                        mData.AirDefPC_List.remove(AirDefenseDelete);
                    }
                }

                // A crashing plane keeps flying right while sinking; its smoke trail is created
                // once and follows it.
                if (_plane_crash) {
                    xFlight = xFlight + 250 * deltaTime;
                    yFlight = yFlight - 30 * deltaTime;
                    batch.draw(res.texturePlaneBattle, xFlight + res.texturePlaneBattle.offsetX, yFlight + res.texturePlaneBattle.offsetY);
                    if (addSmoke) {
                        addSmoke = false;
                        mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
                        x_Smoke = xFlight;
                        y_Smoke = yFlight + 63;
                        _smokeGo = true;
                    }
                }
            }

            if (_smokeGo) {
                x_Smoke = x_Smoke + 250 * deltaTime;
                y_Smoke = y_Smoke - 30 * deltaTime;

                mSmoke.present(
                        batch,
                        deltaTime,
                        x_Smoke,
                        y_Smoke - 5);

            }

            // The smoke stops after passing x 3000, far off screen, so the next crash can create a
            // new trail.
            if (x_Smoke > 3000) {
                _smokeGo = false;
                addSmoke = true;
            }

            // Летят торпеды компа:
            if (_torpedoPC_Go) {
                xTorpedoPC = xTorpedoPC - 150 * deltaTime;
                torpedoPC.set(xTorpedoPC, yTorpedoPC, 55, 43);
                batch.draw(res.textureTorpedoPC, xTorpedoPC + res.textureTorpedoPC.offsetX, yTorpedoPC + res.textureTorpedoPC.offsetY);

            }

            // Летит самолёт компа:
            if (_planePC_Go) {
                if (!_plane_crash_pc) {
                    xFlightPC = xFlightPC - 250 * deltaTime;
                    yFlightPC = yPositionsPlanePC.get(0) - 43;
                    batch.draw(res.texturePlane, xFlightPC + res.texturePlane.offsetX, yFlightPC + res.texturePlane.offsetY);


                    for (Rectangle AirDef : AirDefensePlayer_List) {
                        // The computer's plane tests its left edge at path + 21 against the
                        // player's air defence lines, which span x 0 to 520.
                        if (AirDef.contains(xFlightPC, yFlightPC + 64)) {
                            _plane_crash_pc = true;
                            if (Data._sound ==1 ) {
                                res.sPlaneGo.stop();
                                res.sAirDefense.play(1);
                                res.sPlaneCrash.play();
                            }
                            _timerPC = true;
                            _deleteAirDefPlayer = true;
                            AirDefenseDeletePlayer = AirDef;
                        }
                    }
                    if (_deleteAirDefPlayer) {
                        _deleteAirDefPlayer = false;
                        AirDefensePlayer_List.remove(AirDefenseDeletePlayer);
                    }
                }
                // The computer's crashing plane drifts upward while flying left.
                if (_plane_crash_pc) {
                    xFlightPC = xFlightPC - 250 * deltaTime;
                    yFlightPC = yFlightPC + 30 * deltaTime;
                    batch.draw(res.texturePlane, xFlightPC + res.texturePlane.offsetX, yFlightPC + res.texturePlane.offsetY);
                    if (addSmoke2) {
                        addSmoke2 = false;
                        mSmoke2 = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
                        x_Smoke2 = xFlightPC;
                        y_Smoke2 = yFlightPC + 63;
                        _smokeGo2 = true;
                    }
                }
            }

            if (_smokeGo2) {

                x_Smoke2 = x_Smoke2 - 250 * deltaTime;
                y_Smoke2 = y_Smoke2 + 30 * deltaTime;

                mSmoke2.present(
                        batch,
                        deltaTime,
                        x_Smoke2 + 120,
                        y_Smoke2 - 10);

            }
            if (x_Smoke2 < -3000) {
                _smokeGo2 = false;
                addSmoke2 = true;
            }
        }

        // noticeinfo Рисуем анимацию взрыва при попадании игрока.
        if (_StartAnimBoom) {
            batch.draw(mAnimBoom.getKeyFrame(deltaTime), x_animBoom + mAnimBoom.getOffsetX(), y_animBoom + mAnimBoom.getOffsetY());
        }

        // noticeinfo Рисуем анимацию взрыва при попадании компа.
        if (_StartAnimBoomPC) {
            batch.draw(mAnimBoomPC.getKeyFrame(deltaTime), x_animBoomPC + mAnimBoomPC.getOffsetX(), y_animBoomPC + mAnimBoomPC.getOffsetY());
        }

        // BomberPC draws itself; its target area was set by startBomberPC().
        if (!mData.classic)
            bomber_pc.present(batch, deltaTime);

        // noticeinfo Рисуем анимацию бомбового удара 1-го из 5-и.
        if (start_bombing_1 || start_bombing_pc_1)
            batch.draw(mAnimBombing_1.getKeyFrame(deltaTime), x_bombing_1 + mAnimBombing_1.getOffsetX(), y_bombing_1 + mAnimBombing_1.getOffsetY());
        // noticeinfo Рисуем анимацию бомбового удара 2-го из 5-и.
        if (start_bombing_2 || start_bombing_pc_2)
            batch.draw(mAnimBombing_2.getKeyFrame(deltaTime), x_bombing_2 + mAnimBombing_2.getOffsetX(), y_bombing_2 + mAnimBombing_2.getOffsetY());
        // noticeinfo Рисуем анимацию бомбового удара 3-го из 5-и.
        if (start_bombing_3 || start_bombing_pc_3)
            batch.draw(mAnimBombing_3.getKeyFrame(deltaTime), x_bombing_3 + mAnimBombing_3.getOffsetX(), y_bombing_3 + mAnimBombing_3.getOffsetY());
        // noticeinfo Рисуем анимацию бомбового удара 4-го из 5-и.
        if (start_bombing_4 || start_bombing_pc_4)
            batch.draw(mAnimBombing_4.getKeyFrame(deltaTime), x_bombing_4 + mAnimBombing_4.getOffsetX(), y_bombing_4 + mAnimBombing_4.getOffsetY());
        // noticeinfo Рисуем анимацию бомбового удара 5-го из 5-и.
        if (start_bombing_5 || start_bombing_pc_5)
            batch.draw(mAnimBombing_5.getKeyFrame(deltaTime), x_bombing_5 + mAnimBombing_5.getOffsetX(), y_bombing_5 + mAnimBombing_5.getOffsetY());

        // noticeinfo Рисуем маленькие квадратики при работе радара.
        if (_timer_radar) {
            // The radar squares show only during the 1.5 s after the radar animation ends.
            for (int i = 0; i < RadarList.size(); i++) {
                batch.draw(res.textureCell, res.textureCell.offsetX + RadarList.get(i).getX(), RadarList.get(i).getY() + res.textureCell.offsetY);
            }

        }

        // noticeinfo Рисуем анимацию работы радара.
        if (start_anim_radar) {
            batch.draw(res.tRadarGreen, x_anim_radar + res.tRadarGreen.offsetX, y_anim_radar + res.tRadarGreen.offsetY);
            batch.draw(mAnimRadar.getKeyFrame(deltaTime), x_anim_radar + mAnimRadar.getOffsetX(), y_anim_radar + mAnimRadar.getOffsetY());
        }

        // noticeinfo Рисуем анимацию прицела.
        pricel.present(batch, deltaTime);

        // The bonus panel goes beneath the atomic sprites while exactly one atomic bomber is
        // active, and above them when neither is; with both active it is not drawn.
        if (!mData.classic)
            if ((Atomic_bomber.active && !Atomic_bomber_PC.active) || (!Atomic_bomber.active && Atomic_bomber_PC.active)) {
                bonus_panel.present(batch, deltaTime, mg.getCamera());
            }

        // noticeinfo Рисуем ядерные бомбы.
        atomic_bomber_pc.present(batch, deltaTime);
        atomic_bomber.present(batch, deltaTime);
        atomic_area.present(batch, deltaTime);
        atomic_boom.present(batch, deltaTime);

        if (!mData.classic)
            if ((!Atomic_bomber.active && !Atomic_bomber_PC.active)) {
                bonus_panel.present(batch, deltaTime, mg.getCamera());
            }

        // A dim layer stretched to 1024 × 600 behind any open popup.
        if (isPopupPause || isPopup) {
            batch.draw(res.tBlack_back, 0 + res.tBlack_back.offsetX, 0 + res.tBlack_back.offsetY,
                    (res.tBlack_back.getRegionWidth() / 2), (res.tBlack_back.getRegionHeight() / 2), 1024, 600, 1, 1, 0);

        }

        // noticeinfo Рисуем окна паузы и ПВО.
        mPopupPause.present(batch, deltaTime);
        mPopup_air_def.present(batch, deltaTime);

        batch.end();
    }

    /**
     * On pause, the value of the player's bought items is added to the score and saved, and
     * resume() takes it back, so only a match that is never resumed keeps it. Opening the pause
     * popup also stops the plane sounds.
     */
    @Override
    public void pause() {

        if (!mData.classic) {
            mData.score = mData.score + saveCoins;
            mData.setScore(mData.score);
        }

        _pauseOK = true;
        setPauseOn();
    }

    @Override
    public void resume() {
        // _pauseOK makes sure points are taken back only after pause() has added them.
        if (_pauseOK) {
            mData.score = mData.score - saveCoins;
            mData.setScore(mData.score);
        }
    }

    @Override
    public void dispose() {
        batch.dispose();
    }

    static boolean _shotPC = false;

    /**
     * A lift either closes an open popup or, during play, ends a gesture: first the atomic area,
     * then the bonus panel, then an actual shot. Each of these can end the handling, so a lift
     * used by the area or the panel never fires a shot.
     */
    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {

        if (!isPopup && !isPopupPause) {
            // While the computer's atomic bomber flies, lifts are ignored.
            if (Atomic_bomber_PC.active) return false;

            _finger_touch = false;

            // Maps screen to view coordinates with y flipped: with svX = 0 and svW = 2048, a touch
            // at x 1024 maps to 512.
            x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW);
            y_finger = 600 - ((Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);

            atomic_area.touchUp(x_finger, y_finger);

            // Once the atomic area has had the touch, the player's own atomic bomber in flight
            // blocks shots.
            if (Atomic_bomber.active) return false;

            if (!mData.classic) {
                // noticeinfo Call BonusPanel's method
                if (nextShot && !_planeGo) {

                    bonus_panel.touchUp(x_finger, y_finger);

                }
            }

            // The aim stops drawing only when the lift is not used by the panel or the area.
            if (bonus_panel.panel_active || atomic_area.enable) return false;

            _pricel = false;
            _pricel_draw = false;

            // Стрельба (Стрельба игрока по ПК):
            if (nextShot && bHit) {
                if (i_shoot) {
                    x_finger_shot = ((Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW);
                    y_finger_shot = 600 - ((Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);

                    // Counts every fired tap, even one outside the field; the computer's special
                    // weapon timing reads this count.
                    shot_number++;

                    i_shoot(x_finger_shot, y_finger_shot, false, false, false);
                }
            }

        } else {
            ClosePopup();
        }

        return false;


    }

    /**
     * Resolves one shot at the computer's field from a tap, a torpedo, a mine's return fire or a
     * bomb; a point off the field or on a marked cell does nothing. Otherwise it blocks further
     * input. A sinking records the hit, marks the ship's halo as misses and lists the ship as sunk
     * before startAnimBoom() runs, while a plain hit is recorded by startAnimBoom(). A tapped miss
     * animates; other misses are marked at once, and a mine miss keeps the player's turn.
     */
    private void i_shoot(float x, float y, boolean plane_shoot, boolean mine_shoot, boolean bomb_shoot) {
        Rectangle cell = null;
        // cell stays null when the point lies outside the computer field.
        for (Rectangle _cell : cells) {
            if (_cell.contains(x, y)) {
                cell = new Rectangle(_cell.getX(), _cell.getY(), 43, 43);
            }
        }

        boolean free = check_or_free_cell(cell);

        if (free) {
            i_shoot = false;
            nextShot = false;

            boolean hit = check_or_hit_the_ship(cell);

            if (hit) {
                boolean killed = check_or_killed();

                if (killed) {
                    j_pobeda++;

                    xTexturesRanen.add(cell.getX());
                    yTexturesRanen.add(cell.getY());
                    for (Rectangle ce : cells) {
                        // Halo cells are those inside the halo but not inside the ship, each
                        // probed at +10 so the point falls inside the cell.
                        if (around_ship_check.contains(ce.getX() + 10, ce.getY() + 10) && !ship_check.contains(ce.getX() + 10, ce.getY() + 10)) {
                            xTexturesMimo.add(ce.getX());
                            yTexturesMimo.add(ce.getY());
                        }
                    }
                    killed_ships_List.add(ship_check);
                }

                startAnimBoom(killed, cell.getX(), cell.getY(), plane_shoot, mine_shoot, bomb_shoot);

            } else {
                if (!plane_shoot && !mine_shoot && !bomb_shoot) {
                    startAnimMimo(cell.getX(), cell.getY());
                } else {
                    xTexturesMimo.add(cell.getX());
                    yTexturesMimo.add(cell.getY());
                    if (mine_shoot) {
                        i_shoot = true;
                        nextShot = true;
                    }
                }
            }
        }
    }

    /**
     * Returns true only if cell is non-null and appears in neither mark list. A null cell, from a
     * point off the field, counts as not free, so i_shoot() ignores it.
     */
    private boolean check_or_free_cell(Rectangle cell) {
        boolean free = true;

        if (cell != null) {
            for (int i = 0; i < xTexturesMimo.size(); i++) {
                if (xTexturesMimo.get(i) == cell.getX() && yTexturesMimo.get(i) == cell.getY()) {
                    free = false;
                }
            }
            for (int i = 0; i < xTexturesRanen.size(); i++) {
                if (xTexturesRanen.get(i) == cell.getX() && yTexturesRanen.get(i) == cell.getY()) {
                    free = false;
                }
            }

            return free;
        }

        return false;
    }

    /**
     * Finds the computer ship containing the cell's inside point and stores it and its halo in
     * ship_check and around_ship_check for check_or_killed() and the sinking marks. With no hit,
     * both fields keep their last values.
     */
    private boolean check_or_hit_the_ship(Rectangle cell) {
        boolean hit = false;

        for (int i = 0; i < shipList.size(); i++) {
            if (shipList.get(i).contains(cell.getX() + 10, cell.getY() + 10)) {
                hit = true;
                ship_check = shipList.get(i);
                for (Rectangle around : aroundList) {
                    if (around.contains(ship_check)) {
                        around_ship_check = around;
                    }
                }
            }
        }

        return hit;
    }

    /**
     * Decides from hits already recorded. The deck count is the long side over the short side, and
     * the ship sinks when it already holds decks − 1 recorded hits, making the current shot the
     * last. A 3-deck ship with 2 earlier hits returns true, and a square one-deck ship always
     * does. It must run before the current hit is recorded, and its callers keep that order.
     */
    private boolean check_or_killed() {
        float decks = 0;
        float own_x = ship_check.getWidth();
        float own_y = ship_check.getHeight();

        if (own_x > own_y) {
            decks = own_x / own_y;
        } else if (own_x < own_y) {
            decks = own_y / own_x;
        } else if (own_x == own_y) {
            return true;
        }

        int num_cell = 0;

        for (int i = 0; i < xTexturesRanen.size(); i++) {
            if (ship_check.contains((float) xTexturesRanen.get(i), (float) yTexturesRanen.get(i))) {
                num_cell++;
            }
        }

        {
            return num_cell == (decks - 1);
        }
    }

    /**
     * When the miss animation ends, the mark is recorded and the turn goes to the computer.
     * timeCounter starts at 0.5, so the computer fires 1 s later instead of 1.5.
     */
    private void startAnimMimo(final float x, final float y) {

        if (Data._sound == 1)
            res.sMimo.play();

        x_texture_mimo = x;
        y_texture_mimo = y;
        mAnimMimo.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

                xTexturesMimo.add(x);
                yTexturesMimo.add(y);
                Change_of_arrow();

                _startAnimMimo = false;

                bHit = false;
                timeCounter = 0.5f;
                isTime = true;

                i_shoot = true;
            }
        });
        _startAnimMimo = true;

    }

    /**
     * Plays the hit or sinking sound only for taps and torpedoes, and vibrates 400 ms for a
     * sinking or 250 for a hit. Bomb and mine hits are recorded at once and leave the player free
     * to shoot. Other hits play an explosion shifted one cell down and left; when it ends, the hit
     * is recorded and the player is freed, so a hit earns another shot.
     */
    private void startAnimBoom(final boolean killed, final float x, final float y, final boolean plane_shoot, final boolean mine_shoot, final boolean bomb_shoot) {
        if (Data._sound == 1) {
            if (!mine_shoot && !bomb_shoot) {
                if (killed) {
                    res.sUbit.play();
                } else {
                    res.sRanen.play();
                }
            }
        }

        if (killed) {
            if (mData._vibro == 1) Gdx.input.vibrate(ms + 150);
        } else {
            if (mData._vibro == 1) Gdx.input.vibrate(ms);
        }

        if (bomb_shoot) {
            // Tells the fifth blast's end handler that the strike hit something, so the player
            // keeps the turn.
            _bombing_ok = true;
            if (!killed) {
                xTexturesRanen.add(x);
                yTexturesRanen.add(y);
            }
            nextShot = true;
            i_shoot = true;

        } else {

            x_animBoom = x - 43;
            y_animBoom = y - 43;
            // A torpedo stops at its first ship hit and returns to x 450 for the next flight.
            if (plane_shoot) {
                _torpedoGo = false;
                xTorpedo = 450;
            }
            if (mine_shoot) {
                if (!killed) {
                    xTexturesRanen.add(x);
                    yTexturesRanen.add(y);
                }
                nextShot = true;
                i_shoot = true;
            } else {
                mAnimBoom.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        _StartAnimBoom = false;
                        if (!killed) {
                            xTexturesRanen.add(x);
                            yTexturesRanen.add(y);
                        }
                        nextShot = true;
                        i_shoot = true;
                    }
                });
                _StartAnimBoom = true;
            }
        }
    }

    // проверяем позицию торпеды для шута по ПК:
    private void Verify_the_location_Torpedo(Rectangle _torp) {

        // Samples a point 5 px behind the torpedo's left edge and 21 px up, half a row, on every
        // frame. Misses are marked at once so later frames pass over them, and the first ship hit
        // stops the torpedo.
        i_shoot(_torp.getX() - 5, _torp.getY() + 21, true, false, false);

    }

    // проверяем позицию торпеды для шута по игроку:
    private void Verify_the_location_TorpedoPC(Rectangle _torp) {
        // Each frame, the computer's torpedo tests a point 5 px inside its left edge at half-row
        // height against player cells still open (boolPlayer true, with j tracking the index). A
        // ship hit ends the flight and moves x to 599, and the computer fires again after 1.5 s; a
        // sinking restarts its search, while a plain hit starts the hunt. On open water, any mine
        // in the cell is removed without exploding and the miss is marked, clearing its flag so
        // the torpedo passes on.
        j = 0;

        for (Rectangle c : cellsPlayer) {
            if (c.contains(_torp.getX() + 5, _torp.getY() + 21) && boolPlayer[j]) {

                cellPlayer = FindCellContains(c.getX(), c.getY());
                boolean ShipContainsXY = FindShipPlayerContains(c.getX(), c.getY());
                if (ShipContainsXY) {
                    boolean ShipUbit = CheckShipPlayerUbit();
                    if (ShipUbit) {
                        Ubit();
                        _torpedoPC_Go = false;
                        xTorpedoPC = 599;
                        timeCounter = 0;
                        isTime = true;
                        ShotPlane = false;
                        Shot_1 = true;
                        Shot_2 = false;
                        Shot_3 = false;
                        Shot_4 = false;
                        bHit = false;
                        return;
                    }
                    if (!ShipUbit) {

                        if (AI == 1 || AI == 2) {
                            create_4_cells();
                        }
                        if (AI == 3) {
                            find_cells_ship();
                        }
                        Ranen();

                        _torpedoPC_Go = false;
                        xTorpedoPC = 599;
                        timeCounter = 0;
                        isTime = true;
                        ShotPlane = false;
                        Shot_1 = false;
                        Shot_2 = true;
                        Shot_3 = false;
                        Shot_4 = false;
                        bHit = false;
                        return;
                    }

                }
                if (!ShipContainsXY) {

                    // Mines are found by index so the parallel mine lists in mData can be trimmed
                    // at the same position.
                    int _i = 0, _i_dell = -1;
                    for (Rectangle mine : mData.minesListPlayer) {
                        if (mine.contains(cellPlayer.getX() + 10, cellPlayer.getY() + 10)) {
                            _i_dell = _i;

                        }
                        _i++;
                    }
                    // если ищет и удаляет
                    if (_i_dell != -1) {
                        mData.regions_mines_player.remove(_i_dell);
                        mData.xTexturesMinePlayer.remove(_i_dell);
                        mData.yTexturesMinePlayer.remove(_i_dell);
                        mData.minesListPlayer.remove(_i_dell);
                    }

                    Mimo();
                }
            }
            j++;

        }
    }

    // Функция Стрельбы ПК:
    public void shot(float x, float y) {

        // First-stage shot at (x, y), the corner of a player cell. A sinking keeps the random
        // search and the computer's turn, since bHit stays false. A plain hit saves the neighbours
        // (AI 1, 2) or the ship's true cells (AI 3) and moves to Shot_2, again keeping the turn. A
        // miss may set off a mine; otherwise the miss animation runs, and its end calls Mimo(),
        // which returns the turn.
        cellPlayer = FindCellContains(x, y);
        boolean ShipContainsXY = FindShipPlayerContains(x, y);
        if (ShipContainsXY) {

            boolean ShipUbit = CheckShipPlayerUbit();
            if (ShipUbit) {
                Ubit();

                timeCounter = 0;
                isTime = true;

                Shot_1 = true;
                Shot_2 = false;
                Shot_3 = false;
                Shot_4 = false;

            }
            if (!ShipUbit) {
                if (AI == 1 || AI == 2) create_4_cells();
                if (AI == 3) find_cells_ship();
                Ranen();

                timeCounter = 0;
                isTime = true;

                Shot_1 = false;
                Shot_2 = true;
                Shot_3 = false;
                Shot_4 = false;
            }
        }
        if (!ShipContainsXY) {

            // Mines only exist in advanced mode.
            if (!mData.classic)
                CheckEntering_the_Mine();

            if (!_mineExplosion) {

                x_anim_mimoPC = x;
                y_anim_mimoPC = y;
                _startAnimMimoPC = true;

                if (Data._sound == 1)
                    res.sMimo.play(1);

                mAnimMimoPC.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        _startAnimMimoPC = false;
                        Mimo();
                    }
                });

            }
            // Cleared here so the next miss is judged afresh.
            _mineExplosion = false;

            Shot_1 = true;

            Shot_2 = false;
            Shot_3 = false;
            Shot_4 = false;

        }
    }

    // Функция Стрельбы ПК: (second round 4 waus)
    public void shot_2(float x, float y) {
        // Second stage. A sinking returns to the random search. A plain hit fixes the line and
        // moves to Shot_3, with create_2_cells_3Shot() comparing this hit against the saved first
        // hit for AI 1 and 2. A miss stays in Shot_2, so the next turn tries another neighbour.
        cellPlayer = FindCellContains(x, y);
        boolean ShipContainsXY = FindShipPlayerContains(x, y);
        if (ShipContainsXY) {
            boolean ShipUbit = CheckShipPlayerUbit();
            if (ShipUbit) {
                Ubit();

                timeCounter = 0;
                isTime = true;

                Shot_1 = true;
                Shot_2 = false;
                Shot_3 = false;
                Shot_4 = false;

            }
            if (!ShipUbit) {

                if (AI != 3) create_2_cells_3Shot();
                Ranen();

                timeCounter = 0;
                isTime = true;

                Shot_1 = false;
                Shot_2 = false;
                Shot_3 = true;
                Shot_4 = false;

            }
        }
        if (!ShipContainsXY) {

            if (!mData.classic)
                CheckEntering_the_Mine();

            if (!_mineExplosion) {

                x_anim_mimoPC = x;
                y_anim_mimoPC = y;
                _startAnimMimoPC = true;

                if (Data._sound == 1)
                    res.sMimo.play(1);

                mAnimMimoPC.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        _startAnimMimoPC = false;
                        Mimo();
                    }
                });

            }
            _mineExplosion = false;


            Shot_1 = false;
            Shot_2 = true;
            Shot_3 = false;
            Shot_4 = false;
        }
    }

    // Функция Стрельбы ПК:
    public void shot_3(float x, float y) {
        // Third stage. After a plain hit, Find_4_cell() runs once Ranen() has closed the cell just
        // hit, so _cellPl ends on the ship's last open cell. A miss stays in Shot_3 and tries the
        // other end of the line.
        cellPlayer = FindCellContains(x, y);
        boolean ShipContainsXY = FindShipPlayerContains(x, y);
        if (ShipContainsXY) {
            boolean ShipUbit = CheckShipPlayerUbit();
            if (ShipUbit) {
                Ubit();

                timeCounter = 0;
                isTime = true;

                Shot_1 = true;
                Shot_2 = false;
                Shot_3 = false;
                Shot_4 = false;

            }
            if (!ShipUbit) {
                Ranen();

                if (AI != 3) Find_4_cell();

                timeCounter = 0;
                isTime = true;

                Shot_1 = false;
                Shot_2 = false;
                Shot_3 = false;
                Shot_4 = true;

            }
        }
        if (!ShipContainsXY) {

            if (!mData.classic)
                CheckEntering_the_Mine();

            if (!_mineExplosion) {

                x_anim_mimoPC = x;
                y_anim_mimoPC = y;
                _startAnimMimoPC = true;

                if (Data._sound == 1)
                    res.sMimo.play(1);

                mAnimMimoPC.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        _startAnimMimoPC = false;
                        Mimo();
                    }
                });

            }
            _mineExplosion = false;


            Shot_1 = false;
            Shot_2 = false;
            Shot_3 = true;

            Shot_4 = false;
        }
    }

    // Функция Стрельбы ПК:
    public void shot_4(float x, float y) {
        // Fourth stage: the cell left after three hits along one line. A sinking returns to
        // Shot_1; a miss stays in Shot_4.
        cellPlayer = FindCellContains(x, y);
        boolean ShipContainsXY = FindShipPlayerContains(x, y);
        if (ShipContainsXY) {
            boolean ShipUbit = CheckShipPlayerUbit();
            if (ShipUbit) {
                Ubit();

                timeCounter = 0;
                isTime = true;

                Shot_1 = true;
                Shot_2 = false;
                Shot_3 = false;
                Shot_4 = false;

            }
            if (!ShipUbit) {
                Ranen();


                timeCounter = 0;
                isTime = true;

                Shot_1 = false;
                Shot_2 = false;
                Shot_3 = false;
                Shot_4 = true;

            }
        }
        if (!ShipContainsXY) {
            if (!mData.classic)
                CheckEntering_the_Mine();

            if (!_mineExplosion) {

                x_anim_mimoPC = x;
                y_anim_mimoPC = y;
                _startAnimMimoPC = true;

                if (Data._sound == 1)
                    res.sMimo.play(1);

                mAnimMimoPC.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        _startAnimMimoPC = false;
                        Mimo();
                    }
                });

            }
            _mineExplosion = false;


            Shot_1 = false;
            Shot_2 = false;
            Shot_3 = false;

            Shot_4 = true;
        }
    }

    // Стрельба ПК после бомбовгоо удара:
    private void shot_after_bombing() {

        // Works on the first cell in StackCells. The first call uses find_all_cells() to pick a
        // mode. If that ship holds more than one pending bombing hit, its open cells are queued
        // and shot one per turn, each a sure hit; with a single pending hit, the usual neighbour
        // search runs from that cell. A sinking clears that ship's stack entries and both modes,
        // so the next call moves on to the next pending ship. Hits keep the computer's turn, and
        // misses return it through Mimo().
        if (!finish_off_the_ship && !usually_shoot) {

            Rectangle first_cell = new Rectangle(StackCells.get(0).getX(), StackCells.get(0).getY(), 43, 43);

            usually_shoot = find_all_cells(first_cell);

            if (!usually_shoot) {
                finish_off_the_ship = true;
            } else {
                Shot_after_bombing_2 = true;
                Shot_after_bombing_3 = false;
                Shot_after_bombing_4 = false;

                cellPlayer = FindCellContains(first_cell.getX(), first_cell.getY());

                // create_4_cells() reads cellPlayer, so cellPlayer is set to the pending hit
                // first.
                create_4_cells();

            }
        }


        if (finish_off_the_ship) {
            float x1 = finish_off_the_ship_List.get(0).getX();
            float y1 = finish_off_the_ship_List.get(0).getY();

            float x = x1;
            float y = y1;

            finish_off_the_ship_List.remove(0);

            // The queued cell's corner is probed at +10 to find its grid cell.
            for (Rectangle c : cellsPlayer) {
                if (c.contains(10 + x, 10 + y)) {


                    cellPlayer = FindCellContains(c.getX(), c.getY());

                    boolean ShipContainsXY = FindShipPlayerContains(c.getX(), c.getY());
                    if (ShipContainsXY) {

                        boolean ShipUbit = CheckShipPlayerUbit();
                        if (ShipUbit) {
                            delete_Stack_List();
                            Ubit();

                            timeCounter = 0;
                            isTime = true;

                            bHit = false;

                            finish_off_the_ship = false;
                            usually_shoot = false;

                            return;
                        }
                        if (!ShipUbit) {

                            Ranen();


                            timeCounter = 0;
                            isTime = true;

                            bHit = false;
                            return;
                        }
                    }

                }
            }
            // A queued shot ends the call here whether or not a cell matched.
            return;
        }
        if (usually_shoot) {

            // The same three stages as Shot_2 to Shot_4 of the normal hunt, with their own flags
            // so the normal hunt's stage is left untouched.
            if (Shot_after_bombing_2) {

                int q = (int) (Math.random() * List_4_Cells.size());
                _cellPl = List_4_Cells.get(q);

                float x = _cellPl.getX();
                float y = _cellPl.getY();
                List_4_Cells.remove(_cellPl);

                cellPlayer = FindCellContains(x, y);

                boolean ShipContainsXY = FindShipPlayerContains(x, y);
                if (ShipContainsXY) {
                    boolean ShipUbit = CheckShipPlayerUbit();
                    if (ShipUbit) {
                        delete_Stack_List();
                        Ubit();

                        timeCounter = 0;
                        isTime = true;

                        bHit = false;

                        finish_off_the_ship = false;
                        usually_shoot = false;
                        return;
                    }
                    if (!ShipUbit) {

                        create_2_cells_3Shot();
                        Ranen();

                        timeCounter = 0;
                        isTime = true;

                        Shot_after_bombing_2 = false;
                        Shot_after_bombing_3 = true;
                        Shot_after_bombing_4 = false;
                    }
                }
                if (!ShipContainsXY) {
                    if (!mData.classic)
                        CheckEntering_the_Mine();

                    if (!_mineExplosion) {

                        x_anim_mimoPC = x;
                        y_anim_mimoPC = y;
                        _startAnimMimoPC = true;

                        if (Data._sound == 1)
                            res.sMimo.play(1);

                        mAnimMimoPC.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                            @Override
                            public void OnEndAnimation() {
                                _startAnimMimoPC = false;
                                Mimo();
                            }
                        });

                    }
                    _mineExplosion = false;


                    Shot_after_bombing_2 = true;
                    Shot_after_bombing_3 = false;
                    Shot_after_bombing_4 = false;
                }

            } else if (Shot_after_bombing_3) {

                int q = (int) (Math.random() * List_2_Cells_3Shot.size());
                _cellPl = List_2_Cells_3Shot.get(q);

                float x = _cellPl.getX();
                float y = _cellPl.getY();
                List_2_Cells_3Shot.remove(_cellPl);

                cellPlayer = FindCellContains(x, y);


                boolean ShipContainsXY = FindShipPlayerContains(x, y);
                if (ShipContainsXY) {
                    boolean ShipUbit = CheckShipPlayerUbit();
                    if (ShipUbit) {
                        delete_Stack_List();
                        Ubit();

                        timeCounter = 0;
                        isTime = true;

                        bHit = false;

                        finish_off_the_ship = false;
                        usually_shoot = false;
                        return;
                    }
                    if (!ShipUbit) {
                        Ranen();
                        Find_4_cell();

                        timeCounter = 0;
                        isTime = true;

                        Shot_after_bombing_2 = false;
                        Shot_after_bombing_3 = false;
                        Shot_after_bombing_4 = true;
                    }
                }
                if (!ShipContainsXY) {
                    if (!mData.classic)
                        CheckEntering_the_Mine();

                    if (!_mineExplosion) {

                        x_anim_mimoPC = x;
                        y_anim_mimoPC = y;
                        _startAnimMimoPC = true;

                        if (Data._sound == 1)
                            res.sMimo.play(1);

                        mAnimMimoPC.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                            @Override
                            public void OnEndAnimation() {
                                _startAnimMimoPC = false;
                                Mimo();
                            }
                        });

                    }
                    _mineExplosion = false;


                    Shot_after_bombing_2 = false;
                    Shot_after_bombing_3 = true;
                    Shot_after_bombing_4 = false;
                }

            } else if (Shot_after_bombing_4) {

                // Uses the _cellPl left by Find_4_cell() in the previous stage.
                float x = _cellPl.getX();
                float y = _cellPl.getY();


                cellPlayer = FindCellContains(x, y);

                boolean ShipContainsXY = FindShipPlayerContains(x, y);
                if (ShipContainsXY) {
                    boolean ShipUbit = CheckShipPlayerUbit();
                    if (ShipUbit) {
                        delete_Stack_List();
                        Ubit();

                        timeCounter = 0;
                        isTime = true;

                        bHit = false;

                        finish_off_the_ship = false;
                        usually_shoot = false;
                    }
                }
            }
        }
    }

    /**
     * Drops every pending bombing hit that lies in shipPlayer, the ship just sunk. Collecting
     * first and removing afterwards avoids changing StackCells while iterating over it.
     */
    private void delete_Stack_List() {
        ArrayList<Rectangle> tempListDelete = new ArrayList<>();

        for (Rectangle stack_cell : StackCells) {
            if (shipPlayer.contains(stack_cell.getX() + 10, stack_cell.getY() + 10)) {
                tempListDelete.add(stack_cell);
            }
        }
        for (Rectangle delete_cell : tempListDelete) {
            StackCells.remove(delete_cell);
        }

    }

    /**
     * Returns true when the ship under first_cell holds exactly one pending bombing hit, leaving
     * finish_off_the_ship_List empty. Otherwise it fills that list with the ship's still-open
     * cells and returns false. Example: two bombing hits on a 4-deck ship queue its other two
     * cells.
     */
    private boolean find_all_cells(Rectangle first_cell) {
        boolean z = true;
        int num_cell_contains = 0;
        Rectangle temp_ship = null;
        finish_off_the_ship_List = new ArrayList<>();

        for (Rectangle ship : shipListPlayer) {
            if (ship.contains(first_cell.getX() + 10, first_cell.getY() + 10)) {
                temp_ship = new Rectangle(ship.getX(), ship.getY(), ship.getWidth(), ship.getHeight());
            }
        }

        for (Rectangle cell : StackCells) {
            if (temp_ship.contains(cell.getX() + 10, cell.getY() + 10)) {
                num_cell_contains++;
            }
        }

        if (num_cell_contains != 1) {

            for (Rectangle cell : cellsPlayerRandom) {
                if (temp_ship.contains(cell.getX() + 10, cell.getY() + 10)) {
                    finish_off_the_ship_List.add(cell);
                }
            }

            return false;
        } else {
            finish_off_the_ship_List = new ArrayList<>();
            return z;
        }
    }

    /**
     * Returns the player cell containing the inside point (x + 10, y + 10), so (x, y) should be a
     * cell corner; the result is null when the point falls outside the player field.
     */
    private Rectangle FindCellContains(float _x, float _y) {
        Rectangle FindCell = null;
        for (Rectangle cellPl : cellsPlayer) {
            if (cellPl.contains(_x + 10, _y + 10)) {
                FindCell = cellPl;
            }
        }
        return FindCell;
    }

    /**
     * Returns true only when the cell at (x, y) is still open and a player ship covers it; on
     * true, shipPlayer holds that ship for the calls that follow. An already-shot cell reports
     * false even when it is on a ship.
     */
    private boolean FindShipPlayerContains(float _x, float _y) {
        int j1Player = 0;
        boolean b1 = false;

        for (Rectangle _cell : cellsPlayerRandom) {
            if (_cell.contains(_x + 10, _y + 10)) {
                for (Rectangle ship : shipListPlayer) {
                    if (ship.contains(_x + 10, _y + 10)) {
                        shipPlayer = ship;
                        j1Player++;
                    }
                }
            }
        }

        if (j1Player == 0) b1 = false;
        if (j1Player > 0) b1 = true;
        return b1;
    }

    /**
     * Counts the cells of shipPlayer that are still open; exactly 1 means the shot about to be
     * recorded is the last one and sinks the ship. It must run before Ranen(), Ubit() or Mimo()
     * close the current cell. Example: a 3-deck ship with two earlier hits has one open cell, so
     * the result is true.
     */
    private boolean CheckShipPlayerUbit() {
        int j3Player = 0;
        boolean b1 = false;

        for (Rectangle cel : cellsPlayerRandom) {
            if (shipPlayer.contains(cel.getX() + 10, cel.getY() + 10)) {
                j3Player++;
            }
        }

        if (j3Player == 1) b1 = true;
        if (j3Player != 1) b1 = false;
        return b1;
    }

    /**
     * Records a computer miss at cellPlayer: the mark is drawn, the boolPlayer flag cleared and
     * the cell removed from the open pool. The turn passes to the player only outside a computer
     * torpedo flight, bombing or atomic strike, whose own code settles the turn. For the same
     * reason, bHit is set to stop the computer only outside bombing and atomic strikes.
     */
    private void Mimo() {

        textRegion = new TextureRegion(res.textureMimo);
        regions_mimo_player.add(textRegion);
        x_texture_mimoPlayer = cellPlayer.getX();
        xTexturesMimoPlayer.add(x_texture_mimoPlayer);
        y_texture_mimoPlaer = cellPlayer.getY();
        yTexturesMimoPlayer.add(y_texture_mimoPlaer);

        int j = 0;
        for (Rectangle c : cellsPlayer) {
            if (c.contains(x_texture_mimoPlayer + 10, y_texture_mimoPlaer + 10)) {
                boolPlayer[j] = false;
            }
            j++;
        }
        cellsPlayerRandom.remove(cellPlayer);

        if (!_torpedoPC_Go && !_timerBombingPC && !timeAtomic_boom) {
            nextShot = true;
            Change_of_arrow();
        }
        if (!_timerBombingPC && !timeAtomic_boom) bHit = true;
    }

    /**
     * If cellPlayer holds a player mine, the mine is removed, the arrow switches, and the mine
     * explodes and fires back at the matching computer cell 516 px to the right. Example: player
     * cell (43, 29) returns fire at (559, 29), the computer's first cell. _mineExplosion tells the
     * caller to skip its own miss animation. When the explosion ends, the miss is marked and the
     * player gets the turn, unless the computer's torpedo is flying.
     */
    private void CheckEntering_the_Mine() {


        int _i = 0, _i_dell = -1;
        for (Rectangle mines : mData.minesListPlayer) {
            if (mines.contains(cellPlayer.getX() + 10, cellPlayer.getY() + 10)) {

                if (Data._sound == 1)
                    res.sMineExplosion.play(1);

                Change_of_arrow();

                // The texture lists are trimmed by index inside the loop, while minesListPlayer,
                // which is being iterated, is trimmed after it.
                mData.regions_mines_player.remove(_i);
                mData.xTexturesMinePlayer.remove(_i);
                mData.yTexturesMinePlayer.remove(_i);
                _i_dell = _i;

                _AnimMineExplosion = true;

                _mineExplosion = true;
                x_mine_Explosion = cellPlayer.getX();
                y_mine_Explosion = cellPlayer.getY();

                Check_after_getting_mine_explosion(cellPlayer.getX() + 516, cellPlayer.getY());

                mAnimMineExplosion.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {

                        _AnimMineExplosion = false;
                        textRegion = new TextureRegion(res.textureMimo);
                        regions_mimo_player.add(textRegion);
                        x_texture_mimoPlayer = cellPlayer.getX();
                        xTexturesMimoPlayer.add(x_texture_mimoPlayer);
                        y_texture_mimoPlaer = cellPlayer.getY();
                        yTexturesMimoPlayer.add(y_texture_mimoPlaer);
                        int j = 0;
                        for (Rectangle c : cellsPlayer) {
                            if (c.contains(x_texture_mimoPlayer + 10, y_texture_mimoPlaer + 10)) {
                                boolPlayer[j] = false;
                            }
                            j++;
                        }

                        cellsPlayerRandom.remove(cellPlayer);
                        if (!_torpedoPC_Go) nextShot = true;
                        bHit = true;

                    }
                });
            }
            _i++;
        }

        if (_i_dell != -1) {
            mData.minesListPlayer.remove(_i_dell);
        }
    }

    /**
     * The +10 offsets land the return shot inside the computer cell, and mine_shoot marks a miss
     * at once while keeping the player's turn.
     */
    private void Check_after_getting_mine_explosion(float _x, float _y) {

        i_shoot(_x + 10, _y + 10, false, true, false);

    }

    /**
     * Records a sinking by the computer and counts it. Every cell in the halo around shipPlayer is
     * closed: its boolPlayer flag is cleared, and in advanced mode any mine there is removed. Ship
     * cells leave the open pool, and the rest are marked as misses. The hit mark goes in after the
     * explosion, or at once and silently during a bombing or atomic strike; turn flags are left to
     * the caller.
     */
    private void Ubit() {
        if (Data._sound == 1)
            if (!_timerBombingPC && !timeAtomic_boom)
                res.sUbit.play(1);
        if (mData._vibro == 1) Gdx.input.vibrate(ms + 150);
        j_pobedaPC++;

        int j = 0;
        for (Rectangle ar : aroundListPlayer) {
            if (ar.contains(shipPlayer)) {
                for (Rectangle ce : cellsPlayer) {
                    if (ar.contains(ce.getX() + 10, ce.getY() + 10)) {

                        if (!mData.classic) {

                            int _i = 0, _i_dell = -1;
                            for (Rectangle mine : mData.minesListPlayer) {
                                if (mine.contains(ce.getX() + 10, ce.getY() + 10)) {
                                    _i_dell = _i;
                                }
                                _i++;
                            }

                            if (_i_dell != -1) {
                                mData.regions_mines_player.remove(_i_dell);
                                mData.xTexturesMinePlayer.remove(_i_dell);
                                mData.yTexturesMinePlayer.remove(_i_dell);
                                mData.minesListPlayer.remove(_i_dell);
                            }
                        }

                        boolPlayer[j] = false;
                        if (shipPlayer.contains(ce.getX() + 10, ce.getY() + 10)) {
                            cellsPlayerRandom.remove(ce);

                        } else {
                            textRegion = new TextureRegion(res.textureMimo);
                            regions_mimo_player.add(textRegion);
                            x_texture_mimoPlayer = ce.getX();
                            xTexturesMimoPlayer.add(x_texture_mimoPlayer);
                            y_texture_mimoPlaer = ce.getY();
                            yTexturesMimoPlayer.add(y_texture_mimoPlaer);
                            cellsPlayerRandom.remove(ce);
                        }
                    }
                    j++;
                }
            }
        }

        // cellPlayer is the cell of the sinking shot.
        x_ranenPlayer = cellPlayer.getX();
        y_ranenPlayer = cellPlayer.getY();

        x_animBoomPC = x_ranenPlayer - 43;
        y_animBoomPC = y_ranenPlayer - 43;

        if (!_timerBombingPC && !timeAtomic_boom) {
            _StartAnimBoomPC = true;
            mAnimBoomPC.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                @Override
                public void OnEndAnimation() {
                    _StartAnimBoomPC = false;
                    textRegion = new TextureRegion(res.textureRanen);
                    regions_ranen_player.add(textRegion);
                    xTexturesRanenPlayer.add(x_ranenPlayer);
                    yTexturesRanenPlayer.add(y_ranenPlayer);
                }
            });

        } else {
            textRegion = new TextureRegion(res.textureRanen);
            regions_ranen_player.add(textRegion);
            xTexturesRanenPlayer.add(x_ranenPlayer);
            yTexturesRanenPlayer.add(y_ranenPlayer);
        }

        // Closes the sinking cell as well, testing its corner point.
        int j1Player = 0;
        for (Rectangle c : cellsPlayer) {
            if (c.contains(x_ranenPlayer, y_ranenPlayer)) {
                boolPlayer[j1Player] = false;

            }
            j1Player++;
        }
    }

    /**
     * Records a computer hit without a sinking at cellPlayer: the device vibrates, then the
     * explosion plays and the mark follows. During bombing or atomic strikes the mark is immediate
     * and the sound is off. The boolPlayer flag is cleared and the cell taken out of the open
     * pool, and turn flags stay with the caller.
     */
    private void Ranen() {
        if (mData._vibro == 1) Gdx.input.vibrate(ms);
        x_ranenPlayer = cellPlayer.getX();
        y_ranenPlayer = cellPlayer.getY();

        x_animBoomPC = x_ranenPlayer - 43;
        y_animBoomPC = y_ranenPlayer - 43;

        if (!_timerBombingPC && !timeAtomic_boom) {
            _StartAnimBoomPC = true;
            mAnimBoomPC.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                @Override
                public void OnEndAnimation() {
                    _StartAnimBoomPC = false;
                    textRegion = new TextureRegion(res.textureRanen);
                    regions_ranen_player.add(textRegion);
                    xTexturesRanenPlayer.add(x_ranenPlayer);
                    yTexturesRanenPlayer.add(y_ranenPlayer);
                }
            });

        } else {
            textRegion = new TextureRegion(res.textureRanen);
            regions_ranen_player.add(textRegion);
            xTexturesRanenPlayer.add(x_ranenPlayer);
            yTexturesRanenPlayer.add(y_ranenPlayer);
        }

        int j = 0;
        for (Rectangle c : cellsPlayer) {
            if (c.contains(x_ranenPlayer, y_ranenPlayer)) {
                boolPlayer[j] = false;

            }
            j++;
        }
        if (Data._sound == 1)
            if (!_timerBombingPC && !timeAtomic_boom)
                res.sRanen.play(1);
        cellsPlayerRandom.remove(cellPlayer);
    }

    // нужно для функции шута (случайная свободная клетка игрока):
    public void xyRandom() {
        // Picks a uniformly random open player cell into x_shot and y_shot and keeps it in
        // cellPlayerRandom; cellsPlayerRandom must not be empty, as nextInt(0) throws.
        Random random = new Random();
        int q = (random.nextInt(cellsPlayerRandom.size()));

        cellPlayerRandom = cellsPlayerRandom.get(q);
        x_shot = cellPlayerRandom.getX();
        y_shot = cellPlayerRandom.getY();
    }

    // нужно для функции шута (создание клеток в 4 направления от 1-ой случайной):
    private void create_4_cells() {

        // Saves the first hit and lists its up, right, down and left neighbours that are still
        // open, leaving out cells off the field or already shot. Example: a hit at (129, 158)
        // yields up to (129, 201), (172, 158), (129, 115) and (86, 158).
        cellPlayer_zapomnil = new Rectangle(cellPlayer.getX(), cellPlayer.getY(), 43, 43);

        List_4_Cells = new ArrayList<>();

        _cellPl = new Rectangle(cellPlayer.getX(), cellPlayer.getY() + 43, 43, 43);
        for (Rectangle cell : cellsPlayerRandom) {
            if (cell.contains(_cellPl.getX() + 10, _cellPl.getY() + 10)) List_4_Cells.add(_cellPl);
        }

        _cellPl = new Rectangle(cellPlayer.getX() + 43, cellPlayer.getY(), 43, 43);
        for (Rectangle cell : cellsPlayerRandom) {
            if (cell.contains(_cellPl.getX() + 10, _cellPl.getY() + 10)) List_4_Cells.add(_cellPl);
        }

        _cellPl = new Rectangle(cellPlayer.getX(), cellPlayer.getY() - 43, 43, 43);
        for (Rectangle cell : cellsPlayerRandom) {
            if (cell.contains(_cellPl.getX() + 10, _cellPl.getY() + 10)) List_4_Cells.add(_cellPl);
        }

        _cellPl = new Rectangle(cellPlayer.getX() - 43, cellPlayer.getY(), 43, 43);
        for (Rectangle cell : cellsPlayerRandom) {
            if (cell.contains(_cellPl.getX() + 10, _cellPl.getY() + 10)) List_4_Cells.add(_cellPl);
        }

    }

    // нужно для функции шута (создание клеток в 2 направления от 2-ой случайной):
    private void create_2_cells_3Shot() {

        // With the second hit in cellPlayer and the first in cellPlayer_zapomnil, the ship lies
        // along their line, so only the cell beyond each end is a candidate, if still open.
        // Example: a first hit at (129, 158) and a second at (129, 201) give (129, 244) and (129,
        // 115).
        List_2_Cells_3Shot = new ArrayList<>();

        float _xCellPlayer = cellPlayer.getX();
        float _yCellPlayer = cellPlayer.getY();
        float _xCell_zapomnil = cellPlayer_zapomnil.getX();
        float _yCell_zapomnil = cellPlayer_zapomnil.getY();


        if (_xCellPlayer == _xCell_zapomnil && _yCellPlayer > _yCell_zapomnil) {
            _cellPl = new Rectangle(_xCellPlayer, _yCellPlayer + 43, 43, 43);
            for (Rectangle cell : cellsPlayerRandom) {
                if (cell.contains(_cellPl.getX() + 10, _cellPl.getY() + 10)) {
                    List_2_Cells_3Shot.add(_cellPl);
                }
            }
            _cellPl = new Rectangle(_xCell_zapomnil, _yCell_zapomnil - 43, 43, 43);
            for (Rectangle cell : cellsPlayerRandom) {
                if (cell.contains(_cellPl.getX() + 10, _cellPl.getY() + 10)) {
                    List_2_Cells_3Shot.add(_cellPl);
                }
            }

        }

        if (_xCellPlayer > _xCell_zapomnil && _yCellPlayer == _yCell_zapomnil) {
            _cellPl = new Rectangle(_xCellPlayer + 43, _yCellPlayer, 43, 43);
            for (Rectangle cell : cellsPlayerRandom) {
                if (cell.contains(_cellPl.getX() + 10, _cellPl.getY() + 10)) {
                    List_2_Cells_3Shot.add(_cellPl);
                }
            }
            _cellPl = new Rectangle(_xCell_zapomnil - 43, _yCell_zapomnil, 43, 43);
            for (Rectangle cell : cellsPlayerRandom) {
                if (cell.contains(_cellPl.getX() + 10, _cellPl.getY() + 10)) {
                    List_2_Cells_3Shot.add(_cellPl);
                }
            }

        }


        if (_xCellPlayer == _xCell_zapomnil && _yCellPlayer < _yCell_zapomnil) {
            _cellPl = new Rectangle(_xCellPlayer, _yCellPlayer - 43, 43, 43);
            for (Rectangle cell : cellsPlayerRandom) {
                if (cell.contains(_cellPl.getX() + 10, _cellPl.getY() + 10)) {
                    List_2_Cells_3Shot.add(_cellPl);
                }
            }
            _cellPl = new Rectangle(_xCell_zapomnil, _yCell_zapomnil + 43, 43, 43);
            for (Rectangle cell : cellsPlayerRandom) {
                if (cell.contains(_cellPl.getX() + 10, _cellPl.getY() + 10)) {
                    List_2_Cells_3Shot.add(_cellPl);
                }
            }

        }

        if (_xCellPlayer < _xCell_zapomnil && _yCellPlayer == _yCell_zapomnil) {
            _cellPl = new Rectangle(_xCellPlayer - 43, _yCellPlayer, 43, 43);
            for (Rectangle cell : cellsPlayerRandom) {
                if (cell.contains(_cellPl.getX() + 10, _cellPl.getY() + 10)) {
                    List_2_Cells_3Shot.add(_cellPl);
                }
            }
            _cellPl = new Rectangle(_xCell_zapomnil + 43, _yCell_zapomnil, 43, 43);


            for (Rectangle cell : cellsPlayerRandom) {
                if (cell.contains(_cellPl.getX() + 10, _cellPl.getY() + 10)) {
                    List_2_Cells_3Shot.add(_cellPl);
                }
            }

        }

        _2_cell = true;
    }

    // нужно для функции шута, чтобы находить все клетки фигуры
    private void find_cells_ship() {

        // For AI 3, lists the other cells of shipPlayer in firing order: first forward from the
        // hit (right or up), up to decks − 1 steps, then backward if that did not reach them all.
        // Example: a horizontal 4-deck ship on cells x 86 to 215, hit at 172, gives 215, then 129
        // and 86. One-deck ships never reach this method, because their first hit sinks them.
        List_Cells = new ArrayList<>();

        if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
            decks = shipPlayer.getWidth() / 43;

            if (decks == 4) {

                addRect = new Rectangle(cellPlayer.getX() + 43, cellPlayer.getY(), 43, 43);
                if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {

                    List_Cells.add(addRect);
                }
                addRect = new Rectangle(cellPlayer.getX() + 43 * 2, cellPlayer.getY(), 43, 43);
                if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {
                    List_Cells.add(addRect);
                }
                addRect = new Rectangle(cellPlayer.getX() + 43 * 3, cellPlayer.getY(), 43, 43);
                if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {

                    List_Cells.add(addRect);
                }

                if (List_Cells.size() != 3) {


                    addRect = new Rectangle(cellPlayer.getX() - 43, cellPlayer.getY(), 43, 43);
                    if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {

                        List_Cells.add(addRect);
                    }
                    addRect = new Rectangle(cellPlayer.getX() - 43 * 2, cellPlayer.getY(), 43, 43);
                    if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {

                        List_Cells.add(addRect);
                    }
                    addRect = new Rectangle(cellPlayer.getX() - 43 * 3, cellPlayer.getY(), 43, 43);
                    if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {

                        List_Cells.add(addRect);
                    }
                }
            }

            if (decks == 3) {

                addRect = new Rectangle(cellPlayer.getX() + 43, cellPlayer.getY(), 43, 43);
                if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {
                    List_Cells.add(addRect);
                }
                addRect = new Rectangle(cellPlayer.getX() + 43 * 2, cellPlayer.getY(), 43, 43);
                if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {
                    List_Cells.add(addRect);
                }

                if (List_Cells.size() != 2) {


                    addRect = new Rectangle(cellPlayer.getX() - 43, cellPlayer.getY(), 43, 43);
                    if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {

                        List_Cells.add(addRect);
                    }
                    addRect = new Rectangle(cellPlayer.getX() - 43 * 2, cellPlayer.getY(), 43, 43);
                    if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {

                        List_Cells.add(addRect);
                    }
                }
            }

            if (decks == 2) {

                addRect = new Rectangle(cellPlayer.getX() + 43, cellPlayer.getY(), 43, 43);
                if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {
                    List_Cells.add(addRect);
                }

                if (List_Cells.size() != 1) {


                    addRect = new Rectangle(cellPlayer.getX() - 43, cellPlayer.getY(), 43, 43);
                    if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {

                        List_Cells.add(addRect);
                    }
                }
            }
        }


        if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
            decks = shipPlayer.getHeight() / 43;

            if (decks == 4) {

                addRect = new Rectangle(cellPlayer.getX(), cellPlayer.getY() + 43, 43, 43);
                if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {

                    List_Cells.add(addRect);
                }
                addRect = new Rectangle(cellPlayer.getX(), cellPlayer.getY() + 43 * 2, 43, 43);
                if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {
                    List_Cells.add(addRect);
                }
                addRect = new Rectangle(cellPlayer.getX(), cellPlayer.getY() + 43 * 3, 43, 43);
                if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {

                    List_Cells.add(addRect);
                }

                if (List_Cells.size() != 3) {


                    addRect = new Rectangle(cellPlayer.getX(), cellPlayer.getY() - 43, 43, 43);
                    if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {

                        List_Cells.add(addRect);
                    }
                    addRect = new Rectangle(cellPlayer.getX(), cellPlayer.getY() - 43 * 2, 43, 43);
                    if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {

                        List_Cells.add(addRect);
                    }
                    addRect = new Rectangle(cellPlayer.getX(), cellPlayer.getY() - 43 * 3, 43, 43);
                    if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {

                        List_Cells.add(addRect);
                    }
                }
            }

            if (decks == 3) {

                addRect = new Rectangle(cellPlayer.getX(), cellPlayer.getY() + 43, 43, 43);
                if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {
                    List_Cells.add(addRect);
                }
                addRect = new Rectangle(cellPlayer.getX(), cellPlayer.getY() + 43 * 2, 43, 43);
                if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {
                    List_Cells.add(addRect);
                }

                if (List_Cells.size() != 2) {

                    addRect = new Rectangle(cellPlayer.getX(), cellPlayer.getY() - 43, 43, 43);
                    if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {

                        List_Cells.add(addRect);
                    }
                    addRect = new Rectangle(cellPlayer.getX(), cellPlayer.getY() - 43 * 2, 43, 43);
                    if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {

                        List_Cells.add(addRect);
                    }
                }
            }

            if (decks == 2) {

                addRect = new Rectangle(cellPlayer.getX(), cellPlayer.getY() + 43, 43, 43);
                if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {
                    List_Cells.add(addRect);
                }

                if (List_Cells.size() != 1) {


                    addRect = new Rectangle(cellPlayer.getX(), cellPlayer.getY() - 43, 43, 43);
                    if (shipPlayer.contains(addRect.getX() + 10, addRect.getY() + 10)) {

                        List_Cells.add(addRect);
                    }
                }
            }
        }
    }

    // нужно для функции шута (находим оставшуюся клетку подбитого корабля):
    private void Find_4_cell() {

        // Leaves in _cellPl the last open cell of shipPlayer, the target of the fourth stage.
        for (Rectangle cell : cellsPlayerRandom) {
            if (shipPlayer.contains(cell.getX() + 10, cell.getY() + 10)) {
                _cellPl = cell;
            }
        }
    }

    // Создание игровых полей:
    public void Creation_of_playing_fields() {
        // Builds both 10 × 10 grids column by column: y steps from 29 to 416 within a column, then
        // x moves on one cell. Computer columns run from x 559 to 946 and player columns from x 43
        // to 430, giving index = column × 10 + row.
        cells = new ArrayList<>();

        x_cell = 559;
        y_cell = -14;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                y_cell = y_cell + 43;
                cell = new Rectangle(x_cell, y_cell, 43, 43);
                cells.add(cell);
            }
            x_cell = x_cell + 43;
            y_cell = -14;
        }

        cellsPlayer = new ArrayList<>();
        cellsPlayerRandom = new ArrayList<>();
        x_cellPlayer = 43;
        y_cellPlayer = -14;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                y_cellPlayer = y_cellPlayer + 43;
                cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer, 43, 43);
                cellsPlayer.add(cellPlayer);
                cellsPlayerRandom.add(cellPlayer);
            }
            x_cellPlayer = x_cellPlayer + 43;
            y_cellPlayer = -14;
        }

    }

    // Расстановка кораблей противника на полях PC:
    public void Arrangement_of_ships_PC() {
        // Places one 4-deck, two 3-deck, three 2-deck and four 1-deck ship by trying random cells
        // and orientations until each fits. A ship fits when all its cells are on the board and
        // none of them is listed in aroundListCheck, so ships never touch, even at corners. Each
        // accepted ship adds its halo cells to that list. The method ends by opening all player
        // cells in boolPlayer.
        shipList = new ArrayList<>();
        aroundList = new ArrayList<>();
        aroundListCheck = new ArrayList<>();

        // 4-х палубный
        z = 1;
        while (z > 0) {
            int q = (int) (Math.random() * cells.size());
            cell = cells.get(q);
            x_ship = cell.getX();
            y_ship = cell.getY();
            int d = (int) (Math.random() * 2);
            if (d == 1) {
                ship = new Rectangle(x_ship, y_ship, 43, 43 * 4);
                around = new Rectangle(x_ship - 43, y_ship - 43, 43 * 3, 43 * 6);
            } else {
                ship = new Rectangle(x_ship, y_ship, 43 * 4, 43);
                around = new Rectangle(x_ship - 43, y_ship - 43, 43 * 6, 43 * 3);
            }
            // The first ship only needs all four cells on the board, since nothing else is placed
            // yet. Example: placed horizontally at (559, 29), it spans x 559 to 731, and its halo
            // starts at (516, -14), one cell outside the field.
            int z1 = 0;
            for (Rectangle c1 : cells) {
                if (ship.contains(c1.getX() + 10, c1.getY() + 10)) z1++;
            }
            if (z1 == 4) {
                shipList.add(ship);
                aroundList.add(around);
                z = -1;

                for (Rectangle c : cells) {
                    if (around.contains(c.getX() + 10, c.getY() + 10)) {
                        aroundListCheck.add(c);
                    }
                }
                if (d == 1) {
                    xTexturesShip.add(x_ship);
                    yTexturesShip.add(y_ship);

                } else {
                    xTexturesShip.add(x_ship);
                    yTexturesShip.add(y_ship);
                }
            }
        }

        // 3-х палубый
        for (int i = 0; i < 2; i++) {
            z = 1;
            while (z > 0) {
                int q = (int) (Math.random() * cells.size());
                cell = cells.get(q);
                x_ship = cell.getX();
                y_ship = cell.getY();
                int d = (int) (Math.random() * 2);
                if (d == 1) {
                    ship = new Rectangle(x_ship, y_ship, 43, 43 * 3);
                    around = new Rectangle(x_ship - 43, y_ship - 43, 43 * 3, 43 * 5);

                } else {
                    ship = new Rectangle(x_ship, y_ship, 43 * 3, 43);
                    around = new Rectangle(x_ship - 43, y_ship - 43, 43 * 5, 43 * 3);

                }
                // z2 counts blocked cells inside the ship. Its inner loop does not depend on c1,
                // so z2 is final after the first cell, while z1 grows as cells are scanned. Once
                // the ship is accepted, its own cells join aroundListCheck, so z2 turns nonzero on
                // the next cell and the ship is not added twice.
                int z1 = 0, z2 = 0;
                for (Rectangle c1 : cells) {
                    if (ship.contains(c1.getX() + 10, c1.getY() + 10)) {
                        z1++;
                    }

                    for (Rectangle alc : aroundListCheck) {
                        if (ship.contains(alc.getX() + 10, alc.getY() + 10)) {
                            z2++;
                        }
                    }
                    if (z2 == 0 & z1 == 3) {
                        shipList.add(ship);
                        aroundList.add(around);

                        for (Rectangle c : cells) {
                            if (around.contains(c.getX() + 10, c.getY() + 10)) {
                                aroundListCheck.add(c);
                            }
                        }
                        z = -1;
                        if (d == 1) {
                            xTexturesShip.add(x_ship);
                            yTexturesShip.add(y_ship);
                        } else {
                            xTexturesShip.add(x_ship);
                            yTexturesShip.add(y_ship);
                        }
                    }

                }
            }
        }
        // 2-х палубные
        for (int i = 0; i < 3; i++) {
            z = 1;
            while (z > 0) {
                int q = (int) (Math.random() * cells.size());
                cell = cells.get(q);
                x_ship = cell.getX();
                y_ship = cell.getY();
                int d = (int) (Math.random() * 2);
                if (d == 1) {
                    ship = new Rectangle(x_ship, y_ship, 43, 43 * 2);
                    around = new Rectangle(x_ship - 43, y_ship - 43, 43 * 3, 43 * 4);

                } else {
                    ship = new Rectangle(x_ship, y_ship, 43 * 2, 43);
                    around = new Rectangle(x_ship - 43, y_ship - 43, 43 * 4, 43 * 3);


                }
                int z1 = 0, z2 = 0;
                for (Rectangle c1 : cells) {
                    if (ship.contains(c1.getX() + 10, c1.getY() + 10)) {
                        z1++;
                    }

                    for (Rectangle alc : aroundListCheck) {
                        if (ship.contains(alc.getX() + 10, alc.getY() + 10)) {
                            z2++;
                        }
                    }
                    if (z2 == 0 & z1 == 2) {
                        shipList.add(ship);
                        aroundList.add(around);
                        for (Rectangle c : cells) {
                            if (around.contains(c.getX() + 10, c.getY() + 10)) {
                                aroundListCheck.add(c);
                            }
                        }
                        z = -1;
                        if (d == 1) {
                            xTexturesShip.add(x_ship);
                            yTexturesShip.add(y_ship);
                        } else {
                            xTexturesShip.add(x_ship);
                            yTexturesShip.add(y_ship);
                        }
                    }
                }
            }
        }
        // 1-палубные
        for (int i = 0; i < 4; i++) {
            z = 1;
            while (z > 0) {
                int q = (int) (Math.random() * cells.size());
                cell = cells.get(q);
                x_ship = cell.getX();
                y_ship = cell.getY();

                ship = new Rectangle(x_ship, y_ship, 43, 43);
                around = new Rectangle(x_ship - 43, y_ship - 43, 43 * 3, 43 * 3);

                int z1 = 0, z2 = 0;
                for (Rectangle c1 : cells) {
                    if (ship.contains(c1.getX() + 10, c1.getY() + 10)) {
                        z1++;
                    }

                    for (Rectangle alc : aroundListCheck) {
                        if (ship.contains(alc.getX() + 10, alc.getY() + 10)) {
                            z2++;
                        }
                    }
                    if (z2 == 0 & z1 == 1) {
                        shipList.add(ship);
                        aroundList.add(around);
                        for (Rectangle c : cells) {
                            if (around.contains(c.getX() + 10, c.getY() + 10)) {
                                aroundListCheck.add(c);
                            }
                        }
                        z = -1;
                        xTexturesShip.add(x_ship);
                        yTexturesShip.add(y_ship);
                    }
                }
            }
        }
        // все клетки игрока доступны для выстрела:
        for (int i = 0; i < boolPlayer.length; i++) {
            boolPlayer[i] = true;
        }

    }

    // Расстановка кораблей игрока:
    public void Arrangement_of_ships_Player() {
        // Copies the player's ships, halos and ship texture positions from mData.
        for (Rectangle ship : mData.shipListPlayer) {
            shipListPlayer.add(ship);
        }
        for (Rectangle around : mData.aroundListPlayer) {
            aroundListPlayer.add(around);
        }
        for (Float xT : mData.xTexturesShipPlayer) {
            xTexturesShipPlayer.add(xT);
        }
        for (Float yT : mData.yTexturesShipPlayer) {
            yTexturesShipPlayer.add(yT);
        }

    }

    // start flight plane:
    public static void PlaneGo() {
        // Launches the player's plane on the first entry of yFlightPathList and closes the
        // player's input until the flight is over.
        _planeGo = true;
        nextShot = false;
    }

    // покупка ПК:
    private void buy_PC() {
        // Spends the computer's score on its arsenal. With a 1-in-3 chance, 110 or more points and
        // the option on, it buys an atomic bomber. Then, by tiers of 65, 40, 30 and 20 points, it
        // buys planes and bombers at 10 each and air defence at 8, each checked against what is
        // left. Example with everything enabled and 70 points: two planes and two bombers cost 40,
        // three air defences cost 24, and 6 remain. A buy whose option is off costs nothing.
        yPositionsPlanePC = new ArrayList<>();
        if ((int) (Math.random() * 3) == 1 && mData.scorePC >= 110 && mData.a_bomb_on) {
            atomic_bomber_pc.numAtomiBomber++;
            mData.scorePC = mData.scorePC - 110;
            mData.setScorePC(mData.scorePC);
        }

        if (mData.scorePC >= 65) {
            for (int i = 0; i < 2; i++) {
                if (mData.scorePC >= 10) buy_PlanePC();
                if (mData.scorePC >= 10) buy_BomberPC();
            }
            for (int i = 0; i < 3; i++) {
                if (mData.scorePC >= 8) buy_AirDefensePC();
            }
        } else if (mData.scorePC >= 40) {
            int q = (int) (Math.random() * 3);

            switch (q) {
                case 0:

                    for (int i = 0; i < 2; i++) {
                        if (mData.scorePC >= 10) buy_PlanePC();
                        if (mData.scorePC >= 10) buy_BomberPC();
                    }

                    break;

                case 1:
                    int w = (int) (Math.random() * 2);
                    if (w == 0) {
                        for (int i = 0; i < 2; i++) if (mData.scorePC >= 10) buy_PlanePC();
                        if (mData.scorePC >= 10) buy_BomberPC();
                    } else {
                        for (int i = 0; i < 2; i++) if (mData.scorePC >= 10) buy_BomberPC();
                        if (mData.scorePC >= 10) buy_PlanePC();
                    }
                    if (mData.scorePC >= 8) buy_AirDefensePC();

                    break;

                case 2:

                    if (mData.scorePC >= 10) buy_PlanePC();
                    if (mData.scorePC >= 10) buy_BomberPC();

                    for (int i = 0; i < 2; i++) {
                        if (mData.scorePC >= 8) buy_AirDefensePC();
                    }
                    break;
            }
        } else if (mData.scorePC >= 30) {

            int q = (int) (Math.random() * 3);

            switch (q) {
                case 0:
                    if (mData.scorePC >= 10) buy_PlanePC();
                    if (mData.scorePC >= 10) buy_BomberPC();
                    if (mData.scorePC >= 8) buy_AirDefensePC();

                    break;

                case 1:
                    for (int i = 0; i < 2; i++) if (mData.scorePC >= 10) buy_PlanePC();
                    if (mData.scorePC >= 10) buy_BomberPC();
                    break;

                case 2:
                    for (int i = 0; i < 2; i++) if (mData.scorePC >= 10) buy_BomberPC();
                    if (mData.scorePC >= 10) buy_PlanePC();
                    break;

            }
        } else if (mData.scorePC >= 20) {
            int q = (int) (Math.random() * 3);

            switch (q) {
                case 0:
                    if (mData.scorePC >= 10) buy_BomberPC();
                    if (mData.scorePC >= 8) buy_AirDefensePC();
                    break;

                case 1:
                    for (int i = 0; i < 2; i++) if (mData.scorePC >= 10) buy_PlanePC();
                    break;

                case 2:
                    for (int i = 0; i < 2; i++) if (mData.scorePC >= 10) buy_BomberPC();
                    break;

            }
        }
    }

    // покупка бомбера:
    private void buy_BomberPC() {
        // Adds a bomber for 10 points when bombers are enabled.
        if (mData.bomber_on) {
            mData.scorePC = mData.scorePC - 10;
            mData.setScorePC(mData.scorePC);


            bomber_pc.number_bomber++;
        }
    }

    // покупка самолёта:
    private void buy_PlanePC() {
        // Moves a random unused row into the computer's flights, so no two flights share a row;
        // costs 10 points.
        if (mData.plane_on) {
            int q = (int) (Math.random() * yPositionsPlanePC_Start.size());
            yPositionsPlanePC.add(yPositionsPlanePC_Start.get(q));
            yPositionsPlanePC_Start.remove(q);

            mData.scorePC = mData.scorePC - 10;
            mData.setScorePC(mData.scorePC);
        }
    }

    // покупка зенитки:
    private void buy_AirDefensePC() {
        if (mData.air_def_on) {
            int q = (int) (Math.random() * yPositionsAirDefensePC_Start.size());

            Rectangle AD = new Rectangle(440, yPositionsAirDefensePC_Start.get(q), 400, 43 * 2);
            boolean add = true;

            for (Rectangle air_def : mData.AirDefPC_List) {
                if (AD.getY() == air_def.getY() || AD.getY() == air_def.getY() - 43 || AD.getY() == air_def.getY() + 43) {
                    add = false;
                }
            }
            if (add) {
                mData.AirDefPC_List.add(AD);
                list_of_entrenched_positions.add(yPositionsAirDefensePC_Start.get(q));
                list_of_entrenched_positions.add(yPositionsAirDefensePC_Start.get(q) + 43);
                list_of_entrenched_positions.add(yPositionsAirDefensePC_Start.get(q) - 43);

                yPositionsAirDefensePC_Start.remove(q);

                mData.scorePC = mData.scorePC - 8;
                mData.setScorePC(mData.scorePC);
            } else buy_AirDefensePC();
        }

    }

    /**
     * Ten plane rows, y 29 to 416, one per field row.
     */
    private void Filling_yPositionsPlanePC() {

        float _y = 29;
        yPositionsPlanePC_Start = new ArrayList<>();
        for (int i = 0; i < 10; i++) {

            yPositionsPlanePC_Start.add(_y);
            _y = _y + 43;
        }
    }

    /**
     * Nine start rows, y 29 to 373, since each line covers two rows; the computer's air defence
     * list starts empty here.
     */
    private void Filling_yPositionsAirDefensePC() {
        mData.AirDefPC_List = new ArrayList<>();
        list_of_entrenched_positions = new ArrayList<>();
        float _y = 29;

        yPositionsAirDefensePC_Start = new ArrayList<>();

        for (int i = 0; i < 9; i++) {
            yPositionsAirDefensePC_Start.add(_y);
            _y = _y + 43;
        }
    }

    /**
     * Each player line spans x 0 to 520 and two rows from its stored y.
     */
    public void Filling_AirDefensePlayer_List() {
        AirDefensePlayer_List = new ArrayList<>();

        for (Float _y : mData.yLineOfDefenseList) {
            Rectangle AirDefensePlayer = new Rectangle(0, _y, 520, 43 * 2);
            AirDefensePlayer_List.add(AirDefensePlayer);
        }
    }

    // BOMBER PLAYER:
    public static void RandomBombing(Rectangle area) {

        // Chooses exactly five computer cells in area for the player's bombing into ShotList, open
        // cells first. If fewer than five are open, already-shot cells in the area make up the
        // rest, and they do nothing when hit because i_shoot() skips marked cells. If more than
        // five are open, five are drawn at random. Example: 7 open cells give 5 random ones, and 3
        // open cells take 2 shot ones. Finally it raises the request that update() turns into the
        // staged blasts.
        ArrayList<Rectangle> BombingList = new ArrayList<>();
        ShotList = new ArrayList<>();

        for (Rectangle cell : cells) {
            if (area.contains(cell.getX() + 10, cell.getY() + 10)) {
                boolean add = true;
                for (int j = 0; j < xTexturesMimo.size(); j++) {
                    if (xTexturesMimo.get(j) == cell.getX() && yTexturesMimo.get(j) == cell.getY()) {
                        add = false;
                    }
                }

                for (int j = 0; j < xTexturesRanen.size(); j++) {
                    if (xTexturesRanen.get(j) == cell.getX() && yTexturesRanen.get(j) == cell.getY()) {
                        add = false;
                    }
                }
                if (add) BombingList.add(cell);
            }
        }

        if (BombingList.size() == 5) {
            for (Rectangle cell : BombingList) ShotList.add(cell);
        }

        if (BombingList.size() < 5) {
            ArrayList<Rectangle> TempList = new ArrayList<>();

            for (Rectangle cell : cells) {
                if (area.contains(cell.getX() + 10, cell.getY() + 10)) {
                    boolean add = false;
                    for (int j = 0; j < xTexturesMimo.size(); j++) {
                        if (xTexturesMimo.get(j) == cell.getX() && yTexturesMimo.get(j) == cell.getY()) {
                            add = true;
                        }
                    }

                    for (int j = 0; j < xTexturesRanen.size(); j++) {
                        if (xTexturesRanen.get(j) == cell.getX() && yTexturesRanen.get(j) == cell.getY()) {
                            add = true;
                        }
                    }
                    if (add) TempList.add(cell);
                }
            }

            int num, lenght = 5 - BombingList.size();

            for (int j = 0; j < lenght; j++) {
                num = (int) (Math.random() * TempList.size());
                BombingList.add(TempList.get(num));
                TempList.remove(num);
            }

            for (Rectangle cell : BombingList) ShotList.add(cell);
        }

        if (BombingList.size() > 5) {
            int num;

            for (int j = 0; j < 5; j++) {
                num = (int) (Math.random() * BombingList.size());
                ShotList.add(BombingList.get(num));
                BombingList.remove(num);
            }
        }
        _StartAnimBombing = true;
    }

    /**
     * Each blast is drawn one cell down and left of its target, and when its animation ends it
     * fires a bomb at that cell through Check_Bombing().
     */
    private void StartAnimBombing_1() {

        x_bombing_1 = ShotList.get(0).getX() - 43;
        y_bombing_1 = ShotList.get(0).getY() - 43;
        start_bombing_1 = true;

        if (Data._sound == 1)
            res.sBombing_1.play();

        mAnimBombing_1.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_bombing_1 = false;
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

        mAnimBombing_2.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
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

        mAnimBombing_3.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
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

        mAnimBombing_4.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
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

        mAnimBombing_5.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

                // The fifth blast, started last at 2.1 s, closes the strike: it rearms the five
                // stages and the roar, and clears the timer. It fires its own bomb first so that
                // bomb counts, then keeps the player's turn if any bomb hit, or otherwise hands
                // the turn to the computer.
                once_bombing_1 = true;
                once_bombing_2 = true;
                once_bombing_3 = true;
                once_bombing_4 = true;
                once_bombing_5 = true;
                once_roaring = true;
                Bomber.one = true;

                start_bombing_5 = false;
                _timerBombing = false;
                Check_Bombing(ShotList.get(4).getX(), ShotList.get(4).getY());


                if (_bombing_ok) {
                    nextShot = true;
                } else {
                    _shotPC = true;
                    nextShot = false;
                    Change_of_arrow();
                }
                i_shoot = true;
                _bombing_ok = false;
            }
        });
    }

    private void Check_Bombing(float x, float y) {

        // +10 moves the cell corner inside the cell for the hit test.
        i_shoot(x + 10, y + 10, false, false, true);

    }

    // Радар:
    public static void Start_Radar(Rectangle area) {
        // Collects the computer ship cells inside area into RadarList and starts the radar
        // animation at the area's corner; the squares appear after the animation ends.
        RadarList.clear();
        for (Rectangle cell : cells) {
            if (area.contains(cell.getX() + 10, cell.getY() + 10)) {
                for (Rectangle ship : shipList) {
                    if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
                        RadarList.add(cell);
                    }
                }
            }
        }
        startAnimRadar(area.getX(), area.getY());

    }

    private static void startAnimRadar(float x, float y) {

        if (Data._sound == 1)
            Resources.sRadar.play();

        x_anim_radar = x;
        y_anim_radar = y;
        // At the end of the animation the radar timer starts; update() then shows the squares for
        // 1.5 s and hands the turn to the computer.
        mAnimRadar.setAnimation(14, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

                start_anim_radar = false;
                _timer_radar = true;
            }
        });
        start_anim_radar = true;

    }

    /**
     * Swaps which arrow is shown when exactly one flag is set, and otherwise leaves both alone.
     * Only the arrows change; the turn itself lives in nextShot, bHit and isTime.
     */
    public static void Change_of_arrow() {
        if (I_shoot && !PC_shoot) {
            I_shoot = false;
            PC_shoot = true;
        } else if (!I_shoot && PC_shoot) {
            I_shoot = true;
            PC_shoot = false;
        }
    }

    // PLANE PC:
    private void start_PlanePC() {
        // Starts the computer's flight. It blocks the computer's normal shots (ShotPlane and bHit)
        // and the player's input (nextShot) until the torpedo leaves or the plane crashes.
        _planePC_Go = true;
        ShotPlane = true;
        nextShot = false;
        bHit = true;
        if (Data._sound == 1)
            res.sPlaneGo.play();
    }

    // ATOMIC BOMBER PC:
    private void start_atomic_bomber_PC() {

        // The strike area is chosen now and handed to the atomic bomber.
        atomic_bomber_pc.go(find_the_atomic_area_pc());
    }

    /**
     * Tries all 36 placements of a 5 × 5 cell window (215 px) over the player field, starting at
     * (43, 29) and stepping 43 px. It counts the unmarked cells in each window and returns one of
     * the highest-scoring windows at random. If every count is 0, all windows tie and one is still
     * returned.
     */
    private Rectangle find_the_atomic_area_pc() {
        Rectangle area;

        ArrayList<Float> xList = new ArrayList<>();
        ArrayList<Float> yList = new ArrayList<>();
        ArrayList<Integer> numList = new ArrayList<>();
        ArrayList<Float> x_MAX_List = new ArrayList<>();
        ArrayList<Float> y_MAX_List = new ArrayList<>();

        int count, max_size = 0;

        float x = 43, y = 29;

        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {

                area = new Rectangle(x, y, 215, 215);

                xList.add(x);
                yList.add(y);

                x += 43;

                count = 0;

                for (Rectangle cell : cellsPlayer) {
                    if (area.contains(cell.getX() + 10, cell.getY() + 10) && check_or_free_cell_PC(cell.getX(), cell.getY())) {
                        count++;
                    }
                }
                numList.add(count);
            }
            x = 43;
            y += 43;
        }

        for (int this_value : numList) if (this_value > max_size) max_size = this_value;

        for (int i = 0; i < numList.size(); i++) {
            if (numList.get(i) == max_size) {
                x_MAX_List.add(xList.get(i));
                y_MAX_List.add(yList.get(i));
            }
        }
        int random = (int) (Math.random() * x_MAX_List.size());

        area = new Rectangle(x_MAX_List.get(random), y_MAX_List.get(random), 215, 215);

        return area;
    }

    // BOMBER PC:
    private void startBomberPC() {
        // bHit true keeps normal fire off, and the target window and its five cells are fixed
        // before the bomber flies.
        bHit = true;

        areaRectPC = find_the_area_PC();
        containsAreaPC(areaRectPC);

        bomber_pc.Start_Bomber(areaRectPC);
    }

    /**
     * Tries all 64 placements of a 3 × 3 cell window (129 px) over the player field, counts the
     * open cells in each and picks one of the fullest at random. It then returns the last window
     * containing every cell of that pick: either the picked window or another one covering the
     * same open cells.
     */
    private Rectangle find_the_area_PC() {
        Rectangle AreaPC;

        int x_area = 43, y_area = 29, this_size, max_size = 0, number_contains = 0, numberAreaRect = 0, q;

        AreaPC = new Rectangle(x_area, y_area, 129, 129);
        ArrayList<Rectangle> areaRectList = new ArrayList<>();
        ArrayList<ArrayList<Rectangle>> areasArraysLists_START = new ArrayList<>();
        ArrayList<ArrayList<Rectangle>> areaArraysLists_MAXIMAL;
        ArrayList<Rectangle> tempCellsList = new ArrayList<>();

        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {

                for (Rectangle cell : cellsPlayerRandom) {
                    if (AreaPC.contains(cell.getX() + 10, cell.getY() + 10)) tempCellsList.add(cell);
                }
                areasArraysLists_START.add(tempCellsList);
                areaRectList.add(AreaPC);
                x_area += 43;
                AreaPC = new Rectangle(x_area, y_area, 129, 129);
                tempCellsList = new ArrayList<>();
            }
            x_area = 43;
            y_area += 43;
        }

        for (int i = 0; i < areasArraysLists_START.size(); i++) {
            this_size = areasArraysLists_START.get(i).size();
            if (this_size > max_size) max_size = this_size;

        }

        areaArraysLists_MAXIMAL = new ArrayList<>();

        for (int i = 0; i < areasArraysLists_START.size(); i++) {
            if (areasArraysLists_START.get(i).size() == max_size) {
                areaArraysLists_MAXIMAL.add(areasArraysLists_START.get(i));
            }
        }

        Random random = new Random();
        q = (random.nextInt(areaArraysLists_MAXIMAL.size()));

        for (int i = 0; i < areaRectList.size(); i++) {
            for (Rectangle cell : areaArraysLists_MAXIMAL.get(q)) {

                if (areaRectList.get(i).contains(cell.getX() + 10, cell.getY() + 10)) number_contains++;
            }

            if (number_contains == areaArraysLists_MAXIMAL.get(q).size()) numberAreaRect = i;
            number_contains = 0;
        }

        return areaRectList.get(numberAreaRect);
    }

    /**
     * Fills ShotListPC with exactly five player cells in area, open cells first. If fewer than
     * five are open, already-shot cells (boolPlayer false) make up the rest; if more are open,
     * five are drawn at random. Example: 9 open cells give 5 random ones, and 2 open cells take 3
     * already-shot ones.
     */
    private void containsAreaPC(Rectangle area) {

        ArrayList<Rectangle> BombingList = new ArrayList<>();
        ShotListPC = new ArrayList<>();

        int i = 0, j;

        for (Rectangle cell : cellsPlayerRandom) {
            if (area.contains(cell.getX() + 10, cell.getY() + 10)) {
                BombingList.add(cell);
            }

            i++;
        }
        if (BombingList.size() == 5) for (Rectangle cell : BombingList) ShotListPC.add(cell);

        if (BombingList.size() < 5) {
            i = 0;
            ArrayList<Rectangle> TempList = new ArrayList<>();

            for (Rectangle cell : cellsPlayer) {
                if (area.contains(cell.getX() + 10, cell.getY() + 10)) {
                    if (!boolPlayer[i]) TempList.add(cell);
                }
                i++;
            }
            int num, lenght = 5 - BombingList.size();

            for (j = 0; j < lenght; j++) {
                num = (int) (Math.random() * TempList.size());
                BombingList.add(TempList.get(num));
                TempList.remove(num);
            }

            for (Rectangle cell : BombingList) ShotListPC.add(cell);
        }

        if (BombingList.size() > 5) {
            int num;

            for (j = 0; j < 5; j++) {
                num = (int) (Math.random() * BombingList.size());
                ShotListPC.add(BombingList.get(num));
                BombingList.remove(num);
            }

        }
    }

    /**
     * Same staging as the player's strike, aimed at ShotListPC and resolved by Check_Bombing_PC().
     */
    private void StartAnimBombing_PC_1() {

        x_bombing_1 = ShotListPC.get(0).getX() - 43;
        y_bombing_1 = ShotListPC.get(0).getY() - 43;
        start_bombing_pc_1 = true;

        if (Data._sound == 1)
            res.sBombing_1.play();

        mAnimBombing_1.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

                start_bombing_pc_1 = false;
                Check_Bombing_PC(ShotListPC.get(0).getX(), ShotListPC.get(0).getY());
            }
        });
    }

    private void StartAnimBombing_PC_2() {

        x_bombing_2 = ShotListPC.get(1).getX() - 43;
        y_bombing_2 = ShotListPC.get(1).getY() - 43;
        start_bombing_pc_2 = true;

        if (Data._sound == 1)
            res.sBombing_2.play();

        mAnimBombing_2.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

                start_bombing_pc_2 = false;
                Check_Bombing_PC(ShotListPC.get(1).getX(), ShotListPC.get(1).getY());
            }
        });
    }

    private void StartAnimBombing_PC_3() {

        x_bombing_3 = ShotListPC.get(2).getX() - 43;
        y_bombing_3 = ShotListPC.get(2).getY() - 43;
        start_bombing_pc_3 = true;

        if (Data._sound == 1)
            res.sBombing_3.play();

        mAnimBombing_3.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

                start_bombing_pc_3 = false;
                Check_Bombing_PC(ShotListPC.get(2).getX(), ShotListPC.get(2).getY());
            }
        });
    }

    private void StartAnimBombing_PC_4() {

        x_bombing_4 = ShotListPC.get(3).getX() - 43;
        y_bombing_4 = ShotListPC.get(3).getY() - 43;
        start_bombing_pc_4 = true;

        if (Data._sound == 1)
            res.sBombing_4.play();

        mAnimBombing_4.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

                start_bombing_pc_4 = false;
                Check_Bombing_PC(ShotListPC.get(3).getX(), ShotListPC.get(3).getY());
            }
        });
    }

    private void StartAnimBombing_PC_5() {

        x_bombing_5 = ShotListPC.get(4).getX() - 43;
        y_bombing_5 = ShotListPC.get(4).getY() - 43;
        start_bombing_pc_5 = true;

        if (Data._sound == 1)
            res.sBombing_5.play();

        mAnimBombing_5.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

                // The fifth computer blast resolves its bomb while _timerBombingPC is still set,
                // so Mimo() does not pass the turn, and then ends the strike. A hit lets the
                // computer fire again; otherwise the player's turn starts.
                once_bombing_pc_1 = true;
                once_bombing_pc_2 = true;
                once_bombing_pc_3 = true;
                once_bombing_pc_4 = true;
                once_bombing_pc_5 = true;
                once_roaring = true;
                BomberPC.one = true;

                start_bombing_pc_5 = false;
                Check_Bombing_PC(ShotListPC.get(4).getX(), ShotListPC.get(4).getY());
                _timerBombingPC = false;

                if (_bombing_ok) {
                    _shotPC = true;
                    nextShot = false;
                } else {
                    nextShot = true;
                    Change_of_arrow();
                }
                _bombing_ok = false;
            }
        });
    }

    /**
     * Resolves one computer bomb or atomic cell on the player cell at (x, y). A sinking drops that
     * ship's pending hits and records it; a plain hit is recorded and queued in StackCells for
     * shot_after_bombing(). Both set _bombing_ok. A miss removes any mine there without exploding
     * and marks the cell.
     */
    private void Check_Bombing_PC(float x, float y) {

        for (Rectangle c : cellsPlayer) {
            if (c.contains(x + 10, y + 10)) {

                cellPlayer = FindCellContains(c.getX(), c.getY());
                boolean ShipContainsXY = FindShipPlayerContains(c.getX(), c.getY());
                if (ShipContainsXY) {
                    boolean ShipUbit = CheckShipPlayerUbit();
                    if (ShipUbit) {
                        delete_Stack_List();
                        Ubit();
                        _bombing_ok = true;
                        return;
                    }
                    if (!ShipUbit) {
                        Ranen();
                        StackCells.add(c);
                        _bombing_ok = true;
                        return;
                    }
                }
                if (!ShipContainsXY) {

                    int _i = 0, _i_dell = -1;
                    for (Rectangle mine : mData.minesListPlayer) {
                        if (mine.contains(cellPlayer.getX() + 10, cellPlayer.getY() + 10)) {
                            _i_dell = _i;

                        }
                        _i++;
                    }
                    // если ищет и удаляет
                    if (_i_dell != -1) {
                        mData.regions_mines_player.remove(_i_dell);
                        mData.xTexturesMinePlayer.remove(_i_dell);
                        mData.yTexturesMinePlayer.remove(_i_dell);
                        mData.minesListPlayer.remove(_i_dell);
                    }

                    Mimo();
                }
            }
        }
    }

    // ATOMIC BOOM:
    public void atomic_boom(Rectangle area, boolean crash) {

        // Resolves the player's atomic strike: every open computer cell in area is marked as a hit
        // or a miss at once, with sinkings handled as in i_shoot(). With crash, the same area is
        // also applied to the player's field under timeAtomic_boom and the turn goes to the
        // computer; without it, any hit keeps the player's turn. A handover sets timeCounter to
        // -3, so the computer waits 4.5 s instead of 1.5.
        boolean free, hit, killed, next_shot = false;

        for (Rectangle cell : cells) {
            if (area.contains(cell.getX() + 10, cell.getY() + 10)) {

                free = check_or_free_cell(cell);

                if (free) {

                    hit = check_or_hit_the_ship(cell);

                    if (hit) {
                        next_shot = true;

                        killed = check_or_killed();

                        if (killed) {
                            j_pobeda++;

                            xTexturesRanen.add(cell.getX());
                            yTexturesRanen.add(cell.getY());

                            for (Rectangle ce : cells) {
                                if (around_ship_check.contains(ce.getX() + 10, ce.getY() + 10) && !ship_check.contains(ce.getX() + 10, ce.getY() + 10)) {
                                    xTexturesMimo.add(ce.getX());
                                    yTexturesMimo.add(ce.getY());
                                }
                            }
                            killed_ships_List.add(ship_check);

                        } else {
                            xTexturesRanen.add(cell.getX());
                            yTexturesRanen.add(cell.getY());
                        }
                    } else {
                        xTexturesMimo.add(cell.getX());
                        yTexturesMimo.add(cell.getY());
                    }
                }
            }
        }

        if (crash) {
            timeAtomic_boom = true;

            for (Rectangle cell : cellsPlayer) {
                if (area.contains(cell.getX() + 10, cell.getY() + 10)) {

                    free = check_or_free_cell_PC(cell.getX(), cell.getY());

                    if (free) {
                        Check_Bombing_PC(cell.getX(), cell.getY());
                    }
                }
            }
            timeAtomic_boom = false;
        }

        if (crash) {
            Change_of_arrow();
            nextShot = false;
            bHit = false;
            timeCounter = -3;
            isTime = true;

        } else {
            if (next_shot) {
                nextShot = true;
            } else {
                Change_of_arrow();
                nextShot = false;
                bHit = false;
                timeCounter = -3;
                isTime = true;

            }
        }

    }

    /**
     * Resolves the computer's atomic strike on the player's field, cell by cell through
     * Check_Bombing_PC() with animations off. With crash, the same area is applied to the
     * computer's field and the player gets the turn. Otherwise a hit keeps the computer's turn
     * after a 5 s wait (timeCounter from -3.5 up to 1.5), and a miss hands the turn to the player.
     * Finally the atomic flags are cleared so normal play resumes.
     */
    public void atomic_boom_pc(Rectangle area, boolean crash) {
        timeAtomic_boom = true;
        boolean free;
        for (Rectangle cell : cellsPlayer) {
            if (area.contains(cell.getX() + 10, cell.getY() + 10)) {

                free = check_or_free_cell_PC(cell.getX(), cell.getY());

                if (free) {
                    Check_Bombing_PC(cell.getX(), cell.getY());
                }
            }
        }
        if (crash) {
            bHit = true;
            isTime = false;
            nextShot = true;
            Change_of_arrow();

            for (Rectangle cell : cells) {
                if (area.contains(cell.getX() + 10, cell.getY() + 10)) {

                    free = check_or_free_cell(cell);

                    if (free) {

                        boolean hit = check_or_hit_the_ship(cell);

                        if (hit) {

                            boolean killed = check_or_killed();

                            if (killed) {
                                j_pobeda++;

                                xTexturesRanen.add(cell.getX());
                                yTexturesRanen.add(cell.getY());

                                for (Rectangle ce : cells) {
                                    if (around_ship_check.contains(ce.getX() + 10, ce.getY() + 10) && !ship_check.contains(ce.getX() + 10, ce.getY() + 10)) {
                                        xTexturesMimo.add(ce.getX());
                                        yTexturesMimo.add(ce.getY());
                                    }
                                }
                                killed_ships_List.add(ship_check);

                            } else {
                                xTexturesRanen.add(cell.getX());
                                yTexturesRanen.add(cell.getY());
                            }

                        } else {
                            xTexturesMimo.add(cell.getX());
                            yTexturesMimo.add(cell.getY());
                        }
                    }
                }
            }
        } else {
            if (_bombing_ok) {
                bHit = false;
                isTime = true;
                timeCounter = -3.5f;
            } else {
                nextShot = true;
                Change_of_arrow();
            }
            _bombing_ok = false;
        }
        timeAtomic_boom = false;
        atomic_boom.pc_shot = false;
        Atomic_bomber_PC.active = false;
    }

    /**
     * Returns true when (x, y), a player cell corner, has neither a miss nor a hit mark; it reads
     * the drawn marks, not cellsPlayerRandom.
     */
    private boolean check_or_free_cell_PC(float x, float y) {
        boolean free = true;

        for (int i = 0; i < xTexturesMimoPlayer.size(); i++) {
            if (xTexturesMimoPlayer.get(i) == x && yTexturesMimoPlayer.get(i) == y) {
                free = false;
            }
        }
        for (int i = 0; i < xTexturesRanenPlayer.size(); i++) {
            if (xTexturesRanenPlayer.get(i) == x && yTexturesRanenPlayer.get(i) == y) {
                free = false;
            }
        }

        return free;
    }

    /**
     * Clears the aim and touch flags; the method is static so callers without an instance can use
     * it.
     */
    public static void reset_boolean_variables() {
        _finger_touch = false;
        _pricel = false;
        _pricel_draw = false;
    }

    /**
     * Opens the air defence popup; update() closes it after 4 s, or the next lift does.
     */
    public static void Open_Popup() {
        mPopup_air_def.openPopup();
        isPopup = true;
        timerPopup = true;
    }

    private void ClosePopup() {
        mPopup_air_def.closePopup();
        isPopup = false;
        timerPopup = false;
        TimePopup = 0;
    }

    // InputProcessor:

    @Override
    public boolean touchDragged(int x, int y, int i) {


        // Only the atomic area follows drags; update() reads the aim position directly.
        x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW);
        y_finger = 600 - ((Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);

        atomic_area.touchDragged(x_finger, y_finger);

        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {

        // BACK toggles the pause popup; setCatchBackKey(true) in the constructor keeps the key
        // from leaving the app.
        if (keycode == Input.Keys.BACK) {
            if (isPopupPause) {
                setPauseOff();
            } else {
                setPauseOn();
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

        // During play, a press starts a gesture: in advanced mode the bonus panel and the atomic
        // area see it first, and if neither takes it the aim is shown. Presses during any atomic
        // flight are ignored.
        if (!isPopupPause && !isPopup) {
            if (Atomic_bomber.active || Atomic_bomber_PC.active) return false;

            _finger_touch = true;


            if (!mData.classic) {
                // noticeinfo Call BonusPanel's method
                x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW);
                y_finger = 600 - ((Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);

                bonus_panel.touchDown(x_finger, y_finger);
                atomic_area.touchDown(x_finger, y_finger);

            }

            if (bonus_panel.panel_active || atomic_area.enable) return false;

            _pricel = true;

        }

        return false;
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

    /**
     * Remembers which plane sounds were playing, so setPauseOff() resumes only those.
     */
    public void setPauseOn() {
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
    public void googleMessage(int code, String str) {

    }

    @Override
    public boolean mouseMoved(int arg0, int arg1) {


        // Keeps the pointer position current while the mouse moves without a press.
        x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW);
        y_finger = 600 - ((Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);

        return false;
    }

    @Override
    public void create() {
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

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
