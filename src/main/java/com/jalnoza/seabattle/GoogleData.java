/*
 * Holds shared constants: twelve distinct int codes numbered 1 to 12, one leaderboard identifier
 * and six achievement identifiers. All are static and final, so they are read without creating an
 * instance.
 */
package com.jalnoza.seabattle;

public final class GoogleData 
{
	/**
	 * The values are consecutive and unique, so code that compares an int against them can tell
	 * each one apart.
	 */
	public static final int RC_SIGNED 		  			= 1;
	public static final int RC_START 		  			= 2;
	public static final int RC_GAME 					= 3;
	public static final int RC_LEAVE		 	 		= 4;
	public static final int RC_NAME						= 5;
	public static final int RC_INVITATION 				= 6;
	public static final int RC_VARIANT					= 7;
	public static final int RC_LEFT_ROOM 				= 8;
	public static final int RC_GET_SCORE	 			= 9;
	public static final int RC_SUBMITTED_SCORE 			= 10;
	public static final int RC_PEER_LEFT				= 11;
	public static final int RC_ON_STOP					= 12;

	/**
	 * Leaderboard and achievement identifiers are plain final strings, so every reader sees the
	 * same value.
	 */
	public static final String LEADERBOARD_BEST_RECORD = "YOUR_LEADERBOARD_BEST_RECORD_ID";
	
	public static final String ACHIEVEMENT_SEAMAN = "YOUR_ACHIEVEMENT_SEAMAN_ID";
	public static final String ACHIEVEMENT_BOATSWAIN = "YOUR_ACHIEVEMENT_BOATSWAIN_ID";
	public static final String ACHIEVEMENT_SKIPPER = "YOUR_ACHIEVEMENT_SKIPPER_ID";
	public static final String ACHIEVEMENT_LIEUTENANT = "YOUR_ACHIEVEMENT_LIEUTENANT_ID";
	public static final String ACHIEVEMENT_CAPTAIN = "YOUR_ACHIEVEMENT_CAPTAIN_ID";
	public static final String ACHIEVEMENT_ADMIRAL = "YOUR_ACHIEVEMENT_ADMIRAL_ID";
}
