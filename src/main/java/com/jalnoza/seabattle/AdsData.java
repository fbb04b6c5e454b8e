/*
 * Holds ad state as mutable static flags and integer codes for visibility, banner positions,
 * interstitial steps, closing and house-ad results; being static, each flag is a single copy
 * shared by all code.
 */
package com.jalnoza.seabattle;

public final class AdsData {

	public static boolean IS_TELEKOM = false;

	public static boolean IS_HOUSE_ADS = false;
	public static boolean IS_BAD_IMAGE = false;

	public static final int ADS_VISIBLE_OFF = 0;
	public static final int ADS_VISIBLE_ON = 1;
	public static final int ADS_INIT = 2;

	// Ads positions
	public static final int ADS_POS_BOTTOM_LEFT = 3;
	public static final int ADS_POS_BOTTOM_CENTER = 4;
	public static final int ADS_POS_BOTTOM_RIGHT = 5;
	public static final int ADS_POS_TOP_LEFT = 6;
	public static final int ADS_POS_TOP_CENTER = 7;
	public static final int ADS_POS_TOP_RIGHT = 8;

	public static final int ADS_INTERSTITIAL_INIT = 9;
	public static final int ADS_INTERSTITIAL_LOAD = 10;
	public static final int ADS_INTERSTITIAL_SHOW = 11;

	public static final int ADS_CLOSE = 12;

	/**
	 * Starts empty; this class never assigns it.
	 */
	public static String ADS_APP_PACKAGE = "";

	/**
	 * Result codes start at 100, clear of the 0 to 12 command range, so one int can carry either
	 * kind.
	 */
	public static final int HOUSE_ADS_OK = 100;
	public static final int HOUSE_ADS_BAD_IMAGE = 101;
	
	public static final int TELEKOM = 111;

}
