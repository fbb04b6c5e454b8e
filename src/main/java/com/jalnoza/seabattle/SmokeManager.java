/*
 * Emits a Smoke puff at the given point every delta seconds and draws all live puffs each frame.
 * Setting stop halts both emission and cleanup, but the existing puffs are still drawn.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;

public class SmokeManager {
    public float countTime = 0;
    public boolean stop = false;
    private TextureAtlas.AtlasRegion[] smokeAtlas;
    private float delta;
    private ArrayList<Smoke> mSmoke;

    public SmokeManager(TextureAtlas.AtlasRegion[] texture, float delta_) {
        this.smokeAtlas = texture;
        this.delta = delta_;
        this.mSmoke = new ArrayList<>();
    }

    public void present(SpriteBatch batch, float delta, float x, float y) {
        if (!stop) {
            this.countTime += delta;
        }

        // countTime resets to 0, dropping any overshoot. Finished puffs are swept only on an
        // emission frame, and i-- keeps the index on the element that shifted into the removed
        // slot.
        if (this.countTime >= this.delta && !stop) {
            this.countTime = 0;
            this.mSmoke.add(new Smoke(smokeAtlas, x, y));
            for (int i = 0; i < this.mSmoke.size(); i++) {
                if (!this.mSmoke.get(i).getState()) {
                    this.mSmoke.remove(i);
                    i--;
                }
            }
        }
        for (int i = 0; i < this.mSmoke.size(); i++) {
            this.mSmoke.get(i).present(batch, delta);
        }
    }
}
