package com.jalnoza.seabattle;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class ButtonTest {
	
	private int ups;
	private Button button;
	
	@Before
	public void createButton(){
		// Screen and world match, apart from Y pointing down on the screen.
		MyGdxGame.svX = 0;
		MyGdxGame.svY = 0;
		MyGdxGame.svW = 1024;
		MyGdxGame.svH = 600;
		ups = 0;
		// No textures: the hit area is x 100..150, y 100..150 from the deltas alone.
		button = new Button(null, null, null, null, 100, 100, 0, 50, 50, 0, new IButton(){
			public void onTouthDown(){}
			public void onTouthUp(){ ups++; }
			public void onTouthMoved(){}
		});
	}
	
	@Test
	public void firesForPressAndReleaseInside(){
		button.touchDown(120, 600 - 120, 0, 0);
		button.touchUp(130, 600 - 130, 0, 0);
		assertEquals(1, ups);
	}
	
	@Test
	public void ignoresOtherPointerAndReleaseOutside(){
		button.touchUp(120, 600 - 120, 0, 0);
		button.touchDown(120, 600 - 120, 0, 0);
		button.touchUp(120, 600 - 120, 1, 0);
		button.touchUp(300, 600 - 300, 0, 0);
		assertEquals(0, ups);
		
		// The release outside freed the button for the next press.
		button.touchDown(120, 600 - 120, 1, 0);
		button.touchUp(120, 600 - 120, 1, 0);
		assertEquals(1, ups);
	}
}
