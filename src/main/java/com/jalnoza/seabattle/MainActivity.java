package com.jalnoza.seabattle;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.example.games.basegameutils.IPluginOnline;
import com.google.example.games.basegameutils.PluginOnline;
import com.jalnoza.pl_bluetooth.IPluginBluetooth;
import com.jalnoza.pl_bluetooth.PluginBluetooth;

import java.util.Locale;

/**
 * Starts the game on Android and joins the plug-ins to it: the game's calls come in on the GL thread
 * through ActionResolver, IAdsResolver and IGoogle (PluginOnline itself); the plug-ins' callbacks go
 * back to the game on the GL thread.
 */
public class MainActivity extends AndroidApplication implements ActionResolver, IAdsResolver, IPluginOnline, IPluginBluetooth {

	private PluginBluetooth bluetooth;
	private PluginOnline online;
	private IGlobalResolver global;
	// the scene the game reported last, target of the Bluetooth callbacks
	private volatile Scene currentScene;
	private volatile Thread glThread;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 31) {
			requestPermissions(new String[] { Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
					Manifest.permission.BLUETOOTH_ADVERTISE }, 1);
		} else if (Build.VERSION.SDK_INT >= 23) {
			requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 1);
		}
		// The plug-ins exist before the game runs: MenuScene's constructor stops Bluetooth.
		bluetooth = new PluginBluetooth(this, this);
		online = new PluginOnline(this, 1, 1, this);
		initialize(new MyGdxGame(this, this, online), new AndroidApplicationConfiguration());
		postRunnable(new Runnable() {
			public void run() {
				glThread = Thread.currentThread();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		online.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		online.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		bluetooth.onPluginActivityResult(requestCode, resultCode, data);
		online.onPluginActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		postRunnable(new Runnable() {
			public void run() {
				global.globalMessage(hasFocus ? "true" : "false");
			}
		});
	}

	@Override
	protected void onDestroy() {
		global.onDestroy();
		bluetooth.stopBluetooth();
		super.onDestroy();
	}

	// ******************* IPluginBluetooth: to the current scene, on the GL thread ***********
	@Override
	public void sendPluginMessage(final String message) {
		postRunnable(new Runnable() {
			public void run() {
				Scene s = currentScene;
				if (s != null) s.read(message);
			}
		});
	}

	@Override
	public void setPluginValue(final int i) {
		postRunnable(new Runnable() {
			public void run() {
				Scene s = currentScene;
				if (s != null) s.setItem(i);
			}
		});
	}

	// ******************* IPluginOnline **************************************
	/**
	 * Raised inside one of the game's IGoogle calls (on the GL thread), a message is delivered at
	 * once: Online_Mode_Scene's constructor counts on RC_LEFT_ROOM arriving within leaveGame().
	 */
	@Override
	public void sendPluginMessage(final int msgCode, final String msg) {
		if (Thread.currentThread() == glThread) {
			global.googleMessage(msgCode, msg);
		} else {
			postRunnable(new Runnable() {
				public void run() {
					global.googleMessage(msgCode, msg);
				}
			});
		}
	}

	// ******************* ActionResolver *************************************
	@Override
	public void showToast(final String msg) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void sendMsg(String msg) {
		bluetooth.sendMsg(msg);
	}

	@Override
	public String getLanguage() {
		// e.g. "ru_RU", "zh_TW", "zh_CN_#Hans", the form Language reads
		return Locale.getDefault().toString();
	}

	@Override
	public void clickHouseAdsEvent(String name) {
	}

	@Override
	public void showProgressDialog(final String title) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (progressDialog == null) progressDialog = new ProgressDialog(MainActivity.this);
				progressDialog.setMessage(title);
				progressDialog.show();
			}
		});
	}

	@Override
	public void removeProgressDialog() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (progressDialog != null) progressDialog.dismiss();
			}
		});
	}

	@Override
	public void createBluetooth() {
		bluetooth.createBluetooth();
	}

	@Override
	public void scanDevice() {
		bluetooth.scanDevice();
	}

	@Override
	public boolean getNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	@Override
	public boolean isBluetooth() {
		return bluetooth.isBluetooth();
	}

	@Override
	public void stopBluetooth() {
		bluetooth.stopBluetooth();
	}

	@Override
	public boolean isTelekom() {
		return false;
	}

	@Override
	public void setScene(Scene scene) {
		currentScene = scene;
	}

	@Override
	public void setGlobal(IGlobalResolver global) {
		this.global = global;
	}

	/** A new process, so the new language's fonts and texts load (Data and Language are static). */
	@Override
	public void restart() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		Process.killProcess(Process.myPid());
	}

	@Override
	public void makeDiscoverable() {
		bluetooth.makeDiscoverable();
	}

	@Override
	public void openUrl(final String url) {
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					// no store or browser on this device
				}
			}
		});
	}

	/** Locale of the Android-side texts (the plug-ins' strings). */
	@Override
	public void setLanguage(String language, String country) {
		Locale.setDefault(new Locale(language, country));
		Configuration config = getResources().getConfiguration();
		config.locale = Locale.getDefault();
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}

	// ******************* IAdsResolver: no ad service here ******************
	@Override
	public void initAdvt(int gravity) {
	}

	@Override
	public void showInterstitialAd() {
	}

	@Override
	public void getInterstitialAd() {
	}

	@Override
	public void setPositionAdvt(int position) {
	}

	@Override
	public void setVisibleAdvt(boolean visible) {
	}

	@Override
	public void getAdvt() {
	}

	@Override
	public void closeAdvt() {
	}

	// No house ad is ever offered, so PreloaderScene goes on to the start menu.
	@Override
	public void getHouseAds() {
	}

	@Override
	public void showHouseAds() {
	}

	@Override
	public void openAppUrl() {
	}
}
