/*
 * Abstract base for game scenes. It stores the MyGdxGame it is given and declares the lifecycle,
 * drawing, input, pause/resume, message and callback hooks that each concrete scene must
 * implement.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.InputMultiplexer;

public abstract class Scene {
	
	MyGdxGame scene;
	
	public Scene(MyGdxGame scene){
		this.scene = scene;
	}

	public MyGdxGame getScene(){
		return scene;
	}
	
	public abstract Scene setScene(int scene);
	
	public abstract void create();
	
	public abstract void update(float deltaTime);
	public abstract void present(float deltaTime);
	public abstract void dispose();
	
	public abstract InputMultiplexer getMultiplexer();

	public abstract void pause();
	public abstract void resume();
	
	public abstract void read(String message);
	public abstract void send(String message);

	public abstract void restoreCompleted();
	
	public abstract void googleMessage(int code, String message);
	
	public abstract void setItem(int code);
	
	
	
}
