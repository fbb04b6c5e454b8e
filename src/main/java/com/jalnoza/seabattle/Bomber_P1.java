/*
 * Drives player one's bomber in the two-player local game, flying rightward from x -200 over
 * player two's field. Start_Bomber positions it and blocks both players from shooting. It lowers
 * numberBomber_1 and matches the area's row against player two's defence lines, removing any line
 * that shoots it down. Each frame, present calls update and draws the plane and its smoke. update
 * freezes while the scene's pause popup is shown. Otherwise it triggers RandomBombing once the
 * nose is inside the area, or runs the crash sequence. After 5.5 seconds of a crash, the turn
 * passes to player two.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Bomber_P1
{
    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_P1vsP2 mData_P1vsP2;
    private Game_Player1vsPlayer2_Scene scene;

    Rectangle area;

    /**
     * Static latch for the in-flight bombing trigger. update clears it, and it must be reset
     * elsewhere before another flight can bomb.
     */
    public static boolean one = true;

    private final float X_START = -200;
    private float x, y, x_Smoke, y_Smoke;

    private boolean
            _fly = false,
            crash = false,
            create_smoke = false,
            smoke_go = false,
            _timer = false;

    private float TimeCrash = 0;
    SmokeManager mSmoke;

    private Sprite bomber;


    public Bomber_P1(MyGdxGame mg_game, Game_Player1vsPlayer2_Scene scene)
    {
        this.scene = scene;
        mg = mg_game;
        res = mg.getResources();
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();

        /*** создаем спрайт самолета ***/
        bomber = new Sprite(res.textureBomber);
        bomber.setOrigin(bomber.getWidth() / 2, bomber.getHeight() / 2);
        // Rotated half a turn around its centre to face the rightward flight.
        bomber.rotate(180);
    }

    public void update(float deltaTime)
    {
        // Returning early freezes movement, the crash timer and the bombing trigger while paused.
        // present still draws the plane where it stopped.
        if (Game_Player1vsPlayer2_Scene.isPopupPause) return;
        if (_fly)
        {
            x += 250f * deltaTime;
            bomber.setPosition(x + res.textureBomber.offsetX, y + res.textureBomber.offsetY);

            // A plane that was hit flies level to x 440 (X_START + 640) before sinking. The first
            // frame past that point plays the sounds and starts the timer.
            if (crash && x >= (X_START + 640))
            {
                y -= 50f * deltaTime;
                if (create_smoke) {
                    if (Data._sound == 1) {
                        res.sAirDefense.play();
                        res.sBomberGo.stop();
                        res.sPlaneCrash.play();
                    }
                    GameScene.isArea = false;

                    _timer = true;
                    create_smoke = false;
                    smoke_go = true;
                    x_Smoke = x + 4;
                    y_Smoke = y + res.textureBomber.originalHeight / 2 - 2;
                }
            }


            // The test point is 129 right of x at mid-height. Crossing into the area fires the
            // bombing once per latch.
            if (!crash && area.contains(x + 129, y + res.textureBomber.originalHeight / 2) && one) // 129 это ширина самолета (превого А19)
            {
                one = false;
                Random_bombing(area);
            }

        }


        if (_timer) TimeCrash += deltaTime;

        // After the crash timer, shooting is handed to player two. setPositionADS(false) is then
        // called on the scene.
        if (_timer && TimeCrash > 5.5)
        {
            _timer = false; TimeCrash = 0;
            Game_Player1vsPlayer2_Scene.shoot_left = true;

            Game_Player1vsPlayer2_Scene.Player1_shoot_right = false;
            Game_Player1vsPlayer2_Scene.Player2_shoot_left = true;

            scene.setPositionADS(false);

            crash = false;
        }


        if (x_Smoke > 3000) {
            smoke_go = false;
            x_Smoke = 0;
            y_Smoke = 0;
        }

    }

    public void present(SpriteBatch batch, float deltaTime)
    {
        update(deltaTime);
        if (_fly) bomber.draw(batch);

        // Smoke freezes with the pause as well, and only moves on frames where update ran.
        if (smoke_go && !Game_Player1vsPlayer2_Scene.isPopupPause) {
            x_Smoke += 250f * deltaTime;
            y_Smoke -= 50f * deltaTime;
            mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
        }
    }

    public void Start_Bomber(Rectangle _area)
    {
        area = new Rectangle(_area.getX(), _area.getY(), _area.getWidth(), _area.getHeight());
        x = X_START;
        y = _area.getY() - 25.5f;
        _fly = true;

        Game_Player1vsPlayer2_Scene.isArea = false;
        Game_Player1vsPlayer2_Scene.shoot_left = false;
        Game_Player1vsPlayer2_Scene.shoot_right = false;

        mData_P1vsP2.numberBomber_1--;
        if (Data._sound == 1) res.sBomberGo.play();

        // Row value is the area's y plus 43. A defence line matches when its y equals it or lies
        // 43 below. Example: y 200 gives 243, matching a line at 243 or at 200.
        Check_or_shot_down(_area.getY() + 43);
    }


    private void Check_or_shot_down(float y)
    {
        int i_del = -1;
        int i = 0;

        for (Float Line_y : Data_P1vsP2.yLineOfDefenseList_P2)
        {
            if (y == Line_y || y == Line_y + 43)
            {
                crash = true;
                create_smoke = true;
                mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
                i_del = i;
            }
            i++;
        }

        // The matched line is removed only after the loop ends, so iteration is never disturbed.
        if (i_del != -1)
        {
            Data_P1vsP2.yLineOfDefenseList_P2.remove(i_del);
        }
    }

    private void Random_bombing(Rectangle area) {
        Game_Player1vsPlayer2_Scene.RandomBombing(2, area);
    }

}
