/*
 * Shows a centred two-button popup that grows from 30% to full size when opened and shrinks back
 * when closed. openPopup and closePopup set the animation flags and add or remove the Cancel and
 * Sign-in buttons on the shared InputMultiplexer. present, called each frame with a SpriteBatch,
 * drives the animation through update and draws the buttons only at full scale. The buttons
 * forward releases to the IPopup listener as onNo and onYes.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Google_popup
{	
	private float posX;
	private float posY;
	private float posXt;
	private float posYt;
	private float timeDelta;
	private int countAnim;
	private int countAnimTemp;
	/**
	 * Shared by both sprites: 0.3 is the closed size and 1 the open size. isPopupOpen and present
	 * compare it with 1 exactly, a value the clamp in animationScaleUp reaches.
	 */
	private float scale = 0.3f;
	
	private boolean stateScaleUp = false;
	private boolean stateScaleDown = false;
	
	private boolean state = false;
	/**
	 * Stays true through the closing animation and drops to false only when the shrink reaches
	 * 0.3, so the popup keeps drawing while it shrinks.
	 */
	public boolean isPopup = false;
	
	private InputMultiplexer inputMultiplexer;
	private IPopup listenerPopup;
	
	private Sprite popupSprite;
	private Sprite popupText;
	
	private ArrayList<Button> arrButtons;
	
	private Button buttonCancel;
	private Button buttonSign_in;
	
	public Google_popup(Resources res, InputMultiplexer inputMultiplexer, IPopup listener)
	{
		this.inputMultiplexer = inputMultiplexer;
		listenerPopup = listener;
		
		popupSprite = new Sprite(res.texturePopupRate, 0, 0, res.texturePopupRate.getRegionWidth(), res.texturePopupRate.getRegionHeight());
		popupText = new Sprite(res.tGoogle_popup_text, 0, 0, res.tGoogle_popup_text.getRegionWidth(), res.tGoogle_popup_text.getRegionHeight());
		// Centres the popup on a 1024 by 600 area, then adds the region's packing offset.
		posX = (1024 - res.texturePopupRate.originalWidth)/2 + res.texturePopupRate.offsetX;
		posY = (600 - res.texturePopupRate.originalHeight)/2 + res.texturePopupRate.offsetY;
		popupSprite.setScale(scale, scale);
		popupSprite.setPosition(posX, posY);
		posXt = (1024 - res.tGoogle_popup_text.originalWidth)/2 + res.tGoogle_popup_text.offsetX;
		// The text sits 44 units above the centre and scales around its bottom centre, so it grows
		// outward from that edge.
		posYt = (600 - res.tGoogle_popup_text.originalHeight)/2 + 44 + res.tGoogle_popup_text.offsetY;
		popupText.setOrigin(res.tGoogle_popup_text.getRegionWidth()/2, 0);
		popupText.setScale(scale, scale);
		popupText.setPosition(posXt, posYt);
		
		arrButtons = new ArrayList<Button>();
		buttonCancel = new Button(res.textureCancelBtn[0], res.textureCancelBtn[1], res.sButton_0, null,
				280, 205, 0, 0, 0, 0, new IButton()
		{
			@Override
			public void onTouthUp() 
			{	
				listenerPopup.onNo();
			}	
			@Override
			public void onTouthDown() {	}

			@Override
			public void onTouthMoved() {}
		});
		arrButtons.add(buttonCancel);
		
			buttonSign_in = new Button(res.tSign_in[0], res.tSign_in[1], res.sButton_0, null,
					530, 190, 0, 0, 0, 0, new IButton()
			{
				@Override
				public void onTouthUp() 
				{	
					listenerPopup.onYes();
				}	
				@Override
				public void onTouthDown() {	}
	
				@Override
				public void onTouthMoved() {}
			});
			arrButtons.add(buttonSign_in);
	}
	
	public void setAlphaAnim(int count, IAnimationEndListener sender)
	{
		state = true;
		countAnim = count;
		countAnimTemp = 0;
		timeDelta = 0;
	}
	
	public void animationAlpha(float dt)
	{
		timeDelta += dt;
		// Flips state every 0.2 seconds and stops after count flips; with count 4 it ends false
		// after about 0.8 seconds.
		if(timeDelta >= 0.2)
		{
			timeDelta = 0;
			state = !state;
			countAnimTemp++;
		}
		if(countAnimTemp >= countAnim)
		{
			state = false;
			timeDelta = 0;
		}
	}
	
	public void animationScaleUp(float dt)
	{
		// Grows by 3 per second; with dt 0.1 the scale goes 0.3, 0.6, 0.9, then clamps to 1 and
		// ends the animation.
		if((scale + 3.0f*dt)<=1)
		{
			scale += 3.0f*dt;
		}
		else
		{
			scale = 1;
			stateScaleUp = false;
		}
		popupSprite.setScale(scale, scale);
		popupText.setScale(scale, scale);
	}
	
	public void animationScaleDown(float dt)
	{
		// Shrinks by 5 per second, faster than it grows; reaching 0.3 also clears isPopup, so the
		// popup stops drawing.
		if((scale - 5.0f*dt)>=0.3f)
		{
			scale -= 5.0f*dt;
		}
		else
		{
			scale = 0.3f;
			stateScaleDown = false;
			isPopup = false;
		}
		popupSprite.setScale(scale, scale);
		popupText.setScale(scale, scale);
	}
	
	public void openPopup()
	{
		isPopup = true;
		scale = 0.3f;
		stateScaleUp = true;
		stateScaleDown = false;
		
		// Buttons take input only while the popup is open; closePopup removes them at once, before
		// the shrink finishes.
		inputMultiplexer.addProcessor(buttonCancel);
		inputMultiplexer.addProcessor(buttonSign_in);
	}
	
	public void closePopup()
	{
		isPopup = true;
		scale = 1;
		stateScaleUp = false;
		stateScaleDown = true;
		
		inputMultiplexer.removeProcessor(buttonCancel);
		inputMultiplexer.removeProcessor(buttonSign_in);
	}
	
	
	public void update(float dt)
	{
		if(stateScaleUp)
		{
			animationScaleUp(dt);
		}
		
		if(stateScaleDown)
		{
			animationScaleDown(dt);
		}
	}
	
	public void present(SpriteBatch batch, float dt)
	{
		if(isPopup)
		{
			update(dt);
			
			popupSprite.draw(batch);
			popupText.draw(batch);
			
			if(scale == 1)
			{
				for(int i=0; i<arrButtons.size(); i++)
				{
					arrButtons.get(i).present(batch, dt);
				}
			}
		}
	}
	
	
	public boolean isPopupOpen()
	{
		return (scale == 1)?true:false;
	}

}
