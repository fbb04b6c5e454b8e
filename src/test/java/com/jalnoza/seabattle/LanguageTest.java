package com.jalnoza.seabattle;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class LanguageTest {
	
	/**
	 * Data.language is static and outlives a test. -1 means no saved setting, so the next test
	 * starts from the device language again.
	 */
	@After
	public void clearSavedLanguage(){
		Data.language = -1;
	}
	
	/**
	 * Sets the saved index, builds a Language for that device string, and returns the static
	 * Language.language it left.
	 */
	private static Language.Locale choose(int saved, String device){
		Data.language = saved;
		new Language(null, device);
		return Language.language;
	}
	
	@Test
	public void savedSettingWinsOverDevice(){
		assertEquals(Language.Locale.RU, choose(1, "de_DE"));
		assertEquals(Language.Locale.ZH_CN, choose(10, "en_US"));
		// 11 is outside the Settings range, so the device decides.
		assertEquals(Language.Locale.DE, choose(11, "de_DE"));
	}
	
	@Test
	public void deviceLanguageWithoutSavedSetting(){
		assertEquals(Language.Locale.EN, choose(-1, null));
		assertEquals(Language.Locale.EN, choose(-1, "nl_NL"));
		assertEquals(Language.Locale.PT, choose(-1, "pt-BR"));
		assertEquals(Language.Locale.ZH_TW, choose(-1, "zh_HK"));
		assertEquals(Language.Locale.ZH_TW, choose(-1, "zh-Hant-SG"));
		assertEquals(Language.Locale.ZH_CN, choose(-1, "zh_CN"));
	}
}
