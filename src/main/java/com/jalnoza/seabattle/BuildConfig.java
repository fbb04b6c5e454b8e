package com.jalnoza.seabattle;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
