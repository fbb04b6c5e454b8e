/*
 * Gathers app-wide constants: a log tag, the package name, and store, search and video address
 * strings built from it. VERSION_CODE is the only field that is not final, so other code may
 * reassign it.
 */
package com.jalnoza.seabattle;

public final class Dynamics {

    public static final String TAG = "com.jalnoza.seabattle";

    public static final String PACKAGE_NAME = "com.jalnoza.seabattle";
    public static String VERSION_CODE = "8";
    /**
     * Built by appending PACKAGE_NAME, so the details address follows any change to the package
     * name.
     */
    public static final String RATE_IT_URL = "market://details?id=" + PACKAGE_NAME;
    public static final String ABOUT_URL = "market://search?q=pub:\"Example Games\"";

    public static final String SEA_BATTLE_2_PACKAGE_NAME = "com.jalnoza.seabattle2";
    public static final String SEA_BATTLE_2_URL = "market://details?id=" + SEA_BATTLE_2_PACKAGE_NAME;

    public static final String VIDEO_URL = "http://youtu.be/P7sdqZilCrE";
}
