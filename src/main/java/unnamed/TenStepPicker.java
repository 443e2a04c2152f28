/*
 * Lets the player step a value between 0 and 10 and confirm it, using a knob that sits on one of
 * three slots, with one update() step per call. The first step loads the images and builds the
 * sprites. The layout step resets the value to 0 and shows the title, buttons and knob, and the
 * screen then waits in STATE_READY. moveLeft and moveRight only shift the knob, and commitChange
 * acts on the slot under it: the side slots change the value and swap its image, while the centre
 * confirms. Confirming clears the layers, releases every image and replaces this screen with a
 * LoadingScreen on the canvas.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Screen for picking a value from 0 to 10 with a three-position slider.
 */
public final class TenStepPicker extends BaseScreen {

    // ── State constants ──────────────────────────────────────
    public static final int  STATE_INIT = 0; // one-shot: images + sprites
    private static final int STATE_READY    = 2;  // waiting for input
    private static final int STATE_SCREEN   = 4;  // hand over to the next screen
    private static final int STATE_LAYOUT   = 7;  // first value image, buttons, slider
    private static final int STATE_RELEASE  = 8;  // drop sprites and images
    private static final int STATE_CONTINUE = 9;  // value confirmed

    // ── Round-slider geometry ─────────────────────────────────
    private static final int SLOT_COUNT   = 3;     // three slider positions
    private static final int SLOT_LEFT    = 0;
    private static final int SLOT_CENTER  = 1;
    private static final int SLOT_RIGHT   = 2;

    /**
     * The bounds hold because decreaseValue and increaseValue check them, and moveLeft and
     * moveRight never reach the side slot whose button is hidden.
     */
    private static final int MIN_ROUND = 0;         // inclusive
    private static final int MAX_ROUND = 10;        // inclusive

    // ── Sprite layers (LayerManager layers) ──────────────────
    private static final int LAYER_BACKGROUND = 0;  // background
    private static final int LAYER_UI         = 2;  // title / buttons
    private static final int LAYER_VALUE      = 3;  // value image
    private static final int LAYER_SLIDER     = 4;  // slider knob



    private Sprite backdrop      = null;
    private Sprite titleSprite   = null;
    private Sprite leftButton    = null;  // hidden when value == 0
    private Sprite centerButton  = null;  // always shown
    private Sprite rightButton   = null;  // hidden when value == MAX_ROUND
    private Sprite countDisplay   = null;  // image of the current value
    private Sprite sliderKnob    = null;

    // ── State machine ────────────────────────────────────────
    private int state = STATE_INIT;

    // ── Round value ──────────────────────────────────────────
    private int slot  = SLOT_CENTER;
    /**
     * Also picks the value image file: value v loads the path ending in (v + 1) + ".png", so 0
     * loads 1.png and 10 loads 11.png.
     */
    private int value = MIN_ROUND; // current value

    public TenStepPicker(Object canvas) {
        super(canvas);
    }

    /**
     * Type 2 re-enters the layout step, which resets the value to 0. Any other type clears the
     * layers, releases everything and leaves for the loading screen, as a centre commit does.
     */
    public final void onMessage(Object msg) {
        if (msg instanceof InputEvent) {
            state = (((InputEvent) msg).type == 2) ? STATE_LAYOUT : STATE_CONTINUE;
        }
    }


    // ── Input handlers ───────────────────────────────────────

    public final void decreaseValue() {
        // Applies one decrement at once: the knob is put on the left slot, committed, then brought
        // back to centre. From 5 the commit gives 4 and moveRight recentres the knob; from 1 it
        // gives 0, updateButtons has already centred it, and moveRight is skipped. Outside
        // STATE_READY only slot is reset.
        if (value > MIN_ROUND) {
            slot = SLOT_LEFT;
            commitChange();
            if (slot != SLOT_CENTER) moveRight();
            slot = SLOT_CENTER;
        }
    }

    public final void increaseValue() {
        // Mirror of decreaseValue: from 9 the commit gives 10, updateButtons hides the right
        // button and centres the knob, so moveLeft is skipped.
        if (value < MAX_ROUND) {
            slot = SLOT_RIGHT;
            commitChange();
            if (slot != SLOT_CENTER) moveLeft();
            slot = SLOT_CENTER;
        }
    }

    public final void moveLeft() {
        if (state != STATE_READY) return;
        // Above 0 the knob may step left from centre or right; at 0 it may only step back from
        // right to centre, so the left slot, whose button is hidden, is never reached.
        boolean canMove = (value > MIN_ROUND) ? (slot != SLOT_LEFT) : (slot > SLOT_CENTER);
        if (canMove) {
            slot--;
            placeSlider();
        }
    }

    public final void moveRight() {
        if (state != STATE_READY) return;
        // At MAX_ROUND only the left-to-centre step is allowed, which keeps the knob off the
        // hidden right button.
        boolean canMove = (value < MAX_ROUND) ? (slot != SLOT_RIGHT) : (slot < SLOT_CENTER);
        if (canMove) {
            slot++;
            placeSlider();
        }
    }

    public final void commitChange() {
        if (state != STATE_READY) return;
        // A side slot changes value by one and refreshes the image and buttons; the centre only
        // sets the state, leaving the teardown to the next update() steps.
        switch (slot) {
            case SLOT_LEFT:   value--; setValue(value); updateButtons(); break;
            case SLOT_CENTER: state = STATE_CONTINUE; break;
            case SLOT_RIGHT:  value++; setValue(value); updateButtons(); break;
        }
    }

    // ── Lifecycle ─────────────────────────────────────────────

    public final void update() {
        // After confirming, the steps run CONTINUE, RELEASE, SCREEN: layers are cleared before
        // references and images are dropped, and the screen is swapped last.
        switch (state) {
            case STATE_INIT:
                // Runs while value is still 0, so the first value image registered is the one for
                // 0.
                registerImages();
                createSprites();
                state = STATE_LAYOUT;
            break;

            case STATE_READY:
            break;

            case STATE_SCREEN:
                showLoadingScreen();
                break;

            case STATE_LAYOUT:
                // Resets the value to 0 on entry and on every type-2 message; setValue writes to
                // countDisplay, so this step must follow the sprite build.
                setValue(MIN_ROUND);
                LayerManager.getInstance().setSprite(titleSprite, LAYER_UI);
                // With value 0, updateButtons hides the left button if it is up and moves the knob
                // to the exact centre, replacing the +4 offset it was built with.
                updateButtons();
                showSlider();
                state = STATE_READY;
                break;

            case STATE_RELEASE:
                releaseResources();
                state = STATE_SCREEN;
                break;

            case STATE_CONTINUE:
                hideLayers();
                state = STATE_RELEASE;
                break;
        }
    }

    public final void onLeave() {}

    // ── Resources ─────────────────────────────────────────────

    private void registerImages() {
        ResourceRegistry reg = GameContext.getInstance().resources;
        reg.register(ResourceIds.MENU_BACKGROUND,    "MPM");
        reg.register(ResourceIds.TEN_STEP_TITLE, "IRELD");
        reg.register(ResourceIds.PICKER_CENTER_BUTTON,  "BTMN");
        reg.register(ResourceIds.PICKER_LEFT_BUTTON,    "BTPR");
        reg.register(ResourceIds.PICKER_RIGHT_BUTTON,   "BTPO");
        reg.register(ResourceIds.SELECTOR,     "MNN");
        reg.register(ResourceIds.TEN_STEP_VALUE_PREFIX + (value+1) + ".png", "IMTRD");
    }

    private void createSprites() {
        ResourceRegistry r = GameContext.getInstance().resources;

        backdrop = new Sprite(0, (Image) r.get("MPM"), 0, 0);
        // Only the backdrop and the value display are put on layers here; the title, buttons and
        // knob are shown by the layout step.
        LayerManager.getInstance().setSprite(backdrop, LAYER_BACKGROUND);

        Image imgTitle = (Image) r.get("IRELD");
        titleSprite = new Sprite(2, imgTitle, 25, 26);

        Image imgCenter = (Image) r.get("BTMN");
        centerButton = new Sprite(4, imgCenter, 106, 230);

        Image imgLeft = (Image) r.get("BTPR");
        leftButton = new Sprite(3, imgLeft, 24, 230);

        Image imgRight = (Image) r.get("BTPO");
        rightButton = new Sprite(5, imgRight, 180, 230);

        Image imgKnob = (Image) r.get("MNN");
        sliderKnob = new Sprite(
                6,
                imgKnob,
                ((ScreenSize.WIDTH - imgKnob.getWidth()) / 2) + 4,
                280
        );

        // Value display sprite (LAYER_VALUE)
        Image roundImg = (Image) r.get("IMTRD");
        countDisplay = new Sprite(4, roundImg, 25, 57);
        LayerManager.getInstance().setSprite(countDisplay, LAYER_VALUE);
    }

    private void updateButtons() {
        if (value > MIN_ROUND) {
            if (!LayerManager.getInstance().isShown(leftButton, LAYER_UI))
                LayerManager.getInstance().show(leftButton, LAYER_UI);
        } else {
            if (LayerManager.getInstance().isShown(leftButton, LAYER_UI))
                LayerManager.getInstance().hide(leftButton, LAYER_UI);
            // At 0 the left button is gone, so the knob is recentred rather than left on a slot
            // with no button.
            slot = SLOT_CENTER;
            placeSlider();
        }

        if (!LayerManager.getInstance().isShown(centerButton, LAYER_UI))
            LayerManager.getInstance().show(centerButton, LAYER_UI);

        if (value < MAX_ROUND) {
            if (!LayerManager.getInstance().isShown(rightButton, LAYER_UI))
                LayerManager.getInstance().show(rightButton, LAYER_UI);
        } else {
            if (LayerManager.getInstance().isShown(rightButton, LAYER_UI))
                LayerManager.getInstance().hide(rightButton, LAYER_UI);
            // Same for the right side at MAX_ROUND, for example after a right commit from 9 to 10.
            slot = SLOT_CENTER;
            placeSlider();
        }
    }

    private static void hideLayers() {
        // The background layer is not cleared, so the backdrop stays set on layer 0.
        LayerManager.getInstance().clearLayer(LAYER_UI);
        LayerManager.getInstance().clearLayer(LAYER_SLIDER);
        LayerManager.getInstance().clearLayer(LAYER_VALUE);
    }

    /** Swaps the value image. */
    private void setValue(int newValue) {
        value = newValue;
        ResourceRegistry reg = GameContext.getInstance().resources;
        // The old image is released before the new path is registered under the same key; for
        // example setValue(3) loads the path ending in 4.png and puts it on countDisplay.
        reg.release("IMTRD");
        reg.register(ResourceIds.TEN_STEP_VALUE_PREFIX + (value+1) + ".png", "IMTRD");
        Image newImg = (Image) reg.get("IMTRD");
        countDisplay.image = newImg;
    }

    private void showSlider() {
        LayerManager.getInstance().show(sliderKnob, LAYER_SLIDER);
    }

    private void placeSlider() {
        ResourceRegistry r = GameContext.getInstance().resources;
        Image knob = (Image) r.get("MNN");

        // Knob x for each slot, using integer division from left to right while y is kept; with a
        // 240-pixel screen and a 16-pixel knob, left = 224 / 4 / 2 − 8 + 16 = 36, centre = 112 and
        // right = 224 × 8 / 9 + 8 − 16 = 191.
        switch (slot) {
            case SLOT_LEFT:
                sliderKnob.setPosition(
                        (ScreenSize.WIDTH - knob.getWidth()) / (SLOT_COUNT + 1) / 2
                                - knob.getWidth() / 2 + 16, sliderKnob.y);
                break;
            case SLOT_CENTER:
                sliderKnob.setPosition((ScreenSize.WIDTH - knob.getWidth()) / 2,sliderKnob.y);
                break;
            case SLOT_RIGHT:
                sliderKnob.setPosition((ScreenSize.WIDTH - knob.getWidth()) * 8 / 9
                        + knob.getWidth() / 2 - 16, sliderKnob.y);
                break;
        }
    }

    private void releaseResources() {
        // Sprite references are dropped first, then every key registered by registerImages or
        // setValue, including the current value image.
        backdrop      = null;
        titleSprite   = null;
        leftButton    = null;
        centerButton  = null;
        rightButton   = null;
        sliderKnob    = null;
        countDisplay   = null;

        ResourceRegistry r = GameContext.getInstance().resources;
        r.release("MPM");
        r.release("IRELD");
        r.release("BTMN");
        r.release("BTPR");
        r.release("BTPO");
        r.release("MNN");
        r.release("IMTRD");
        // Asks the VM to collect the dropped images before the loading screen takes over.
        System.gc();
    }

    private void showLoadingScreen() {
        GameCanvas gc = (GameCanvas) canvas;
        // This screen is removed before the loading screen is added, both on the same canvas.
        gc.removeScreen(this);
        gc.addScreen(new LoadingScreen(canvas), 0, 0);
    }

}
