/* Stand-in for Google Play services, written from the calls PluginOnline makes (not from the real
 * library): just enough for PluginOnline to compile and run in one process. */
package com.google.android.gms.games;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;
import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * One local player per client. The clients of one process (one Application) are the players the
 * service knows: rooms pair them (auto-match or invitation) and relay their messages; scores and
 * achievements stay in memory. Callbacks are posted to the main thread, never run inside a call.
 * The screens (player picker, inbox, waiting room, achievements, leaderboards) are plain Intents
 * that the host answers as the real screens would.
 */
public class GamesClient {
	/**
	 * Players exist only as the clients made in this process since the last Application change;
	 * the real service matches players across devices through Google's servers.
	 */
	private static Application app;
	private static final ArrayList<GamesClient> clients = new ArrayList<GamesClient>();
	private static GamesClient waiting;
	private static int roomCount;

	private final Handler main = new Handler(Looper.getMainLooper());
	private final Player player;
	private final LinkedHashSet<String> achievements = new LinkedHashSet<String>();
	private final HashMap<String, Long> scores = new HashMap<String, Long>();
	private OnInvitationReceivedListener invitationListener;
	private Invitation invitation;
	private RoomConfig config;
	private Room room;

	public GamesClient(Activity activity) {
		synchronized (GamesClient.class) {
			if (app != activity.getApplication()) {
				app = activity.getApplication();
				clients.clear();
				waiting = null;
			}
			clients.add(this);
			player = new Player("player" + clients.size(), "Player " + clients.size());
		}
	}

	private static Intent screen(String name) {
		return new Intent(GamesClient.class.getName() + "." + name);
	}

	/** The picker's list: the other players of this process. */
	public Intent getSelectPlayersIntent(int minPlayers, int maxPlayers) {
		ArrayList<String> ids = new ArrayList<String>();
		synchronized (GamesClient.class) {
			for (GamesClient c : clients)
				if (c != this) ids.add(c.player.id);
		}
		return screen("SELECT_PLAYERS").putStringArrayListExtra("players", ids);
	}

	/** The inbox shows the last invitation received. */
	public Intent getInvitationInboxIntent() {
		return screen("INVITATION_INBOX").putExtra("invitation", invitation);
	}

	public synchronized void unlockAchievement(String id) {
		achievements.add(id);
	}

	public synchronized Intent getAchievementsIntent() {
		return screen("ACHIEVEMENTS").putStringArrayListExtra("unlocked", new ArrayList<String>(achievements));
	}

	public void submitScoreImmediate(final OnScoreSubmittedListener listener, String leaderboardId, long score) {
		synchronized (this) {
			Long best = scores.get(leaderboardId);
			// Only the higher score is kept, and only in memory, and the callback always reports
			// status 0 with an empty result; the real client submits the score to the server.
			if (best == null || score > best) scores.put(leaderboardId, score);
		}
		main.post(new Runnable() {
			public void run() {
				listener.onScoreSubmitted(0, new SubmitScoreResult());
			}
		});
	}

	/** The leaderboards screen shows the local player's best score on each board. */
	public synchronized Intent getAllLeaderboardsIntent() {
		Intent intent = screen("LEADERBOARDS");
		// Unlike the real intent, which opens the Play Games leaderboard screen, this one only
		// carries the best scores as long extras keyed by board id.
		for (Map.Entry<String, Long> e : scores.entrySet()) intent.putExtra(e.getKey(), e.getValue().longValue());
		return intent;
	}

	public void loadPlayerCenteredScores(final OnLeaderboardScoresLoadedListener listener, String leaderboardId,
			int timeSpan, int collection, int maxResults, boolean forceReload) {
		final ArrayList<LeaderboardScore> list = new ArrayList<LeaderboardScore>();
		synchronized (this) {
			Long best = scores.get(leaderboardId);
			if (best != null) list.add(new LeaderboardScore(player, best));
		}
		main.post(new Runnable() {
			public void run() {
				listener.onLeaderboardScoresLoaded(0, new LeaderboardBuffer(), new LeaderboardScoreBuffer(list));
			}
		});
	}

	public Player getCurrentPlayer() {
		return player;
	}

	public String getCurrentPlayerId() {
		return player.id;
	}

	public void registerInvitationListener(OnInvitationReceivedListener listener) {
		invitationListener = listener;
	}

	public Intent getRealTimeWaitingRoomIntent(Room room, int minParticipants) {
		// Unlike the real waiting room, this screen does not use the room or minParticipants; it
		// is a bare action Intent.
		return screen("WAITING_ROOM");
	}

	/** Auto-match joins a waiting client's room of the same variant, or waits; invitations go out at once. */
	public void createRoom(RoomConfig config) {
		synchronized (GamesClient.class) {
			this.config = config;
			boolean invite = !config.invitedPlayerIds.isEmpty();
			if (!invite && waiting != null && waiting != this && waiting.config.variant == config.variant) {
				Room host = waiting.room;
				waiting = null;
				enter(host, true);
				return;
			}
			String roomId = "room" + (++roomCount);
			room = new Room(roomId, new ArrayList<Participant>(Collections.singletonList(me(roomId))));
			final Room created = room;
			final RoomUpdateListener listener = config.roomListener;
			main.post(new Runnable() {
				public void run() {
					listener.onRoomCreated(0, created);
				}
			});
			if (!invite) waiting = this;
			for (GamesClient c : clients)
				if (config.invitedPlayerIds.contains(c.player.id)) c.invite(new Invitation(roomId, config.variant, me(roomId)));
		}
	}

	/** Joins the room of the invitation; a room that is gone answers with a non-zero status. */
	public void joinRoom(RoomConfig config) {
		synchronized (GamesClient.class) {
			this.config = config;
			for (GamesClient c : clients)
				if (c.room != null && c.room.getRoomId().equals(config.invitationId)) {
					enter(c.room, false);
					return;
				}
			final RoomUpdateListener listener = config.roomListener;
			main.post(new Runnable() {
				public void run() {
					listener.onJoinedRoom(1, null);
				}
			});
		}
	}

	public void leaveRoom(final RoomUpdateListener listener, final String roomId) {
		synchronized (GamesClient.class) {
			if (waiting == this) waiting = null;
			Room old = room;
			room = null;
			main.post(new Runnable() {
				public void run() {
					listener.onLeftRoom(0, roomId);
				}
			});
			if (old == null) return;
			ArrayList<Participant> list = new ArrayList<Participant>();
			for (Participant p : old.getParticipants())
				if (!p.getParticipantId().equals(old.getParticipantId(player.id))) list.add(p);
			final Room left = new Room(old.getRoomId(), list);
			for (final GamesClient c : members(old.getRoomId())) {
				c.room = left;
				final RoomConfig peer = c.config;
				main.post(new Runnable() {
					public void run() {
						peer.statusListener.onPeerLeft(left, Collections.singletonList(left.getParticipantId(player.id)));
					}
				});
			}
		}
	}

	public void sendReliableRealTimeMessage(Object callback, byte[] messageData, String roomId, String recipientParticipantId) {
		final byte[] data = messageData.clone();
		synchronized (GamesClient.class) {
			for (GamesClient c : members(roomId))
				if (c.room.getParticipantId(c.player.id).equals(recipientParticipantId)) {
					final RoomConfig peer = c.config;
					main.post(new Runnable() {
						public void run() {
							peer.messageListener.onRealTimeMessageReceived(new RealTimeMessage(data));
						}
					});
				}
		}
	}

	private Participant me(String roomId) {
		return new Participant(roomId + ":" + player.id, player.name);
	}

	private static ArrayList<GamesClient> members(String roomId) {
		ArrayList<GamesClient> list = new ArrayList<GamesClient>();
		for (GamesClient c : clients)
			if (c.room != null && c.room.getRoomId().equals(roomId)) list.add(c);
		return list;
	}

	private void invite(final Invitation inv) {
		invitation = inv;
		final OnInvitationReceivedListener listener = invitationListener;
		if (listener != null) main.post(new Runnable() {
			public void run() {
				listener.onInvitationReceived(inv);
			}
		});
	}

	/** Adds this client to the room, then connects every member. */
	private void enter(Room old, boolean created) {
		ArrayList<Participant> list = new ArrayList<Participant>(old.getParticipants());
		list.add(me(old.getRoomId()));
		final Room full = new Room(old.getRoomId(), list);
		final RoomConfig mine = config;
		if (created) main.post(new Runnable() {
			public void run() {
				mine.roomListener.onRoomCreated(0, full);
			}
		});
		else main.post(new Runnable() {
			public void run() {
				mine.roomListener.onJoinedRoom(0, full);
			}
		});
		room = full;
		for (GamesClient c : members(full.getRoomId())) {
			c.room = full;
			final RoomConfig member = c.config;
			main.post(new Runnable() {
				public void run() {
					member.statusListener.onConnectedToRoom(full);
					member.roomListener.onRoomConnected(0, full);
				}
			});
		}
	}
}
