/*
 * Runs player one's purchase screen for a Bluetooth or online battle. The player drags arsenal
 * icons (bomber, plane, radar, air defence, mine, A-bomb) onto a 10x10 grid that also shows their
 * ships, and each accepted drop deducts points and records the item in the shared Data_bluetooth
 * state. Each frame, present calls update, which polls the finger, picks up the touched icon,
 * moves it and sets highlight flags through the Check_the_position_ methods; present then draws
 * those flags, and touchUp reads them to decide whether to buy. Buttons leave the InputMultiplexer
 * while an icon is held. Play turns the placements into strings via add_Strings before the scene
 * switch.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

/**
 * Scene and raw input processor at once: it receives touches and the back key itself, and is
 * placed first in its own multiplexer ahead of the three buttons.
 */
public class Buy_P1_bluetooth_Scene extends Scene implements InputProcessor {

    /**
     * Area that accepts whole-field items (bomber, radar, A-bomb); it is rebuilt by
     * Creation_of_playing_field.
     */
    private Rectangle PlayerField;

    /**
     * Snapped cell origin for the mine highlight, last finger position in the 1024x600 virtual
     * space, and snapped row y for the plane and air-defence lines.
     */
    private float x_mine, y_mine, x_finger, y_finger, y_blue_line, y_air_def_line;

    private Color color;

    /**
     * isPopup marks the not-enough-points popup as open; a tap anywhere or the back key closes it.
     */
    private boolean isPopup = false, isPopup_A_Bomb = false;

    boolean _back = false, _play = false;

    /**
     * _finger_touch is true between touchDown and touchUp; _finger_touches_the_ars_obj is true
     * only while an icon is picked up, and it stops update from picking another.
     */
    private boolean _finger_touch = false, _finger_touches_the_ars_obj = false;

    /**
     * The icon being dragged, or null when nothing is held; touchUp always nulls it after handling
     * a drop.
     */
    private ArsenalObjects ars_obj = null;

    /**
     * Icons still on offer; an icon is removed once its item reaches its purchase cap, so it can
     * no longer be picked up until CreateArsObj rebuilds the list.
     */
    private ArrayList<ArsenalObjects> Ars_obj_List = new ArrayList<ArsenalObjects>();

    private ArrayList<Cost> CostList = new ArrayList<Cost>();

    /**
     * Per-frame highlight results: update clears all five before re-checking, so each one reflects
     * only the current drag position, and touchUp uses them as the verdict for the drop.
     */
    private boolean drawGreen = false, drawAirDefLine = false, drawBlueLine = false, drawGreenCell = false, drawRedCell = false;

    /**
     * The 100 grid cells, 43x43 each, filled column by column by Creation_of_playing_field.
     */
    private ArrayList<Rectangle> cellsPlayer = new ArrayList<Rectangle>();

    /**
     * Left x of the flight-path highlight; it is fixed at the grid's left edge, so only the row
     * varies.
     */
    private float x_blue_line = 43.0f;

    private float x_air_def_line = 43.0f;

    /**
     * Opacity used for the faded icons of items already bought up to their cap.
     */
    private float alpha = 0.35f;

    /**
     * Rows blocked for new air defences: each placed one adds its own row and the rows 43 above
     * and below.
     */
    private ArrayList<Float> list_of_entrenched_positions = new ArrayList<Float>();

    private MyGdxGame mg;
    private Data mData;
    private Data_bluetooth mData_bluetooth;
    private Resources res;
    private ArrayList<Button> arrButtons;
    private Button buttonReset;
    private Button buttonPlay;
    private Button buttonBack;
    private Number mNumber;
    private NumberObjects PlaneNumber;
    private NumberObjects BomberNumber;
    private NumberObjects AirDefNumber;
    private NumberObjects RadarNumber;
    private NumberObjects MineNumber;
    private NumberObjects A_BombNumber;
    private Popup mPopup, mPopup_A_Bomb;

    /**
     * Left half of the game-scene background, cut in the constructor.
     */
    TextureRegion tr_BS_FON;

    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;

    /**
     * Builds the scene: records the starting score for the cheat check, creates popups, buttons,
     * price tags, counters and the grid, then clears player one's purchases.
     */
    public Buy_P1_bluetooth_Scene(MyGdxGame scene) {
        super(scene);
        mg = scene;
        mData = mg.getData();
        mData_bluetooth = mg.getData_bluetooth();
        res = mg.getResources();

        tr_BS_FON = new TextureRegion(res.textureGameSceneFon, 0, 0, res.textureGameSceneFon.getRegionWidth() / 2, res.textureGameSceneFon.getRegionHeight());

        batch = new SpriteBatch();

        // setScoreCheetP1 stores the score that update compares against each frame; it is kept in
        // step after every purchase.
        mData_bluetooth.score_temp = mData_bluetooth.score_p1;
        mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);

        // This processor is set first and is then replaced by the multiplexer at the end of the
        // button setup.
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);

        mPopup = new Popup(res.texturePopupFon, res.texturePopupText);//всплывающее сообщение о том, что недостаточно очков для покупки
        mPopup_A_Bomb = new Popup(res.texturePopupFon, res.tA_BombPopup);//всплывающее сообщение о покупке A-бомбы
        arrButtons = new ArrayList<Button>();
        //________________________________IButton___________________________________________
        //добавление кнопок
        //_________________кнопка перезапуска_____________________________
        buttonReset = new Button(res.textureReset[0],res.textureReset[1],res.sButton_0,null,578,20,0,0,0,0,
                new IButton() {

                    @Override
                    public void onTouthUp() {
                        mData_bluetooth.ResetBuy_1();
                        CreateArsObj();
                    }

                    @Override
                    public void onTouthMoved() {

                    }

                    @Override
                    public void onTouthDown() {

                    }
                }
        );
        arrButtons.add(buttonReset);
        inputMultiplexer.addProcessor(buttonReset);
        //_____________кнопка начать игру_______________
        buttonPlay = new Button(res.texturePlayBuy[0],res.texturePlayBuy[1],res.sButton_0,null,808,20,0,0,0,0,
                new IButton() {
                    @Override
                    public void onTouthUp() {
                        add_Strings();//добавление данных о расстановке в строки
                        mg.setStartLeaf(MyGdxGame.SceneName.WaitScene1,0);
                    }
                    @Override
                    public void onTouthMoved() {
                    }
                    @Override
                    public void onTouthDown() {

                    }
                }
        );
        arrButtons.add(buttonPlay);
        inputMultiplexer.addProcessor(buttonPlay);
        //__________кнопка назад_____________________________
        buttonBack = new Button(res.textureBack[0],res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButton() {

            @Override
            public void onTouthUp() {
                mData.back_after_buyScene = true;
                mData_bluetooth.ResetBuy_1();
                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);

            }

            @Override
            public void onTouthMoved() {

            }

            @Override
            public void onTouthDown() {

            }
        });
        arrButtons.add(buttonBack);
        inputMultiplexer.addProcessor(buttonBack);
        // From here on the multiplexer gets input, in order: this scene, then Reset, Play, Back.
        Gdx.input.setInputProcessor(inputMultiplexer);

        mNumber = new Number(res.texture_AtlasScore);

        CreateArsObj();//создаем объекты арсенала

        // Prices drawn on screen; the amounts charged in touchUp are separate literals, 10, 10, 8,
        // 15, 2 and 110, matching these tags.
        Cost PlaneCost = new Cost(mg, 940, 375, 10); CostList.add(PlaneCost);//добавляем цену на самолет

        Cost BomberCost = new Cost(mg, 695, 375, 10); CostList.add(BomberCost);//добавляем цену на бомбардировщик

        Cost AirDefCost = new Cost(mg, 940, 190, 8); CostList.add(AirDefCost);//добавляем цену на ПВО

        Cost RadarCost = new Cost(mg, 665, 190, 15); CostList.add(RadarCost);//добавляем цену на радар

        Cost MineCost = new Cost(mg, 940, 93, 2); CostList.add(MineCost);//добавляем цену на мину

        Cost A_BombCost = new Cost(mg, 682, 93, 110); CostList.add(A_BombCost);//добавляем цену на A-бомбу

        //расставляем объекты для визуализации количества бомб, самолетов и т.д.
        PlaneNumber = new NumberObjects(mg, 815, 455, mData_bluetooth.numberPlane_1);
        BomberNumber = new NumberObjects(mg, 520, 455, mData_bluetooth.numberBomber_1);
        AirDefNumber = new NumberObjects(mg, 815, 280, mData_bluetooth.numberAirDef_1);
        RadarNumber = new NumberObjects(mg, 540, 280, mData_bluetooth.numberRadar_1);
        MineNumber = new NumberObjects(mg, 825, 140, mData_bluetooth.numberMine_1);
        A_BombNumber = new NumberObjects(mg, 550, 140, mData_bluetooth.numberA_Bomb_1);

        Creation_of_playing_field();//создание игрового поля

        // Purchases are cleared after the counters were built from them, so the scene starts with
        // nothing bought.
        mData_bluetooth.ResetBuy_1();

        mg.adsResolver.setPositionAdvt(7);
    }

    /**
     * Called by present once per frame, before drawing; it runs the score check, refreshes
     * counters and drives dragging.
     */
    @Override
    public  void update(float deltaTime) {

        // When the live score no longer matches the value stored through setScoreCheetP1, the
        // score is zeroed and the stored value follows it, so the mismatch does not repeat.
        if (mData_bluetooth.score_p1 != mData_bluetooth.getScoreCheetP1()) {
            mData_bluetooth.score_p1 = 0;// если был изменены очки, то больше не получаем их
            mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);
        }
        // Dragging and counter updates pause only while the A-bomb popup is flagged.
        if (!isPopup_A_Bomb) {
            mNumber.setNumber(mData_bluetooth.score_p1, 900, 500, 0.62f, Number.AnchorMode.RIGHT);
            //посылаем количество оставшихся снарядов в бою для их визуализации
            PlaneNumber.setNumber(815, 455, mData_bluetooth.numberPlane_1);
            BomberNumber.setNumber(520, 455, mData_bluetooth.numberBomber_1);
            AirDefNumber.setNumber(815, 280, mData_bluetooth.numberAirDef_1);
            RadarNumber.setNumber(540, 280, mData_bluetooth.numberRadar_1);
            MineNumber.setNumber(825, 140, mData_bluetooth.numberMine_1);
            A_BombNumber = new NumberObjects(mg, 550, 140, mData_bluetooth.numberA_Bomb_1);

            // Flags start false each frame; only the check below can set them again for this
            // frame.
            drawGreen = false;
            drawAirDefLine = false;
            drawBlueLine = false;
            drawGreenCell = false;
            drawRedCell = false;
            // Finger position is polled here because touchDragged is not used; screen pixels map
            // into the 1024x600 virtual view, with y flipped. Example with svX=svY=0, svW=2048,
            // svH=1200: screen (1024, 0) becomes (512, 600).
            if (_finger_touch) {
                x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
                y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
            }
            // Every icon is tested, so if two overlap under the finger the last one in the list is
            // picked; buttons are removed so the same touch cannot also press one.
            if (_finger_touch && !_finger_touches_the_ars_obj) {
                for (int i = 0; i < Ars_obj_List.size(); i++) {
                    if (Ars_obj_List.get(i).contains(x_finger, y_finger)) {//если коснулись объекта
                        _finger_touches_the_ars_obj = true;
                        ars_obj = Ars_obj_List.get(i);
                        ars_obj.drawAlpha = true;
                        deactivateButtons();
                    }
                }
            }
            // The held icon follows the finger and is then tested against the grid, which sets the
            // highlight flags present draws.
            if (_finger_touches_the_ars_obj) {
                ars_obj.setPosition(x_finger, y_finger);

                Check_the_position_of_the_ars_obj(ars_obj);
            }
        }


    }

    /**
     * Draws the frame after update has refreshed flags and positions; later draws land on top, so
     * the popups and dimming come last.
     */
    @Override
    public  void present(float deltaTime) {

        update(deltaTime);

        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();


        batch.draw(res.textureBumaga, res.textureBumaga.offsetX + 0, res.textureBumaga.offsetY + 0);
        batch.draw(tr_BS_FON, res.textureGameSceneFon.offsetX + 0, res.textureGameSceneFon.offsetY + 0);

        batch.draw(res.tABCD, 5 + res.tABCD.offsetX, 27 + res.tABCD.offsetY);

        for (int i = 0; i < arrButtons.size(); i++){
            arrButtons.get(i).present(batch,deltaTime);
        }

        // Each ship is drawn by its deck count, found from the ratio of its long side to its short
        // side. Example: a 172x43 rectangle gives 172/43 = 4 and uses the horizontal four-deck
        // texture.
        for (int i = 0; i < mData_bluetooth.shipListPlayer1.size(); i++) {//рисуем корабли игрока
            Rectangle ship = mData_bluetooth.shipListPlayer1.get(i);

            // Square ships fall into this branch since width equals height, so the one-deck case
            // exists only here.
            if (mData_bluetooth.shipListPlayer1.get(i).getWidth() >= mData_bluetooth.shipListPlayer1.get(i).getHeight()) {//такое условие, если корабль повернут по горизонту
                int decks = (int) (ship.getWidth() / ship.getHeight());

                switch (decks) {
                    case 1:
                        batch.draw(res.texture1palubnii, ship.getX() + res.texture1palubnii.offsetX, ship.getY() + res.texture1palubnii.offsetY);
                        break;
                    case 2:
                        batch.draw(res.texture2gor, ship.getX() + res.texture2gor.offsetX, ship.getY() + res.texture2gor.offsetY);
                        break;
                    case 3:
                        batch.draw(res.texture3gor, ship.getX() + res.texture3gor.offsetX, ship.getY() + res.texture3gor.offsetY);
                        break;
                    case 4:
                        batch.draw(res.texture4gor, ship.getX() + res.texture4gor.offsetX, ship.getY() + res.texture4gor.offsetY);
                        break;
                }

            }
            // Vertical ships have height over width. Example: 43x129 gives 3 decks; no case 1 is
            // needed, because square ships were handled above.
            if (mData_bluetooth.shipListPlayer1.get(i).getWidth() < mData_bluetooth.shipListPlayer1.get(i).getHeight()) {//такое условие, если корабль повернут по вертикали
                int decks = (int) (ship.getHeight() / ship.getWidth());


                switch (decks) {
                    case 2:
                        batch.draw(res.texture2ver, ship.getX() + res.texture2ver.offsetX, ship.getY() + res.texture2ver.offsetY);
                        break;
                    case 3:
                        batch.draw(res.texture3ver, ship.getX() + res.texture3ver.offsetX, ship.getY() + res.texture3ver.offsetY);
                        break;
                    case 4:
                        batch.draw(res.texture4ver, ship.getX() + res.texture4ver.offsetX, ship.getY() + res.texture4ver.offsetY);
                        break;
                }
            }
        }
        for (int i = 0; i < Ars_obj_List.size(); i++) {
            Ars_obj_List.get(i).present(batch, deltaTime);
        }

        PlaneNumber.present(batch, deltaTime);
        BomberNumber.present(batch, deltaTime);
        AirDefNumber.present(batch, deltaTime);
        RadarNumber.present(batch, deltaTime);
        A_BombNumber.present(batch, deltaTime);
        MineNumber.present(batch, deltaTime);

        for (int i = 0; i < CostList.size(); i++) {
            CostList.get(i).present(batch, deltaTime);
        }

        // Highlights are drawn under the placed lines and mines and above the icons and prices.
        if (drawGreen) {
            batch.draw(res.textureGreenBuy, PlayerField.getX() + res.textureGreenBuy.offsetX, PlayerField.getY() + res.textureGreenBuy.offsetY);
        }
        if (drawBlueLine) {
            batch.draw(res.textureFlightPath, x_blue_line + res.textureFlightPath.offsetX, y_blue_line + res.textureFlightPath.offsetY);
        }
        if (drawAirDefLine) {
            batch.draw(res.textureLineOfDefense, x_air_def_line + res.textureLineOfDefense.offsetX, y_air_def_line + res.textureLineOfDefense.offsetY);
        }
        if (drawGreenCell) {
            batch.draw(res.textureCell, x_mine + res.textureCell.offsetX, y_mine + res.textureCell.offsetY);
        }
        if (drawRedCell) {
            batch.draw(res.textureCellfalse, x_mine + res.textureCellfalse.offsetX, y_mine + res.textureCellfalse.offsetY);
        }
        // Bought flight paths and air-defence lines are drawn at the grid's left edge, x 43, each
        // at its stored row.
        for (int i = 0; i < mData_bluetooth.yFlightPathList_P1.size(); i++) {
            batch.draw(res.textureFlightPath, 43 + res.textureFlightPath.offsetX, mData_bluetooth.yFlightPathList_P1.get(i) + res.textureFlightPath.offsetY);
        }
        for (int i = 0; i < mData_bluetooth.minesListPlayer1.size(); i++) {
            batch.draw(res.textureMina, mData_bluetooth.minesListPlayer1.get(i).getX() + res.textureMina.offsetX, mData_bluetooth.minesListPlayer1.get(i).getY() + res.textureMina.offsetY);
        }
        for (int i = 0; i < Data_bluetooth.yLineOfDefenseList_P1.size(); i++) {
            batch.draw(res.textureLineOfDefense, 43 + res.textureLineOfDefense.offsetX, Data_bluetooth.yLineOfDefenseList_P1.get(i) + res.textureLineOfDefense.offsetY);
        }

        mNumber.present(batch, deltaTime);

        batch.draw(res.textureBaks, 965 + res.textureBaks.offsetX, 510 + res.textureBaks.offsetY);

        // Faded copies sit over each icon's home slot once that item is at its cap: bomber 2,
        // plane 2, radar 1, air defence 3, mine 5, A-bomb 1.
        color = batch.getColor();
        color.a = alpha;
        batch.setColor(color);
        if (mData_bluetooth.numberBomber_1 == 2) {//полупрозрачный бомбардировщик, если куплено максимальное количество
            batch.draw(res.textureBomberBuy, 480 + res.textureBomberBuy.offsetX, 350 + res.textureBomberBuy.offsetY);
        }
        if (mData_bluetooth.numberPlane_1 == 2) {//полупрозрачный самолет, если куплено максимальное количество
            batch.draw(res.texturePlaneBuy, 790 + res.texturePlaneBuy.offsetX, 375 + res.texturePlaneBuy.offsetY);
        }


        if (mData_bluetooth.numberRadar_1 == 1) {//полупрозрачный радар, если он куплен
            batch.draw(res.textureRadar, 570 + res.textureRadar.offsetX, 210 + res.textureRadar.offsetY);
        }
        if (mData_bluetooth.numberAirDef_1 == 3) {//полупрозрачное ПВО, если куплено максимальное количество
            batch.draw(res.textureAirDefense, 810 + res.textureAirDefense.offsetX, 185 + res.textureAirDefense.offsetY);
        }

        if (mData_bluetooth.numberMine_1 == 5) {//полупрозрачная мина, если куплено максимальное количество

            batch.draw(res.textureMineBuy, 845 + res.textureMineBuy.offsetX, 100 + res.textureMineBuy.offsetY);

        }

        if (mData_bluetooth.numberA_Bomb_1 == 1) {//полупрозрачная A-бомба, если она куплена
            batch.draw(res.textureA_bomb, 570 + res.textureA_bomb.offsetX, 100 + res.textureA_bomb.offsetY);
        }


        // Opacity goes back to full so that the overlay, popups and later frames are drawn opaque.
        color.a = 1;
        batch.setColor(color);

        // A full-screen dark layer, scaled to 1024x600, sits under whichever popup is open.
        if (isPopup || isPopup_A_Bomb) {
            batch.draw(res.tBlack_back, 0 + res.tBlack_back.offsetX, 0 + res.tBlack_back.offsetY,
                    res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2,
                    1024, 600, 1, 1, 0);//затемнение фона под всплывающим окном
        }

        mPopup.present(batch, deltaTime);
        mPopup_A_Bomb.present(batch, deltaTime);

        batch.end();

    }

    //___________________нажатие на экран____________________________
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;

        _finger_touch = true;

        if (isPopup) {
            mPopup.closePopup();
            isPopup = false;
        }

        return false;
    }

    //___________________если палец был отпущен_____________________
    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        _finger_touch = false;

        if (_finger_touches_the_ars_obj) {
            _finger_touches_the_ars_obj = false;

            // Ids match CreateArsObj: 0 bomber, 1 plane, 2 radar, 3 air defence, 4 mine, 5 A-bomb.
            switch (ars_obj.getID()) {
                case 0:
                    Check_the_position_of_the_bomber(ars_obj);
                    if (drawGreen) {
                        // A purchase must not drive the score below zero. Example: with 7 points a
                        // bomber gives 7 - 10 = -3, so the popup opens and the icon returns home
                        // without charging.
                        if (mData_bluetooth.score_p1 - 10 < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                            // This break leaves the whole switch, so the cleanup lines repeat
                            // before it; the buttons are still re-enabled after the switch.
                            break;
                        }
                        if (Data._sound == 1)
                            res.sBonusBuy.play();
                        mData_bluetooth.score_p1 -= 10;
                        mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);
                        mData_bluetooth.numberBomber_1 += 1;
                        ars_obj.setStartPosition();
                        if (mData_bluetooth.numberBomber_1 == 2) {
                            Ars_obj_List.remove(ars_obj);
                        }
                    } else ars_obj.setStartPosition();
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
                case 1:
                    Check_the_position_of_the_plane(ars_obj);
                    if (drawBlueLine) {
                        boolean add = true;
                        // A plane is accepted only on a row with no flight path yet; the float row
                        // is compared with each stored Integer row.
                        for (Integer _y: mData_bluetooth.yFlightPathList_P1) { if (y_blue_line == _y) add = false; }//проверяем линии на наличие сходства позиций
                        if (add) {
                            if (mData_bluetooth.score_p1 - 10 < 0) {
                                mPopup.openPopup();
                                isPopup = true;
                                ars_obj.setStartPosition();
                                ars_obj.drawAlpha = false;
                                ars_obj = null;
                                break;
                            }
                            if (Data._sound == 1)
                                res.sBonusBuy.play();
                            mData_bluetooth.score_p1 -= 10;
                            mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);
                            // The row is stored as an int; add_Strings later sends these values.
                            mData_bluetooth.yFlightPathList_P1.add((int) y_blue_line);
                            mData_bluetooth.numberPlane_1 += 1;
                            ars_obj.setStartPosition();
                            if (mData_bluetooth.numberPlane_1 == 2) {
                                Ars_obj_List.remove(ars_obj);
                            }
                        } else ars_obj.setStartPosition();
                    } else ars_obj.setStartPosition();
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
                case 2:
                    Check_the_position_of_the_radar(ars_obj);
                    if (drawGreen) {
                        if (mData_bluetooth.score_p1 - 15 < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                            break;
                        }
                        if (Data._sound == 1)
                            res.sBonusBuy.play();
                        mData_bluetooth.score_p1 -= 15;
                        mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);
                        mData_bluetooth.numberRadar_1 += 1;
                        ars_obj.setStartPosition();
                        if (mData_bluetooth.numberRadar_1 == 1) {
                            Ars_obj_List.remove(ars_obj);
                        }
                    } else ars_obj.setStartPosition();
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
                case 3:
                    Check_the_position_of_the_air_def(ars_obj);
                    if (drawAirDefLine) {
                        boolean add = true;
                        // A drop is rejected if its row is already blocked by a placed air
                        // defence.
                        for (Float pos: list_of_entrenched_positions) { if (y_air_def_line == pos) add = false; }//проверяем позиции на наличие сходства и на нахождение в радиусе действия других ПВО
                        if (add) {
                            if (mData_bluetooth.score_p1 - 8 < 0) {
                                mPopup.openPopup();
                                isPopup = true;
                                ars_obj.setStartPosition();
                                ars_obj.drawAlpha = false;
                                ars_obj = null;
                                break;
                            }
                            if (Data._sound == 1)
                                res.sBonusBuy.play();
                            mData_bluetooth.score_p1 -= 8;
                            mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);
                            mData_bluetooth.numberAirDef_1 += 1;
                            ars_obj.setStartPosition();
                            // The row goes to the static list that present and add_Strings read,
                            // while the blocked rows stay local. Example: a defence at row 115
                            // blocks 72, 115 and 158.
                            Data_bluetooth.yLineOfDefenseList_P1.add((int) y_air_def_line);
                            list_of_entrenched_positions.add(y_air_def_line);
                            list_of_entrenched_positions.add(y_air_def_line + 43);
                            list_of_entrenched_positions.add(y_air_def_line - 43);
                            if (mData_bluetooth.numberAirDef_1 == 3) {
                                Ars_obj_List.remove(ars_obj);
                            }
                        } else ars_obj.setStartPosition();
                    } else ars_obj.setStartPosition();
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
                case 4:
                    Check_the_position_of_the_mine(ars_obj);
                    if (drawGreenCell) {
                        if (mData_bluetooth.score_p1 - 2 < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                            break;
                        }
                        if (Data._sound == 1)
                            res.sBonusBuy.play();
                        mData_bluetooth.score_p1 -= 2;
                        mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);
                        mData_bluetooth.numberMine_1 += 1;
                        // The mine takes its snapped cell, so its rectangle matches a grid cell
                        // exactly.
                        Rectangle mine = new Rectangle(x_mine, y_mine, 43, 43);
                        mData_bluetooth.minesListPlayer1.add(mine);
                        ars_obj.setStartPosition();
                        if (mData_bluetooth.numberMine_1 == 5) {
                            Ars_obj_List.remove(ars_obj);
                        }
                    } else ars_obj.setStartPosition();
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
                case 5:
                    Check_the_position_of_the_radar(ars_obj);
                    if (drawGreen) {
                        if (mData_bluetooth.score_p1 - 110 < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                            break;
                        }
                        if (Data._sound == 1)
                            res.sBonusBuy.play();
                        mData_bluetooth.score_p1 -= 110;
                        mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);
                        mData_bluetooth.numberA_Bomb_1 += 1;
                        ars_obj.setStartPosition();
                        if (mData_bluetooth.numberA_Bomb_1 == 1) {
                            Ars_obj_List.remove(ars_obj);
                        }
                    } else ars_obj.setStartPosition();
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
            }

            // Buttons come back for every handled drop, matching the deactivateButtons call made
            // when the icon was picked up.
            activateButtons();

            // Returns true only when an icon was being dragged, which stops the multiplexer from
            // passing the release to the buttons.
            return true;
        }
        return false;
    }

    //_______________проверка позиции одного из объектов____________________
    private void Check_the_position_of_the_ars_obj(ArsenalObjects ars_obj) {
        switch (ars_obj.getID()) {
            case 0:
                Check_the_position_of_the_bomber(ars_obj);
                break;
            case 1:
                Check_the_position_of_the_plane(ars_obj);
                break;
            case 2:
                Check_the_position_of_the_radar(ars_obj);
                break;
            case 3:
                Check_the_position_of_the_air_def(ars_obj);
                break;
            case 4:
                Check_the_position_of_the_mine(ars_obj);
                break;
            case 5:
                Check_the_position_of_the_a_bomb(ars_obj);
                break;
        }
    }
    //___________________начало проверки позиции одного из объктов_____________________
    private void Check_the_position_of_the_bomber(ArsenalObjects bomber) {
        // The point tested sits 86 pixels right of the bomber's left edge at half its height, the
        // width of two cells.
        if (PlayerField.contains(bomber.getX() + 86, bomber.getY() + bomber.getHeight() / 2)) drawGreen = true;
    }

    /**
     * Snaps the plane to the row of the cell under its left edge at half height; with no matching
     * cell, drawBlueLine stays false.
     */
    private void Check_the_position_of_the_plane(ArsenalObjects plane) {
        for (Rectangle cell : cellsPlayer) {
            if (cell.contains(plane.getX(), plane.getY()+plane.getHeight()/2)) {
                y_blue_line = cell.getY();
                drawBlueLine = true;
            }
        }
    }

    private void Check_the_position_of_the_radar(ArsenalObjects radar) {
        if (PlayerField.contains(radar.getX(), radar.getY()+radar.getHeight()/2)) drawGreen = true;
    }

    private void Check_the_position_of_the_a_bomb(ArsenalObjects a_bomb) {
        if (PlayerField.contains(a_bomb.getX(), a_bomb.getY()+a_bomb.getHeight()/2)) drawGreen = true;
    }

    /**
     * Like the plane check, but a drop on the top row, y 416, is moved one row down to 373.
     */
    private void Check_the_position_of_the_air_def(ArsenalObjects air_def) {
        for (Rectangle cell : cellsPlayer) {
            if (cell.contains(air_def.getX(), air_def.getY()+air_def.getHeight()/2)) {
                y_air_def_line = cell.getY();
                if (y_air_def_line == 416) y_air_def_line = 373;
                drawAirDefLine = true;
            }
        }
    }

    /**
     * Green only when the point lies in a grid cell and on no ship and no placed mine; either
     * overlap turns it red, which touchUp treats as a rejected drop.
     */
    private void Check_the_position_of_the_mine(ArsenalObjects mine) {
        for (Rectangle cell : cellsPlayer) {
            if (cell.contains(mine.getX(), mine.getY()+mine.getHeight()/2)) {
                x_mine = cell.getX();
                y_mine = cell.getY();
                drawGreenCell = true;
            }
        }
        for (Rectangle ship : mData_bluetooth.shipListPlayer1)
            if (ship.contains(mine.getX(), mine.getY()+mine.getHeight()/2)) {
                drawGreenCell = false;
                drawRedCell = true;
            }
        for (Rectangle m : mData_bluetooth.minesListPlayer1)//проверяем, не занята ли клетка другой миной
            if (m.contains(mine.getX(), mine.getY()+mine.getHeight()/2)) {
                drawGreenCell = false;
                drawRedCell = true;
            }
    }

    /**
     * Builds the grid from x 43 and y 29 in 43-pixel steps. The inner loop climbs a column from y
     * 29 to 416, and the outer loop moves right to x 430. PlayerField is 430 wide and 387 tall, so
     * it spans x 43 to 473 and y 29 to 416.
     */
    public void Creation_of_playing_field() {
        //__________________создание поля 10x10________________________
        cellsPlayer = new ArrayList<Rectangle>();
        PlayerField = new Rectangle(43, 29, 430, 387);
        float x_cellPlayer = 43;
        float y_cellPlayer = -14;
        for (int i = 0; i < 10; i++) { for (int j = 0; j < 10; j++) { y_cellPlayer = y_cellPlayer + 43; Rectangle cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer, 43, 43); cellsPlayer.add(cellPlayer); } x_cellPlayer = x_cellPlayer + 43; y_cellPlayer = -14; }
    }

    /**
     * Resets the offer: the blocked air-defence rows are cleared and all six icons are rebuilt at
     * their home slots, including ones removed at their caps.
     */
    private void CreateArsObj() {
        list_of_entrenched_positions.clear();
        Ars_obj_List.clear();
        ArsenalObjects bomber = new ArsenalObjects(mg, 480, 350, 0); Ars_obj_List.add(bomber);//добавляем бомбардировщик в список объектов
        ArsenalObjects plane = new ArsenalObjects(mg, 790, 375, 1); Ars_obj_List.add(plane);//добавляем самолет в список объектов
        ArsenalObjects radar = new ArsenalObjects(mg, 570, 210, 2); Ars_obj_List.add(radar);//добавляем радар в список объектов
        ArsenalObjects air_def = new ArsenalObjects(mg, 810, 185, 3); Ars_obj_List.add(air_def);//добавляем ПВО в список объектов
        ArsenalObjects mine = new ArsenalObjects(mg, 845, 100, 4); Ars_obj_List.add(mine);//добавляем мину в список объектов
        ArsenalObjects a_bomb = new ArsenalObjects(mg, 570, 100, 5); Ars_obj_List.add(a_bomb);//добавляем A-бомбу в список объектов
    }

    /**
     * Writes player one's placements into three space-separated strings, each led by a fixed
     * token: flight rows, air-defence rows, and x y pairs of mines. Example: rows 115 and 244 give
     * "3000 115 244". A mine at (86, 72) gives "6000 86 72". Each switch covers counts up to that
     * item's cap, and any other size leaves its string as it was.
     */
    private void add_Strings() {
        switch (mData_bluetooth.yFlightPathList_P1.size()) {
            case 0:
                mData_bluetooth.yPlaneStrList = "3000";
                break;
            case 1:
                mData_bluetooth.yPlaneStrList = "3000 " + mData_bluetooth.yFlightPathList_P1.get(0).toString();
                break;
            case 2:
                mData_bluetooth.yPlaneStrList = "3000 " + mData_bluetooth.yFlightPathList_P1.get(0).toString() + " " + mData_bluetooth.yFlightPathList_P1.get(1).toString();
                break;
        }
        switch (Data_bluetooth.yLineOfDefenseList_P1.size()) {
            case 0:
                mData_bluetooth.yAirDefStrList = "5000";
                break;
            case 1:
                mData_bluetooth.yAirDefStrList = "5000 "+Data_bluetooth.yLineOfDefenseList_P1.get(0).toString();
                break;
            case 2:
                mData_bluetooth.yAirDefStrList = "5000 "+Data_bluetooth.yLineOfDefenseList_P1.get(0).toString()+" "+Data_bluetooth.yLineOfDefenseList_P1.get(1).toString();
                break;
            case 3:
                mData_bluetooth.yAirDefStrList = "5000 "+Data_bluetooth.yLineOfDefenseList_P1.get(0).toString()+" "+Data_bluetooth.yLineOfDefenseList_P1.get(1).toString()+" "+Data_bluetooth.yLineOfDefenseList_P1.get(2).toString();
                break;
        }
        switch (mData_bluetooth.minesListPlayer1.size()) {
            case 0:
                mData_bluetooth.xyMines = "6000";
                break;
            case 1:
                mData_bluetooth.xyMines = "6000 "+(int)mData_bluetooth.minesListPlayer1.get(0).getX()+" "+(int)mData_bluetooth.minesListPlayer1.get(0).getY();
                break;
            case 2:
                mData_bluetooth.xyMines = "6000 "+(int)mData_bluetooth.minesListPlayer1.get(0).getX()+" "+(int)mData_bluetooth.minesListPlayer1.get(0).getY()+" "+(int)mData_bluetooth.minesListPlayer1.get(1).getX()+" "+(int)mData_bluetooth.minesListPlayer1.get(1).getY();
                break;
            case 3:
                mData_bluetooth.xyMines = "6000 "+(int)mData_bluetooth.minesListPlayer1.get(0).getX()+" "+(int)mData_bluetooth.minesListPlayer1.get(0).getY()+" "+(int)mData_bluetooth.minesListPlayer1.get(1).getX()+" "+(int)mData_bluetooth.minesListPlayer1.get(1).getY()+" "+(int)mData_bluetooth.minesListPlayer1.get(2).getX()+" "+(int)mData_bluetooth.minesListPlayer1.get(2).getY();
                break;
            case 4:
                mData_bluetooth.xyMines = "6000 "+(int)mData_bluetooth.minesListPlayer1.get(0).getX()+" "+(int)mData_bluetooth.minesListPlayer1.get(0).getY()+" "+(int)mData_bluetooth.minesListPlayer1.get(1).getX()+" "+(int)mData_bluetooth.minesListPlayer1.get(1).getY()+" "+(int)mData_bluetooth.minesListPlayer1.get(2).getX()+" "+(int)mData_bluetooth.minesListPlayer1.get(2).getY()+" "+(int)mData_bluetooth.minesListPlayer1.get(3).getX()+" "+(int)mData_bluetooth.minesListPlayer1.get(3).getY();
                break;
            case 5:
                mData_bluetooth.xyMines = "6000 "+(int)mData_bluetooth.minesListPlayer1.get(0).getX()+" "+(int)mData_bluetooth.minesListPlayer1.get(0).getY()+" "+(int)mData_bluetooth.minesListPlayer1.get(1).getX()+" "+(int)mData_bluetooth.minesListPlayer1.get(1).getY()+" "+(int)mData_bluetooth.minesListPlayer1.get(2).getX()+" "+(int)mData_bluetooth.minesListPlayer1.get(2).getY()+" "+(int)mData_bluetooth.minesListPlayer1.get(3).getX()+" "+(int)mData_bluetooth.minesListPlayer1.get(3).getY()+" "+(int)mData_bluetooth.minesListPlayer1.get(4).getX()+" "+(int)mData_bluetooth.minesListPlayer1.get(4).getY();
                break;
        }
    }
    /**
     * Re-adds the three buttons after this scene in the multiplexer, keeping the order set up in
     * the constructor.
     */
    public void activateButtons () {
        for (int i = 0; i < arrButtons.size(); i++) inputMultiplexer.addProcessor(arrButtons.get(i));
    }
    /**
     * Detaches the buttons while an icon is dragged, so a drop over a button does not trigger it.
     */
    public void deactivateButtons () {
        for (int i = 0; i < arrButtons.size(); i++) inputMultiplexer.removeProcessor(arrButtons.get(i));
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Only the batch is disposed here.
        batch.dispose();
    }

    //__________________________если нажата кнока Назад на телефоне___________________
    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            if (isPopup_A_Bomb) {
                mPopup_A_Bomb.closePopup();
                isPopup_A_Bomb = false;
            } else if (isPopup) {
                mPopup.closePopup();
                isPopup = false;
            } else {
                mData.back_after_buyScene = true;//признак возврата из сцены покупки
                mData_bluetooth.ResetBuy_1();//сбрасываем покупки
                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);//переключаемся на сцену основной расстановки
            }
        }
        return false;
    }


    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }


    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public Scene setScene(int scene) {
        return null;
    }

    /**
     * Handles a numeric message from the opponent: 11000 sets the next flag, and 5 returns to the
     * online mode screen or the menu. Integer.parseInt throws on non-numeric text.
     */
    @Override
    public void read(String mess) {

        int next_ = Integer.parseInt(mess);

        switch (next_) {
            case 11000: mData_bluetooth.next = true; break;
            case 5: mData._back_in_menu = true;
                if (mData._onlineBattle)
                    mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                else mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
                break;
        }

    }

    @Override
    public void setItem(int item) {

    }

    /**
     * Sends only in a Bluetooth battle; otherwise the message is dropped.
     */
    @Override
    public void send(String mess) {
        if (mData._bluetoothBattle)
            mg.actionResolver.sendMsg(mess);
    }

    /**
     * Sends only in an online battle, prefixed with "G".
     */
    public void sendGoogle(String mess) {
        if (mData._onlineBattle)
            mg.googleResolver.sendMessage("G" + mess);
    }

    /**
     * Routes service callbacks by code. 3 carries an opponent message handled like read, except
     * that 5 also leaves the game. 4 and 11 leave the game, and in an online quick game they clear
     * both win flags and go to the final scene. 5 stores the opponent's name, and 12 goes to
     * online mode when online.
     */
    @Override
    public void googleMessage(int code,String msg) {

        switch (code) {
            case 3:
                int next_ = Integer.parseInt(msg);
                switch (next_) {
                    case 11000: mData_bluetooth.next = true; break;
                    case 5:
                        mg.googleResolver.leaveGame();
                        mData._back_in_menu = true;
                        if (mData._onlineBattle) {
                            if (mData_bluetooth.quick_game){
                                mData_bluetooth.setWinQuickGame(1);
                                mData_bluetooth.setWinQuickGame(1);
                                mData_bluetooth._winP1 = false;
                                mData_bluetooth._winP2 = false;
                                mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
                            }
                            else mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                        }
                        else mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
                        break;
                }
                break;
            case 4:
                mg.googleResolver.leaveGame();
                mData._back_in_menu = true;
                if (mData._onlineBattle) {
                    if (mData_bluetooth.quick_game) {
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth.setWinQuickGame(1);
                        mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
                    } else mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                } else mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
                break;
            case 5: Data.OPPONENT_NAME = msg; break;
            case 11:
                mg.googleResolver.leaveGame();
                mData._back_in_menu = true;
                if (mData._onlineBattle) {
                    if (mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
                    } else mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                } else mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
                break;
            case 12:
                if (mData._onlineBattle)
                    mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                break;
        }

    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * Registers a handler for the end of the scene transition; if _back_in_menu was set meanwhile,
     * it routes to the final scene, the online mode screen or the menu by the same rules as
     * googleMessage.
     */
    @Override
    public void create() {
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                if (mData._back_in_menu) {
                    if (mData._onlineBattle) {
                        if (mData_bluetooth.quick_game) {
                            mData_bluetooth.setWinQuickGame(1);
                            mData_bluetooth.setWinQuickGame(1);
                            mData_bluetooth._winP1 = false;
                            mData_bluetooth._winP2 = false;
                            mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
                        }
                        else mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                    }
                    else mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
                }
            }
        });
    }

    /**
     * Exposes the multiplexer holding this scene and its buttons, so the caller can restore input
     * to it.
     */
    @Override
    public InputMultiplexer getMultiplexer() {
        return this.inputMultiplexer;
    }
    @Override
    public void restoreCompleted() {}
}
