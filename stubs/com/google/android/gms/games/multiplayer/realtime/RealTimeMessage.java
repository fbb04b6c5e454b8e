/* Stand-in for Google Play services, written from the calls PluginOnline makes (not from the real
 * library): just enough for PluginOnline to compile and run in one process. */
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMessage {
	private final byte[] data;

	public RealTimeMessage(byte[] data) {
		this.data = data;
	}

	public byte[] getMessageData() {
		return data;
	}
}
