package com.jalnoza.seabattle;

/*
 * STAND-IN for the Bluetooth radio and for the game server between two copies of this program
 * running on this machine. DesktopLauncher owns one link for Bluetooth and one for online games.
 * Everything goes over TCP on 127.0.0.1 only; the base port P is the system property
 * seabattle.port (default 47100).
 * - Bluetooth (ports P and P+1), as PluginBluetooth and BluetoothService report it to the game:
 *   a listening copy owns the first free one of the two ports and connects to the other one.
 *   listen() reports "not discoverable" (setItem(10)), makeDiscoverable() reports 11, and on
 *   connection the connecting copy's scene gets setItem(1) and the accepting copy's setItem(2).
 *   A lost link is only printed, as the Android service shows a toast and listens again; the
 *   game learns that the opponent left from its own "5".
 * - Online quick game (port P+2), as PluginOnline reports it: the first copy to search waits on
 *   the port, the second connects to it if both chose the same mode (the room's variant). Both
 *   then get googleMessage(2, index): 0 on the waiting copy, 1 on the other. "N"+name arrives as
 *   code 5, "G"+text as code 3; leave() gives the leaver code 8 and the other copy code 11, as
 *   does the end of the other copy.
 * Each sent text is one frame (DataOutputStream.writeUTF); a reader thread posts it to the game
 * thread, for the scene current when it runs.
 */

import com.badlogic.gdx.Gdx;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class LoopbackLink {

	public static final String PORT = "seabattle.port";
	public static final int DEFAULT_PORT = 47100;
	private static final int TIMEOUT = 2000;	// ms for a connect and for the greeting
	private static final int SEARCH_STEP = 500;	// ms between two looks for an online game

	private final DesktopLauncher host;
	private final boolean online;
	private final int basePort;

	private ServerSocket server;		// null while not listening
	private Socket link;				// null while not linked
	private DataOutputStream out;
	private boolean connecting = false;	// Bluetooth: a connect is under way
	private boolean inRoom = false;		// online: from quickGame() until leave()
	private int variant;
	private int session = 0;			// counts stop() and leave(): what was posted before is dropped

	public LoopbackLink( DesktopLauncher host, boolean online ) {
		this.host = host;
		this.online = online;
		this.basePort = Integer.getInteger( PORT, DEFAULT_PORT );
	}

	// ******************* Bluetooth ***********************************

	/** createBluetooth(): listens, then reports that this copy is not discoverable. */
	public void listen() {
		if( startListening() )
			postItem( 10 );
	}

	/** As PluginBluetooth: a first call after stop() only sets up. */
	public void makeDiscoverable() {
		if( !isListening() )
			listen();
		else
			postItem( 11 );
	}

	/** scanDevice(): connects to the other copy; a first call after stop() only sets up. */
	public void scan() {
		final int port;
		synchronized( this ) {
			if( server == null || link != null || connecting ) {
				if( server == null ) listen();
				return;
			}
			connecting = true;
			port = server.getLocalPort() == basePort ? basePort + 1 : basePort;
		}
		start( new Thread( "loopback-connect" ) {
			@Override
			public void run() {
				boolean linked = connect( port );
				synchronized( LoopbackLink.this ) {
					connecting = false;
				}
				if( !linked )
					host.showToast( "Unable to connect to the device" );
			}
		});
	}

	/** stopBluetooth(): closes the link and stops listening. */
	public synchronized void stop() {
		session++;
		closeAll();
	}

	// ******************* online ***********************************

	/** quickGame(): waits for, or joins, the other copy's search in the same mode. */
	public void quickGame( int mode ) {
		synchronized( this ) {
			if( inRoom ) return;
			inRoom = true;
			variant = mode;
		}
		final int mySession = session;
		start( new Thread( "loopback-search" ) {
			@Override
			public void run() {
				while( isSearching( mySession ) ) {
					if( connect( basePort + 2 ) || startListening() )
						return;
					try {
						Thread.sleep( SEARCH_STEP );
					} catch( InterruptedException e ) {
						return;
					}
				}
			}
		});
	}

	/** leaveGame(): without a room, the game is told at once, as PluginOnline does. */
	public void leave() {
		boolean wasInRoom;
		int mySession;
		synchronized( this ) {
			wasInRoom = inRoom;
			inRoom = false;
			mySession = ++session;
			closeAll();
		}
		if( wasInRoom )
			post( mySession, 8, null );
		else
			host.global.googleMessage( 8, "" );
	}

	private synchronized boolean isSearching( int mySession ) {
		return session == mySession && inRoom && link == null && server == null;
	}

	// ******************* both ***********************************

	/** Sends one text to the other copy; dropped while not linked. */
	public void send( String msg ) {
		DataOutputStream o;
		synchronized( this ) {
			o = out;
		}
		if( o == null || msg.length() == 0 )
			return;
		try {
			synchronized( o ) {
				o.writeUTF( msg );
			}
		} catch( IOException e ) {
			// the reader notices the lost link
		}
	}

	public synchronized boolean isListening() {
		return server != null;
	}

	private String greeting() {
		return online ? "seabattle online " + variant : "seabattle bluetooth";
	}

	/** Binds this copy's port on 127.0.0.1 and accepts the other copy there. */
	private boolean startListening() {
		final ServerSocket s;
		synchronized( this ) {
			if( server != null )
				return true;
			if( online && !inRoom )
				return false;	// left meanwhile
			s = bind( online ? new int[] { basePort + 2 } : new int[] { basePort, basePort + 1 } );
			if( s == null ) {
				if( !online ) System.out.println( "[loopback] ports " + basePort + " and " + ( basePort + 1 ) + " are both taken" );
				return false;
			}
			server = s;
		}
		start( new Thread( "loopback-accept" ) {
			@Override
			public void run() {
				while( true ) {
					Socket socket;
					try {
						socket = s.accept();
					} catch( IOException e ) {
						return;	// closed by stop() or leave()
					}
					accept( socket );
				}
			}
		});
		return true;
	}

	/** The link's threads do not keep the program alive. */
	private static void start( Thread thread ) {
		thread.setDaemon( true );
		thread.start();
	}

	private static ServerSocket bind( int[] ports ) {
		for( int port : ports ) {
			try {
				return new ServerSocket( port, 1, InetAddress.getLoopbackAddress() );
			} catch( IOException e ) {
				// taken: by the other copy, or by another program
			}
		}
		return null;
	}

	/** The accepting side: answers a matching greeting with "ok" unless busy. */
	private void accept( Socket socket ) {
		try {
			socket.setSoTimeout( TIMEOUT );
			DataInputStream in = new DataInputStream( socket.getInputStream() );
			String hello = in.readUTF();
			socket.setSoTimeout( 0 );
			synchronized( this ) {
				if( hello.equals( greeting() ) && link == null && !connecting && ( !online || inRoom ) ) {
					DataOutputStream o = new DataOutputStream( socket.getOutputStream() );
					o.writeUTF( "ok" );
					linked( socket, in, o, false );
					return;
				}
			}
		} catch( IOException e ) {
			// a caller that did not greet
		}
		close( socket );
	}

	/** The connecting side: true once the other copy has answered "ok". */
	private boolean connect( int port ) {
		Socket socket = new Socket();
		try {
			socket.connect( new InetSocketAddress( InetAddress.getLoopbackAddress(), port ), TIMEOUT );
			socket.setSoTimeout( TIMEOUT );
			DataInputStream in = new DataInputStream( socket.getInputStream() );
			DataOutputStream o = new DataOutputStream( socket.getOutputStream() );
			o.writeUTF( greeting() );
			boolean ok = "ok".equals( in.readUTF() );
			socket.setSoTimeout( 0 );
			synchronized( this ) {
				if( ok && link == null && ( online ? inRoom : server != null ) ) {
					linked( socket, in, o, true );
					return true;
				}
			}
		} catch( IOException e ) {
			// nobody there, or refused
		}
		close( socket );
		return false;
	}

	/** Called holding the lock: tells the game, then starts reading. */
	private void linked( final Socket socket, final DataInputStream in, DataOutputStream o, boolean connector ) {
		try {
			socket.setTcpNoDelay( true );
		} catch( IOException e ) {
			// only slower
		}
		link = socket;
		out = o;
		final int mySession = session;
		if( online ) {
			closeServer();	// the room is full
			post( mySession, 2, connector ? "1" : "0" );
		} else {
			host.showToast( "Connected to the other copy" );
			postItem( connector ? 1 : 2 );
		}
		start( new Thread( "loopback-read" ) {
			@Override
			public void run() {
				try {
					while( true ) {
						String msg = in.readUTF();
						if( !online )
							postRead( mySession, msg );
						else if( msg.startsWith( "N" ) )
							post( mySession, 5, msg.substring( 1 ) );
						else if( msg.startsWith( "G" ) )
							post( mySession, 3, msg.substring( 1 ) );
					}
				} catch( IOException e ) {
					lost( socket, mySession );
				}
			}
		});
	}

	/** The other copy closed the link, or ended. */
	private void lost( Socket socket, int mySession ) {
		synchronized( this ) {
			if( link != socket )
				return;	// closed here
			link = null;
			out = null;
			close( socket );
		}
		if( online )
			post( mySession, 11, null );
		else
			host.showToast( "The connection was lost" );
	}

	private void closeAll() {
		closeServer();
		if( link != null )
			close( link );
		link = null;
		out = null;
	}

	private void closeServer() {
		if( server != null ) {
			try {
				server.close();
			} catch( IOException e ) {
				// closed anyway
			}
		}
		server = null;
	}

	private static void close( Socket socket ) {
		try {
			socket.close();
		} catch( IOException e ) {
			// closed anyway
		}
	}

	// ******************* to the game thread ***********************************

	private synchronized boolean isSession( int mySession ) {
		return session == mySession;
	}

	private void postItem( final int item ) {
		final int mySession = session;
		Gdx.app.postRunnable( new Runnable() {
			@Override
			public void run() {
				Scene scene = host.currentScene;
				if( scene != null && isSession( mySession ) )
					scene.setItem( item );
			}
		});
	}

	private void postRead( final int mySession, final String msg ) {
		Gdx.app.postRunnable( new Runnable() {
			@Override
			public void run() {
				Scene scene = host.currentScene;
				if( scene != null && isSession( mySession ) )
					scene.read( msg );
			}
		});
	}

	private void post( final int mySession, final int code, final String data ) {
		Gdx.app.postRunnable( new Runnable() {
			@Override
			public void run() {
				if( host.global != null && isSession( mySession ) )
					host.global.googleMessage( code, data == null ? "" : data );
			}
		});
	}
}
