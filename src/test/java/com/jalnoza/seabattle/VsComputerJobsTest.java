/*
 * Single-device tests of a game against the computer, driven by GameHarness taps and drags from
 * the start menu through arrangement, shop, battle and results. Battle state is read by
 * reflection. Pairs of x and y lists hold the miss and hit marks on each field, stored at cell
 * corners on a 43-pixel grid; the computer's field starts at x 559 and the player's at 43.
 * GameScene's static flags tell whose turn it is. waitMyTurn steps frames until the player may
 * fire, and miss and bonus make the player's moves. A test's harness is reused across menus and
 * disposed after it.
 */
package com.jalnoza.seabattle;

import static com.jalnoza.seabattle.GameHarness.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;

import org.junit.After;
import org.junit.Test;

import java.util.List;

/** Against the computer: arrange, shop, battle with every weapon, the computer's play, pause, results, rating. */
public class VsComputerJobsTest {

	/**
	 * One pixel wider than the 430-pixel grid at (43, 29) on each side, so contains() accepts
	 * ships lying on the edge.
	 */
	private static final Rectangle PLAYER_FIELD = new Rectangle(42, 28, 433, 433);
	private GameHarness h;

	@After
	public void tearDown() {
		if (h != null) h.dispose();
	}

	/** Start menu, Play, vs Android, then Classic or Advanced. */
	private Arrangement_of_ships_Scene toArrangement(boolean classic) {
		// A harness made earlier keeps the data a test preset, such as score or AI, because
		// navigation reuses it.
		h = h == null ? new GameHarness() : h;
		h.toStartMenu();
		h.press("buttonPlay");
		h.waitFor(MenuScene.class);
		h.press("buttonAndroid");
		h.waitFor(ModeScene.class);
		h.press(classic ? "buttonClassic" : "buttonAdvanced");
		return h.waitFor(Arrangement_of_ships_Scene.class);
	}

	private static float cx(Rectangle r) {
		return r.x + r.width / 2;
	}

	private static float cy(Rectangle r) {
		return r.y + r.height / 2;
	}

	@Test
	public void fleetIsDraggedTurnedAndPlacedAutomatically() {
		Arrangement_of_ships_Scene arr = toArrangement(false);
		List<Rectangle> ships = arr.shipListPlayer;

		// the four-decker, held by its middle, dropped so that its first deck lies on cell (86, 29)
		h.dragTo(cx(ships.get(0)), cy(ships.get(0)), 151, 52);
		// The drop snaps the four-decker into the grid, with its first deck on the cell at (86,
		// 29).
		assertEquals(new Rectangle(86, 29, 172, 43), ships.get(0));

		// a three-decker dropped against it is refused and goes back to its place
		Rectangle three = new Rectangle(ships.get(1));
		h.dragTo(cx(three), cy(three), 86 + 64, 72 + 21);
		assertEquals(three, ships.get(1));

		// Turn acts on the last ship moved: the four-decker now stands upright
		h.dragTo(cx(ships.get(0)), cy(ships.get(0)), 151, 52);
		h.press("buttonTurn");
		// The delta 0 demands an exact size: one deck wide, four decks tall.
		assertEquals(43, ships.get(0).width, 0);
		assertEquals(172, ships.get(0).height, 0);

		h.press("buttonNext");
		h.seconds(1.5f);
		assertTrue("Next needs all ten ships", h.scene() == arr);

		h.press("buttonAuto");
		ships = arr.shipListPlayer;
		assertEquals(10, ships.size());
		for (int i = 0; i < ships.size(); i++) {
			assertTrue("ship " + i + " on the field", PLAYER_FIELD.contains(ships.get(i)));
			for (int j = i + 1; j < ships.size(); j++) {
				// The zone is ship i grown by one cell on every side. The other ship is shrunk by
				// one pixel, so sharing an edge with the zone does not count. Any contact,
				// diagonal included, fails the assert.
				Rectangle zone = new Rectangle(ships.get(i).x - 43, ships.get(i).y - 43, ships.get(i).width + 86, ships.get(i).height + 86);
				Rectangle other = new Rectangle(ships.get(j).x + 1, ships.get(j).y + 1, ships.get(j).width - 2, ships.get(j).height - 2);
				assertFalse("ships " + i + " and " + j + " touch", zone.overlaps(other));
			}
		}
		h.press("buttonNext");
		h.waitFor(BuyScene.class);
		assertEquals(10, h.data().shipListPlayer.size());
	}

	@Test
	public void shopSellsWhatTheCoinsAllowAndItsSwitchesHideBonuses() {
		toArrangement(false);
		h.press("buttonAuto");
		h.press("buttonNext");
		BuyScene shop = h.waitFor(BuyScene.class);
		Data d = h.data();
		// The start coins, before any purchase.
		assertEquals(100, d.score);

		h.dragTo(cx((Rectangle) get(shop, "BomberRect")), cy((Rectangle) get(shop, "BomberRect")), 250, 250);
		h.dragTo(cx((Rectangle) get(shop, "RadarRect")), cy((Rectangle) get(shop, "RadarRect")), 250, 250);
		Rectangle plane = ((List<Rectangle>) get(shop, "PlanesList")).get(0);
		float pw = h.res().texturePlayBuy[0].originalWidth, ph = h.res().texturePlayBuy[0].originalHeight;
		h.dragTo(cx(plane), cy(plane), 100 + pw / 2, 245 - 64 + ph / 2); // flight row 244
		Rectangle airDef = ((List<Rectangle>) get(shop, "AirDefenseList")).get(0);
		h.dragTo(cx(airDef), cy(airDef), 100 + 64, 160); // defence row 158
		Rectangle mine = (Rectangle) get(shop, "MineRect");
		Rectangle water = freeCell(d.shipListPlayer);
		h.dragTo(cx(mine), cy(mine), water.x + 5 + mine.width, water.y + 5 + mine.height / 2);

		assertEquals(1, d.numberBomber);
		assertEquals(1, d.numberRadar);
		assertEquals(1, d.yFlightPathList.size());
		assertEquals(244, d.yFlightPathList.get(0), 0);
		assertEquals(1, d.yLineOfDefenseList.size());
		assertEquals(1, d.minesListPlayer.size());
		// Bomber 10, radar 15, plane 10, air defence 8, mine 2: 100 - 45 = 55.
		assertEquals(100 - 10 - 15 - 10 - 8 - 2, d.score);

		// 55 coins do not buy the atomic bomb at 110: a popup says so and nothing is charged
		Rectangle bomb = (Rectangle) get(shop, "A_BombRect");
		h.dragTo(cx(bomb), cy(bomb), 250, 250);
		assertTrue("not enough coins", (Boolean) get(shop, "isPopup"));
		assertEquals(0, d.numberA_Bomb);
		assertEquals(55, d.score);
		// Closes the popup.
		h.tap(700, 560);

		h.press("buttonSettings");
		h.waitFor(SettingsBuyScene.class);
		assertEquals("purchases are refunded on the way", 100, d.score);
		h.press("bomberButton");
		assertFalse(d.bomber_on);
		h.press("buttonBack");
		shop = h.waitFor(BuyScene.class);
		// The shop no longer creates the bomber's rectangle at all.
		assertNull("a switched-off bonus is not offered", get(shop, "BomberRect"));
		assertEquals(0, d.numberBomber);
		h.press("buttonReset");
		assertNull("nor after Reset", get(shop, "BomberRect"));
	}

	@Test
	public void battleUsesEveryWeapon() {
		// Created before toArrangement, which reuses it, so the preset coins survive.
		h = new GameHarness();
		h.data().score = 200; // enough for the atomic bomb
		h.data().scorePC = 0; // the computer buys nothing, so no air defence spoils the strikes
		toArrangement(false);
		h.press("buttonAuto");
		h.press("buttonNext");
		BuyScene shop = h.waitFor(BuyScene.class);
		Data d = h.data();
		h.dragTo(cx((Rectangle) get(shop, "BomberRect")), cy((Rectangle) get(shop, "BomberRect")), 250, 250);
		h.dragTo(cx((Rectangle) get(shop, "RadarRect")), cy((Rectangle) get(shop, "RadarRect")), 250, 250);
		h.dragTo(cx((Rectangle) get(shop, "A_BombRect")), cy((Rectangle) get(shop, "A_BombRect")), 250, 250);
		Rectangle plane = ((List<Rectangle>) get(shop, "PlanesList")).get(0);
		float pw = h.res().texturePlayBuy[0].originalWidth, ph = h.res().texturePlayBuy[0].originalHeight;
		h.dragTo(cx(plane), cy(plane), 100 + pw / 2, 245 - 64 + ph / 2);
		Rectangle airDef = ((List<Rectangle>) get(shop, "AirDefenseList")).get(0);
		h.dragTo(cx(airDef), cy(airDef), 100 + 64, 160);
		// Five mine cells with no ship around them. Each mirror is the enemy cell in the same
		// column and row, x + 516, e.g. 43 becomes 559.
		List<Rectangle> mines = openWater(d.shipListPlayer, 5);
		List<Rectangle> mirrors = new java.util.ArrayList<Rectangle>();
		for (Rectangle m : mines) {
			Rectangle mine = (Rectangle) get(shop, "MineRect");
			h.dragTo(cx(mine), cy(mine), m.x + 5 + mine.width, m.y + 5 + mine.height / 2);
			mirrors.add(new Rectangle(m.x + 516, m.y, 43, 43));
		}
		assertEquals(5, d.minesListPlayer.size());
		// 200 - 10 - 15 - 110 - 10 - 8 - 10 = 37.
		assertEquals(200 - 10 - 15 - 110 - 10 - 8 - 5 * 2, d.score);
		h.press("buttonPlay");
		GameScene g = h.waitFor(GameScene.class);
		List<Rectangle> pc = pcShips();

		// shot: a hit keeps the turn
		Rectangle four = pc.get(0);
		h.tap(four.x + 21, four.y + 21);
		h.until(() -> hitAt(four.x, four.y), 3, "a hit");
		waitMyTurn(g);

		// air defence: only a notice
		bonus(167);
		assertTrue("air defence notice", (Boolean) get(GameScene.class, "isPopup"));
		h.tap(700, 300);
		assertFalse("a tap closes it", (Boolean) get(GameScene.class, "isPopup"));

		// bomber: the 3x3 square dragged onto another ship; its bombs fall inside it
		Rectangle target = pc.get(1);
		int marks = enemyMarks();
		bonus(562);
		// The square is grabbed at (623, 394) and dropped on the centre of the second ship's first
		// cell.
		h.dragTo(623, 394, target.x + 21, target.y + 21);
		Rectangle square = new Rectangle(target.x, target.y, 43, 43);
		for (Rectangle bomb : (List<Rectangle>) get(GameScene.class, "ShotList")) square.merge(bomb);
		// The target cell merged with every bomb cell spans at most 129 pixels, three cells, each
		// way.
		assertTrue("the bombs fall in a 3x3 square round the target", square.width <= 129 && square.height <= 129);
		assertEquals(0, d.numberBomber);
		h.until(() -> enemyMarks() > marks, 15, "bombs fell");
		waitMyTurn(g);

		// radar: shows the ship cells of its square, then the turn passes
		Rectangle spied = pc.get(2);
		// The computer's marks on the player's field. New ones show that the turn went over after
		// the scan.
		int computerShots = ownMarks(g);
		bonus(362);
		h.dragTo(623, 394, spied.x + 21, spied.y + 21);
		List<Rectangle> seen = (List<Rectangle>) get(GameScene.class, "RadarList");
		assertFalse("radar shows ship cells", seen.isEmpty());
		for (Rectangle c : seen) assertTrue("radar shows only ship cells", pcShipAt(c.x, c.y));
		assertEquals(0, d.numberRadar);
		h.until(() -> ownMarks(g) > computerShots, 10, "the computer's turn after the radar");
		waitMyTurn(g);

		// torpedo plane: flies row 244; its torpedo marks that row from the left up to the first ship
		bonus(462);
		assertTrue("the plane flies", (Boolean) get(GameScene.class, "_planeGo"));
		h.until(() -> d.yFlightPathList.isEmpty(), 15, "the plane crosses the field");
		int rowMarks = 0;
		// 244 is 29 + 43 * 5, row 5; the loop checks all ten columns from 559.
		for (float x = 559; x < 989; x += 43) if (shotAt(x, 244)) rowMarks++;
		assertTrue("the torpedo struck row 244", rowMarks > 0);
		waitMyTurn(g);

		// atomic bomb: a first aim released off the field is called off, and the next starts at
		// the marker again; every cell in the 5x5 square is shot, every ship cell in it hit
		bonus(267);
		// Released at x 1010, past the field's right end at 989, so the bomb is not spent.
		h.dragTo(666, 351, 1010, 72);
		assertEquals(1, d.numberA_Bomb);
		bonus(267);
		// Dropped on cell (5, 5). The 5x5 square is columns and rows 3-7, which the loop below
		// checks.
		h.dragTo(666, 351, 559 + 43 * 5 + 21, 29 + 43 * 5 + 21);
		assertEquals(0, d.numberA_Bomb);
		h.until(() -> {
			for (float x = 559 + 43 * 3; x < 559 + 43 * 8; x += 43)
				for (float y = 29 + 43 * 3; y < 29 + 43 * 8; y += 43)
					if (!shotAt(x, y) || pcShipAt(x, y) && !hitAt(x, y)) return false;
			return true;
		}, 20, "every cell in the 5x5 square shot");
		waitMyTurn(g); // the strike is over, so Atomic_bomber.active (static) is clear for later games

		// mines: miss until the computer strikes one; the mirrored enemy cell is then shot for the player
		for (int turns = 0; d.minesListPlayer.size() == 5; turns++) {
			assertTrue("the computer never struck a mine", turns < 80 && h.scene() == g);
			waitMyTurn(g);
			if (d.minesListPlayer.size() < 5) break;
			assertTrue("water left to miss", miss(mirrors));
		}
		h.seconds(2);
		int struck = 0;
		for (Rectangle m : mirrors) if (shotAt(m.x, m.y)) struck++;
		assertTrue("a mirrored cell was shot", struck > 0);
		assertTrue("the mine is heard", h.playCount("MineExplosion.mp3") > 0);
	}

	@Test
	public void computerPlaysAndWinsAtEachDifficulty() {
		h = new GameHarness();
		toArrangement(false);
		// Indexed by AI level 1-3; entry 0 is unused.
		int[] playerGets = {0, 40, 50, 60}, computerGets = {0, 70, 80, 100};
		// The player's coins add up across rounds: 140, 190, 250. The computer's are reset to 0
		// each round, so they equal computerGets.
		for (int ai = 1, score = 100; ai <= 3; ai++) {
			h.data().AI = ai;
			h.data().scorePC = 0; // the computer buys no weapons: its turns are plain shots
			h.press("buttonAuto");
			h.press("buttonNext");
			h.waitFor(BuyScene.class);
			h.press("buttonPlay");
			GameScene g = h.waitFor(GameScene.class);
			List<Rectangle> mine = h.data().shipListPlayer;
			List<Float> hitX = list(g, "xTexturesRanenPlayer"), hitY = list(g, "yTexturesRanenPlayer");
			List<Float> missX = list(g, "xTexturesMimoPlayer"), missY = list(g, "yTexturesMimoPlayer");
			int hits = 0, misses = 0;
			Rectangle wounded = null;
			boolean missedWounded = false; // a miss while a ship is hit but afloat (a sinking marks its zone as misses first)
			// The player misses whenever it may fire; otherwise one frame passes. 36000 frames is
			// 10 minutes at 60 frames a second.
			for (int frame = 0; !(h.scene() instanceof GameOverScene); frame++) {
				assertTrue("AI " + ai + ": the computer wins within 10 minutes", frame < 36000);
				if (h.scene() == g && GameScene.nextShot && GameScene.bHit && (Boolean) get(g, "i_shoot")) {
					// The computer missed while a ship it had hit was still afloat. AI 3 must
					// never do that; lower levels must have shot next to a hit of that ship.
					if (missedWounded) {
						assertTrue("AI 3 finishes a ship it has hit", ai != 3);
						float mx = missX.get(missX.size() - 1), my = missY.get(missY.size() - 1);
						assertTrue("AI " + ai + " shoots next to the hit", nextToHit(wounded, mx, my, hitX, hitY));
					}
					missedWounded = false;
					assertTrue("water left to miss", miss(java.util.Collections.<Rectangle>emptyList()));
				} else
					h.step(1);
				// The newest hit names the ship. It is wounded until all its decks are hit.
				if (hitX.size() > hits) { // the computer hit one of the player's ships
					Rectangle ship = shipAt(mine, hitX.get(hitX.size() - 1), hitY.get(hitY.size() - 1));
					wounded = sunk(ship, hitX, hitY) ? null : ship;
					missedWounded = false;
				} else if (missX.size() > misses && wounded != null)
					missedWounded = true;
				hits = hitX.size();
				misses = missX.size();
			}
			// FLEET sizes add up to 4 + 3 + 3 + 2 + 2 + 2 + 1 + 1 + 1 + 1 = 20 decks.
			assertEquals(20, hits);
			GameOverScene over = h.waitFor(GameOverScene.class);
			assertEquals(ai, h.data().battles);
			assertEquals(ai, h.data().winPC);
			assertEquals(0, h.data().i_win);
			score += playerGets[ai];
			assertEquals("the loser's coins", score, h.data().score);
			assertEquals("the computer's coins", computerGets[ai], h.data().scorePC);
			assertEquals(playerGets[ai], get(over, "score"));
			// The tap leaves the results and starts the next round at the arrangement.
			h.tap(512, 300);
			h.waitFor(Arrangement_of_ships_Scene.class);
		}
	}

	private static Rectangle shipAt(List<Rectangle> ships, float x, float y) {
		// The point is moved 10 pixels into the cell, so a ship merely touching it at an edge does
		// not match. Throws when no ship covers it.
		for (Rectangle s : ships) if (s.contains(x + 10, y + 10)) return s;
		throw new AssertionError("no ship at " + x + "," + y);
	}

	/** Whether (x, y) borders, side by side, a hit cell of the ship. */
	private static boolean nextToHit(Rectangle ship, float x, float y, List<Float> hitX, List<Float> hitY) {
		for (int i = 0; i < hitX.size(); i++)
			if (ship.contains(hitX.get(i) + 10, hitY.get(i) + 10) && Math.abs(hitX.get(i) - x) + Math.abs(hitY.get(i) - y) == 43)
				return true;
		return false;
	}

	private static boolean sunk(Rectangle ship, List<Float> hitX, List<Float> hitY) {
		int n = 0;
		for (int i = 0; i < hitX.size(); i++) if (ship.contains(hitX.get(i) + 10, hitY.get(i) + 10)) n++;
		// Sunk when the hits inside it equal its length in cells, e.g. 172 / 43 = 4.
		return n == Math.round(Math.max(ship.width, ship.height) / 43);
	}

	@Test
	public void backPausesTheBattleAndYesLeavesForTheMenu() {
		toArrangement(true);
		h.press("buttonAuto");
		h.press("buttonNext");
		// In Classic, Next leads straight to the battle, with no shop.
		GameScene g = h.waitFor(GameScene.class);
		// a ship whose first cell is not under the pause popup's No button, which a tap there would press
		Rectangle ship = pcShips().stream().filter(s -> !new Rectangle(520, 220, 220, 80).contains(s.x + 21, s.y + 21)).findFirst().get();

		h.back();
		assertTrue(GameScene.isPopupPause);
		h.seconds(0.5f);
		// A tap on an enemy ship while paused must mark nothing.
		h.tap(ship.x + 21, ship.y + 21);
		h.seconds(1.5f);
		assertFalse("no shot while paused", shotAt(ship.x, ship.y));
		h.tap(h.res().textureNoBtn[0], 520, 220);
		assertFalse(GameScene.isPopupPause);
		h.tap(ship.x + 21, ship.y + 21);
		h.until(() -> hitAt(ship.x, ship.y), 3, "the battle goes on");

		h.back();
		h.seconds(0.5f);
		h.tap(h.res().textureYesBtn[0], 280, 220);
		h.waitFor(MenuScene.class);
		assertFalse(GameScene.isPopupPause);
	}

	@Test
	public void aBattleLeftWithTheBomberPickedLeavesTheNextOnePlayable() {
		toArrangement(false);
		h.press("buttonAuto");
		h.press("buttonNext");
		BuyScene shop = h.waitFor(BuyScene.class);
		h.dragTo(cx((Rectangle) get(shop, "BomberRect")), cy((Rectangle) get(shop, "BomberRect")), 250, 250);
		h.press("buttonPlay");
		h.waitFor(GameScene.class);
		bonus(562);
		// The bomber's static area flag is still set when the battle is left. The next battle must
		// work all the same.
		assertTrue("the bomber's square is up", GameScene.isArea);
		h.back();
		h.seconds(0.5f);
		h.tap(h.res().textureYesBtn[0], 280, 220);
		h.waitFor(MenuScene.class);

		h.press("buttonAndroid");
		h.waitFor(ModeScene.class);
		h.press("buttonClassic");
		h.waitFor(Arrangement_of_ships_Scene.class);
		h.press("buttonAuto");
		h.press("buttonNext");
		GameScene g = h.waitFor(GameScene.class);
		waitMyTurn(g);
		int computerShots = ownMarks(g);
		assertTrue(miss(java.util.Collections.<Rectangle>emptyList()));
		h.until(() -> ownMarks(g) > computerShots, 10, "the computer answers a miss in the new battle");
	}

	@Test
	public void winningPaysCoinsCountsTheBattleAndAsksForARating() {
		h = new GameHarness();
		h.data().AI = 2;
		toArrangement(false);
		h.press("buttonAuto");
		h.press("buttonNext");
		h.waitFor(BuyScene.class);
		h.press("buttonPlay");
		GameScene g = h.waitFor(GameScene.class);
		// Read once the battle has begun, after the computer has spent its coins.
		int scorePC = h.data().scorePC; // after the computer's purchases
		for (Rectangle ship : pcShips())
			for (float x = ship.x; x < ship.x + ship.width; x += 43)
				for (float y = ship.y; y < ship.y + ship.height; y += 43) {
					// Every deck is hit, so the turn stays with the player. Waiting first lets
					// each hit play out before the next tap.
					waitMyTurn(g);
					h.tap(x + 21, y + 21);
				}
		WinnerScene win = h.waitFor(WinnerScene.class);
		Data d = h.data();
		assertEquals(1, d.battles);
		assertEquals(1, d.i_win);
		assertEquals(0, d.winPC);
		// 100 start coins + 80.
		assertEquals("Normal pays the winner 80", 180, d.score);
		assertEquals("and the computer 50", scorePC + 50, d.scorePC);
		assertEquals(80, get(win, "score"));

		// Tapping the results raises the rating popup; Cancel dismisses it.
		h.tap(512, 300);
		assertTrue((Boolean) get(win, "isPopupRate"));
		h.seconds(0.5f);
		h.tap(h.res().textureCancelBtn[0], 280, 215);
		h.waitFor(Arrangement_of_ships_Scene.class);
		assertTrue("not asked again", d.getRate());
		// Cancel must open no link.
		assertTrue(h.bridge.urls.isEmpty());
	}

	// ---------------- the battle field ----------------

	@SuppressWarnings("unchecked")
	private static List<Rectangle> pcShips() {
		// A static field: the computer's ships.
		return (List<Rectangle>) get(GameScene.class, "shipList");
	}

	@SuppressWarnings("unchecked")
	private static List<Float> list(Object owner, String name) {
		return (List<Float>) get(owner, name);
	}

	/** Whether the enemy cell at (x, y) shows a miss or a hit. */
	private static boolean shotAt(float x, float y) {
		return marked(GameScene.class, "xTexturesMimo", "yTexturesMimo", x, y) || hitAt(x, y);
	}

	private static boolean hitAt(float x, float y) {
		return marked(GameScene.class, "xTexturesRanen", "yTexturesRanen", x, y);
	}

	private static boolean marked(Object owner, String xs, String ys, float x, float y) {
		// An exact float compare: x and y must be a cell's top-left corner as stored, e.g. (559,
		// 29).
		List<Float> lx = list(owner, xs), ly = list(owner, ys);
		for (int i = 0; i < lx.size(); i++)
			if (lx.get(i) == x && ly.get(i) == y) return true;
		return false;
	}

	private static int enemyMarks() {
		return list(GameScene.class, "xTexturesMimo").size() + list(GameScene.class, "xTexturesRanen").size();
	}

	private static int ownMarks(GameScene g) {
		return list(g, "xTexturesMimoPlayer").size() + list(g, "xTexturesRanenPlayer").size();
	}

	private static boolean pcShipAt(float x, float y) {
		for (Rectangle s : pcShips()) if (s.contains(x + 10, y + 10)) return true;
		return false;
	}

	/** Steps until the player may fire, for a whole second, with the page turn over; fails after 90 s. */
	private void waitMyTurn(GameScene g) {
		// settled counts consecutive frames on which the player may fire; any other frame resets
		// it. 5400 frames is 90 s at 60 frames a second.
		for (int i = 0, settled = 0; settled < 60; i++) {
			if (i > 90 * 60) throw new AssertionError("the turn did not come back");
			boolean mine = h.scene() == g && !h.leafRunning() && GameScene.nextShot && GameScene.bHit && (Boolean) get(g, "i_shoot")
					&& !(Boolean) get(GameScene.class, "_planeGo") && !Atomic_bomber.active;
			settled = mine ? settled + 1 : 0;
			h.step(1);
		}
	}

	/** Fires at an enemy water cell not yet shot and not in avoid; returns false when none is left. */
	private boolean miss(List<Rectangle> avoid) {
		// Scans column by column across the enemy field (x 559-946, y 29-416) and taps the first
		// free cell's centre.
		for (float x = 559; x < 989; x += 43)
			for (float y = 29; y < 459; y += 43) {
				boolean skip = pcShipAt(x, y) || shotAt(x, y);
				for (Rectangle a : avoid) if (a.contains(x + 10, y + 10)) skip = true;
				if (!skip) {
					h.tap(x + 21, y + 21);
					return true;
				}
			}
		return false;
	}

	/** Slides the bonus panel down and picks the entry whose row is at y. */
	private void bonus(float y) {
		// The same panel handle and row heights as pickBonus in the two-device tests.
		h.tap(190, 560);
		h.seconds(0.5f);
		h.tap(200, y);
		h.seconds(0.5f);
	}

	/** Water cells of the player's field with no ship next to them. */
	private static List<Rectangle> openWater(List<Rectangle> ships, int n) {
		List<Rectangle> cells = new java.util.ArrayList<Rectangle>();
		for (int x = 43; x < 473 && cells.size() < n; x += 43)
			for (int y = 29; y < 459 && cells.size() < n; y += 43) {
				// The cell plus one cell around it, against ships shrunk by a pixel, so a ship
				// that only touches this ring's outer edge still counts as clear.
				Rectangle near = new Rectangle(x - 43, y - 43, 129, 129);
				boolean free = true;
				for (Rectangle s : ships) if (near.overlaps(new Rectangle(s.x + 1, s.y + 1, s.width - 2, s.height - 2))) free = false;
				if (free) cells.add(new Rectangle(x, y, 43, 43));
			}
		// Fails if the fleet leaves fewer than n such cells.
		assertEquals(n, cells.size());
		return cells;
	}

	/** A water cell of the player's field, free of ships. */
	private static Rectangle freeCell(List<Rectangle> ships) {
		for (int x = 43; x < 473; x += 43)
			for (int y = 29; y < 459; y += 43) {
				boolean free = true;
				// Only the cell itself must be free, so it may lie next to a ship.
				for (Rectangle s : ships) if (s.contains(x + 10, y + 10)) free = false;
				if (free) return new Rectangle(x, y, 43, 43);
			}
		throw new AssertionError("no water");
	}
}
