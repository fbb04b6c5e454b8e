/*
 * Each test builds a GameHarness of the desktop game and drives it by simulated seconds, steps,
 * taps, presses and back. It then checks scenes, static Data fields and what the harness's bridge
 * recorded. The house ad comes in through two JVM system properties. The settings and nickname
 * tests dispose one harness and start another on the same prefsDir, so the second must load what
 * the first saved.
 */
package com.jalnoza.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.After;
import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** Start, house ad, pause and resume, exit popup, settings, background sounds, the New Year decoration and the online lobby. */
public class MenuJobsTest {

	/**
	 * h is a field so that tearDown can dispose it even after a failed assertion; only the last
	 * harness of a test is disposed there.
	 */
	private GameHarness h;

	@After
	public void tearDown() {
		// System properties outlive the test, and a leftover image would show a house ad where the
		// preloader test expects none.
		System.clearProperty(DesktopLauncher.HOUSE_AD_IMAGE);
		System.clearProperty(DesktopLauncher.HOUSE_AD_PACKAGE);
		if (h != null) h.dispose();
	}

	@Test
	public void preloaderShowsAtLeastTwoSecondsThenTheStartMenu() {
		h = new GameHarness();
		assertTrue(h.scene() instanceof PreloaderScene);
		h.seconds(1.5f);
		// 1.5 s is below the 2 s minimum.
		assertTrue("the preloader stays at least 2 s", h.scene() instanceof PreloaderScene);
		h.toStartMenu();
		assertFalse("no house ad without the setting", AdsData.IS_HOUSE_ADS);
	}

	/** A portrait image and the app it promotes, as the ad plug-in hands them over. */
	private static void offerHouseAd() throws Exception {
		File image = File.createTempFile("house-ad", ".png");
		image.deleteOnExit();
		// At 60 wide and 100 high the image is portrait, so the later checks expect 100x60 once it
		// is turned.
		ImageIO.write(new BufferedImage(60, 100, BufferedImage.TYPE_INT_ARGB), "png", image);
		System.setProperty(DesktopLauncher.HOUSE_AD_IMAGE, image.getPath());
		System.setProperty(DesktopLauncher.HOUSE_AD_PACKAGE, "com.example.promo");
	}

	@Test
	public void houseAdTurnsAPortraitImageAndItsTapOpensTheAppPage() throws Exception {
		offerHouseAd();
		h = new GameHarness();

		// The ad scene follows the preloader, so waitFor gets a longer limit here.
		HouseAdsScene ad = h.waitFor(HouseAdsScene.class, 15);
		Texture shown = (Texture) GameHarness.get(ad, "texture");
		assertEquals("turned into landscape", 100, shown.getWidth());
		assertEquals(60, shown.getHeight());

		h.seconds(1);
		h.tap(512, 300);
		h.toStartMenu();
		assertTrue(h.bridge.urls.contains("market://details?id=com.example.promo"));
	}

	/** After a pause the scene reloads its own texture (the ad's turned image) once the restore is done and the focus is back, in either order. */
	@Test
	public void afterAPauseTheHouseAdReloadsItsImageOnceTheFocusIsBack() throws Exception {
		offerHouseAd();
		h = new GameHarness();
		HouseAdsScene ad = h.waitFor(HouseAdsScene.class, 15);
		Texture shown = (Texture) GameHarness.get(ad, "texture");
		TextureData loaded = shown.getTextureData();
		// "false" marks the focus as lost before the pause; resume alone must not reload the
		// texture.
		h.bridge.global.globalMessage("false");
		h.game.pause();
		h.game.resume();
		h.step(2);
		// The textures are restored by now, but the focus is still away, so the old TextureData
		// remains.
		assertSame("not before the focus is back", loaded, shown.getTextureData());
		h.bridge.global.globalMessage("true");
		assertNotSame(loaded, shown.getTextureData());
		assertEquals("the turned image", 100, shown.getWidth());

		// Second round, in the other order: the focus comes back first and the reload waits for
		// the next step.
		loaded = shown.getTextureData();
		h.game.pause();
		h.game.resume();
		h.bridge.global.globalMessage("true");
		assertSame("not before the textures are back", loaded, shown.getTextureData());
		h.step(1);
		assertNotSame(loaded, shown.getTextureData());
	}

	@Test
	public void exitPopupBlocksTheMenuAndYesLeaves() {
		h = new GameHarness();
		StartMenuScene menu = h.toStartMenu();
		Resources res = h.res();

		h.back();
		assertTrue(menu.exit_popup.isPopup);
		h.seconds(0.5f);
		// Play is tapped while the popup is open; 1.5 s would be long enough for a page turn to
		// start if the tap got through.
		h.tap(res.texturePlayButton[0], 300, 90);
		h.seconds(1.5f);
		assertTrue("Play is off under the popup", h.scene() == menu);

		h.tap(res.textureNoBtn[0], 530, 210);
		h.seconds(0.5f);
		assertFalse(menu.exit_popup.isPopup);
		h.back();
		h.seconds(0.5f);
		h.tap(res.textureYesBtn[0], 280, 210);
		h.seconds(1.5f);
		assertTrue("Yes ends the program", h.exited);
	}

	@Test
	public void settingsAreKeptAndANewLanguageRestartsTheGame() {
		h = new GameHarness();
		h.toStartMenu();
		Resources res = h.res();
		h.tap(res.textureSettings[0], 5, 500);
		h.waitFor(Settings_Scene.class);

		// sound: hit box shrunk by 40 on the right and 30 at the top; vibration: by 40 on the left
		h.tap(500 + (res.textureSound_off[0].getRegionWidth() - 40) / 2f, 170 + (res.textureSound_off[0].getRegionHeight() - 30) / 2f);
		h.tap(690 + (res.textureVibro_off[0].getRegionWidth() - 40) / 2f, 170 + res.textureVibro_off[0].getRegionHeight() / 2f);
		h.tap(216, 141); // the Hard band
		// The right arrow picks another language; the new harness later finds RU.
		h.tap(res.tArrow_settings_right[0], 915, 370);
		// _sound is static on Data, while _vibro and AI are read from the harness's Data instance.
		assertEquals(0, Data._sound);
		assertEquals(0, h.data()._vibro);
		assertEquals(3, h.data().AI);

		// 20 s is longer than the 15 s period, so a sound would have played if sound were on.
		h.seconds(20);
		assertEquals("no background sound with sound off", 0,
				h.playCount("gulls.mp3") + h.playCount("ocean.mp3") + h.playCount("gudok.mp3"));

		h.back();
		assertEquals("a new language restarts the program", 1, h.bridge.restarts);
		h.waitFor(StartMenuScene.class);
		// The next harness reuses prefsDir, so the values checked after it come from saved
		// preferences.
		h.dispose(false);

		h = new GameHarness(h.prefsDir);
		assertEquals(Language.Locale.RU, Language.language);
		assertEquals(0, Data._sound);
		assertEquals(0, h.data()._vibro);
		assertEquals(3, h.data().AI);
		h.toStartMenu();
	}

	@Test
	public void backgroundSoundsPlayInTheMenus() {
		h = new GameHarness();
		h.toStartMenu();
		// 46 s covers three 15 s periods.
		h.seconds(46);
		assertTrue("gulls, ocean or foghorn every 15 s",
				h.playCount("gulls.mp3") + h.playCount("ocean.mp3") + h.playCount("gudok.mp3") > 0);
	}

	@Test
	public void newYearSantaFallsAfterTheRocketInItsWindow() {
		h = new GameHarness();
		java.util.Calendar now = java.util.Calendar.getInstance();
		// MONTH counts from 0, so 4 Dec gives 11*30 + 4 = 334 and 14 Jan gives 0*30 + 14 = 14.
		int day = now.get(java.util.Calendar.MONTH) * 30 + now.get(java.util.Calendar.DAY_OF_MONTH);
		assertEquals("decoration from about 4 Dec to 14 Jan", day >= 334 || day <= 14, Data.new_year);

		// This is set after the harness starts and before the start menu is built.
		Data.new_year = true; // whatever today's date, so that the decoration itself is seen
		StartMenuScene menu = h.toStartMenu();
		h.tap(512, 400); // the rocket band
		assertEquals(1, h.playCount("rocket.mp3"));
		h.seconds(4);
		Object newYear = GameHarness.get(GameHarness.get(menu, "fall_t"), "new_year");
		assertTrue("Santa falls once the rocket is gone", (Boolean) GameHarness.get(newYear, "falling"));
	}

	/** Start menu, Play, Sign in, Online, Classic: the online lobby. */
	private Online_Mode_Scene toOnlineLobby() {
		h.toStartMenu();
		h.press("buttonPlay");
		h.waitFor(MenuScene.class);
		h.press("signButton");
		// This sign-in check uses a limit of 2 and its own failure message.
		h.until(() -> Data.isSigned, 2, "signed in");
		h.press("buttonOnline");
		h.waitFor(ModeScene.class);
		h.press("buttonClassic");
		return h.waitFor(Online_Mode_Scene.class);
	}

	@Test
	public void vsIOSOffersTheSequelDownloadOpensItsPageAndExitCloses() {
		h = new GameHarness();
		SeaBattle2Popup popup = (SeaBattle2Popup) GameHarness.get(toOnlineLobby(), "seaBattle2Popup");
		List<?> downloadAndExit = (List<?>) GameHarness.get(popup, "arrButtons");
		h.press("buttonVsIOS");
		h.seconds(0.5f);
		// Index 1 is Exit: the popup closes and no URL is opened.
		h.press(downloadAndExit.get(1));
		h.seconds(0.5f);
		assertFalse(popup.getState());
		assertTrue(h.bridge.urls.isEmpty());

		h.press("buttonVsIOS"); // the lobby's buttons are back
		h.seconds(0.5f);
		// Index 0 is Download, which opens the sequel's store page.
		h.press(downloadAndExit.get(0));
		assertEquals(Collections.singletonList("market://details?id=com.jalnoza.seabattle2"), h.bridge.urls);
		h.seconds(0.5f);
		assertFalse(popup.getState());
	}

	@Test
	public void nicknameIsCutToElevenLettersKeptAndNeverEmpty() {
		h = new GameHarness();
		Label shown = (Label) GameHarness.get(toOnlineLobby(), "textName");
		h.press("buttonName");
		h.textInput().input("Captain Nemo of the Nautilus");
		// "Captain Nem" is the first 11 characters, the space included.
		assertEquals("Captain Nem", shown.getText().toString());
		h.dispose(false);

		h = new GameHarness(h.prefsDir);
		assertEquals("kept", "Captain Nem", Data.NICKNAME);
		shown = (Label) GameHarness.get(toOnlineLobby(), "textName");
		h.press("buttonName");
		// Empty input falls back to "player", both on screen and in Data.NICKNAME.
		h.textInput().input("");
		assertEquals("player", shown.getText().toString());
		assertEquals("player", Data.NICKNAME);
	}
}
