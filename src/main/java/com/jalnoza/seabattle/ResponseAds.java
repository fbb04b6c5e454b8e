/*
 * Holds four public response fields; getInform logs each field and its value under the
 * package-name tag.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;

public class ResponseAds {
	
	public boolean status;
	public boolean ads;
	public String link;
	public String packageName;
	
	public void getInform(){
		Gdx.app.log("com.jalnoza.seabattle", "status: " + status);
		Gdx.app.log("com.jalnoza.seabattle", "ads: " + ads);
		Gdx.app.log("com.jalnoza.seabattle", "link: " + link);
		Gdx.app.log("com.jalnoza.seabattle", "packageName: " + packageName);
	}
	
}
