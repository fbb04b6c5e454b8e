/*
 * Flies one torpedo sprite from right to left across the two-player scene. Calling torpedo_Go
 * fixes its row and raises the static flight flag. Each present call runs update and then draws
 * the sprite while that flag is up. update moves the sprite, reports a point near it to the
 * scene's hit check, and once the sprite has left the screen it resets the scene's shot flags,
 * calls setPositionADS(true) and lowers the flag.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Torpedo_P2{

	private Sprite torpedo;
	private float x, y;
	/**
	 * Static, so every instance shares one flight state.
	 */
	public static boolean torpedo_go = false;
	
	private Game_Player1vsPlayer2_Scene scene;
	
	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_P1vsP2 mData_P1vsP2;
	
	public Torpedo_P2(MyGdxGame mg, Game_Player1vsPlayer2_Scene scene){	
		
		this.scene = scene;
		
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();
		
		torpedo = new Sprite(res.textureTorpedo);
		
		// Start so the sprite's right edge sits at 500; a 60-wide texture gives x = 440.
		x = 500 - torpedo.getWidth();
		torpedo.setOrigin(torpedo.getWidth()/2, torpedo.getHeight()/2);
		torpedo.rotate(180);
	}

	private void update(float deltaTime) {
		
        if (!Game_Player1vsPlayer2_Scene.isPopupPause) 
        {     	
			if(torpedo_go == true)
			{
				// 150 units per second, so a 0.016 s frame moves it 2.4 units.
				x -= 150*deltaTime;
				torpedo.setPosition(x + res.textureTorpedo.offsetX, y + res.textureTorpedo.offsetY);
				Game_Player1vsPlayer2_Scene.Check_position_torpedo(1, x+torpedo.getWidth()+5, y+25);
			}else
				x = 500 - torpedo.getWidth();
				
			// Ends only once the whole width is past 0; for width 60 that is x <= -60.
			if(torpedo_go == true && x <= 0 - torpedo.getWidth())
	        {
	        	Game_Player1vsPlayer2_Scene.shoot_right = true;
	        	Game_Player1vsPlayer2_Scene.Player1_shoot_right = true;
	        	Game_Player1vsPlayer2_Scene.Player2_shoot_left = false;
	        	scene.setPositionADS(true);
	        	torpedo_go = false;
	        }
        }	
	}
	
	public void present(SpriteBatch batch, float deltaTime) {
		update(deltaTime);
		if(torpedo_go == true)
			torpedo.draw(batch);
	}
	
	public void torpedo_Go(float y){
		
		torpedo_go = true;
		this.y = y;
	}

}
