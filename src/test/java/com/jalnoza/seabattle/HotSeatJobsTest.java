package com.jalnoza.seabattle;

import static com.jalnoza.seabattle.GameHarness.get;
import static com.jalnoza.seabattle.GameHarness.water;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;

import org.junit.After;
import org.junit.Test;

import java.util.List;

/** Two players on one device: arranging and shopping in turn, the battle, the final scene, the next round. */
public class HotSeatJobsTest {

	private GameHarness h;

	@After
	public void tearDown() {
		if (h != null) h.dispose();
	}

	/** Start menu, Play, 2 players, then Classic or Advanced: player 1 arranges. */
	private void toPlayer1(boolean classic) {
		h = new GameHarness();
		h.toStartMenu();
		h.press("buttonPlay");
		h.waitFor(MenuScene.class);
		h.press("buttonP1vsP2");
		h.waitFor(ModeScene.class);
		h.press(classic ? "buttonClassic" : "buttonAdvanced");
		h.waitFor(ArrOfSh_P1_Scene.class);
	}

	private boolean offered(int id) {
		for (ArsenalObjects o : (List<ArsenalObjects>) get(h.scene(), "Ars_obj_List"))
			if (o.getID() == id) return true;
		return false;
	}

	@Test
	public void eachPlayerArrangesAndShopsWithTheSwitchesOfPlayerOne() {
		toPlayer1(false);
		Data_P1vsP2 d = h.game.getData_P1vsP2();
		h.press("buttonAuto");
		h.press("buttonNext");
		h.waitFor(Buy_Player_1_Scene.class);
		assertEquals(100, d.score_p1);

		h.press("buttonSettings");
		h.waitFor(SettingsP1vsP2_Scene.class);
		h.press("bomberButton");
		assertFalse(d.bomber_on);
		h.press("buttonBack");
		h.waitFor(Buy_Player_1_Scene.class);
		assertFalse("the bomber is off for both", offered(0));
		h.buy(2, 250, 250); // radar
		assertEquals(1, d.numberRadar_1);
		assertEquals(85, d.score_p1);

		h.press("buttonPlay");
		h.waitFor(ArrOfSh_P2_Scene.class);
		assertEquals(10, d.shipListPlayer1.size());
		h.press("buttonAuto");
		h.press("buttonNext");
		h.waitFor(Buy_Player_2_Scene.class);
		assertEquals(100, d.score_p2);

		h.press("buttonSettings");
		h.waitFor(SettingsP1vsP2_Scene.class);
		h.press("bomberButton");
		assertFalse("only player 1 sets the switches", d.bomber_on);
		h.press("buttonBack");
		h.waitFor(Buy_Player_2_Scene.class);
		assertFalse(offered(0));
		h.buy(5, 250, 250); // 100 coins do not buy the atomic bomb
		assertEquals(0, d.numberA_Bomb_2);
		assertEquals(100, d.score_p2);
		h.tap(700, 560); // closes the "not enough" popup
		h.buy(2, 250, 250);
		assertEquals(1, d.numberRadar_2);
		assertEquals(85, d.score_p2);

		h.press("buttonPlay");
		h.waitFor(Game_Player1vsPlayer2_Scene.class);
		assertEquals(10, d.shipListPlayer2.size());
	}

	@Test
	public void secondPlayerWinsThenStartsTheNextRound() {
		toPlayer1(false);
		Data_P1vsP2 d = h.game.getData_P1vsP2();
		Game_Player1vsPlayer2_Scene battle = autoArrangeToBattle();
		assertTrue("player 1 starts the first round", Game_Player1vsPlayer2_Scene.shoot_right);

		// player 1 misses on the right field; player 2 then sinks every ship on the left
		h.tap(water(d.shipListPlayer2, 559) + 21, 29 + 21);
		for (Rectangle ship : d.shipListPlayer1)
			for (float x = ship.x; x < ship.x + ship.width; x += 43)
				for (float y = ship.y; y < ship.y + ship.height; y += 43) {
					h.until(() -> Game_Player1vsPlayer2_Scene.shoot_left, 10, "player 2's turn");
					h.tap(x + 21, y + 21);
				}
		P1vsP2FinalScene fin = h.waitFor(P1vsP2FinalScene.class);
		assertEquals(1, d.battlesP1vsP2);
		assertEquals(0, d.winnerP1);
		assertEquals(1, d.winnerP2);
		assertEquals("the loser gets 50", 150, d.score_p1);
		assertEquals("the winner 80", 180, d.score_p2);

		h.tap(512, 300);
		assertTrue("asked for a rating first", (Boolean) get(fin, "isPopupRate"));
		h.seconds(0.5f);
		h.tap(h.res().textureCancelBtn[0], 280, 215);
		h.waitFor(ArrOfSh_P1_Scene.class);

		assertTrue(autoArrangeToBattle() != battle);
		assertTrue("the last winner starts", Game_Player1vsPlayer2_Scene.shoot_left);
		assertFalse(Game_Player1vsPlayer2_Scene.shoot_right);
	}

	/** Both players place their fleets with Auto and buy nothing. */
	private Game_Player1vsPlayer2_Scene autoArrangeToBattle() {
		h.press("buttonAuto");
		h.press("buttonNext");
		h.waitFor(Buy_Player_1_Scene.class);
		h.press("buttonPlay");
		h.waitFor(ArrOfSh_P2_Scene.class);
		h.press("buttonAuto");
		h.press("buttonNext");
		h.waitFor(Buy_Player_2_Scene.class);
		h.press("buttonPlay");
		return h.waitFor(Game_Player1vsPlayer2_Scene.class);
	}
}
