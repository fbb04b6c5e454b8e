/*
 * Draws a non-negative integer from a 10-entry array of digit sprites, where index i is digit i.
 * Each glyph is advanced by originalWidth*delta. The anchor mode sets whether the stored x is the
 * left edge, the right edge or the center of the number. Call setNumber() with a position and
 * anchor before present(). Otherwise the defaults are a centered number at the origin with no
 * spacing.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Number {
	private int N = 0;
	private TextureAtlas.AtlasRegion texture[];
	/**
	 * Scratch fields reused by every draw method; they carry no state between frames.
	 */
	private TextureAtlas.AtlasRegion tempRegion;
	
	public enum AnchorMode
	{
		LEFT,
		RIGHT,
		CENTER}
	private AnchorMode anchor = AnchorMode.CENTER;
	private float posX, posY;
	/**
	 * Multiplier on each glyph's original width that sets the step between digits.
	 */
	private float delta;
	private int frameIndex;
	private float scale = 1;
	
	public Number(TextureAtlas.AtlasRegion txt[]){
		texture = txt;
	}
	
	public void setNumber(int N, float x, float y, float delta, AnchorMode anchor){
		this.N = N;
		posX = x;
		posY = y;
		this.delta = delta;
		this.anchor = anchor;		
	}
	
	/**
	 * Changes only the value; position, spacing and anchor stay as before.
	 */
	public void setNumber(int N){
		this.N = N;
	}
	
	public void present(SpriteBatch batch, float deltaTime){
		switch(anchor){
		case LEFT: 	drawTextLeft(batch, N, posX, posY, delta);break;
		case RIGHT: drawTextRight(batch, N, posX, posY, delta);break;
		case CENTER: drawTextCenter(batch, N, posX, posY, delta); break;
		default: 	drawTextLeft(batch, N, posX, posY, delta);break;
		}
	}
	
	/**
	 * Peels digits from the least significant end and steps left, so x is where the last digit
	 * sits. Zero draws a single 0; a negative N draws nothing.
	 */
	private void drawTextRight(SpriteBatch batch, int N, float x, float y, float delta){
		if(N != 0){
		while(N > 0){
			frameIndex = N%10;
			tempRegion = texture[frameIndex];
			N /= 10;
			batch.draw(tempRegion,
					x + tempRegion.offsetX,
					y + tempRegion.offsetY);
			x -= tempRegion.originalWidth*delta;
		}
		}else{
			frameIndex = N;
			tempRegion = texture[frameIndex];
			batch.draw(tempRegion,
					x + tempRegion.offsetX,
					y + tempRegion.offsetY);
		}		
	}
	private void drawTextLeft(SpriteBatch batch, int N, float x, float y, float delta){
		// Digits are reversed into tempN so they can be emitted most significant first; a long is
		// used because reversing a large int can exceed the int range.
		long tempN = 0;
		int count_0 = 0;
		if(N != 0){
		while(N > 0){
			frameIndex = N%10;
			// Trailing zeros of N become leading zeros of tempN and vanish. For 1200, count_0
			// reaches 2, tempN ends as 21, no zero is met while drawing "12", and the loop below
			// appends "00".
			if(frameIndex == 0) count_0++;
			tempN = tempN * 10 + frameIndex;
			N /= 10;			
		}
			while(tempN > 0){
				frameIndex = (int)(tempN%10);
				// Interior zeros are drawn here, so they are taken off the count to avoid drawing
				// them twice. For 105, tempN is 501 and count_0 falls back to 0.
				if(frameIndex == 0) count_0--;
				tempRegion = texture[frameIndex];
				tempN /= 10;
				batch.draw(tempRegion,
						x + tempRegion.offsetX,
						y + tempRegion.offsetY);
				x += tempRegion.originalWidth*delta;
			}
			for(; count_0 > 0; count_0--){
				tempRegion = texture[0];
				batch.draw(tempRegion, 
						x + tempRegion.offsetX, 
						y + tempRegion.offsetY);
				x += tempRegion.originalWidth*delta;				
			}
		}else{
			frameIndex = N;
			tempRegion = texture[frameIndex];
			batch.draw(tempRegion,
					x + tempRegion.offsetX,
					y + tempRegion.offsetY);			
		}
	}
	private void drawTextCenter(SpriteBatch batch, int N, float x, float y, float delta){
		int dN = N;
		int countN = 0;
		float countW = 0;  
		float dX = 0;
		if(dN != 0){
		while(dN > 0){
			dN /= 10;
			countN++;
			// Half the total width, assuming every digit is as wide as texture[0].
			countW = 0.5f*countN * delta * texture[0].originalWidth;
		}		
		}else{
			countN = 1;
			countW = 0.5f*countN * delta * texture[0].originalWidth;
		}
		// Start of the rightmost digit. For N=42, delta=1 and width 20, countW is 20 and dX is x,
		// so "2" sits at x, "4" at x-20, and the number spans x-20 to x+20, centered on x.
		dX = x + countW - texture[0].originalWidth * delta;
		if(N != 0){
		while(N > 0){
			frameIndex = N%10;
			tempRegion = texture[frameIndex];
			N /= 10;
			batch.draw(
					tempRegion, 
					dX + tempRegion.offsetX, 
					y + tempRegion.offsetY,
					tempRegion.getRegionWidth()/2,
					tempRegion.getRegionHeight()/2,
					tempRegion.getRegionWidth(),
					tempRegion.getRegionHeight(), 
					scale, 
					scale, 
					0);
			// The step ignores scale, which only resizes each glyph about its own center.
			dX -= tempRegion.originalWidth*delta; 
		}
		}
		else{
			frameIndex = N;
			tempRegion = texture[frameIndex];
			batch.draw(
					tempRegion, 
					dX + tempRegion.offsetX, 
					y + tempRegion.offsetY,
					tempRegion.getRegionWidth()/2,
					tempRegion.getRegionHeight()/2,
					tempRegion.getRegionWidth(),
					tempRegion.getRegionHeight(), 
					scale, 
					scale, 
					0);
			
		}
	}
	public void setScale(float scale){
		this.scale = scale;
	}
}
