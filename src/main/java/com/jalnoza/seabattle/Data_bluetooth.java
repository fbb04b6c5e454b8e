/*
 * Holds per-player match state like Data_P1vsP2, but stores flight-path and defence-line values as
 * integers and adds string fields, scene flags and quick-game win counters. Unlike Data_P1vsP2,
 * player 1 has no texture-region list, and both purchase rollbacks read one shared score_temp.
 * Each rollback also writes the restored score into a scaled shadow value that getScoreCheetP1 and
 * getScoreCheetP2 read back. setStartScore resets the scores and win counters; setWinQuickGame
 * raises one of the counters.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Data_bluetooth {
						//----------- PLAYER 1 -------------------------
	public ArrayList<Rectangle> shipListPlayer1;
	public ArrayList<Rectangle> aroundListPlayer1;
	
	public ArrayList<Float> xTexturesShipPlayer1;
	public ArrayList<Float> yTexturesShipPlayer1;
	
	public int numberPlane_1 = 0;
	public int numberBomber_1 = 0;
	public int numberAirDef_1 = 0;
	public int numberMine_1 = 0;
	public int numberRadar_1 = 0;;
	public int numberA_Bomb_1 = 0;
	
	ArrayList<Rectangle> minesListPlayer1 = new ArrayList<Rectangle>();
	
	ArrayList<Integer> yFlightPathList_P1 = new ArrayList<Integer>();
	/**
	 * Static, so every instance shares this list and Initialize_P1 on any instance replaces it.
	 */
	public static ArrayList<Integer> yLineOfDefenseList_P1 = new ArrayList<Integer>();

	
	/**
	 * One value serves both players: ResetBuy_1 and ResetBuy_2 both copy it, so whichever side
	 * resets gets the same score.
	 */
	public int score_temp;
	public int score_p1 = 100;						//----------- PLAYER 2 -----------
	
	public ArrayList<Rectangle> shipListPlayer2;
	public ArrayList<Rectangle> aroundListPlayer2;
	
	public ArrayList<Float> xTexturesShipPlayer2;
	public ArrayList<Float> yTexturesShipPlayer2;
	public ArrayList<TextureRegion> regions_ship_player2;
	
	public int numberPlane_2 = 0;
	public int numberBomber_2 = 0;
	public int numberAirDef_2 = 0;
	public int numberMine_2 = 0;
	public int numberRadar_2 = 0;
	public int numberA_Bomb_2 = 0;
	
	ArrayList<Rectangle> minesListPlayer2 = new ArrayList<Rectangle>();
	
	ArrayList<Integer> yFlightPathList_P2 = new ArrayList<Integer>();
	public static ArrayList<Integer> yLineOfDefenseList_P2 = new ArrayList<Integer>();
						//-----------------------------------------
	public int score_p2 = 100;
	
	public boolean _winP1 = false;
	public boolean _winP2 = false;
	
	public String ShipsStr;
	public String xyMines;
	public String yPlaneStrList;
	public String yAirDefStrList;
	
	public int winnerP1 = 0;							// Player 1
	public int winnerP2 = 0;							// Player 2
	
	public int battlesP1vsP2 = 0;
	
	//----------------------------------
	
	public boolean next = false;
	/**
	 * Starts at 1, and Initialize_Data puts it back to 1.
	 */
	public int numberScene = 1;
	
	public boolean read_finish = false;
	public boolean auto_win_lose = false;
	public boolean use_timer = false;
	
	public int auto_win;
	public int auto_lose;
	
	/**
	 * Only setWinQuickGame raises these and only setStartScore zeroes them; Initialize_Data leaves
	 * them alone.
	 */
	private int win_count_p1 = 0;
	private int win_count_p2 = 0;
	
	public boolean quick_game = false;
	
	// CHEET
	private float score_cheet_P1;
	/**
	 * Holds 32 times the score last passed in, not the score itself. Both start at 0, so the
	 * getters return 0 until a ResetBuy or setter runs.
	 */
	private float score_cheet_P2;
	
	/**
	 * Resets the match result and scene fields only; scores, win counts and lists keep their
	 * values.
	 */
	public void Initialize_Data(){
		_winP1 = false;
		_winP2 = false;
		winnerP1 = 0;							// Player 1
		winnerP2 = 0;							// Player 2
		battlesP1vsP2 = 0;
		next = false;
		numberScene = 1;
	}
	
	/**
	 * Unlike Initialize_P2, no region list is created for player 1, so regions stay absent on this
	 * side.
	 */
	public void Initialize_P1(){
		shipListPlayer1 = new ArrayList<Rectangle>();
		aroundListPlayer1 = new ArrayList<Rectangle>();
		
		xTexturesShipPlayer1 = new ArrayList<Float>();
		yTexturesShipPlayer1 = new ArrayList<Float>();
		
		numberPlane_1 = 0;
		numberBomber_1 = 0;
		numberAirDef_1 = 0;
		numberMine_1 = 0;
		numberRadar_1 = 0;
		numberA_Bomb_1 = 0;
		
		minesListPlayer1 = new ArrayList<Rectangle>();
		yFlightPathList_P1 = new ArrayList<Integer>();
		
		yLineOfDefenseList_P1 = new ArrayList<Integer>();
	}
	
	/**
	 * The score is set before the shadow copy so the two agree: with score_temp 70, score_p1
	 * becomes 70, score_cheet_P1 becomes 2240, and getScoreCheetP1 returns 70.0.
	 */
	public void ResetBuy_1(){
		score_p1 = score_temp;
		setScoreCheetP1(score_p1);
		
		numberPlane_1 = 0;
		numberBomber_1 = 0;
		numberAirDef_1 = 0;
		numberMine_1 = 0;
		numberRadar_1 = 0;
		numberA_Bomb_1 = 0;
		
		minesListPlayer1.clear();
		yFlightPathList_P1.clear();
		yLineOfDefenseList_P1.clear();
	}
	
	public void Initialize_P2(){
		shipListPlayer2 = new ArrayList<Rectangle>();
		aroundListPlayer2 = new ArrayList<Rectangle>();
		
		xTexturesShipPlayer2 = new ArrayList<Float>();
		yTexturesShipPlayer2 = new ArrayList<Float>();
		regions_ship_player2 = new ArrayList<TextureRegion>();
		
		numberPlane_2 = 0;
		numberBomber_2 = 0;
		numberAirDef_2 = 0;
		numberMine_2 = 0;
		numberRadar_2 = 0;
		numberA_Bomb_2 = 0;
		
		minesListPlayer2 = new ArrayList<Rectangle>();
		yFlightPathList_P2 = new ArrayList<Integer>();
		
		yLineOfDefenseList_P2 = new ArrayList<Integer>();
	}
	
	/**
	 * Reads the same score_temp as ResetBuy_1, not a player-2-specific value.
	 */
	public void ResetBuy_2(){
		score_p2 = score_temp;
		setScoreCheetP2(score_p2);
		
		numberPlane_2 = 0;
		numberBomber_2 = 0;
		numberAirDef_2 = 0;
		numberMine_2 = 0;
		numberRadar_2 = 0;
		numberA_Bomb_2 = 0;
		
		minesListPlayer2.clear();
		yFlightPathList_P2.clear();
		yLineOfDefenseList_P2.clear();
	}
	
	/**
	 * Leaves the scaled shadow scores unchanged, so getScoreCheetP1 and getScoreCheetP2 report the
	 * old values until the next ResetBuy.
	 */
	public void setStartScore(){
		score_p1 = 100;
		score_p2 = 100;
		win_count_p1 = 0;
		win_count_p2 = 0;
	}
	
	/**
	 * 1 counts a win for player 1 and 2 for player 2; any other number is ignored.
	 */
	public void setWinQuickGame(int num){
		switch(num){
		case 1:
			win_count_p1 += 1;	
			break;
		case 2:
			win_count_p2 += 1;
			break;
		default:
			break;
		}	
	}
	
	public int get_win_count_p1(){
		return win_count_p1;
	}
	
	public int get_win_count_p2(){
		return win_count_p2;
	}
	
	//------------------------------------------------------------------------------
	//	CHEET
	public void setScoreCheetP1(float score){
		score_cheet_P1 = 32 * score;		// 32 - коэф. чит. защиты
	}
	/**
	 * Divides by the same factor used when storing, so a score of 100 stored as 3200 reads back as
	 * 100.0.
	 */
	public float getScoreCheetP1(){
		return score_cheet_P1/32;
	}
	
	public void setScoreCheetP2(float score){
		score_cheet_P2 = 32 * score;		// 32 - коэф. чит. защиты
	}
	public float getScoreCheetP2(){
		return score_cheet_P2/32;
	}
}
