/*
 * Draws a count as left-anchored digits with a cross sprite 20 px to the left of them, so both
 * stay at a shared position. setNumber() moves both the number and the cross.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class NumberObjects {
	MyGdxGame mg;
	Data mData;
	Resources res;
	float x, y;
	Number nNumber;
	
	public NumberObjects(MyGdxGame mg, float x, float y, int number){
		
		this.mg = mg;
		mData = mg.getData();
		res = mg.getResources();
		this.x = x;
		this.y = y;
		nNumber = new Number(res.textureAtlasCifr);
		// 0.4 packs the digits at 40% of their glyph width.
		nNumber.setNumber(number, x, y, 0.4f, Number.AnchorMode.LEFT);
		
	}
	public void present(SpriteBatch batch, float deltaTime){
		nNumber.present(batch, deltaTime);
		batch.draw(res.textureKrestik, 
				x-20 + res.textureKrestik.offsetX, 
				y + res.textureKrestik.offsetY);
	}
	public void setNumber(float x, float y, int N){
		nNumber.setNumber(N, x, y, 0.4f, Number.AnchorMode.LEFT);
		this.x = x;
		this.y = y;
	}
}
