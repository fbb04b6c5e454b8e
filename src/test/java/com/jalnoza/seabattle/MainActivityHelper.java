package com.jalnoza.seabattle;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs MainActivity under Robolectric: the Activity as Android starts it, and the renderer of
 * AndroidGraphics driven by hand with a GL stand-in, so the test thread is both the UI and the GL
 * thread. A frame advances Robolectric's clock by 50 ms (the game's frame time) and runs what is
 * due on the main looper, the plug-ins' callbacks included.
 */
public class MainActivityHelper {

	/** AndroidApplication asks EGL for GLES 2, which Robolectric lacks. */
	@Implements(AndroidGraphics.class)
	public static class Graphics {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}
	}

	public final MainActivity activity;
	public final ShadowActivity shadow;
	public final MyGdxGame game;
	private final AndroidGraphics graphics;
	// GL20 for the game and GL10 for the renderer: creates and compiles everything, draws nothing
	private final Object gl = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { GL20.class, GL10.class },
			(proxy, method, args) -> {
				// The prefix "glGe" matches glGet* and glGen* alike. Writing 1 into a passed
				// IntBuffer gives every generated name, status and count a nonzero value, so
				// compile and link checks pass.
				if (method.getName().startsWith("glGe") && args != null)
					for (Object a : args) if (a instanceof IntBuffer) ((IntBuffer) a).put(0, 1);
				Class<?> t = method.getReturnType();
				// Int returns are 1, booleans true, floats 0, strings empty so info logs are
				// empty, and all other returns null.
				return t == int.class ? 1 : t == boolean.class ? true : t == float.class ? 0f : t == String.class ? "" : null;
			});

	/** Starts MainActivity and its game, with the runtime permissions granted. */
	public MainActivityHelper() {
		// the music: Robolectric's MediaPlayer plays what it is told about
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadow = shadowOf(activity);
		game = (MyGdxGame) activity.getApplicationListener();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.setGL20((GL20) gl);
		// The same 1024x600 size that tap() flips y against.
		graphics.onSurfaceChanged((GL10) gl, 1024, 600);
	}

	public void frame() {
		// The clock moves first, so main-looper posts due within these 50 ms run before the frame
		// is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		graphics.onDrawFrame((GL10) gl);
	}

	/** Frames until the condition holds; real time passes too, for the loader and Bluetooth threads. */
	public void until(BooleanSupplier condition) {
		// Up to 3000 frames: 150 s of game clock and at least 6 s of real time with the 2 ms
		// sleeps. The condition is checked before each frame.
		for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
			frame();
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// On failure, the message names the scene the game was on.
		assertTrue("condition not reached; the scene is " + game.getScene().getClass().getSimpleName(), condition.getAsBoolean());
	}

	/** Frames until the scene is of that class and its page turn has ended. */
	@SuppressWarnings("unchecked")
	public <T extends Scene> T waitFor(Class<T> scene) {
		// The scene class alone is not enough; mLeaf.drawLeaf must also be false, so the page turn
		// has ended.
		until(() -> scene.isInstance(game.getScene()) && !(Boolean) field(field(game, "mLeaf"), "drawLeaf"));
		return (T) game.getScene();
	}

	/** Boots to the start menu, then turns the page to the scene. */
	public <T extends Scene> T go(MyGdxGame.SceneName name, Class<T> scene) {
		waitFor(StartMenuScene.class);
		game.setStartLeaf(name, 0);
		return waitFor(scene);
	}

	/** A tap at a point of the 1024x600 world (y up), through the game's view as Android sends it. */
	public void tap(int x, int y) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// Android's y runs down from the top: world y 120 is view y 480. Down and up each get
			// their own frame.
			graphics.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 600 - y, 0));
			frame();
		}
	}

	/** The activity started for a result, answered as its screen would; returns its Intent. */
	public Intent answer(int requestCode, int resultCode, Intent data) {
		// Only the next start-for-result is looked at. A different request code fails the test; it
		// is not skipped.
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		assertTrue("no activity started for " + requestCode, started != null && started.requestCode == requestCode);
		shadow.receiveResult(started.intent, resultCode, data);
		return started.intent;
	}

	public static Object field(Object o, String name) {
		try {
			// Walks up the superclasses and returns the first field of that name, so a subclass
			// field hides a superclass one. The loop has no stop, so an unknown name ends in a
			// NullPointerException once getSuperclass returns null.
			for (Class<?> c = o.getClass(); ; c = c.getSuperclass())
				for (Field f : c.getDeclaredFields())
					if (f.getName().equals(name)) {
						f.setAccessible(true);
						return f.get(o);
					}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
