/* Stand-in for Google Play services, written from the calls PluginOnline makes (not from the real
 * library): just enough for PluginOnline to compile and run in one process. */
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

public class LeaderboardScore {
	private final Player holder;
	private final long rawScore;

	public LeaderboardScore(Player holder, long rawScore) {
		this.holder = holder;
		this.rawScore = rawScore;
	}

	public Player getScoreHolder() {
		return holder;
	}

	public long getRawScore() {
		return rawScore;
	}
}
