package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

/**
 * Ship-placement screen for the first player, in a 1024x600 virtual space on a grid of 43-pixel
 * cells. shipListPlayer, aroundListPlayer, xTexturesShipPlayer, yTexturesShipPlayer,
 * xStartPosition and yStartPosition are parallel lists, so index j means the same ship in each of
 * them.
 */
public class ArrOfSh_P1_Scene extends Scene implements InputProcessor {
	
	public boolean _start;
	private float x_finger = 0, y_finger = 0;
	private boolean _finger_touches_the_ship = false,_display_cell_false = false,_povorot = false,_povorotButton = false;
	private boolean _startPosition = false, _turn = false;
	private int decks, decksCheck;
	int i1 = 0;
	int j;
	private boolean _startTime = false;
	float timeCounter = 0;
	
	boolean _back = false;
	boolean _next = false;
	
	private boolean _finger_touch = false,_contains = false;
	
	private ArrayList<Button> arrButtons;
	
	InputMultiplexer inputMultiplexer;

	//множество клеток
	private ArrayList<Rectangle> aroundListCheckPlayer,cellsPlayer;

	//игровое поле
	private Rectangle PlayerField;
	//вокруг корабля
    private Rectangle aroundDell,aroundPlayer,cellPlayer;
    //корабль
    public ArrayList<Rectangle> aroundListPlayer;
    /**
     * Each ship's "around" rectangle is the ship grown by one cell on every side, for example
     * 172x43 gives 258x129 starting 43 px lower and to the left. Ships may not be placed inside
     * another ship's around area.
     */
    public ArrayList<Rectangle> shipListPlayer;

	/**
	 * shipCheck is the dragged ship snapped to a cell, and shipCheckPovorot is the rotated
	 * candidate that is tested before the turn is accepted.
	 */
	private Rectangle shipCheck,shipCheckPovorot,shipPlayer;

	//позиции кораблей для текстур
    private ArrayList<Float> xStartPosition,yStartPosition;
    public ArrayList<Float> yTexturesShipPlayer,xTexturesShipPlayer;

	private float height, width, x_start_position, y_start_position;

	//координаты ячеек
	private float x_cellPlayer, y_cellPlayer;
	//координаты и размеры корабля
	private float x_shipPlayer, y_shipPlayer,width_ship,height_ship,width_around,height_around;
	//координаты корабля вокруг(убивает)
	private float x_ship_around, y_ship_around;
	//координаты текстуры
	private float xTextureShipPlayer, yTextureShipPlayer;

	private Data mData;
	private Data_P1vsP2 mData_P1vsP2;
	private Data_bluetooth mData_bluetooth;
	private Resources res;
	
	private MyGdxGame mg;
	
	SpriteBatch batch;
	
	TextureRegion tr_BS_FON;
	
	/**
	 * Bluetooth handshake gate: "71" is sent once, after 15 frames.
	 */
	private boolean _odin_raz = true;
	/**
	 * Makes sure deactivateButtons runs once per drag and not on every frame.
	 */
	private boolean once = true;
	private int kol_kadrov = 0;
	/**
	 * The pointer that started the drag; -1 means none. Only releasing this pointer ends the drag.
	 */
	private int fingerID = -1;
	
	public ArrOfSh_P1_Scene(MyGdxGame scene) {
		super(scene);
		mg = scene;
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();
		mData_bluetooth = mg.getData_bluetooth();
		res = mg.getResources();
		mData.inGame = false;
		// The left half of the background region is used as the background.
		tr_BS_FON = new TextureRegion(res.textureGameSceneFon,0, 0,res.textureGameSceneFon.getRegionWidth()/2,res.textureGameSceneFon.getRegionHeight());
		batch = new SpriteBatch();
		batch.setProjectionMatrix(mg.getCamera().combined);
		
		// The field has to exist before the ships, because later placement checks iterate over
		// cellsPlayer.
		Creation_of_playing_field();
		Start_positions_ships();

		mData.back_after_buyScene = false;
		
	    // This is replaced by the multiplexer further down; the scene itself is added first, so it
	    // sees touches before any of the buttons.
	    Gdx.input.setInputProcessor(this);
	    
	    inputMultiplexer = new InputMultiplexer();
	    inputMultiplexer.addProcessor(this);
	    arrButtons = new ArrayList<Button>();
	    // Auto-arrange rebuilds every list, so any ship selected for turning is forgotten and the
	    // turn button is disabled.
	    buttonAuto = new Button(res.textureAutoBtn[0], res.textureAutoBtn[1], res.sButton_0,null, 580, 20, 0, 0, 0, 0, new IButton() {
        	@Override
        	public void onTouthUp() {
        		Arrangement_of_ships_Player_Auto();
        		_povorotButton = false;
        	}
        	
        	@Override
        	public void onTouthMoved() {}
        	
        	@Override
        	public void onTouthDown() {}
        });
        arrButtons.add(buttonAuto);
        inputMultiplexer.addProcessor(buttonAuto);
        
        buttonNext = new Button(res.textureNextBtn[0], res.textureNextBtn[1], res.sButton_0,null, 800, 20, 0, 0, 0, 0, new IButton() {
        	@Override
        	public void onTouthUp() {
        		inBattle();
        	}
        	
        	@Override
        	public void onTouthMoved() {}
        	
        	@Override
        	public void onTouthDown() {}
        });
        arrButtons.add(buttonNext);
        inputMultiplexer.addProcessor(buttonNext);
        
        // A turn is only tried for the last selected ship, and only while it lies completely
        // inside PlayerField.
        buttonTurn = new Button(res.textureTurnButton[0], res.textureTurnButton[1], res.sButton_0,null, 480, 20, 0, 0, 0, 0, new IButton() {
        	@Override
        	public void onTouthUp() {
        		if(_povorotButton){
        			ContainsPlayerFildShip();
        			if(_turn)
        			{
        				Turn();
        				_turn = false;
        			}
        		}
        	}
        	
        	@Override
        	public void onTouthMoved() {}
        	
        	@Override
        	public void onTouthDown() {}
        });
        arrButtons.add(buttonTurn);
        inputMultiplexer.addProcessor(buttonTurn);
        
        buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0,null, 5, 520, 0, 0, 0, 0, new IButton() {
        	@Override
        	public void onTouthUp() {
        		// In Bluetooth mode the peer is told "5" (leaving) before the scene changes. The
        		// same code 5 is handled by read() on the other side.
        		if(mData._bluetoothBattle){
        			send("5");
        		}
        		if(mData._onlineBattle){
        			mg.googleResolver.leaveGame();
        		}
        		if(mData._bluetoothBattle){
        			mg.setStartLeaf(MyGdxGame.SceneName.MenuScene,0);
        		}else if(mData._onlineBattle){
        			mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
        		}else{
        			mg.setStartLeaf(MyGdxGame.SceneName.ModeScene,0);
        		}
        	}
        	
        	@Override
        	public void onTouthMoved() {}
        	
        	@Override
        	public void onTouthDown() {}
        });
        arrButtons.add(buttonBack);
        inputMultiplexer.addProcessor(buttonBack);
        
        Gdx.input.setInputProcessor(inputMultiplexer);
		mg.adsResolver.setPositionAdvt(7);
	}
	
	private Button buttonAuto;
	private Button buttonNext;
	private Button buttonTurn;
	private Button buttonBack;

	@Override
	public void update(float deltaTime) {
		if(mData._bluetoothBattle){
			// Counts frames until the handshake message has been sent, then stops counting.
			if(_odin_raz){
	    		kol_kadrov++;
	    	}
	    	if(kol_kadrov>15 && _odin_raz){
	    		send("71");
	    		_odin_raz = false;
	    	}
		}
		// Picks a ship on the first frame of a touch. Once _contains is set, this search is
		// skipped until the finger is lifted.
		if(_finger_touch && !_contains){
			// Maps screen pixels to the 1024x600 virtual space, with y flipped so that y grows
			// upward. svX/svY/svW/svH are the viewport offset and size.
			x_finger = (Gdx.input.getX() - MyGdxGame.svX)*1024/MyGdxGame.svW;
	        y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY)*600/MyGdxGame.svH;
	        
			int i = 0;
			for (Rectangle ship : shipListPlayer) {//проверяем на
	            if (ship.contains(x_finger, y_finger)) {//коснулись ли мы какоголибо корабля
	            	for(Rectangle around : aroundListCheckPlayer ){//проверяем на те
	            		// Finds the dragged ship's own around area, so it is not counted against
	            		// the ship's own placement.
	            		if(around.contains(ship)){//из массива ли мы сейчас перетаскиваем  этот  корабль
	            			aroundDell = around;//теперь мы буем удалить эту клетку
	            		}
	            	}
	            	// Removes that area from the blocking list while dragging. touchUp adds it
	            	// back.
	            	aroundListCheckPlayer.remove(aroundDell);//выкидываем хождение под кораблем из проверки
	            	shipPlayer = ship;//ссылаемся на корабль что будем перетаскивать
	            	width = ship.getWidth();//записываем  значение этого кораля
	            	height = ship.getHeight();
	            	x_start_position = ship.getX();//записываем  начальную позицию этого кораля
	            	y_start_position = ship.getY();
	            	for(Rectangle around : aroundListPlayer ){//проверяем на те
	            		if(around.contains(ship)){//из массива ли мы сейчас перетаскиваем  этот  корабль
	            			aroundPlayer = around;//и присваеваем значение кораблю вокруг для дальнейшего перетаскивания
	            		}
	            	}
	            	j = i;//записываем i  для дальнейшией раборты с координатам текстур корабля
	            	_finger_touches_the_ship = true;//говорим что мы коснулись корабля
	            	_contains = true;
	            	_povorotButton = true;
	            	// Deck count from the long side: 172/43 = 4 and 86/43 = 2. A square ship is a
	            	// single deck.
	            	if(ship.getWidth() > ship.getHeight()){
	            		decks = (int) (ship.getWidth()/43);
	            	}
	            	if(ship.getWidth() < ship.getHeight()){
	            		decks = (int) (ship.getHeight()/43);
	            	}
	            	if(ship.getWidth() == ship.getHeight()){
	            		decks = 1;
	            	}
	            }
	            i++;
			 }
        }
        // Dragging: the ship, its texture position and its around area follow the finger, centred
        // on it.
        if(_finger_touches_the_ship && _contains){
        	
        	x_finger = (Gdx.input.getX() - MyGdxGame.svX)*1024/MyGdxGame.svW;
            y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY)*600/MyGdxGame.svH;
            if(once){
            	once  = false;
            	deactivateButtons();
            }
            xTexturesShipPlayer.set(j, x_finger-width/2);//задаем координаты текстуарам y = массив плавующего корабля
            yTexturesShipPlayer.set(j, y_finger-height/2);
            
            shipPlayer.set(x_finger-width/2,y_finger-height/2,shipPlayer.getWidth(),shipPlayer.getHeight());//присваеваем значение кораблю ls массив плавующего корабля с координатами пальца
            shipListPlayer.set(j, shipPlayer);//задаем значение кораблю в массиве корблей который щас изменяется
            
            // Keeps the around area one cell below and to the left of the ship.
            aroundPlayer.set(shipPlayer.getX()-43,shipPlayer.getY()-43,aroundPlayer.getWidth(),aroundPlayer.getHeight());//и так же весь алгоритм для окружения корабля
            aroundListPlayer.set(j, aroundPlayer);
            
            // i1 counts the snap cells found this frame; Verify_the_location sets it back to 0 if
            // the spot is invalid.
            i1 = 0;
            _display_cell_false = false;
            
            for (Rectangle cell : cellsPlayer) {//спрашиваем клетку из массива клеток
				// Snaps by the centre of the first deck (x + 21, y + 21), so the cell under the
				// ship's first deck decides where it lands.
				if (cell.contains(shipPlayer.getX()+(43/2), shipPlayer.getY()+(43/2))) {//если в клетку попал центр первой палубы нашего корабля
					shipCheck = new Rectangle(cell.getX(), cell.getY(), shipPlayer.getWidth(), shipPlayer.getHeight());//подтягиваем корабль к этой клетке
            		i1++;
            		Verify_the_location(shipCheck);
				}
            }
        }
        // The red highlight after a refused turn lasts about one second: the counter is checked
        // first, then advanced.
        if(_startTime){
        	if(timeCounter > 1){
        		_startTime = false;
        	}
        }
        if(_startTime){
    		timeCounter += deltaTime;
    	}
	}
	
	@Override
	public void present(float deltaTime) {
		
		update(deltaTime);
		
		batch.begin();
		
		batch.draw(res.textureBumaga, res.textureBumaga.offsetX, res.textureBumaga.offsetY);
		batch.draw(tr_BS_FON, res.textureGameSceneFon.offsetX, res.textureGameSceneFon.offsetY);
		
		batch.draw(res.tABCD, 5+res.tABCD.offsetX, 27+res.tABCD.offsetY);
		
		if(!mData._bluetoothBattle && !mData._onlineBattle){
			batch.draw(res.textureP1, 80+res.textureP1.offsetX, 185+res.textureP1.offsetY);
		}
		
		for (int i = 0; i < arrButtons.size(); i++) {
			arrButtons.get(i).present(batch, deltaTime);
		}
		
		// Red cells: the ship fits on the grid but touches another ship's around area. Offsets of
		// 43, 86 and 129 are one to three cells along the ship.
		if((decks == 4) && _display_cell_false){//касается четырех палубного
			if((shipPlayer.getWidth() > shipPlayer.getHeight())){//если корабль горизонтальный
				batch.draw(res.textureCellfalse, shipCheck.getX()+res.textureCellfalse.offsetX, shipCheck.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX()+43+res.textureCellfalse.offsetX, shipCheck.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX()+86+res.textureCellfalse.offsetX, shipCheck.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX()+129+res.textureCellfalse.offsetX, shipCheck.getY()+res.textureCellfalse.offsetY);
			}
			if((shipPlayer.getWidth() < shipPlayer.getHeight())){//если корабль вертикальный
				batch.draw(res.textureCellfalse, shipCheck.getX()+res.textureCellfalse.offsetX, shipCheck.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX()+res.textureCellfalse.offsetX, shipCheck.getY()+43+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX()+res.textureCellfalse.offsetX, shipCheck.getY()+86+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX()+res.textureCellfalse.offsetX, shipCheck.getY()+129+res.textureCellfalse.offsetY);	
			}
		}
		if((decks == 3) && _display_cell_false){//касается трехпалубного
			if((shipPlayer.getWidth() > shipPlayer.getHeight())){//если корабль горизонтальный
				batch.draw(res.textureCellfalse, shipCheck.getX()+res.textureCellfalse.offsetX, shipCheck.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX()+43+res.textureCellfalse.offsetX, shipCheck.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX()+86+res.textureCellfalse.offsetX, shipCheck.getY()+res.textureCellfalse.offsetY);
			}
			if((shipPlayer.getWidth() < shipPlayer.getHeight())){//если корабль вертикальный
				batch.draw(res.textureCellfalse, shipCheck.getX()+res.textureCellfalse.offsetX, shipCheck.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX()+res.textureCellfalse.offsetX, shipCheck.getY()+43+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX()+res.textureCellfalse.offsetX, shipCheck.getY()+86+res.textureCellfalse.offsetY);
			}
		}
		if((decks == 2) && _display_cell_false){//касается двухпалубного
			if((shipPlayer.getWidth() > shipPlayer.getHeight())){//если корабль горизонтальный
				batch.draw(res.textureCellfalse, shipCheck.getX()+res.textureCellfalse.offsetX, shipCheck.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX()+43+res.textureCellfalse.offsetX, shipCheck.getY()+res.textureCellfalse.offsetY);
			}
			if((shipPlayer.getWidth() < shipPlayer.getHeight())){//если корабль вертикальный
				batch.draw(res.textureCellfalse, shipCheck.getX()+res.textureCellfalse.offsetX, shipCheck.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX()+res.textureCellfalse.offsetX, shipCheck.getY()+43+res.textureCellfalse.offsetY);
			}
		}
		if((decks == 1) && _display_cell_false){//касается однопалубного
			batch.draw(res.textureCellfalse, shipCheck.getX()+res.textureCellfalse.offsetX, shipCheck.getY()+res.textureCellfalse.offsetY);
		}
		
		
		//ПОВОРОТ
		if(_startTime && (decksCheck == 4)){//касается четырех палубного
			if((shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight())){//если корабль горизонтальный
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX()+res.textureCellfalse.offsetX, shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX()+43+res.textureCellfalse.offsetX, shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX()+86+res.textureCellfalse.offsetX, shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX()+129+res.textureCellfalse.offsetX, shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
			}
			if((shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight())){//если корабль вертикальный
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX()+res.textureCellfalse.offsetX, shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX()+res.textureCellfalse.offsetX, shipCheckPovorot.getY()+43+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX()+res.textureCellfalse.offsetX, shipCheckPovorot.getY()+86+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX()+res.textureCellfalse.offsetX, shipCheckPovorot.getY()+129+res.textureCellfalse.offsetY);	
			}
		}
		if(_startTime && (decksCheck == 3)){//касается трехпалубного
			if((shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight())){//если корабль горизонтальный
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX()+res.textureCellfalse.offsetX, shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX()+43+res.textureCellfalse.offsetX, shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX()+86+res.textureCellfalse.offsetX, shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
			}
			if((shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight())){//если корабль вертикальный
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX()+res.textureCellfalse.offsetX, shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX()+res.textureCellfalse.offsetX, shipCheckPovorot.getY()+43+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX()+res.textureCellfalse.offsetX, shipCheckPovorot.getY()+86+res.textureCellfalse.offsetY);
			}
		}
		if(_startTime && (decksCheck == 2)){//касается двухпалубного
			if((shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight())){//если корабль горизонтальный
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX()+res.textureCellfalse.offsetX, shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX()+43+res.textureCellfalse.offsetX, shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
			}
			if((shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight())){//если корабль вертикальный
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX()+res.textureCellfalse.offsetX, shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX()+res.textureCellfalse.offsetX, shipCheckPovorot.getY()+43+res.textureCellfalse.offsetY);
			}
		}
		
		
		
		// Green snap preview. i1 > 0 only when the snapped position is fully on the grid and free.
		if((decks == 4) && i1>0){//касается четырех палубного
			if((shipPlayer.getWidth() > shipPlayer.getHeight())){//если корабль горизонтальный
				batch.draw(res.textureCell, shipCheck.getX()+res.textureCell.offsetX, shipCheck.getY()+res.textureCell.offsetY);
				batch.draw(res.textureCell, shipCheck.getX()+43+res.textureCell.offsetX, shipCheck.getY()+res.textureCell.offsetY);
				batch.draw(res.textureCell, shipCheck.getX()+86+res.textureCell.offsetX, shipCheck.getY()+res.textureCell.offsetY);
				batch.draw(res.textureCell, shipCheck.getX()+129+res.textureCell.offsetX, shipCheck.getY()+res.textureCell.offsetY);
			}
			if((shipPlayer.getWidth() < shipPlayer.getHeight())){//если корабль вертикальный
				batch.draw(res.textureCell, shipCheck.getX()+res.textureCell.offsetX, shipCheck.getY()+res.textureCell.offsetY);
				batch.draw(res.textureCell, shipCheck.getX()+res.textureCell.offsetX, shipCheck.getY()+43+res.textureCell.offsetY);
				batch.draw(res.textureCell, shipCheck.getX()+res.textureCell.offsetX, shipCheck.getY()+86+res.textureCell.offsetY);
				batch.draw(res.textureCell, shipCheck.getX()+res.textureCell.offsetX, shipCheck.getY()+129+res.textureCell.offsetY);	
			}
		}
		if((decks == 3) && i1>0){//касается трехпалубного
			if((shipPlayer.getWidth() > shipPlayer.getHeight())){//если корабль горизонтальный
				batch.draw(res.textureCell, shipCheck.getX()+res.textureCell.offsetX, shipCheck.getY()+res.textureCell.offsetY);
				batch.draw(res.textureCell, shipCheck.getX()+43+res.textureCell.offsetX, shipCheck.getY()+res.textureCell.offsetY);
				batch.draw(res.textureCell, shipCheck.getX()+86+res.textureCell.offsetX, shipCheck.getY()+res.textureCell.offsetY);
			}
			if((shipPlayer.getWidth() < shipPlayer.getHeight())){//если корабль вертикальный
				batch.draw(res.textureCell, shipCheck.getX()+res.textureCell.offsetX, shipCheck.getY()+res.textureCell.offsetY);
				batch.draw(res.textureCell, shipCheck.getX()+res.textureCell.offsetX, shipCheck.getY()+43+res.textureCell.offsetY);
				batch.draw(res.textureCell, shipCheck.getX()+res.textureCell.offsetX, shipCheck.getY()+86+res.textureCell.offsetY);
			}
		}
		if((decks == 2) && i1>0){//касается двухпалубного
			if((shipPlayer.getWidth() > shipPlayer.getHeight())){//если корабль горизонтальный
				batch.draw(res.textureCell, shipCheck.getX()+res.textureCell.offsetX, shipCheck.getY()+res.textureCell.offsetY);
				batch.draw(res.textureCell, shipCheck.getX()+43+res.textureCell.offsetX, shipCheck.getY()+res.textureCell.offsetY);
			}
			if((shipPlayer.getWidth() < shipPlayer.getHeight())){//если корабль вертикальный
				batch.draw(res.textureCell, shipCheck.getX()+res.textureCell.offsetX, shipCheck.getY()+res.textureCell.offsetY);
				batch.draw(res.textureCell, shipCheck.getX()+res.textureCell.offsetX, shipCheck.getY()+43+res.textureCell.offsetY);
			}
		}
		if((decks == 1) && i1>0){//касается однопалубного
			batch.draw(res.textureCell, shipCheck.getX()+res.textureCell.offsetX, shipCheck.getY()+res.textureCell.offsetY);
		}
			
		for (int i = 0; i < shipListPlayer.size(); i++) {//цикл для отрисовки крабликов
			Rectangle ship = shipListPlayer.get(i);//из массива шипов вытаскиваем координаты каждого из кораблей и кидаем в ship
			if(shipListPlayer.get(i).getWidth() >= shipListPlayer.get(i).getHeight()){//смотрим горизонтальной или вертикальный корабль
				// Deck count from the aspect ratio; for example, 129/43 = 3. Square ships fall
				// into the horizontal branch, so one-deck ships have no vertical texture.
				int decks = (int) (ship.getWidth() / ship.getHeight());//высчитываем количество палуб(ок)у в корабле
				switch (decks) {
				case 1:
					batch.draw(res.texture1palubnii, ship.getX()+res.texture1palubnii.offsetX,ship.getY()+res.texture1palubnii.offsetY);//рисуем однопалубный
					break;
				case 2:
					batch.draw(res.texture2gor, ship.getX()+res.texture2gor.offsetX,ship.getY()+res.texture2gor.offsetY);//рисуем двухпалубный в горизонаь
					break;
				case 3:
					batch.draw(res.texture3gor, ship.getX()+res.texture3gor.offsetX,ship.getY()+res.texture3gor.offsetY);//рисуем трехпалубный в горизонаь
					break;
				case 4:
					batch.draw(res.texture4gor, ship.getX()+res.texture4gor.offsetX,ship.getY()+res.texture4gor.offsetY);//рисуем четырехпалубный в горизонаь
					break;
				}
			}
			if(shipListPlayer.get(i).getWidth() < shipListPlayer.get(i).getHeight()){//если корбаля не горизонтальный а вертикальный
				int decks = (int) (ship.getHeight() / ship.getWidth());//высчитываем количество палуб(ок)у в корабле
				switch (decks) {
				case 2:
					batch.draw(res.texture2ver, ship.getX()+res.texture2ver.offsetX,ship.getY()+res.texture2ver.offsetY);//рисуем двухпалубный в вертикаль
					break;
				case 3:
					batch.draw(res.texture3ver, ship.getX()+res.texture3ver.offsetX,ship.getY()+res.texture3ver.offsetY);//рисуем трехпалубный в вертикаль
					break;
				case 4:
					batch.draw(res.texture4ver, ship.getX()+res.texture4ver.offsetX,ship.getY()+res.texture4ver.offsetY);//рисуем четырехпалубный в вертикаль
					break;
				}
			}
		}
		
		batch.end();
	}
	
	public boolean touchDown(int x, int y, int pointer, int button) {
		
		// Only records the touch; finding the ship happens in update. Returning false lets the
		// buttons still receive the event.
		x_finger = (Gdx.input.getX() - MyGdxGame.svX)*1024/MyGdxGame.svW;
        y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY)*600/MyGdxGame.svH;
        _finger_touch = true;
        
        if(fingerID == -1){
        	fingerID = pointer;
        }
        
        return false;
    } 
	
	public boolean touchUp(int x, int y, int pointer, int button) {
		
		x_finger = (Gdx.input.getX() - MyGdxGame.svX)*1024/MyGdxGame.svW;
        y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY)*600/MyGdxGame.svH;
        _finger_touch = false;
        
    	// Only the pointer that began the drag can drop the ship.
    	if (_finger_touches_the_ship && fingerID == pointer) {//если мы коснулись корабля
            _display_cell_false = false;
            _finger_touches_the_ship = false;
            _contains = false;
            
            fingerID = -1;
            once = true;
            // Buttons were removed from the multiplexer during the drag, so releasing over a
            // button does not also press it.
            activateButtons();
            // A valid snap moves the ship onto the previewed cell.
            if(i1>0){
                shipPlayer.set(shipCheck.getX(), shipCheck.getY(), shipPlayer.getWidth(), shipPlayer.getHeight());//выравниваем этот корабль по выбраной нами клетке
            }
            
            if(i1==0){
            	// Without a valid snap: a ship that is not fully on grid cells goes back to its
            	// parking slot, and one that is fully on the grid but blocked goes back to where
            	// the drag began.
            	SetStartPosition(shipPlayer);//проверяем, стоит ли корабль целиком на клетках поля
                if (_startPosition) {//если корабль стоит не целиком на поле
                	// Parking slots are horizontal, so a vertical ship is turned back by swapping
                	// width and height, and its around area is swapped too.
                	if(shipPlayer.getHeight() > shipPlayer.getWidth()){//и мы случайно смогли повернуть корабль на 90 градусов
                		shipPlayer.set(xStartPosition.get(j),yStartPosition.get(j),shipPlayer.getHeight(),shipPlayer.getWidth());
                    	aroundPlayer.set(xStartPosition.get(j)-43,yStartPosition.get(j)-43,aroundPlayer.getHeight(),aroundPlayer.getWidth());
                	}
                	if(shipPlayer.getHeight() <= shipPlayer.getWidth()){//если не смогли то стоковая хрень
                		shipPlayer.set(xStartPosition.get(j),yStartPosition.get(j),shipPlayer.getWidth(),shipPlayer.getHeight());//то возвращаем его на начальную начальную позицию
                	}
                }
                if(!_startPosition){
                    shipPlayer.set(x_start_position, y_start_position, shipPlayer.getWidth(), shipPlayer.getHeight());//возвращаем его на заранее начальную позицию
                }
            }//возвращаем его в массив кораблей в ту же ячейку из которой перетаскивали
            shipListPlayer.set(j, shipPlayer);//по порядку из массива кораблей
            xTextureShipPlayer = shipPlayer.getX();//записываем нужные координаты в вспомогательные значения 
            yTextureShipPlayer = shipPlayer.getY();
            xTexturesShipPlayer.set(j, xTextureShipPlayer);//присваеваем нужный координаты нужному кораблю в массиве текстур
            yTexturesShipPlayer.set(j, yTextureShipPlayer);
            
            aroundPlayer.set(shipPlayer.getX()-43,shipPlayer.getY()-43,aroundPlayer.getWidth(),aroundPlayer.getHeight());//и так же весь алгоритм для окружения корабля
            aroundListPlayer.set(j, aroundPlayer);
            
            // Re-adds the around area that was removed when the drag started, so this ship blocks
            // the others again.
            aroundListCheckPlayer.add(aroundPlayer);//окружение корабля возвращаем обратно в список проверяемых
            i1 = 0;   
        }
    	
    	return false;
    }
	
	/**
	 * Sets _startPosition when the number of grid cells under the ship differs from its deck
	 * count, meaning the ship hangs off the field.
	 */
	public void  SetStartPosition(Rectangle ship){
		int p = 0;
		int kol_palub = 0;
		_startPosition = false;
		if((ship.getWidth() > ship.getHeight())){//смотрим из какого количества палуб состоит корабль
    		kol_palub = (int) (ship.getWidth()/43);
    	}
    	if((ship.getWidth() < ship.getHeight())){
    		kol_palub = (int) (ship.getHeight()/43);
    	}
    	if((ship.getWidth() == ship.getHeight())){
    		kol_palub = 1;
    	}
    	for (Rectangle cell : cellsPlayer) {
			// Tests each cell at a point 10 px inside its corner, so cells that only touch the
			// ship's edge are not counted.
			if (ship.contains(cell.getX()+10, cell.getY()+10)) {//считаем клетки поля, попавшие внутрь корабля
        		p++;
			}
        }
    	if(p!=kol_palub){
			_startPosition = true;
		}
	}
	 
	/**
	 * Validates a snapped candidate. p counts the grid cells it covers, and p1 counts covered
	 * cells that lie inside another ship's around area. Off-grid or blocked positions set i1 to 0,
	 * and a position that is on the grid but blocked turns on the red preview.
	 */
	public void  Verify_the_location(Rectangle ship){
		int p = 0;//переменная для  проверки касания клеток
    	int p1 = 0;//переменная  проверки касания клеток уже при стороне вокруг кораблей
    	int kol_palub = 0;
    	if((ship.getWidth() > ship.getHeight())){//смотрим из какого количества палуб состоит корабль
    		kol_palub = (int) (ship.getWidth()/43);
    	} 
    	if((ship.getWidth() < ship.getHeight())){
    		kol_palub = (int) (ship.getHeight()/43);
    	}
    	if((ship.getWidth() == ship.getHeight())){
    		kol_palub = 1;
    	}
    	for (Rectangle cell : cellsPlayer) {
			if (ship.contains(cell.getX()+10, cell.getY()+10)) {//считаем клетки поля, попавшие внутрь корабля
        		p++;
        		for(Rectangle alc : aroundListCheckPlayer){//после чего мы проверяем подтянулся корабль к другому или нет, с бока
        			if(alc.contains(cell.getX()+10, cell.getY()+10)){
        				p1++;
        			}
        		}
			}
        }
    	if((p!=kol_palub) || (p1>0)){
			i1 = 0;
		}
		if((p == kol_palub) && (p1>0)){
			_display_cell_false = true;
		}
	}
	
//	свойство определения касания кораблем клеток игрового поля 
	public void  Verify_Povorot(Rectangle ship){
		int p = 0;//переменная для  проверки касания клеток
    	int p1 = 0;
    	int kol_palub = 0;
    	_povorot = true;
    	if((ship.getWidth() > ship.getHeight())){//смотрим из какого количества палуб состоит корабль
    		kol_palub = (int) (ship.getWidth()/43);
    		decksCheck = kol_palub;
    	}
    	if((ship.getWidth() < ship.getHeight())){
    		kol_palub = (int) (ship.getHeight()/43);
    		decksCheck = kol_palub;
    	}
    	if((ship.getWidth() == ship.getHeight())){
    		kol_palub = 1;
    		decksCheck = kol_palub;
    	}
    	for (Rectangle cell : cellsPlayer) {
			if (ship.contains(cell.getX()+10, cell.getY()+10)) {//считаем клетки поля, попавшие внутрь корабля
        		p++;
        		for(Rectangle alc : aroundListCheckPlayer){//после чего мы проверяем подтянулся корабль к другому или нет, с бока
        			if(alc.contains(cell.getX()+10, cell.getY()+10)){
        				p1++;
        			}
        		}
			}
        }
    	if((p!=kol_palub) || (p1>0)){
			_povorot = false;
		}
	}
	
//	создание поля и квадратных клеток на которых будет стоять корабль
	public void Creation_of_playing_field (){
		cellsPlayer = new ArrayList<Rectangle>();
		PlayerField = new Rectangle(42, 28, 433, 433);
		x_cellPlayer = 43; 
		// -14 + 43 = 29, the y of the first row.
		y_cellPlayer = -14;//начальный сдвиг по y, первая клетка встанет на 29
		// The outer loop is the column and the inner loop is the row, so cell index = column*10 +
		// row.
		for (int i = 0; i < 10; i++) {//цикл по play полю
			for (int j = 0; j < 10; j++) {
				y_cellPlayer += 43;//увиличе координаты y клетки на 43 px
				cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer, 43, 43);
				cellsPlayer.add(cellPlayer);//и заносим эту клеткоу в список используемых клеток
			}
			x_cellPlayer += 43;//увиличе координаты x клетки на 43 px
			y_cellPlayer = -14;//сбрасываем y
		}
	}
	
//	добввляем все тиру корабликов по их 4 другим массивам для дальнейшего их использования
	public void Start_positions_ships (){
		aroundListCheckPlayer = new ArrayList<Rectangle>();
		shipListPlayer = new ArrayList<Rectangle>();//массив кораблей
        aroundListPlayer = new ArrayList<Rectangle>();//массив окружений кораблей
        xTexturesShipPlayer = new ArrayList<Float>();
        yTexturesShipPlayer = new ArrayList<Float>();
        xStartPosition = new ArrayList<Float>();
        yStartPosition = new ArrayList<Float>();
        // Must run after the lists are created and before Add_to_Lists, which skips adding ships
        // in this case.
        if(mData.back_after_buyScene)
        {
        	start_positions_after_buyScene();
        }
        
        ////////////////////////////////////////////-------Player-------//////////////////////////////////////
        x_shipPlayer = 559; y_shipPlayer = 416;
        width_ship = 172; height_ship = 43;
        width_around = 258; height_around = 129;
        Add_to_Lists(res.texture4gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship,
        		width_around, height_around);  
           
        x_shipPlayer = 559; y_shipPlayer = 330;
        width_ship = 129; height_ship = 43;
        width_around = 215; height_around = 129;
        Add_to_Lists(res.texture3gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship,
        		width_around, height_around);
        
        x_shipPlayer = 731; y_shipPlayer = 330;
        width_ship = 129; height_ship = 43;
        width_around = 215; height_around = 129;
        Add_to_Lists(res.texture3gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship,
        		width_around, height_around);
        
        x_shipPlayer = 559; y_shipPlayer = 244;
        width_ship = 86; height_ship = 43;
        width_around = 172; height_around = 129;
        Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship,
        		width_around, height_around);
        
        x_shipPlayer = 688; y_shipPlayer = 244;
        width_ship = 86; height_ship = 43;
        width_around = 172; height_around = 129;
        Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship,
        		width_around, height_around);
        
        x_shipPlayer = 817; y_shipPlayer = 244;
        width_ship = 86; height_ship = 43;
        width_around = 172; height_around = 129;
        Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship,
        		width_around, height_around);
       
        x_shipPlayer = 559; y_shipPlayer = 158;
        width_ship = 43; height_ship = 43;
        width_around = 129; height_around = 129;
        Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship,
        		width_around, height_around);
        
        x_shipPlayer = 645; y_shipPlayer = 158;
        width_ship = 43; height_ship = 43;
        width_around = 129; height_around = 129;
        Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship,
        		width_around, height_around);
        
        x_shipPlayer = 731; y_shipPlayer = 158;
        width_ship = 43; height_ship = 43;
        width_around = 129; height_around = 129;
        Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship,
        		width_around, height_around);
        
        x_shipPlayer = 817; y_shipPlayer = 158;
        width_ship = 43; height_ship = 43;
        width_around = 129; height_around = 129;
        Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship,
        		width_around, height_around);
 
	}
	
	/**
	 * Restores the saved layout from the data object for the current mode, keeping the list order
	 * so the indices still match xStartPosition.
	 */
	private void start_positions_after_buyScene() {
		if(!mData._bluetoothBattle && !mData._onlineBattle){
			for (Rectangle ship :mData_P1vsP2.shipListPlayer1 ) {
	            shipListPlayer.add(ship);
	        }
	        for (Rectangle around : mData_P1vsP2.aroundListPlayer1) {
	            aroundListPlayer.add(around);
	            aroundListCheckPlayer.add(around);
	        }
	        for (Float Tx : mData_P1vsP2.xTexturesShipPlayer1) {
	        	xTexturesShipPlayer.add(Tx);
	        }
	        for (Float Ty : mData_P1vsP2.yTexturesShipPlayer1) {
	        	yTexturesShipPlayer.add(Ty);
	        }
		}else{
			for (Rectangle ship :mData_bluetooth.shipListPlayer1 ) {
	            shipListPlayer.add(ship);
	        }
	        for (Rectangle around : mData_bluetooth.aroundListPlayer1) {
	            aroundListPlayer.add(around);
	            aroundListCheckPlayer.add(around);
	        }
	        for (Float Tx : mData_bluetooth.xTexturesShipPlayer1) {
	        	xTexturesShipPlayer.add(Tx);
	        }
	        for (Float Ty : mData_bluetooth.yTexturesShipPlayer1) {
	        	yTexturesShipPlayer.add(Ty);
	        }
		}
		
	}

//	присваеваем нужные занчения для корабля и запихиванием их в соответствущие списки
	public void Add_to_Lists (TextureAtlas.AtlasRegion texture, float _x_shipPlayer, float _y_shipPlayer, float _width_ship, 
			float _height_ship, float _width_around, float _height_around){
		// The around area is placed using the x_shipPlayer/y_shipPlayer fields, which the callers
		// set to the same values they pass in.
		x_ship_around = x_shipPlayer - 43; y_ship_around = y_shipPlayer - 43;
		
		shipPlayer = new Rectangle(_x_shipPlayer, _y_shipPlayer, _width_ship, _height_ship);
		aroundPlayer = new Rectangle(x_ship_around, y_ship_around, _width_around, _height_around);
		// Parking slots are always recorded, even when the ships come from the saved layout, so
		// drops off the grid still have a slot to return to.
		if(!mData.back_after_buyScene){
			shipListPlayer.add(shipPlayer);
			aroundListPlayer.add(aroundPlayer);
			aroundListCheckPlayer.add(aroundPlayer);
			xTexturesShipPlayer.add(x_shipPlayer);
			yTexturesShipPlayer.add(y_shipPlayer);
		}
		xStartPosition.add(_x_shipPlayer);
		yStartPosition.add(_y_shipPlayer);
	}
	
	
//	расстовляем коррбли на поле для Player-а автоматические
	public void Arrangement_of_ships_Player_Auto(){
		int z;//создаем целочисленную  переменную которая  является ключем для выхода из цикла
		
		shipListPlayer = new ArrayList<Rectangle>();//массив кораблей
        aroundListPlayer = new ArrayList<Rectangle>();//массив окружений кораблей
        // During auto placement this list holds single grid cells (a ship plus its neighbours),
        // not around rectangles; it is rebuilt at the end.
        aroundListCheckPlayer = new ArrayList<Rectangle>();//занятые клетки

        xTexturesShipPlayer = new ArrayList<Float>();
        yTexturesShipPlayer = new ArrayList<Float>();
        
		z = 1;
		while (z > 0) {				
			// q ranges from 0 to 99 and picks the bottom-left cell of the ship.
			int q = (int) (Math.random() * cellsPlayer.size());//берем рандомное значение по размеру массива
			cellPlayer = cellsPlayer.get(q);//берем клетку по порядку
			x_shipPlayer = cellPlayer.getX();//записываем ееы координаты x и y в соответсвующие переменные
			y_shipPlayer = cellPlayer.getY();
			int d = (int) (Math.random() * 2);//деление 0 по 1 для выбора как поставить гор или ветрикал
			if(d==1){//четырех палубный в вертикальное положение
				shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 172);//используиться левый нижний угол чтобы задать коордынаты
				aroundPlayer = new Rectangle(x_shipPlayer-43, y_shipPlayer-43, 129, 258);
			}else{//четырех палубный в горизонтальное положение
				shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 172, 43);//используиться левый нижний угол чтобы задать коордынаты
				aroundPlayer = new Rectangle(x_shipPlayer-43, y_shipPlayer-43, 258, 129);
			}
			int z1 = 0;//переменная которая считает сколько попадает касаний корабля и массивов юзабельных клеток
            for (Rectangle c1 : cellsPlayer) {//считаем клетки, попавшие в корабль
				if (shipPlayer.contains(c1.getX()+10, c1.getY()+10)) {
					z1++;
				}
				
            }
            // The 4-deck ship goes first on an empty field, so it only has to fit on the grid.
            if(z1 == 4){//если корабль коснулся четырех палуб
            	shipListPlayer.add(shipPlayer); //теперь мы добавили этот корабль в массив в котором он будет обрабатываться при комманда автоматическая растанови
            	aroundListPlayer.add(aroundPlayer);
            	z = -1;
            	// Marks the ship's cells and the ring of cells around it as occupied for the ships
            	// that follow.
            	for (Rectangle c : cellsPlayer) {//подставляем все клетки по соседству с кораблем 
    				if (aroundPlayer.contains(c.getX()+10, c.getY()+10)) {//ищим клетки от "aroundPlayer" 
    					aroundListCheckPlayer.add(c);//и переносим их в наш список проверяемых клеток
    				}
                }
   				if(d==1){//если четырех палубный корабль был поставлен вертикально
					xTexturesShipPlayer.add(x_shipPlayer);//то он будет и в хранилище текстур иметь такое же положение 
		            yTexturesShipPlayer.add(y_shipPlayer);
				}else{//если же горизонтально то так же ему в хранилище присвоем такое же положение
					xTexturesShipPlayer.add(x_shipPlayer);
		            yTexturesShipPlayer.add(y_shipPlayer);
		        }
            }
		}
		for (int i = 0; i < 2; i++) {//цикл расстанови трехпалубного 2 раза(указываем количство)
			z = 1;
			while (z > 0) {			
				int q = (int) (Math.random() * cellsPlayer.size());//берется рандомное значение по размеру массива
				cellPlayer = cellsPlayer.get(q);//берется клетка по порядку
				x_shipPlayer = cellPlayer.getX();//берутся ее координаты x и y в соответсвующие переменные
				y_shipPlayer = cellPlayer.getY();
				int d = (int) (Math.random() * 2);//деление 0 по 1 для выбора как поставить гор или ветрикал
				if(d==1){//трехпалубный в вертикальное положение
					shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 129);//используиться левый нижний угол чтобы задать коордынаты
					aroundPlayer = new Rectangle(x_shipPlayer-43, y_shipPlayer-43, 129, 215);
				}else{//трехпалубный в горизонтальное положение
					shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 129, 43);//используиться левый нижний угол чтобы задать коордынаты
					aroundPlayer = new Rectangle(x_shipPlayer-43, y_shipPlayer-43, 215, 129);
				}
				int z1 = 0;//переменная которая считает сколько попадает касаний корабля и массивов юзабельных клеток
				int z2 = 0;//переменная которая считает сколько попадает касаний корабля и массивов неюзабельных клеток
				 for (Rectangle c1 : cellsPlayer) {//считаем клетки, попавшие в корабль
					if (shipPlayer.contains(c1.getX()+10, c1.getY()+10)) {
						z1++;
					}
					for(Rectangle alc : aroundListCheckPlayer){//проверяем на касания корабля 
						if (shipPlayer.contains(alc.getX()+10, alc.getY()+10)) {//неюзабельных клеток
							z2++;//по итогу если  corabl'ы не пересикаются то z2 = 0ж
						}
					}
					 // The condition is tested after each grid cell, once that cell's counts have
					 // been added.
					 if((z2 == 0) & (z1 == 3)){//если корабль коснулся трех палуб и ни одной неюзабельной клетки
	                    shipListPlayer.add(shipPlayer); //теперь мы добавили этот корабль в массив в котором он будет обрабатываться при комманда автоматическая растанови
	                    aroundListPlayer.add(aroundPlayer);
	                    for (Rectangle c : cellsPlayer) {//подставляем все клетки по соседству с кораблем 
	        				if (aroundPlayer.contains(c.getX()+10, c.getY()+10)) {//ищим клетки от "aroundPlayer" 
	        					aroundListCheckPlayer.add(c);//и переносим их в наш список проверяемых клеток
	        				}
	                    }
	                    z = -1;//и так же выщебляем из цикла
	                    if(d==1){//если корабль был поставлен вертикально
	        				xTexturesShipPlayer.add(x_shipPlayer);//то он будет и в хранилище текстур иметь такое же положение 
	        	            yTexturesShipPlayer.add(y_shipPlayer);
	        			}else{//если же горизонтально то так же ему в хранилище присвоем такое же положение
	        				xTexturesShipPlayer.add(x_shipPlayer);
	        	            yTexturesShipPlayer.add(y_shipPlayer);
	        	        }
	                }
				 }
			}
		}
		for (int i = 0; i < 3; i++) {//цикл расстанови двухпалубного 3 раза(указываем количство)
			z = 1;
			while (z > 0) {			
				int q = (int) (Math.random() * cellsPlayer.size());//берется рандомное значение по размеру массива
				cellPlayer = cellsPlayer.get(q);//берется клетка по порядку
				x_shipPlayer = cellPlayer.getX();//записывается ееы координаты x и y в соответсвующие переменные
				y_shipPlayer = cellPlayer.getY();
				int d = (int) (Math.random() * 2);//деление 0 по 1 для выбора как поставить гор или ветрикал
				if(d==1){//двухпалубный в вертикальное положение
					shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 86);//используиться левый нижний угол чтобы задать коордынаты
					aroundPlayer = new Rectangle(x_shipPlayer-43, y_shipPlayer-43, 129, 172);
				}else{//двухпалубный в горизонтальное положение
					shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 86, 43);//используиться левый нижний угол чтобы задать коордынаты
					aroundPlayer = new Rectangle(x_shipPlayer-43, y_shipPlayer-43, 172, 129);
				}
				int z1 = 0;//переменная которая считает сколько попадает касаний корабля и массивов юзабельных клеток
				int z2 = 0;//переменная которая считает сколько попадает касаний корабля и массивов неюзабельных клеток
				
				for (Rectangle c1 : cellsPlayer) {//считаем клетки, попавшие в корабль
					if (shipPlayer.contains(c1.getX()+10, c1.getY()+10)) {
						z1++;
					}
					for(Rectangle alc : aroundListCheckPlayer){//проверяем корабль на работы в неюзабельных клетках
						if (shipPlayer.contains(alc.getX()+10, alc.getY()+10)) {
							z2++;//по итогу что бы корабль был хорош  z2 = 0
						}
					}
					if((z2 == 0) & (z1 == 2)){//если корабль коснулся двух палуб и ни одной неюзабельной клетки
						shipListPlayer.add(shipPlayer); //теперь мы добавили этот корабль в массив в котором он будет обрабатываться при комманда автоматическая растанови
						aroundListPlayer.add(aroundPlayer);
						for (Rectangle c : cellsPlayer) {//подставляем все клетки по соседству с кораблем 
		    				if (aroundPlayer.contains(c.getX()+10, c.getY()+10)) {//ищим клетки от "aroundPlayer" 
		    					aroundListCheckPlayer.add(c);//и переносим их в наш список проверяемых клеток
		    				}
		                }
	                    z = -1;//и так же выщебляем из цикла
	                    if(d==1){//если корабль был поставлен вертикально
	        				xTexturesShipPlayer.add(x_shipPlayer);//то он будет и в хранилище текстур иметь такое же положение 
	        	            yTexturesShipPlayer.add(y_shipPlayer);
	        			}else{//если же горизонтально то так же ему в хранилище присвоем такое же положение
	        				xTexturesShipPlayer.add(x_shipPlayer);
	        	            yTexturesShipPlayer.add(y_shipPlayer);
	        	        }
	                }
				}
			}
		}
		for (int i = 0; i < 4; i++) {//цикл расстанови однопалубного 4 раза(указываем количство)
			z = 1;
			while (z > 0) {			
				int q = (int) (Math.random() * cellsPlayer.size());//берется рандомное значение по размеру массива
				cellPlayer = cellsPlayer.get(q);//берется клетка по порядку
				x_shipPlayer = cellPlayer.getX();//записываются ее координаты x и y в соответсвующие переменные
				y_shipPlayer = cellPlayer.getY();
				shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 43);//используется левый нижний угол чтобы задать коордынаты
				aroundPlayer = new Rectangle(x_shipPlayer-43, y_shipPlayer-43, 129, 129);
				
				int z1 = 0;//переменная которая считает сколько попадает касаний корабля и массивов юзабельных клеток
				int z2 = 0;//переменная которая считает сколько попадает касаний корабля и массивов неюзабельных клеток
				for (Rectangle c1 : cellsPlayer) {//считаем клетки, попавшие в корабль
					if (shipPlayer.contains(c1.getX()+10, c1.getY()+10)) {
						z1++;
					}
					for(Rectangle alc : aroundListCheckPlayer){
						if (shipPlayer.contains(alc.getX()+10, alc.getY()+10)) {
							z2++;
						}
					}
					if((z2 == 0) & (z1 == 1)){//если корабль коснулся одной клетки
						shipListPlayer.add(shipPlayer); //теперь мы добавили этот корабль в массив в котором он будет обрабатываться при комманда автоматическая растанови
						aroundListPlayer.add(aroundPlayer);
						for (Rectangle c : cellsPlayer) {//подставляем все клетки по соседству с кораблем 
		    				if (aroundPlayer.contains(c.getX()+10, c.getY()+10)) {//ищим клетки от "aroundPlayer" 
		    					aroundListCheckPlayer.add(c);//и переносим их в наш список проверяемых клеток
		    				}
		                }
	                    z = -1;//и так же выщебляем из цикла 
	                    xTexturesShipPlayer.add(x_shipPlayer);
                        yTexturesShipPlayer.add(y_shipPlayer);
	                }
				}
			}
		}
		// Switches the blocking list back to the around rectangles that dragging and turning
		// expect.
		aroundListCheckPlayer = new ArrayList<Rectangle>();
		for (Rectangle around : aroundListPlayer) {
			aroundListCheckPlayer.add(around);
		}
	}
	
	/**
	 * Rotates the selected ship around its bottom-left corner by swapping width and height. A
	 * refused turn restores the blocking area and starts the one-second red highlight.
	 */
	private void Turn() {
		for (Rectangle around : aroundListCheckPlayer ){//проверяем на те
    		if(around.contains(shipPlayer)){//из массива ли мы сейчас перетаскиваем  этот  корабль
    			aroundDell = around;//теперь мы буем удалить эту клетку
    		}
    	}
		// The ship's own around area is removed first, so it does not block its own rotation.
		aroundListCheckPlayer.remove(aroundDell);
		shipCheckPovorot = new Rectangle(shipPlayer.getX(), shipPlayer.getY(), shipPlayer.getHeight(), shipPlayer.getWidth());
		Verify_Povorot(shipCheckPovorot);
		
		if(_povorot){
			shipPlayer.set(shipCheckPovorot.getX(), shipCheckPovorot.getY(), shipCheckPovorot.getWidth(), shipCheckPovorot.getHeight());
			shipListPlayer.set(j, shipPlayer);//по порядку из массива кораблей
            xTextureShipPlayer = shipPlayer.getX();//записываем нужные координаты в вспомогательные значения 
            yTextureShipPlayer = shipPlayer.getY();
            xTexturesShipPlayer.set(j, xTextureShipPlayer);//присваеваем нужный координаты нужному кораблю в массиве текстур
            yTexturesShipPlayer.set(j, yTextureShipPlayer);
            
            // Swaps the around area's size so it matches the rotated ship, for example 258x129
            // becomes 129x258.
            aroundPlayer.set(shipCheckPovorot.getX()-43,shipCheckPovorot.getY()-43,aroundPlayer.getHeight(),aroundPlayer.getWidth());
            aroundListPlayer.set(j, aroundPlayer);
            aroundListCheckPlayer.add(aroundPlayer);
		}
		if(!_povorot){
			aroundListCheckPlayer.add(aroundDell);
			timeCounter = 0;
			_startTime = true;
		}
	}


    private void ContainsPlayerFildShip() {
        if (PlayerField.contains(shipPlayer)) {//если корабль стоит на PlayerField/FildPlayera
        	_turn = true;
        }else{
        	_turn = false;
        }
	}

//	когда игрок нажа кнопку начать или пойти в бой проверяем все ли корабли стоят на поле
	private void inBattle() {
		int kol_ship = 0;
		for (Rectangle ship : shipListPlayer) {
			if (PlayerField.contains(ship)) {//если корабль стоит на PlayerField/FildPlayera
				kol_ship++;//то добавляем единицу в счетчик
			}
		}
		if (kol_ship == 10) {//все 10 кораблей стоят на поле
			_start = false;
			if(!mData._bluetoothBattle && !mData._onlineBattle){
				// Initialize_P1 runs before the copy, so the shared lists are filled here.
				mData_P1vsP2.Initialize_P1();
				
				for (Rectangle ship : shipListPlayer ) {//начинаем записывать в глобальные массивы всех кораблей
					mData_P1vsP2.shipListPlayer1.add(ship);
				}
				for (Rectangle around : aroundListPlayer) {//и их окружение
					mData_P1vsP2.aroundListPlayer1.add(around);
				}
				for (Float xT : xTexturesShipPlayer) {//и хранилища их текстур
					mData_P1vsP2.xTexturesShipPlayer1.add(xT);
				}
				for (Float yT : yTexturesShipPlayer) {
					mData_P1vsP2.yTexturesShipPlayer1.add(yT);
				}
			}else{
				mData_bluetooth.Initialize_P1();
				
				for (Rectangle ship : shipListPlayer ) {//начинаем записывать в глобальные массивы всех кораблей
					mData_bluetooth.shipListPlayer1.add(ship);
				}
				for (Rectangle around : aroundListPlayer) {//и их окружение
					mData_bluetooth.aroundListPlayer1.add(around);
				}
				for (Float xT : xTexturesShipPlayer) {//и хранилища их текстур
					mData_bluetooth.xTexturesShipPlayer1.add(xT);
				}
				for (Float yT : yTexturesShipPlayer) {
					mData_bluetooth.yTexturesShipPlayer1.add(yT);
				}
				// The network layout string is built only in the Bluetooth/online branch, from the
				// lists just filled.
				add_String();
			}
			if(!mData._bluetoothBattle && !mData._onlineBattle){
				if(mData.classic){
					mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene, 0);//в зависимости от режима (classic) меняем сцену
				}else{
					mg.setStartLeaf(MyGdxGame.SceneName.Buy_Player_1_Scene, 0);
				}
			}else{
				if(mData.classic){
					mg.setStartLeaf(MyGdxGame.SceneName.WaitScene1,0);
				}else{
					mg.setStartLeaf(MyGdxGame.SceneName.Buy_P1_bluetooth_Scene, 0);
				}
			}
		}
	}
	
	/**
	 * Builds the layout message: "12000 " followed by 10 x values, 10 y values, 10 widths and 10
	 * heights, as integers separated by spaces. The arrays are sized for exactly 10 ships.
	 */
	private void add_String(){
		String[] _xStr = new String[10];
		String[] _yStr = new String[10];
		String[] _widthStr = new String[10];
		String[] _heightStr = new String[10];
		String _dataX;
		String _dataY;
		String _dataWidth;
		String _dataHeight;
		int i = 0;
		for (Rectangle ship : mData_bluetooth.shipListPlayer1) {//цикл в котором мы  заносим размеры и позиции всех  наших кораблей в массив
			int x = (int) ship.getX();
			int y = (int) ship.getY();
			int width = (int) ship.getWidth();
			int height = (int) ship.getHeight();
			
			String _x = String.valueOf(x);
			String _y = String.valueOf(y);
			String _width = String.valueOf(width);
			String _height = String.valueOf(height);
			_xStr[i] = _x;
			_yStr[i] = _y;
			_widthStr[i] = _width;
			_heightStr[i] = _height;
			i++;
		}
		_dataX =  _xStr[0] +" "+ _xStr[1] +" "+ _xStr[2] +" "+ _xStr[3] +" "+ 
				_xStr[4] +" "+ _xStr[5] +" "+ _xStr[6] +" "+ _xStr[7] +" "+ 
				_xStr[8] +" "+ _xStr[9];
		_dataY =  _yStr[0] +" "+ _yStr[1] +" "+ _yStr[2] +" "+ _yStr[3] +" "+ 
				_yStr[4] +" "+ _yStr[5] +" "+ _yStr[6] +" "+ _yStr[7] +" "+ 
				_yStr[8] +" "+ _yStr[9];
		_dataWidth =  _widthStr[0] +" "+ _widthStr[1] +" "+ _widthStr[2] +" "+ _widthStr[3] +" "+ 
				_widthStr[4] +" "+ _widthStr[5] +" "+ _widthStr[6] +" "+ _widthStr[7] +" "+ 
				_widthStr[8] +" "+ _widthStr[9];
		_dataHeight =  _heightStr[0] +" "+ _heightStr[1] +" "+ _heightStr[2] +" "+ _heightStr[3] +" "+ 
				_heightStr[4] +" "+ _heightStr[5] +" "+ _heightStr[6] +" "+ _heightStr[7] +" "+ 
				_heightStr[8] +" "+ _heightStr[9];
		mData_bluetooth.ShipsStr = "12000 " + _dataX +" "+ _dataY +" "+ _dataWidth +" "+ _dataHeight;//создаем строку для дальнейшей передачи 
	}
    public void activateButtons() {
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
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {
		batch.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// 4 is the Android back key; it acts like the back button, leaving the online room and
		// notifying the Bluetooth peer before the scene changes.
		if(keycode == 4){
			if(mData._onlineBattle){
				mg.googleResolver.leaveGame();
			}
			if(mData._bluetoothBattle){
				send("5");
			}
			if(mData._bluetoothBattle){
				mg.setStartLeaf(MyGdxGame.SceneName.MenuScene,0);
			}else if(mData._onlineBattle){
				mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
			}else{
				mg.setStartLeaf(MyGdxGame.SceneName.ModeScene,0);
			}
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {return false;}

	@Override
	public boolean keyTyped(char character) {return false;}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {return false;}

	@Override
	public boolean scrolled(float amountX, float amountY) {return false;}

	@Override
	public Scene setScene(int scene) {return null;}


	@Override
	public void read(String data) {
		// Incoming messages must be plain integers; anything else makes parseInt throw.
		int code = Integer.parseInt(data);
		switch (code){
		case 5:
			mData._back_in_menu = true;
			if(mData._onlineBattle){
        		mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
        	}else{
        		mg.setStartLeaf(MyGdxGame.SceneName.MenuScene,0);
        	}
			break;
		// The peer is ready with its layout.
		case 11000:
			mData_bluetooth.next = true;
			break;
		}
	}

	@Override
	public void setItem(int lastItem) {}


	@Override
	public void send(String msg) {
		if(mData._bluetoothBattle){
			mg.actionResolver.sendMsg(msg);
		}
	}
	
	/**
	 * Online messages carry a leading "G" in front of the payload.
	 */
	public void sendGoogle(String msg) {
		if(mData._onlineBattle){
			mg.googleResolver.sendMessage("G"+msg);
		}
	}

	@Override
	public void googleMessage(int kod, String data) {
		switch(kod){
		// Kind 3 carries a numeric code, with the same meanings as read(). The peer leaving a
		// quick game sends this player to the final screen with no winner.
		case 3:
			int code3 = Integer.parseInt(data);
			switch (code3){
			case 5:
				mData._back_in_menu = true;
				if(mData._onlineBattle){
					if(mData_bluetooth.quick_game){
						mData_bluetooth._winP1 = false;
						mData_bluetooth._winP2 = false;
						mData_bluetooth.setWinQuickGame(1);
						mData_bluetooth.setWinQuickGame(1);
						mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1,0);
					}else{
						mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
					}
	        	}else{
	        		mg.setStartLeaf(MyGdxGame.SceneName.MenuScene,0);
	        	}
				break;
			case 11000:
				mData_bluetooth.next = true;
				break;
			}
			break;
		// Kinds 4 and 11 end the session by leaving the room and returning to the menu, or to the
		// final screen in a quick game.
		case 4:
			mg.googleResolver.leaveGame();
			mData._back_in_menu = true;
        	if(mData._onlineBattle){
        		if(mData_bluetooth.quick_game){
					mData_bluetooth._winP1 = false;
					mData_bluetooth._winP2 = false;
					mData_bluetooth.setWinQuickGame(1);
					mData_bluetooth.setWinQuickGame(1);
					mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1,0);
				}else{
					mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
				}
        	}else{
        		mg.setStartLeaf(MyGdxGame.SceneName.MenuScene,0);
        	}
			break;
		// Kind 5 carries the opponent's name.
		case 5:
        	Data.OPPONENT_NAME = data;
			break;
		case 11:
			mg.googleResolver.leaveGame();
			mData._back_in_menu = true;
        	if(mData._onlineBattle){
        		if(mData_bluetooth.quick_game){
					mData_bluetooth._winP1 = false;
					mData_bluetooth._winP2 = false;
					mData_bluetooth.setWinQuickGame(1);
					mData_bluetooth.setWinQuickGame(1);
					mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1,0);
				}else{
					mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
				}
        	}else{
        		mg.setStartLeaf(MyGdxGame.SceneName.MenuScene,0);
        	}
			break;
		case 12:
			if(mData._onlineBattle){
				mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
			}
			break;	
		}
	}
	
	@Override
	public boolean mouseMoved(int arg0, int arg1) {
		return false;
	}

	@Override
	public void create() {
		// After the transition animation ends, a pending back-to-menu request is carried out.
		mg.setEndLeaf(new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				if(mData._back_in_menu){
					if(mData._onlineBattle){
						if(mData_bluetooth.quick_game){
							mData_bluetooth.setWinQuickGame(1);
							mData_bluetooth.setWinQuickGame(1);
							mData_bluetooth._winP1 = false;
							mData_bluetooth._winP2 = false;
							mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1,0);
						}else{
							mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
						}
		        	}else{
		        		mg.setStartLeaf(MyGdxGame.SceneName.MenuScene,0);
		        	}
				}
			}
		});
	}
	
	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

	@Override
	public void restoreCompleted() {}
}
