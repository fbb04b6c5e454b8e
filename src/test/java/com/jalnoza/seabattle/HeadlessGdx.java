package com.jalnoza.seabattle;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import java.io.IOException;
import java.nio.file.Files;

/**
 * Boots one headless libGDX application per test JVM, so Gdx.app and its Preferences exist.
 * Preferences go to a fresh temporary directory instead of the user's home.
 */
final class HeadlessGdx {
	private static boolean booted = false;
	
	static synchronized void boot() throws IOException {
		if(booted)
			return;
		// HeadlessFiles reads user.home once, when the application creates it, and keeps it as
		// the root of external files, preferences included.
		String home = System.getProperty("user.home");
		System.setProperty("user.home", Files.createTempDirectory("gdx-home").toString());
		try {
			new HeadlessApplication(new ApplicationAdapter(){});
		} finally {
			System.setProperty("user.home", home);
		}
		booted = true;
	}
}
