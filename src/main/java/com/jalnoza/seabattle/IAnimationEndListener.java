/*
 * Callback run when an animation, such as the scene transition, finishes.
 */
package com.jalnoza.seabattle;

public interface IAnimationEndListener {
	
	public abstract void OnEndAnimation();
}
