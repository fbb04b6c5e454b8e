package com.jalnoza.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class DataTest {
	
	@BeforeClass
	public static void bootGdx() throws Exception {
		HeadlessGdx.boot();
	}
	
	@Before
	public void clearPreferences(){
		Preferences prefs = Gdx.app.getPreferences("com.jalnoza.seabattle");
		prefs.clear();
		prefs.flush();
	}
	
	@After
	public void restoreStaticDefaults(){
		// Data keeps some settings in static fields; reloading from empty preferences resets them
		// for the tests that follow.
		clearPreferences();
		new Data();
	}
	
	@Test
	public void savedValuesSurviveNewData(){
		Data data = new Data();
		data.score = 55;
		data.setScore(data.score);
		data.setAI(3);
		data.setBonus(2, false);
		Data._sound = 0;
		data.saveSound();
		Data.language = 1;
		data.saveLanguage();
		data.saveNickname("captain");
		data.wins_online_classic = 4;
		data.save_for_achievements();
		data.setRate();
		// Not saved: the next Data must not keep it.
		data.scorePC = 7;
		Data.NICKNAME = "other";
		
		Data loaded = new Data();
		assertEquals(55, loaded.score);
		assertEquals(100, loaded.scorePC);
		assertEquals(3, loaded.AI);
		assertFalse(loaded.plane_on);
		assertTrue(loaded.bomber_on && loaded.radar_on && loaded.air_def_on && loaded.a_bomb_on && loaded.mine_on);
		assertEquals(0, Data._sound);
		assertEquals(1, Data.language);
		assertEquals("captain", Data.NICKNAME);
		assertEquals(4, loaded.wins_online_classic);
		assertTrue(loaded.getRate());
	}
	
	@Test
	public void resetsClearOnlyTheirOwnState(){
		Data data = new Data();
		data.shipListPlayer.add(new Rectangle(0, 0, 43, 43));
		data.yFlightPathList.add(100f);
		data.yLineOfDefenseList.add(200f);
		data.regions_mines_player.add(new TextureRegion());
		data.numberBomber = 2;
		data.score = 30;
		data.vs_android = true;
		data._onlineBattle = true;
		data.classic = true;
		
		data.StartInitialize();
		assertTrue(data.yFlightPathList.isEmpty() && data.yLineOfDefenseList.isEmpty() && data.regions_mines_player.isEmpty());
		assertEquals(0, data.numberBomber);
		assertEquals(1, data.shipListPlayer.size());
		assertEquals(30, data.score);
		
		data.Initialize();
		assertTrue(data.shipListPlayer.isEmpty());
		
		data.reset_mode();
		assertFalse(data.vs_android || data._onlineBattle);
		assertTrue(data.classic);
	}
}
