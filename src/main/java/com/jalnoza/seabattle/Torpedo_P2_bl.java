/*
 * Flies one torpedo sprite from right to left for the Bluetooth scenes, using the same logic as
 * the two-player torpedo. The value passed in the constructor picks the scene: with 1 or 2 that
 * scene's pause flag, hit check, shot flags and Change_of_arrow are used. torpedo_Go raises the
 * static flight flag and fixes the row, and present updates and then draws the sprite. With any
 * other value there is no pause check or hit report, and the flag is only lowered when the sprite
 * leaves the screen.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Torpedo_P2_bl {
	
	private Sprite torpedo;
	private float x, y;
	/**
	 * Static, so all instances share one flight state whatever their scene value.
	 */
	public static boolean torpedo_go = false;
	
	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_P1vsP2 mData_P1vsP2;
	
	private int num;
	
	public Torpedo_P2_bl(MyGdxGame mg, int i)
	{
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();
		
		torpedo = new Sprite(res.textureTorpedo);
		
		x = 500 - torpedo.getWidth();
		torpedo.setOrigin(torpedo.getWidth()/2, torpedo.getHeight()/2);
		torpedo.rotate(180);
		num = i;
	}
	
	private void update(float deltaTime) 
	{	
		// Returns before any movement while the chosen scene is paused, so x keeps its value until
		// play resumes.
		switch(num)
		{
		case 1: if (Game_bluetooth_P1_Scene.isPopupPause) return; break;
		case 2: if (Game_bluetooth_P2_Scene.isPopupPause) return; break;
		}
		
		if(torpedo_go == true)
		{
			// Moves at 150 units per second; at deltaTime 0.02 that is 3 units.
			x -= 150*deltaTime;
			torpedo.setPosition(x + res.textureTorpedo.offsetX, y + res.textureTorpedo.offsetY);
			// Reports the point 5 past the sprite's right edge and 25 above y to the scene's
			// check, always with first argument 1.
			switch(num)
			{
			case 1:	Game_bluetooth_P1_Scene.Check_position_torpedo(1, x+torpedo.getWidth()+5, y+25); break;
			case 2: Game_bluetooth_P2_Scene.Check_position_torpedo(1, x+torpedo.getWidth()+5, y+25); break;
			}
		}
		else
			x = 500 - torpedo.getWidth();
			
		// The flight ends once x is a full sprite width left of 0; for width 60 that is x <= -60.
		if(torpedo_go == true && x <= 0 - torpedo.getWidth())
        {
			switch(num)
			{
			case 1:
				Game_bluetooth_P1_Scene.shoot_right = true;
	        	Game_bluetooth_P1_Scene.Player1_shoot_right = true;
	        	Game_bluetooth_P1_Scene.Player2_shoot_left = false;
	        	Game_bluetooth_P1_Scene.Change_of_arrow();
			break;
			case 2:
				Game_bluetooth_P2_Scene.shoot_right = true;
	        	Game_bluetooth_P2_Scene.Player1_shoot_right = true;
	        	Game_bluetooth_P2_Scene.Player2_shoot_left = false;
	        	Game_bluetooth_P2_Scene.Change_of_arrow();
			break;
			}
			
        	torpedo_go = false;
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
