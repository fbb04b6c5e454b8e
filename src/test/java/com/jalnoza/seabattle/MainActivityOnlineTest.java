package com.jalnoza.seabattle;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.example.games.basegameutils.PluginOnline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.jalnoza.seabattle.MainActivityHelper.field;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The game's player meets a second client of the same process, driven by the test. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityOnlineTest {

	/**
	 * Every message the peer's plug-in receives, in order, as "code:text".
	 */
	private final List<String> peerGot = new ArrayList<String>();
	private Activity peerActivity;

	/** Start menu, Play, Sign in. */
	private static void signIn(MainActivityHelper h) {
		h.waitFor(StartMenuScene.class);
		h.tap(340, 120);
		h.waitFor(MenuScene.class);
		h.tap(740, 530);
		// Data.isSigned is static; signing in completes on a later callback, so frames pass until
		// it is set.
		h.until(() -> Data.isSigned);
	}

	/** Signed in, then Online, Classic: the lobby. */
	private static void toLobby(MainActivityHelper h) {
		signIn(h);
		h.tap(340, 135);
		h.waitFor(ModeScene.class);
		h.tap(340, 120);
		h.waitFor(Online_Mode_Scene.class);
	}

	/** The other player: its messages are recorded as "code:text". */
	private PluginOnline peer() {
		peerActivity = Robolectric.buildActivity(Activity.class).setup().get();
		PluginOnline peer = new PluginOnline(peerActivity, 1, 1, (code, msg) -> peerGot.add(code + ":" + msg));
		peer.signIn();
		return peer;
	}

	@Test
	public void signsInAndShowsTheUnlockedAchievements() {
		MainActivityHelper h = new MainActivityHelper();
		signIn(h);
		// Unlocked through the game's resolver; the achievements screen (request 10003) then lists
		// it in its "unlocked" extra.
		h.game.googleResolver.unlockAchievement("CgkIrpmT180LEAIQAw");
		h.tap(950, 540);
		Intent shown = h.answer(10003, Activity.RESULT_CANCELED, null);
		assertEquals(Collections.singletonList("CgkIrpmT180LEAIQAw"), shown.getStringArrayListExtra("unlocked"));
	}

	@Test
	public void quickGamePairsThePlayersUntilTheOpponentLeaves() {
		MainActivityHelper h = new MainActivityHelper();
		toLobby(h);
		PluginOnline peer = peer();
		peer.quickGame();
		h.tap(376, 300);
		// One more frame before answering, so the request started by the tap is the next one
		// recorded.
		h.frame();
		h.answer(10002, Activity.RESULT_OK, null);
		// index 0 opens the first player's arrangement; the peer (signed in: 1) gets index 1 and this player's name
		h.waitFor(ArrOfSh_P1_Scene.class);
		// Order and contents both count: code 1 with empty text, then 2 with "1", then 5 with the
		// nickname.
		assertEquals(Arrays.asList("1:", "2:1", "5:" + Data.NICKNAME), peerGot);

		// the opponent leaves: a quick game ends with this player's win, scored on the leaderboard
		peer.leaveGame();
		h.waitFor(FinalScene_P1.class);
		h.frame();
		h.game.googleResolver.showLeaderboards();
		// One win scores 1; the leaderboard's intent carries it under "YOUR_LEADERBOARD_ID".
		assertEquals(1, h.answer(10004, Activity.RESULT_CANCELED, null).getLongExtra("YOUR_LEADERBOARD_ID", 0));
	}

	@Test
	public void invitationBannerJoinsTheInvitersRoom() {
		MainActivityHelper h = new MainActivityHelper();
		toLobby(h);
		PluginOnline peer = peer();
		peer.invitePlayers();
		// The peer's own invitation picker is answered by hand with the intent it started.
		Intent picker = shadowOf(peerActivity).getNextStartedActivityForResult().intent;
		peer.onPluginActivityResult(10000, Activity.RESULT_OK, picker);
		// The banner's label shows the inviter's name once the invitation arrives.
		h.until(() -> "Player 2".equals(((Label) field(field(h.game, "mLabelInvitation"), "textI_1")).getText().toString()));

		h.tap(680, 40);
		h.frame();
		h.answer(10002, Activity.RESULT_OK, null);
		h.waitFor(ArrOfSh_P1_Scene.class);
		// a message in the room: the inviter's "left" takes this player back to the lobby
		peer.sendMessage("G5");
		h.waitFor(Online_Mode_Scene.class);
	}
}
