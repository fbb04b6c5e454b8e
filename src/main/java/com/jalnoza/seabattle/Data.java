package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

/**
 * Game state against the computer plus the saved settings and statistics. The constructor loads
 * every saved value, so it must run inside create(), once Gdx.app exists; every save and set
 * method writes its value and flushes at once.
 */
public class Data {
	
	private Preferences prefs;
						//----------- SAVED SETTINGS ------------------
	public static int _sound = 1;						// 1 on, 0 off
	public int _vibro = 1;
	/**
	 * Settings index 0..10 (the order of Language.Locale); -1 means none saved, so the device
	 * language is used.
	 */
	public static int language = -1;
	public static String NICKNAME = "player";
	public int AI = 1;									// 1 Easy, 2 Normal, 3 Hard
	
	public boolean bomber_on = true;
	public boolean plane_on = true;
	public boolean radar_on = true;
	public boolean air_def_on = true;
	public boolean a_bomb_on = true;
	public boolean mine_on = true;
						//----------- SAVED STATISTICS ----------------
	public int score = 100;
	public int scorePC = 100;
	public int battles = 0;
	public int i_win = 0;
	public int winPC = 0;
	
	public int wins_android_classic = 0;
	public int wins_android_advanced = 0;
	public int wins_bluetooth_classic = 0;
	public int wins_bluetooth_advanced = 0;
	public int wins_online_classic = 0;
	public int wins_online_advanced = 0;
	
	/**
	 * Read once in the constructor; getRate() returns this copy.
	 */
	private boolean rate = false;
						//----------- MODE ----------------------------
	public boolean vs_android = false;
	public boolean player1_vs_player2 = false;
	public boolean battle_bluetooth = false;
	public boolean battle_online = false;
	public boolean _bluetoothBattle = false;
	public boolean _onlineBattle = false;
	public boolean classic = false;
	/**
	 * MODE is the local choice and VARIANT the opponent's, both 1 Classic, 2 Advanced; both start
	 * at 0 so an invitation before any choice lets the opponent's variant decide.
	 */
	public static int MODE = 0;
	public static int VARIANT = 0;
	
	public boolean _back_in_menu = false;
	public boolean back_after_buyScene = false;
	public boolean _rateSave = false;
	public boolean inGame = false;
	public boolean _next = false;
	public boolean _posleLOGO = false;
	
	public static boolean new_year = false;
	public static String OPPONENT_NAME = "";
	public static boolean isSigned = false;
	public static boolean isConnect = false;
						//----------- PLAYER --------------------------
	public ArrayList<Rectangle> shipListPlayer = new ArrayList<Rectangle>();
	public ArrayList<Rectangle> aroundListPlayer = new ArrayList<Rectangle>();
	public ArrayList<Float> xTexturesShipPlayer = new ArrayList<Float>();
	public ArrayList<Float> yTexturesShipPlayer = new ArrayList<Float>();
	
	public ArrayList<Rectangle> minesListPlayer = new ArrayList<Rectangle>();
	public ArrayList<Float> xTexturesMinePlayer = new ArrayList<Float>();
	public ArrayList<Float> yTexturesMinePlayer = new ArrayList<Float>();
	public ArrayList<TextureRegion> regions_mines_player = new ArrayList<TextureRegion>();
	
	public ArrayList<Float> yFlightPathList = new ArrayList<Float>();
	public ArrayList<Float> yLineOfDefenseList = new ArrayList<Float>();
	public ArrayList<Rectangle> AirDefPC_List = new ArrayList<Rectangle>();
	
	public int numberBomber = 0;
	public int numberRadar = 0;
	public int numberA_Bomb = 0;
	public int numberAirDef = 0;
	
	public int _coins = 0;
	public int score_P1 = 0;
	
	/**
	 * Font sizes in pixels; MyGdxGame makes one font per entry and getFont(i) takes the index.
	 */
	public static final int[] FONT_SIZE = {32, 36};
	
	public Data(){
		// Every key lives in this preferences file; a different name would start again from the
		// defaults.
		prefs = Gdx.app.getPreferences("com.jalnoza.seabattle");
		
		// Each default here matches its field's initialiser, so a first run and a fresh install
		// agree.
		_sound = prefs.getInteger("sound", 1);
		_vibro = prefs.getInteger("vibro", 1);
		language = prefs.getInteger("language", -1);
		NICKNAME = prefs.getString("nickname", "player");
		AI = prefs.getInteger("AI", 1);
		
		bomber_on = prefs.getBoolean("bomber_on", true);
		plane_on = prefs.getBoolean("plane_on", true);
		radar_on = prefs.getBoolean("radar_on", true);
		air_def_on = prefs.getBoolean("air_def_on", true);
		a_bomb_on = prefs.getBoolean("a_bomb_on", true);
		mine_on = prefs.getBoolean("mine_on", true);
		
		score = prefs.getInteger("score", 100);
		scorePC = prefs.getInteger("scorePC", 100);
		battles = prefs.getInteger("battles", 0);
		i_win = prefs.getInteger("i_win", 0);
		winPC = prefs.getInteger("winPC", 0);
		
		wins_android_classic = prefs.getInteger("wins_android_classic", 0);
		wins_android_advanced = prefs.getInteger("wins_android_advanced", 0);
		wins_bluetooth_classic = prefs.getInteger("wins_bluetooth_classic", 0);
		wins_bluetooth_advanced = prefs.getInteger("wins_bluetooth_advanced", 0);
		wins_online_classic = prefs.getInteger("wins_online_classic", 0);
		wins_online_advanced = prefs.getInteger("wins_online_advanced", 0);
		
		rate = prefs.getBoolean("rate", false);
	}
	
	//----------- SAVE -----------------------------------------------------------------------------
	public void setScore(int score){
		this.score = score;
		prefs.putInteger("score", score);
		prefs.flush();
	}
	
	public void setScorePC(int scorePC){
		this.scorePC = scorePC;
		prefs.putInteger("scorePC", scorePC);
		prefs.flush();
	}
	
	public void setBattles(int battles){
		this.battles = battles;
		prefs.putInteger("battles", battles);
		prefs.flush();
	}
	
	public void setI_win(int i_win){
		this.i_win = i_win;
		prefs.putInteger("i_win", i_win);
		prefs.flush();
	}
	
	public void setWinPC(int winPC){
		this.winPC = winPC;
		prefs.putInteger("winPC", winPC);
		prefs.flush();
	}
	
	/**
	 * Settings calls this every frame while a finger rests on a difficulty band, so it writes only
	 * when the saved value differs.
	 */
	public void setAI(int AI){
		// The field changes on every call; only the write is skipped.
		this.AI = AI;
		// Compared with the stored value, not with the field, which this call has just
		// overwritten.
		if(prefs.getInteger("AI", 1) != AI){
			prefs.putInteger("AI", AI);
			prefs.flush();
		}
	}
	
	/**
	 * index: 1 bomber, 2 plane, 3 radar, 4 air defence, 5 atomic bomb, 6 mine; other indices
	 * change nothing.
	 */
	public void setBonus(int index, boolean on){
		switch(index){
		case 1: bomber_on = on; 	prefs.putBoolean("bomber_on", on); 	break;
		case 2: plane_on = on; 		prefs.putBoolean("plane_on", on); 	break;
		case 3: radar_on = on; 		prefs.putBoolean("radar_on", on); 	break;
		case 4: air_def_on = on; 	prefs.putBoolean("air_def_on", on); break;
		case 5: a_bomb_on = on; 	prefs.putBoolean("a_bomb_on", on); 	break;
		case 6: mine_on = on; 		prefs.putBoolean("mine_on", on); 	break;
		}
		// Flushed even for an index that changed nothing.
		prefs.flush();
	}
	
	public void saveSound(){
		// Writes the current static value, so callers change _sound before calling.
		prefs.putInteger("sound", _sound);
		prefs.flush();
	}
	
	public void saveVibro(){
		prefs.putInteger("vibro", _vibro);
		prefs.flush();
	}
	
	/**
	 * Flushed before returning, because Settings restarts the app straight after.
	 */
	public void saveLanguage(){
		prefs.putInteger("language", language);
		prefs.flush();
	}
	
	public void saveNickname(String name){
		// Only stores name; NICKNAME is left as it is.
		prefs.putString("nickname", name);
		prefs.flush();
	}
	
	/**
	 * Callers raise the win counters; they reach storage only here.
	 */
	public void save_for_achievements(){
		prefs.putInteger("wins_android_classic", wins_android_classic);
		prefs.putInteger("wins_android_advanced", wins_android_advanced);
		prefs.putInteger("wins_bluetooth_classic", wins_bluetooth_classic);
		prefs.putInteger("wins_bluetooth_advanced", wins_bluetooth_advanced);
		prefs.putInteger("wins_online_classic", wins_online_classic);
		prefs.putInteger("wins_online_advanced", wins_online_advanced);
		prefs.flush();
	}
	
	//----------- RATE -----------------------------------------------------------------------------
	/**
	 * True once the rate popup has been answered, in this run or an earlier one.
	 */
	public boolean getRate(){
		return rate;
	}
	
	/**
	 * "Don't ask again": used for Rate, No and BACK alike.
	 */
	public void setRate(){
		rate = true;
		prefs.putBoolean("rate", true);
		prefs.flush();
	}
	
	/**
	 * Like setRate(), and also lets the current scene go on at the next tap.
	 */
	public void setRateSave(){
		_rateSave = true;
		setRate();
	}
	
	//----------- RESET ----------------------------------------------------------------------------
	/**
	 * Clears the purchases of a buy scene; score, ships, settings and statistics are kept.
	 */
	public void StartInitialize(){
		yFlightPathList.clear();
		yLineOfDefenseList.clear();
		
		minesListPlayer.clear();
		xTexturesMinePlayer.clear();
		yTexturesMinePlayer.clear();
		regions_mines_player.clear();
		
		numberBomber = 0;
		numberRadar = 0;
		numberA_Bomb = 0;
		numberAirDef = 0;
	}
	
	/**
	 * Empties the ship lists before the placement scene refills them, and clears the purchases,
	 * since classic mode skips the buy scene.
	 */
	public void Initialize(){
		shipListPlayer.clear();
		aroundListPlayer.clear();
		xTexturesShipPlayer.clear();
		yTexturesShipPlayer.clear();
		
		// Purchases are cleared after the ship lists, with the same effect as a buy-scene reset.
		StartInitialize();
	}
	
	/**
	 * Clears the game-type flags before the menu sets one; ModeScene tests them one by one, so a
	 * stale flag would start a second scene.
	 */
	public void reset_mode(){
		// classic, MODE and VARIANT are not touched here.
		vs_android = false;
		player1_vs_player2 = false;
		battle_bluetooth = false;
		battle_online = false;
		_bluetoothBattle = false;
		_onlineBattle = false;
	}
}
