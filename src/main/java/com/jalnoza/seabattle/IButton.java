/*
 * Touch callbacks handed to a Button, for touch down, release and move.
 */
package com.jalnoza.seabattle;

public interface IButton 
{	
	public abstract void onTouthDown();
	public abstract void onTouthUp();
	public abstract void onTouthMoved();
}
