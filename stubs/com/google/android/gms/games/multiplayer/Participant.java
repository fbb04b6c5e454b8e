/* Stand-in for Google Play services, written from the calls PluginOnline makes (not from the real
 * library): just enough for PluginOnline to compile and run in one process. */
package com.google.android.gms.games.multiplayer;

public class Participant {
	// The stand-in's rooms hold joined participants only.
	public static final int STATUS_JOINED = 2;

	private final String participantId;
	private final String displayName;

	public Participant(String participantId, String displayName) {
		this.participantId = participantId;
		this.displayName = displayName;
	}

	public String getParticipantId() {
		return participantId;
	}

	public int getStatus() {
		return STATUS_JOINED;
	}

	public String getDisplayName() {
		return displayName;
	}
}
