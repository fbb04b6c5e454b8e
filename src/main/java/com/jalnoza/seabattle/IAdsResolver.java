/*
 * Ad operations the game calls: loading and showing interstitials, banner setup and placement,
 * house ads and opening the advertised app.
 */
package com.jalnoza.seabattle;

public interface IAdsResolver 
{
	public void initAdvt(int gravity);
	public void showInterstitialAd();
	public void getInterstitialAd();
	public void setPositionAdvt(int position);
	public void setVisibleAdvt(boolean visible);
	public void getAdvt();
	public void closeAdvt();
	public void showHouseAds();
	public void getHouseAds();
	public void openAppUrl();
}
