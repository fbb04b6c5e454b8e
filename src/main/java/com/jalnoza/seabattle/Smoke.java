/*
 * A single smoke puff grows and fades each frame until it is invisible, then reports itself
 * finished through getState so its owner can drop it. The static speeds and atomic_boom are shared
 * by every puff, and defaultValues restores only the two speeds.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Random;

public class Smoke {
    private TextureAtlas.AtlasRegion tempRegion;
    private float alpha;
    private float scale;
    private float posX, posY;
    private TextureAtlas.AtlasRegion[] texture;
    private int frameIndex;
    private boolean state = true;

    public static float speed_scale = 45;
    public static float speed_alpha = 0.1f;
    public static boolean atomic_boom = false;

    public Smoke(TextureAtlas.AtlasRegion[] texture, float positionX, float positionY) {
        this.posX = positionX;
        this.posY = positionY;
        this.texture = texture;

        // atomic_boom always uses frame index 3, so the array needs at least four frames;
        // otherwise a random frame is picked.
        if (atomic_boom) {
            this.tempRegion = this.texture[3];
        } else {
            Random rand = new Random();
            this.frameIndex = rand.nextInt(this.texture.length);
            this.tempRegion = this.texture[this.frameIndex];
        }
        // Integer division of the region width: a 64-pixel region starts at 12.
        this.scale = this.tempRegion.getRegionWidth() / 5;
        this.alpha = 0.9f;

        this.state = true;
    }

    public void present(SpriteBatch batch, float delta) {
        // At the default speeds a puff grows 45 units and loses 0.1 alpha per second, so starting
        // from 0.9 it is gone after about 9 seconds.
        this.scale += speed_scale * delta;
        if ((alpha - speed_alpha * delta) >= 0) {
            alpha -= speed_alpha * delta;
        } else {
            alpha = 0;
            this.state = false;
        }

        // Only the batch colour's alpha is changed, and it is restored after drawing so later
        // draws are not faded.
        Color tempColor = batch.getColor();
        float colorAlpha = tempColor.a;
        tempColor.a = alpha;
        batch.setColor(tempColor);

        if (atomic_boom) {
            // Atomic puffs stay centred on the position as they grow; the others grow up and to
            // the right from it.
            batch.draw(this.tempRegion, (this.posX - this.scale / 2) + this.tempRegion.offsetX, (this.posY - this.scale / 2) + this.tempRegion.offsetY, this.scale, this.scale);
        } else {
            batch.draw(this.tempRegion, this.posX + this.tempRegion.offsetX, this.posY + this.tempRegion.offsetY, this.scale, this.scale);
        }

        tempColor.a = colorAlpha;
        batch.setColor(tempColor);
    }

    public boolean getState() {
        return this.state;
    }

    public static void defaultValues() {
        speed_scale = 45;
        speed_alpha = 0.1f;
    }
}
