/* Stand-in for Google Play services, written from the calls PluginOnline makes (not from the real
 * library): just enough for PluginOnline to compile and run in one process. */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {
	// The stand-in is always present.
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	/**
	 * For any code this gives a dialog with only a title, where the library's dialog offers to
	 * install, update or enable the services.
	 */
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		Dialog dialog = new Dialog(activity);
		dialog.setTitle("Google Play services: error " + errorCode);
		return dialog;
	}
}
