/*
 * Constants naming the Bluetooth plugin's package, log tag and version string.
 */
package com.jalnoza.pl_bluetooth;

public class Dynamics {	
	
	public static final String PACKAGE_NAME    = "com.jalnoza.pl_bluetooth";
	public static final String TAG             = "pl_bluetooth";
	public static final String VERSION_NUMBER  = "1.0.0";
	
}
