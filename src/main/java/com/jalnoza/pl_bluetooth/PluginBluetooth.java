/*
 * Bridges a host activity and an IPluginBluetooth callback to a BluetoothService. Setup goes
 * through initBluetooth: with no adapter it shows a toast, with Bluetooth off it asks the user to
 * enable it and waits for onPluginActivityResult, otherwise it creates and starts the service.
 * scanDevice and makeDiscoverable only trigger that setup when no service exists yet and do their
 * work on a later call. Service events arrive on mHandler and are passed on: a state of 3 sets a
 * plugin value, received bytes go to sendPluginMessage, and device-name and toast messages close
 * DeviceList's progress dialog and show a toast.
 */
package com.jalnoza.pl_bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class PluginBluetooth {
	public Activity mActivity;
	private IPluginBluetooth pIPlugin;
	private DeviceList mDeviceList;
	
	/**
	 * Request codes the host must hand back through onPluginActivityResult; other codes are
	 * ignored there.
	 */
	private static final int REQUEST_ENABLE_BT = 502;
	private static final int REQUEST_DISCOVERABLE = 503;
	/**
	 * Values reported through setPluginValue for discoverable on and off.
	 */
	private static final int DISCOVERABLE_ON = 11;
	private static final int DISCOVERABLE_OFF = 10;
	
	/**
	 * Message kinds read from msg.what by mHandler.
	 */
	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_READ = 2;
	public static final int MESSAGE_WRITE = 3;
	public static final int MESSAGE_DEVICE_NAME = 4;
	public static final int MESSAGE_TOAST = 5;

	public static final String DEVICE_NAME = "device_name";
	public static final String TOAST = "toast";
	
	private String mConnectedDeviceName = null;
	private StringBuffer mOutStringBuffer;
	private BluetoothAdapter mBluetoothAdapter = null;
	private BluetoothService mBluetoothService = null;
	
	public PluginBluetooth(Activity a, IPluginBluetooth pl) {
		mActivity = a;
		pIPlugin = pl;
		mDeviceList = new DeviceList(mActivity, this);
		// The adapter is fetched on the UI thread, so isBluetooth can return false until that
		// runnable has run.
		mActivity.runOnUiThread(new Runnable() {
			
			public void run() {
				mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			}
		});
	}
	
	public boolean isBluetooth() {
		if (mBluetoothAdapter == null) return false;
		else return true;
	}
	
	public void createBluetooth() {
		initBluetooth();
	}
	
	/**
	 * The first call only sets up the service; a later call asks for discoverability.
	 */
	public void makeDiscoverable() {
		if (mBluetoothService == null) {
			createBluetooth();
		} else {
			ensureDiscoverable();
		}
	}

	public void sendMsg(String msg) {
		sendMessage(msg);
	}
	
	/**
	 * The first call only sets up the service; a later call opens the device list.
	 */
	public void scanDevice() {
		if (mBluetoothService == null) {
			createBluetooth();
		} else {
			mDeviceList.openDeviceList();
		}
	}
	
	public void stopBluetooth() {
		if (mBluetoothService != null) {
			mBluetoothService.stop();
			// Clearing the reference makes the next scanDevice or makeDiscoverable run setup
			// again.
			mBluetoothService = null;
		}
	}
	
	public void startBluetooth() {
		if (mBluetoothService != null) {
			// 0: service not started yet
			if (mBluetoothService.getState() == 0) {
				mBluetoothService.start();
			}
		}
	}
	
	public void showToast(final String str) {
		mActivity.runOnUiThread(new Runnable() {
			
			public void run() {
				Toast.makeText(mActivity, str, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	private void initBluetooth() {
		if (mBluetoothAdapter == null) {
			showToast(mActivity.getResources().getText(R.string.bt_not_available).toString());
		} else if (!mBluetoothAdapter.isEnabled()) {
			Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			// The outcome comes back only if the host activity forwards its result to
			// onPluginActivityResult.
			mActivity.startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
		} else if (mBluetoothService == null) {
			setupBluetoothService();
		}
	}
	
	private void setupBluetoothService() {
		mBluetoothService = new BluetoothService(mActivity, mHandler);
		
		mOutStringBuffer = new StringBuffer("");
		// Starts the new service right away, since its state is still 0.
		startBluetooth();
		
		// Reports DISCOVERABLE_OFF at setup when the adapter is not connectable and discoverable.
		if (mBluetoothAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
			pIPlugin.setPluginValue(DISCOVERABLE_OFF);   
		}
	}
	
	/**
	 * Created with no looper argument, so it runs on the thread that constructs this object.
	 */
	private final Handler mHandler = new Handler() {
		@Override
	    public void handleMessage(Message msg) {
	        switch (msg.what) {
	        case MESSAGE_STATE_CHANGE:
	        	switch (msg.arg1) {
	        	case 3: // connected
	        		pIPlugin.setPluginValue(BluetoothService.ITEM);
	        		break;
	            }
	            break;
	        case MESSAGE_WRITE:
	            byte[] writeBuf = (byte[]) msg.obj;
	            String writeMessage = new String(writeBuf);
	            break;
	        case MESSAGE_READ:
	            byte[] readBuf = (byte[]) msg.obj;
	            // arg1 holds the count of valid bytes, so only that prefix of the buffer is
	            // decoded, using the platform default charset.
	            String readMessage = new String(readBuf, 0, msg.arg1);
				pIPlugin.sendPluginMessage(readMessage);
	            break;
	        case MESSAGE_DEVICE_NAME:
	        	mDeviceList.removeProgressDialog();
	            mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
	            Toast.makeText(mActivity.getApplicationContext(), mActivity.getResources().getText(R.string.connected_to).toString() + " " +  mConnectedDeviceName, Toast.LENGTH_SHORT).show();
	            break;
	        case MESSAGE_TOAST:
	        	mDeviceList.removeProgressDialog();
	            Toast.makeText(mActivity.getApplicationContext(), msg.getData().getString(TOAST), Toast.LENGTH_SHORT).show();
	            break;
	        }
	    }
	};




	
	private void ensureDiscoverable() {
		if (mBluetoothAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
			Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
	        // A duration of 0 is passed as the discoverable time.
	        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0);
	        mActivity.startActivityForResult(discoverableIntent, REQUEST_DISCOVERABLE);
		}
    }
	
	private void sendMessage(String message) {
        // Messages are silently dropped unless a service exists and its state is 3.
        if (mBluetoothService == null || mBluetoothService.getState() != 3) {
            // nie jest połączony
            return;
        }
        // Empty strings are not sent; the bytes use the platform default charset.
        if (message.length() > 0) {
            byte[] send = message.getBytes();
            mBluetoothService.write(send);

            mOutStringBuffer.setLength(0);
        }
    }
	
	/**
	 * Called by DeviceList after a tap; it needs mBluetoothService to have been set up.
	 */
	public void connectDevice(String address) {
		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		mBluetoothService.connect(device);
	}
	

	/**
	 * Unknown request codes return before the check below.
	 */
	public void onPluginActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_ENABLE_BT:
			if (resultCode == Activity.RESULT_OK) {
				setupBluetoothService();
			} else {
				showToast(mActivity.getResources().getText(R.string.bt_not_enabled_leaving).toString());
			}
			break;
			
			case REQUEST_DISCOVERABLE:
				break;

			default:
				return;
		}
		// Reached for either known request, so a result code of 1 from either one reports
		// DISCOVERABLE_ON.
		if (resultCode == 1) {
			pIPlugin.setPluginValue(DISCOVERABLE_ON);
		}
	}
	
}
