/*
 * Two copies of the game run side by side in one JVM, one per Device, and these tests check that
 * the texts one copy sends, once fed to the other, leave both with the same board. Each Device
 * keeps the libGDX globals its harness installed. It also wraps the game's ActionResolver and
 * IGoogle so that sendMsg and sendMessage are queued in sent instead of leaving the process. A
 * test calls use() before it touches a device, steps that device, then calls deliver() to hand the
 * queued texts to the other device's scene. The board is read by reflection through
 * GameHarness.get, often from static fields of the scene classes, and is compared as strings.
 */
package com.jalnoza.seabattle;

import static com.jalnoza.seabattle.GameHarness.get;
import static com.jalnoza.seabattle.GameHarness.water;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The two-device scenes (Bluetooth; online for the turn timer), each on a device of its own: what
 * one scene sends, fed to the other scene, leaves both with the same fleets, board and turn, up to
 * the final scenes. Both devices run in this JVM with a game each; libGDX's globals are switched to
 * a device before it runs.
 */
public class TwoDeviceBattleTest {

	/** Both fleets, in left-field cells: column, row, length (all horizontal). */
	private static final int[][] FLEET = {{0, 0, 4}, {0, 2, 3}, {4, 2, 3}, {0, 4, 2}, {3, 4, 2}, {6, 4, 2},
			{0, 6, 1}, {2, 6, 1}, {4, 6, 1}, {6, 6, 1}};
	/**
	 * The mine sits at cell (9, 9), the corner farthest from FLEET, which fills only rows 0, 2, 4
	 * and 6. The plane flies over row 0, so its torpedo crosses the four-decker at columns 0-3.
	 */
	private static final int MINE_COL = 9, MINE_ROW = 9, PLANE_ROW = 0;

	/**
	 * Both are created anew before each test; other() pairs them, so any helper that takes a
	 * Device works for either player.
	 */
	private Device p1, p2;

	/** One device: its game, the libGDX globals its harness set, and the texts it sent. */
	private static class Device {
		final GameHarness h;
		/**
		 * Read straight after new GameHarness(), because that constructor is what set Gdx's
		 * statics. use() puts them back later, since one set of statics serves both games.
		 */
		final Application app;
		final Graphics graphics;
		final Input input;
		final Audio audio;
		final Files files;
		final GL20 gl;
		/**
		 * Texts caught by the proxies, in the order they were sent; deliver() drains the list.
		 */
		final List<String> sent = new ArrayList<String>();

		Device() {
			h = new GameHarness();
			app = Gdx.app;
			graphics = Gdx.graphics;
			input = Gdx.input;
			audio = Gdx.audio;
			files = Gdx.files;
			gl = Gdx.gl;
			// sendMsg (Bluetooth) and sendMessage (online) go to the other device; all else to the harness's bridge
			final DesktopLauncher bridge = h.bridge;
			// One handler serves both proxies. A call named sendMsg or sendMessage only records
			// its first argument and returns null. Every other call is passed to the harness's
			// bridge by reflection, and InvocationTargetException is unwrapped so the caller sees
			// the bridge's own exception.
			InvocationHandler link = new InvocationHandler() {
				@Override
				public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
					if (m.getName().equals("sendMsg") || m.getName().equals("sendMessage")) {
						sent.add((String) a[0]);
						return null;
					}
					try {
						return m.invoke(bridge, a);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				}
			};
			// The resolvers are replaced before toStartMenu, so anything the game sends from then
			// on is caught.
			h.game.actionResolver = (ActionResolver) Proxy.newProxyInstance(ActionResolver.class.getClassLoader(),
					new Class<?>[]{ActionResolver.class}, link);
			h.game.googleResolver = (IGoogle) Proxy.newProxyInstance(IGoogle.class.getClassLoader(),
					new Class<?>[]{IGoogle.class}, link);
			h.toStartMenu();
		}

		/**
		 * Call this before stepping, tapping or reading a device. Otherwise the code would run
		 * against whichever device's globals were set last. Gdx.gl and Gdx.gl20 both get the one
		 * captured GL20. Returns this so a call can be chained.
		 */
		Device use() {
			Gdx.app = app;
			Gdx.graphics = graphics;
			Gdx.input = input;
			Gdx.audio = audio;
			Gdx.files = files;
			Gdx.gl = Gdx.gl20 = gl;
			return this;
		}

		Scene scene() {
			return h.scene();
		}

		Class<?> sceneClass() {
			return scene().getClass();
		}
	}

	private Device other(Device d) {
		return d == p1 ? p2 : p1;
	}

	// ---------------- a Bluetooth match in Advanced, up to the battle ----------------

	/** Both devices in a Bluetooth match in Advanced, as the Bluetooth scene leaves them for the arrangement. */
	@Before
	public void bothDevicesInAMatch() {
		// p2 is built after p1, and each constructor reads the globals its own harness has just
		// set.
		p1 = new Device();
		p2 = new Device();
		// Each device is switched in before its Data is touched. Data.MODE and Data.VARIANT are
		// static, so the assignment is shared by both games in this JVM.
		for (Device d : Arrays.asList(p1, p2)) {
			d.use();
			Data data = d.h.data();
			data.reset_mode();
			data._bluetoothBattle = true;
			data.battle_bluetooth = true;
			data.classic = false;
			Data.MODE = Data.VARIANT = 2;
			Data_bluetooth bt = d.h.game.getData_bluetooth();
			bt.Initialize_Data();
			bt.setStartScore();
			bt.Initialize_P1();
			bt.Initialize_P2();
			bt.read_finish = false;
		}
	}

	/** The match is an online one instead, as the online lobby leaves it. */
	private void online() {
		// Only flips each device's Bluetooth flags to the online ones. It has to run before
		// toBattle so that the battle scenes start as online ones.
		for (Device d : Arrays.asList(p1, p2)) {
			Data data = d.h.data();
			data._bluetoothBattle = data.battle_bluetooth = false;
			data._onlineBattle = data.battle_online = true;
		}
	}

	/**
	 * What ArrOfSh_Pn_Scene and Buy_Pn_bluetooth_Scene leave for Send_objects_Pn_Scene, set by hand
	 * (FLEET, a mine, a plane over row 0, one of each bonus); then the exchange up to the battle.
	 */
	private void toBattle() {
		// Each device holds its own fleet and purchases in its own player's lists; the other
		// player's lists are filled only by the exchange. cell(0, PLANE_ROW).y is 29, and the mine
		// is at cell(9, 9) = (430, 416).
		Data_bluetooth bt1 = p1.h.game.getData_bluetooth(), bt2 = p2.h.game.getData_bluetooth();
		placeFleet(bt1.shipListPlayer1, bt1.aroundListPlayer1);
		placeFleet(bt2.shipListPlayer2, bt2.aroundListPlayer2);
		bt1.minesListPlayer1.add(cell(MINE_COL, MINE_ROW));
		bt2.minesListPlayer2.add(cell(MINE_COL, MINE_ROW));
		bt1.yFlightPathList_P1.add((int) cell(0, PLANE_ROW).y);
		bt2.yFlightPathList_P2.add((int) cell(0, PLANE_ROW).y);
		// One of each bonus per player, for the bonus tests.
		bt1.numberBomber_1 = bt1.numberPlane_1 = bt1.numberRadar_1 = bt1.numberA_Bomb_1 = 1;
		bt2.numberBomber_2 = bt2.numberPlane_2 = bt2.numberRadar_2 = bt2.numberA_Bomb_2 = 1;
		// The same strings go to both devices, because both fleets and purchases are identical,
		// e.g. yPlaneStrList is "3000 29".
		for (Data_bluetooth bt : Arrays.asList(bt1, bt2)) {
			bt.ShipsStr = shipsMessage();
			bt.yPlaneStrList = "3000 " + (int) cell(0, PLANE_ROW).y;
			bt.yAirDefStrList = "5000";
			bt.xyMines = "6000 " + (int) cell(MINE_COL, MINE_ROW).x + " " + (int) cell(MINE_COL, MINE_ROW).y;
		}
		// Each scene is built while its own device is in use, under that device's globals.
		p1.use().h.game.setScene(new Send_objects_P1_Scene(p1.h.game));
		p2.use().h.game.setScene(new Send_objects_P2_Scene(p2.h.game));
		untilBothInBattle();
	}

	/** Both devices run, each getting what the other sent, until both battles have begun. */
	private void untilBothInBattle() {
		// At most 1200 rounds, stopping as soon as both are in battle. Each round steps each
		// device one frame and then passes on what it sent. The asserts after the loop catch a run
		// that timed out.
		for (int i = 0; i < 20 * 60 && !(inBattle(p1) && inBattle(p2)); i++) {
			for (Device d : Arrays.asList(p1, p2)) {
				d.use().h.step(1);
				deliver(d);
			}
		}
		assertTrue(p1.scene() instanceof Game_bluetooth_P1_Scene);
		assertTrue(p2.scene() instanceof Game_bluetooth_P2_Scene);
		assertSameBoard();
		assertTrue("player 1 starts", myTurn(p1));
	}

	@After
	public void tearDown() {
		// The null check covers a setup that failed before p2 was built. Each harness is disposed
		// while its own globals are set.
		for (Device d : Arrays.asList(p1, p2))
			if (d != null) d.use().h.dispose();
	}

	/**
	 * A 43-pixel grid whose left field starts at (43, 29), e.g. cell(9, 9) = (430, 416, 43, 43).
	 * Player 1 aims at the right field, 516 pixels further on (see target).
	 */
	private static Rectangle cell(int col, int row) {
		return new Rectangle(43 + 43 * col, 29 + 43 * row, 43, 43);
	}

	/**
	 * Ships are horizontal, with width 43 per deck. Each around rectangle is the ship grown by one
	 * cell on every side: {0, 0, 4} gives ship (43, 29, 172, 43) and around (0, -14, 258, 129).
	 */
	private static void placeFleet(List<Rectangle> ships, List<Rectangle> around) {
		for (int[] s : FLEET) {
			Rectangle r = cell(s[0], s[1]);
			r.width = 43 * s[2];
			ships.add(r);
			around.add(new Rectangle(r.x - 43, r.y - 43, r.width + 86, r.height + 86));
		}
	}

	/** "12000 x×10 y×10 w×10 h×10", as ArrOfSh_P1_Scene.add_String builds it. */
	private static String shipsMessage() {
		// Forty numbers follow the prefix: all ten x values, then all y values, then the widths,
		// then the heights. The first x is 43.
		List<Rectangle> ships = new ArrayList<Rectangle>();
		placeFleet(ships, new ArrayList<Rectangle>());
		StringBuilder s = new StringBuilder("12000");
		for (int k = 0; k < 4; k++)
			for (Rectangle r : ships)
				s.append(' ').append((int) (k == 0 ? r.x : k == 1 ? r.y : k == 2 ? r.width : r.height));
		return s.toString();
	}

	/**
	 * In a battle scene and with the page-turn animation over, so a tap would reach the battle.
	 */
	private static boolean inBattle(Device d) {
		return (d.scene() instanceof Game_bluetooth_P1_Scene || d.scene() instanceof Game_bluetooth_P2_Scene)
				&& !d.h.leafRunning();
	}

	/**
	 * Each text the device sent reaches the other device's current scene one frame apart: over
	 * Bluetooth as read(), online ("G" and the text) as the Play Games plug-in passes it, code 3.
	 */
	private void deliver(Device from) {
		// The queue is copied and cleared first, so texts sent during delivery are left for a
		// later call. Replies from the receiver land in its own sent list. Each text gets one
		// frame of its own before the next one.
		if (from.sent.isEmpty())
			return;
		List<String> texts = new ArrayList<String>(from.sent);
		from.sent.clear();
		Device to = other(from).use();
		for (String text : texts) {
			if (text.startsWith("G"))
				to.h.game.googleMessage(3, text.substring(1));
			else
				to.scene().read(text);
			to.h.step(1);
		}
		// Leaves the sender's globals in place again, so the caller can carry on with it.
		from.use();
	}

	/** The sender's move plays out; then the other device gets what it sent and plays it out too. */
	private void play(Device from, float seconds) {
		// Replies from the receiver stay in its queue. They reach the sender only when deliver is
		// next called with the receiver.
		from.use().h.seconds(seconds);
		deliver(from);
		other(from).use().h.seconds(seconds);
	}

	// ---------------- the state both devices must agree on ----------------

	/**
	 * Shot cells of both fields, sunk ships on each side, and whose turn the arrows show. Each
	 * device's own player may shoot exactly when its arrow shows (assertSameBoard). The other
	 * player's flag is left out: both scenes' atomic handlers write only the local player's flag
	 * (as Game_bluetooth_P2_Scene always did), so after an atomic strike it can differ between the
	 * devices; only the online turn timer reads it.
	 */
	private static String board(Device d) {
		// get(c, ...) reads static fields of the scene class, and get(d.scene(), ...) reads fields
		// of the scene object. In bool1 and bool2, a false entry marks a shot cell.
		Class<?> c = d.sceneClass();
		return "left " + Arrays.toString((boolean[]) get(c, "bool1")) + "\nright " + Arrays.toString((boolean[]) get(c, "bool2"))
				+ "\nsunk " + get(d.scene(), "number_ships_killed_left") + "/" + get(d.scene(), "number_ships_killed_right")
				+ " arrow P1 " + get(c, "Player1_shoot_right") + " P2 " + get(c, "Player2_shoot_left");
	}

	/** Both fleets, mines, flight paths and scores as a device holds them in battle. */
	private static String purchases(Device d) {
		// Rectangle and List toString give both devices' copies in one comparable string.
		Data_bluetooth bt = d.h.game.getData_bluetooth();
		return bt.shipListPlayer1 + " " + bt.shipListPlayer2 + "\nmines " + bt.minesListPlayer1 + " " + bt.minesListPlayer2
				+ "\nplanes " + bt.yFlightPathList_P1 + " " + bt.yFlightPathList_P2 + "\nscores " + bt.score_p1 + " " + bt.score_p2;
	}

	private static boolean myTurn(Device d) {
		// The own-turn flag is static: shoot_right for player 1's scene, shoot_left for player
		// 2's.
		return (Boolean) get(d.sceneClass(), d.scene() instanceof Game_bluetooth_P1_Scene ? "shoot_right" : "shoot_left");
	}

	private static boolean shot(Device d, boolean leftField, int col, int row) {
		// Index col * 10 + row, e.g. (9, 9) is 99. A false entry means the cell was shot.
		return !((boolean[]) get(d.sceneClass(), leftField ? "bool1" : "bool2"))[col * 10 + row];
	}

	private static int shotInRow(Device d, boolean leftField, int row) {
		int n = 0;
		for (int col = 0; col < 10; col++)
			if (shot(d, leftField, col, row)) n++;
		return n;
	}

	private void assertSameBoard() {
		assertEquals(board(p1), board(p2));
		// Each device's arrow flag must equal its own turn flag, besides both boards being equal.
		assertEquals(get(Game_bluetooth_P1_Scene.class, "Player1_shoot_right"), myTurn(p1));
		assertEquals(get(Game_bluetooth_P2_Scene.class, "Player2_shoot_left"), myTurn(p2));
	}

	// ---------------- moves, by touch as a player makes them ----------------

	/** Player 1 aims at the right field, player 2 at the left one. */
	private static float[] target(Device d, int col, int row) {
		// The centre of a cell: cell(5, 8) for player 1 is (258 + 516 + 21, 373 + 21) = (795,
		// 394).
		Rectangle c = cell(col, row);
		float dx = d.scene() instanceof Game_bluetooth_P1_Scene ? 516 : 0;
		return new float[]{c.x + dx + 21, c.y + 21};
	}

	private void shoot(Device d, int col, int row) {
		float[] t = target(d, col, row);
		d.use().h.tap(t[0], t[1]);
		play(d, 2.5f);
		assertSameBoard();
	}

	/** Misses at open water of the other field until the turn passes. */
	private void passTurn(Device d) {
		// Rows 9 down to 7 hold no ships in FLEET. Column 9 is skipped, which keeps clear of the
		// mine at (9, 9). Player 2 aims at the left field, hence the field chosen by scene class.
		for (int row = 9; row >= 7 && myTurn(d); row--)
			for (int col = 0; col < 9 && myTurn(d); col++)
				if (!shot(d, d.scene() instanceof Game_bluetooth_P2_Scene, col, row))
					shoot(d, col, row);
		assertFalse(myTurn(d));
		assertTrue(myTurn(other(d)));
	}

	/** The bonus panel's handle, then one of its rows: 0 bomber, 1 plane, 2 radar, 3 atomic bomb. */
	private void pickBonus(Device d, int row) {
		// Player 2's panel is 640 pixels to the right. Row y = 562 - 100 * row, plus 5 for row 3,
		// giving 562, 462, 362 and 267.
		float x = d.scene() instanceof Game_bluetooth_P1_Scene ? 0 : 640;
		d.use().h.tap(x + 193, 560);
		d.h.seconds(0.5f);
		d.h.tap(x + 200, 562 - 100 * row + (row == 3 ? 5 : 0));
		d.h.seconds(0.5f);
	}

	/** Presses on a target area, drags it cell by cell down onto the other field's rows 0-2, releases. */
	private void dragAreaDown(Device d, float x, float y) {
		// From y = 390 it drags to 390, 370, ... 70, one frame each, then to 50, and releases two
		// frames later.
		d.use().h.down(x, y);
		d.h.step(2);
		for (; y > 50; y -= 20) {
			d.h.drag(x, y);
			d.h.step(1);
		}
		d.h.drag(x, 50);
		d.h.step(2);
		d.h.up();
		d.h.step(1);
	}

	/**
	 * The x where the area drag starts for each player's scene.
	 */
	private float areaX(Device d) {
		return d.scene() instanceof Game_bluetooth_P1_Scene ? 620 : 104;
	}

	// ---------------- the tests ----------------

	/** Each player arranges with Auto and buys a mine and a plane; the scenes send and read the fleets and purchases. */
	@Test
	public void arrangementsAndPurchasesReachTheOtherDevice() {
		// The sends made during arrangement and shopping are only queued. untilBothInBattle
		// delivers them.
		p1.use().h.game.setScene(new ArrOfSh_P1_Scene(p1.h.game));
		p2.use().h.game.setScene(new ArrOfSh_P2_Scene(p2.h.game));
		for (Device d : Arrays.asList(p1, p2)) {
			d.use().h.until(() -> !d.h.leafRunning(), 5, "the opening page turn");
			d.h.press("buttonAuto");
			d.h.press("buttonNext");
			d.h.waitFor((d == p1 ? Buy_P1_bluetooth_Scene.class : Buy_P2_bluetooth_Scene.class).asSubclass(Scene.class));
			Data_bluetooth bt = d.h.game.getData_bluetooth();
			d.h.buy(4, water(d == p1 ? bt.shipListPlayer1 : bt.shipListPlayer2, 43) + 21, 50); // a mine on water in row 0
			d.h.buy(1, 100, cell(0, 5).y + 21);                                                     // a plane over row 5
			d.h.press("buttonPlay");
		}
		untilBothInBattle();
		// Equal strings mean each device now holds both fleets and purchases.
		assertEquals(purchases(p1), purchases(p2));
		Data_bluetooth bt1 = p1.h.game.getData_bluetooth();
		assertEquals(10, bt1.shipListPlayer2.size());
		assertEquals(1, bt1.minesListPlayer2.size());
		assertEquals(1, bt1.yFlightPathList_P2.size());
		// Player 2's score after its two purchases, as player 1's device received it.
		assertEquals(88, bt1.score_p2);
	}

	@Test
	public void shotsHitsSinkingsAndMinesAgree() {
		toBattle();
		shoot(p1, 1, 0);                        // a hit on the four-decker keeps the turn
		assertTrue(shot(p2, false, 1, 0));
		assertTrue(myTurn(p1));
		shoot(p1, 5, 8);                        // a miss passes it
		assertTrue(myTurn(p2));

		shoot(p2, 2, 6);                        // player 2 sinks a one-decker
		// Player 1's device counts the ship as sunk on its left field, which is its own.
		assertEquals(1, get(p1.scene(), "number_ships_killed_left"));
		assertTrue(myTurn(p2));
		shoot(p2, MINE_COL, MINE_ROW);          // player 1's mine shoots back at player 2's own field
		assertTrue(shot(p1, false, MINE_COL, MINE_ROW));
		assertTrue(shot(p1, true, MINE_COL, MINE_ROW));

		// Leaving is checked here too: both devices must reach the menu.
		leave(p1);
	}

	/**
	 * Copies run at their own frame rates: player 1 misses twice within its miss animation, while
	 * player 2's device has played the first miss out. Both devices keep both misses.
	 */
	@Test
	public void aQuickSecondMissKeepsTheFirstOnBothDevices() {
		toBattle();
		float[] t = target(p1, 5, 8);
		p1.use().h.tap(t[0], t[1]);             // player 1 misses
		// Player 1's miss reaches player 2 only 0.2 s in. Player 2 then runs 1.5 s, so its copy of
		// the miss has played out.
		p1.h.seconds(0.2f);
		deliver(p1);
		p2.use().h.seconds(1.5f);
		t = target(p2, 5, 8);
		p2.h.tap(t[0], t[1]);                   // player 2 misses at once
		deliver(p2);
		t = target(p1, 6, 8);
		p1.use().h.tap(t[0], t[1]);             // player 1 misses again, 0.3 s after its first miss
		play(p1, 2.5f);
		// After play() gives player 2 the second miss, it runs another 2.5 s so that every
		// animation ends before the compare.
		p2.use().h.seconds(2.5f);
		assertSameBoard();
	}

	@Test
	public void aTapOnTheBorderOfTwoCellsShootsOneOnBothDevices() {
		toBattle();
		Rectangle c = cell(5, 8);
		// x = 258 + 516 + 43 = 817 is the edge where column 6 of the right field begins.
		p1.use().h.tap(c.x + 516 + 43, c.y + 21); // between columns 5 and 6 of row 8, water
		play(p1, 2.5f);
		assertSameBoard();
		// Exactly one cell of row 8 is shot, on player 2's view of its own field too.
		assertEquals(1, shotInRow(p2, false, 8));
	}

	@Test
	public void bomberAndTorpedoPlaneAgree() {
		toBattle();
		pickBonus(p1, 0);
		dragAreaDown(p1, areaX(p1), 390);
		// The bomber is used up at the drop, before any of it is delivered.
		assertEquals(0, p1.h.game.getData_bluetooth().numberBomber_1);
		play(p1, 8);
		assertSameBoard();
		assertTrue("the bombs fell on rows 0-2", shotInRow(p2, false, 0) + shotInRow(p2, false, 1) + shotInRow(p2, false, 2) > 0);

		// A hit by the bombs keeps the turn; passTurn then misses until player 2 has it.
		if (myTurn(p1)) passTurn(p1);
		pickBonus(p2, 0);
		dragAreaDown(p2, areaX(p2), 390);
		play(p2, 8);
		assertSameBoard();

		if (myTurn(p2)) passTurn(p2);
		// Player 2's four-decker lies in row 0, which is under player 1's flight path, on player
		// 1's view of the right field.
		int before = shotInRow(p1, false, PLANE_ROW);
		pickBonus(p1, 1);
		play(p1, 12);
		assertSameBoard();
		assertTrue("the torpedo hit the four-decker", shotInRow(p1, false, PLANE_ROW) > before);

		if (myTurn(p1)) passTurn(p1);
		before = shotInRow(p2, true, PLANE_ROW);
		pickBonus(p2, 1);
		play(p2, 12);
		assertSameBoard();
		assertTrue(shotInRow(p2, true, PLANE_ROW) > before);
	}

	@Test
	public void radarAndAtomicBombAgree() {
		toBattle();
		pickBonus(p1, 2);
		dragAreaDown(p1, areaX(p1), 390);
		play(p1, 3);
		assertSameBoard();
		assertTrue("a radar scan ends the turn", myTurn(p2));

		pickBonus(p2, 2);
		dragAreaDown(p2, areaX(p2), 390);
		play(p2, 3);
		assertSameBoard();
		assertTrue(myTurn(p1));

		pickBonus(p1, 3);
		// The atomic bomb's area is grabbed at its own spot, not at areaX.
		dragAreaDown(p1, 660, 350);
		play(p1, 12);
		assertSameBoard();
		// Read on player 2's device, so the sinkings must have reached it.
		assertTrue("the blast sank ships", (Integer) get(p2.scene(), "number_ships_killed_right") > 0);
	}

	/** Player 2's atomic bomb, dropped where its area starts (rows 5-9), spares the two-deckers just below it in row 4. */
	@Test
	public void atomicStrikeSparesTheShipsJustBelowItsArea() {
		toBattle();
		// Player 2 needs the turn before it can pick the atomic bomb.
		passTurn(p1);
		pickBonus(p2, 3);
		// Player 2 aims at the left field: cell (2, 7) is tapped at (150, 351).
		float[] t = target(p2, 2, 7);
		p2.use().h.tap(t[0], t[1]);
		play(p2, 20);                           // until the bombers of both devices are gone
		assertSameBoard();
		assertTrue("the blast sank the one-deckers of row 6", (Integer) get(p1.scene(), "number_ships_killed_left") > 0);
		assertEquals("the two-deckers of row 4 untouched", 0, shotInRow(p1, true, 4));
	}

	/** Player 1 sinks the last ship: both devices go to their final scene with the win credited to player 1. */
	@Test
	public void sinkingTheLastShipEndsTheBattle() {
		toBattle();
		// as shoot() does, but the last hit leaves neither player the turn
		for (int[] s : FLEET)
			for (int col = s[0]; col < s[0] + s[2]; col++) {
				float[] t = target(p1, col, s[1]);
				p1.use().h.tap(t[0], t[1]);
				play(p1, 2.5f);
			}
		// Only the board is compared; assertSameBoard would also check turn flags that the last
		// hit leaves unset.
		assertEquals(board(p1), board(p2));
		p1.use().h.waitFor(FinalScene_P1.class);
		p2.use().h.waitFor(FinalScene_P2.class);
		for (Device d : Arrays.asList(p1, p2)) {
			Data_bluetooth bt = d.h.game.getData_bluetooth();
			assertEquals(1, bt.winnerP1);
			assertEquals(0, bt.winnerP2);
			assertEquals(1, bt.battlesP1vsP2);
		}
		assertEquals("the winner gets 80", 180, p1.h.game.getData_bluetooth().score_p1);
		assertEquals("the loser 50", 150, p2.h.game.getData_bluetooth().score_p2);
		assertEquals(1, p1.h.data().wins_bluetooth_advanced);
		assertEquals(0, p2.h.data().wins_bluetooth_advanced);
	}

	/** Online, 40 s without a shot pass the turn; player 1's second time-out loses the battle. */
	@Test
	public void onlineTurnPassesAfterFortySecondsAndASecondTimeOutLoses() {
		// as a battle left during a bonus leaves them: the timer must run all the same
		Game_bluetooth_P1_Scene.bonus_active = Game_bluetooth_P2_Scene.bonus_active = true;
		// online() must come before toBattle, so the battle scenes start as online ones.
		online();
		toBattle();
		// Nothing is delivered in this loop, so each device passes the turn on its own 40-second
		// timer. Both must still agree.
		for (Device d : Arrays.asList(p1, p2))
			d.use().h.seconds(41);
		assertSameBoard();
		assertTrue("the turn passed", myTurn(p2));
		shoot(p2, 5, 8);                        // player 2 misses: player 1's turn again
		for (Device d : Arrays.asList(p1, p2))
			d.use().h.seconds(41);
		// Player 1 has timed out a second time, so both devices end the battle.
		p1.use().h.waitFor(FinalScene_P1.class);
		p2.use().h.waitFor(FinalScene_P2.class);
		for (Device d : Arrays.asList(p1, p2)) {
			assertEquals(1, d.h.game.getData_bluetooth().winnerP2);
			assertEquals(1, d.h.game.getData_bluetooth().battlesP1vsP2);
		}
		// The loser's 100 + 50 and the winner's 100 + 80, the reverse of a win by player 1.
		assertEquals(150, p1.h.game.getData_bluetooth().score_p1);
		assertEquals(180, p2.h.game.getData_bluetooth().score_p2);
	}

	@Test
	public void pauseAndLeavingAgree() {
		toBattle();
		// play() carries player 1's pause to player 2, so both static pause flags are set.
		p1.use().h.back();                     // player 1 pauses: both games stop
		play(p1, 0.5f);
		assertTrue((Boolean) get(Game_bluetooth_P1_Scene.class, "isPopupPause"));
		assertTrue((Boolean) get(Game_bluetooth_P2_Scene.class, "isPopupPause"));
		p2.use().h.back();                     // player 2 resumes both
		play(p2, 0.5f);
		assertFalse((Boolean) get(Game_bluetooth_P1_Scene.class, "isPopupPause"));
		assertFalse((Boolean) get(Game_bluetooth_P2_Scene.class, "isPopupPause"));
		assertSameBoard();

		// Leaving is checked from player 2's side here.
		leave(p2);
	}

	/** The player pauses and leaves: both devices go to the menu. */
	private void leave(Device d) {
		// Back opens the pause popup, and its Yes button is found by reflection. The delivery lets
		// the other device learn of the leave, so both reach the menu.
		d.use().h.back();
		d.h.press(get(get(d.scene(), "mPopupPause"), "buttonYes"));
		deliver(d);
		d.use().h.waitFor(MenuScene.class);
		other(d).use().h.waitFor(MenuScene.class);
		assertTrue(other(d).h.data()._back_in_menu);
	}
}
