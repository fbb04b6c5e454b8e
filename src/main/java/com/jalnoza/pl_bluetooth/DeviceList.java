/*
 * Shows a dialog listing bonded Bluetooth devices and, on request, devices found by discovery,
 * then hands the chosen device's address to PluginBluetooth so it can connect. openDeviceList
 * builds the dialog on the UI thread, fills the paired list and registers one receiver for
 * found-device and discovery-finished broadcasts, and the scan button starts discovery. Tapping a
 * real entry cancels discovery, closes the dialog (unregistering the receiver), shows a progress
 * dialog and calls connectDevice. PluginBluetooth later removes that progress dialog when its
 * handler gets a device-name or toast message.
 */
package com.jalnoza.pl_bluetooth;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Set;

public class DeviceList {
	
	private BluetoothAdapter mBtAdapter;
	public static String EXTRA_DEVICE_ADDRESS = "device_address";
	
	/**
	 * Set by any list tap and reset on each open; the discovery-finished branch reads it so it
	 * does not bring back the scan button after a device was chosen.
	 */
	private boolean isClick = false;
	private ArrayAdapter<String> mPairedDevicesArrayAdapter;
	private ArrayAdapter<String> mNewDevicesArrayAdapter;
	private ProgressDialog mProgressDialog;
	/**
	 * Null while no list is open, which lets closeDeviceList unregister the receiver only once per
	 * open.
	 */
	private Dialog dialog;
	
	private Activity mActivity;
	private PluginBluetooth manager;
	
	String dialogErrorMsg = "";
	String dialogSuccessMsg = "";
	
	public DeviceList(Activity motherContext, PluginBluetooth manager) {
		mActivity = motherContext;
		this.manager = manager;
		// Created once and reused by every showProgressDialog call.
		mProgressDialog = new ProgressDialog(mActivity);
	}
	
	public void openDeviceList() {
	
		// Dialogs and views must be built on the UI thread, so the work is posted and
		// openDeviceList returns before the dialog exists.
		mActivity.runOnUiThread(new Runnable() {
			
			public void run() {
			
				dialog = new Dialog(mActivity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.device_list);
				dialog.show();
				
				isClick = false;
				
				Button scanButton = (Button) dialog.findViewById(R.id.button_scan);
				scanButton.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						doDiscovery();
						// Hiding the button blocks a second scan until the discovery-finished
						// broadcast makes it visible again.
						v.setVisibility(View.GONE);
						dialog.findViewById(R.id.title_scanning).setVisibility(View.VISIBLE);
					} 
				});

				
				// Fresh adapters on each open, so entries from an earlier dialog are dropped.
				mPairedDevicesArrayAdapter = new ArrayAdapter<String>(mActivity, R.layout.device_name);
				mNewDevicesArrayAdapter = new ArrayAdapter<String>(mActivity, R.layout.device_name);
		
				ListView pairedListView = (ListView) dialog.findViewById(R.id.paired_devices);
				pairedListView.setAdapter(mPairedDevicesArrayAdapter);
				pairedListView.setOnItemClickListener(mDeviceClickListener);
		
				ListView newDevicesListView = (ListView) dialog.findViewById(R.id.new_devices);
				newDevicesListView.setAdapter(mNewDevicesArrayAdapter);
				newDevicesListView.setOnItemClickListener(mDeviceClickListener);
		
				IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
				// The same receiver is registered for both actions, and onReceive tells them apart
				// by action; closeDeviceList must undo this.
				mActivity.registerReceiver(mReceiver, filter);
		
				filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
				mActivity.registerReceiver(mReceiver, filter);
		
				// The adapter is only assigned here, so doDiscovery and the click listener need
				// openDeviceList to have run first.
				mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		
				Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
		
				if (pairedDevices.size() > 0) {
					dialog.findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
					for (BluetoothDevice device : pairedDevices) {
						// Each entry is name, newline, then address; the click listener takes the
						// last 17 characters, e.g. "Phone\n00:11:22:33:44:55" yields
						// "00:11:22:33:44:55".
						mPairedDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
					}
				} else {
					// A placeholder entry; the click listener compares against this text and
					// ignores it.
					String noDevices = mActivity.getResources().getText(R.string.none_paired).toString();
					mPairedDevicesArrayAdapter.add(noDevices);
				}
			
			}
		});
	
	}
	
	public void closeDeviceList() {
		mActivity.runOnUiThread(new Runnable() {
			
			public void run() {
				if (dialog != null) {
					dialog.dismiss();
					// Unregistering inside the null check keeps a second close from unregistering
					// a receiver that is no longer registered.
					mActivity.unregisterReceiver(mReceiver);
				}
				dialog = null;
			}
		});
	}
	 
	public void showProgressDialog(final String str) {
		mActivity.runOnUiThread(new Runnable() {
			
			public void run() {
				mProgressDialog.setMessage(str);
			    mProgressDialog.show();
			}
		});
	}
	
	public void removeProgressDialog() {
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private OnItemClickListener mDeviceClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
			isClick = true;
			
			// Discovery is cancelled before connecting because it keeps running in the background
			// otherwise.
			if (mBtAdapter.isDiscovering()) {
				mBtAdapter.cancelDiscovery();
			}
	
			String info = ((TextView) v).getText().toString();
			// Taps on the "none paired" or "none found" placeholders do nothing.
			if (info.equals(mActivity.getResources().getText(R.string.none_paired).toString()) || info.equals(mActivity.getResources().getText(R.string.none_found).toString())) {}
			else {
				// the last 17 characters are the MAC address
				String address = info.substring(info.length() - 17);
		
				// The dialog is closed before the connect call, so the receiver is gone before the
				// connection attempt.
				closeDeviceList();
		
				showProgressDialog(mActivity.getResources().getText(R.string.wait).toString());
		
				manager.connectDevice(address);
			}
		}
	};
	
	private void doDiscovery() {	
		
		dialog.findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);

		// Any running discovery is cancelled first so the scan starts over.
		if (mBtAdapter.isDiscovering()) {
			mBtAdapter.cancelDiscovery();
		}

		mBtAdapter.startDiscovery();
	}
	
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
	
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Bonded devices are skipped because they already appear in the paired list.
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					mNewDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
				}
				
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				
				// The scan button is restored only when no device was tapped and the dialog is
				// still open.
				if (!isClick && dialog != null) {
					dialog.findViewById(R.id.title_scanning).setVisibility(View.GONE);
					dialog.findViewById(R.id.button_scan).setVisibility(View.VISIBLE);
				}
				
				// A placeholder is added when discovery found nothing, so the list is never left
				// empty.
				if (mNewDevicesArrayAdapter.getCount() == 0) {
					String noDevices = mActivity.getResources().getText(R.string.none_found).toString();
					mNewDevicesArrayAdapter.add(noDevices);
				}
			}
		}
	};
}
