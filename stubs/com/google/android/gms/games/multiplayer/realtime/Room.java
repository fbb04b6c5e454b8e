/* Stand-in for Google Play services, written from the calls PluginOnline makes (not from the real
 * library): just enough for PluginOnline to compile and run in one process. */
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

/** A snapshot: the stand-in makes a new Room whenever someone joins or leaves. */
public class Room {
	private final String roomId;
	private final ArrayList<Participant> participants;

	public Room(String roomId, ArrayList<Participant> participants) {
		this.roomId = roomId;
		this.participants = participants;
	}

	public String getRoomId() {
		return roomId;
	}

	public ArrayList<Participant> getParticipants() {
		return participants;
	}

	// The stand-in's participant id is the player id with the room id in front.
	public String getParticipantId(String playerId) {
		// Gives an id even for a player who is not in the room, where the library gives null.
		return roomId + ":" + playerId;
	}
}
