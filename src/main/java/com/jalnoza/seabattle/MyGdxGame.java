/*
 * Runs a libGDX sea-battle game as the application listener. It builds the shared data, camera,
 * fonts and resources, draws the current Scene every frame inside a letterboxed viewport, and
 * swaps scenes through setNewScene/setScene. It also handles platform callbacks for window focus,
 * Google play services and ads. After a pause, scene.restoreCompleted() runs only once both the
 * resource-restore callback and a focus "true" message have arrived, in either order. Online
 * battles start from googleMessage but the new scene is created later, in render, once loading has
 * finished.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Date;
import java.util.Random;

/**
 * Registers itself with the ActionResolver so platform code can call back through IGlobalResolver.
 */
public class MyGdxGame implements ApplicationListener, IGlobalResolver  {
										
	private float DeltaTime;
	private SpriteBatch batch;
	/**
	 * Letterbox viewport rectangle in screen pixels, computed in resize and reapplied in every
	 * render before the scene draws.
	 */
	public static int svX ,svY ,svW, svH;
	/**
	 * Full window size in pixels, used for the background pass that covers the bars outside the
	 * game viewport.
	 */
	public static int WinW, WinH;
	private Scene scene;
	protected Resources mResources;
	protected Data mData;
	protected Data_P1vsP2 mData_P1vsP2;
	protected Data_bluetooth mData_bluetooth;
	protected OrthographicCamera mCamera;
	public Language mLanguage;
	public static final int WinWconst = 1024;
	public static final int WinHconst = 600;
	private BitmapFont[] mFonts;
	public ActionResolver actionResolver;
	public IAdsResolver adsResolver;
	public IGoogle googleResolver;
	private Leaf mLeaf;
	/**
	 * Seconds gathered since the last ambient sound check; reset to zero every 15 seconds.
	 */
	private float timeCountTemp = 0;
	
	
	/**
	 * Online start position taken from googleMessage code 2; 0 selects player one's ship placement
	 * and 1 selects player two's.
	 */
	private int numberScene;
	/**
	 * Set by googleMessage and cleared by render once the new scene is created.
	 */
	private boolean isNewSceneOnline = false;
	private ManagerResources.RestoringFinished pRestoringFinished;
	/**
	 * Together with isRestoringFinished, this forms a handshake, so scene.restoreCompleted() fires
	 * after both focus and resource restore have happened.
	 */
	private boolean isWindowFocusChanged = false;
	private boolean isRestoringFinished = false;
	
	private String DEFAULT_CHARS = "";
	
	public LabelInvitation mLabelInvitation = null;
	
	private MyGdxGame mMyGdxGame;	
	private final transient ManagerResources mManagerResources;
	
	MyGdxGame( ActionResolver actionResolver, IAdsResolver adsResolver, IGoogle googleResolver ) {
		this.actionResolver = actionResolver;
		this.adsResolver = adsResolver;
		this.googleResolver = googleResolver;
		mMyGdxGame = this;
		// The manager is built in the constructor, before create(), because it holds this game
		// instance for later restoring.
		mManagerResources = new ManagerResources( mMyGdxGame ); 
		actionResolver.setGlobal( this );
	}
	
	@Override
	public void create() {
		mResources = new Resources();
		mData = new Data();
		mData_P1vsP2 = new Data_P1vsP2();
		mData_bluetooth = new Data_bluetooth();
		
		// Fixed 1024x600 world. Centring the camera at (512, 300) maps world coordinates 0..1024
		// by 0..600 onto the viewport.
		mCamera = new OrthographicCamera( WinWconst, WinHconst );
		mCamera.position.set( WinWconst / 2, WinHconst / 2 , 0 );
        mCamera.update();
        
        // Language is made before the fonts because Language.language chooses the font file and
        // character set below.
        mLanguage = new Language( actionResolver, actionResolver.getLanguage() );

        
        scene = new PreloaderScene( MyGdxGame.this );
        mData_bluetooth.quick_game = false;
        
        // When the leaf transition animation ends, it hands its target scene and data to
        // setNewScene.
        mLeaf = new Leaf( this, new IEndLeaf() {
			
			@Override
			public void endLeafAnimation( SceneName nScene, int data ) {
				setNewScene( nScene, data );
			}
		});

        this.batch = new SpriteBatch();
        // Uses the camera matrix computed above, so the batch draws in world units.
        this.batch.setProjectionMatrix( mCamera.combined );
		
		mFonts = new BitmapFont[Data.FONT_SIZE.length];
	    
		
		FontGenerator fontGenerator; 
		// Russian uses its own font file; every other locale uses the English font, whose glyph
		// set adds some accented Latin letters.
		if( Language.language == Language.Locale.RU ) {
			fontGenerator = new FontGenerator( Gdx.files.internal( "fonts/pro.ttf" ) );
			DEFAULT_CHARS = "АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдежзийклмнопрстуфхцчшщъыьэюя" +
		    			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz" +
		    			"1234567890\"!`?\'.,;:()[]{}<>|/@\\^$-%+=#_&~*";
		}
		else {
			fontGenerator = new FontGenerator( Gdx.files.internal( "fonts/en.ttf" ) );
			DEFAULT_CHARS = "АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдежзийклмнопрстуфхцчшщъыьэюя" +
				    		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyzßäüöãõáćłńóśźż" +
				    		"1234567890\"!`?\'.,;:()[]{}<>|/@\\^$-%+=#_&~*";
		}

	    // One BitmapFont per entry of Data.FONT_SIZE, so getFont(i) indexes the same positions.
	    for( int i = 0; i < Data.FONT_SIZE.length; i++ ) {
	    	FontGenerator.FreeTypeBitmapFontData nFonts = fontGenerator.generateData( Data.FONT_SIZE[i], DEFAULT_CHARS, false );
	    	mFonts[i] = new BitmapFont( nFonts, nFonts.getTextureRegion(), false );
	    }
	    // The generated font data stays with the BitmapFonts, so the generator can be released
	    // here.
	    fontGenerator.dispose();
				
		mManagerResources.creatManager( mResources );
		
		Data.isSigned = googleResolver.isSignedIn();
		
		// Sets Data.new_year from today's date.
		getCalendar();
	}

	@Override
	public void dispose() {
		// Frees the sounds and the current scene only.
		mResources.disposeSound();
		scene.dispose();
	    
	}

	

	@Override
	public void render() {
		GL20 gl = Gdx.gl;
		gl.glClearColor( 0,0,0,1 );
	    gl.glClear( GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT );
	    
	    
	    // First pass uses the full window, so the background texture also fills the bars outside
	    // the game viewport.
	    gl.glViewport( 0, 0, WinW, WinH );
	    
	    batch.begin();
	    if( mResources.texturePerehod_5 != null )
	    	batch.draw( mResources.texturePerehod_5, 0 + mResources.texturePerehod_5.offsetX , 0 + mResources.texturePerehod_5.offsetY );
	    batch.end();
	    
	    // Everything after this draws inside the letterboxed rectangle from resize.
	    gl.glViewport(svX, svY, svW, svH);

	    DeltaTime = Gdx.graphics.getDeltaTime();
	    // A long frame, such as one after a stall, counts as one frame at about 60 fps, so
	    // animations do not jump.
	    if( DeltaTime > 0.1f )
	    	DeltaTime = 0.017f;// т. е. 60 кадров в секунду
	    
	    // While restoring after a pause, only the restore step runs. The scene, ambient sounds and
	    // leaf are not drawn until the RestoringFinished callback clears the flag.
	    if( ManagerResources.resume ) {
			mManagerResources.startRestoring( DeltaTime, pRestoringFinished );// восстановление ресурсов после паузы
		}
	    else {
		    playSoundFon( DeltaTime );
		    scene.present( DeltaTime );
		    mLeaf.draw( batch, DeltaTime );
	    }
	    
	    // The invitation label draws after the scene and leaf, so it appears on top of them.
	    batch.begin();
	    if( mLabelInvitation != null )
		    mLabelInvitation.present( batch, DeltaTime, getCamera() );
	    batch.end();
	     
	    
	    // запуск онлайн-сцены, когда загрузка и восстановление ресурсов завершены
	    if( isNewSceneOnline )
	    if( mResources.isLoadCompleted )
	    if( mResources.isLoadCompletedResume ) {
	    	
	    	// Cleared first, so the scene is created only once even if numberScene is neither 0
	    	// nor 1.
	    	isNewSceneOnline = false;
	    
	    	if( Data._sound == 1 )
			mResources.sReminder.play();
			// Any value other than 0 or 1 creates no scene.
			switch (numberScene) {
			case 0:
				setScene( new ArrOfSh_P1_Scene( mMyGdxGame ) );
				break;
			case 1:
				setScene( new ArrOfSh_P2_Scene( mMyGdxGame ) );
				break;
			}
	    }
	}

	@Override
	public void resize( int width, int height ) {
		GL20 gl = Gdx.gl;
		// Reads the size from Gdx.graphics rather than from the parameters.
		WinW = Gdx.graphics.getWidth();
		WinH = Gdx.graphics.getHeight();
		
	    //  Вычисляем соотношение сторон
	    float ratio = (float)WinWconst / WinHconst;
	    // Target ratio is 1024/600 ≈ 1.7067.
	    float ratioCurrent = (float)WinW / WinH * 1.0f;
	    
	    if( Math.abs( ratio - ratioCurrent ) < 0.0 ) {
	      // Если равны соотношение сторон игры и текущее
	      // То полностью заполняет окно
	      svX = 0;
	      svY = 0;
	      svW = WinW;
	      svH = WinH;
	    }
	    else if( WinW - WinH * WinWconst/WinHconst >= 0 ) {
	      // Если ширина больше и все равно пропорция уже
	      // То посередине по X.
	      svX = (int) (WinW - WinH * (ratio + 0.0f)) / 2;
	      svY = 0;
	      svW = (int) (WinH * (ratio + 0.0f));
	      svH = WinH;
	    }
	    else if( WinW - WinH * WinWconst/WinHconst < 0 ) {
	      // Черной полосой сверху вниз по Y
	      svX = 0;
	      // Window narrower gets bars at top and bottom. At 800x600, svH = (int)(800/1.7067) = 468
	      // and svY = (int)(600-468.75)/2 = 131/2 = 65.
	      svY = (int) (WinH - WinW / (ratio - 0.0f)) / 2;
	      svW = WinW;
	      svH = (int) (WinW / (ratio - 0.0f));
	    }
		   
	    gl.glViewport(svX, svY, svW, svH);
	}
	
	public void playSoundFon( float deltaTime ) {
		// Ambient sea sounds play only with sound on and outside the preloader and the battle
		// scenes.
		if( Data._sound == 1 )
		if( !( scene instanceof PreloaderScene ) )
		if( !( scene instanceof GameScene ) )
		if( !( scene instanceof Game_bluetooth_P1_Scene ) )
		if( !( scene instanceof Game_bluetooth_P2_Scene ) )
		if( !( scene instanceof Game_Player1vsPlayer2_Scene ) ) {
											
			timeCountTemp += deltaTime;
			if( timeCountTemp >= 15f ) {
				
				// nextInt(41) returns 0..40. Each band of 10 picks a sound mix, and 40 matches no
				// band, so nothing plays that time, though the timer still resets.
				int index = new Random().nextInt( 41 );// диапазон 10 под каждую комбинацию
				
				if( index >= 0 && index < 10 ) {
					mResources.gulls.play();
				}
				else if( index >= 10 && index < 20 ) {
					mResources.ocean.play();
				}
				else if( index >= 20 && index < 30 ) {
					mResources.gulls.play();
					mResources.ocean.play();
				}
				else if( index >= 30 && index < 40 ) {
					mResources.gulls.play();
					mResources.gudoc.play();
				}
				
				timeCountTemp = 0f;
			}
		}
		
	}

	@Override
	public void pause() {
		scene.pause();
		// Blocks until the asset manager finishes its queue, then marks the pause so resume knows
		// a restore is needed.
		mResources.getManager().finishLoading();// дождаться окончания загрузки
		ManagerResources.pause = true;
		mResources.isLoadCompletedResume = false;
	}

	@Override
	public void resume() {
		scene.resume();
		// Only a resume that follows pause() starts restoring. render then drives startRestoring
		// each frame with this callback.
		if( ManagerResources.pause ) {
			ManagerResources.resume = true;
			mManagerResources.prepareRestore();
			pRestoringFinished = new ManagerResources.RestoringFinished() {	
				@Override
				public void restoreCompleted() {
					ManagerResources.resume = false;
					ManagerResources.pause = false;
					mResources.isLoadCompletedResume = true;
					isRestoringFinished = true;
					
					// If focus came back first, the scene is told now. Otherwise globalMessage
					// does it when the "true" message arrives.
					if( isWindowFocusChanged ) {
						scene.restoreCompleted();
						isRestoringFinished = false;
						isWindowFocusChanged = false;
					}
				}
			};
		}
	}

	@Override
	public void onDestroy() {
		
	}
	
	
	// ******************* LEAF ***********************************
	public void createLeaf() {
		// Passes the loaded textures to the leaf transition; they must be loaded before this is
		// called.
		mLeaf.createLeaf( mResources.tLeaf_paper, mResources.texturePerehod_5, mResources.tLeaf_shadow );
	}
	public void setStartLeaf( SceneName nScene, int data ) {
		// Starts a transition whose end leads, through IEndLeaf, to setNewScene with this scene
		// name and data.
		mLeaf.setStartLeaf( nScene, data );
	}

	public void setEndLeaf( IAnimationEndListener listener ) {
		mLeaf.setEndLeaf( listener );
	}
	public enum SceneName {
		PRELOADER, HOUSE_ADS, Arrangement_of_ships_Scene, ArrOfSh_P1_Scene, ArrOfSh_P2_Scene, BluetoothScene, Buy_P1_bluetooth_Scene,
		Buy_P2_bluetooth_Scene, Buy_Player_1_Scene, Buy_Player_2_Scene, BuyScene, FinalScene_P1, FinalScene_P2, Game_bluetooth_P1_Scene,
		Game_bluetooth_P2_Scene, Game_Player1vsPlayer2_Scene, GameOverScene, GameScene, MenuScene, ModeScene, 
		Online_Mode_Scene, P1vsP2FinalScene, Send_objects_P1_Scene, Send_objects_P2_Scene, Settings_Scene,
		SettingsBuyScene, SettingsP1vsP2_Scene, StartMenuScene, WaitScene1, WaitScene2, WinnerScene, EXIT};
	
	public interface IEndLeaf {
		public void endLeafAnimation( SceneName nScene, int data );
	}
	
	// в этом месте создается сцена и выполняется dispose предыдущей сцены
	public void setNewScene( SceneName nScene, int data ) {
		// Stays null for EXIT, so the current scene is kept while the app exits.
		Scene newScene = null;
		switch ( nScene ) {
			case HOUSE_ADS: 					newScene = new HouseAdsScene( this ); 				break;
			case Arrangement_of_ships_Scene: 	newScene = new Arrangement_of_ships_Scene( this ); 	break;
			case ArrOfSh_P1_Scene: 				newScene = new ArrOfSh_P1_Scene( this ); 			break;
			case ArrOfSh_P2_Scene: 				newScene = new ArrOfSh_P2_Scene( this ); 			break;
			case BluetoothScene: 				newScene = new BluetoothScene( this ); 				break;
			case Buy_P1_bluetooth_Scene: 		newScene = new Buy_P1_bluetooth_Scene( this ); 		break;
			case Buy_P2_bluetooth_Scene: 		newScene = new Buy_P2_bluetooth_Scene( this ); 		break;
			case Buy_Player_1_Scene: 			newScene = new Buy_Player_1_Scene( this ); 			break;
			case Buy_Player_2_Scene: 			newScene = new Buy_Player_2_Scene( this ); 			break;
			case BuyScene: 						newScene = new BuyScene( this ); 					break;
			case FinalScene_P1: 				newScene = new FinalScene_P1( this ); 				break;
			case FinalScene_P2: 				newScene = new FinalScene_P2( this ); 				break;
			case Game_bluetooth_P1_Scene:		newScene = new Game_bluetooth_P1_Scene( this );		break;
			case Game_bluetooth_P2_Scene: 		newScene = new Game_bluetooth_P2_Scene( this ); 	break;
			case Game_Player1vsPlayer2_Scene:	newScene = new Game_Player1vsPlayer2_Scene( this ); break;
			case GameOverScene: 				newScene = new GameOverScene( this ); 				break;
			case GameScene: 					newScene = new GameScene( this ); 					break;
			case MenuScene: 					newScene = new MenuScene( this ); 					break;
			case ModeScene: 					newScene = new ModeScene( this ); 					break;
			case Online_Mode_Scene: 			newScene = new Online_Mode_Scene( this ); 			break;
			case P1vsP2FinalScene: 				newScene = new P1vsP2FinalScene( this ); 			break;
			case Send_objects_P1_Scene: 		newScene = new Send_objects_P1_Scene( this ); 		break;
			case Send_objects_P2_Scene: 		newScene = new Send_objects_P2_Scene( this ); 		break;
			case Settings_Scene: 				newScene = new Settings_Scene( this ); 				break;
			case SettingsBuyScene: 				newScene = new SettingsBuyScene( this ); 			break;
			case SettingsP1vsP2_Scene: 			newScene = new SettingsP1vsP2_Scene( this ); 		break;
			case StartMenuScene: 				newScene = new StartMenuScene( this ); 				break;
			case WaitScene1: 					newScene = new WaitScene1( this ); 					break;
			case WaitScene2: 					newScene = new WaitScene2( this ); 					break;
			case WinnerScene: 					newScene = new WinnerScene( this ); 				break;
			
			case EXIT:                			Gdx.app.exit(); 									break;
			
			// Names without a case, such as PRELOADER, fall back to the start menu.
			default:                			newScene = new StartMenuScene( this ); 				break;
		}
		
		if( newScene != null )
			setScene( newScene );
	}
	public void setScene( Scene scene ) {
		// The old scene is disposed before the new one is created, so the two never hold resources
		// at the same time.
		this.scene.dispose();
		this.scene = scene;
		this.scene.create();
		actionResolver.setScene( scene );
		
		if( mLabelInvitation != null )
			mLabelInvitation.setInputMultiplexer( this.scene.getMultiplexer() );
	}
	public Scene getScene() {
		return scene;
	}
	public OrthographicCamera getCamera() {
		return mCamera;
	}
	public Resources getResources() {
		return mResources;
	}
	public Data getData() {
		return mData;
	}
	public Data_P1vsP2 getData_P1vsP2() {
		return mData_P1vsP2;
	}
	public Data_bluetooth getData_bluetooth() {
		return mData_bluetooth;
	}
	public BitmapFont getFont( int index ) {
		return mFonts[index];
	}
		

	@Override
	public void globalMessage(String str) {
        // "true" means the window regained focus. If restoring already finished, the scene is
        // notified now and both flags reset.
        if( str.equals( "true" ) ) {
        	isWindowFocusChanged = true;
        	if( isRestoringFinished ) {
				scene.restoreCompleted();
				isRestoringFinished = false;
				isWindowFocusChanged = false;
			}
        }
        else
        if( str.equals( "false" ) )
        	isWindowFocusChanged = false;
        	
	}

	@Override
	public void setWebImage( Pixmap pixmap ) {
		mResources.pixmapAds = pixmap;
	}

	@Override
	public void googleMessage( int code, String data ) {
		switch (code) {
			case 1:
				Data.isSigned = true;
				break;
				
			case 2:
				// Code 2 starts an online match. It sends the nickname, prepares the battle data
				// and leaves scene creation to render. data must be a whole number, or parseInt
				// throws.
				googleResolver.sendMessage( "N" + Data.NICKNAME );
				numberScene = Integer.parseInt( data );
				mData._back_in_menu = false;
				mData_bluetooth.Initialize_Data();
				mData_bluetooth.setStartScore();
				mData._onlineBattle = true;
				// When the opponent's variant differs from the local mode, the game follows the
				// opponent: variant 1 means classic, and anything else means not classic.
				if( Data.VARIANT != Data.MODE )// режим соперника отличается от выбранного
						if( Data.VARIANT == 1 ) mData.classic = true;
						else mData.classic = false;
				isNewSceneOnline = true;		
			break;
			case 5:
				Data.OPPONENT_NAME = data;
				break;
			case 6:
				// Needs createPopup() to have run first, because mLabelInvitation starts as null.
				mLabelInvitation.openPopup( data );
				break;
			case 7:
				Data.VARIANT = Integer.parseInt( data );
				break;
			case 8:
                Data.isConnect = false;
				break;
			case 9:
				long score = Long.parseLong( data );
				// Submits one more than the received score. For data "41", 42 is sent.
				googleResolver.submitScore( "YOUR_LEADERBOARD_ID", 1 + score );
				break;
		}
		// Each message, handled or not, is also forwarded to the current scene.
		if( scene != null )
			scene.googleMessage(code, data);
	}

	@Override
	public void adsMessage( int code, String str ) {
		// Codes other than 100, 101 and 111 are ignored.
		switch ( code ) {
		case 100:
			AdsData.IS_HOUSE_ADS = true;
			AdsData.ADS_APP_PACKAGE = str;
			break;
		case 101:
			AdsData.IS_BAD_IMAGE = true;
			break;
		case 111:
			if( actionResolver.isTelekom() ) {
				AdsData.IS_TELEKOM = true;
			}
			adsResolver.closeAdvt();
			break;
		}
	}
	
	
	private void getCalendar() {
		Date Current_Date = new Date(); 
		 // getMonth() counts from 0, so Dec 5 gives 11*30+5 = 335 and Jan 10 gives 10, and both
		 // count as the holiday. Jan 20 gives 20, which does not.
		 int half_year = Current_Date.getMonth() * 30 + Current_Date.getDate(); // приблизительный номер дня в году
		 if( half_year < 334 && half_year > 14 ) // новогодний праздник показывается примерно с начала декабря до 14 января
				 Data.new_year = false;
		 else Data.new_year = true;
	}
	
	public void createPopup() {
		// The popup takes the current scene's input multiplexer. setScene later rebinds it to each
		// new scene. Yes accepts the invitation and marks a connection; No only closes and clears
		// it.
		mLabelInvitation = new LabelInvitation( this, scene.getMultiplexer(), new IPopup() {
			
			@Override
			public void onYes() {
				mLabelInvitation.closePopup();
				Data.isConnect = true;
				mData_bluetooth.quick_game = false;
				googleResolver.acceptInvitation();
			}
			
			@Override
			public void onNo() {
				mLabelInvitation.closePopup();
				Data.isConnect = false;
			}
		});
	}

}
