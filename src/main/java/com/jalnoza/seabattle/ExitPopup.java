/*
 * Draws a two-button confirmation popup that grows from 0.3 to full scale when opened and shrinks
 * back when closed, showing its buttons only at full scale. openPopup and closePopup set the scale
 * direction and add or remove the buttons as processors of the shared InputMultiplexer. present,
 * called each frame, runs update, which advances whichever scale animation is active. Both sprites
 * share one scale value, so the frame and its text always grow together.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class ExitPopup {
	
	private float scale;
	
	private Sprite popupSprite;
	private Sprite popupText;
	
	private Button buttonYes;
	private Button buttonNo;
	
	private float posX, posY;
	private float posXt, posYt;
	
	private IPopup listenerPopup;
	
	private ArrayList<Button> arrButtons;
	
	private InputMultiplexer inputMultiplexer;
	
	private boolean state = false;
	private int countAnim;
	private int countAnimTemp;
	private float timeDelta;
	
	public ExitPopup(Resources res, InputMultiplexer inputMultiplexer, IPopup listener)
	{
		scale = 0.3f;
		isPopup = false;
		stateScaleUp = false;
		stateScaleDown = false;
		this.inputMultiplexer = inputMultiplexer;	
		this.listenerPopup = listener;
		
		popupSprite = new Sprite(res.texturePopupRate, 0, 0, res.texturePopupRate.getRegionWidth(), res.texturePopupRate.getRegionHeight());
		popupText = new Sprite(res.texturePopupPauseText, 0, 0, res.texturePopupPauseText.getRegionWidth(), res.texturePopupPauseText.getRegionHeight());
		
		// Centres the untrimmed texture in a 1024x600 area and adds the atlas trim offset; with an
		// original width of 500, (1024 - 500) / 2 = 262.
		posX = (1024 - res.texturePopupRate.originalWidth)/2 + res.texturePopupRate.offsetX;
		posY = (600 - res.texturePopupRate.originalHeight)/2 + res.texturePopupRate.offsetY;
		
		popupSprite.setScale(scale);
		popupSprite.setPosition(posX, posY);
		
		posXt = (1024 - res.texturePopupPauseText.originalWidth)/2 + res.texturePopupPauseText.offsetX;
		// The text is centred the same way but raised 35 units above the popup's centre.
		posYt = (600 - res.texturePopupPauseText.originalHeight)/2 + 35 + res.texturePopupPauseText.offsetY;
		
		// The text's origin is the middle of its bottom edge, so scaling grows it out from that
		// point.
		popupText.setOrigin(res.texturePopupPauseText.getRegionWidth()/2, 0);
		popupText.setScale(scale);
		popupText.setPosition(posXt,posYt);
		
		arrButtons = new ArrayList<Button>();
		
		buttonYes = new Button(res.textureYesBtn[0], res.textureYesBtn[1], res.sButton_0, null, 280, 210, 0, 0, 0, 0, new IButton(){
			@Override
			public void onTouthDown() {}
			@Override
			public void onTouthUp() {
				listenerPopup.onNo();
			}
			@Override
			public void onTouthMoved() {}
		});
		
		arrButtons.add(buttonYes);
		
		buttonNo = new Button(res.textureNoBtn[0], res.textureNoBtn[1], res.sButton_0, null, 530, 210, 0, 0, 0, 0, new IButton(){
			@Override
			public void onTouthDown() {}
			@Override
			public void onTouthUp()
			{
				listenerPopup.onYes();
			}
			@Override
			public void onTouthMoved() {}
		});
		
		arrButtons.add(buttonNo);
	}
	
		public boolean isPopup;
		private boolean stateScaleUp = false;
		private boolean stateScaleDown = false;
		
		public void setAlphaAnim(int count, IAnimationEndListener sender)
		{
			state = true;
			countAnim = count;
			countAnimTemp = 0;
			timeDelta = 0.f;
		}
		
		/**
		 * Flips state every 0.2 s of accumulated time; with countAnim 4 it toggles at 0.2, 0.4,
		 * 0.6 and 0.8 s, after which state is held false.
		 */
		public void animationAlpha(float deltaTime)
		{
			timeDelta += deltaTime;
			if(timeDelta >= 0.2)
			{
				timeDelta = 0.f;
				state = !state;
				countAnimTemp++;
			}
			if(countAnimTemp >= countAnim)
			{
				state = false;
				timeDelta = 0.f;
			}
		}
		
		/**
		 * Grows by 3 per second, so going from 0.3 to 1 takes about 0.23 s. The clamp to exactly 1
		 * matters because present and isPopupOpen test scale == 1.
		 */
		public void animationScaleUp(float deltaTime)
		{
			if(scale+3 * deltaTime <= 1)
			{
				scale = scale + 3 * deltaTime;
			}
			else
			{
				scale = 1;
				stateScaleUp = false;
			}
			popupSprite.setScale(scale);
			popupText.setScale(scale);
		}
		
		/**
		 * Shrinks by 5 per second, taking about 0.14 s from 1 to 0.3. At the floor it clears
		 * isPopup, which stops present from drawing anything.
		 */
		public void animationScaleDown(float deltaTime)
		{
			if(scale-5*deltaTime >= 0.30f)
			{
				scale = scale - 5*deltaTime;
			}
			else
			{
				scale = 0.30f;
				stateScaleDown = false;
				isPopup = false;
			}
			popupSprite.setScale(scale);
			popupText.setScale(scale);
		}
		
		/**
		 * Buttons are registered for input at once, even though present only draws them once the
		 * growth reaches full scale.
		 */
		public void openPopup()
		{
			isPopup = true;
			scale = 0.3f;
			stateScaleUp = true;
			stateScaleDown = false;
			
			inputMultiplexer.addProcessor(buttonYes);
			inputMultiplexer.addProcessor(buttonNo);
		}
		
		/**
		 * isPopup stays true so present keeps drawing during the shrink; animationScaleDown clears
		 * it when the shrink ends.
		 */
		public void closePopup()
		{
			isPopup = true;
			scale = 1.f;
			stateScaleUp = false;
			stateScaleDown = true;
			
			inputMultiplexer.removeProcessor(buttonYes);
			inputMultiplexer.removeProcessor(buttonNo);
		}
		
		public void update(float deltaTime)
		{
			if(stateScaleUp)
			{
				animationScaleUp(deltaTime);
			}
			if(stateScaleDown)
			{
				animationScaleDown(deltaTime);
			}
		}
		
		/**
		 * This is the only caller of update here, so no animation advances while isPopup is false
		 * or present is not called.
		 */
		public void present(SpriteBatch batch, float deltaTime)
		{
			if(isPopup)
			{
				update(deltaTime);
					popupSprite.draw(batch);
					popupText.draw(batch);
					if(scale == 1)
					{
						for(int i = 0; i < arrButtons.size(); i++)
						{
							arrButtons.get(i).present(batch, deltaTime);
						}
					}
			}
		}
		
		/**
		 * Returns true only at full scale, not while the popup is growing or shrinking.
		 */
		public boolean isPopupOpen()
		{
			return scale == 1;
			
		}

}
