package com.jalnoza.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;

import org.junit.After;
import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Start, house ad, exit popup, settings, background sounds and the New Year decoration. */
public class MenuJobsTest {

	private GameHarness h;

	@After
	public void tearDown() {
		System.clearProperty(DesktopLauncher.HOUSE_AD_IMAGE);
		System.clearProperty(DesktopLauncher.HOUSE_AD_PACKAGE);
		if (h != null) h.dispose();
	}

	@Test
	public void preloaderShowsAtLeastTwoSecondsThenTheStartMenu() {
		h = new GameHarness();
		assertTrue(h.scene() instanceof PreloaderScene);
		h.seconds(1.5f);
		assertTrue("the preloader stays at least 2 s", h.scene() instanceof PreloaderScene);
		h.toStartMenu();
		assertFalse("no house ad without the setting", AdsData.IS_HOUSE_ADS);
	}

	@Test
	public void houseAdTurnsAPortraitImageAndItsTapOpensTheAppPage() throws Exception {
		File image = File.createTempFile("house-ad", ".png");
		image.deleteOnExit();
		ImageIO.write(new BufferedImage(60, 100, BufferedImage.TYPE_INT_ARGB), "png", image);
		System.setProperty(DesktopLauncher.HOUSE_AD_IMAGE, image.getPath());
		System.setProperty(DesktopLauncher.HOUSE_AD_PACKAGE, "com.example.promo");
		h = new GameHarness();

		HouseAdsScene ad = h.waitFor(HouseAdsScene.class, 15);
		Texture shown = (Texture) GameHarness.get(ad, "texture");
		assertEquals("turned into landscape", 100, shown.getWidth());
		assertEquals(60, shown.getHeight());

		h.seconds(1);
		h.tap(512, 300);
		h.toStartMenu();
		assertTrue(h.bridge.urls.contains("market://details?id=com.example.promo"));
	}

	@Test
	public void exitPopupBlocksTheMenuAndYesLeaves() {
		h = new GameHarness();
		StartMenuScene menu = h.toStartMenu();
		Resources res = h.res();

		h.back();
		assertTrue(menu.exit_popup.isPopup);
		h.seconds(0.5f);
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
		h.tap(res.tArrow_settings_right[0], 915, 370);
		assertEquals(0, Data._sound);
		assertEquals(0, h.data()._vibro);
		assertEquals(3, h.data().AI);

		h.seconds(20);
		assertEquals("no background sound with sound off", 0,
				h.playCount("gulls.mp3") + h.playCount("ocean.mp3") + h.playCount("gudok.mp3"));

		h.back();
		assertEquals("a new language restarts the program", 1, h.bridge.restarts);
		h.waitFor(StartMenuScene.class);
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
		h.seconds(46);
		assertTrue("gulls, ocean or foghorn every 15 s",
				h.playCount("gulls.mp3") + h.playCount("ocean.mp3") + h.playCount("gudok.mp3") > 0);
	}

	@Test
	public void newYearSantaFallsAfterTheRocketInItsWindow() {
		h = new GameHarness();
		java.util.Calendar now = java.util.Calendar.getInstance();
		int day = now.get(java.util.Calendar.MONTH) * 30 + now.get(java.util.Calendar.DAY_OF_MONTH);
		assertEquals("decoration from about 4 Dec to 14 Jan", day >= 334 || day <= 14, Data.new_year);

		Data.new_year = true; // whatever today's date, so that the decoration itself is seen
		StartMenuScene menu = h.toStartMenu();
		h.tap(512, 400); // the rocket band
		assertEquals(1, h.playCount("rocket.mp3"));
		h.seconds(4);
		Object newYear = GameHarness.get(GameHarness.get(menu, "fall_t"), "new_year");
		assertTrue("Santa falls once the rocket is gone", (Boolean) GameHarness.get(newYear, "falling"));
	}
}
