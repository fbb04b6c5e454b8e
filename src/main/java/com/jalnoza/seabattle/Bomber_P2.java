/*
 * Drives player two's bomber in the two-player local game, entering at x 1200 and flying leftward
 * over player one's field. Start_Bomber positions it and blocks both players from shooting. It
 * lowers numberBomber_2 and checks the row against player one's defence lines, removing any line
 * that downs it. Each frame, present calls update and draws the plane and smoke. update stops
 * while the scene's pause popup is shown. Otherwise it requests RandomBombing for field 1 once the
 * test point enters the area, or plays out a crash. After 5.5 seconds of a crash, shooting returns
 * to player one.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Bomber_P2
{
    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_P1vsP2 mData_P1vsP2;
    private Game_Player1vsPlayer2_Scene scene;

    Rectangle area;

    /**
     * Static latch for the in-flight bombing trigger. update clears it on use.
     */
    public static boolean one = true;

    private final float X_START = 1200;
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


    public Bomber_P2(MyGdxGame mg_game, Game_Player1vsPlayer2_Scene scene)
    {
        this.scene = scene;
        mg = mg_game;
        res = mg.getResources();
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();

        /*** создаем спрайт самолета ***/
        bomber = new Sprite(res.textureBomber);
    }

    /**
     * The pause check comes first so movement, timer and trigger all hold still during the popup.
     */
    public void update(float deltaTime)
    {
        if (Game_Player1vsPlayer2_Scene.isPopupPause) return;

        if (_fly)
        {
            x -= 250f * deltaTime;
            bomber.setPosition(x + res.textureBomber.offsetX, y + res.textureBomber.offsetY);

            // A doomed plane flies level until x falls to 500, 700 units after the start. It then
            // moves vertically at 50 per second, and the first such frame fires sounds and smoke.
            if (crash && x <= 500)
            {
                y += 50f * deltaTime;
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
                    // Smoke starts 27 in from the plane's right end and then drifts left and up at
                    // the plane's own rates.
                    x_Smoke = x + res.textureBomber.originalWidth - 27;
                    y_Smoke = y + res.textureBomber.originalHeight / 2 - 15;
                }
            }


            if (!crash && area.contains(x + res.textureBomber.offsetX - 129, y + res.textureBomber.originalHeight / 2) && one) // 129 это ширина самолета (превого А19)
            {
                one = false;
                Random_bombing(area);
            }

        }


        if (_timer) TimeCrash += deltaTime;

        // Once the timer passes 5.5 seconds, shooting goes to player one. setPositionADS(true) is
        // then called on the scene.
        if (_timer && TimeCrash > 5.5)
        {
            _timer = false; TimeCrash = 0;
            Game_Player1vsPlayer2_Scene.shoot_right = true;

            Game_Player1vsPlayer2_Scene.Player1_shoot_right = true;
            Game_Player1vsPlayer2_Scene.Player2_shoot_left = false;
            crash = false;

            scene.setPositionADS(true);
        }


        // Smoke beyond x -3000 is switched off and reset.
        if (x_Smoke < -3000) {
            smoke_go = false;
            x_Smoke = 0;
            y_Smoke = 0;
        }

    }

    public void present(SpriteBatch batch, float deltaTime)
    {
        update(deltaTime);
        if (_fly) bomber.draw(batch);

        // Smoke holds still while the pause popup is up.
        if (smoke_go && !Game_Player1vsPlayer2_Scene.isPopupPause) {
            x_Smoke -= 250f * deltaTime;
            y_Smoke += 50f * deltaTime;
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

        mData_P1vsP2.numberBomber_2--;
        if (Data._sound == 1) res.sBomberGo.play();

        // Row value is the area's y plus 43. A defence line of player one matches when its y
        // equals it or is 43 below. Example: y 120 gives 163, matching a line at 163 or at 120.
        Check_or_shot_down(_area.getY() + 43);
    }


    private void Check_or_shot_down(float y)
    {
        int i_del = -1;
        int i = 0;

        for (Float Line_y : Data_P1vsP2.yLineOfDefenseList_P1)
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

        // Removal waits until the loop ends, so the list is not changed mid-iteration.
        if (i_del != -1)
        {
            Data_P1vsP2.yLineOfDefenseList_P1.remove(i_del);
        }
    }

    private void Random_bombing(Rectangle area) {
        Game_Player1vsPlayer2_Scene.RandomBombing(1, area);
    }

}
