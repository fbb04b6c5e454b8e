/*
 * Steps through a fixed array of atlas regions over time and returns the region to draw for each
 * frame's delta. setAnimation picks looping or ping-pong playback, a frame rate and a cycle count;
 * until it is called, and in FRAME mode, only the first region is returned. When the count runs
 * out, the frame is pinned and an optional IAnimationEndListener is notified once. The size and
 * offset getters read whichever region frameIndex points at.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class AnimatedFrame {

	public enum AnimationMode {
		LOOP, PINGPONG, FRAME
	};

	private int loop, startLoop, direction, parity;
	private boolean isSend, isAnimation;

	private float framesPerSecond, timeCount, frameDuration;

	private TextureAtlas.AtlasRegion[] texture;

	private int totalFrames = 1;

	private int frameIndex;

	private AnimationMode mode;

	private IAnimationEndListener listener;

	public AnimatedFrame(TextureAtlas.AtlasRegion[] array) {
		isSend = false;
		isAnimation = false;
		this.texture = array;
		totalFrames = texture.length;
		timeCount = 0.0f;
		frameIndex = 0;
		mode = AnimationMode.FRAME;
	}

	/**
	 * frameDuration is 1/fps seconds; an fps of 0 gives Infinity, so frames never advance. A loop
	 * of -1 plays forever, a positive loop counts cycles, and 0 ends on the first update.
	 */
	public void setAnimation(float fps, AnimationMode pMode, int loop, IAnimationEndListener sender) {
		framesPerSecond = fps;
		frameDuration = 1 / framesPerSecond;
		this.loop = loop;
		startLoop = loop;
		direction = 1;
		parity = 1;
		mode = pMode;
		listener = sender;
		timeCount = 0.0f;
		frameIndex = 0;
		isSend = false;
		isAnimation = true;
	}

	/**
	 * setAnimation and resetAnimation both set frameIndex back to 0, so call this after them.
	 */
	public void setStartFrame(int num) {
		frameIndex = num;
	}

	/**
	 * isSend stays set, so a listener that was already notified is not called again after a reset.
	 */
	public void resetAnimation() {
		loop = startLoop;
		direction = 1;
		parity = 1;
		timeCount = 0.0f;
		frameIndex = 0;
		isAnimation = true;
	}

	public void stopAnimation() {
		isAnimation = false;
	}

	public boolean isAnimation() {
		return isAnimation;
	}

	public TextureAtlas.AtlasRegion getKeyFrame(float deltaTime) {
		TextureAtlas.AtlasRegion textureRegion;
		switch (mode) {
		case LOOP:
			textureRegion = getFrameLoop(deltaTime);
			break;

		case PINGPONG:
			textureRegion = getFramePingPong(deltaTime);
			break;
		case FRAME:
			textureRegion = getFrame(0);
			break;
		default:
			textureRegion = getFrameLoop(deltaTime);
			break;
		}
		return textureRegion;
	}

	public TextureAtlas.AtlasRegion getFrame(int index) {
		return texture[index];
	}

	public int getIndexFrame() {
		return frameIndex;
	}

	private TextureAtlas.AtlasRegion getFrameLoop(float deltaTime) {
		if (loop > 0 || loop == -1) {
			timeCount += deltaTime;
			// Leftover time past frameDuration is dropped, so at most one frame advances per call.
			// Example: 4 frames and loop 1 play 0, 1, 2, 3; the wrap then drops loop to 0 and
			// frame 3 is held.
			if (timeCount > frameDuration) {
				timeCount = 0.0f;
				if (frameIndex < totalFrames - 1) {
					frameIndex++;
				} else {
					if (loop != -1) {
						loop--;
					}
					frameIndex = 0;
				}
			}
		}
		if (loop == 0) {
			frameIndex = totalFrames - 1;
			if (listener != null && !isSend) {
				listener.OnEndAnimation();
				isSend = true;
			}
			if (isAnimation) {
				isAnimation = false;
			}
		}
		return texture[frameIndex];
	}

	private TextureAtlas.AtlasRegion getFramePingPong(float pDeltaTime) {
		if (loop > 0 || loop == -1) {
			timeCount += pDeltaTime;
			if (timeCount > frameDuration) {
				timeCount = 0.0f;
				// Going up (direction 1, parity 1) it steps until the last index; going down
				// (direction -1, parity 0) the test is -frameIndex < 0, so it steps until index 0.
				// With 3 frames: 0, 1, 2, 1, 0, 1, and each turn costs one loop.
				if (direction * frameIndex < parity * (totalFrames - 1)) {
					frameIndex += direction;
				} else {
					if (loop != -1) {
						loop--;
					}
					direction *= -1;
					frameIndex += direction;
					parity = (parity + 1) % 2;
				}
			}
		}
		if (loop == 0) {
			frameIndex = 0;
			if (listener != null && !isSend) {
				listener.OnEndAnimation();
				isSend = true;
			} else if (isAnimation) {
				isAnimation = false;
			}
		}
		return texture[frameIndex];
	}

	public float getOffsetX() {
		return texture[frameIndex].offsetX;
	}

	public float getOffsetY() {
		return texture[frameIndex].offsetY;
	}

	public int getFrameWidth() {
		return texture[frameIndex].getRegionWidth();
	}

	public int getFrameHeight() {
		return texture[frameIndex].getRegionHeight();
	}

	public int getOriginalWidth() {
		return texture[frameIndex].originalWidth;
	}

	public int getOriginalHeight() {
		return texture[frameIndex].originalHeight;
	}
}
