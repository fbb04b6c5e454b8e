/*
 * Runs the computer's bomber, entering at x 1200 and flying leftward over the player's field.
 * Start_Bomber positions it, lowers this instance's bomber count and checks the player's
 * air-defence lines by row. A hit removes that line, lowers mData.numberAirDef and asks the scene
 * to rebuild its air-defence list. Each frame, present calls update, draws the sprite and moves
 * the smoke. update raises GameScene._StartAnimBombingPC when the test point reaches the area.
 * After a crash it moves the plane vertically, plays the crash sounds, and after 5.5 seconds
 * switches the arrow and sets GameScene.nextShot.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

// bomber machine
public class BomberPC
{
    MyGdxGame mg;
    Resources res;
    Data mData;
    Rectangle area;
    GameScene game_scene;

    /**
     * Static latch shared by all instances. The in-flight bombing trigger fires only while it is
     * true, and update clears it.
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

    /**
     * The computer's remaining bombers live on this instance, unlike the player's count, which is
     * in Data.
     */
    public int number_bomber = 0;
    private float TimeCrash = 0;
    SmokeManager mSmoke;

    private Sprite bomber;


    public BomberPC(MyGdxGame mg_game, GameScene game_scene)
    {
        mg = mg_game;
        res = mg.getResources();
        mData = mg.getData();

        this.game_scene = game_scene;

        /*** создаем спрайт самолета ***/
        bomber = new Sprite(res.textureBomber);
        bomber.setOrigin(bomber.getWidth() / 2, bomber.getHeight() / 2);
    }

    public void update(float deltaTime)
    {
        if (_fly)
        {
            x -= 250f * deltaTime;
            bomber.setPosition(x + res.textureBomber.offsetX, y + res.textureBomber.offsetY);

            // The crash sequence starts once x has fallen to 500, that is 700 units after the 1200
            // start.
            if (crash && x <= 500) {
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
                    // Smoke starts 27 in from the plane's right end, which trails when flying
                    // left. present then moves it left and up at the plane's rates.
                    x_Smoke = x + res.textureBomber.originalWidth - 27;
                    y_Smoke = y + res.textureBomber.originalHeight / 2 - 15;
                }
            }


            // The test point sits originalWidth - 129 from the plane's left edge, at mid-height.
            if (!crash && area.contains(x + res.textureBomber.originalWidth - 129, y + res.textureBomber.originalHeight / 2) && one) // 129 это ширина самолета (превого А19)
            {
                one = false;
                Random_bombing();
            }

        }


        if (_timer) TimeCrash += deltaTime;

        if (_timer && TimeCrash > 5.5)
        {
            _timer = false; TimeCrash = 0;

            GameScene.Change_of_arrow();
            GameScene.nextShot = true;
            crash = false;
        }


        // Smoke that has drifted past x -3000 is switched off and reset.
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

        if (smoke_go) {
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

        GameScene.nextShot = false;
        GameScene.bHit = true;
        GameScene.isArea = false;

        number_bomber--;

        if (Data._sound == 1)  res.sBomberGo.play();

        // Passes the area's y plus 43 as the row value. Check_or_shot_down matches a line whose y
        // equals that value or lies 43 below it. Example: area y 100 gives 143, which matches a
        // line at 143 or at 100.
        Check_or_shot_down(_area.getY() + 43);
    }


    private void Check_or_shot_down(float y)
    {
        int i_del = -1;
        int i = 0;

        for (Float Line_y : mData.yLineOfDefenseList)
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

        // The line index is removed after the loop, so the list is not modified during iteration.
        // The scene's list is then rebuilt from the shortened data.
        if (i_del != -1)
        {
            mData.numberAirDef--;
            mData.yLineOfDefenseList.remove(i_del);
            game_scene.Filling_AirDefensePlayer_List();

        }
    }

    private void Random_bombing()
    {
        GameScene._StartAnimBombingPC = true;
    }

}
