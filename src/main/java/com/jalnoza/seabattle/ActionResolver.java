/*
 * Abstracts the host platform for the shared game code: toasts and progress dialogs, messaging,
 * Bluetooth setup, discovery and shutdown, network state, language settings, URL opening, restart,
 * and handing over the active Scene and global resolver.
 */
package com.jalnoza.seabattle;

public interface ActionResolver {
    public void showToast(String msg);
    public void sendMsg(String msg);
    public String getLanguage();
    public void clickHouseAdsEvent(String name);
    public void showProgressDialog(String title);
    public void removeProgressDialog();
    public void createBluetooth();
	public void scanDevice();
	public boolean getNetworkState();
	public boolean isBluetooth();
	public void stopBluetooth();
	public boolean isTelekom();
	public void setScene(Scene scene);
	public void setGlobal(IGlobalResolver global);
    public void restart();
    public void makeDiscoverable();
    public void openUrl(String url);
    public void setLanguage(String str, String str2);
}
