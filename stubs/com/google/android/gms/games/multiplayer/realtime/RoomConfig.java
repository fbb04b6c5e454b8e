/* Stand-in for Google Play services, written from the calls PluginOnline makes (not from the real
 * library): just enough for PluginOnline to compile and run in one process. */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Holds the listeners, invitation id, auto-match criteria, variant and invited ids gathered by a
 * Builder as public fields, where the library's class exposes them through getters.
 */
public class RoomConfig {
	public final RoomUpdateListener roomListener;
	public final RealTimeMessageReceivedListener messageListener;
	public final RoomStatusUpdateListener statusListener;
	public final String invitationId;
	public final Bundle autoMatchCriteria;
	public final int variant;
	public final ArrayList<String> invitedPlayerIds;

	private RoomConfig(Builder b) {
		roomListener = b.roomListener;
		messageListener = b.messageListener;
		statusListener = b.statusListener;
		invitationId = b.invitationId;
		autoMatchCriteria = b.autoMatchCriteria;
		variant = b.variant;
		invitedPlayerIds = b.invitedPlayerIds;
	}

	public static Builder builder(RoomUpdateListener listener) {
		return new Builder(listener);
	}

	/**
	 * The exclusive bit mask is ignored here, while the library also stores it in the returned
	 * bundle.
	 */
	public static Bundle createAutoMatchCriteria(int minPlayers, int maxPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt("min_automatch_players", minPlayers);
		criteria.putInt("max_automatch_players", maxPlayers);
		return criteria;
	}

	public static class Builder {
		private final RoomUpdateListener roomListener;
		private RealTimeMessageReceivedListener messageListener;
		private RoomStatusUpdateListener statusListener;
		private String invitationId;
		private Bundle autoMatchCriteria;
		private int variant;
		private ArrayList<String> invitedPlayerIds = new ArrayList<String>();

		private Builder(RoomUpdateListener listener) {
			roomListener = listener;
		}

		public Builder setInvitationIdToAccept(String id) {
			invitationId = id;
			return this;
		}

		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
			messageListener = listener;
			return this;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
			statusListener = listener;
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle criteria) {
			autoMatchCriteria = criteria;
			return this;
		}

		public Builder setVariant(int variant) {
			this.variant = variant;
			return this;
		}

		public Builder addPlayersToInvite(ArrayList<String> playerIds) {
			invitedPlayerIds.addAll(playerIds);
			return this;
		}

		public RoomConfig build() {
			return new RoomConfig(this);
		}
	}
}
