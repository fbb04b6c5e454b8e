package com.jalnoza.seabattle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import org.junit.BeforeClass;
import org.junit.Test;

/** The reset rules no job test catches: the bonuses placed in the last shop, and the game-type flags. */
public class DataTest {
	
	@BeforeClass
	public static void bootGdx() throws Exception {
		HeadlessGdx.boot();
	}
	
	@Test
	public void resetsClearPlacedBonusesAndGameTypeFlags(){
		Data data = new Data();
		data.yFlightPathList.add(100f);
		data.yLineOfDefenseList.add(200f);
		data.minesListPlayer.add(new Rectangle(0, 0, 43, 43));
		data.regions_mines_player.add(new TextureRegion());
		data.vs_android = true;
		data._onlineBattle = true;
		
		data.StartInitialize();
		assertTrue(data.yFlightPathList.isEmpty() && data.yLineOfDefenseList.isEmpty());
		assertTrue(data.minesListPlayer.isEmpty() && data.regions_mines_player.isEmpty());
		
		data.reset_mode();
		assertFalse(data.vs_android || data._onlineBattle);
	}
}
