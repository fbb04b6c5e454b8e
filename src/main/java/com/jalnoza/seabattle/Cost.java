package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Price tag of a shop item: the price, left-anchored at x, y, followed by the small coin.
 */
public class Cost {
	Resources res;
	float x, y;
	Number nNumber;
	/**
	 * Where the coin goes: just after the last digit, each digit taking 0.4 of its width as
	 * Number steps it.
	 */
	float xCoin;
	
	public Cost(MyGdxGame mg, float x, float y, int cost){
		
		res = mg.getResources();
		this.x = x;
		this.y = y;
		nNumber = new Number(res.textureAtlasCifr);
		nNumber.setNumber(cost, x, y, 0.4f, Number.AnchorMode.LEFT);
		// A price of 250 has 3 digits. With digits 40 px wide, the coin sits 3 * 40 * 0.4 = 48 px
		// after x.
		xCoin = x + String.valueOf(cost).length() * res.textureAtlasCifr[0].originalWidth * 0.4f;
		
	}
	public void present(SpriteBatch batch, float deltaTime){
		nNumber.present(batch, deltaTime);
		// The coin's trim offsets are added, as for every direct draw of a region.
		batch.draw(res.textureBaks_low, 
				xCoin + res.textureBaks_low.offsetX, 
				y + res.textureBaks_low.offsetY);
	}
}
