/*
 * Builds and renders a settings screen for six bonus items, each with a help button and an on/off
 * radio button. The constructor creates a back button, six query buttons and six radio buttons. It
 * registers each one in an InputMultiplexer headed by the scene itself, then installs that
 * multiplexer as the input processor. Query buttons call setDrawText, which picks one help-text
 * flag and dims the panel, and radio buttons flip the matching bonus in the shared Data object
 * through setBonus. present reads those flags every frame to decide what to draw, and both the
 * back button and the back key return to BuyScene.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class SettingsBuyScene extends Scene implements InputProcessor {
	
	/**
	 * Base draw positions of the six item images. present adds each one to its texture's
	 * offsetX/offsetY, and the constructor reuses the Y values as the base for the radio buttons.
	 */
	private final int    X_BOMBER = 20,
						 Y_BOMBER = 340,
						 X_PLANE = 430,
						 Y_PLANE = 360,
						 X_RADAR = 100,
						 Y_RADAR = 200,
						 X_AIR_DEF = 750,
						 Y_AIR_DEF = 340,
						 X_A_BOMB = 800,
						 Y_A_BOMB = 200,
						 X_MINE = 480,
						 Y_MINE = 220;
	
	/**
	 * Help-text flags, of which setDrawText leaves at most one true. isAlpha makes present draw
	 * the settings panel at half opacity, and in this code it stays true once any help button has
	 * been released.
	 */
	private boolean bomber_text_draw = false,
					plane_text_draw = false,
				    radar_text_draw = false,
				    air_def_text_draw = false,
				    a_bomb_text_draw = false,
				    mine_text_draw = false,
				    isAlpha = false;
	
	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	/**
	 * Batch owned by this scene: it is created in the constructor and released in dispose.
	 */
	SpriteBatch batch;
	
	/**
	 * On and off faces of the radio buttons, taken from entries 1 and 0 of res.textureRadioBtn.
	 */
	TextureRegion radioBtnON;
	TextureRegion radioBtnOFF;
	
	boolean _back = false;
	/**
	 * Holds the batch colour between the dim and restore steps in present.
	 */
	private Color color;
	
	/**
	 * Route for all touch and key events: the scene itself first, then each button in the order it
	 * was added. getMultiplexer returns it.
	 */
	InputMultiplexer inputMultiplexer;
	
	/**
	 * Buttons are kept in lists so present can draw each group in one loop.
	 */
	private ArrayList<Button> arrButtons;
	private Button buttonBack,
				   buttonBomber,
				   buttonPlane,
				   buttonAir_def,
				   buttonRadar,
				   buttonMine,
				   buttonA_bomb;

	private ArrayList<RadioButton> arrRadioButtons;
	private RadioButton bomberButton,
			planeButton,
			radarButton,
			air_defButton,
			a_bombButton,
			mineButton;
	
	public SettingsBuyScene(MyGdxGame scene) {
		super(scene);
		mg = scene;
		res = mg.getResources();
		mData = mg.getData();
		batch = new SpriteBatch();

		// This is replaced by the multiplexer at the end of the constructor, so it applies only
		// while construction runs.
		Gdx.input.setInputProcessor(this);
		
		radioBtnON  = new TextureRegion(res.textureRadioBtn[1]);
		radioBtnOFF = new TextureRegion(res.textureRadioBtn[0]);
		
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		
		arrButtons = new ArrayList<Button>();
		// On release, the back button leaves for BuyScene, the same target keyDown uses for the
		// back key.
		buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 
				5 , 520, 0.0f, 0.0f, 0.0f, 0.0f,  
				new IButton() {  
					@Override
					public void onTouthUp() {
						mg.setStartLeaf(MyGdxGame.SceneName.BuyScene, 0);
					}
					@Override
					public void onTouthMoved() {}
					@Override
					public void onTouthDown() {}
				});
		
		arrButtons.add(buttonBack);
		inputMultiplexer.addProcessor(buttonBack);
		//-------------------------------------
		buttonBomber = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 
				38 , 445, 0.0f, 0.0f, 0.0f, 0.0f,
				new IButton() {
			@Override
			public void onTouthUp() {
				setDrawText(1);
			}
			@Override
			public void onTouthMoved() {}
			@Override
			public void onTouthDown() {}
		});
		
		arrButtons.add(buttonBomber);
		inputMultiplexer.addProcessor(buttonBomber);
		//-------------------------------------
		buttonPlane = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 
				442 , 445, 0.0f, 0.0f, 0.0f, 0.0f,
				new IButton() {
			@Override
			public void onTouthUp() {
				setDrawText(2);
			}
			@Override
			public void onTouthMoved() {}
			@Override
			public void onTouthDown() {}
		});
		
		arrButtons.add(buttonPlane);
		inputMultiplexer.addProcessor(buttonPlane);
		//---------------------------------------
		buttonAir_def = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 
				762 , 445, 0.0f, 0.0f, 0.0f, 0.0f,
				new IButton() {
			@Override
			public void onTouthUp() {
				setDrawText(4);
			}
			@Override
			public void onTouthMoved() {}
			@Override
			public void onTouthDown() {}
		});
		
		arrButtons.add(buttonAir_def);
		inputMultiplexer.addProcessor(buttonAir_def);
		//---------------------------------------
		buttonRadar = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 
				38 , 253, 0.0f, 0.0f, 0.0f, 0.0f,
				new IButton() {
			@Override
			public void onTouthUp() {
				setDrawText(3);
			}
			@Override
			public void onTouthMoved() {}
			@Override
			public void onTouthDown() {}
		});
		
		arrButtons.add(buttonRadar);
		inputMultiplexer.addProcessor(buttonRadar);
		//-----------------------------------------
		buttonMine = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 
				442 , 253, 0.0f, 0.0f, 0.0f, 0.0f,
				new IButton() {
			@Override
			public void onTouthUp() {
				setDrawText(6);
			}
			@Override
			public void onTouthMoved() {}
			@Override
			public void onTouthDown() {}
		});
		
		arrButtons.add(buttonMine);
		inputMultiplexer.addProcessor(buttonMine);
		//----------------------------------------
		buttonA_bomb = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 
				762 , 253, 0.0f, 0.0f, 0.0f, 0.0f,
				new IButton() {
			@Override
			public void onTouthUp() {
				setDrawText(5);
			}
			@Override
			public void onTouthMoved() {}
			@Override
			public void onTouthDown() {}
		});
		
		arrButtons.add(buttonA_bomb);
		inputMultiplexer.addProcessor(buttonA_bomb);
		//--------------------------------------------------------
		arrRadioButtons = new ArrayList<RadioButton>();
		// Each radio button starts in the state read from mData, and on release it writes the
		// opposite value back through setBonus. Its y is a row base plus an adjustment. Here
		// Y_BOMBER + 10 = 350, and the plane (360 - 10) and air-defense (340 + 10) buttons also
		// land on 350. Radar (200 - 20), a-bomb (200 - 20) and mine (220 - 40) all land on 180.
		// Each also adds the radio texture's offsetY.
		bomberButton = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnON, radioBtnON,
										null, res.sClickPlane,
										(res.textureBomberBuy.originalWidth - 50 + res.textureRadioBtn[1].offsetX),
										(Y_BOMBER + 10 + res.textureRadioBtn[1].offsetY),
										0.0f, 0.0f, 0.0f, 0.0f, 
										mData.bomber_on,
										new IButton() {
			
			@Override
			public void onTouthUp() {
				// The flag is read from mData at release time, not from the value captured at
				// construction, so the toggle follows changes made to Data elsewhere.
				if(mData.bomber_on)
					mData.setBonus(1, false);
				else
					mData.setBonus(1, true);
			}
			
			@Override
			public void onTouthMoved() {}
			
			@Override
			public void onTouthDown() {}
		});
		
		arrRadioButtons.add(bomberButton);
		inputMultiplexer.addProcessor(bomberButton);
		//----------------------------------------------------------
		planeButton  = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnON, radioBtnON, null, res.sClickPlane,
				res.texturePlaneBuy.originalWidth + 360 + res.textureRadioBtn[1].offsetX,
				Y_PLANE - 10 + res.textureRadioBtn[1].offsetY,
				0.0f, 0.0f, 0.0f, 0.0f,
				mData.plane_on,
				new IButton() {
			
			@Override
			public void onTouthUp() {
				if(mData.plane_on)
					mData.setBonus(2, false);
				else
					mData.setBonus(2, true);
			}
			
			@Override
			public void onTouthMoved() {}
			
			@Override
			public void onTouthDown() {}
		});
		
		arrRadioButtons.add(planeButton);
		inputMultiplexer.addProcessor(planeButton);
		//---------------------------------------------------------
		radarButton  = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnON, radioBtnON, null, res.sClickPlane,
				(res.textureBomberBuy.originalWidth - 50 + res.textureRadioBtn[1].offsetX),
				(Y_RADAR - 20 + res.textureRadioBtn[1].offsetY),
				0.0f, 0.0f, 0.0f, 0.0f,
				mData.radar_on,
				new IButton() {

			@Override
			public void onTouthUp() {
				if(mData.radar_on)
					mData.setBonus(3, false);
				else
					mData.setBonus(3, true);
			}
			
			@Override
			public void onTouthMoved() {}
			
			@Override
			public void onTouthDown() {}
		});
		
		arrRadioButtons.add(radarButton);
		inputMultiplexer.addProcessor(radarButton);
		//-----------------------------------------------------------
		air_defButton  = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnON, radioBtnON, null, res.sClickPlane,
				res.textureAirDefense.originalWidth + 740 + res.textureRadioBtn[1].offsetX, 
				Y_AIR_DEF + 10 + res.textureRadioBtn[1].offsetY, 
				0.0f, 0.0f, 0.0f, 0.0f,
				mData.air_def_on,
				new IButton() {
			
			@Override
			public void onTouthUp() {
				if(mData.air_def_on)
					mData.setBonus(4, false);
				else
					mData.setBonus(4, true);
			}
			
			@Override
			public void onTouthMoved() {}
			
			@Override
			public void onTouthDown() {}
		});
		
		arrRadioButtons.add(air_defButton);
		inputMultiplexer.addProcessor(air_defButton);
		//---------------------------------------------------------
		a_bombButton  = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnON, radioBtnON, null, null,
				res.textureAirDefense.originalWidth + 740 + res.textureRadioBtn[1].offsetX, 
				Y_A_BOMB - 20 + res.textureRadioBtn[1].offsetY,
				0.0f, 0.0f, 0.0f, 0.0f,
				mData.a_bomb_on,
				new IButton() {
			
			@Override
			public void onTouthUp() {
				if(mData.a_bomb_on)
					mData.setBonus(5, false);
				else
					mData.setBonus(5, true);
			}
			
			@Override
			public void onTouthMoved() {}
			
			@Override
			public void onTouthDown() {}
		});
		
		arrRadioButtons.add(a_bombButton);
		inputMultiplexer.addProcessor(a_bombButton);
		//---------------------------------------------------------
		mineButton  = new RadioButton(radioBtnOFF, radioBtnOFF, radioBtnON, radioBtnON, null, res.sClickPlane,
				res.texturePlaneBuy.originalWidth + 360 + res.textureRadioBtn[1].offsetX,
				Y_MINE - 40 + res.textureRadioBtn[1].offsetY,
				0.0f, 0.0f, 0.0f, 0.0f,
				mData.mine_on,
				new IButton() {
			
			@Override
			public void onTouthUp() {
				if(mData.mine_on)
					mData.setBonus(6, false);
				else
					mData.setBonus(6, true);
			}
			
			@Override
			public void onTouthMoved() {}
			
			@Override
			public void onTouthDown() {}
		});
		
		arrRadioButtons.add(mineButton);
		inputMultiplexer.addProcessor(mineButton);
		
		// Installed last, after every button is registered. Catching the back key makes the BACK
		// keycode reach keyDown instead of being handled by the system.
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);
		mg.adsResolver.setPositionAdvt(7);
	}
	
	/**
	 * Empty, but present still calls it first on every frame.
	 */
	@Override
	public void update(float deltaTime) {
		
	}
	
	@Override
	public void present(float deltaTime) {
		update(deltaTime);

		// Draws in the game camera's coordinate space, which all the fixed positions in this class
		// assume.
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();
		//-------------------------------------------------------------
		batch.draw(res.textureBumaga, 0f + res.textureBumaga.offsetX, 0f + res.textureBumaga.offsetY);
		
		// Once a help text has been chosen, the settings panel is drawn at alpha 0.5, which dims
		// it behind the text drawn later.
		if(isAlpha){
			color = batch.getColor();
	    	color.a = 0.5f;
	    	batch.setColor(color);
		}
		
		batch.draw(res.textureSettingsBuy, 0f + res.textureSettingsBuy.offsetX, 0f + res.textureSettingsBuy.offsetY);
		
		// Alpha goes back to 1 before anything else is drawn. Without this, every later draw in
		// the batch, buttons and item images included, would also be half transparent.
		if(isAlpha){
			color.a = 1f;
			batch.setColor(color);
		}
		//-------------------------------------------------------------
		for(int i = 0; i < arrButtons.size(); i++)
			arrButtons.get(i).present(batch, deltaTime);
		
		for(int i = 0; i < arrRadioButtons.size(); i++) 
			arrRadioButtons.get(i).present(batch, deltaTime);
		//------------------------------------------------------------
		batch.draw(res.textureBomberBuy, X_BOMBER + res.textureBomberBuy.offsetX, Y_BOMBER + res.textureBomberBuy.offsetY);
		batch.draw(res.texturePlaneBuy, X_PLANE + res.texturePlaneBuy.offsetX, Y_PLANE + res.texturePlaneBuy.offsetY);
		batch.draw(res.textureRadar, X_RADAR + res.textureRadar.offsetX, Y_RADAR + res.textureRadar.offsetY);
		batch.draw(res.textureAirDefense, X_AIR_DEF + res.textureAirDefense.offsetX, Y_AIR_DEF + res.textureAirDefense.offsetY);
		batch.draw(res.textureA_bomb, X_A_BOMB + res.textureA_bomb.offsetX, Y_A_BOMB + res.textureA_bomb.offsetY);
		batch.draw(res.textureMineBuy, X_MINE + res.textureMineBuy.offsetX, Y_MINE + res.textureMineBuy.offsetY);
		//-------------------------------------------------------------
		if(bomber_text_draw)
			batch.draw(res.tBomberText, 0f + res.tBomberText.offsetX,  20f + res.tBomberText.offsetY);
		if(plane_text_draw)
			batch.draw(res.tPlaneText, 0f + res.tPlaneText.offsetX,  20f + res.tPlaneText.offsetY);
		if(radar_text_draw)
			batch.draw(res.tRadarText, 0f + res.tRadarText.offsetX,  20f + res.tRadarText.offsetY);
		if(air_def_text_draw)
			batch.draw(res.tAirDefText, 0f + res.tAirDefText.offsetX,  20f + res.tAirDefText.offsetY);
		if(a_bomb_text_draw)
			batch.draw(res.tA_BombText, 0f + res.tA_BombText.offsetX,  20f + res.tA_BombText.offsetY);
		if(mine_text_draw)
			batch.draw(res.tMineText, 0f + res.tMineText.offsetX,  20f + res.tMineText.offsetY);
		//---------------------------------------------------------------
		batch.end();
	}
	
	/**
	 * Sets the flag for item num, clears the other five and turns on dimming. For example,
	 * releasing the mine query button calls setDrawText(6), which leaves only mine_text_draw true.
	 * A num outside 1 to 6 matches no case, so the flags stay as they were, but isAlpha still
	 * becomes true.
	 */
	private void setDrawText(int num){
		isAlpha = true;
		switch(num){
			case 1:   bomber_text_draw = true; plane_text_draw  = false; radar_text_draw  = false; air_def_text_draw  = false; a_bomb_text_draw = false; mine_text_draw = false; break;
			case 2:   bomber_text_draw = false; plane_text_draw = true;  radar_text_draw  = false; air_def_text_draw  = false; a_bomb_text_draw = false; mine_text_draw = false; break;
			case 3:   bomber_text_draw = false; plane_text_draw = false; radar_text_draw  = true;  air_def_text_draw  = false; a_bomb_text_draw = false; mine_text_draw = false; break;
			case 4:   bomber_text_draw = false; plane_text_draw = false; radar_text_draw  = false; air_def_text_draw  = true;  a_bomb_text_draw = false; mine_text_draw = false; break;
			case 5:   bomber_text_draw = false; plane_text_draw = false; radar_text_draw  = false; air_def_text_draw  = false; a_bomb_text_draw = true;  mine_text_draw = false; break;
			case 6:   bomber_text_draw = false; plane_text_draw = false; radar_text_draw  = false; air_def_text_draw  = false; a_bomb_text_draw = false; mine_text_draw = true;  break;
		}
	}
	
	@Override
	public void pause() {
		
	}
	@Override
	public void resume() {
		
	}
	@Override
	public void dispose() {
		// The batch is the only resource this scene releases.
		batch.dispose();
	}
	/**
	 * Returns false so the multiplexer passes the touch on to the buttons registered after this
	 * scene.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}
	@Override
	public boolean keyDown(int keycode) {
		// The back key goes to BuyScene like the back button. Returning false still lets the event
		// reach the later processors.
		if (keycode == Input.Keys.BACK) {
			mg.setStartLeaf(MyGdxGame.SceneName.BuyScene, 0);
		}
		return false;
	}
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	@Override
	public boolean keyTyped(char character) {
		return false;
	}
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}
	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	/**
	 * Always returns null.
	 */
	@Override
	public Scene setScene(int scene) {
		return null;
	}
	
	@Override
	public void read(String data){
		
	}
	@Override
	public void setItem(int item) {
		
	}
	@Override
	public void send(String data) {
		
	}
	
   	public void setRateOn() {
		
	}
	public void setRateOff() {
	
	}

	@Override
	public void googleMessage(int code, String data) {
	
	}
	
	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}
	/**
	 * Registers an end-of-animation listener that does nothing.
	 */
	@Override
	public void create() {
		mg.setEndLeaf(new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				
			}
		});
	}
	/**
	 * Gives the caller the multiplexer built in the constructor, which holds this scene and all
	 * thirteen buttons.
	 */
	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}
	
	@Override
	public void restoreCompleted() {
		
	}
}
