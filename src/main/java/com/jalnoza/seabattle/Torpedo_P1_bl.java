/*
 * Flies the torpedo the same way as Torpedo_P1, but num chooses which Bluetooth scene's pause
 * flag, position check and turn flags it uses. At the edge it also calls Change_of_arrow on that
 * scene.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Torpedo_P1_bl {
    private float x = 450;
    private float y;
    /**
     * Static, so it is shared by all instances, whatever their num.
     */
    public static boolean torpedo_go = false;//выстрел
    private int num;
    private Sprite torpedo;
    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_P1vsP2 mData_P1vsP2;

    public Torpedo_P1_bl(MyGdxGame sc, int num) {
        mg = sc;
        res = mg.getResources();
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();
        this.num = num;
        torpedo = new Sprite(res.textureTorpedo);
    }

    private void update(float delta) {
        // With num 1 or 2, updates stop while that scene's pause popup is open; any other num
        // skips the pause check.
        switch (num) {
            case 1:
                if (Game_bluetooth_P1_Scene.isPopupPause) return;
                break;
            case 2:
                if (Game_bluetooth_P2_Scene.isPopupPause) return;
                break;
        }
        if (torpedo_go) {
            x += 150 * delta;
            torpedo.setPosition(x + res.textureTorpedo.offsetX, y + res.textureTorpedo.offsetY);
            // For a num other than 1 or 2 the torpedo still moves and clears at the edge, but no
            // scene is told its position or the turn change.
            switch (num) {
                case 1:
                    Game_bluetooth_P1_Scene.Check_position_torpedo(2, x - 5, y + 25);
                    break;
                case 2:
                    Game_bluetooth_P2_Scene.Check_position_torpedo(2, x - 5, y + 25);
                    break;
            }
        } else x = 450;

        if (torpedo_go && x >= 1024) {
            switch (num) {
                case 1:
                    Game_bluetooth_P1_Scene.shoot_left = true;
                    Game_bluetooth_P1_Scene.Player1_shoot_right = false;
                    Game_bluetooth_P1_Scene.Player2_shoot_left = true;
                    Game_bluetooth_P1_Scene.Change_of_arrow();
                    break;
                case 2:
                    Game_bluetooth_P2_Scene.shoot_left = true;
                    Game_bluetooth_P2_Scene.Player1_shoot_right = false;
                    Game_bluetooth_P2_Scene.Player2_shoot_left = true;
                    Game_bluetooth_P2_Scene.Change_of_arrow();
                    break;
            }
            // Cleared after the switch, so the scene flags are already set before the next update
            // resets x to 450.
            torpedo_go = false;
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
