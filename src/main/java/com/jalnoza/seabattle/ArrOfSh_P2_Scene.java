/*
 * Lets player 2 place ten ships on a 10x10 grid of 43-pixel cells by dragging them from a dock,
 * turning them, or placing them at random. touchDown only records that a finger is down. update()
 * then picks and drags a ship each frame, touchUp() snaps, rejects or returns it, and present()
 * draws the highlight cells and the ships. Ships, their no-touch zones, texture corners and dock
 * slots sit in parallel lists that share one index per ship. When all ten ships are inside the
 * field, the next button hands the lists to shared match data and changes scene.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.MyGdxGame.SceneName;

import java.util.ArrayList;

// Class Arrangement of ships Player Scene

public class ArrOfSh_P2_Scene extends Scene implements InputProcessor {

    private MyGdxGame mg;
    private Data mData;
    private Data_P1vsP2 mData_P1vsP2;
    private Data_bluetooth mData_bluetooth;
    private Resources res;

    /**
     * Left half of the game background region, at full height, drawn over the paper texture.
     */
    TextureRegion tr_BS_FON;
    SpriteBatch batch;
    /**
     * Holds this scene first and the buttons after it; the buttons are taken out while a ship is
     * being dragged and put back when it is dropped.
     */
    InputMultiplexer inputMultiplexer;

    /**
     * Every button here is drawn each frame and added to or removed from the multiplexer together
     * by activateButtons and deactivateButtons.
     */
    private ArrayList<Button> arrButtons;
    private Button buttonAuto, buttonNext, buttonTurn, buttonBack;

    boolean _back = false;
    boolean _next = false;

    /**
     * cellsPlayer holds the 100 grid cells in column order, so index = column*10 + row.
     * aroundListCheckPlayer holds what a moved or turned ship must not cover. While a ship is
     * dragged or turned, its own zone is taken out of that list so the ship cannot collide with
     * itself.
     */
    private ArrayList<Rectangle> cellsPlayer, aroundListCheckPlayer;
    /**
     * Both lists share one index per ship with the texture corner lists and the dock positions.
     * The order is one four-cell ship, two three-cell, three two-cell and four one-cell;
     * Add_to_Lists and the auto placement both follow it.
     */
    public ArrayList<Rectangle> shipListPlayer, aroundListPlayer;
    /**
     * Dock slot of each ship, by index. Filled once per construction and used to send a ship back
     * when it is dropped off the grid.
     */
    private ArrayList<Float> xStartPosition, yStartPosition;

    /**
     * shipPlayer and aroundPlayer are taken from the lists when a ship is grabbed, so set() on
     * them edits the list entries in place. shipCheck is the grabbed ship snapped to a grid cell,
     * shipCheckPovorot is the turned candidate, and aroundDell is the zone lifted out of
     * aroundListCheckPlayer.
     */
    private Rectangle PlayerField, cellPlayer, shipPlayer, shipCheck, shipCheckPovorot, aroundDell, aroundPlayer;

    /**
     * Copies of each ship's lower-left corner, kept in step with shipListPlayer and handed to the
     * shared match data by inBattle. present() draws ships from the rectangles themselves.
     */
    public ArrayList<Float> xTexturesShipPlayer, yTexturesShipPlayer;

    private float x_cellPlayer, y_cellPlayer, xTextureShipPlayer, yTextureShipPlayer, x_shipPlayer, y_shipPlayer,
            x_ship_around, y_ship_around;
    /**
     * x_start_position and y_start_position keep the corner where the current ship was picked up,
     * so an invalid drop that still lies on the grid can put it back there.
     */
    private float width_ship, height_ship, width_around, height_around, width, height,
            x_finger = 0, y_finger = 0, x_start_position, y_start_position;

    /**
     * _finger_touches_the_ship and _contains are both true while a ship is being dragged.
     * _display_cell_false asks present() to draw blocked cells. _povorotButton enables the turn
     * button once a ship has been grabbed. _startPosition and _turn carry results out of
     * SetStartPosition and ContainsPlayerFildShip.
     */
    private boolean _finger_touches_the_ship = false, _display_cell_false = false,
            _povorot = false, _povorotButton = false, _startPosition = false, _turn = false;
    public boolean _start;


    /**
     * cellCount is nonzero only while the dragged ship would fit at its snapped cell. shipIndex is
     * the list index of the last grabbed ship, and Turn also uses it.
     */
    int cellCount = 0, shipIndex;
    /**
     * decks is the grabbed ship's length in cells. decksCheck is the length of the last turn
     * candidate and is used only for the red flash.
     */
    private int decks, decksCheck;
    /**
     * _startTime turns on the red highlight after a refused turn, and timeCounter measures how
     * long it has been shown, in seconds.
     */
    private boolean _startTime = false;
    float timeCounter = 0;

    /**
     * _finger_touch is true between touchDown and touchUp. _contains means a ship is held.
     */
    private boolean _finger_touch = false, _contains = false;
    private boolean once = true;
    /**
     * Pointer that owns the current drag, or -1 when no pointer has claimed one.
     */
    private int fingerID = -1;

    /**
     * Builds the grid and the ship lists, then the buttons, then wires input. A saved layout is
     * reused only when back_after_buyScene was set before construction.
     */
    public ArrOfSh_P2_Scene(MyGdxGame scene) {
        super(scene);
        mg = scene;

        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();
        mData_bluetooth = mg.getData_bluetooth();

        res = mg.getResources();

        // Region from (0,0) with half the source width and the full height.
        tr_BS_FON = new TextureRegion(res.textureGameSceneFon,0,0, res.textureGameSceneFon.getRegionWidth()/2,res.textureGameSceneFon.getRegionHeight());

        batch = new SpriteBatch();
        // The batch draws in the game camera's coordinates, the same units as every rectangle here
        // and the mapped finger position.
        batch.setProjectionMatrix(mg.getCamera().combined);

        Creation_of_playing_field();
        Start_positions_ships();
        // Cleared after the lists are built, so the restore in Start_positions_ships happens only
        // for this construction.
        mData.back_after_buyScene = false;

        // установка обработчика на ArrOfSh_P2_Scene
        Gdx.input.setInputProcessor(this);

        inputMultiplexer = new InputMultiplexer();
        // This scene is the first processor and returns false from its touch handlers, so each
        // touch still reaches the buttons after it.
        inputMultiplexer.addProcessor(this);


        arrButtons = new ArrayList<Button>();

        mData.inGame = false;

        // создание кнопки авто
        buttonAuto = new Button(res.textureAutoBtn[0], res.textureAutoBtn[1], res.sButton_0, null, 580, 20, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthDown() {
            }

            @Override
            public void onTouthUp() {
                // Random placement replaces every list, including the ones a dragged ship would
                // index.
                Arrangement_of_ships_Player_Auto();
                // Turning stays disabled until a ship is grabbed again, which sets shipPlayer and
                // shipIndex afresh.
                _povorotButton = false;
            }

            @Override
            public void onTouthMoved() {

            }
        });
        arrButtons.add(buttonAuto);
        inputMultiplexer.addProcessor(buttonAuto);

        // создание кнопки next

        buttonNext = new Button(res.textureNextBtn[0], res.textureNextBtn[1], res.sButton_0, null, 800, 20, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthDown() {
            }

            @Override
            public void onTouthUp() {
                // Has no effect unless all ten ships lie inside the field.
                inBattle();
            }

            @Override
            public void onTouthMoved() {
            }
        });
        arrButtons.add(buttonNext);
        inputMultiplexer.addProcessor(buttonNext);

        // создание кнопки turn

        buttonTurn = new Button(res.textureTurnButton[0], res.textureTurnButton[1], res.sButton_0, null, 480, 20, 0, 0, 0, 0, new IButton() {
            @Override
            public void onTouthDown() {
            }

            @Override
            public void onTouthUp() {
                // Acts only after a ship has been grabbed, and only if that ship lies wholly
                // inside the field, so a ship still in the dock cannot be turned.
                if (_povorotButton) {
                    ContainsPlayerFildShip();
                    if (_turn) {
                        Turn();
                        _turn = false;
                    }
                }
            }

            @Override
            public void onTouthMoved() {
            }
        });

        arrButtons.add(buttonTurn);
        inputMultiplexer.addProcessor(buttonTurn);

        // The back button exists only in Bluetooth or online play. In local play, only the device
        // back key in keyDown reacts, and there it only copies the score.
        if (mData._bluetoothBattle || mData._onlineBattle) {
            // создание кнопки back
            buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButton() {
                @Override
                public void onTouthDown() {

                }

                @Override
                public void onTouthUp() {
                    // Sends code 5 to the Bluetooth peer, the code read() treats as the other side
                    // quitting. In online play it leaves the room instead. The scene change
                    // follows.
                    if (mData._bluetoothBattle) {
                        send("5");
                    }
                    if (mData._onlineBattle) {
                        mg.googleResolver.leaveGame();
                    }
                    mData.score_P1 = mData._coins;

                    if (mData._bluetoothBattle) {
                        mg.setStartLeaf(SceneName.MenuScene, 0);
                    }
                    if (mData._onlineBattle)
                        mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
                }

                @Override
                public void onTouthMoved() {

                }
            });
            arrButtons.add(buttonBack);
            inputMultiplexer.addProcessor(buttonBack);
        }

        // From here on, input goes through the multiplexer instead of straight to this scene.
        Gdx.input.setInputProcessor(inputMultiplexer);

        // If _back_in_menu is already set, the scene leaves at once. An online quick game clears
        // both win flags and goes to FinalScene_P2, any other online game goes to the online mode
        // scene, and every other mode goes to the menu.
        if (mData._back_in_menu) {
            if (mData._onlineBattle) {
                if (mData_bluetooth.quick_game) {
                    mData_bluetooth.setWinQuickGame(2);
                    mData_bluetooth.setWinQuickGame(2);
                    mData_bluetooth._winP1 = false;
                    mData_bluetooth._winP2 = false;
                    mg.setStartLeaf(SceneName.FinalScene_P2, 0);
                } else mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
            } else
                mg.setStartLeaf(SceneName.MenuScene, 0);
        }

        mg.adsResolver.setPositionAdvt(7);
    }

    /**
     * Runs before each draw. While a finger is down and no ship is held, it hit-tests every ship.
     * A hit lifts that ship's zone out of aroundListCheckPlayer, records the pickup corner, index
     * and length, and starts the drag. While dragging, it centres the ship on the finger, moves
     * its zone with it, and tests the grid cell under the ship's first cell as the snap spot.
     */
    @Override
    public void update(float deltaTime) {

        if (_finger_touch && !_contains) {

            // Maps screen pixels to a 1024x600 space with y pointing up. With svX=0 and svW=2048,
            // a raw x of 1024 gives 512; with svY=0 and svH=1200, a raw y of 300 gives 600-150 =
            // 450.
            x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
            y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;

            // Index kept by hand so shipIndex matches the list position seen by the for-each loop.
            int i = 0;
            // Every ship is tested. If the finger lies on more than one ship rectangle, the last
            // one in list order wins, since later hits overwrite the earlier fields.
            for (Rectangle ship : shipListPlayer) {
                if (ship.contains(x_finger, y_finger)) {
                    // The zone that wholly contains the ship is its own, 43 pixels larger on every
                    // side. Removing it keeps the placement test from counting the ship against
                    // itself.
                    for (Rectangle around : aroundListCheckPlayer) {
                        if (around.contains(ship))
                            aroundDell = around;
                    }
                    aroundListCheckPlayer.remove(aroundDell);

                    shipPlayer = ship;
                    width = ship.getWidth();
                    height = ship.getHeight();

                    x_start_position = ship.getX();
                    y_start_position = ship.getY();

                    for (Rectangle around : aroundListPlayer) {
                        // aroundPlayer is the list's own zone object, so moving it during the drag
                        // moves the stored zone too.
                        if (around.contains(ship)) aroundPlayer = around;
                    }
                    shipIndex = i;

                    _finger_touches_the_ship = true;
                    _contains = true;// точно знаем что пальцем попали в корабль
                    _povorotButton = true;

                    // Length comes from the longer side: 172/43 = 4, 129/43 = 3, 86/43 = 2. A
                    // square ship is one cell.
                    if (ship.getWidth() > ship.getHeight())
                        decks = (int) (ship.getWidth() / 43);
                    if (ship.getWidth() < ship.getHeight())
                        decks = (int) (ship.getHeight() / 43);
                    if (ship.getWidth() == ship.getHeight()) decks = 1;
                }
                i++;
            }
        }
        // палец передвигает корабль
        if (_finger_touches_the_ship && _contains) {

            x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
            y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;

            // Buttons leave the multiplexer once per drag, so a drag across a button does not
            // press it. touchUp puts them back and re-arms once.
            if (once) {
                once = false;
                deactivateButtons();
            }
            // Centres the ship on the finger. A 129x43 ship with the finger at (300, 200) gets its
            // lower-left corner at (235.5, 178.5).
            xTexturesShipPlayer.set(shipIndex, x_finger - width / 2);
            yTexturesShipPlayer.set(shipIndex, y_finger - height / 2);
            shipPlayer.set(x_finger - width / 2, y_finger - height / 2, shipPlayer.getWidth(), shipPlayer.getHeight());
            shipListPlayer.set(shipIndex, shipPlayer);

            // The zone keeps a one-cell border, so its corner is the ship's corner less 43 on both
            // axes.
            aroundPlayer.set(shipPlayer.getX() - 43, shipPlayer.getY() - 43, aroundPlayer.getWidth(), aroundPlayer.getHeight());
            aroundListPlayer.set(shipIndex, aroundPlayer);

            // Reset on every drag frame, so only the ship's current position decides the highlight
            // and the drop.
            cellCount = 0;
            _display_cell_false = false;
            for (Rectangle cell : cellsPlayer) {
                // Probes the ship's first cell 21 pixels in, about half a cell. The grid cell
                // holding that point is where the ship would snap. With the corner at (235.5,
                // 178.5), the probe (256.5, 199.5) falls in the cell at (215, 158), and
                // Verify_the_location may then zero cellCount again.
                if (cell.contains(shipPlayer.getX() + 21, shipPlayer.getY() + 21)) {
                    shipCheck = new Rectangle(cell.getX(), cell.getY(), shipPlayer.getWidth(), shipPlayer.getHeight());
                    cellCount++;
                    Verify_the_location(shipCheck);
                }
            }
        }
        // The check runs before the add, so the flash ends on the first frame after timeCounter
        // passes one second.
        if (_startTime && timeCounter > 1)
            _startTime = false;

        if (_startTime)
            timeCounter += deltaTime;
    }

    /**
     * Calls update() first, then draws everything in one batch.
     */
    @Override
    public void present(float deltaTime) {

        update(deltaTime);

        // Draw order sets the layering: paper, background half, grid labels, the Player 2 caption
        // in local play only, buttons, red and available cells, and the ships last so they cover
        // the cells.
        batch.begin();
        // рисуем фон
        batch.draw(res.textureBumaga, res.textureBumaga.offsetX + 0, res.textureBumaga.offsetY + 0);
        batch.draw(tr_BS_FON, res.textureGameSceneFon.offsetX + 0, res.textureGameSceneFon.offsetY + 0);
        // рисуем координаты
        batch.draw(res.tABCD, 5 + res.tABCD.offsetX, 27 + res.tABCD.offsetY);
        // рисуем player 2
        if (!mData._bluetoothBattle && !mData._onlineBattle)
            batch.draw(res.textureP2, 80 + res.textureP2.offsetX, 185 + res.textureP2.offsetY);

        for (int i = 0; i < arrButtons.size(); i++) {
            arrButtons.get(i).present(batch, deltaTime);
        }

        // Red cells mark a snapped spot that fits on the grid but touches another ship's zone, as
        // flagged by Verify_the_location. They run along the ship's length from shipCheck in
        // 43-pixel steps, horizontally or vertically by the ship's shape.
        if (decks == 4 && _display_cell_false) {
            if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + 43 + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + 86 + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + 129 + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
            }
            if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + 43 + res.textureCellfalse.offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + 86 + res.textureCellfalse.offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + 129 + res.textureCellfalse.offsetY);
            }
        }
        if (decks == 3 && _display_cell_false) {
            if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + 43 + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + 86 + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
            }
            if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + 43 + res.textureCellfalse.offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + 86 + res.textureCellfalse.offsetY);
            }
        }
        if (decks == 2 && _display_cell_false) {
            if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + 43 + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
            }
            if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + 43 + res.textureCellfalse.offsetY);
            }
        }
        if (decks == 1 && _display_cell_false) {
            batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
        }

        // Shown for about a second after a refused turn, at the turned candidate's cells. Only
        // lengths two to four are drawn here.
        if (_startTime) {
            if (decksCheck == 4) {
                if (shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()) {
                    batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 43 + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 86 + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 129 + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
                }
                if (shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()) {
                    batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + 43 + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + 86 + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + 129 + res.textureCellfalse.offsetY);
                }
            }
            if (decksCheck == 3) {
                if (shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()) {
                    batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 43 + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 86 + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
                }
                if (shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()) {
                    batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + 43 + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + 86 + res.textureCellfalse.offsetY);
                }
            }
            if (decksCheck == 2) {
                if (shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()) {
                    batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 43 + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
                }
                if (shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()) {
                    batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + res.textureCellfalse.offsetX, shipCheckPovorot.getY() + 43 + res.textureCellfalse.offsetY);
                }
            }
        }
        // отображаем возможную область для четырёхпалубного
        if (decks == 4 && cellCount > 0) {
            // cellCount > 0 means the snapped spot passed the test, so touchUp will place the ship
            // exactly on these cells.
            if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + 43 + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + 86 + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + 129 + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
            }
            if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + 43 + res.textureCell.offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + 86 + res.textureCell.offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + 129 + res.textureCell.offsetY);
            }
        }
        // отображаем возможную область для трёхпалубного
        if (decks == 3 && cellCount > 0) {
            if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + 43 + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + 86 + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
            }
            if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + 43 + res.textureCell.offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + 86 + res.textureCell.offsetY);
            }
        }
        // отображаем возможную область для двухпалубного
        if (decks == 2 && cellCount > 0) {
            if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + 43 + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
            }
            if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + 43 + res.textureCell.offsetY);
            }
        }
        // отображаем возможную область для однопалубного
        if (decks == 1 && cellCount > 0) {
            batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
        }

        // The texture follows the rectangle's shape, so a turned ship switches texture without any
        // separate flag. Width >= height picks a horizontal texture, with a 43x43 ship giving 1;
        // otherwise a vertical one.
        for (int i = 0; i < shipListPlayer.size(); i++) {
            Rectangle ship = shipListPlayer.get(i);
            if (shipListPlayer.get(i).getWidth() >= shipListPlayer.get(i).getHeight()) {
                // For example, 129/43 = 3 picks the three-cell horizontal texture, and a turned
                // 43x129 ship gives 129/43 = 3 in the vertical branch.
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
            if (shipListPlayer.get(i).getWidth() < shipListPlayer.get(i).getHeight()) {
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
        batch.end();
    }

    /**
     * Only marks the finger as down and lets the first pointer claim the drag; picking the ship
     * happens in update(). Returning false lets the multiplexer pass the touch on to the buttons.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;

        _finger_touch = true;
        // fingerID goes back to -1 only when a drag ends in touchUp.
        if (fingerID == -1)
            fingerID = pointer;

        return false;
    }

    /**
     * Ends a drag when the owning pointer lifts. A valid snap moves the ship onto shipCheck;
     * otherwise SetStartPosition chooses between the dock slot and the pickup spot. The zone then
     * follows the ship and goes back into aroundListCheckPlayer, from which update() lifted it.
     */
    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // Cleared for any pointer, so update() stops looking for a ship to grab.
        _finger_touch = false;
        // если палец отпускается
        if (_finger_touches_the_ship && fingerID == pointer) {
            _display_cell_false = false;
            _finger_touches_the_ship = false;
            _contains = false;// палец не передвигает, а отпущен

            fingerID = -1;
            once = true;
            activateButtons();

            // cellCount comes from the last update() and is nonzero only when the snapped spot
            // passed Verify_the_location.
            if (cellCount > 0) {
                shipPlayer.set(shipCheck.getX(), shipCheck.getY(), shipPlayer.getWidth(), shipPlayer.getHeight());
            }
            // On an invalid drop, a ship that does not cover exactly its length in grid cells, for
            // example one half off the grid, goes to its dock slot. A ship that does cover them,
            // but was blocked, returns to where it was picked up.
            if (cellCount == 0) {
                SetStartPosition(shipPlayer);
                // если существует стартовая позиция, то разворачиваем корабль
                if (_startPosition) {
                    // Dock slots are horizontal, so a vertical ship is turned back by swapping
                    // width and height, and its zone likewise. A 43x129 ship becomes 129x43, and
                    // its 129x215 zone becomes 215x129.
                    if (shipPlayer.getHeight() > shipPlayer.getWidth()) {
                        shipPlayer.set(xStartPosition.get(shipIndex), yStartPosition.get(shipIndex), shipPlayer.getHeight(), shipPlayer.getWidth());
                        aroundPlayer.set(xStartPosition.get(shipIndex) - 43, yStartPosition.get(shipIndex) - 43, aroundPlayer.getHeight(), aroundPlayer.getWidth());
                    }
                    if (shipPlayer.getHeight() <= shipPlayer.getWidth())
                        shipPlayer.set(xStartPosition.get(shipIndex), yStartPosition.get(shipIndex), shipPlayer.getWidth(), shipPlayer.getHeight());
                }
                // The pickup corner is used with the ship's current size, which is the size it had
                // when grabbed, since turning only happens outside a drag.
                if (!_startPosition)// иначе возвращаем корабль обратно
                    shipPlayer.set(x_start_position, y_start_position, shipPlayer.getWidth(), shipPlayer.getHeight());
            }
            // Writes the same object back at its index, so the parallel lists stay aligned.
            shipListPlayer.set(shipIndex, shipPlayer);

            xTextureShipPlayer = shipPlayer.getX();
            yTextureShipPlayer = shipPlayer.getY();

            xTexturesShipPlayer.set(shipIndex, xTextureShipPlayer);
            yTexturesShipPlayer.set(shipIndex, yTextureShipPlayer);

            // The zone is recomputed from the final ship corner, 43 pixels down and to the left.
            aroundPlayer.set(shipPlayer.getX() - 43, shipPlayer.getY() - 43, aroundPlayer.getWidth(), aroundPlayer.getHeight());
            aroundListPlayer.set(shipIndex, aroundPlayer);
            // Restores the zone lifted at pickup, so later drags and turns collide with this ship
            // again.
            aroundListCheckPlayer.add(aroundPlayer);

            cellCount = 0;
        }
        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;

        return false;
    }

    // метод определяет стартовые позиции
    public void SetStartPosition(Rectangle ship) {
        // Counts grid cells whose probe point, 10 pixels in from the cell corner, lies inside the
        // ship. If the count differs from the ship's length, the ship is not lying on the grid and
        // _startPosition tells touchUp to send it to the dock. A two-cell ship half past the right
        // edge covers one probe, and 1 != 2.
        int p = 0, kol_palub = 0;
        _startPosition = false;

        if (ship.getWidth() > ship.getHeight()) kol_palub = (int) (ship.getWidth() / 43);
        if (ship.getWidth() < ship.getHeight()) kol_palub = (int) (ship.getHeight() / 43);
        if (ship.getWidth() == ship.getHeight()) kol_palub = 1;
        // метод проверяет каждую ячейку на совмещение с кораблём
        for (Rectangle cell : cellsPlayer) {
            // Probing 10 pixels inside each cell avoids counting cells that only touch the ship
            // along an edge, which the inclusive bounds of Rectangle.contains would otherwise
            // count.
            if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
                p++;
            }
        }
        // если совмещение корабля не совпадает с размерами ячеек
        if (p != kol_palub) {
            _startPosition = true;
        }
    }

    // метод проверяет каждую ячейку на совмещение с кораблём
    // и возможность расположения корабля на карте
    public void Verify_the_location(Rectangle ship) {
        // p counts the cells whose probe lies in the snapped ship. p1 counts, over those cells,
        // every zone in aroundListCheckPlayer that holds the probe. A three-cell ship snapped at
        // column 8 (x = 387) reaches x = 516, but only columns 8 and 9 exist, so p = 2: the drop
        // is invalid and no red cells show. With p = 3 and p1 > 0 it is invalid and shown red.
        int p = 0, p1 = 0, kol_palub = 0;

        if (ship.getWidth() > ship.getHeight()) kol_palub = (int) (ship.getWidth() / 43);
        if (ship.getWidth() < ship.getHeight()) kol_palub = (int) (ship.getHeight() / 43);
        if (ship.getWidth() == ship.getHeight()) kol_palub = 1;

        for (Rectangle cell : cellsPlayer) {
            if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
                p++;
                for (Rectangle alc : aroundListCheckPlayer) {
                    if (alc.contains(cell.getX() + 10, cell.getY() + 10))
                        p1++;
                }
            }
        }
        // если корабль не помещается в ячейки или задевает другие корабли
        if (p != kol_palub || p1 > 0) {
            // Zeroing cellCount hides the available cells in present() and makes touchUp reject
            // the drop.
            cellCount = 0;
        }
        // отображаем недоступную область
        if (p == kol_palub && p1 > 0)
            _display_cell_false = true;
    }

    // метод проверяет каждую ячейку на совмещение с кораблём
    // и возможность разворота корабля
    public void Verify_Povorot(Rectangle ship) {

        int p = 0, p1 = 0, kol_palub = 0;
        // Runs the same count as Verify_the_location on the turned candidate, and also stores its
        // length in decksCheck for the red flash. _povorot starts true and is cleared if the
        // candidate leaves the grid or meets another zone.
        _povorot = true;

        if (ship.getWidth() > ship.getHeight()) {
            kol_palub = (int) (ship.getWidth() / 43);
            decksCheck = kol_palub;
        }
        if (ship.getWidth() < ship.getHeight()) {
            kol_palub = (int) (ship.getHeight() / 43);
            decksCheck = kol_palub;
        }
        if (ship.getWidth() == ship.getHeight()) {
            kol_palub = 1;
            decksCheck = kol_palub;
        }

        for (Rectangle cell : cellsPlayer) {
            if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
                p++;
                for (Rectangle alc : aroundListCheckPlayer) {
                    if (alc.contains(cell.getX() + 10, cell.getY() + 10))
                        p1++;
                }
            }
        }
        // With the ship's own zone already lifted by Turn, p1 counts only other ships' zones.
        if (p != kol_palub || p1 > 0) {
            _povorot = false;
        }
    }

    // метод создаёт игровое поле
    public void Creation_of_playing_field() {
        // Creates the 100 cells. The field rectangle set next spans x 42..475 and y 28..461, one
        // pixel beyond the cells (43..473, 29..459) on each side, so ships on the edge cells still
        // count as inside for the turn and next checks.
        cellsPlayer = new ArrayList<Rectangle>();
        // игровое поле
        PlayerField = new Rectangle(42, 28, 433, 433);

        // The inner loop steps y and the outer loop steps x. y starts at -14 and is raised before
        // each cell, so rows sit at y = 29, 72, ..., 416 and columns at x = 43, ..., 430. Index 23
        // is column 2, row 3, at (129, 158).
        x_cellPlayer = 43;
        y_cellPlayer = -14;

        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                y_cellPlayer = y_cellPlayer + 43;
                cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer, 43, 43);
                cellsPlayer.add(cellPlayer);
            }
            x_cellPlayer = x_cellPlayer + 43;
            y_cellPlayer = -14;
        }
    }

    // метод создаёт корабли-стартовые позиции
    public void Start_positions_ships() {
        // Rebuilds every list. If back_after_buyScene is set, a saved layout is restored first;
        // then the ten dock slots are recorded in ship order.
        shipListPlayer = new ArrayList<Rectangle>();
        aroundListPlayer = new ArrayList<Rectangle>();

        xTexturesShipPlayer = new ArrayList<Float>();
        yTexturesShipPlayer = new ArrayList<Float>();

        aroundListCheckPlayer = new ArrayList<Rectangle>();
        xStartPosition = new ArrayList<Float>();
        yStartPosition = new ArrayList<Float>();

        // The restored entries come from whichever shared store the current mode uses, in the
        // index order inBattle saved them.
        if (mData.back_after_buyScene) start_positions_after_buyScene();

        // четырёхпалубный
        x_shipPlayer = 559;
        // Zone sizes are the ship plus one cell on every side. For the four-cell ship that is
        // (4+2)*43 = 258 by (1+2)*43 = 129.
        y_shipPlayer = 416;
        width_ship = 172;
        height_ship = 43;
        width_around = 258;
        height_around = 129;

        Add_to_Lists(res.texture4gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
        // трёхпалубные
        x_shipPlayer = 559;
        y_shipPlayer = 330;
        width_ship = 129;
        height_ship = 43;
        width_around = 215;
        height_around = 129;

        Add_to_Lists(res.texture3gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 731;
        y_shipPlayer = 330;
        width_ship = 129;
        height_ship = 43;
        width_around = 215;
        height_around = 129;

        Add_to_Lists(res.texture3gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
        // двухпалубные
        x_shipPlayer = 559;
        y_shipPlayer = 244;
        width_ship = 86;
        height_ship = 43;
        width_around = 172;
        height_around = 129;

        Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 688;
        y_shipPlayer = 244;
        width_ship = 86;
        height_ship = 43;
        width_around = 172;
        height_around = 129;

        Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 817;
        y_shipPlayer = 244;
        width_ship = 86;
        height_ship = 43;
        width_around = 172;
        height_around = 129;

        Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
        // однопалубные
        x_shipPlayer = 559;
        y_shipPlayer = 158;
        width_ship = 43;
        height_ship = 43;
        width_around = 129;
        height_around = 129;

        Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 645;
        y_shipPlayer = 158;
        width_ship = 43;
        height_ship = 43;
        width_around = 129;
        height_around = 129;

        Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 731;
        y_shipPlayer = 158;
        width_ship = 43;
        height_ship = 43;
        width_around = 129;
        height_around = 129;

        Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 817;
        y_shipPlayer = 158;
        width_ship = 43;
        height_ship = 43;
        width_around = 129;
        height_around = 129;

        Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

    }

    /**
     * Copies the layout saved by inBattle back into this scene's lists, from the two-player store
     * in local play or otherwise from the Bluetooth/online store. Each saved zone goes into both
     * zone lists, so restored ships block each other as before.
     */
    private void start_positions_after_buyScene() {
        if (!mData._bluetoothBattle && !mData._onlineBattle) {
            for (Rectangle ship : mData_P1vsP2.shipListPlayer2) {
                shipListPlayer.add(ship);
            }
            for (Rectangle around : mData_P1vsP2.aroundListPlayer2) {
                aroundListPlayer.add(around);
                aroundListCheckPlayer.add(around);
            }
            for (Float xT : mData_P1vsP2.xTexturesShipPlayer2) {
                xTexturesShipPlayer.add(xT);
            }
            for (Float yT : mData_P1vsP2.yTexturesShipPlayer2) {
                yTexturesShipPlayer.add(yT);
            }
        } else {
            // Bluetooth and online play share this store.
            for (Rectangle ship : mData_bluetooth.shipListPlayer2) {
                shipListPlayer.add(ship);
            }
            for (Rectangle around : mData_bluetooth.aroundListPlayer2) {
                aroundListPlayer.add(around);
                aroundListCheckPlayer.add(around);
            }
            for (Float xT : mData_bluetooth.xTexturesShipPlayer2) {
                xTexturesShipPlayer.add(xT);
            }
            for (Float yT : mData_bluetooth.yTexturesShipPlayer2) {
                yTexturesShipPlayer.add(yT);
            }
        }
    }

    // метод заносит корабли и области вокруг в списки
    public void Add_to_Lists(TextureAtlas.AtlasRegion texture, float _x_shipPlayer, float _y_shipPlayer, float _width_ship, float _height_ship, float _width_around, float _height_around) {

        // Callers set the fields x_shipPlayer and y_shipPlayer to the values they pass in, so the
        // zone corner is the ship corner less 43 on both axes.
        x_ship_around = x_shipPlayer - 43;
        y_ship_around = y_shipPlayer - 43;

        shipPlayer = new Rectangle(_x_shipPlayer, _y_shipPlayer, _width_ship, _height_ship);
        aroundPlayer = new Rectangle(x_ship_around, y_ship_around, _width_around, _height_around);

        // When a layout was restored, the ships are already in the lists, so only the dock slot is
        // recorded.
        if (!mData.back_after_buyScene) {
            shipListPlayer.add(shipPlayer);
            aroundListPlayer.add(aroundPlayer);
            aroundListCheckPlayer.add(aroundPlayer);

            xTexturesShipPlayer.add(x_shipPlayer);
            yTexturesShipPlayer.add(y_shipPlayer);
        }

        // Dock slots are appended in every case, so index i of xStartPosition is the dock slot of
        // ship i.
        xStartPosition.add(_x_shipPlayer);
        yStartPosition.add(_y_shipPlayer);

    }

    // метод расставляет корабли автоматически
    public void Arrangement_of_ships_Player_Auto() {

        // Discards the current layout and places the ships by rejection sampling. For each ship it
        // picks a random cell and orientation, builds the ship and its zone there, and keeps it
        // only if the ship covers exactly its length in cells with none of them blocked. During
        // this method, aroundListCheckPlayer holds single blocked cells, not zones.
        shipListPlayer = new ArrayList<Rectangle>();
        aroundListPlayer = new ArrayList<Rectangle>();
        aroundListCheckPlayer = new ArrayList<Rectangle>();

        xTexturesShipPlayer = new ArrayList<Float>();
        yTexturesShipPlayer = new ArrayList<Float>();

        int d, p;

        // четырёхпалубный
        p = 1;
        while (p > 0) {// ставим -1, когда размещение окончено
            //генерим 0<=q<cellsPlayer.size()
            int q = (int) (Math.random() * (cellsPlayer.size()));

            // Math.random() lies in [0, 1), so q runs from 0 to 99 across the 100 cells.
            cellPlayer = cellsPlayer.get(q);

            x_shipPlayer = cellPlayer.getX();
            y_shipPlayer = cellPlayer.getY();
            // d = 0 или 1
            d = (int) (Math.random() * (2));

            // d = 1 gives a vertical ship 43 pixels wide; d = 0 gives a horizontal one.
            if (d == 1) {
                shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 172);
                aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 129, 258);
            } else {
                shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 172, 43);
                aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 258, 129);
            }
            // проверяем ячейки на совпадение с кораблём
            int z = 0;
            // The first ship needs only the fit test, as nothing is blocked yet. A horizontal
            // four-cell ship starting at column 7 covers only columns 7 to 9, so z = 3 and a new
            // spot is drawn.
            for (Rectangle c : cellsPlayer) {
                if (shipPlayer.contains(c.getX() + 10, c.getY() + 10)) {
                    z++;
                }
            }
            // p = -1 ends the while loop for this ship.
            if (z == 4) {
                shipListPlayer.add(shipPlayer);
                aroundListPlayer.add(aroundPlayer);
                p = -1;

                // Marks every cell inside the zone as blocked for the following ships, including
                // the ship's own cells.
                for (Rectangle c : cellsPlayer) {
                    if (aroundPlayer.contains(c.getX() + 10, c.getY() + 10)) {
                        aroundListCheckPlayer.add(c);
                    }
                }
                if (d == 1) {
                    xTexturesShipPlayer.add(x_shipPlayer);
                    yTexturesShipPlayer.add(y_shipPlayer);
                } else {
                    xTexturesShipPlayer.add(x_shipPlayer);
                    yTexturesShipPlayer.add(y_shipPlayer);
                }
            }
        }
        // трёхпалубные
        for (int i = 0; i < 2; i++) {
            // Each of the two three-cell ships loops until one random spot passes.
            p = 1;
            while (p > 0) {
                //генерим 0<=q<100
                int q = (int) (Math.random() * (cellsPlayer.size()));

                cellPlayer = cellsPlayer.get(q);
                x_shipPlayer = cellPlayer.getX();
                y_shipPlayer = cellPlayer.getY();
                // d = 0 или 1
                d = (int) (Math.random() * 2);

                if (d == 1) {
                    shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 129);
                    aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 129, 215);
                } else {
                    shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 129, 43);
                    aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 215, 129);
                }
                // проверяем ячейки на совпадение с кораблём
                int z1 = 0;
                // The accept test sits inside the cell loop. z2 is complete after the first pass,
                // because the inner loop does not depend on c1, while z1 grows until it reaches
                // the ship's length. Once the ship is accepted, its own cells join
                // aroundListCheckPlayer, so on the next pass they are found inside the ship and z2
                // turns nonzero, which keeps the same ship from being added twice.
                int z2 = 0;
                for (Rectangle c1 : cellsPlayer) {
                    if (shipPlayer.contains(c1.getX() + 10, c1.getY() + 10)) {
                        z1++;
                    }
                    for (Rectangle alc : aroundListCheckPlayer) {
                        if (shipPlayer.contains(alc.getX() + 10, alc.getY() + 10)) {
                            z2++;
                        }
                    }
                    if (z2 == 0 & z1 == 3) {

                        shipListPlayer.add(shipPlayer);
                        aroundListPlayer.add(aroundPlayer);

                        for (Rectangle c : cellsPlayer) {
                            if (aroundPlayer.contains(c.getX() + 10, c.getY() + 10)) {
                                aroundListCheckPlayer.add(c);
                            }
                        }
                        // Stops the while loop, though the enclosing cell loop still runs to its
                        // end.
                        p = -1;
                        if (d == 1) {
                            xTexturesShipPlayer.add(x_shipPlayer);
                            yTexturesShipPlayer.add(y_shipPlayer);

                        } else {
                            xTexturesShipPlayer.add(x_shipPlayer);
                            yTexturesShipPlayer.add(y_shipPlayer);

                        }
                    }
                }
            }
        }
        // двухпалубные
        for (int i = 0; i < 3; i++) {
            // Same sampling for the three two-cell ships, accepted when z1 reaches 2 with z2 at 0.
            p = 1;
            while (p > 0) {
                //генерим 0<=q<100
                int q = (int) (Math.random() * (cellsPlayer.size()));

                cellPlayer = cellsPlayer.get(q);

                x_shipPlayer = cellPlayer.getX();
                y_shipPlayer = cellPlayer.getY();
                // d = 0 или 1
                d = (int) (Math.random() * (2));
                if (d == 1) {
                    shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 86);
                    aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 129, 172);
                } else {
                    shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 86, 43);
                    aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 172, 129);

                }
                // проверяем ячейки на совпадение с кораблём
                int z1 = 0;
                int z2 = 0;
                for (Rectangle c1 : cellsPlayer) {
                    if (shipPlayer.contains(c1.getX() + 10, c1.getY() + 10)) {
                        z1++;
                    }
                    for (Rectangle alc : aroundListCheckPlayer) {
                        if (shipPlayer.contains(alc.getX() + 10, alc.getY() + 10)) {
                            z2++;
                        }
                    }
                    if (z2 == 0 & z1 == 2) {

                        shipListPlayer.add(shipPlayer);
                        aroundListPlayer.add(aroundPlayer);

                        for (Rectangle c : cellsPlayer) {
                            if (aroundPlayer.contains(c.getX() + 10, c.getY() + 10)) {
                                aroundListCheckPlayer.add(c);
                            }
                        }
                        p = -1;
                        if (d == 1) {
                            xTexturesShipPlayer.add(x_shipPlayer);
                            yTexturesShipPlayer.add(y_shipPlayer);

                        } else {
                            xTexturesShipPlayer.add(x_shipPlayer);
                            yTexturesShipPlayer.add(y_shipPlayer);
                        }
                    }
                }
            }
        }
        // однопалубные
        for (int i = 0; i < 4; i++) {
            // One-cell ships have no orientation; each one still needs its single cell to be
            // unblocked.
            p = 1;
            while (p > 0) {
                //генерим 0<=q<100
                int q = (int) (Math.random() * (cellsPlayer.size()));

                cellPlayer = cellsPlayer.get(q);
                x_shipPlayer = cellPlayer.getX();
                y_shipPlayer = cellPlayer.getY();

                // A 129x129 zone is the single cell with a one-cell border.
                shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 43);
                aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 129, 129);

                // проверяем ячейки на совпадение с кораблём
                int z1 = 0;
                int z2 = 0;
                for (Rectangle c1 : cellsPlayer) {
                    if (shipPlayer.contains(c1.getX() + 10, c1.getY() + 10)) {
                        z1++;
                    }
                    for (Rectangle alc : aroundListCheckPlayer) {
                        if (shipPlayer.contains(alc.getX() + 10, alc.getY() + 10)) {
                            z2++;
                        }
                    }
                    if (z2 == 0 & z1 == 1) {

                        shipListPlayer.add(shipPlayer);
                        aroundListPlayer.add(aroundPlayer);

                        for (Rectangle c : cellsPlayer) {
                            if (aroundPlayer.contains(c.getX() + 10, c.getY() + 10)) {
                                aroundListCheckPlayer.add(c);
                            }
                        }
                        p = -1;

                        xTexturesShipPlayer.add(x_shipPlayer);

                        yTexturesShipPlayer.add(y_shipPlayer);
                    }
                }
            }
        }
        // Replaces the cell list with the zone rectangles, so later drags and turns test against
        // zones just as after manual placement. The zones are the same objects stored in
        // aroundListPlayer.
        aroundListCheckPlayer = new ArrayList<Rectangle>();
        for (Rectangle around : aroundListPlayer) {
            aroundListCheckPlayer.add(around);
        }
    }

    // метод заносит данные для разворота корабля
    private void Turn() {

        // Lifts the ship's own zone out of the blocked list and tests the ship with width and
        // height swapped about its lower-left corner. The turn is applied only if it still fits
        // the grid without touching another zone. A refused turn puts the zone back and starts the
        // red flash that present() shows for about a second.
        for (Rectangle around : aroundListCheckPlayer) {
            if (around.contains(shipPlayer)) {
                aroundDell = around;
            }
        }
        aroundListCheckPlayer.remove(aroundDell);

        // The turn pivots on the lower-left corner. A 129x43 ship at (215, 158) becomes 43x129 at
        // (215, 158) and extends upward over rows 3 to 5.
        shipCheckPovorot = new Rectangle(shipPlayer.getX(), shipPlayer.getY(), shipPlayer.getHeight(), shipPlayer.getWidth());
        Verify_Povorot(shipCheckPovorot);

        // On success, shipPlayer is the list's own object, so set() updates the stored ship, and
        // shipIndex still names it from the last grab.
        if (_povorot) {
            shipPlayer.set(shipCheckPovorot.getX(), shipCheckPovorot.getY(), shipCheckPovorot.getWidth(), shipCheckPovorot.getHeight());
            shipListPlayer.set(shipIndex, shipPlayer);

            xTextureShipPlayer = shipPlayer.getX();
            yTextureShipPlayer = shipPlayer.getY();

            xTexturesShipPlayer.set(shipIndex, xTextureShipPlayer);
            yTexturesShipPlayer.set(shipIndex, yTextureShipPlayer);

            // The zone's dimensions are swapped the same way, and it is recentred 43 pixels down
            // and to the left of the new corner.
            aroundPlayer.set(shipCheckPovorot.getX() - 43, shipCheckPovorot.getY() - 43, aroundPlayer.getHeight(), aroundPlayer.getWidth());
            aroundListPlayer.set(shipIndex, aroundPlayer);
            aroundListCheckPlayer.add(aroundPlayer);
        }

        // Puts back the zone lifted above and restarts the flash timer from zero.
        if (!_povorot) {
            aroundListCheckPlayer.add(aroundDell);
            timeCounter = 0;
            _startTime = true;
        }
    }

    // проверка расположения корабля внутри игрового поля
    private void ContainsPlayerFildShip() {

        // The last grabbed ship must lie wholly inside the field rectangle. A ship partly outside,
        // or still in the dock, cannot be turned.
        if (PlayerField.contains(shipPlayer))
            _turn = true;
        else
            _turn = false;

    }

    private void inBattle() {
        // Counts the ships wholly inside the field. Local play saves the layout into the
        // two-player store; remote play saves it into the Bluetooth/online store and also builds
        // the outgoing ship string. The next scene is the game or wait scene in classic mode, or
        // otherwise the buy scene for that mode.
        int kol_ship = 0;
        for (Rectangle ship : shipListPlayer) {
            if (PlayerField.contains(ship))
                kol_ship++;
        }
        // All ten ships must be placed; with fewer on the field the button does nothing.
        if (kol_ship == 10) {

            _start = false;

            if (!mData._bluetoothBattle && !mData._onlineBattle) {

                // Entries are copied in index order, which start_positions_after_buyScene relies
                // on when this scene is rebuilt.
                mData_P1vsP2.Initialize_P2();

                for (Rectangle ship : shipListPlayer) {
                    mData_P1vsP2.shipListPlayer2.add(ship);
                }
                for (Rectangle around : aroundListPlayer) {
                    mData_P1vsP2.aroundListPlayer2.add(around);
                }
                for (Float xT : xTexturesShipPlayer) {
                    mData_P1vsP2.xTexturesShipPlayer2.add(xT);
                }
                for (Float yT : yTexturesShipPlayer) {
                    mData_P1vsP2.yTexturesShipPlayer2.add(yT);
                }

            } else {

                // add_String runs after the copy because it reads from
                // mData_bluetooth.shipListPlayer2.
                mData_bluetooth.Initialize_P2();

                for (Rectangle ship : shipListPlayer) {
                    mData_bluetooth.shipListPlayer2.add(ship);
                }
                for (Rectangle around : aroundListPlayer) {
                    mData_bluetooth.aroundListPlayer2.add(around);
                }
                for (Float xT : xTexturesShipPlayer) {
                    mData_bluetooth.xTexturesShipPlayer2.add(xT);
                }
                for (Float yT : yTexturesShipPlayer) {
                    mData_bluetooth.yTexturesShipPlayer2.add(yT);
                }

                add_String();

            }

            // Classic mode skips the buy scenes; remote classic play goes to a wait scene rather
            // than straight into the game.
            if (!mData._bluetoothBattle && !mData._onlineBattle) {
                if (mData.classic) {
                    mg.setStartLeaf(SceneName.Game_Player1vsPlayer2_Scene, 0);
                } else {
                    mg.setStartLeaf(SceneName.Buy_Player_2_Scene, 0);
                }
            } else {

                if (mData.classic) {
                    mg.setStartLeaf(SceneName.WaitScene2, 0);
                } else {
                    mg.setStartLeaf(SceneName.Buy_P2_bluetooth_Scene, 0);
                }
            }
        }
    }

    private void add_String() {

        // Turns the saved ships into one space-separated string: the code 12000, then ten x
        // values, ten y values, ten widths and ten heights, each truncated to int. A horizontal
        // four-cell ship at (43, 29) contributes 43, 29, 172 and 43 to the four groups. The arrays
        // hold ten entries, matching the ten ships inBattle requires.
        String _x, _y, _width, _height;

        String[] _xStr = new String[10];
        String[] _yStr = new String[10];
        String[] _widthStr = new String[10];
        String[] _heightStr = new String[10];

        // добавляем в строки все координаты и размеры кораблей
        int i = 0;
        // i gives each ship the same slot in all four arrays, so position k in every group
        // describes ship k.
        for (Rectangle ship : mData_bluetooth.shipListPlayer2) {

            int x = (int) ship.getX();
            int y = (int) ship.getY();
            int width = (int) ship.getWidth();
            int height = (int) ship.getHeight();

            _x = String.valueOf(x);
            _y = String.valueOf(y);
            _width = String.valueOf(width);
            _height = String.valueOf(height);

            _xStr[i] = _x;
            _yStr[i] = _y;
            _widthStr[i] = _width;
            _heightStr[i] = _height;

            i++;
        }
        // создаёт строки с координатами и размерами кораблей
        String _dataX = _xStr[0] + " " + _xStr[1] + " " + _xStr[2] + " " + _xStr[3] + " "
                + _xStr[4] + " " + _xStr[5] + " " + _xStr[6] + " " + _xStr[7] + " "
                + _xStr[8] + " " + _xStr[9];

        String _dataY = _yStr[0] + " " + _yStr[1] + " " + _yStr[2] + " " + _yStr[3] + " "
                + _yStr[4] + " " + _yStr[5] + " " + _yStr[6] + " " + _yStr[7] + " "
                + _yStr[8] + " " + _yStr[9];

        String _dataWidth = _widthStr[0] + " " + _widthStr[1] + " " + _widthStr[2] + " " + _widthStr[3] + " "
                + _widthStr[4] + " " + _widthStr[5] + " " + _widthStr[6] + " " + _widthStr[7] + " "
                + _widthStr[8] + " " + _widthStr[9];

        String _dataHeight = _heightStr[0] + " " + _heightStr[1] + " " + _heightStr[2] + " " + _heightStr[3] + " "
                + _heightStr[4] + " " + _heightStr[5] + " " + _heightStr[6] + " " + _heightStr[7] + " "
                + _heightStr[8] + " " + _heightStr[9];
        // создаём строку для отправки
        mData_bluetooth.ShipsStr = "12000" + " " + _dataX + " " + _dataY + " " + _dataWidth + " " + _dataHeight;
    }

    /**
     * Puts every button back after this scene in the multiplexer. It is paired with
     * deactivateButtons through the once flag, so each drag removes and restores them exactly
     * once.
     */
    public void activateButtons() {
        for (int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.addProcessor(arrButtons.get(i));
        }
    }

    /**
     * Removes every button from the multiplexer so the dragging finger cannot trigger one.
     */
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
        // Only the batch created here is disposed; textures come from res.
        batch.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {

        // The device back key acts like the back button. It notifies the peer or leaves the online
        // room, copies coins to score_P1, then switches scene. In local play, only the score copy
        // happens.
        if (keycode == Keys.BACK) {
            if (mData._bluetoothBattle) send("5");
            if (mData._onlineBattle) mg.googleResolver.leaveGame();
            mData.score_P1 = mData._coins;

            if (mData._bluetoothBattle) mg.setStartLeaf(SceneName.MenuScene, 0);
            if (mData._onlineBattle) mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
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

    @Override
    public void read(String data) {

        // Reads a Bluetooth message as a number; a non-numeric message makes Integer.parseInt
        // throw NumberFormatException. Codes other than the two below are ignored.
        int i = Integer.parseInt(data);

        switch (i) {
            case 5:
                // Code 5 means the other side quit. The flag is set and the scene takes the same
                // exit as the constructor's check.
                mData._back_in_menu = true;
                if (mData._onlineBattle) {
                    if (mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        mg.setStartLeaf(SceneName.FinalScene_P2, 0);
                    } else mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
                } else
                    mg.setStartLeaf(SceneName.MenuScene, 0);
                break;
            // Code 11000 only raises the next flag in the shared Bluetooth data.
            case 11000:
                mData_bluetooth.next = true;
                break;
        }
    }

    @Override
    public void setItem(int item) {

    }

    @Override
    public void send(String data) {
        // Sends only in Bluetooth play.
        if (mData._bluetoothBattle)
            mg.actionResolver.sendMsg(data);
    }

    public void sendGoogle(String data) {
        // Online messages carry a G prefix ahead of the data.
        if (mData._onlineBattle)
            mg.googleResolver.sendMessage("G" + data);
    }

    @Override
    public void googleMessage(int code, String data) {
        // Dispatches online messages by code. Codes without a case here are ignored.
        int i;
        switch (code) {
            // Code 3 carries the same numeric payload that read() handles for Bluetooth, with the
            // same handling for 5 and 11000.
            case 3:
                i = Integer.parseInt(data);

                switch (i) {
                    case 5:
                        mData._back_in_menu = true;
                        if (mData._onlineBattle) {
                            if (mData_bluetooth.quick_game) {
                                mData_bluetooth.setWinQuickGame(2);
                                mData_bluetooth.setWinQuickGame(2);
                                mData_bluetooth._winP1 = false;
                                mData_bluetooth._winP2 = false;
                                mg.setStartLeaf(SceneName.FinalScene_P2, 0);
                            } else mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
                        } else
                            mg.setStartLeaf(SceneName.MenuScene, 0);
                        break;
                    case 11000:
                        mData_bluetooth.next = true;
                        break;
                }
                break;
            // Codes 4 and 11 both leave the online room, set _back_in_menu and take the quit exit.
            case 4:
                mg.googleResolver.leaveGame();
                mData._back_in_menu = true;
                if (mData._onlineBattle) {
                    if (mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        mg.setStartLeaf(SceneName.FinalScene_P2, 0);
                    } else mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
                } else
                    mg.setStartLeaf(SceneName.MenuScene, 0);
                break;
            // Code 5 stores the opponent's name in the static Data field.
            case 5:
                Data.OPPONENT_NAME = data;
                break;
            case 11:
                mg.googleResolver.leaveGame();
                mData._back_in_menu = true;
                if (mData._onlineBattle) {
                    if (mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        mg.setStartLeaf(SceneName.FinalScene_P2, 0);
                    } else mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
                } else
                    mg.setStartLeaf(SceneName.MenuScene, 0);
                break;
            // Code 12 returns to the online mode scene, and only during online play.
            case 12:
                if (mData._onlineBattle)
                    mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
                break;
        }
    }

    @Override
    public boolean mouseMoved(int arg0, int arg1) {
        return false;
    }

    @Override
    public void create() {
        // Registers a listener for the end of the scene transition. If _back_in_menu is set by
        // then, the scene takes the quit exit as soon as the animation ends.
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
                            mg.setStartLeaf(SceneName.FinalScene_P2, 0);
                        } else mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
                    } else
                        mg.setStartLeaf(SceneName.MenuScene, 0);
                }

            }
        });
    }

    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void restoreCompleted() {

    }
}
