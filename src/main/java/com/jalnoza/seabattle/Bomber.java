/*
 * Animates the player's bomber flying left to right toward a chosen area, decides at launch
 * whether an enemy air-defence zone shoots it down, and hands the turn to the computer once a
 * crash has played out. Start_Bomber sets the start position, shared scene flags and the bomber
 * count, then runs Check_or_shot_down. Each frame, present calls update, draws the sprite and
 * moves the smoke. update moves the plane and triggers the scene's random bombing when the plane's
 * nose enters the area. For a crashed plane it instead starts the descent, sounds and a 5.5-second
 * timer.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

//Самолет игрока
public class Bomber
{
    MyGdxGame mg;
    Resources res;
    Data mData;
    Rectangle area;

    /**
     * Static latch shared by every instance. Bombing is triggered only while it is true and update
     * clears it, so it must be set back to true elsewhere before another flight can bomb.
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


    public Bomber(MyGdxGame mg_game)
    {
        mg = mg_game;
        res = mg.getResources();
        mData = mg.getData();

        /*** создаем спрайт самолета ***/
        bomber = new Sprite(res.textureBomber);
        bomber.setOrigin(bomber.getWidth() / 2, bomber.getHeight() / 2);
        // Half a turn around its centre makes the plane face right, the way x grows.
        bomber.rotate(180);
    }

    public void update(float deltaTime)
    {
        if (_fly)
        {
            x += 250f * deltaTime;
            bomber.setPosition(x + res.textureBomber.offsetX, y + res.textureBomber.offsetY);

            // A doomed plane keeps flying level until x reaches X_START + 640 = 440, then sinks at
            // 50 units per second. The first such frame fires the crash effects.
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
                    // Smoke starts at the plane's current spot. present then moves it at the
                    // plane's own 250 and 50 rates, so it trails the falling plane.
                    x_Smoke = x + 4;
                    y_Smoke = y + res.textureBomber.originalHeight / 2 - 2;
                }
            }


            if (!crash && area.contains(x + 129, y + res.textureBomber.originalHeight / 2) && one) // 129 это ширина самолета (превого А19)
            {
                one = false;
                Random_bombing(area);
            }

        }


        // The timer counts only after a crash, and on expiry gives the shot to the computer. crash
        // is cleared so a later flight starts clean.
        if (_timer) TimeCrash += deltaTime;

        if (_timer && TimeCrash > 5.5)
        {
            _timer = false; TimeCrash = 0;
            GameScene._shotPC = true;
            GameScene.Change_of_arrow();
            crash = false;
        }


        // Once the smoke has drifted past x 3000 it stops drawing and its position resets.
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

        if (smoke_go) {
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

        GameScene.nextShot = false;
        GameScene.bHit = true;
        GameScene.isArea = false;

        mData.numberBomber--;
        if (Data._sound == 1) res.sBomberGo.play();

        Check_or_shot_down(x, y + bomber.getHeight()/2);
    }


    private void Check_or_shot_down(float x, float y)
    {
        int i_del = -1;
        int i = 0;
        Rectangle tempAD;

        for (Rectangle AirDef : mData.AirDefPC_List)
        {
            // Each zone starts 100 left of X_START and is 585 wide, so the plane's starting x of
            // -200 always lies inside. The test therefore depends only on whether y falls within
            // the 86-unit band at that defence's height.
            tempAD = new Rectangle(X_START - 100, AirDef.getY(), 585, 86);

            if (tempAD.contains(x,y))
            {
                crash = true;
                create_smoke = true;
                mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
                i_del = i;
            }
            i++;
        }

        // i_del holds the index of the last matching zone. It is removed after the loop, so the
        // list is not changed while it is being iterated.
        if (i_del != -1) mData.AirDefPC_List.remove(i_del);
    }

    private void Random_bombing(Rectangle area) {
        GameScene.RandomBombing(area);
    }

}
