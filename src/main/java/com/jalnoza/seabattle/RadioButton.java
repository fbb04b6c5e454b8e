/*
 * Two-state toggle button for libGDX input. Each state has an idle and a pressed texture, giving
 * four flags, and present draws the first one set. A finger pressing inside the hit box shows the
 * pressed texture and becomes the owner; dragging out reverts and frees it, and lifting inside
 * flips to the other state and calls the listener. Touches are mapped into a 1024 by 600 space
 * with y pointing up before hit testing, and every handler returns false so other multiplexer
 * processors still get the event.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class RadioButton extends InputAdapter {

	private TextureRegion button_0;
	private TextureRegion button_1;
	private TextureRegion button_2;
	private TextureRegion button_3;
	private Sound sound_1;
	private Sound sound_2;
	private float posX;
	private float posY;
	private float deltaX_L;
	private float deltaX_R;
	private float deltaY_T;
	private float deltaY_B;
	private IButton listener;
	
	private boolean isState1_0 = false;
	private boolean isState1_1 = false;
	private boolean isState2_0 = false;
	private boolean isState2_1 = false;
	
	public boolean stateUp;
	public boolean stateDown;
	/**
	 * Pointer that owns the current press, or -1 when no finger holds the button; only that
	 * pointer can cancel or release it.
	 */
	private int lastFingerId = -1;

	
	public RadioButton(TextureRegion tex_0, TextureRegion tex_1, TextureRegion tex_2, TextureRegion tex_3, Sound sound_1, Sound sound_2, float startX, float startY, float deltaX0, float deltaX1, float deltaY0, float deltaY1, boolean state, IButton listener){
		this.listener = listener;
		
		button_0 = tex_0;
		button_1 = tex_1;
		button_2 = tex_2;
		button_3 = tex_3;
		// The sound fields are crossed with the parameters: field sound_2 (the constructor's
		// sound_1) plays on press and drag events, and field sound_1 plays on a toggling release.
		this.sound_1 = sound_2;
		this.sound_2 = sound_1;
		
		posX = startX;
		posY = startY;
		deltaX_L = deltaX0;
		deltaX_R = deltaX1;
		deltaY_T = deltaY0;
		deltaY_B = deltaY1;
		
		isState1_1 = false;
		isState2_1 = false;
		
		// true starts the button idle in the second state, false idle in the first; neither
		// pressed flag is set.
		if(state){
			isState1_0 = false;
			isState2_0 = true;
		} else {
			isState1_0 = true;
			isState2_0 = false;
		}
	}
	
	public void present(SpriteBatch batch,float deltaTime){
		if(isState1_0){
			batch.draw(button_0, posX, posY);
		} else if(isState1_1){
			batch.draw(button_1, posX, posY);
		} else if(isState2_0){
			batch.draw(button_2, posX, posY);
		} else if(isState2_1){
			batch.draw(button_3, posX, posY);
		}
	}
	
	public void setState(){
		isState1_0 = true;
		isState2_0 = false;
	}
	
	/**
	 * True only while in the first state and not pressed, so a held press in the first state reads
	 * false.
	 */
	public boolean getState(){
		return isState1_0;
	}
	
	// touthDown ---------------------------------------------------------------------------------------------------
	public boolean touchDown(int screenX, int screenY, int pointer, int button){
		
    	// Maps screen pixels into a 1024x600 space with a bottom-left origin, using offset and
    	// size values from MyGdxGame; for example screenY = svY gives 600 and screenY = svY + svH
    	// gives 0.
    	int touthX = (screenX - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
		int touthY = 600 - (screenY - MyGdxGame.svY) * 600 / MyGdxGame.svH;
		int touthId = pointer;
		
		// A second finger is ignored while another one already owns the press.
		if(contains(touthX, touthY) && lastFingerId == -1){
			
			if(isState1_0){
				isState1_0 = false;
				isState1_1 = true;
			} else if(isState2_0){
				isState2_0 = false;
				isState2_1 = true;				
			}
			
			lastFingerId = touthId;
			if(sound_2 != null){
				if(Data._sound == 1)
					sound_2.play(1.0f);
			}
			listener.onTouthDown();	
		}


		
		
		return false;
	}
	
	// touthMove --------------------------------------------------------------------------------------------------
	 public boolean touchDragged(int screenX, int screenY, int pointer){

    	int touthX = (screenX - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
		int touthY = 600 - (screenY - MyGdxGame.svY) * 600 / MyGdxGame.svH;
		int touthId = pointer;
		
		if(contains(touthX, touthY) && lastFingerId == touthId){
			listener.onTouthMoved();			
		} else if(contains(touthX, touthY) && lastFingerId == -1){
			if(isState1_0){
				isState1_0 = false;
				isState1_1 = true;
			} else if(isState2_0){
				isState2_0 = false;
				isState2_1 = true;				
			}
			
			lastFingerId = touthId;
			if(sound_2 != null){
				if(Data._sound == 1)
					sound_2.play(1.0f);
			}
			listener.onTouthMoved();

			
		} else if(!contains(touthX, touthY) && lastFingerId == touthId){
			if(isState1_1){
				isState1_1 = false;
				isState1_0 = true;
			} else if(isState2_1){
				isState2_1 = false;
				isState2_0 = true;				
			}
			lastFingerId = -1;
			if(sound_2 != null){
				if(Data._sound == 1)
					sound_2.play(1.0f);
			}
		} 
		   

		return false;
	}
	
	// touthUp ---------------------------------------------------------------------------------------------------
	public boolean touchUp(int screenX, int screenY, int pointer, int button){

    	int touthX = (screenX - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
		int touthY = 600 - (screenY - MyGdxGame.svY) * 600 / MyGdxGame.svH;
		int touthId = pointer;
		
		// Release only toggles when the owning finger lifts inside the bounds; lifting elsewhere
		// returns the button to idle without toggling.
		if(contains(touthX, touthY) && lastFingerId == touthId){
			// Toggle: a pressed first state becomes the idle second state, and a pressed second
			// state becomes the idle first state.
			if(isState1_1){
				isState1_1 = false;
				isState2_0 = true;
			} else if(isState2_1){
				isState2_1 = false;
				isState1_0 = true;				
			}
			
			lastFingerId = -1;
			if(sound_1 != null){
				if(Data._sound == 1)
					sound_1.play(1.0f);
			}
			listener.onTouthUp();
		} else if(lastFingerId == touthId){
			if(isState1_1){
				isState1_1 = false;
				isState1_0 = true;
			} else if(isState2_1){
				isState2_1 = false;
				isState2_0 = true;
			}
			lastFingerId = -1;
		}

		return false;
	}

	public boolean contains(int touthX, int touthY){
		// The hit box is the button_0 region widened by the four deltas, with inclusive edges; for
		// example posX 100, deltaX_L 10, width 50 and deltaX_R 10 accept x from 90 to 170.
		boolean isPoint =  touthX >= posX - deltaX_L && 
						   touthX <= posX + deltaX_R + button_0.getRegionWidth() &&
						   touthY >= posY - deltaY_B &&
						   touthY <= posY + deltaY_T + button_0.getRegionHeight();  
		return isPoint;
	}
}
