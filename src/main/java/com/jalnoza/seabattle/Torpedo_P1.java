/*
 * Player one's torpedo in the two-player scene. torpedo_Go launches it at a given y; each frame it
 * then moves right, reports its position to the scene, and hands the turn over when it leaves the
 * screen.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Torpedo_P1 {
    private float x = 450;
    private float y;
    /**
     * Static, so launching or ending one torpedo affects every instance.
     */
    public static boolean torpedo_go = false;//выстрел
    private Sprite torpedo;
    private Game_Player1vsPlayer2_Scene scene;
    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_P1vsP2 mData_P1vsP2;

    public Torpedo_P1(MyGdxGame sc, Game_Player1vsPlayer2_Scene scene) {
        this.scene = scene;
        mg = sc;
        res = mg.getResources();
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();
        torpedo = new Sprite(res.textureTorpedo);
    }

    private void update(float delta) {
        if (!Game_Player1vsPlayer2_Scene.isPopupPause) {
            if (torpedo_go) {
                // Moves 150 units per second, so starting at x 450 it reaches 1024 in about 3.8
                // seconds; the scene is given x-5 and y+25.
                x += 150 * delta;
                torpedo.setPosition(x + res.textureTorpedo.offsetX, y + res.textureTorpedo.offsetY);
                Game_Player1vsPlayer2_Scene.Check_position_torpedo(2, x - 5, y + 25);
            } else x = 450;

            // At the right edge the turn flags switch to the other player and torpedo_go clears,
            // which resets x to 450 on the next update.
            if (torpedo_go && x >= 1024) {
                Game_Player1vsPlayer2_Scene.shoot_left = true;
                Game_Player1vsPlayer2_Scene.Player1_shoot_right = false;
                Game_Player1vsPlayer2_Scene.Player2_shoot_left = true;
                scene.setPositionADS(false);
                torpedo_go = false;
            }
        }
    }

    public void present(SpriteBatch batch, float delta) {
        update(delta);

        if (torpedo_go) torpedo.draw(batch);
    }

    public void torpedo_Go(float y_P1) {
        torpedo_go = true;
        y = y_P1;
    }
}
