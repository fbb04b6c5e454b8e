package com.jalnoza.pl_bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * RFCOMM link for PluginBluetooth: listens for a peer, connects to a picked device and runs one
 * read/write thread for the open connection. State changes, reads, the peer's name and toasts go
 * to the handler as PluginBluetooth's MESSAGE_* codes.
 */
public class BluetoothService {

	// Service record of this game; both devices run this class, so they find each other.
	private static final String NAME = "SeaBattle";
	/**
	 * Both the listening record and the outgoing socket use this UUID, so two devices pair only
	 * while they carry the same value.
	 */
	private static final UUID MY_UUID = UUID.fromString("5b0e4a2c-8f3d-4c61-9a7e-2d6b1f0c3a95");

	/**
	 * These values reach the handler as arg1 of MESSAGE_STATE_CHANGE, so the receiving side
	 * compares against the same numbers.
	 */
	private static final int STATE_NONE = 0;
	private static final int STATE_LISTEN = 1;
	private static final int STATE_CONNECTING = 2;
	private static final int STATE_CONNECTED = 3;

	// 1 on the device whose connect() succeeded, 2 on the device that accepted
	public static volatile int ITEM;

	private final Context mContext;
	private final Handler mHandler;
	private final BluetoothAdapter mAdapter;
	private AcceptThread mAcceptThread;
	private ConnectThread mConnectThread;
	private ConnectedThread mConnectedThread;
	/**
	 * Guarded by this object's lock: every read and write sits in a synchronized method or block.
	 */
	private int mState = STATE_NONE;
	// Set by stop(): a stopped service never listens again, so a new one can take the service record.
	private boolean mStopped = false;

	public BluetoothService(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
		mAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	private synchronized void setState(int state) {
		mState = state;
		// Sent on every call, even when the state does not change.
		mHandler.obtainMessage(PluginBluetooth.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
	}

	public synchronized int getState() {
		return mState;
	}

	/** Listens for a peer; any connect or connection in progress is dropped. */
	public synchronized void start() {
		if (mStopped) return;
		// An accept thread that already runs is kept, so the server socket is opened at most once
		// per service.
		cancelConnect();
		cancelConnected();
		setState(STATE_LISTEN);
		if (mAcceptThread == null) {
			mAcceptThread = new AcceptThread();
			mAcceptThread.start();
		}
	}

	/** Connects to the device while still listening; ends in DEVICE_NAME or in a toast. */
	public synchronized void connect(BluetoothDevice device) {
		if (mStopped) return;
		// The accept thread keeps running. A connection it accepts now is closed, because
		// AcceptThread hands on a socket only in STATE_LISTEN.
		cancelConnect();
		cancelConnected();
		setState(STATE_CONNECTING);
		mConnectThread = new ConnectThread(device);
		mConnectThread.start();
	}

	private synchronized void connected(BluetoothSocket socket, BluetoothDevice device, int item) {
		if (mStopped) {
			close(socket);
			return;
		}
		// ConnectThread clears mConnectThread before calling here, so this does not close the
		// socket just handed in.
		cancelConnect();
		cancelAccept();
		mConnectedThread = new ConnectedThread(socket);
		// Set before the DEVICE_NAME message is queued, so the handler already sees this side's
		// number when the name arrives.
		ITEM = item;
		Message msg = mHandler.obtainMessage(PluginBluetooth.MESSAGE_DEVICE_NAME);
		Bundle bundle = new Bundle();
		bundle.putString(PluginBluetooth.DEVICE_NAME, device.getName());
		msg.setData(bundle);
		mHandler.sendMessage(msg);
		// STATE_CHANGE(3) is queued before the first READ, and write() finds the streams open.
		setState(STATE_CONNECTED);
		mConnectedThread.start();
	}

	public synchronized void stop() {
		// Set first, so a thread that fails or connects after this point finds the service stopped
		// and stays quiet.
		mStopped = true;
		cancelConnect();
		cancelConnected();
		cancelAccept();
		setState(STATE_NONE);
	}

	/** Sends the bytes to the peer; dropped unless connected. */
	public void write(byte[] out) {
		ConnectedThread r;
		synchronized (this) {
			if (mState != STATE_CONNECTED) return;
			r = mConnectedThread;
		}
		// The write runs outside the lock, so a slow write never holds up state changes. If the
		// connection is cancelled meanwhile, the write fails and the error is swallowed.
		r.write(out);
	}

	/** A failed connect or a lost connection: the toast, then listening again. */
	private synchronized void failed(Thread thread, int textId) {
		// A thread cancelled by stop(), connect() or start() is no longer current and is quiet.
		if (mStopped || (thread != mConnectThread && thread != mConnectedThread)) return;
		Message msg = mHandler.obtainMessage(PluginBluetooth.MESSAGE_TOAST);
		Bundle bundle = new Bundle();
		bundle.putString(PluginBluetooth.TOAST, mContext.getString(textId));
		msg.setData(bundle);
		mHandler.sendMessage(msg);
		// Calling start() while holding the lock works because Java monitors are reentrant.
		start();
	}

	private void cancelAccept() {
		if (mAcceptThread != null) {
			close(mAcceptThread.mmServerSocket);
			mAcceptThread = null;
		}
	}

	private void cancelConnect() {
		if (mConnectThread != null) {
			close(mConnectThread.mmSocket);
			mConnectThread = null;
		}
	}

	private void cancelConnected() {
		if (mConnectedThread != null) {
			close(mConnectedThread.mmSocket);
			mConnectedThread = null;
		}
	}

	/**
	 * Errors on close are ignored. Closing is used only to wake the thread blocked on that socket.
	 */
	private static void close(java.io.Closeable socket) {
		try {
			if (socket != null) socket.close();
		} catch (IOException e) {
		}
	}

	private class AcceptThread extends Thread {
		private final BluetoothServerSocket mmServerSocket;

		AcceptThread() {
			BluetoothServerSocket tmp = null;
			try {
				tmp = mAdapter.listenUsingRfcommWithServiceRecord(NAME, MY_UUID);
			} catch (IOException e) {
			}
			mmServerSocket = tmp;
		}

		public void run() {
			// A null server socket ends the thread at once, and the device then does not listen at
			// all.
			while (mmServerSocket != null) {
				BluetoothSocket socket;
				try {
					socket = mmServerSocket.accept();
				} catch (IOException e) {
					// closed by cancelAccept()
					break;
				}
				synchronized (BluetoothService.this) {
					// Only a listening device accepts, so two devices never both get ITEM 2.
					if (mState == STATE_LISTEN && mAcceptThread == this) connected(socket, socket.getRemoteDevice(), 2);
					else close(socket);
				}
			}
		}
	}

	private class ConnectThread extends Thread {
		private final BluetoothSocket mmSocket;
		private final BluetoothDevice mmDevice;

		ConnectThread(BluetoothDevice device) {
			mmDevice = device;
			BluetoothSocket tmp = null;
			try {
				tmp = device.createRfcommSocketToServiceRecord(MY_UUID);
			} catch (IOException e) {
			}
			mmSocket = tmp;
		}

		public void run() {
			// Discovery slows a connection down.
			mAdapter.cancelDiscovery();
			try {
				// A socket that could not be created is reported the same way as a failed connect.
				if (mmSocket == null) throw new IOException("no socket");
				mmSocket.connect();
			} catch (IOException e) {
				close(mmSocket);
				failed(this, R.string.unable_connect);
				return;
			}
			synchronized (BluetoothService.this) {
				// start(), connect() or stop() may have replaced this thread while connect() was
				// blocked; the late socket is then dropped.
				if (mConnectThread != this) {
					close(mmSocket);
					return;
				}
				mConnectThread = null;
				connected(mmSocket, mmDevice, 1);
			}
		}
	}

	private class ConnectedThread extends Thread {
		private final BluetoothSocket mmSocket;
		private InputStream mmInStream;
		private OutputStream mmOutStream;

		/**
		 * If either stream fails to open, it stays null. run() then ends at once through the
		 * caught exception and reports a lost connection.
		 */
		ConnectedThread(BluetoothSocket socket) {
			mmSocket = socket;
			try {
				mmInStream = socket.getInputStream();
				mmOutStream = socket.getOutputStream();
			} catch (IOException e) {
			}
		}

		public void run() {
			try {
				while (true) {
					// A fresh buffer for each read: the handler decodes it later on the UI thread.
					byte[] buffer = new byte[1024];
					int bytes = mmInStream.read(buffer);
					// read returns -1 at end of stream, which is handled as a lost connection.
					if (bytes < 0) break;
					mHandler.obtainMessage(PluginBluetooth.MESSAGE_READ, bytes, -1, buffer).sendToTarget();
				}
			} catch (Exception e) {
				// closed by cancelConnected(), by the peer, or the streams never opened
			}
			// failed() ignores this call unless this thread is still the current connection.
			failed(this, R.string.connection_was_lost);
		}

		void write(byte[] buffer) {
			try {
				mmOutStream.write(buffer);
			} catch (Exception e) {
				// the read loop reports the lost connection
			}
		}
	}
}
