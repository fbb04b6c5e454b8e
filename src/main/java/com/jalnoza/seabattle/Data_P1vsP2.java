/*
 * Holds the mutable state for a two-player match on one device: each side's ship rectangles and
 * surrounding zones, ship texture positions and regions, per-upgrade purchase counts, mine
 * rectangles, flight-path and defence-line y values, scores and win results. Initialize_P1 and
 * Initialize_P2 replace every per-player collection with a new list. ResetBuy_1 and ResetBuy_2
 * roll back a purchase round by clearing lists in place and restoring the score from a temp field.
 * reset_p1_vs_p2 starts a new series, and the two yLineOfDefenseList fields are static, so every
 * instance shares them.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Data_P1vsP2 {
						//----------- IS SELECT UPGRADE --------------------
	
	public boolean bomber_on;   
	public boolean plane_on;
	public boolean radar_on;
	public boolean air_def_on;
	public boolean a_bomb_on;
	public boolean mine_on;
						//----------- PLAYER 1 -------------------------
	public ArrayList<Rectangle> shipListPlayer1;
	public ArrayList<Rectangle> aroundListPlayer1;
	
	public ArrayList<Float> xTexturesShipPlayer1;
	public ArrayList<Float> yTexturesShipPlayer1;
	public ArrayList<TextureRegion> regions_ship_player1;
	
	public int numberPlane_1 = 0;
	public int numberBomber_1 = 0;
	public int numberAirDef_1 = 0;
	public int numberMine_1 = 0;
	public int numberRadar_1 = 0;
	public int numberA_Bomb_1 = 0;
	
	/**
	 * ResetBuy_1 empties this same list object, but Initialize_P1 swaps in a new one, so a
	 * reference taken before Initialize_P1 no longer sees later changes.
	 */
	ArrayList<Rectangle> minesListPlayer1 = new ArrayList<Rectangle>();
	
	ArrayList<Float> yFlightPathList_P1 = new ArrayList<Float>();
	/**
	 * Static: Initialize_P1 or ResetBuy_1 on any instance replaces or clears the one list seen by
	 * all instances.
	 */
	public static ArrayList<Float> yLineOfDefenseList_P1 = new ArrayList<Float>();

	
	/**
	 * Starting score for both players, used by the field initialisers and again by reset_p1_vs_p2.
	 */
	private final int SCORE = 100;
	
	public int score_p1 = SCORE;
	/**
	 * ResetBuy_1 and ResetBuy_2 restore the scores from these fields; both start at 0, so a reset
	 * before anything is stored here leaves that player with 0.
	 */
	public int score_p1_temp = 0;
	public int score_p2_temp = 0;						//----------- PLAYER 2 -----------
	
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
	
	ArrayList<Float> yFlightPathList_P2 = new ArrayList<Float>();
	public static ArrayList<Float> yLineOfDefenseList_P2 = new ArrayList<Float>();
						//-----------------------------------------
	public int score_p2 = SCORE;
	
	
	public int winnerP1;
	public int winnerP2;
	
	public boolean _winP1;
	public boolean _winP2;
	
	public int battlesP1vsP2;
	
	public boolean back_in_buyP1_scene;
	
	
	/**
	 * The ship, texture and region lists start out null and are only created here; score_p1 is
	 * left unchanged.
	 */
	public void Initialize_P1(){
		shipListPlayer1 = new ArrayList<Rectangle>();
		aroundListPlayer1 = new ArrayList<Rectangle>();
		
		xTexturesShipPlayer1 = new ArrayList<Float>();
		yTexturesShipPlayer1 = new ArrayList<Float>();
		regions_ship_player1 = new ArrayList<TextureRegion>();
		
		numberPlane_1 = 0;
		numberBomber_1 = 0;
		numberAirDef_1 = 0;
		numberMine_1 = 0;
		numberRadar_1 = 0;
		numberA_Bomb_1 = 0;
		
		minesListPlayer1 = new ArrayList<Rectangle>();
		yFlightPathList_P1 = new ArrayList<Float>();
		
		yLineOfDefenseList_P1 = new ArrayList<Float>();
	}
	
	/**
	 * Rolls back a purchase round: if score_p1_temp holds 100 and 40 was spent, score_p1 goes from
	 * 60 back to 100 and every count returns to 0. Ship lists are not touched, and the mine and
	 * flight lists already exist from their initialisers, so this works before Initialize_P1.
	 */
	public void ResetBuy_1(){
		score_p1 = score_p1_temp;
		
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
	
	/**
	 * Mirror of Initialize_P1 for player 2, replacing the shared static yLineOfDefenseList_P2.
	 */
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
		yFlightPathList_P2 = new ArrayList<Float>();
		
		yLineOfDefenseList_P2 = new ArrayList<Float>();
	}
	
	/**
	 * Same rollback for player 2, restoring score_p2 from score_p2_temp.
	 */
	public void ResetBuy_2(){
		score_p2 = score_p2_temp;
		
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
	 * Resets only the series results, scores and upgrade flags; lists, counts and temp scores stay
	 * as they are, so Initialize_P1 and Initialize_P2 are still needed for fresh boards.
	 */
	public void reset_p1_vs_p2(){
		battlesP1vsP2 = 0;
		score_p1 = SCORE;
		score_p2 = SCORE;
		
		winnerP1 = 0;
		winnerP2 = 0;
		
		_winP1 = false;
		_winP2 = false;
		
		//------------ NEW UPGRADES ON --------------
		bomber_on = true;
		plane_on = true;
		radar_on = true;
		air_def_on = true;
		a_bomb_on = true;
		mine_on = true;
	}
	
}
