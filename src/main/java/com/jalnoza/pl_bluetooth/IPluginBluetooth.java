/*
 * Callback through which the plugin reports received text and numeric values.
 */
package com.jalnoza.pl_bluetooth;

public interface IPluginBluetooth {
	public void sendPluginMessage(final String message);
	public void setPluginValue(final int i);
}
