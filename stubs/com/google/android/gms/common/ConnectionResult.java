/* Stand-in for Google Play services, written from the calls PluginOnline makes (not from the real
 * library): just enough for PluginOnline to compile and run in one process. */
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
