package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.Texture;

/**
 * Brings the textures back after the GL context was lost during a pause. The atlas textures are
 * registered with the asset manager of Resources, which reloads them into the same Texture
 * objects, so every region held by scenes and buttons stays valid.
 */
public class ManagerResources {
	
	/**
	 * pause is set in MyGdxGame.pause(); while resume is true render() calls startRestoring()
	 * instead of drawing the scene. The restore callback clears both.
	 */
	public static boolean pause = false, resume = false;
	
	public interface RestoringFinished {
		public void restoreCompleted();
	}
	
	private Resources res;
	private boolean isRestored = false;
	
	/**
	 * Runs in MyGdxGame's constructor, before Gdx exists; the work starts in creatManager().
	 */
	public ManagerResources(MyGdxGame game){
	}
	
	public void creatManager(Resources res){
		this.res = res;
		Texture.setAssetManager(res.getManager());
	}
	
	/**
	 * Starts a new restore cycle.
	 */
	public void prepareRestore(){
		isRestored = false;
	}
	
	/**
	 * One loading step per frame; when the queue is empty the listener is told once per cycle.
	 * Without a context loss that happens on the first frame.
	 */
	public void startRestoring(float deltaTime, RestoringFinished listener){
		if(isRestored)
			return;
		if(res.getManager().update()){
			isRestored = true;
			if(listener != null)
				listener.restoreCompleted();
		}
	}
}
