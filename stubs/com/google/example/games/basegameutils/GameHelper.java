/* Stand-in for BaseGameUtils' GameHelper, written from the calls PluginOnline makes (not from the
 * real class): signs in a local player at once, without any UI. */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.GamesClient;

public class GameHelper {

	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	private final GamesClient mGamesClient;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private GameHelperListener mListener;
	private volatile boolean mSignedIn = false;

	public GameHelper(Activity activity) {
		mGamesClient = new GamesClient(activity);
	}

	public void enableDebugLog(boolean enabled, String tag) {
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
	}

	/**
	 * Tries no silent sign-in, as the library's helper does here; only beginUserInitiatedSignIn
	 * signs in.
	 */
	public void onStart(Activity activity) {
	}

	public void onStop() {
	}

	// The stand-in starts no activity of its own, so no result is its own.
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	}

	public void beginUserInitiatedSignIn() {
		mSignedIn = true;
		mHandler.post(new Runnable() {
			public void run() {
				mListener.onSignInSucceeded();
			}
		});
	}

	public void signOut() {
		mSignedIn = false;
	}

	public boolean isSignedIn() {
		return mSignedIn;
	}

	public GamesClient getGamesClient() {
		return mGamesClient;
	}

	// No sign-in here comes from tapping an invitation.
	public String getInvitationId() {
		return null;
	}
}
