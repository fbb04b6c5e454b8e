/* Stand-in for Google Play services, written from the calls PluginOnline makes (not from the real
 * library): just enough for PluginOnline to compile and run in one process. */
package com.google.android.gms.games;

public class Player {
	final String id;
	final String name;

	Player(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getPlayerId() {
		return id;
	}
}
