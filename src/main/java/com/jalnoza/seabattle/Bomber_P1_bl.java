/*
 * Drives player one's bomber in the Bluetooth game, on whichever of two scene classes num selects.
 * The plane flies rightward from x -200. Start_Bomber sets that scene's flags, lowers
 * numberBomber_1 and checks player two's defence rows. When asked, it also calls RandomBombing
 * straight away. Each frame, present calls update, draws the plane and moves the smoke unless the
 * chosen scene is paused. update sets the chosen scene's _StartAnimBombing once the nose reaches
 * the area. A crashed plane sinks, plays the crash sounds and after 5.5 seconds hands the shot to
 * player two on that scene.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Bomber_P1_bl
{
    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_bluetooth mData_bluetooth;


    Rectangle area;

    /**
     * Static latch for the in-flight bombing trigger. update clears it, so another flight bombs
     * only after it is set back to true elsewhere.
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
    /**
     * Selects which Bluetooth scene's static flags are read and written. With a value other than 1
     * or 2, every scene-specific step is skipped, though movement and drawing still run.
     */
    private int num;

    public Bomber_P1_bl(MyGdxGame mg_game, int get_num)
    {
        mg = mg_game;
        res = mg.getResources();
        mData = mg.getData();
        mData_bluetooth = mg.getData_bluetooth();

        num = get_num;

        /*** создаем спрайт самолета ***/
        bomber = new Sprite(res.textureBomber);
        bomber.setOrigin(bomber.getWidth() / 2, bomber.getHeight() / 2);
        bomber.rotate(180);
    }

    public void update(float deltaTime)
    {
        // The pause check returns before any movement, so the plane, crash timer and trigger all
        // freeze while that scene's popup is open.
        switch (num)
        {
            case 1:
                if (Game_bluetooth_P1_Scene.isPopupPause) return;
                break;
            case 2:
                if (Game_bluetooth_P2_Scene.isPopupPause) return;
                break;
        }

        if (_fly)
        {
            x += 250f * deltaTime;
            bomber.setPosition(x + res.textureBomber.offsetX, y + res.textureBomber.offsetY);

            // A shot-down plane flies level until x reaches 440, then sinks at 50 per second. The
            // first frame past that point plays the sounds and places the smoke.
            if (crash && x >= (X_START + 640))
            {
                y -= 50f * deltaTime;
                if (create_smoke) {
                    if (Data._sound == 1) {
                        res.sAirDefense.play();
                        res.sBomberGo.stop();
                        res.sPlaneCrash.play();
                    }

                    _timer = true;
                    create_smoke = false;
                    smoke_go = true;
                    x_Smoke = x + 4;
                    y_Smoke = y + res.textureBomber.originalHeight / 2 - 2;
                }
            }


            // Instead of calling the scene, this sets the scene's _StartAnimBombing flag for it to
            // act on.
            if (!crash && area.contains(x + 129, y + res.textureBomber.originalHeight / 2) && one) // 129 это ширина самолета (превого А19)
            {
                one = false;
                switch (num)
                {
                    case 1:
                        Game_bluetooth_P1_Scene._StartAnimBombing = true;
                        break;
                    case 2:
                        Game_bluetooth_P2_Scene._StartAnimBombing = true;
                        break;
                }

            }

        }


        if (_timer) TimeCrash += deltaTime;

        // When 5.5 seconds have passed since the crash began, the chosen scene lets player two
        // shoot and switches its arrow. crash is then cleared for the next flight.
        if (_timer && TimeCrash > 5.5)
        {
            _timer = false; TimeCrash = 0;

            switch (num)
            {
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

            crash = false;
        }


        // Smoke past x 3000 is switched off and its position reset.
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

        // Smoke moves and draws only when the selected scene is not paused. Neither branch runs
        // for any other num.
        if (smoke_go) {
            switch (num)
            {
                case 1:
                    if (!Game_bluetooth_P1_Scene.isPopupPause) {
                        x_Smoke += 250f * deltaTime;
                        y_Smoke -= 50f * deltaTime;
                        mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
                    }
                    break;
                case 2:
                    if (!Game_bluetooth_P2_Scene.isPopupPause){
                        x_Smoke += 250f * deltaTime;
                        y_Smoke -= 50f * deltaTime;
                        mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
                    }
                    break;
            }

        }
    }

    /**
     * check decides whether RandomBombing is called at launch. This is separate from the flag
     * update sets when the nose later enters the area.
     */
    public void Start_Bomber(Rectangle _area, boolean check)
    {
        area = new Rectangle(_area.getX(), _area.getY(), _area.getWidth(), _area.getHeight());
        x = X_START;
        y = _area.getY() - 25.5f;
        _fly = true;

        // Both players' shooting is blocked and bonus_active is set on the selected scene until
        // the flight resolves.
        switch (num)
        {
            case 1:
                Game_bluetooth_P1_Scene.isArea = false;
                Game_bluetooth_P1_Scene.shoot_left = false;
                Game_bluetooth_P1_Scene.shoot_right = false;
                Game_bluetooth_P1_Scene.bonus_active = true;
                break;
            case 2:
                Game_bluetooth_P2_Scene.isArea = false;
                Game_bluetooth_P2_Scene.shoot_left = false;
                Game_bluetooth_P2_Scene.shoot_right = false;
                Game_bluetooth_P2_Scene.bonus_active = true;
                break;
        }

        // The same counter is lowered whichever scene num selects.
        mData_bluetooth.numberBomber_1--;

        if (Data._sound == 1) res.sBomberGo.play();

        // Row value is the area's y plus 43. A line matches when its y equals it or lies 43 below.
        // Example: y 300 gives 343, matching a line at 343 or at 300.
        Check_or_shot_down(_area.getY() + 43);
        if (check) Random_bombing(_area);
    }


    private void Check_or_shot_down(float y)
    {
        int i_del = -1;
        int i = 0;

        // Each Integer line value is unboxed and widened to float for the comparison with y.
        for (Integer  Line_y : Data_bluetooth.yLineOfDefenseList_P2)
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

        // The match is removed after iteration, which keeps the loop free of concurrent
        // modification.
        if (i_del != -1)
        {
            Data_bluetooth.yLineOfDefenseList_P2.remove(i_del);
        }
    }

    private void Random_bombing(Rectangle _area) {
        Game_bluetooth_P1_Scene.RandomBombing(2,_area);
    }

}
