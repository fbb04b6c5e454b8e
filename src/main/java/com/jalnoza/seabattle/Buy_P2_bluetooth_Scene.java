/*
 * Runs the second player's purchase screen in the two-device battle mode. The player drags arsenal
 * icons onto a 10 by 10 grid of 43-pixel cells to buy bombers, planes, radar, air-defense lines,
 * mines and an A-bomb, paying from score_p2. The constructor builds the buttons, draggable icons,
 * price tags and grid. Each frame present calls update, which tracks the finger, moves the held
 * icon and sets the preview flags, and then draws everything. touchUp settles a drop by charging
 * the price and recording the purchase in the shared Data_bluetooth object, and the Play button
 * packs the placed items into strings before moving on; read and googleMessage react to remote
 * messages.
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
 * Acts as both the scene and the first input processor in its own multiplexer. Only touchDown,
 * touchUp and keyDown do work; the other input callbacks return false, so those events pass on to
 * the buttons.
 */
public class Buy_P2_bluetooth_Scene extends Scene implements InputProcessor {

    public Buy_P2_bluetooth_Scene(MyGdxGame scene) {
        super(scene);
        mg = scene;
        mData = mg.getData();
        mData_bluetooth = mg.getData_bluetooth();
        res = mg.getResources();


        // score_temp keeps the balance held on entry. setScoreCheetP2 records the same value as
        // the mirror that update compares against, so the score is not zeroed on the first frame.
        mData_bluetooth.score_temp = mData_bluetooth.score_p2;
        mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);


        batch = new SpriteBatch();

        // Uses the left half of the game background region, at full height and half width, as this
        // screen's backdrop.
        tr_BS_FON = new TextureRegion(res.textureGameSceneFon,
                0,
                0,
                (res.textureGameSceneFon.getRegionWidth() / 2) - 0,
                res.textureGameSceneFon.getRegionHeight() - 0);

        // This scene is installed at once, then replaced further down by the multiplexer that also
        // carries the three buttons.
        Gdx.input.setInputProcessor(this);
        // This scene is added first, so its touch callbacks see each event before the buttons do.
        // They return false except when a drop is settled, which lets the buttons react to
        // ordinary presses.
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);

        //------------Popup
        mPopup = new Popup(res.texturePopupFon, res.texturePopupText);
        mPopup_A_Bomb = new Popup(res.texturePopupFon, res.tA_BombPopup);
        //------------Button Reset
        arrButtons = new ArrayList<Button>();
        // Reset clears this player's purchases through ResetBuy_2 and then rebuilds all six
        // draggable icons. Rebuilding also empties the list of blocked air-defense rows.
        buttonReset = new Button(res.textureReset[0], res.textureReset[1], res.sButton_0, null, 578, 20, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthDown() {

            }

            @Override
            public void onTouthUp() {
                mData_bluetooth.ResetBuy_2();
                CreateArsObj();
            }

            @Override
            public void onTouthMoved() {

            }
        });
        arrButtons.add(buttonReset);
        inputMultiplexer.addProcessor(buttonReset);

        //------------Button Play
        buttonPlay = new Button(res.texturePlayBuy[0], res.texturePlayBuy[1], res.sButton_0, null, 808, 20, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthDown() {

            }

            @Override
            public void onTouthUp() {
                add_Strings();
                mg.setStartLeaf(MyGdxGame.SceneName.WaitScene2, 0);
            }

            @Override
            public void onTouthMoved() {

            }
        });
        arrButtons.add(buttonPlay);
        inputMultiplexer.addProcessor(buttonPlay);

        //------------Button Back
        buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthDown() {

            }

            @Override
            public void onTouthUp() {
                mData.back_after_buyScene = true;
                mData_bluetooth.ResetBuy_2();
                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene, 0);
            }

            @Override
            public void onTouthMoved() {

            }
        });
        arrButtons.add(buttonBack);
        inputMultiplexer.addProcessor(buttonBack);

        // From here all input goes through the multiplexer: this scene first, then Reset, Play and
        // Back, in that order.
        Gdx.input.setInputProcessor(inputMultiplexer);

        //------------Score
        mNumber = new Number(res.texture_AtlasScore);


        //--------Ars_obj
        CreateArsObj();

        //--------CostList
        Cost PlaneCost = new Cost(mg, 940, 375, 10);
        CostList.add(PlaneCost);
        Cost BomberCost = new Cost(mg, 695, 375, 10);
        CostList.add(BomberCost);
        Cost AirDefCost = new Cost(mg, 940, 190, 8);
        CostList.add(AirDefCost);
        Cost RadarCost = new Cost(mg, 665, 190, 15);
        CostList.add(RadarCost);
        Cost MineCost = new Cost(mg, 940, 93, 2);
        CostList.add(MineCost);
        Cost A_BombCost = new Cost(mg, 682, 93, 110);
        CostList.add(A_BombCost);
        //-------- Number
        PlaneNumber = new NumberObjects(mg, 815, 455, mData_bluetooth.numberPlane_2);
        BomberNumber = new NumberObjects(mg, 520, 455, mData_bluetooth.numberBomber_2);
        AirDefNumber = new NumberObjects(mg, 815, 280, mData_bluetooth.numberAirDef_2);
        RadarNumber = new NumberObjects(mg, 540, 280, mData_bluetooth.numberRadar_2);
        MineNumber = new NumberObjects(mg, 825, 140, mData_bluetooth.numberMine_2);
        A_BombNumber = new NumberObjects(mg, 550, 140, mData_bluetooth.numberA_Bomb_2);

        // Builds cellsPlayer and PlayerField, which every position check reads, so this must run
        // before the first update.
        Creation_of_playing_field();
        mData_bluetooth.ResetBuy_2();
        mg.adsResolver.setPositionAdvt(7);

    }

    /**
     * Called from present once per frame. It first enforces the score mirror, then refreshes the
     * score and counters. It clears the five preview flags so they reflect only this frame's
     * position, and converts the finger to virtual coordinates. If no icon is held it picks up the
     * one under the finger; otherwise it drags the held icon and reruns that icon's position
     * check.
     */
    @Override
    public void update(float deltaTime) {

        // Every change to score_p2 in this class is followed by setScoreCheetP2 with the same
        // value. If the two ever differ, the balance is reset to 0 and the mirror re-synced. New
        // code that changes the score must keep this pairing, or the whole balance is lost on the
        // next frame.
        if (mData_bluetooth.score_p2 != mData_bluetooth.getScoreCheetP2()) {
            mData_bluetooth.score_p2 = 0;
            mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);
        }

        mNumber.setNumber(mData_bluetooth.score_p2, 900, 500, 0.62f,Number.AnchorMode.RIGHT);
        PlaneNumber.setNumber(815, 455, mData_bluetooth.numberPlane_2);
        BomberNumber.setNumber(520, 455, mData_bluetooth.numberBomber_2);
        AirDefNumber.setNumber(815, 280, mData_bluetooth.numberAirDef_2);
        RadarNumber.setNumber(540, 280, mData_bluetooth.numberRadar_2);
        MineNumber.setNumber(825, 140, mData_bluetooth.numberMine_2);
        // The A-bomb counter is refreshed by constructing a new NumberObjects at the same position
        // with the current count.
        A_BombNumber = new NumberObjects(mg, 550, 140, mData_bluetooth.numberA_Bomb_2);

        drawGreen = false;
        drawAirDefLine = false;
        drawBlueLine = false;
        drawGreenCell = false;
        drawRedCell = false;

        if (_finger_touch) {
            // Maps the pointer into the 1024 by 600 virtual space. It subtracts the viewport
            // offset, scales by the virtual-to-viewport ratio, and flips y because screen y grows
            // downward. Example: svX 0, svW 2048 and pointer x 1000 give (1000 - 0) * 1024 / 2048
            // = 500.
            x_finger = (Gdx.input.getX() - mg.svX) * 1024 / mg.svW;
            y_finger = 600 - (Gdx.input.getY() - mg.svY) * 600 / mg.svH;
        }
        if (_finger_touch && !_finger_touches_the_ars_obj) {   //если палец нажал на экран и не касается ars_obj
            // The loop does not stop at the first hit, so where icons overlap, the last icon in
            // Ars_obj_List under the finger is the one held. Picking an icon up removes the
            // buttons from input until touchUp adds them back, so dragging over a button cannot
            // press it.
            for (int i = 0; i < Ars_obj_List.size(); i++) {
                if (Ars_obj_List.get(i).contains(x_finger, y_finger)) {
                    _finger_touches_the_ars_obj = true;
                    ars_obj = Ars_obj_List.get(i);
                    // drawAlpha marks the held icon; touchUp clears it again in every case.
                    ars_obj.drawAlpha = true;
                    deactivateButtons();
                }
            }
        }
        if (_finger_touches_the_ars_obj) {
            // The icon follows the finger. The checks then test a point taken from the icon's x
            // and its vertical middle.
            ars_obj.setPosition(x_finger, y_finger);
            Check_the_position_of_the_ars_obj(ars_obj);
        }

    }

    /**
     * Runs update first so the drawing matches this frame's drag. The draw order sets the
     * layering: backdrop, buttons, ships, draggable icons, counters, prices, drop previews, bought
     * flight paths, mines and defense lines, score, faded sold-out icons, and finally the dimmed
     * popup layer on top.
     */
    @Override
    public void present(float deltaTime) {
        update(deltaTime);

        batch.setProjectionMatrix(mg.getCamera().combined);

        batch.begin();
        batch.draw(res.textureBumaga, 0 + res.textureBumaga.offsetX, 0 + res.textureBumaga.offsetY);
        batch.draw(tr_BS_FON, 0 + res.textureGameSceneFon.offsetX, 0 + res.textureGameSceneFon.offsetY);
        batch.draw(res.tABCD, 5 + res.tABCD.offsetX, 27 + res.tABCD.offsetY);

        //--------Buttons
        for (int i = 0; i < arrButtons.size(); i++) {
            arrButtons.get(i).present(batch, deltaTime);
        }
        //-------- Ship
        for (int i = 0; i < mData_bluetooth.shipListPlayer2.size(); i++) {
            Rectangle ship = mData_bluetooth.shipListPlayer2.get(i);

            if (mData_bluetooth.shipListPlayer2.get(i).getWidth() >= mData_bluetooth.shipListPlayer2.get(i).getHeight()) {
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
            if (mData_bluetooth.shipListPlayer2.get(i).getWidth() < mData_bluetooth.shipListPlayer2.get(i).getHeight()) {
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
        //-------- Ars_obj
        for (int i = 0; i < Ars_obj_List.size(); i++) {
            Ars_obj_List.get(i).present(batch, deltaTime);
        }
        //--------Number_obj
        PlaneNumber.present(batch, deltaTime);
        BomberNumber.present(batch, deltaTime);
        AirDefNumber.present(batch, deltaTime);
        RadarNumber.present(batch, deltaTime);
        MineNumber.present(batch, deltaTime);
        A_BombNumber.present(batch, deltaTime);
        //--------CostList
        for (int i = 0; i < CostList.size(); i++) {
            CostList.get(i).present(batch, deltaTime);
        }

        // drawGreen shades the whole field while an item that only needs to be over the field
        // (bomber, radar or A-bomb) is there.
        if (drawGreen) {
            batch.draw(res.textureGreenBuy, PlayerField.getX() + res.textureGreenBuy.offsetX, PlayerField.getY() + res.textureGreenBuy.offsetY);
        }
        // The preview line uses the fixed left edge x_blue_line of 43 and the row found under the
        // plane.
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

        // Purchases live in the shared lists. Each stored flight path and defense line is drawn at
        // x 43 and its stored row, and each mine at its rectangle's corner.
        for (int i = 0; i < mData_bluetooth.yFlightPathList_P2.size(); i++) {
            batch.draw(res.textureFlightPath, x_blue_line + res.textureFlightPath.offsetX, mData_bluetooth.yFlightPathList_P2.get(i) + res.textureFlightPath.offsetY);
        }
        for (int i = 0; i < mData_bluetooth.minesListPlayer2.size(); i++) {
            batch.draw(res.textureMina, mData_bluetooth.minesListPlayer2.get(i).getX() + res.textureMina.offsetX, mData_bluetooth.minesListPlayer2.get(i).getY() + res.textureMina.offsetY);
        }
        // yLineOfDefenseList_P2 is reached through the class name, so it is a static list shared
        // by every Data_bluetooth instance.
        for (int i = 0; i < Data_bluetooth.yLineOfDefenseList_P2.size(); i++) {
            batch.draw(res.textureLineOfDefense, x_air_def_line + res.textureLineOfDefense.offsetX, Data_bluetooth.yLineOfDefenseList_P2.get(i) + res.textureLineOfDefense.offsetY);
        }
        //--------Score
        mNumber.present(batch, deltaTime);
        batch.draw(res.textureBaks, 965 + res.textureBaks.offsetX, 510 + res.textureBaks.offsetY);

        //-----------Alpha
        color = batch.getColor();
        color.a = alpha;
        batch.setColor(color);
        if (mData_bluetooth.numberBomber_2 == 2) {
            batch.draw(res.textureBomberBuy, 480 + res.textureBomberBuy.offsetX, 350 + res.textureBomberBuy.offsetY);
        }
        if (mData_bluetooth.numberPlane_2 == 2) {
            batch.draw(res.texturePlaneBuy, 790 + res.texturePlaneBuy.offsetX, 375 + res.texturePlaneBuy.offsetY);
        }
        if (mData_bluetooth.numberRadar_2 == 1) {
            batch.draw(res.textureRadar, 570 + res.textureRadar.offsetX, 210 + res.textureRadar.offsetY);
        }
        if (mData_bluetooth.numberAirDef_2 == 3) {
            batch.draw(res.textureAirDefense, 810 + res.textureAirDefense.offsetX, 185 + res.textureAirDefense.offsetY);
        }
        if (mData_bluetooth.numberMine_2 == 5) {
            batch.draw(res.textureMineBuy, 845 + res.textureMineBuy.offsetX, 100 + res.textureMineBuy.offsetY);
        }
        if (mData_bluetooth.numberA_Bomb_2 == 1) {
            batch.draw(res.textureA_bomb, 570 + res.textureA_bomb.offsetX, 100 + res.textureA_bomb.offsetY);
        }
        // Opacity is restored to full so that the popups and the next frame are not drawn faded.
        color.a = 1f;
        batch.setColor(color);
        //--------Popup
        if (isPopup || isPopup_A_Bomb) {
            batch.draw(res.tBlack_back, 0 + res.tBlack_back.offsetX, 0 + res.tBlack_back.offsetY, (res.tBlack_back.getRegionWidth() / 2), (res.tBlack_back.getRegionHeight() / 2), 1024, 600, 1, 1, 0);
        }
        // Both popups are presented every frame; whether each one shows depends on its openPopup
        // and closePopup state.
        mPopup.present(batch, deltaTime);
        mPopup_A_Bomb.present(batch, deltaTime);
        batch.end();
    }

    /**
     * Records the finger in virtual coordinates and sets _finger_touch so update starts tracking
     * it. Any touch closes the price popup. It returns false so the buttons behind it in the
     * multiplexer still receive the press.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        x_finger = (Gdx.input.getX() - mg.svX) * 1024 / mg.svW;
        y_finger = 600 - (Gdx.input.getY() - mg.svY) * 600 / mg.svH;

        _finger_touch = true;

        if (isPopup) {
            mPopup.closePopup();
            isPopup = false;
        }
        return false;
    }

    /**
     * Ends the touch and, if an icon was held, settles the drop by the icon's ID. Each case reruns
     * the position check; flags from the last update stay set, because the checks only ever set
     * them true. The case then either charges the price and records the purchase or sends the icon
     * back. When a count reaches its cap the icon is removed, which stops further buys. The
     * buttons are re-enabled and true is returned, so this release goes no further.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        _finger_touch = false;

        if (_finger_touches_the_ars_obj) {
            _finger_touches_the_ars_obj = false;
            switch (ars_obj.getID()) {
                case 0: //Bomber
                    Check_the_position_of_the_bomber(ars_obj);
                    if (drawGreen) {
                        // Funds check: a price above the balance opens the popup and sends the
                        // icon back. This break leaves the switch but not the method, so
                        // activateButtons still runs. The cleanup that normally ends the case is
                        // repeated before it, because the break skips that cleanup.
                        if (mData_bluetooth.score_p2 - 10 < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                            break;
                        }
                        if (mData._sound == 1) {
                            res.sBonusBuy.play();
                        }
                        // The deduction is paired with setScoreCheetP2 straight away, as update
                        // requires.
                        mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - 10;
                        mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);
                        mData_bluetooth.numberBomber_2++;
                        ars_obj.setStartPosition();
                        // A second bomber fills the cap, so its icon is removed and can no longer
                        // be dragged; present draws the faded copy in its place.
                        if (mData_bluetooth.numberBomber_2 == 2) {
                            Ars_obj_List.remove(ars_obj);
                        }
                    } else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
                case 1: //Plane
                    Check_the_position_of_the_plane(ars_obj);
                    if (drawBlueLine) {
                        //----------- Block of repetition2 -----Начало
                        boolean add = true;
                        // A plane is refused if its row already holds a flight path. The float
                        // y_blue_line is compared with each stored Integer after unboxing. Cell
                        // rows are whole numbers built by adding 43f, so the comparison is exact.
                        for (Integer _y : mData_bluetooth.yFlightPathList_P2) {
                            if (y_blue_line == _y) {
                                add = false;
                            }
                        }
                        //-----------Окончание
                        if (add) {
                            if (mData_bluetooth.score_p2 - 10 < 0) {
                                mPopup.openPopup();
                                isPopup = true;
                                ars_obj.setStartPosition();
                                ars_obj.drawAlpha = false;
                                ars_obj = null;
                                break;
                            }
                            if (mData._sound == 1) {
                                res.sBonusBuy.play();
                            }
                            mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - 10;
                            mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);
                            // The row is stored as an int; add_Strings later writes these values
                            // after the 3000 marker.
                            mData_bluetooth.yFlightPathList_P2.add((int) y_blue_line);
                            mData_bluetooth.numberPlane_2++;
                            ars_obj.setStartPosition();
                            if (mData_bluetooth.numberPlane_2 == 2) {
                                Ars_obj_List.remove(ars_obj);
                            }
                        } else {
                            ars_obj.setStartPosition();
                        }
                    } else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
                case 2: //Radar
                    Check_the_position_of_the_radar(ars_obj);
                    if (drawGreen) {
                        if (mData_bluetooth.score_p2 - 15 < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                            break;
                        }
                        if (mData._sound == 1) {
                            res.sBonusBuy.play();
                        }
                        mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - 15;
                        mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);
                        mData_bluetooth.numberRadar_2++;
                        ars_obj.setStartPosition();
                        if (mData_bluetooth.numberRadar_2 == 1) {
                            Ars_obj_List.remove(ars_obj);
                        }
                    } else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
                case 3: //Air_def
                    Check_the_position_of_the_air_def(ars_obj);
                    if (drawAirDefLine) {
                        //----------- Block of repetition2 -----Начало
                        boolean add = true;
                        // An air-defense drop is refused when its row equals any blocked value.
                        // Each purchase blocks its own row and the rows 43 above and below it, so
                        // lines cannot sit on or next to an existing line. Example: a line at y
                        // 158 blocks 158, 201 and 115.
                        for (Float pos : list_of_entrenched_positions) {
                            if (y_air_def_line == pos) {
                                add = false;
                            }
                        }
                        //-----------Окончание
                        if (add) {
                            if (mData_bluetooth.score_p2 - 8 < 0) {
                                mPopup.openPopup();
                                isPopup = true;
                                ars_obj.setStartPosition();
                                ars_obj.drawAlpha = false;
                                ars_obj = null;
                                break;
                            }
                            if (mData._sound == 1) {
                                res.sBonusBuy.play();
                            }
                            mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - 8;
                            mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);
                            mData_bluetooth.numberAirDef_2++;
                            ars_obj.setStartPosition();
                            // The shared list keeps only the line's own row. The neighbour
                            // blocking lives only in list_of_entrenched_positions, which
                            // CreateArsObj clears.
                            Data_bluetooth.yLineOfDefenseList_P2.add((int) y_air_def_line);
                            list_of_entrenched_positions.add(y_air_def_line);
                            list_of_entrenched_positions.add(y_air_def_line + 43f);
                            list_of_entrenched_positions.add(y_air_def_line - 43f);
                            if (mData_bluetooth.numberAirDef_2 == 3) {
                                Ars_obj_List.remove(ars_obj);
                            }
                        } else {
                            ars_obj.setStartPosition();
                        }
                    } else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
                case 4: //Mine
                    Check_the_position_of_the_mine(ars_obj);
                    if (drawGreenCell) {
                        if (mData_bluetooth.score_p2 - 2 < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                            break;
                        }
                        if (mData._sound == 1) {
                            res.sBonusBuy.play();
                        }
                        mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - 2;
                        mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);
                        mData_bluetooth.numberMine_2++;
                        // Each mine is stored as a one-cell rectangle, so
                        // Check_the_position_of_the_mine can refuse a later mine dropped on it.
                        Rectangle mine = new Rectangle(x_mine, y_mine, 43f, 43f);
                        mData_bluetooth.minesListPlayer2.add(mine);
                        ars_obj.setStartPosition();
                        if (mData_bluetooth.numberMine_2 == 5) {
                            Ars_obj_List.remove(ars_obj);
                        }
                    } else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
                case 5: //A_bomb
                    // The A-bomb drop uses the radar check, which tests the same point against
                    // PlayerField as Check_the_position_of_the_a_bomb.
                    Check_the_position_of_the_radar(ars_obj);
                    if (drawGreen) {
                        if (mData_bluetooth.score_p2 - 110 < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                            break;
                        }
                        if (mData._sound == 1) {
                            res.sBonusBuy.play();
                        }
                        mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - 110;
                        mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);
                        mData_bluetooth.numberA_Bomb_2++;
                        ars_obj.setStartPosition();
                        if (mData_bluetooth.numberA_Bomb_2 == 1) {
                            Ars_obj_List.remove(ars_obj);
                        }
                    } else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
            }
            // Adds back the buttons that were removed when the icon was picked up.
            activateButtons();
            return true;
        }
        return false;
    }

    /**
     * Dispatches by icon ID: 0 bomber, 1 plane, 2 radar, 3 air defense, 4 mine, 5 A-bomb. Each
     * check only sets flags true; update clears them beforehand.
     */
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

    /**
     * The bomber is tested at a point 86 pixels, two cells, to the right of its x, at its vertical
     * middle.
     */
    private void Check_the_position_of_the_bomber(ArsenalObjects bomber) {
        if (PlayerField.contains(bomber.getX() + 86f, bomber.getY() + (bomber.getHeight() / 2))) {
            drawGreen = true;
        }
    }

    /**
     * Finds the cell under the plane's left edge at mid-height and takes that cell's row for the
     * preview flight path. If no cell matches, drawBlueLine stays false and the drop is refused.
     */
    private void Check_the_position_of_the_plane(ArsenalObjects plane) {
        for (Rectangle cell : cellsPlayer) {
            if (cell.contains(plane.getX(), plane.getY() + (plane.getHeight() / 2))) {
                y_blue_line = cell.getY();
                drawBlueLine = true;
            }
        }
    }

    private void Check_the_position_of_the_a_bomb(ArsenalObjects a_bomb) {
        if (PlayerField.contains(a_bomb.getX(), a_bomb.getY() + (a_bomb.getHeight() / 2))) {
            drawGreen = true;
        }
    }

    private void Check_the_position_of_the_radar(ArsenalObjects radar) {
        if (PlayerField.contains(radar.getX(), radar.getY() + (radar.getHeight() / 2))) {
            drawGreen = true;
        }
    }

    /**
     * The row under the icon becomes the line's y. The top row at 416 is moved down one row to
     * 373, so stored lines range from 29 to 373.
     */
    private void Check_the_position_of_the_air_def(ArsenalObjects air_def) {
        for (Rectangle cell : cellsPlayer) {
            if (cell.contains(air_def.getX(), air_def.getY() + (air_def.getHeight() / 2))) {
                y_air_def_line = cell.getY();
                if (y_air_def_line == 416f) {
                    y_air_def_line = 373f;
                }
                drawAirDefLine = true;
            }
        }
    }

    /**
     * A mine shows green over any grid cell and red when its test point lies inside a ship or an
     * existing mine. The red checks run after the cell search, so they override it. Outside the
     * grid both flags stay false and touchUp sends the icon back.
     */
    private void Check_the_position_of_the_mine(ArsenalObjects mine) {
        for (Rectangle cell : cellsPlayer) {
            if (cell.contains(mine.getX(), mine.getY() + (mine.getHeight() / 2))) {
                x_mine = cell.getX();
                y_mine = cell.getY();
                drawGreenCell = true;
            }
        }
        for (Rectangle ship : mData_bluetooth.shipListPlayer2) {
            if (ship.contains(mine.getX(), mine.getY() + (mine.getHeight() / 2))) {
                drawGreenCell = false;
                drawRedCell = true;
            }
        }
        for (Rectangle m : mData_bluetooth.minesListPlayer2) {
            if (m.contains(mine.getX(), mine.getY() + (mine.getHeight() / 2))) {
                drawGreenCell = false;
                drawRedCell = true;
            }
        }
    }

    /**
     * Builds 100 cells column by column. x runs from 43 to 430, and because y starts at -14 and is
     * raised by 43 before each cell, rows run from 29 to 416. PlayerField spans x 43 to 473 and y
     * 29 to 416.
     */
    public void Creation_of_playing_field() {

        cellsPlayer = new ArrayList<Rectangle>();
        PlayerField = new Rectangle(43f, 29f, 430f, 387f);
        float x_cellPlayer = 43f;
        float y_cellPlayer = -14f;

        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                y_cellPlayer += 43f;
                Rectangle cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer, 43f, 43f);
                cellsPlayer.add(cellPlayer);
            }
            x_cellPlayer += 43f;
            y_cellPlayer = -14f;
        }
    }

    /**
     * Restores all six draggable icons at their start positions, with IDs 0 to 5 that touchUp and
     * the checks switch on, and clears the blocked air-defense rows. Icons removed at their caps
     * are created again here.
     */
    private void CreateArsObj() {
        list_of_entrenched_positions.clear();
        Ars_obj_List.clear();
        ArsenalObjects bomber = new ArsenalObjects(mg, 480, 350, 0);
        Ars_obj_List.add(bomber);
        ArsenalObjects plane = new ArsenalObjects(mg, 790, 375, 1);
        Ars_obj_List.add(plane);
        ArsenalObjects radar = new ArsenalObjects(mg, 570, 210, 2);
        Ars_obj_List.add(radar);
        ArsenalObjects air_def = new ArsenalObjects(mg, 810, 185, 3);
        Ars_obj_List.add(air_def);
        ArsenalObjects mine = new ArsenalObjects(mg, 845, 100, 4);
        Ars_obj_List.add(mine);
        ArsenalObjects a_bomb = new ArsenalObjects(mg, 570, 100, 5);
        Ars_obj_List.add(a_bomb);
    }

    /**
     * Packs the purchases into space-separated strings stored on Data_bluetooth, each led by a
     * fixed marker: 3000 then plane rows, 5000 then defense rows, and 6000 then x and y pairs of
     * mine corners cast to int. Example: one plane at row 158 and no mines give "3000 158" and
     * "6000". A list longer than its last case leaves that string unchanged.
     */
    private void add_Strings() {
        switch (mData_bluetooth.yFlightPathList_P2.size()) {
            case 0:
                mData_bluetooth.yPlaneStrList = "3000";
                break;
            case 1:
                mData_bluetooth.yPlaneStrList = "3000 " + mData_bluetooth.yFlightPathList_P2.get(0).toString();
                break;
            case 2:
                mData_bluetooth.yPlaneStrList = "3000 " + mData_bluetooth.yFlightPathList_P2.get(0).toString() + " " + mData_bluetooth.yFlightPathList_P2.get(1).toString();
                break;
        }
        switch (Data_bluetooth.yLineOfDefenseList_P2.size()) {
            case 0:
                mData_bluetooth.yAirDefStrList = "5000";
                break;
            case 1:
                mData_bluetooth.yAirDefStrList = "5000 " + Data_bluetooth.yLineOfDefenseList_P2.get(0).toString();
                break;
            case 2:
                mData_bluetooth.yAirDefStrList = "5000 " + Data_bluetooth.yLineOfDefenseList_P2.get(0).toString() + " " + Data_bluetooth.yLineOfDefenseList_P2.get(1).toString();
                break;
            case 3:
                mData_bluetooth.yAirDefStrList = "5000 " + Data_bluetooth.yLineOfDefenseList_P2.get(0).toString() + " " + Data_bluetooth.yLineOfDefenseList_P2.get(1).toString() + " " + Data_bluetooth.yLineOfDefenseList_P2.get(2).toString();
                break;
        }

        switch (mData_bluetooth.minesListPlayer2.size()) {
            case 0:
                mData_bluetooth.xyMines = "6000";
                break;
            case 1:
                mData_bluetooth.xyMines = "6000 " + (int) mData_bluetooth.minesListPlayer2.get(0).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(0).getY();
                break;
            case 2:
                mData_bluetooth.xyMines = "6000 " + (int) mData_bluetooth.minesListPlayer2.get(0).getX() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(0).getY() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(1).getX() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(1).getY();
                break;
            case 3:
                mData_bluetooth.xyMines = "6000 " + (int) mData_bluetooth.minesListPlayer2.get(0).getX() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(0).getY() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(1).getX() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(1).getY() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(2).getX() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(2).getY();
                break;
            case 4:
                mData_bluetooth.xyMines = "6000 " + (int) mData_bluetooth.minesListPlayer2.get(0).getX() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(0).getY() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(1).getX() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(1).getY() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(2).getX() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(2).getY() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(3).getX() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(3).getY();
                break;
            case 5:
                mData_bluetooth.xyMines = "6000 " + (int) mData_bluetooth.minesListPlayer2.get(0).getX() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(0).getY() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(1).getX() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(1).getY() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(2).getX() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(2).getY() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(3).getX() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(3).getY() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(4).getX() + " "
                        + (int) mData_bluetooth.minesListPlayer2.get(4).getY();
                break;
        }
    }

    ////////////////////////////// Button
    public void activateButtons() {
        // Appends each button to the multiplexer after this scene, keeping the order Reset, Play,
        // Back. It pairs with deactivateButtons, which runs when an icon is picked up.
        for (int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.addProcessor(arrButtons.get(i));
        }
    }

    public void deactivateButtons() {
        for (int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.removeProcessor(arrButtons.get(i));
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // Releases the SpriteBatch made in the constructor; the textures come from the shared
        // Resources and are not disposed here.
        batch.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        // The back key closes the topmost popup first, the A-bomb popup before the price popup.
        // With neither open, it leaves the screen exactly as the Back button does.
        if (keycode == Input.Keys.BACK) {
            if (isPopup_A_Bomb) {
                mPopup_A_Bomb.closePopup();
                isPopup_A_Bomb = false;
            } else if (isPopup) {
                mPopup.closePopup();
                isPopup = false;
            } else {
                mData.back_after_buyScene = true;
                mData_bluetooth.ResetBuy_2();
                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene, 0);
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
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public Scene setScene(int scene) {
        return null;
    }

    @Override
    public void setItem(int item) {

    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void restoreCompleted() {

    }

    @Override
    public void send(String data) {
        // Forwards through actionResolver only during a Bluetooth battle; sendGoogle instead adds
        // a G prefix and sends only during an online battle.
        if (mData._bluetoothBattle) {
            mg.actionResolver.sendMsg(data);
        }
    }

    public void sendGoogle(String data) {
        if (mData._onlineBattle) {
            mg.googleResolver.sendMessage("G" + data);
        }
    }

    @Override
    public void read(String data) {

        // The message must be plain digits, since Integer.parseInt throws NumberFormatException on
        // anything else. 11000 sets next. 5 sets _back_in_menu and leaves: to the final scene with
        // both win flags cleared in an online quick game, to the online mode screen in other
        // online battles, or to the main menu otherwise.
        int i = Integer.parseInt(data);
        switch (i) {
            case 11000:
                mData_bluetooth.next = true;
                break;
            case 5:
                mData._back_in_menu = true;
                if (mData._onlineBattle) {
                    if (mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
                    } else {
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                    }
                } else {
                    mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
                }
                break;
        }
    }

    @Override
    public void googleMessage(int code, String data) {
        // Code 3 carries a number handled as in read, except that case 5 first leaves the online
        // game. Codes 4 and 11 leave the game and route the same way. Code 12 returns to the
        // online mode screen in an online battle. Code 5 stores the text as the opponent's name in
        // the static Data.OPPONENT_NAME.
        switch (code) {
            case 3: //Message
                int i = Integer.parseInt(data);
                switch (i) {
                    case 11000:
                        mData_bluetooth.next = true;
                        break;
                    case 5:
                        //OPPONENT GONE MENU
                        mg.googleResolver.leaveGame();
                        mData._back_in_menu = true;
                        if (mData._onlineBattle) {
                            if (mData_bluetooth.quick_game) {
                                mData_bluetooth.setWinQuickGame(2);
                                mData_bluetooth.setWinQuickGame(2);
                                mData_bluetooth._winP1 = false;
                                mData_bluetooth._winP2 = false;
                                mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
                            } else {
                                mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                            }
                        } else {
                            mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
                        }
                        break;
                }
                break;
            case 4: //DISCONNECT
                //OPPONENT GONE MENU
                mg.googleResolver.leaveGame();
                mData._back_in_menu = true;
                if (mData._onlineBattle) {
                    if (mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
                    } else {
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                    }
                } else {
                    mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
                }
                break;
            case 11: //DISCONNECT
                //OPPONENT GONE MENU
                mg.googleResolver.leaveGame();
                mData._back_in_menu = true;
                if (mData._onlineBattle) {
                    if (mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
                    } else {
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                    }
                } else {
                    mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
                }
                break;
            case 12:
                if (mData._onlineBattle)
                    mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                break;
            case 5:
                Data.OPPONENT_NAME = data;
                break;
        }
    }

    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void create() {
        // Registers a listener for the end of the scene transition. If _back_in_menu is set when
        // the animation ends, it runs the same routing used by read and googleMessage.
        mg.setEndLeaf(new IAnimationEndListener() {

            @Override
            public void OnEndAnimation() {

                if (mData._back_in_menu) {

                    if (mData._onlineBattle) {
                        if (mData_bluetooth.quick_game) {
                            mData_bluetooth.setWinQuickGame(2);
                            mData_bluetooth.setWinQuickGame(2);
                            mData_bluetooth._winP1 = false;
                            mData_bluetooth._winP2 = false;
                            mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
                        } else {
                            mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                        }
                    } else {
                        mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
                    }
                }
            }
        });


    }

    /**
     * Receives every touch and key event for this screen; the buttons are removed from it and
     * added back around each drag.
     */
    InputMultiplexer inputMultiplexer;
    SpriteBatch batch;
    TextureRegion tr_BS_FON;
    private MyGdxGame mg;
    private Data mData;
    private Data_bluetooth mData_bluetooth;
    private Resources res;
    private Popup mPopup;
    private Popup mPopup_A_Bomb;
    /**
     * isPopup tracks the price popup so touchDown and the back key know to close it;
     * isPopup_A_Bomb plays the same role for the A-bomb popup.
     */
    private boolean isPopup = false;
    private boolean isPopup_A_Bomb = false;
    boolean _back = false;
    boolean _play = false;
    /**
     * The whole grid as one rectangle, used for items that only need to be over the field.
     */
    private Rectangle PlayerField;
    //--------Button
    private Button buttonReset;
    private Button buttonPlay;
    private Button buttonBack;
    private ArrayList<Button> arrButtons;
    //--------Score
    private Number mNumber;
    //--------ArsObj
    private ArrayList<ArsenalObjects> Ars_obj_List = new ArrayList<ArsenalObjects>();
    //--------Finger
    private float x_finger;
    private float y_finger;
    /**
     * True between touchDown and touchUp; update reads the pointer only while it is set.
     */
    private boolean _finger_touch = false;
    /**
     * True while an icon is held. It stops update from picking up a second icon and tells touchUp
     * to settle a drop.
     */
    private boolean _finger_touches_the_ars_obj = false;
    /**
     * The held icon, or null when nothing is held; touchUp sets it back to null in every case.
     */
    private ArsenalObjects ars_obj = null;
    //--------Cost
    private ArrayList<Cost> CostList = new ArrayList<Cost>();
    //--------Green
    private boolean drawGreen = false;
    /**
     * The preview flags are cleared at the start of each update and set by the position checks;
     * present draws a preview for each flag that is set.
     */
    private boolean drawAirDefLine = false;
    private boolean drawBlueLine = false;
    private boolean drawGreenCell = false;
    private boolean drawRedCell = false;
    //--------Cells
    private ArrayList<Rectangle> cellsPlayer = new ArrayList<Rectangle>();
    private float y_blue_line;
    /**
     * Flight paths and defense lines start at x 43, the grid's left edge; only their row varies.
     */
    private float x_blue_line = 43f;
    private float y_air_def_line;
    private float x_air_def_line = 43f;
    /**
     * Lower-left corner of the cell under the mine, shared by the green and red previews and used
     * for the stored mine rectangle.
     */
    private float x_mine;
    private float y_mine;
    private Color color;
    /**
     * Opacity of the faded sold-out icons.
     */
    private float alpha = 0.35f;
    /**
     * Rows blocked for new air-defense lines. Each bought line adds its own row and the two
     * neighbouring rows, and only CreateArsObj clears the list.
     */
    private ArrayList<Float> list_of_entrenched_positions = new ArrayList<Float>();

    /**
     * Counters drawn beside each icon, refreshed every frame in update.
     */
    private NumberObjects PlaneNumber;
    private NumberObjects BomberNumber;
    private NumberObjects AirDefNumber;
    private NumberObjects RadarNumber;
    private NumberObjects MineNumber;
    private NumberObjects A_BombNumber;

}
