/*
 * Callback through which the game receives each coded event and its string payload.
 */
package com.google.example.games.basegameutils;

public interface IPluginOnline {
	
	public void sendPluginMessage(int msgCode,String msg);
	
}
