/*
 * Shows the end-of-game statistics screen. The constructor picks this game's point awards from the
 * AI level, fills seven Number displays at fixed screen positions, and preloads an interstitial
 * ad. Each frame, present draws the background and the battle, win and computer-win rows. Outside
 * classic mode it also draws a points table with this game's awards and the running totals.
 * Pressing Back or releasing any touch shows the interstitial and starts the transition to the
 * ship arrangement scene.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class GameOverScene extends Scene implements InputProcessor
{
	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	
	SpriteBatch batch;
	
	
	/**
	 * Points shown for this game on the player's row (score) and the computer's row (scorePC);
	 * both stay zero when mData.AI is not 1, 2 or 3.
	 */
	private int score;
	private int scorePC;
	Number mNumberBattles;
	Number mNumberI_win;
	Number mNumberWinPC;
	Number mNumberPlus;
	Number mNumberPlusMy;
	Number mNumberTotalMy;
	Number mNumberTotalAndr;
	
	InputMultiplexer inputMultiplexer;
	
	public GameOverScene(final MyGdxGame scene)
	{
		super(scene);
		mg = scene;
		res = mg.getResources();
		mData = mg.getData();
		
	
		batch = new SpriteBatch();
		Gdx.input.setInputProcessor(this);
		
		// Higher AI levels give larger awards: level 1 gives 40 and 70, level 2 gives 50 and 80,
		// level 3 gives 60 and 100.
		if(mData.AI == 1) 
		{
			score = 40;
			scorePC = 70;
		}
		if(mData.AI == 2) 
		{
			score = 50;
			scorePC = 80;
		}
		if(mData.AI == 3) 
		{
			score = 60;	
			scorePC = 100;	
		}		
		
		mNumberBattles = new Number(res.textureAtlasCifr);
		mNumberI_win = new Number(res.textureAtlasCifr);
		mNumberWinPC = new Number(res.textureAtlasCifr);
		mNumberPlus = new Number(res.textureAtlasCifr);
		mNumberPlusMy = new Number(res.textureAtlasCifr);
		mNumberTotalMy = new Number(res.textureAtlasCifr);
		mNumberTotalAndr = new Number(res.textureAtlasCifr);
		
		// The multiplexer holds only this scene and replaces the processor set earlier in the
		// constructor, so keyDown and touchUp below receive the input.
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);
		
				// Values are set once here, so the screen shows the data as it was when the scene
				// was built. Left-anchored counts sit beside their labels, and centred ones sit in
				// the two columns of the points table, at x 132 and 285.
				mNumberBattles.setNumber(mData.battles, 190, 423, 0.45f, Number.AnchorMode.LEFT);	
				mNumberI_win.setNumber(mData.i_win, 65, 367, 0.45f, Number.AnchorMode.LEFT);
				mNumberWinPC.setNumber(mData.winPC, 65, 309, 0.45f, Number.AnchorMode.LEFT);
				
				mNumberPlus.setNumber(scorePC, 132, 80, 0.45f, Number.AnchorMode.CENTER);
				mNumberPlusMy.setNumber(score, 132, 165, 0.45f, Number.AnchorMode.CENTER);
				
				mNumberTotalMy.setNumber(mData.score, 285, 165, 0.45f, Number.AnchorMode.CENTER);
				mNumberTotalAndr.setNumber(mData.scorePC, 285, 80, 0.45f, Number.AnchorMode.CENTER);
		
		// Loads the interstitial now so that keyDown and touchUp can show it when the player
		// leaves.
		mg.adsResolver.getInterstitialAd();
		mg.adsResolver.setPositionAdvt(8);
	}

	@Override
	public void read(String message) {
	}

	@Override
	public void send(String message) {
	}

	@Override
	public void create() 
	{
		// Registers an empty listener, so the end of the leaf transition triggers nothing in this
		// scene.
		mg.setEndLeaf(new IAnimationEndListener() 
        {
			@Override
			public void OnEndAnimation() 
			{
			}
        });
	}

	@Override
	public void update(float dt) 
	{
		
	}

	@Override
	public void present(float dt) 
	{
		update(dt);
		// The camera matrix is applied every frame before begin, so all drawing follows the game
		// camera.
		batch.setProjectionMatrix(mg.getCamera().combined);
		
		batch.begin();
			batch.draw(res.textureBumaga, res.textureBumaga.offsetX + 0, res.textureBumaga.offsetY + 0);
			batch.draw(res.textureGameOver, res.textureGameOver.offsetX + 0, res.textureGameOver.offsetY + 0);
			batch.draw(res.tGameOverText, 330+res.tGameOverText.offsetX, 390+res.tGameOverText.offsetY);
			
			batch.draw(res.textureBattles, 10+res.textureBattles.offsetX, 420+res.textureBattles.offsetY);
			mNumberBattles.present(batch, dt);
			
			
			batch.draw(res.textureI_win, 15+res.textureI_win.offsetX, 360+res.textureI_win.offsetY);			
			// The dots on both statistic rows are placed from textureI_win's width, so the win row
			// and the computer-win row line up in one column.
			batch.draw(res.tPoints_statistic, res.textureI_win.originalWidth-5+res.tPoints_statistic.offsetX, 368+res.tPoints_statistic.offsetY);
			mNumberI_win.present(batch, dt);
		
			batch.draw(res.textureWinPC, 5+res.textureWinPC.offsetX, 300+res.textureWinPC.offsetY);
			batch.draw(res.tPoints_statistic, res.textureI_win.originalWidth-5+res.tPoints_statistic.offsetX, 312+res.tPoints_statistic.offsetY);
			mNumberWinPC.present(batch, dt);
			
			// Classic games skip the points table, and the four point Numbers prepared in the
			// constructor are then never drawn.
			if(!mData.classic)
			{
				batch.draw(res.tTable_1, 10+res.tTable_1.offsetX, 60+res.tTable_1.offsetY); 
				batch.draw(res.textureI_win, 20+res.textureI_win.offsetX, 160+res.textureI_win.offsetY);
				batch.draw(res.textureWinPC, 10+res.textureWinPC.offsetX, 70+res.textureWinPC.offsetY);
				batch.draw(res.texturePlus, 113+res.texturePlus.offsetX, 245+res.texturePlus.offsetY);
				batch.draw(res.textureBaks_low, 133+res.textureBaks_low.offsetX, 245+res.textureBaks_low.offsetY);
				batch.draw(res.textureTotal, 233+res.textureTotal.offsetX, 245+res.textureTotal.offsetY);
				mNumberPlus.present(batch, dt);
				mNumberPlusMy.present(batch, dt);
				mNumberTotalMy.present(batch, dt);
				mNumberTotalAndr.present(batch, dt);
			}
		batch.end();
	}

	@Override
	public void pause() 
	{	
	}

	@Override
	public void resume() 
	{	
	}

	@Override
	public void dispose() 
	{
		batch.dispose();
	}

	@Override
	public boolean keyDown(int keycode) 
	{
		// Back and any touch release both show the interstitial and request the arrangement scene
		// with argument 0; returning false leaves the event unmarked as handled.
		if( keycode == Input.Keys.BACK )	
		{
			mg.adsResolver.showInterstitialAd();
			mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene,0);
			
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) 
	{
		return false;
	}

	@Override
	public boolean keyTyped(char character) 
	{
		return false;
	}

	@Override
	public Scene setScene(int n) 
	{
		return null;
	}

	@Override
	public void setItem(int mItem) 
	{	
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) 
	{
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) 
	{
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) 
	{
		// Any release anywhere on screen leaves the scene, because no hit test is done.
		mg.adsResolver.showInterstitialAd();
		mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene,0);
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) 
	{
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) 
	{
		return false;
	}
	
	@Override
	public void restoreCompleted() 
	{	
	}

	@Override
	public void googleMessage(int typeData, String message) 
	{	
	}
	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}
}
