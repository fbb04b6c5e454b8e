/* Stand-in for Google Play services, written from the calls PluginOnline makes (not from the real
 * library): just enough for PluginOnline to compile and run in one process. */
package com.google.android.gms.games.leaderboard;

import java.util.Iterator;
import java.util.List;

public class LeaderboardScoreBuffer implements Iterable<LeaderboardScore> {
	private final List<LeaderboardScore> scores;

	public LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
		this.scores = scores;
	}

	@Override
	public Iterator<LeaderboardScore> iterator() {
		return scores.iterator();
	}
}
