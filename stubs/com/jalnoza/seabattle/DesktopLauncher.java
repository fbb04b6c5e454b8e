package com.jalnoza.seabattle;

/*
 * STAND-IN for the Android host (the launcher Activity with its Bluetooth, Play Games and ads
 * plug-ins). Android's GL cannot run on a desktop, so this class opens a desktop window through
 * libGDX's LWJGL3 backend and runs the same MyGdxGame with a plain platform bridge:
 * - toasts, progress dialogs and opened URLs are printed;
 * - no banner or interstitial ads; a house ad is offered only when the system properties
 *   seabattle.houseAd (an image file) and seabattle.houseAdPackage (the promoted package) are set;
 * - the network is always up; the language is the JVM's locale (-Duser.language=ru, ...);
 * - restart() starts the program anew, so that a newly chosen language loads;
 * - sign-in signs in a local player, whose best leaderboard scores are kept while the program runs;
 * - Bluetooth and the online quick game link two copies of the program on this machine
 *   (LoopbackLink, port setting seabattle.port); invitations to online games are not offered;
 * - Escape acts as Android's BACK key; text input (the nickname) is asked in a small Swing dialog.
 */

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;
import com.badlogic.gdx.graphics.Pixmap;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class DesktopLauncher implements ActionResolver, IAdsResolver, IGoogle {

	public static final String HOUSE_AD_IMAGE = "seabattle.houseAd";
	public static final String HOUSE_AD_PACKAGE = "seabattle.houseAdPackage";

	protected IGlobalResolver global;
	protected volatile Scene currentScene;
	private boolean signedIn = false;
	private boolean restartRequested = false;
	private final LoopbackLink bluetooth = new LoopbackLink( this, false );
	private final LoopbackLink online = new LoopbackLink( this, true );
	private int mode = 1;	// the online room's variant, as ModeScene sets it
	private final Map<String, Long> bestScores = new HashMap<String, Long>();

	public static void main( String[] args ) {
		DesktopLauncher launcher = new DesktopLauncher();

		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle( "Sea Battle" );
		config.setWindowedMode( MyGdxGame.WinWconst, MyGdxGame.WinHconst );
		config.setWindowListener( launcher.new FocusListener() );

		new Lwjgl3Application( launcher.createGame(), config ) {
			@Override
			public Lwjgl3Input createInput( Lwjgl3Window window ) {
				return new DefaultLwjgl3Input( window ) {
					@Override
					public void getTextInput( TextInputListener listener, String title, String text, String hint ) {
						askText( listener, title, text, hint );
					}
				};
			}
		};

		if( launcher.restartRequested )
			System.exit( launcher.startAnew() );
		System.exit( 0 );
	}

	/** The game as the Android Activity creates it, with Escape sent on as BACK. */
	public MyGdxGame createGame() {
		return new MyGdxGame( this, this, this ) {
			@Override
			public void render() {
				// Scenes replace the input processor, so the key goes to the current one on each press.
				if( Gdx.input.isKeyJustPressed( Input.Keys.ESCAPE ) ) {
					InputProcessor processor = Gdx.input.getInputProcessor();
					if( processor != null )
						processor.keyDown( Input.Keys.BACK );
				}
				super.render();
			}
		};
	}

	/**
	 * Android's text dialog: asked off the game thread; the answer, or the cancel, is handed to
	 * the listener on the game thread.
	 */
	static void askText( final Input.TextInputListener listener, final String title, final String text, final String hint ) {
		final Application app = Gdx.app;
		SwingUtilities.invokeLater( new Runnable() {
			@Override
			public void run() {
				final Object answer = JOptionPane.showInputDialog( null, hint.isEmpty() ? title : hint, title,
						JOptionPane.PLAIN_MESSAGE, null, null, text );
				app.postRunnable( new Runnable() {
					@Override
					public void run() {
						if( answer == null )
							listener.canceled();
						else
							listener.input( answer.toString() );
					}
				} );
			}
		} );
	}

	/** Window focus, as Android's onWindowFocusChanged. */
	private class FocusListener extends Lwjgl3WindowAdapter {
		@Override
		public void focusGained() {
			if( global != null ) global.globalMessage( "true" );
		}
		@Override
		public void focusLost() {
			if( global != null ) global.globalMessage( "false" );
		}
	}

	/** Runs this program again in a new JVM and waits for it, so that a wrapper such as xvfb-run keeps going. */
	private int startAnew() {
		List<String> command = new ArrayList<String>();
		command.add( System.getProperty( "java.home" ) + File.separator + "bin" + File.separator + "java" );
		command.addAll( ManagementFactory.getRuntimeMXBean().getInputArguments() );
		command.add( "-cp" );
		command.add( System.getProperty( "java.class.path" ) );
		command.add( DesktopLauncher.class.getName() );
		try {
			return new ProcessBuilder( command ).inheritIO().start().waitFor();
		} catch( Exception e ) {
			System.out.println( "[restart] failed: " + e );
			return 1;
		}
	}

	// ******************* ActionResolver ***********************************
	@Override
	public void showToast( String msg ) {
		System.out.println( "[toast] " + msg );
	}

	@Override
	public void sendMsg( String msg ) {
		bluetooth.send( msg );
	}

	@Override
	public String getLanguage() {
		// e.g. "ru", "pt_BR", "zh-Hant_TW": the script tells Traditional from Simplified Chinese.
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		if( !locale.getScript().isEmpty() )
			language += "-" + locale.getScript();
		if( !locale.getCountry().isEmpty() )
			language += "_" + locale.getCountry();
		return language;
	}

	@Override
	public void clickHouseAdsEvent( String name ) {
		System.out.println( "[house ad] clicked: " + name );
	}

	@Override
	public void showProgressDialog( String title ) {
		System.out.println( "[progress] " + title );
	}

	@Override
	public void removeProgressDialog() {
		System.out.println( "[progress] done" );
	}

	@Override
	public void createBluetooth() {
		bluetooth.listen();
	}

	@Override
	public void scanDevice() {
		bluetooth.scan();
	}

	@Override
	public boolean getNetworkState() {
		return true;
	}

	@Override
	public boolean isBluetooth() {
		return true;
	}

	@Override
	public void stopBluetooth() {
		bluetooth.stop();
	}

	@Override
	public boolean isTelekom() {
		return false;
	}

	@Override
	public void setScene( Scene scene ) {
		currentScene = scene;
	}

	@Override
	public void setGlobal( IGlobalResolver global ) {
		this.global = global;
	}

	@Override
	public void restart() {
		System.out.println( "[restart]" );
		restartRequested = true;
		Gdx.app.exit();
	}

	@Override
	public void makeDiscoverable() {
		bluetooth.makeDiscoverable();
	}

	@Override
	public void openUrl( String url ) {
		System.out.println( "[open url] " + url );
	}

	@Override
	public void setLanguage( String str, String str2 ) {
	}

	// ******************* IAdsResolver ***********************************
	@Override
	public void initAdvt( int gravity ) {
	}

	@Override
	public void showInterstitialAd() {
	}

	@Override
	public void getInterstitialAd() {
	}

	@Override
	public void setPositionAdvt( int position ) {
	}

	@Override
	public void setVisibleAdvt( boolean visible ) {
	}

	@Override
	public void getAdvt() {
	}

	@Override
	public void closeAdvt() {
	}

	@Override
	public void showHouseAds() {
		System.out.println( "[house ad] shown" );
	}

	/** Hands the house ad to the game as the ad plug-in did: the image first, then its package. */
	@Override
	public void getHouseAds() {
		String image = System.getProperty( HOUSE_AD_IMAGE );
		String appPackage = System.getProperty( HOUSE_AD_PACKAGE );
		if( image == null || appPackage == null )
			return;
		Pixmap pixmap;
		try {
			pixmap = new Pixmap( Gdx.files.absolute( new File( image ).getAbsolutePath() ) );
		} catch( Exception e ) {
			System.out.println( "[house ad] cannot read " + image + ": " + e.getMessage() );
			return;
		}
		global.setWebImage( pixmap );
		global.adsMessage( 100, appPackage );
	}

	@Override
	public void openAppUrl() {
		openUrl( "market://details?id=" + System.getProperty( HOUSE_AD_PACKAGE ) );
	}

	// ******************* IGoogle ***********************************
	@Override
	public void signIn() {
		signedIn = true;
		Gdx.app.postRunnable( new Runnable() {
			@Override
			public void run() {
				global.googleMessage( 1, "" );
			}
		});
	}

	@Override
	public void signOut() {
		signedIn = false;
	}

	@Override
	public void sendMessage( String message ) {
		online.send( message );
	}

	@Override
	public boolean isSignedIn() {
		return signedIn;
	}

	@Override
	public void showAchievements() {
		System.out.println( "[achievements]" );
	}

	@Override
	public void showLeaderboards() {
		System.out.println( "[leaderboards]" );
	}

	/** As PluginOnline: when signed in, the player's best score comes back as code 9. */
	@Override
	public void getScore( String id ) {
		if( !signedIn )
			return;
		final Long best = bestScores.get( id );
		Gdx.app.postRunnable( new Runnable() {
			@Override
			public void run() {
				global.googleMessage( 9, "" + ( best == null ? 0 : best ) );
			}
		});
	}

	@Override
	public void submitScore( String id, long score ) {
		System.out.println( "[score] " + id + " " + score );
		if( !signedIn )
			return;
		Long best = bestScores.get( id );
		if( best == null || score > best )
			bestScores.put( id, score );
		Gdx.app.postRunnable( new Runnable() {
			@Override
			public void run() {
				global.googleMessage( 10, "" );
			}
		});
	}

	@Override
	public void unlockAchievement( String id ) {
		System.out.println( "[achievement] " + id );
	}

	/** Pairs with the other copy's quick game in the same mode (LoopbackLink). */
	@Override
	public void quickGame() {
		online.quickGame( mode );
	}

	/** Invitations are not offered: the lobby is told at once that no room was joined. */
	@Override
	public void invitePlayers() {
		noRoom();
	}

	@Override
	public void showInvitations() {
		noRoom();
	}

	private void noRoom() {
		showToast( "Invitations are not available on the desktop" );
		Gdx.app.postRunnable( new Runnable() {
			@Override
			public void run() {
				global.googleMessage( 8, "" );
			}
		});
	}

	@Override
	public void acceptInvitation() {
	}

	@Override
	public void setMode( int mode ) {
		this.mode = mode;
	}

	/** With no room, the Android plug-in answers "left room" inside the call. */
	@Override
	public void leaveGame() {
		online.leave();
	}
}
