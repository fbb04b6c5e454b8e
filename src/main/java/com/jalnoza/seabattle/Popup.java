/*
 * Shows a panel and a text sprite centred on a 1024 by 600 area, growing from scale 0.3 to 1 when
 * opened and shrinking back when closed. openPopup and closePopup only set flags. present must be
 * called every frame: it drives the scale animation and draws both sprites only while isPopup is
 * set. A separate blink counter, started by setAlphaAnim and stepped by animationAlpha, toggles
 * state every 0.2 seconds.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Popup {
	
	private Sprite popupSprite;
	private Sprite popupText;
	private int countAnim,countAnimTemp;
	private float posX,posY,posXt,posYt,scale = 0.3f,timeDelta;
	private boolean state = false,isPopup = false,stateScaleUp = false,stateScaleDown = false;
	
	public Popup (TextureAtlas.AtlasRegion popupTexture, TextureAtlas.AtlasRegion popupTextTexture)
	{
		popupSprite = new Sprite (popupTexture,0,0,popupTexture.getRegionWidth(),popupTexture.getRegionHeight());
		popupText = new Sprite (popupTextTexture,0,0,popupTextTexture.getRegionWidth(),popupTextTexture.getRegionHeight());
		
		// Centring uses the region's untrimmed size plus its trim offset, with integer halving: a
		// width of 300 gives (1024-300)/2 = 362.
		posX = (1024-popupTexture.originalWidth)/2+popupTexture.offsetX;
		posY = (600-popupTexture.originalHeight)/2+popupTexture.offsetY;
		
		popupSprite.setScale(scale,scale);
		popupSprite.setPosition(posX, posY);
		
		posXt = (1024-popupTextTexture.originalWidth)/2+popupTextTexture.offsetX;
		posYt = (600-popupTextTexture.originalHeight)/2+popupTextTexture.offsetY;
		
		popupText.setScale(scale,scale);
		popupText.setPosition(posXt, posYt);
	}
	
	public void setAlphaAnim (int count, IAnimationEndListener sender)
	{
		state = true;
		countAnim = count;
		countAnimTemp = 0;
		timeDelta = 0;
	}
	
	public void animationAlpha (float deltaTime)
	{
		timeDelta += deltaTime;
		// With a count of 4, state toggles at 0.2, 0.4, 0.6 and 0.8 seconds and is then held
		// false.
		if (timeDelta >= 0.2)
		{
			timeDelta = 0;
			state = !state;
			countAnimTemp++;
		}
		if (countAnimTemp >= countAnim)
		{
			state = false;
			timeDelta = 0;
		}
	}
	
	public void animationScaleUp (float deltaTime)
	{
		// Growing at 3 per second, 0.3 to 1 takes about 0.23 seconds; the last step clamps to
		// exactly 1 and stops the growth.
		if (scale+3*deltaTime<=1)
		{
			scale+=3*deltaTime;
		}
		else
		{
			scale=1;
			stateScaleUp=false;
		}
		
		popupSprite.setScale(scale,scale);
		popupText.setScale(scale,scale);
	}
	
	public void animationScaleDown (float deltaTime)
	{
		// Shrinking at 5 per second takes 0.14 seconds; reaching 0.3 also clears isPopup, which
		// hides the popup.
		if (scale-5*deltaTime>=0.3f)
		{
			scale-=5*deltaTime;
		}
		else
		{
			scale=0.3f;
			stateScaleDown=false;
			isPopup=false;
		}
		popupSprite.setScale(scale,scale);
		popupText.setScale(scale,scale);
	}
	
	public void openPopup ()
	{
		isPopup = true;
		scale = 0.3f;
		stateScaleUp = true;
		stateScaleDown = false;
	}
	
	public void closePopup ()
	{
		// isPopup stays true so the panel keeps drawing while it shrinks.
		isPopup = true;
		scale = 1;
		stateScaleUp = false;
		stateScaleDown = true;
	}
	
	public void update (float deltaTime)
	{
		if(stateScaleUp) animationScaleUp(deltaTime);
		if(stateScaleDown) animationScaleDown(deltaTime);
	}
	
	public void present(SpriteBatch batch, float deltaTime)
	{
		if (isPopup)
		{
			update(deltaTime);
			popupSprite.draw(batch);
			popupText.draw(batch);
		}
	}
	
}
