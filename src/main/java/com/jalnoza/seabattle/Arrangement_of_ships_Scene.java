/*
 * Lets the player place a ten-ship fleet on a 10x10 grid of 43-unit cells in a virtual 1024x600
 * space, by dragging single ships, turning them, or placing them all at random. The ships live in
 * four parallel lists indexed alike: the rectangles, their surrounding zones (one cell wider on
 * every side), and the x and y used for drawing, while a separate list holds the zones that block
 * placement. Each frame present() first runs update(), which picks up the ship under the finger,
 * moves it, and snaps it to a cell. touchUp() then commits that snap or sends the ship back. The
 * Next button copies the finished layout into the shared Data object and switches scene.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

/**
 * Registered as the first processor of its own multiplexer; its touch handlers return false so the
 * buttons after it still receive the same events.
 */
public class	Arrangement_of_ships_Scene	extends	Scene	implements	InputProcessor	{
	
	private	MyGdxGame mg;
	private Data	mData;
	private	Resources	res;
	
	SpriteBatch	batch;
	/**
	 * Only the left half of the background region is used, since the width is halved.
	 */
	TextureRegion	tr_BS_FON;
	InputMultiplexer	inputMultiplexer;
	
	/**
	 * shipPlayer and aroundPlayer are the ship being handled and its zone, aliased to list
	 * entries; shipCheck is the snapped candidate of a drag and shipCheckPovorot the rotated
	 * candidate of a turn.
	 */
	private	Rectangle shipPlayer,	PlayerField,	cellPlayer,	aroundPlayer,	shipCheck,	shipCheckPovorot;
	/**
	 * Zone taken out of the blocking list while its own ship moves or turns, so a ship never
	 * blocks itself.
	 */
	private	Rectangle aroundDell;

	/**
	 * Parallel to each other and to the two texture-coordinate lists; the index j of a ship is the
	 * same in all four.
	 */
	public	ArrayList<Rectangle>	shipListPlayer,	aroundListPlayer;
	private	ArrayList<Rectangle>	cellsPlayer;
	/**
	 * Zones a placed ship must not touch; during auto placement it briefly holds single cells
	 * instead, and is rebuilt from the zones at the end.
	 */
	private	ArrayList<Rectangle>	aroundListCheckPlayer;
	/**
	 * Dock positions in the order ships are created, used to send a ship that was dropped off the
	 * grid back to its own slot.
	 */
	private	ArrayList<Float>	xStartPosition,	yStartPosition;
	private	float	x_shipPlayer,	y_shipPlayer,	x_cellPlayer,	y_cellPlayer,	x_start_position,	y_start_position,	x_ship_around,	y_ship_around,	xTextureShipPlayer,	yTextureShipPlayer,	width,	height,	x_finger	=	0,	y_finger	=	0,	width_ship,	height_ship,	width_around,	height_around;
	/**
	 * Kept equal to each ship's x and y after every move or turn, and copied into Data when the
	 * battle starts.
	 */
	public	ArrayList<Float>	xTexturesShipPlayer,	yTexturesShipPlayer;
	/**
	 * _display_cell_false marks a snap that lies fully on the grid but touches another ship's
	 * zone; _povorotButton enables the Turn button once a ship has been picked.
	 */
	private	boolean	_finger_touches_the_ship	=	false,	_display_cell_false	=	false,	_povorot	=	false,	_povorotButton	=	false,	_startPosition	=	false;
	private	boolean	_turn	=	false;
	/**
	 * Count of cells found under the ship's first deck in the current frame; Verify_the_location
	 * resets it to 0 for an invalid spot, so a value above 0 means the snap is valid and will be
	 * kept on release.
	 */
	int	i1	=	0;
	/**
	 * After a failed turn, _startTime keeps the red cells of the rotated candidate on screen while
	 * timeCounter accumulates frame time; update clears it once the counter passes one second.
	 */
	private	boolean	_startTime	=	false;
	float	timeCounter	=	0;

	/**
	 * Index of the held ship in the parallel lists, set when it is picked and reused by touchUp
	 * and Turn.
	 */
	int	j;
	/**
	 * decks is the length of the held ship in cells, decksCheck that of the rotated candidate;
	 * present() picks how many cells to draw from them.
	 */
	private	int	decks,	decksCheck;
	
	public	boolean	_start;
	boolean	_back	=	false,	_next	=	false;
	/**
	 * _contains stops a second ship being picked during the same touch; once makes the buttons get
	 * removed only once per drag.
	 */
	private	boolean	_finger_touch	=	false,	_contains	=	false,	once	=	true;
	private	final	int	FIL_WIDTH	=	1024;
	private	final	int	FIL_HEIGHT	=	600;
	
	/**
	 * Pointer that started the current touch, or -1 when none; only that pointer's release drops a
	 * held ship.
	 */
	private	int	fingerID	=	-1;
	
	private	Button	buttonAuto;
	private	Button	buttonNext;
	private	Button	buttonTurn;
	
	private	Button	buttonBack;
	
	private	ArrayList<Button> arrButtons;
	
	/**
	 * The grid must exist before the first touch, and the restore flag in Data is read while the
	 * ships are built, so it is cleared only after Start_positions_ships has run.
	 */
	public Arrangement_of_ships_Scene(MyGdxGame scene)	{
		super(scene);
		this.mg	=	scene;
		mData	=	mg.getData();
		res	=	mg.getResources();

		batch	=	new	SpriteBatch();
		tr_BS_FON	=	new	TextureRegion(res.textureGameSceneFon,	0,	0,	(res.textureGameSceneFon.getRegionWidth()	/	2),	(res.textureGameSceneFon.getRegionHeight()));
		Creation_of_playing_field();
		Start_positions_ships();
		
		// After this, Add_to_Lists sees the flag false again, so later calls treat the layout as
		// new.
		mData.back_after_buyScene	=	false;
		
		Gdx.input.setInputProcessor(this);
		
		// Events reach this scene first and then each button in the order added, because all
		// handlers here return false.
		inputMultiplexer	=	new	InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		
		arrButtons	=	new	ArrayList<Button>();
		buttonAuto	=	new	Button(res.textureAutoBtn[0],	res.textureAutoBtn[1],	res.sButton_0,	null,	580,	20,	0,	0,	0,	0,
				new	IButton()	{
					
					@Override
					public void onTouthUp()	{
						// Replaces the whole layout; Turn stays disabled until a ship is picked
						// again.
						Arrangement_of_ships_Player_Auto();
						_povorotButton	=	false;
					}
					
					@Override
					public void onTouthMoved() {}
					
					@Override
					public void onTouthDown() {}
				});arrButtons.add(buttonAuto);inputMultiplexer.addProcessor(buttonAuto);
				buttonNext	=	new	Button(res.textureNextBtn[0],	res.textureNextBtn[1],	res.sButton_0,	null,	800,	20,	0,	0,	0,	0,
						new	IButton()	{
							
							@Override
							public void onTouthUp()	{
								inBattle();
							}
							
							@Override
							public void onTouthMoved() {}
							
							@Override
							public void onTouthDown() {}});arrButtons.add(buttonNext);inputMultiplexer.addProcessor(buttonNext);
				buttonTurn	=	new	Button(res.textureTurnButton[0],	res.textureTurnButton[1],	res.sButton_0,	null,	480,	20,	0,	0,	0,	0,
						new	IButton()	{
							
							@Override
							public void onTouthUp()	{
								// Works only on the last picked ship and only while it is not
								// held; ContainsPlayerFildShip then allows the turn just when the
								// ship lies wholly inside the field, so ships still in the dock
								// cannot be turned.
								if	(_povorotButton	&&	!_finger_touches_the_ship)	{
									ContainsPlayerFildShip();
									if	(_turn)	{
										Turn();_turn	=	false;
									}
								}
								
							}
							
							@Override
							public void onTouthMoved() {}
							
							@Override
							public void onTouthDown() {}});arrButtons.add(buttonTurn);inputMultiplexer.addProcessor(buttonTurn);
				buttonBack	=	new	Button(res.textureBack[0],	res.textureBack[1],	res.sButton_0,	null,	5,	520,	0,	0,	0,	0,
						new	IButton()	{
							
							@Override
							public void onTouthUp()	{
								_back	=	true;
								mg.setStartLeaf(MyGdxGame.SceneName.ModeScene,	0);
							}
							
							@Override
							public void onTouthMoved() {}
							
							@Override
							public void onTouthDown() {}
						});
						arrButtons.add(buttonBack);
						inputMultiplexer.addProcessor(buttonBack);
						Gdx.input.setInputProcessor(inputMultiplexer);mg.adsResolver.setPositionAdvt(7);
	}
	@Override
	public void update(float deltaTime)	{
		// Runs once per touch: the first frame after touchDown finds the ship under the finger and
		// records its index, size, origin and deck count.
		if	(_finger_touch	&&	!_contains)	{
			// screen coordinates to the virtual 1024x600 field
			x_finger	=	(Gdx.input.getX()	-	MyGdxGame.svX)	*	FIL_WIDTH	/	MyGdxGame.svW;
			// Y is flipped because screen y grows downward while the field's y grows upward; e.g.
			// with svY 0 and svH 1200, a screen y of 300 maps to 600 - 150 = 450.
			y_finger	=	FIL_HEIGHT	-	(Gdx.input.getY()	-	MyGdxGame.svY)	*	FIL_HEIGHT	/	MyGdxGame.svH;
			int i	=	0;
			for	(Rectangle	ship	:	shipListPlayer)	{
				if	(ship.contains(x_finger,	y_finger))	{
					// The ship's own zone is removed from the blocking list so the snap checks
					// during the drag ignore it; touchUp puts it back.
					for	(Rectangle	around	:	aroundListCheckPlayer)	{
						if	(around.contains(ship))	{
							aroundDell	=	around;
						}
					}
					aroundListCheckPlayer.remove(aroundDell);
					shipPlayer	=	ship;
					width	=	ship.getWidth();
					height	=	ship.getHeight();
					x_start_position	=	ship.getX();
					y_start_position	=	ship.getY();
					// The same zone is looked up in the full list so it can be moved along with
					// the ship.
					for	(Rectangle	around	:	aroundListPlayer)	{
						if	(around.contains(ship))	{
							aroundPlayer	=	around;
						}
					}
					j	=	i;
					_finger_touches_the_ship	=	true;
					_contains	=	true;
					_povorotButton	=	true;
					// Length is the long side over the 43-unit cell, e.g. 129 x 43 gives 3; a
					// square ship counts as one deck.
					if	(ship.getWidth()	>	ship.getHeight())	{
						decks	=	(int)(ship.getWidth()	/	43);
					}
					if	(ship.getWidth()	<	ship.getHeight())	{
						decks	=	(int)(ship.getHeight()	/	43);
					}
					if	(ship.getWidth()	==	ship.getHeight())	{
						decks	=	1;
					}
				}
				i++;
			}
		}
		// While held, the ship is centred on the finger and its zone kept one cell below and left
		// of it; e.g. a 172 x 43 ship under a finger at (300, 200) gets its origin at (214,
		// 178.5).
		if	(_finger_touches_the_ship	&&	_contains)	{
			x_finger	=	(Gdx.input.getX()	-	MyGdxGame.svX)	*	FIL_WIDTH	/	MyGdxGame.svW;
			y_finger	=	FIL_HEIGHT	-	(Gdx.input.getY()	-	MyGdxGame.svY)	*	FIL_HEIGHT	/	MyGdxGame.svH;
			// Takes the buttons out of the multiplexer for the rest of the drag so the touch
			// stream does not trigger them; touchUp adds them back.
			if	(once)	{
				once	=	false;
				deactivateButtons();
			}
			xTexturesShipPlayer.set(j,	x_finger	-	width	/	(float)2);
			yTexturesShipPlayer.set(j,	y_finger	-	height	/	(float)2);
			shipPlayer.set(x_finger	-	width	/	(float)2,	y_finger	-	height	/	(float)2,	shipPlayer.getWidth(),	shipPlayer.getHeight());
			shipListPlayer.set(j,	shipPlayer);
			aroundPlayer.set(shipPlayer.getX()	-	43,	shipPlayer.getY()	-	43,	aroundPlayer.getWidth(),	aroundPlayer.getHeight());
			aroundListPlayer.set(j,	aroundPlayer);
			// Cleared every frame so that only the current position decides the highlight and the
			// snap.
			i1	=	0;
			_display_cell_false	=	false;
			// snap the dragged ship to the cell under its first deck
			for	(Rectangle	cell	:	cellsPlayer)	{
				// The probe point is 21 units inside the lower-left corner, the middle of the
				// first 43-unit deck; the cell holding it becomes the origin of a candidate of the
				// ship's own size.
				if	(cell.contains(shipPlayer.getX()	+	21,	shipPlayer.getY()	+	21))	{
					shipCheck	=	new	Rectangle(cell.getX(),	cell.getY(),	shipPlayer.getWidth(),	shipPlayer.getHeight());
					i1++;
					Verify_the_location(shipCheck);
				}
			}
		}
		// The counter is checked before it is increased, so the red turn cells stay up for the
		// first frame past one second as well.
		if	(_startTime	&&	timeCounter	>	1)	{
			_startTime	=	false;
		}
		if	(_startTime)	{
			timeCounter	+=	deltaTime;
		}
	}
	@Override
	public void present(float deltaTime)	{
		// State changes from input are applied before anything is drawn, so highlights and ships
		// show this frame's positions.
		update(deltaTime);
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();
		batch.draw(res.textureBumaga,	0	+	res.textureBumaga.offsetX,	0	+	res.textureBumaga.offsetY);
		batch.draw(tr_BS_FON,	0	+	res.textureGameSceneFon.offsetX,	0	+	res.textureGameSceneFon.offsetY);
		batch.draw(res.tABCD,	5	+	res.tABCD.offsetX,	27	+	res.tABCD.offsetY);
		for(int i	=	0;	i	<	arrButtons.size();	i++)	{
			arrButtons.get(i).present(batch,	deltaTime);	}
		
		// Red cells are laid out from the snapped origin in steps of 43 along the ship's long
		// side, one per deck.
		if	(decks	==	4	&&	_display_cell_false)	{
			if	(shipPlayer.getWidth()	>	shipPlayer.getHeight())	{
				batch.draw(res.textureCellfalse,	shipCheck.getX()	+	res.textureCellfalse.offsetX,	shipCheck.getY()	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheck.getX()	+	43	+	res.textureCellfalse.offsetX,	shipCheck.getY()	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheck.getX()	+	86	+	res.textureCellfalse.offsetX,	shipCheck.getY()	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheck.getX()	+	129	+	res.textureCellfalse.offsetX,	shipCheck.getY()	+	res.textureCellfalse.offsetY);

			}
			if	(shipPlayer.getWidth()	<	shipPlayer.getHeight())	{
				batch.draw(res.textureCellfalse,	shipCheck.getX()	+	res.textureCellfalse.offsetX,	shipCheck.getY()	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheck.getX()	+	res.textureCellfalse.offsetX,	shipCheck.getY()	+	43	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheck.getX()	+	res.textureCellfalse.offsetX,	shipCheck.getY()	+	86	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheck.getX()	+	res.textureCellfalse.offsetX,	shipCheck.getY()	+	129	+	res.textureCellfalse.offsetY);

			}
		}
		if	(decks	==	3	&&	_display_cell_false)	{
			if	(shipPlayer.getWidth()	>	shipPlayer.getHeight())	{
				batch.draw(res.textureCellfalse,	shipCheck.getX()	+	res.textureCellfalse.offsetX,	shipCheck.getY()	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheck.getX()	+	43	+	res.textureCellfalse.offsetX,	shipCheck.getY()	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheck.getX()	+	86	+	res.textureCellfalse.offsetX,	shipCheck.getY()	+	res.textureCellfalse.offsetY);
			}
			if	(shipPlayer.getWidth()	<	shipPlayer.getHeight())	{
				batch.draw(res.textureCellfalse,	shipCheck.getX()	+	res.textureCellfalse.offsetX,	shipCheck.getY()	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheck.getX()	+	res.textureCellfalse.offsetX,	shipCheck.getY()	+	43	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheck.getX()	+	res.textureCellfalse.offsetX,	shipCheck.getY()	+	86	+	res.textureCellfalse.offsetY);
			}
		}
		
		if	(decks	==	2	&&	_display_cell_false)	{
			if	(shipPlayer.getWidth()	>	shipPlayer.getHeight())	{
				batch.draw(res.textureCellfalse,	shipCheck.getX()	+	res.textureCellfalse.offsetX,	shipCheck.getY()	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheck.getX()	+	43	+	res.textureCellfalse.offsetX,	shipCheck.getY()	+	res.textureCellfalse.offsetY);
			}
			if	(shipPlayer.getWidth()	<	shipPlayer.getHeight())	{
				batch.draw(res.textureCellfalse,	shipCheck.getX()	+	res.textureCellfalse.offsetX,	shipCheck.getY()	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheck.getX()	+	res.textureCellfalse.offsetX,	shipCheck.getY()	+	43	+	res.textureCellfalse.offsetY);
			}
		}
		if	(decks	==	1	&&	_display_cell_false)	{
			batch.draw(res.textureCellfalse,	shipCheck.getX()	+	res.textureCellfalse.offsetX,	shipCheck.getY()	+	res.textureCellfalse.offsetY);
		}
		// Red cells for a failed turn are drawn at the rotated candidate, not at the ship, which
		// stays where it was.
		if	(_startTime	&&	decksCheck	==	4)	{
			if	(shipCheckPovorot.getWidth()	>	shipCheckPovorot.getHeight())	{
				batch.draw(res.textureCellfalse,	shipCheckPovorot.getX()	+	res.textureCellfalse.offsetX,	shipCheckPovorot.getY()	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheckPovorot.getX()	+	43	+	res.textureCellfalse.offsetX,	shipCheckPovorot.getY()	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheckPovorot.getX()	+	86	+	res.textureCellfalse.offsetX,	shipCheckPovorot.getY()	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheckPovorot.getX()	+	129	+	res.textureCellfalse.offsetX,	shipCheckPovorot.getY()	+	res.textureCellfalse.offsetY);

			}
			if	(shipCheckPovorot.getWidth()	<	shipCheckPovorot.getHeight())	{
				batch.draw(res.textureCellfalse,	shipCheckPovorot.getX()	+	res.textureCellfalse.offsetX,	shipCheckPovorot.getY()	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheckPovorot.getX()	+	res.textureCellfalse.offsetX,	shipCheckPovorot.getY()	+	43	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheckPovorot.getX()	+	res.textureCellfalse.offsetX,	shipCheckPovorot.getY()	+	86	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheckPovorot.getX()	+	res.textureCellfalse.offsetX,	shipCheckPovorot.getY()	+	129	+	res.textureCellfalse.offsetY);

			}
		}
		if	(_startTime	&&	decksCheck	==	3)	{
			if	(shipCheckPovorot.getWidth()	>	shipCheckPovorot.getHeight())	{
				batch.draw(res.textureCellfalse,	shipCheckPovorot.getX()	+	res.textureCellfalse.offsetX,	shipCheckPovorot.getY()	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheckPovorot.getX()	+	43	+	res.textureCellfalse.offsetX,	shipCheckPovorot.getY()	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheckPovorot.getX()	+	86	+	res.textureCellfalse.offsetX,	shipCheckPovorot.getY()	+	res.textureCellfalse.offsetY);
			}
			if	(shipCheckPovorot.getWidth()	<	shipCheckPovorot.getHeight())	{
				batch.draw(res.textureCellfalse,	shipCheckPovorot.getX()	+	res.textureCellfalse.offsetX,	shipCheckPovorot.getY()	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheckPovorot.getX()	+	res.textureCellfalse.offsetX,	shipCheckPovorot.getY()	+	43	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheckPovorot.getX()	+	res.textureCellfalse.offsetX,	shipCheckPovorot.getY()	+	86	+	res.textureCellfalse.offsetY);
			}
		}
		if	(_startTime	&&	decksCheck	==	2)	{
			if	(shipCheckPovorot.getWidth()	>	shipCheckPovorot.getHeight())	{
				batch.draw(res.textureCellfalse,	shipCheckPovorot.getX()	+	res.textureCellfalse.offsetX,	shipCheckPovorot.getY()	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheckPovorot.getX()	+	43	+	res.textureCellfalse.offsetX,	shipCheckPovorot.getY()	+	res.textureCellfalse.offsetY);
			}
			if	(shipCheckPovorot.getWidth()	<	shipCheckPovorot.getHeight())	{
				batch.draw(res.textureCellfalse,	shipCheckPovorot.getX()	+	res.textureCellfalse.offsetX,	shipCheckPovorot.getY()	+	res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,	shipCheckPovorot.getX()	+	res.textureCellfalse.offsetX,	shipCheckPovorot.getY()	+	43	+	res.textureCellfalse.offsetY);
			}
		}
		// Highlight for a valid snap; Verify_the_location raises _display_cell_false only in a
		// case where it also resets i1, so a single check yields either the red or the normal
		// cells.
		if	(decks	==	4	&&	i1	>	0)	{
			if	(shipPlayer.getWidth()	>	shipPlayer.getHeight())	{
				batch.draw(res.textureCell,	shipCheck.getX()	+	res.textureCell.offsetX,	shipCheck.getY()	+	res.textureCell.offsetY);
				batch.draw(res.textureCell,	shipCheck.getX()	+	43	+	res.textureCell.offsetX,	shipCheck.getY()	+	res.textureCell.offsetY);
				batch.draw(res.textureCell,	shipCheck.getX()	+	86	+	res.textureCell.offsetX,	shipCheck.getY()	+	res.textureCell.offsetY);
				batch.draw(res.textureCell,	shipCheck.getX()	+	129	+	res.textureCell.offsetX,	shipCheck.getY()	+	res.textureCell.offsetY);
			}
			
			if	(shipPlayer.getWidth()	<	shipPlayer.getHeight())	{
				batch.draw(res.textureCell,	shipCheck.getX()	+	res.textureCell.offsetX,	shipCheck.getY()	+	res.textureCell.offsetY);
				batch.draw(res.textureCell,	shipCheck.getX()	+	res.textureCell.offsetX,	shipCheck.getY()	+	43	+	res.textureCell.offsetY);
				batch.draw(res.textureCell,	shipCheck.getX()	+	res.textureCell.offsetX,	shipCheck.getY()	+	86	+	res.textureCell.offsetY);
				batch.draw(res.textureCell,	shipCheck.getX()	+	res.textureCell.offsetX,	shipCheck.getY()	+	129	+	res.textureCell.offsetY);

			}
		}
		
		if	(decks	==	3	&&	i1	>	0)	{
			if	(shipPlayer.getWidth()	>	shipPlayer.getHeight())	{
				batch.draw(res.textureCell,	shipCheck.getX()	+	res.textureCell.offsetX,	shipCheck.getY()	+	res.textureCell.offsetY);
				batch.draw(res.textureCell,	shipCheck.getX()	+	43	+	res.textureCell.offsetX,	shipCheck.getY()	+	res.textureCell.offsetY);
				batch.draw(res.textureCell,	shipCheck.getX()	+	86	+	res.textureCell.offsetX,	shipCheck.getY()	+	res.textureCell.offsetY);
			}
			if	(shipPlayer.getWidth()	<	shipPlayer.getHeight())	{
				batch.draw(res.textureCell,	shipCheck.getX()	+	res.textureCell.offsetX,	shipCheck.getY()	+	res.textureCell.offsetY);
				batch.draw(res.textureCell,	shipCheck.getX()	+	res.textureCell.offsetX,	shipCheck.getY()	+	43	+	res.textureCell.offsetY);
				batch.draw(res.textureCell,	shipCheck.getX()	+	res.textureCell.offsetX,	shipCheck.getY()	+	86	+	res.textureCell.offsetY);
			}
		}

		if	(decks	==	2	&&	i1	>	0)	{
			if	(shipPlayer.getWidth()	>	shipPlayer.getHeight())	{
				batch.draw(res.textureCell,	shipCheck.getX()	+	res.textureCell.offsetX,	shipCheck.getY()	+	res.textureCell.offsetY);
				batch.draw(res.textureCell,	shipCheck.getX()	+	43	+	res.textureCell.offsetX,	shipCheck.getY()	+	res.textureCell.offsetY);
			}
			if	(shipPlayer.getWidth()	<	shipPlayer.getHeight())	{
				batch.draw(res.textureCell,	shipCheck.getX()	+	res.textureCell.offsetX,	shipCheck.getY()	+	res.textureCell.offsetY);
				batch.draw(res.textureCell,	shipCheck.getX()	+	res.textureCell.offsetX,	shipCheck.getY()	+	43	+	res.textureCell.offsetY);
			}
		}
		if	(decks	==	1	&&	i1	>	0)	{
			batch.draw(res.textureCell,	shipCheck.getX()	+	res.textureCell.offsetX,	shipCheck.getY()	+	res.textureCell.offsetY);
		}
		// Ships are drawn last, over the cell highlights, choosing the texture by orientation and
		// by long side over short side, e.g. 43 x 172 selects the four-deck vertical one.
		for	(int i	=	0;	i	<	shipListPlayer.size();	i++)	{
			Rectangle ship	=	shipListPlayer.get(i);
			// Square one-deck ships take this branch through the >= test, which is why the
			// vertical switch has no case for one deck.
			if	(shipListPlayer.get(i).getWidth()	>=	shipListPlayer.get(i).getHeight())	{
				int	decks	=	(int)(ship.getWidth()	/	ship.getHeight());
				switch	(decks)	{
				case	1:
					batch.draw(res.texture1palubnii,	ship.getX()	+	res.texture1palubnii.offsetX,	ship.getY()	+	res.texture1palubnii.offsetY);
					break;
				case	2:
					batch.draw(res.texture2gor,	ship.getX()	+	res.texture2gor.offsetX,	ship.getY()	+	res.texture2gor.offsetY);
					break;
				case	3:
					batch.draw(res.texture3gor,	ship.getX()	+	res.texture3gor.offsetX,	ship.getY()	+	res.texture3gor.offsetY);
					break;
				case	4:batch.draw(res.texture4gor,	ship.getX()	+	res.texture4gor.offsetX,	ship.getY()	+	res.texture4gor.offsetY);
				break;
				}
			}
			if	(shipListPlayer.get(i).getWidth()	<	shipListPlayer.get(i).getHeight())	{
				int	decks	=	(int)(ship.getHeight()	/	ship.getWidth());
				switch	(decks)	{
				case	2:
					batch.draw(res.texture2ver,	ship.getX()	+	res.texture2ver.offsetX,	ship.getY()	+	res.texture2ver.offsetY);
					break;
				case	3:
					batch.draw(res.texture3ver,	ship.getX()	+	res.texture3ver.offsetX,	ship.getY()	+	res.texture3ver.offsetY);break;
				case	4:
					batch.draw(res.texture4ver,	ship.getX()	+	res.texture4ver.offsetX,	ship.getY()	+	res.texture4ver.offsetY);
					break;
				}
			}
		}
		batch.end();
	}
	/**
	 * Only sets flags for update(), which does the picking on the next frame; returning false lets
	 * the buttons see the same touch.
	 */
	@Override
	public boolean touchDown(int x,	int y,	int pointer,	int button)	{
		x_finger	=	(Gdx.input.getX()	-	MyGdxGame.svX)	*	FIL_WIDTH	/	MyGdxGame.svW;
		y_finger	=	FIL_HEIGHT	-	(Gdx.input.getY()	-	MyGdxGame.svY)	*	FIL_HEIGHT	/	MyGdxGame.svH;
		this._finger_touch	=	true;
		// The first pointer down owns the touch until its own release clears fingerID.
		if	(fingerID	==	-1)	{
			fingerID	=	pointer;
		}
		return	false;
	}
	
	/**
	 * Any pointer lifting ends the picking state, but only the owning pointer drops a held ship.
	 */
	@Override
	public boolean touchUp(int x,	int y,	int pointer,	int button)	{
		_finger_touch	=	false;
		if	(_finger_touches_the_ship	&&	fingerID	==	pointer)	{
			_contains	=	false;
			_display_cell_false	=	false;
			_finger_touches_the_ship	=	false;
			fingerID	=	-1;
			once	=	true;
			activateButtons();
			// A valid snap moves the ship onto the cell-aligned position found during the drag.
			if	(i1	>	0)	{
				shipPlayer.set(shipCheck.getX(),	shipCheck.getY(),	shipPlayer.getWidth(),	shipPlayer.getHeight());
			}
			// With no valid snap, a ship not lying wholly on the grid goes back to its dock slot,
			// and one that is on the grid but touches another zone returns to where it was picked
			// up.
			if	(i1	==	0)	{
				SetStartPosition(shipPlayer);
				if	(_startPosition)	{
					// Dock slots hold horizontal ships, so a vertical ship sent back has its width
					// and height, and its zone's, swapped; e.g. 43 x 129 becomes 129 x 43.
					if	(shipPlayer.getHeight()	>	shipPlayer.getWidth())	{
						shipPlayer.set(xStartPosition.get(j),	yStartPosition.get(j),	shipPlayer.getHeight(),
								shipPlayer.getWidth());aroundPlayer.set(xStartPosition.get(j)	-	43,	yStartPosition.get(j)	-	43,	aroundPlayer.getHeight(),
										aroundPlayer.getWidth());
					}
					if	(shipPlayer.getHeight()	<=	shipPlayer.getWidth())	{
						shipPlayer.set(xStartPosition.get(j),	yStartPosition.get(j),	shipPlayer.getWidth(),
								shipPlayer.getHeight());
					}
				}
				if	(!_startPosition)	{
					shipPlayer.set(x_start_position,	y_start_position,	shipPlayer.getWidth(),	shipPlayer.getHeight());
				}
			}
			shipListPlayer.set(j,	shipPlayer);
			xTextureShipPlayer	=	shipPlayer.getX();
			yTextureShipPlayer	=	shipPlayer.getY();
			xTexturesShipPlayer.set(j,	xTextureShipPlayer);
			yTexturesShipPlayer.set(j,	yTextureShipPlayer);
			// The lists and the blocking zones are brought back in line with the final position,
			// and i1 is cleared so no highlight remains.
			aroundPlayer.set(shipPlayer.getX()	-	43,	shipPlayer.getY()	-	43,	aroundPlayer.getWidth(),
					aroundPlayer.getHeight());aroundListPlayer.set(j,	aroundPlayer);aroundListCheckPlayer.add(aroundPlayer);i1	=	0;
		}
		x_finger	=	(Gdx.input.getX()	-	MyGdxGame.svX)	*	FIL_WIDTH	/	MyGdxGame.svW;
		y_finger	=	FIL_HEIGHT	-	(Gdx.input.getY()	-	MyGdxGame.svY)	*	FIL_HEIGHT	/	MyGdxGame.svH;
		if	(x_finger	>	705	&&	x_finger	<	805	&&	y_finger	>	43)	{
		}
		return	false;
	}
	
	// sets _startPosition when the ship does not lie fully on the field
	public	void	SetStartPosition(Rectangle	_ship)	{
		// Deck count uses the same rule as update: long side over 43, or 1 for a square.
		int p	=	0,	kol_palub	=	0;
		_startPosition	=	false;
		if	(_ship.getWidth()	>	_ship.getHeight())	{
			kol_palub	=	(int)(_ship.getWidth()	/	43);
		}
		if	(_ship.getWidth()	<	_ship.getHeight())	{
			kol_palub	=	(int)(_ship.getHeight()	/	43);
		}
		if	(_ship.getWidth()	==	_ship.getHeight())	{
			kol_palub	=	1;
		}
		// Counts grid cells whose point 10 units inside their corner falls in the ship; e.g. a
		// three-deck horizontal ship at x 430 covers only the last column, giving 1 instead of 3.
		for	(Rectangle	cell	:	cellsPlayer)	{
			if	(_ship.contains(cell.getX()	+	10,	cell.getY()	+	10))	{
				p++;
			}
		}
		if	(p	!=	kol_palub)	{
			_startPosition	=	true;
		}
	}
	
	/**
	 * Judges a snapped candidate; p counts the grid cells it covers and p1 how often those cells
	 * lie inside blocking zones, a cell counted once for each zone holding it.
	 */
	public	void	Verify_the_location(Rectangle	_ship)	{
		int p	=	0;
		int p1	=	0,	kol_palub	=	0;
		if	(_ship.getWidth()	>	_ship.getHeight())	{
			kol_palub	=	(int)(_ship.getWidth()	/	43);
		}
		if	(_ship.getWidth()	<	_ship.getHeight())	{
			kol_palub	=	(int)(_ship.getHeight()	/	43);
		}
		if	(_ship.getWidth()	==	_ship.getHeight())	{
			kol_palub	=	1;
		}
		for	(Rectangle	cell	:	cellsPlayer)	{
			if	(_ship.contains(cell.getX()	+	10,	cell.getY()	+	10))	{
				p++;
				for	(Rectangle	alc	:	aroundListCheckPlayer)	{
					if	(alc.contains(cell.getX()	+	10,	cell.getY()	+	10))	{
						p1++;
					}
				}
			}
		}
		// Partly off the grid or touching a zone: the snap is refused.
		if	(p	!=	kol_palub	||	p1	>	0)	{
			i1	=	0;
		}
		// Fully on the grid but touching a zone: the spot is shown in red instead.
		if	(p	==	kol_palub	&&	p1	>	0)	{
			_display_cell_false	=	true;
		}
	}
	
	/**
	 * Same test as Verify_the_location for a rotated candidate; the outcome goes to _povorot, and
	 * decksCheck records the length for the red display.
	 */
	public	void	Verify_Povorot(Rectangle	_ship)	{
		int p	=	0;
		int p1	=	0,	kol_palub	=	0;
		_povorot	=	true;
		if	(_ship.getWidth()	>	_ship.getHeight())	{
			kol_palub	=	(int)(_ship.getWidth()	/	43);
			decksCheck	=	kol_palub;
		}
		if	(_ship.getWidth()	<	_ship.getHeight())	{
			kol_palub	=	(int)(_ship.getHeight()	/	43);
			decksCheck	=	kol_palub;
		}
		if	(_ship.getWidth()	==	_ship.getHeight())	{
			kol_palub	=	1;decksCheck	=	kol_palub;
		}
		for	(Rectangle	cell	:	cellsPlayer)	{
			if	(_ship.contains(cell.getX()	+	10,	cell.getY()	+	10))	{
				p++;
				for	(Rectangle	alc	:	aroundListCheckPlayer)	{
					if	(alc.contains(cell.getX()	+	10,	cell.getY()	+	10))	{
						p1++;
					}
				}
			}
		}
		if	(p	!=	kol_palub	||	p1	>	0)	{
			_povorot	=	false;
		}
	}
	
	/**
	 * Cells are created column by column, ten rows each, x from 43 to 430 and y from 29 to 416, so
	 * index = column * 10 + row.
	 */
	public	void	Creation_of_playing_field()	{
		cellsPlayer	=	new	ArrayList<Rectangle>();
		// The field rectangle is one unit larger on every side than the 430 x 430 block of cells,
		// so ships lying on the edge cells still fall inside it.
		PlayerField	=	new	Rectangle(42,	28,	433,	433);
		x_cellPlayer	=	43;
		// Starts one step below the first row because y is increased before each cell is made,
		// giving 29 as the first row.
		y_cellPlayer	=	-14;
		for	(int	i	=	0;	i	<	10;	i++)	{
			for	(int	j	=	0;	j	<	10;	j++)	{
				y_cellPlayer	+=	43;
				cellPlayer	=	new	Rectangle(x_cellPlayer,	y_cellPlayer,	43,	43);
				cellsPlayer.add(cellPlayer);
			}
			x_cellPlayer	+=	43;
			y_cellPlayer	=	-14;
		}
	}
	
	/**
	 * Builds the ten dock slots: one of four decks, two of three, three of two and four of one, in
	 * rows 86 units apart; each zone is two cells larger than its ship, e.g. 4 x 1 gives 6 x 3.
	 */
	public	void	Start_positions_ships()	{
		
		// A fresh layout starts from empty lists; a restored one is copied from Data, and
		// Add_to_Lists then adds only the dock slots.
		if	(!mData.back_after_buyScene)	{
			shipListPlayer	=	new	ArrayList<Rectangle>();
			aroundListPlayer	=	new	ArrayList<Rectangle>();
			xTexturesShipPlayer	=	new	ArrayList<Float>();
			yTexturesShipPlayer	=	new	ArrayList<Float>();
			aroundListCheckPlayer	=	new	ArrayList<Rectangle>();
		}
		else	{
			start_positions_after_buyScene();
		}
		// Dock slots are rebuilt on every construction, in creation order, for sending ships back
		// from touchUp.
		xStartPosition	=	new	ArrayList<Float>();
		yStartPosition	=	new	ArrayList<Float>();
		x_shipPlayer	=	559;
		y_shipPlayer	=	416;
		width_ship	=	43	*	4;
		height_ship	=	43	*	1;
		width_around	=	43	*	6;
		height_around	=	43	*	3;
		Add_to_Lists(res.texture4gor,	x_shipPlayer,	y_shipPlayer,	width_ship,	height_ship,	width_around,
				height_around);
		x_shipPlayer	=	559;
		y_shipPlayer	=	330;
		width_ship	=	43	*	3;
		height_ship	=	43	*	1;
		width_around	=	43	*	5;
		height_around	=	43	*	3;
		Add_to_Lists(res.texture3gor,	x_shipPlayer,	y_shipPlayer,	width_ship,	height_ship,	width_around,
				height_around);
		x_shipPlayer	=	731;
		y_shipPlayer	=	330;
		width_ship	=	43	*	3;
		height_ship	=	43	*	1;
		width_around	=	43	*	5;
		height_around	=	43	*	3;
		Add_to_Lists(res.texture3gor,	x_shipPlayer,	y_shipPlayer,	width_ship,	height_ship,	width_around,
				height_around);
		x_shipPlayer	=	559;
		y_shipPlayer	=	244;
		width_ship	=	43	*	2;
		height_ship	=	43	*	1;
		width_around	=	43	*	4;
		height_around	=	43	*	3;
		Add_to_Lists(res.texture2gor,	x_shipPlayer,	y_shipPlayer,	width_ship,	height_ship,	width_around,
				height_around);
		x_shipPlayer	=	688;
		y_shipPlayer	=	244;
		width_ship	=	43	*	2;
		height_ship	=	43	*	1;
		width_around	=	43	*	4;
		height_around	=	43	*	3;
		Add_to_Lists(res.texture2gor,	x_shipPlayer,	y_shipPlayer,	width_ship,	height_ship,	width_around,
				height_around);
		x_shipPlayer	=	817;
		y_shipPlayer	=	244;
		width_ship	=	43	*	2;
		height_ship	=	43	*	1;
		width_around	=	43	*	4;
		height_around	=	43	*	3;
		Add_to_Lists(res.texture2gor,	x_shipPlayer,	y_shipPlayer,	width_ship,	height_ship,	width_around,
				height_around);
		x_shipPlayer	=	559;
		y_shipPlayer	=	158;
		width_ship	=	43	*	1;
		height_ship	=	43	*	1;
		width_around	=	43	*	3;
		height_around	=	43	*	3;
		Add_to_Lists(res.texture1palubnii,	x_shipPlayer,	y_shipPlayer,	width_ship,	height_ship,
				width_around,
				height_around);
		x_shipPlayer	=	645;
		y_shipPlayer	=	158;
		width_ship	=	43	*	1;
		height_ship	=	43	*	1;
		width_around	=	43	*	3;
		height_around	=	43	*	3;
		Add_to_Lists(res.texture1palubnii,	x_shipPlayer,	y_shipPlayer,	width_ship,	height_ship,
				width_around,
				height_around);
		x_shipPlayer	=	731;
		y_shipPlayer	=	158;
		width_ship	=	43	*	1;
		height_ship	=	43	*	1;
		width_around	=	43	*	3;
		height_around	=	43	*	3;
		Add_to_Lists(res.texture1palubnii,	x_shipPlayer,	y_shipPlayer,	width_ship,	height_ship,
				width_around,
				height_around);
		x_shipPlayer	=	817;
		y_shipPlayer	=	158;
		width_ship	=	43	*	1;
		height_ship	=	43	*	1;
		width_around	=	43	*	3;
		height_around	=	43	*	3;
		Add_to_Lists(res.texture1palubnii,	x_shipPlayer,	y_shipPlayer,	width_ship,	height_ship,
				width_around,
				height_around);
	}
	/**
	 * Copies each element of the Data lists into new lists here, and every restored zone also
	 * becomes a blocking zone.
	 */
	private	void	start_positions_after_buyScene()	{
		shipListPlayer	=	new	ArrayList<Rectangle>();
		aroundListPlayer	=	new	ArrayList<Rectangle>();
		xTexturesShipPlayer	=	new	ArrayList<Float>();
		yTexturesShipPlayer	=	new	ArrayList<Float>();
		aroundListCheckPlayer	=	new	ArrayList<Rectangle>();
		for	(Rectangle	ship	:	mData.shipListPlayer)	{
			shipListPlayer.add(ship);
		}
		for	(Rectangle	around	:	mData.aroundListPlayer)	{
			aroundListPlayer.add(around);
			aroundListCheckPlayer.add(around);
		}
		for	(Float	xT	:	mData.xTexturesShipPlayer)	{
			xTexturesShipPlayer.add(xT);
		}
		for	(Float	yT	:	mData.yTexturesShipPlayer)	{
			yTexturesShipPlayer.add(yT);
		}
		
	}
	
	/**
	 * Precondition: the zone origin comes from the fields x_shipPlayer and y_shipPlayer rather
	 * than the parameters, so callers set those fields first, as Start_positions_ships does.
	 */
	public	void	Add_to_Lists(TextureAtlas.AtlasRegion	texture,	float	_x_shipPlayer,	float	_y_shipPlayer,
		float	_width_ship,	float	_height_ship,	float	_width_around,	float	_height_around)	{
			x_ship_around	=	x_shipPlayer	-	43;
			y_ship_around	=	y_shipPlayer	-	43;
			shipPlayer	=	new	Rectangle(_x_shipPlayer,	_y_shipPlayer,	_width_ship,	_height_ship);
			aroundPlayer	=	new	Rectangle(x_ship_around,	y_ship_around,	_width_around,	_height_around);
			// Ships and zones are appended only for a fresh layout, since a restored layout
			// already holds them.
			if	(!mData.back_after_buyScene)	{
				shipListPlayer.add(shipPlayer);
				aroundListPlayer.add(aroundPlayer);
				aroundListCheckPlayer.add(aroundPlayer);
				xTexturesShipPlayer.add(x_shipPlayer);
				yTexturesShipPlayer.add(y_shipPlayer);
			}
			xStartPosition.add(_x_shipPlayer);
			yStartPosition.add(_y_shipPlayer);
	}
	
	// random placement: one 4-deck, two 3-deck, three 2-deck and four 1-deck ships
	public	void	Arrangement_of_ships_Player_Auto()	{
		// Starts from empty lists, so any earlier layout, placed or not, is discarded.
		shipListPlayer	=	new	ArrayList<Rectangle>();
		aroundListPlayer	=	new	ArrayList<Rectangle>();
		aroundListCheckPlayer	=	new	ArrayList<Rectangle>();
		xTexturesShipPlayer	=	new	ArrayList<Float>();
		yTexturesShipPlayer	=	new	ArrayList<Float>();
		int z	=	1,	q,	d;
		// The four-deck ship is placed first on an empty grid, so it only has to fit: random cell,
		// random orientation, retried until all four deck probes land on cells.
		while	(z	>	0)	{
			q	=	(int)(Math.random()	*	cellsPlayer.size());
			cellPlayer	=	cellsPlayer.get(q);
			x_shipPlayer	=	cellPlayer.getX();
			y_shipPlayer	=	cellPlayer.getY();
			d	=	(int)(Math.random()	*	2);
			if	(d	==	1)	{
				shipPlayer	=	new	Rectangle(x_shipPlayer,	y_shipPlayer,	43,	43	*	4);
				aroundPlayer	=	new	Rectangle(x_shipPlayer	-	43,	y_shipPlayer	-	43,	43	*	3,	43	*	6);
			}
			else	{
				shipPlayer	=	new	Rectangle(x_shipPlayer,	y_shipPlayer,	43	*	4,	43);
				aroundPlayer	=	new	Rectangle(x_shipPlayer	-	43,	y_shipPlayer	-	43,	43	*	6,	43	*	3);
			}
			int z1	=	0;
			for	(Rectangle	c1	:	cellsPlayer)	{
				if	(shipPlayer.contains(c1.getX()	+	10,	c1.getY()	+	10))	{
					z1++;
				}
			}
			if	(z1	==	4)	{
				shipListPlayer.add(shipPlayer);
				aroundListPlayer.add(aroundPlayer);
				z	=	-1;
				// During auto placement the cells under the zone, not the zone rectangle itself,
				// are stored as blocking entries.
				for	(Rectangle	c	:	cellsPlayer)	{
					if	(aroundPlayer.contains(c.getX()	+	10,	c.getY()	+	10))	{
						aroundListCheckPlayer.add(c);
					}
				}
				if	(d	==	1)	{
					xTexturesShipPlayer.add(x_shipPlayer);
					yTexturesShipPlayer.add(y_shipPlayer);
				}
				else	{
					xTexturesShipPlayer.add(x_shipPlayer);
					yTexturesShipPlayer.add(y_shipPlayer);
				}
			}
		}
		for	(int	i	=	0;	i	<	2;	i++)	{
			z	=	1;
			while	(z	>	0)	{
				q	=	(int)(Math.random()	*	cellsPlayer.size());
				cellPlayer	=	cellsPlayer.get(q);
				x_shipPlayer	=	cellPlayer.getX();
				y_shipPlayer	=	cellPlayer.getY();
				d	=	(int)(Math.random()	*	2);
				if	(d	==	1)	{
					shipPlayer	=	new	Rectangle(x_shipPlayer,	y_shipPlayer,	43,	43	*	3);
					aroundPlayer	=	new	Rectangle(x_shipPlayer	-	43,	y_shipPlayer	-	43,	43	*	3,	43	*	5);
				}
				else	{
					shipPlayer	=	new	Rectangle(x_shipPlayer,	y_shipPlayer,	43	*	3,	43);
					aroundPlayer	=	new	Rectangle(x_shipPlayer	-	43,	y_shipPlayer	-	43,	43	*	5,	43	*	3);
				}
				int z1	=	0;
				int z2	=	0;
				// z2 is counted over the whole blocking list for every cell, so after the first
				// pass it is already nonzero whenever any blocking cell lies under the candidate.
				for	(Rectangle	c1	:	cellsPlayer)	{
					if	(shipPlayer.contains(c1.getX()	+	10,	c1.getY()	+	10))	{
						z1++;
					}
					for	(Rectangle	alc	:	aroundListCheckPlayer)	{
						if	(shipPlayer.contains(alc.getX()	+	10,	alc.getY()	+	10))	{
							z2++;
						}
					}
					// Acceptance is tested inside the cell loop once z1 reaches the deck count;
					// adding the new zone's cells makes z2 positive on the next pass, so each ship
					// is added only once.
					if	((z2	==	0	?	true	:	false)	&	(z1	==	3	?	true	:	false))	{
						shipListPlayer.add(shipPlayer);
						aroundListPlayer.add(aroundPlayer);
						for	(Rectangle	c	:	cellsPlayer)	{
							if	(aroundPlayer.contains(c.getX()	+	10,	c.getY()	+	10))	{
								aroundListCheckPlayer.add(c);
							}
						}
						z	=	-1;
						if	(d	==	1)	{
							xTexturesShipPlayer.add(x_shipPlayer);
							yTexturesShipPlayer.add(y_shipPlayer);
						}
						else	{
							xTexturesShipPlayer.add(x_shipPlayer);
							yTexturesShipPlayer.add(y_shipPlayer);
						}
					}
				}
			}
		}
		for	(int	i	=	0;	i	<	3;	i++)	{
			z	=	1;
			while	(z	>	0)	{
				q	=	(int)(Math.random()	*	cellsPlayer.size());
				cellPlayer	=	cellsPlayer.get(q);
				x_shipPlayer	=	cellPlayer.getX();
				y_shipPlayer	=	cellPlayer.getY();
				d	=	(int)(Math.random()	*	2);
				if	(d	==	1)	{
					shipPlayer	=	new	Rectangle(x_shipPlayer,	y_shipPlayer,	43,	43	*	2);
					aroundPlayer	=	new	Rectangle(x_shipPlayer	-	43,	y_shipPlayer	-	43,	43	*	3,	43	*	4);
				}
				else	{
					shipPlayer	=	new	Rectangle(x_shipPlayer,	y_shipPlayer,	43	*	2,	43);
					aroundPlayer	=	new	Rectangle(x_shipPlayer	-	43,	y_shipPlayer	-	43,	43	*	4,	43	*	3);
				}
				int z1	=	0;
				int z2	=	0;
				for	(Rectangle	c1	:	cellsPlayer)	{
					if	(shipPlayer.contains(c1.getX()	+	10,	c1.getY()	+	10))	{
						z1++;
					}
					for	(Rectangle	alc	:	aroundListCheckPlayer)	{
						if	(shipPlayer.contains(alc.getX()	+	10,	alc.getY()	+	10))	{
							z2++;
						}
					}
					if	((z2	==	0	?	true	:	false)	&	(z1	==	2	?	true	:	false))	{
						shipListPlayer.add(shipPlayer);
						aroundListPlayer.add(aroundPlayer);
						for	(Rectangle	c	:	cellsPlayer)	{
							if	(aroundPlayer.contains(c.getX()	+	10,	c.getY()	+	10))	{
								aroundListCheckPlayer.add(c);
							}
						}
						z	=	-1;
						if	(d	==	1)	{
							xTexturesShipPlayer.add(x_shipPlayer);
							yTexturesShipPlayer.add(y_shipPlayer);
						}
						else	{
							xTexturesShipPlayer.add(x_shipPlayer);
							yTexturesShipPlayer.add(y_shipPlayer);
						}
					}
				}
			}
		}
		// One-deck ships follow the same retry rule with a 3 x 3 zone and no orientation choice.
		for	(int	i	=	0;	i	<	4;	i++)	{
			z	=	1;
			while	(z	>	0)	{
				q	=	(int)(Math.random()	*	cellsPlayer.size());
				cellPlayer	=	cellsPlayer.get(q);
				x_shipPlayer	=	cellPlayer.getX();
				y_shipPlayer	=	cellPlayer.getY();
				shipPlayer	=	new	Rectangle(x_shipPlayer,	y_shipPlayer,	43,	43);
				aroundPlayer	=	new	Rectangle(x_shipPlayer	-	43,	y_shipPlayer	-	43,	43	*	3,	43	*	3);
				int z1	=	0;
				int z2	=	0;
				for	(Rectangle	c1	:	cellsPlayer)	{
					if	(shipPlayer.contains(c1.getX()	+	10,	c1.getY()	+	10))	{
						z1++;
					}
					for	(Rectangle	alc	:	aroundListCheckPlayer)	{
						if	(shipPlayer.contains(alc.getX()	+	10,	alc.getY()	+	10))	{
							z2++;
						}
					}
					if	((z2	==	0	?	true	:	false)	&	(z1	==	1	?	true	:	false))	{
						shipListPlayer.add(shipPlayer);
						aroundListPlayer.add(aroundPlayer);
						for	(Rectangle	c	:	cellsPlayer)	{
							if	(aroundPlayer.contains(c.getX()	+	10,	c.getY()	+	10))	{
								aroundListCheckPlayer.add(c);
							}
						}
						z	=	-1;
						xTexturesShipPlayer.add(x_shipPlayer);
						yTexturesShipPlayer.add(y_shipPlayer);
					}
				}
			}
		}
		// Blocking entries go back to whole zones, matching what manual dragging and turning
		// expect.
		aroundListCheckPlayer	=	new	ArrayList<Rectangle>();
		for	(Rectangle	around	:	aroundListPlayer)	{
			aroundListCheckPlayer.add(around);
		}
	}
	/**
	 * Rotates the picked ship about its lower-left corner by swapping width and height; e.g. 129 x
	 * 43 at (43, 29) becomes 43 x 129 there, covering three rows of one column.
	 */
	private	void	Turn()	{
		for	(Rectangle	around	:	aroundListCheckPlayer)	{
			if	(around.contains(shipPlayer))	{
				aroundDell	=	around;
			}
		}
		aroundListCheckPlayer.remove(aroundDell);
		// On success the ship, its texture coordinates and its zone, also swapped, are updated at
		// index j, and the zone becomes blocking again.
		shipCheckPovorot	=	new	Rectangle(shipPlayer.getX(),	shipPlayer.getY(),	shipPlayer.getHeight(),
				shipPlayer.getWidth());Verify_Povorot(shipCheckPovorot);if	(_povorot)	{shipPlayer.set(shipCheckPovorot.getX(),	shipCheckPovorot.getY(),	shipCheckPovorot.getWidth(),
						shipCheckPovorot.getHeight());shipListPlayer.set(j,	shipPlayer);xTextureShipPlayer	=	shipPlayer.getX();
						yTextureShipPlayer	=	shipPlayer.getY();
						xTexturesShipPlayer.set(j,	xTextureShipPlayer);
						yTexturesShipPlayer.set(j,	yTextureShipPlayer);
						aroundPlayer.set(shipCheckPovorot.getX()	-	43,	shipCheckPovorot.getY()	-	43,	aroundPlayer.getHeight(),
								aroundPlayer.getWidth());aroundListPlayer.set(j,	aroundPlayer);aroundListCheckPlayer.add(aroundPlayer);
								}
		// On failure the old zone is restored to the blocking list and the one-second red display
		// of the candidate starts.
		if	(!_povorot)	{
			aroundListCheckPlayer.add(aroundDell);
			timeCounter	=	0;
			_startTime	=	true;
		}
	}
	/**
	 * _turn becomes true only when the ship lies wholly inside the field.
	 */
	private	void	ContainsPlayerFildShip()	{
		if	(PlayerField.contains(shipPlayer))	{
			_turn	=	true;
		}
		else	{
			_turn	=	false;
		}
	}
	/**
	 * Proceeds only when all ten ships lie inside the field; otherwise the press does nothing.
	 */
	private void inBattle() {
		int	kol_ship	=	0;
		for	(Rectangle	ship	:	shipListPlayer)	{
			if	(PlayerField.contains(ship))	{
				kol_ship++;
			}
		}
		if	(kol_ship	==	10)	{
			_start	=	false;
			// Data is initialised before the four lists are appended to it, in the same order as
			// here.
			this.mData.Initialize();
			for	(Rectangle	ship	:	shipListPlayer)	{
				mData.shipListPlayer.add(ship);
			}
			for	(Rectangle	around	:	aroundListPlayer)	{
				mData.aroundListPlayer.add(around);
			}
			for	(Float	xT	:	xTexturesShipPlayer)	{
				mData.xTexturesShipPlayer.add(xT);
			}
			for	(Float	yT	:	yTexturesShipPlayer)	{
				mData.yTexturesShipPlayer.add(yT);
			}
			// The next scene depends on the mode flag in Data: the buy scene when it is false, the
			// game scene when it is true.
			if	(!mData.classic)	{
				mg.setStartLeaf(MyGdxGame.SceneName.BuyScene,	0);
			}
			else	{
				mg.setStartLeaf(MyGdxGame.SceneName.GameScene,	0);
			}
		}
	}
	/**
	 * Appends the buttons after this scene, keeping the order set in the constructor.
	 */
	public	void	activateButtons()	{
		for(int i	=	0;	i	<	arrButtons.size();	i++)	{
			this.inputMultiplexer.addProcessor(arrButtons.get(i));
		}
	}
	/**
	 * Removes the buttons so they get no events during a drag.
	 */
	public	void	deactivateButtons()	{
		for(int i	=	0;	i	<	arrButtons.size();	i++)	{
			this.inputMultiplexer.removeProcessor(arrButtons.get(i));
		}
	}
	@Override
	public	void	pause()	{}
	@Override
	public	void	resume()	{}
	@Override
	public	void	dispose()	{}
	/**
	 * The device back key leaves for the mode scene, like the Back button.
	 */
	@Override
	public	boolean	keyDown(int	keycode)	{
		if	(keycode	==	Input.Keys.BACK)	{
			mg.setStartLeaf(MyGdxGame.SceneName.ModeScene,	0);
		}
		return	false;
	}
	@Override
	public	boolean	keyUp(int	keycode)	{
		return	false;
	}
	@Override
	public	boolean	keyTyped(char	character)	{
		return	false;
	}
	@Override
	public	boolean	touchDragged(int	screenX,	int	screenY,	int	pointer)	{
		return	false;
	}
	@Override
	public	boolean	scrolled(float amountX, float amountY)	{
		return	false;
	}
	@Override
	public	Scene	setScene(int	code)	{
		return	null;
	}
	@Override
	public	void	read(String	message)	{}
	@Override
	public	void	setItem(int	id)	{}
	@Override
	public	void	send(String	message)	{}
	@Override
	public	void	googleMessage(int	code,	String	data)	{}
	@Override
	public	boolean	mouseMoved(int	screenX,	int	screenY)	{
		return	false;
	}
	/**
	 * Registers an end-animation listener that does nothing.
	 */
	@Override
	public	void	create()	{
		mg.setEndLeaf(new	IAnimationEndListener()	{
			
			@Override
			public void OnEndAnimation()	{}
		});
	}
	/**
	 * Returns the processor that holds this scene and every button still active.
	 */
	@Override
	public	InputMultiplexer	getMultiplexer()	{
		return	inputMultiplexer;
	}
	@Override
	public	void	restoreCompleted()	{
	}
}
