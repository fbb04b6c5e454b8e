/*
 * Integer codes that tag each event passed to IPluginOnline.sendPluginMessage; the values 1 to 12
 * are distinct, so the receiver can switch on them.
 */
package com.google.example.games.basegameutils;

public final class GoogleData {
	public final static int RC_SIGNED    = 1;
	public final static int RC_START     = 2;
	public final static int RC_GAME      = 3;
	public final static int RC_LEAVE     = 4;
	public final static int RC_NAME      = 5;
	public final static int RC_INVITATION= 6;
	public final static int RC_VARIANT   = 7;
	/**
	 * Sent when a room is left, when there was no room to leave, and when a player selection or
	 * invitation inbox is cancelled.
	 */
	public final static int RC_LEFT_ROOM = 8;
	public final static int RC_GET_SCORE = 9;
	public final static int RC_SUBMITTED_SCORE = 10;
	public final static int RC_PEER_LEFT = 11;
	public final static int RC_ON_STOP   = 12;
}
