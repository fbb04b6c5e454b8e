/*
 * Modal two-button popup drawn over a dimmed screen and animated by scaling. openPopup grows it
 * from 0.3 to 1.0 and registers the buttons with the shared multiplexer. closePopup unregisters
 * them at once and shrinks the popup until it hides, while quitPopup hides it instantly. Releasing
 * the first button calls listener.onYes and the second calls listener.onNo.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class SeaBattle2Popup {

	private Resources res;
	private InputMultiplexer inputMultiplexer;
	private float scale = 0.3f;
	private boolean isPopup = false;
	private boolean stateScaleUp = false;
	private boolean stateScaleDown = false;
	
	private ArrayList<Button> arrButtons;
	private Button button;
	
	public SeaBattle2Popup(MyGdxGame scene,InputMultiplexer inputMultiplexer,final IPopup listener){

		res = scene.getResources();
		this.inputMultiplexer = inputMultiplexer;
		
		arrButtons = new ArrayList<Button>();
		// yes
		button = new Button(res.tDownload[0], res.tDownload[1], res.sButton_0, null, 381f,193f, 0, 0, 0, 0, new IButton(){
			public void onTouthDown() {
			}
			public void onTouthMoved() {
			}
			public void onTouthUp() {
				listener.onYes();
			}
		});
		arrButtons.add(button);
		//no
		button = new Button(res.tExitBtn[0], res.tExitBtn[1], res.sButton_0, null, 747f,347f, 0, 0, 0, 0, new IButton(){
			public void onTouthDown() {
			}
			public void onTouthMoved() {
			}
			public void onTouthUp() {
				listener.onNo();
			}
		});
		arrButtons.add(button);	
		// This applies only to the second button, because the field button last holds it.
		button.setScale(0.5f);
	}
	
	// animation ScaleUp
	public void animationScaleUp(float deltaTime){
		// Grows by 3 per second and clamps to exactly 1.0f, which the equality checks rely on;
		// starting from 0.3 this takes about 0.23 s.
		if(scale + 3f * deltaTime <= 1.0f)
			scale += 3f * deltaTime;
		else 
		{
			scale = 1.0f;
			stateScaleUp = false;
		}
	}
	
	// animation ScaleDown
	public void animationScaleDown(float deltaTime){
		if(scale - 5f * deltaTime >= 0.3f)
			scale -= 5f * deltaTime;
		else {
			// Reaching 0.3 ends the shrink and hides the popup; shrinking from 1.0 at 5 per second
			// takes about 0.14 s.
			scale = 0.3f;
			stateScaleDown = false;
			isPopup = false;
		}
	}
	
	public void openPopup(){
		isPopup = true;
		scale = 0.3f;
		stateScaleUp = true;
		stateScaleDown = false;
		for(int i = 0; i < arrButtons.size(); i++)
			inputMultiplexer.addProcessor(arrButtons.get(i));
	}
	
	public void closePopup(){
		// isPopup stays true so that present keeps drawing while the popup shrinks; input is
		// already removed.
		isPopup = true;
		scale = 1.0f;
		stateScaleUp = false;
		stateScaleDown = true;
		for(int i = 0; i < arrButtons.size(); i++)
			inputMultiplexer.removeProcessor(arrButtons.get(i));
	}
	
	public void quitPopup(){
		isPopup = false;
		scale = 0.3f;
		stateScaleUp = false;
		stateScaleDown = false;
		for(int i = 0; i < arrButtons.size(); i++)
			inputMultiplexer.removeProcessor(arrButtons.get(i));
	}
	
	// update 
	public void update(float deltaTime){
		if(stateScaleUp)
			animationScaleUp(deltaTime);
		if(stateScaleDown)
			animationScaleDown(deltaTime);
	}
	
	// present -----------------------------------------------------------------------------------------------
	public void present(SpriteBatch batch,float deltaTime, Camera camera){
		// update runs only here, so the animation stalls whenever the popup is not presented. The
		// panel is centered with its origin at its middle, so it scales about its center; for
		// example a width of 600 gives x = 212.
		if(isPopup){
			update(deltaTime);
			// black area
			batch.draw(res.tBlack_back, 0 + res.tBlack_back.offsetX,0 + res.tBlack_back.offsetY,
					   res.tBlack_back.getRegionWidth() >> 1, res.tBlack_back.getRegionHeight() >> 1, 
					   1024, 600, 1, 1, 0);
			// popup
			batch.draw(res.texturePopupPause, (1024 - res.texturePopupPause.getRegionWidth()) / 2, (600 - res.texturePopupPause.getRegionHeight()) / 2,
					   res.texturePopupPause.getRegionWidth() >> 1, res.texturePopupPause.getRegionHeight() >> 1,res.texturePopupPause.getRegionWidth(),res.texturePopupPause.getRegionHeight(),
					   scale, scale, 0);
			// buttons and text
			if(scale == 1.0f){
				for(int i = 0; i < arrButtons.size(); i++){
					arrButtons.get(i).present(batch, deltaTime);
				}
				batch.draw(res.tTextvsIOS, 238f + res.tTextvsIOS.offsetX, 274f + res.tTextvsIOS.offsetY);
			}
		}
	}
	// isPopupOpen
	public boolean isPopupOpen(){
		// True only at full scale, so it is false both while animating and while hidden.
		return scale == 1.0f ? true : false;
	}
	// getState
	public boolean getState(){
		return isPopup;
	}
}
