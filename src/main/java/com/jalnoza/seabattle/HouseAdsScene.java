/*
 * Displays a full-screen house advertisement from res.pixmapAds. The constructor turns a portrait
 * image into a landscape texture, then builds a close cross and a tap area over the picture. Once
 * the leaf transition ends, as reported through the listener set in create, update counts down
 * from 9 and grows the picture from a quarter of the screen to three quarters; the tap area only
 * responds after that point. The cross, Back, the timer running out or AdsData.IS_BAD_IMAGE each
 * request the start menu, and tapping the grown picture also opens the advertised app.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

import java.util.ArrayList;

public class HouseAdsScene extends Scene implements InputProcessor 
{
	private float TEX_WIDTH = 0f;
	private float TEX_HEIGHT = 0f;
	private float TEX_WIDTH_START = 0f;
	private float TEX_HEIGHT_START = 0f;
	private float TEX_WIDTH_END = 0f;
	private float TEX_HEIGHT_END = 0f;
	
	/**
	 * Growth rate of the picture width in units per second; going from 256 to 768 wide takes about
	 * 0.57 seconds.
	 */
	private final int SPEED = 900;
	
	private MyGdxGame mg;
	private Resources res;
	private SpriteBatch batch;

	InputMultiplexer inputMultiplexer;
	
	private int dJ;
	private int dI;
	
	private Pixmap pixmap = null;
	private Texture texture = null;
	
	private float RATIO;
	/**
	 * Displayed countdown in seconds, but update lowers it by only 0.7 per real second, so it runs
	 * out about 12.9 seconds after the transition ends.
	 */
	private float countTime = 9;
	private boolean isEndLeafAnim = false;
	private boolean setNewScene = false;
	
	private final int xCross = 30;
	/**
	 * 600 minus 108 gives 492, which places the cross next to the timer drawn at 69, 519.
	 */
	private final int yCross = 600 - 108;

	private Number numberTime;
	
	private ArrayList<Button> arrButtons;
	private Button button;
	
	public HouseAdsScene(MyGdxGame mg)
	{
		super(mg);
		this.mg = mg;
		res = mg.getResources();
		
		batch = new SpriteBatch();		
		batch.setProjectionMatrix(mg.getCamera().combined);

		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);		
		
		// Back then reaches keyDown instead of being handled by the system.
		Gdx.input.setCatchBackKey(true);
		
		AdsData.IS_HOUSE_ADS = false;
		
		mg.adsResolver.showHouseAds();
		
		if(res.pixmapAds != null)
		{
		// For a portrait image dJ is 1 and dI is 0, which makes the copy below a 90-degree
		// rotation; a landscape image is used as it is.
		dJ = res.pixmapAds.getWidth() < res.pixmapAds.getHeight() ? 1 : 0;
		dI = res.pixmapAds.getWidth() < res.pixmapAds.getHeight() ? 0 : 1;
		
		int w = res.pixmapAds.getWidth();
		int h = res.pixmapAds.getHeight();
		// portrait images are rotated into a landscape pixmap pixel by pixel
		if(res.pixmapAds.getWidth() < res.pixmapAds.getHeight())
		{
			pixmap = new Pixmap(res.pixmapAds.getHeight(), res.pixmapAds.getWidth(), Pixmap.Format.RGBA8888);
			for(int i = 0; i < pixmap.getWidth(); i++)
			{
				for(int j = 0; j < pixmap.getHeight(); j++)
				{
					// Destination pixel (i, j) copies source pixel (width minus j, i); for a 400
					// by 800 image, destination (10, 5) reads source (395, 10).
					pixmap.drawPixmap(res.pixmapAds, dJ*res.pixmapAds.getWidth()+(1-dJ*2)*j, dI*res.pixmapAds.getHeight()+(1-dI*2)*i, 1, 1, i, j, 1, 1);
				}
			}
			
			texture = new Texture(pixmap);
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		else
		{
			texture = new Texture(res.pixmapAds);
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}	
		}
		
		
		// The picture keeps the 1024 by 600 aspect ratio: it starts at 256 by 150 and ends at 768
		// by 450, since 768 divided by the ratio is also 450.
		RATIO = (float)1024/600;
		TEX_WIDTH_START = 1024/4;
		TEX_HEIGHT_START = 600/4;
		TEX_WIDTH_END = 1024*3/4;
		TEX_HEIGHT_END = TEX_HEIGHT_START*3/1; 
		TEX_WIDTH = TEX_WIDTH_START;
		TEX_HEIGHT = TEX_HEIGHT_START;
		
		numberTime = new Number(res.texNumberAds);
		numberTime.setNumber((int)countTime, 69, 519, 1, Number.AnchorMode.CENTER);
		
		arrButtons = new ArrayList<Button>();
		button = new Button(res.texCrossAds[0], res.texCrossAds[1], null, null, xCross, yCross, 0, 0, 0, 0, new IButton()
		{
			@Override
			public void onTouthUp() 
			{	
				setNewScene = true;
				mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
			}
			@Override
			public void onTouthDown() {	}
			@Override
			public void onTouthMoved() {}
		});
		arrButtons.add(button);
		inputMultiplexer.addProcessor(button);
		
		// This button has no textures and sits at the screen centre, sized from half the final
		// picture, 384 and 225.
		button = new Button(null, null, null, null, (1024)/2, (600)/2, (TEX_WIDTH_END)/2, (TEX_WIDTH_END)/2, (TEX_HEIGHT_END)/2, (TEX_HEIGHT_END)/2, new IButton()
		{
			@Override
			public void onTouthUp() 
			{	
				// Taps before the transition ends are ignored; setting setNewScene keeps the timer
				// from requesting a second scene change.
				if(isEndLeafAnim)
				{
					setNewScene = true;
					mg.actionResolver.clickHouseAdsEvent(AdsData.ADS_APP_PACKAGE);
					mg.adsResolver.openAppUrl();
					mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
				}
			}
			@Override
			public void onTouthDown() {	}
			@Override
			public void onTouthMoved() {}
		});
		arrButtons.add(button);
		inputMultiplexer.addProcessor(button);
		

	}

	@Override
	public void read(String message)
	{
	}

	@Override
	public void send(String message) 
	{	
	}

	@Override
	public void create() 
	{
		mg.setEndLeaf(new IAnimationEndListener() 
        {
			@Override
			public void OnEndAnimation() 
			{	
				isEndLeafAnim = true;
			}
        });
	}

	@Override
	public void update(float dt) 
	{
		if(isEndLeafAnim)
		{
			if(countTime > 0)
			{
				countTime -= 0.7f*dt;
			// Shows the next whole second up, so a remaining 8.5 appears as 9.
			numberTime.setNumber((int)(countTime+1));
			}
			
			// setNewScene ensures only one scene change is requested, whichever of the timer, a
			// bad image or a tap comes first.
			if(!setNewScene)
			{
			if(countTime <= 0 || AdsData.IS_BAD_IMAGE)
			{
				setNewScene = true;	
				AdsData.IS_BAD_IMAGE = false;
				countTime = 0;
				numberTime.setNumber(0);
				mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene,0);
			}
			}
			
			// Width grows at SPEED and height follows from the ratio; the last step is clamped to
			// the end size instead of overshooting.
			if((TEX_WIDTH + SPEED*dt) <= TEX_WIDTH_END)
			{
				TEX_WIDTH += SPEED*dt;
				TEX_HEIGHT = TEX_WIDTH/RATIO;
			}
			else
			{
				TEX_WIDTH = TEX_WIDTH_END;
				TEX_HEIGHT = TEX_HEIGHT_END;
			}
			
		}
	}

	@Override
	public void present(float dt) 
	{
		update(dt);
		
		batch.begin();
			batch.draw(res.textureBumaga, 0, 0);
			batch.draw(res.tBlack_back, 0, 0, res.tBlack_back.getRegionWidth()/2, res.tBlack_back.getRegionHeight()/2, 1024, 600, 1, 1, 0);		
			if(texture != null)
			{							
				// Draws the texture centred on the screen and stretched to the current size.
				batch.draw(texture, (1024-TEX_WIDTH)/2, (600-TEX_HEIGHT)/2, TEX_WIDTH, TEX_HEIGHT, 0, 0, texture.getWidth(), texture.getHeight(), false, false);
			}
			for(int i=0; i<arrButtons.size(); i++)
			{
				arrButtons.get(i).present(batch, dt);
			}
			// The countdown is hidden once a scene change has been requested.
			if(!setNewScene)
			{
				numberTime.present(batch, dt);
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
		if(res.pixmapAds != null)
		{
			res.pixmapAds.dispose(); 
		}
		if(pixmap != null)
		{
			pixmap.dispose(); 
		}
		if(texture != null)
		{
			texture.dispose(); 
		}
		// Unloads the advertisement from the asset manager after its image objects are disposed.
		res.getManager().unload(res.PATH_ADS); 
		batch.dispose();
	}

	@Override
	public boolean keyDown(int keycode) 
	{
		if( keycode == Input.Keys.BACK )	
		{
			mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) 
	{
		return false;
	}

	@Override
	public boolean keyUp(int keycode) 
	{
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) 
	{
		return false;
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
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) 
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
	public void restoreCompleted() 
	{
		if(pixmap != null)
		{
			// After the graphics context is restored, the texture is rebuilt from the rotated
			// pixmap if one was made, otherwise from the original image, so both must still be
			// alive at that point.
			texture.load(new PixmapTextureData(pixmap,pixmap.getFormat(),false, false));
		}
		else if(res.pixmapAds != null)
		{
			texture.load(new PixmapTextureData(res.pixmapAds,res.pixmapAds.getFormat(),false, false));
		}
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
