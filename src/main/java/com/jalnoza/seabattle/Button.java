package com.jalnoza.seabattle;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Push button: texture_0 idle, texture_1 while pressed. Null textures give an invisible hit area
 * of just the deltas. onTouthUp fires only when the finger that pressed it lifts inside it.
 */
public class Button extends InputAdapter {
	private IButton listener;
	
	/**
	 * Either region may be null: a null button_1 draws nothing while pressed, and a null button_0
	 * draws nothing while idle.
	 */
	private TextureAtlas.AtlasRegion button_0, button_1;
	private Sound sound_1, sound_2;
	private float posX, posY;
	private float deltaX_L, deltaX_R, deltaY_T, deltaY_B;
	private float scale = 1;
	private boolean isPressed = false;
	/**
	 * Pointer id that pressed the button; -1 means no finger holds it.
	 */
	private int lastFingerId = -1;
	
	/**
	 * Callers pass the untrimmed position: the atlas trim offsets are added here, to the drawing
	 * and to the hit area, as every direct draw of a region adds them.
	 */
	public Button(TextureAtlas.AtlasRegion texture_0, TextureAtlas.AtlasRegion texture_1,
			Sound sound_1, Sound sound_2,
			float positionX, float positionY, float deltaX_L_, float deltaX_R_, float deltaY_T_, float deltaY_B_,
			IButton listener){
		this.listener = listener;
		
		button_0 = texture_0;
		button_1 = texture_1;
		
		this.sound_1 = sound_1;
		this.sound_2 = sound_2;
		
		posX = positionX;
		posY = positionY;
		
		deltaX_L = deltaX_L_;
		deltaX_R = deltaX_R_;
		deltaY_T = deltaY_T_;
		deltaY_B = deltaY_B_;
	}
	
	/**
	 * Draws the pressed or idle texture scaled about its centre; delta is not used.
	 */
	public void present(SpriteBatch batch, float deltaTime){
		TextureAtlas.AtlasRegion region = isPressed ? button_1 : button_0;
		if(region == null)
			return;
		// The origin is the region's centre, so scaling grows or shrinks it about its middle
		// rather than its corner.
		batch.draw(region, posX + region.offsetX, posY + region.offsetY,
				region.getRegionWidth()/2, region.getRegionHeight()/2,
				region.getRegionWidth(), region.getRegionHeight(),
				scale, scale, 0);
	}
	
	/**
	 * Scales only the picture; the hit area keeps its size.
	 */
	public void setScale(float scale){
		this.scale = scale;
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button){
		// Maps screen pixels to the 1024x600 virtual space, inverting Y so 0 is the bottom.
		int touthX = (screenX - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
		// Integer arithmetic truncates. With svY 0 and svH 1200, a touch at screenY 300 gives 600
		// - 150 = 450.
		int touthY = 600 - (screenY - MyGdxGame.svY) * 600 / MyGdxGame.svH;
		int touthId = pointer;
		// Only the first finger inside takes the button; other pointers are ignored until it lifts.
		if(contains(touthX, touthY) && lastFingerId == -1){
			isPressed = true;
			lastFingerId = touthId;
			if(sound_1 != null && Data._sound == 1)
				sound_1.play(1);
			listener.onTouthDown();
		}
		// Returns false so the event keeps flowing to other processors in the multiplexer.
		return false;
	}
	
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer){
		int touthX = (screenX - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
		int touthY = 600 - (screenY - MyGdxGame.svY) * 600 / MyGdxGame.svH;
		int touthId = pointer;
		// A finger sliding onto a free button claims it; sliding off releases it with no callback.
		if(contains(touthX, touthY) && lastFingerId == touthId){
			listener.onTouthMoved();
		} else if(contains(touthX, touthY) && lastFingerId == -1){
			isPressed = true;
			lastFingerId = touthId;
			if(sound_1 != null && Data._sound == 1)
				sound_1.play(1);
			listener.onTouthMoved();
		} else if(!contains(touthX, touthY) && lastFingerId == touthId){
			isPressed = false;
			lastFingerId = -1;
		}
		return false;
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button){
		int touthX = (screenX - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
		int touthY = 600 - (screenY - MyGdxGame.svY) * 600 / MyGdxGame.svH;
		int touthId = pointer;
		// A touchUp from any other pointer leaves the button pressed.
		if(lastFingerId == touthId){
			// The state is cleared before onTouthUp, because many actions remove this button
			// from the multiplexer or leave the scene.
			isPressed = false;
			lastFingerId = -1;
			// Lifting outside the area only releases the button; neither onTouthUp nor sound_2
			// runs.
			if(contains(touthX, touthY)){
				listener.onTouthUp();
				if(sound_2 != null && Data._sound == 1)
					sound_2.play(1);
			}
		}
		return false;
	}
	
	/**
	 * Hit area is button_0's trimmed rectangle (a point when null) grown by the four deltas;
	 * negative deltas shrink it. Coordinates are in virtual space.
	 */
	private boolean contains(int touthX, int touthY){
		float x = posX, y = posY, w = 0, h = 0;
		if(button_0 != null){
			x += button_0.offsetX;
			y += button_0.offsetY;
			w = button_0.getRegionWidth();
			h = button_0.getRegionHeight();
		}
		// All four edges are inclusive.
		return touthX >= x - deltaX_L && touthX <= x + w + deltaX_R
				&& touthY >= y - deltaY_B && touthY <= y + h + deltaY_T;
	}
}
