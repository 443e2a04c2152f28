/*
 * Runs the main menu of a game. The constructor reads saved settings from a record store, or
 * writes defaults there. Each update() call moves a state machine one step: it registers images,
 * builds sprites, puts them on layers, waits for input, then clears everything and hands off to a
 * match or a loading screen. The button methods act only while state is 2. They move a cursor over
 * six rows, cycle option images in rows 0 to 2, and from rows 3 to 5 start the exit sequence.
 * stepIndex, frameIndexB and frameIndexC are the shared state read when the game starts.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Menu screen stepped by update(). State 0 builds the sprites, 7 adds the logo, buttons and
 * selector, 2 waits for input, 9 clears layers, 8 releases resources, and 4 starts whatever the
 * cursor row picks.
 */
public final class GameMenuScreen extends BaseScreen {
	private int selectedLevel = 0;
	/**
	 * Cursor position for each row 0..5, indexed by stepIndex. Rows 0 and 1 share the same point
	 * (43,71), and releaseResources nulls both arrays.
	 */
	private int[] xOffsets = {43,43,43,43,43,43};
	private int[] yOffsets = {71,71,100,143,172,201};
	private int state = 0;
	private Sprite backgroundSprite = null;
	private Sprite logoSprite = null;
	private Sprite leftButtonSprite = null;
	private Sprite centerButtonSprite = null;
	private Sprite rightButtonSprite = null;
	private Sprite titleSprite = null;
	private Sprite cursorSprite = null;
	private Sprite optionSprite1 = null;
	private Sprite optionSprite2 = null;
	private Sprite optionSprite3 = null;
	private Sprite selectorSprite = null;
	/**
	 * Bottom button the selector sits on: 0 left, 1 centre, 2 right. positionSelector turns it
	 * into an x position.
	 */
	private int selectedItem = 1;
	/**
	 * Current choice in rows 0, 1 and 2. The start values 2, 0 and 1 match the images GE3, GE4 and
	 * GE7 that createSprites loads, so the first centre press shows the next image in each cycle.
	 */
	private int frameIndexA = 2;
	private int frameIndexB = 0;
	private int frameIndexC = 1;
	/**
	 * Cursor row, 0..5, starting on row 3. Rows 3, 4 and 5 leave the menu, and update state 4
	 * sends them to a custom game, a saved-settings game and the loading screen.
	 */
	private int stepIndex = 3;
	/**
	 * Set from stored index 2, where any nonzero value means true. It picks the title image and
	 * decides whether the cursor can land on row 4.
	 */
	private boolean altMode;
	private int lengthSetting;
	private int colorSetting;
	private int soundSetting;
	private int speedSetting;
	private int levelSetting;
	
	public GameMenuScreen(Object canvas) {
		super(canvas);
		loadSettings();
	}
	
	private void loadSettings() {
		SettingsStore store = new SettingsStore("_SCOPETTA_RMS_");
		if (store.exists()) {
			store.open();
			// Both branches read indices 3 to 8 the same way and differ only in altMode. Index 6
			// is read and its value dropped.
			int mode = store.readInt(2);
			if (mode == 0)
			{
				altMode = false;
				levelSetting = store.readInt(3);
				soundSetting = store.readInt(4);
				colorSetting = store.readInt(5);
				store.readInt(6);
				lengthSetting = store.readInt(7);
				speedSetting = store.readInt(8);
				
			} else
			{
				altMode = true;
				levelSetting = store.readInt(3);
				soundSetting = store.readInt(4);
				colorSetting = store.readInt(5);
				store.readInt(6);
				lengthSetting = store.readInt(7);
				speedSetting = store.readInt(8);
				
			}

		} else
		{
			// no stored settings yet: use defaults and write them out
			altMode = false;
			lengthSetting = 11;
			levelSetting = 1;
			colorSetting = 0;
			soundSetting = 0;
			speedSetting = 1;
			// After a leading string, the writes follow the order of the reads of indices 2 to 8
			// and carry the defaults just set: mode 0, level 1, sound 0, colour 0, a value the
			// reader skips, length 11, speed 1.
			store.create();
			store.writeString("ON");
			store.writeInt(0);
			store.writeInt(1);
			store.writeInt(0);
			store.writeInt(0);
			store.writeInt(0);
			store.writeInt(11);
			store.writeInt(1);
		}
		// Reached on both paths, so the store is closed whether it was read or newly created.
		store.close();
	}
	
	/**
	 * Input type 2 rebuilds the upper layers through state 7. Any other event leaves the menu as a
	 * centre press does, through the layer clear of state 9, and only from rows 3 to 5, which state
	 * 4 acts on.
	 */
	public final void onMessage(Object obj) {
		if (obj instanceof InputEvent) {
			int type = ((InputEvent)obj).type;
			if(type == 2) {
				state = 7;
			} else if (stepIndex >= 3 && stepIndex <= 5) {
				state = 9;
			}
		}
	}
	
	/**
	 * Runs the left-button action, then returns the selector to the centre button. commitChange
	 * never changes selectedItem, so moveRight always runs here and takes it from 0 to 1.
	 */
	public final void decreaseValue() {
		selectedItem = 0;
        commitChange();
        if (selectedItem != 1)
            moveRight();
        selectedItem = 1;
	}
	
	/**
	 * Mirror of decreaseValue: right-button action, then moveLeft takes 2 back to 1.
	 */
	public final void increaseValue() {
		selectedItem = 2;
        commitChange();
        if (selectedItem != 1)
            moveLeft();
        selectedItem = 1;
	}
	
	public final void moveLeft() {
		// Selector moves only while the menu waits for input, so presses during setup or teardown
		// are ignored.
		if (state != 2) {
            return;
        }
        // Clamped at 0 with no wrap; moveRight clamps at 2 the same way.
        if (selectedItem != 0) {
            selectedItem = selectedItem - 1;
            positionSelector();
        }
	}
	
	public final void moveRight() {
		if (state != 2) {
            return;
        }
        if (selectedItem != 2) {
            selectedItem = selectedItem + 1;
            positionSelector();
        }
	}
	
	public final void commitChange() {
        // Same guard as the move methods, so the rows and option images change only in state 2.
        if (state != 2) {
            return;
        } else {
            switch (selectedItem) {
            case 0:
            	if (!altMode) {
            		// Moving up stops at row 1 in both modes. Without altMode row 4 is skipped:
            		// from row 5, stepIndex drops to 4 and then again to 3.
            		if (stepIndex <= 1) {
            			return;
            		}
                	stepIndex = stepIndex - 1;
                	if (stepIndex == 4) {
                		stepIndex = stepIndex - 1;
                	}
                } else {
                	if (stepIndex <= 1) {
                		return;
                	} else {
                		stepIndex = stepIndex - 1;
                		cursorSprite.setPosition(xOffsets[stepIndex], yOffsets[stepIndex]);
                		return;
                	}
                }
                cursorSprite.setPosition(xOffsets[stepIndex], yOffsets[stepIndex]);
                return;
            case 1:
            	// This only sets state 9. Later update() calls clear, release and launch on separate
            	// frames, so stepIndex must stay unchanged until state 4 reads it.
            	if (stepIndex >= 3 && stepIndex <= 5) {
                    state = 9;
                    return;
                }
            	
            	// In rows 0 to 2 a centre press cycles that row's option image instead of leaving
            	// the menu.
            	switch (stepIndex) {
            	case 0:
            		
            		// Wraps through 0, 1, 2 over GE1, GE2, GE3. The wrap means case 3 never
            		// matches.
            		frameIndexA = frameIndexA + 1;
                    if (frameIndexA >= 3) {
                        frameIndexA = 0;
                    }
                    switch (frameIndexA) {
                    case 0:
                    	optionSprite1.image = (Image)GameContext.getInstance().resources.get("GE1");
                    	return;
                    case 1:
                    	optionSprite1.image = (Image)GameContext.getInstance().resources.get("GE2");
                    	return;
                    case 2:
                    	optionSprite1.image = (Image)GameContext.getInstance().resources.get("GE3");
                    	return;
                    case 3:
                    default:
                    	return;

                    }
            	case 1:
            		
            		// Toggles between 0 (GE4) and 1 (GE5). startCustomGame turns this into length
            		// 11 or 16.
            		frameIndexB = frameIndexB + 1;
                    if (frameIndexB >= 2) {
                        frameIndexB = 0;
                    }
                    switch (frameIndexB) {
                    case 0:
                    	optionSprite2.image = (Image)GameContext.getInstance().resources.get("GE4");
                    	return;
                    case 1:
                    	optionSprite2.image = (Image)GameContext.getInstance().resources.get("GE5");
                    	return;
                    default:
                    	return;
                    }
            	case 2:
            		
            		// Cycles 0, 1, 2 over GE6, GE7, GE8. The value becomes the game speed in
            		// startCustomGame.
            		frameIndexC = frameIndexC + 1;
                    if (frameIndexC >= 3) {
                        frameIndexC = 0;
                    }
                    switch (frameIndexC) {
                    case 0:
                    	optionSprite3.image = (Image)GameContext.getInstance().resources.get("GE6");
                    	return;
                    case 1:
                    	optionSprite3.image = (Image)GameContext.getInstance().resources.get("GE7");
                    	// This break leaves only the inner switch. The return after the row switch
                    	// then ends the method, just as the other cases do.
                    	break;
                    case 2:
                    	optionSprite3.image = (Image)GameContext.getInstance().resources.get("GE8");
                    	return;
                    default:
                    	return;
                    }
            	}
            	return;
            case 2:
            	
            	// Moving down stops at row 5. Without altMode row 4 is stepped over: from row 3,
            	// stepIndex goes to 4 and then on to 5.
            	if (stepIndex < 5) {
                    stepIndex = stepIndex + 1;
                    if (!altMode && stepIndex == 4) {
                        stepIndex = stepIndex + 1;
                    }
                    cursorSprite.setPosition(xOffsets[stepIndex], yOffsets[stepIndex]);
                    return;
                }
            }
        }
        return;
    }
	
	public final void update() {
		switch (state) {
		case 0:
			// Registration must come first, because createSprites fetches every image by the same
			// string keys.
			registerResources();
			createSprites();
			state = 7;
			return;
		case 7:
			// Layer 2 gets the logo and the three buttons, and layer 4 gets the selector.
			// clearLayers empties these two and layer 3 but not layer 0, which holds the
			// background.
			LayerManager.getInstance().setSprite(logoSprite, 2);
			// addButtons also places the selector by selectedItem, which works only because state
			// 0 already created selectorSprite.
			addButtons();
			addSelector();
			state = 2;
			return;
		case 9:
			// Clearing, releasing and launching each take their own update() call, one state per
			// call.
			clearLayers();
			state = 8;
			return;
		case 8:
			releaseResources();
			state = 4;
			return;
		case 4:
			// Only rows 3 to 5 can set state 9, so rows 0 to 2 never reach this choice.
			if (stepIndex== 5) {
                showLoadingScreen();
            } else
            if (stepIndex == 3) {
            	startCustomGame();
            } else
            if (stepIndex == 4) {
            	startGame();
            }
			return;
		case 1:
			
			return;
		case 2:
			
			return;
		case 3:
			
			return;
		case 5:
			
			return;
		case 6:	
			
			return;
		default:
			return;
		}
	}
	
	public final void onLeave() {
		
	}
	
	private void registerResources() {
		// Registers each image id under the string key that get and release use elsewhere in this
		// class. Only the title matching altMode is registered, and releaseResources frees that
		// same one.
		ResourceRegistry resourceregistry = GameContext.getInstance().resources;
        resourceregistry.register(ResourceIds.MENU_BACKGROUND, "MPM"); // background
        resourceregistry.register(ResourceIds.LOGO, "ISCAD"); // logo
        resourceregistry.register(ResourceIds.CENTER_BUTTON, "BTSNZ");     // center button
        resourceregistry.register(ResourceIds.LEFT_BUTTON, "BNNPT");         // left button
        resourceregistry.register(ResourceIds.RIGHT_BUTTON, "BTUPTI");         // right button
        resourceregistry.register(ResourceIds.SELECTOR, "MNN");            // selector sprite
        if (!altMode) {
        	resourceregistry.register(ResourceIds.TITLE, "ITTICA"); // title sprite
        } else {
        	resourceregistry.register(ResourceIds.TITLE_ALT, "ITTICD"); // title sprite
        }
        resourceregistry.register(ResourceIds.CURSOR, "FCCAZE"); // cursor sprite
        resourceregistry.register(ResourceIds.OPTION_1, "GE1"); // option image
        resourceregistry.register(ResourceIds.OPTION_2, "GE2"); // option image
        resourceregistry.register(ResourceIds.OPTION_3, "GE3"); // option image
        resourceregistry.register(ResourceIds.OPTION_4, "GE4"); // option image
        resourceregistry.register(ResourceIds.OPTION_5, "GE5"); // option image
        resourceregistry.register(ResourceIds.OPTION_6, "GE6"); // option image
        resourceregistry.register(ResourceIds.OPTION_7, "GE7"); // option image
        resourceregistry.register(ResourceIds.OPTION_8, "GE8"); // option image
	}

	private void createSprites() {
		Image background = (Image)GameContext.getInstance().resources.get("MPM");
        backgroundSprite = new Sprite(0, background, 0, 0);
        
        LayerManager.getInstance().setSprite(backgroundSprite, 0);
        
        Image logo = (Image)GameContext.getInstance().resources.get("ISCAD");
        logoSprite = new Sprite(2, logo, 25, 26);
        
        Image centerButton = (Image)GameContext.getInstance().resources.get("BTSNZ");
        centerButtonSprite = new Sprite(4, centerButton, 94, 230);
        
        Image leftButton = (Image)GameContext.getInstance().resources.get("BNNPT");
        leftButtonSprite = new Sprite(3, leftButton, 25, 230);
        
        Image rightButton = (Image)GameContext.getInstance().resources.get("BTUPTI");
        rightButtonSprite = new Sprite(5, rightButton, 164, 230);
        
        Image selector = (Image)GameContext.getInstance().resources.get("MNN");
        // Starts centred and 4 pixels to the right at y 280. positionSelector later replaces x but
        // keeps this y.
        selectorSprite = new Sprite(6, selector, (ScreenSize.WIDTH - selector.getWidth()) / 2 + 4, 280);
        
        if (!altMode) {
        	titleSprite = new Sprite(4, (Image)GameContext.getInstance().resources.get("ITTICA"), 61, 71);
        } else {
        	titleSprite = new Sprite(4, (Image)GameContext.getInstance().resources.get("ITTICD"), 61, 71);
        }
        
        Image cursor = (Image)GameContext.getInstance().resources.get("FCCAZE");
        // Placed at the row in stepIndex, row 3 at first, which gives (43,143).
        cursorSprite = new Sprite(5, cursor, xOffsets[stepIndex], yOffsets[stepIndex]);
        
        // Each option sprite starts on the image that matches the initial frameIndexA, B and C, so
        // the cycling in commitChange stays in step with what is shown.
        Image option1 = (Image)GameContext.getInstance().resources.get("GE3");
        optionSprite1 = new Sprite(5, option1, 160, 71);
        
        Image option2 = (Image)GameContext.getInstance().resources.get("GE4");
        optionSprite2 = new Sprite(5, option2, 160, 71);
        
        Image option3 = (Image)GameContext.getInstance().resources.get("GE7");
        optionSprite3 = new Sprite(5, option3, 160, 100);
        
        // Layer 3 gets the title, the cursor and the row 1 and row 2 option sprites, and
        // clearLayers removes them along with the rest.
        LayerManager.getInstance().setSprite(titleSprite, 3);
        LayerManager.getInstance().show(cursorSprite, 3);
        LayerManager.getInstance().show(optionSprite2, 3);
        LayerManager.getInstance().show(optionSprite3, 3);
	}
	
	private void addButtons() {
		LayerManager.getInstance().show(leftButtonSprite, 2);
		LayerManager.getInstance().show(centerButtonSprite, 2);
		LayerManager.getInstance().show(rightButtonSprite, 2);
		positionSelector();
	}
	
	private static void clearLayers() {
        LayerManager.getInstance().clearLayer(2);
        LayerManager.getInstance().clearLayer(4);
        LayerManager.getInstance().clearLayer(3);
    }
	
	private void addSelector() {
		LayerManager.getInstance().show(selectorSprite, 4);
	}
	
	private void positionSelector() {
		Image image = (Image)GameContext.getInstance().resources.get("MNN");
		// Uses integer division. With a 240-wide screen and a 40-wide image, left gives 200/4/2 -
		// 20 + 16 = 21, centre gives 100, and right gives 200*8/9 + 20 - 16 = 181.
		if (selectedItem == 0) {
			int x = (ScreenSize.WIDTH - image.getWidth()) / 4 / 2 - image.getWidth() / 2;
			selectorSprite.setPosition(x + 16, selectorSprite.y);
			return;
		}
		if (selectedItem == 1) {
			int x = (ScreenSize.WIDTH - image.getWidth()) / 2;
			selectorSprite.setPosition(x, selectorSprite.y);
			return;
		}
		if (selectedItem == 2) {
			int x = (ScreenSize.WIDTH - image.getWidth()) * 8 / 9 + image.getWidth() / 2;
			selectorSprite.setPosition(x - 16, selectorSprite.y);
		}
	}
	
	private void releaseResources() {
		backgroundSprite = null;
        logoSprite = null;
        leftButtonSprite = null;
        centerButtonSprite = null;
        rightButtonSprite = null;
        selectorSprite = null;
        titleSprite = null;
        optionSprite1 = null;
        optionSprite2 = null;
        optionSprite3 = null;
        cursorSprite = null;
        
        ResourceRegistry resourceregistry = GameContext.getInstance().resources;
        // Releases the keys that registerResources added, including only the title chosen by
        // altMode.
        resourceregistry.release("MPM");
        resourceregistry.release("ISCAD");
        resourceregistry.release("BTSNZ");
        resourceregistry.release("BNNPT");
        resourceregistry.release("BTUPTI");
        resourceregistry.release("MNN");
        if(!altMode) {
        	resourceregistry.release("ITTICA");
        } else {
        	resourceregistry.release("ITTICD");
        }
        resourceregistry.release("FCCAZE");
        resourceregistry.release("GE1");
        resourceregistry.release("GE2");
        resourceregistry.release("GE3");
        resourceregistry.release("GE4");
        resourceregistry.release("GE5");
        resourceregistry.release("GE6");
        resourceregistry.release("GE7");
        resourceregistry.release("GE8");
        xOffsets = null;
        yOffsets = null;
        System.gc();
	}
	
	/**
	 * Swaps this screen for a LoadingScreen added at position 0,0.
	 */
	private void showLoadingScreen() {
		((GameCanvas)canvas).removeScreen(this);
		((GameCanvas)canvas).addScreen(new LoadingScreen(canvas), 0, 0);
	}
	
	/**
	 * Uses the stored settings and sets useSavedSettings, unlike startCustomGame. State 5 has no
	 * work in update(), so the screen stays idle afterwards.
	 */
	private void startGame() {
		GameSettings.level = levelSetting;
		GameSettings.color = colorSetting;
		GameSettings.sound = soundSetting;
		GameSettings.length = lengthSetting;
		GameSettings.speed = speedSetting;
		((GameCanvas)canvas).useSavedSettings = true;
		((GameCanvas)canvas).removeScreen(this);
		((GameCanvas)canvas).startMatch();
		state = 5;
	}
	
	/**
	 * Level 1, color 0 and sound 0 are fixed. Length is 16 when the row 1 choice (frameIndexB) is
	 * 1 and 11 otherwise. Speed is the row 2 choice, 0..2.
	 */
	private void startCustomGame() {
		GameSettings.level = 1;
		GameSettings.color = 0;
		GameSettings.sound = 0;
		int length = 11;
		// frameIndexB only ever holds 0 or 1, so the default branch keeps length 11.
		switch(frameIndexB) {
		default:
			break;
		case 0:
			length = 11;
			break;
		case 1:
			length = 16;
			break;
		}
		GameSettings.length = length;
		// Speed is the row 2 choice as is, 0 to 2.
		GameSettings.speed = frameIndexC;
		((GameCanvas)canvas).useSavedSettings = false;
		((GameCanvas)canvas).removeScreen(this);
		((GameCanvas)canvas).startMatch();
		state = 5;
	}
}
