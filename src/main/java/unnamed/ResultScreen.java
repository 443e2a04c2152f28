/*
 * Drives a results screen as a state machine in which each update() call runs at most one step,
 * while onMessage and commitChange only choose the next state. The first step loads the
 * score-panel images and sprites, then creates and activates progressBar. A type-2 message then
 * shows either the score panel or the detail rows, chosen by showDetails. When select is committed
 * and hasReachedTarget() holds, the score-panel resources are dropped and the clock layout is
 * built in their place; clockShown records this so later hide and release steps act on the clock
 * set. A non-2 message releases the loaded layout and tells the GameplayCanvas that the results
 * are closed.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Results screen with two layouts: a score panel, with a detail view while showDetails is set,
 * and a clock layout that is built when the target was reached. Each update() call runs one
 * state step.
 */
public final class ResultScreen extends BaseScreen {

    // ── State constants ──────────────────────────────────────
    private static final int STATE_INIT      = 0;
    private static final int STATE_READY     = 1;  // board created
    private static final int STATE_LOADED    = 2;  // results shown, waiting for input
    private static final int STATE_CLOSED    = 3;
    private static final int STATE_FINISHED  = 5;
    private static final int STATE_NOTIFY    = 6;  // tell the gameplay canvas
    private static final int STATE_SHOW      = 7;
    private static final int STATE_RELEASE   = 8;
    private static final int STATE_HIDE      = 9;
    private static final int STATE_POSITIVE  = 10; // switch to the clock layout
    /**
     * update() has no case for this state, so it rests here until commitChange sets STATE_HIDE.
     */
    private static final int STATE_POSITIVE_SHOWN = 11;

    /**
     * Read by registerImages, createSprites, showSprites, hideSprites, releaseOrHide and
     * releaseResources to pick a layout, so update() changes it only after those calls within a
     * step.
     */
    private int state = STATE_INIT;

    /**
     * Created in the first step with this screen as its first argument, activated there and
     * deactivated by the HIDE step.
     */
    public InputEvent progressBar = null;


    // ── Score panel sprites ──────────────────────────────────
    private Sprite panelBackground = null;
    private Sprite titleImage      = null;
    private Sprite scoreLabel      = null;
    private Sprite levelLabel      = null;   // shown in both layouts
    private Sprite confirmButton   = null;   // shown in both layouts
    // ── Clock layout sprites ─────────────────────────────────
    private Sprite clockDisplay    = null;
    private Sprite secondsLabel    = null;
    private Sprite tensScoreLabel  = null;   // shown when leading
    private Sprite unitsScoreLabel = null;   // shown when not leading
    // ── Detail panel sprites ─────────────────────────────────
    private Sprite rowLabels       = null;
    private Sprite iconLabel       = null;
    private Sprite row2Digit  = null;
    private Sprite row3Digit = null;
    private Sprite row5Digit= null;
    private Sprite row4Digit = null;
    private Sprite row6Digit = null;
    /**
     * Created only by the score-panel build, never by the clock build.
     */
    private NumberSprite scorePanel      = null;
    // ── Flags ─────────────────────────────────────────────────
    public  boolean showDetails   = false;  // detail panel requested
    /**
     * Set at the end of the clock rebuild and never cleared; once true, hideSprites and
     * releaseOrHide outside that rebuild step act on the clock set instead of the score-panel set.
     */
    private boolean clockShown    = false;  // clock layout was built

    // ── Constructor ───────────────────────────────────────────


    public ResultScreen(Object canvas) {
        super(canvas);
    }

    // ── Input ─────────────────────────────────────────────────

    /**
     * Type 2 shows the results, any other type releases the screen.
     */
    public final void onMessage(Object msg) {
        if (msg instanceof InputEvent) {
            state = (((InputEvent) msg).type == 2) ? STATE_SHOW : STATE_RELEASE;
        }
    }

    /**
     * Handles the select key: leaves the detail panel, switches to the
     * clock layout or closes the results.
     */
    public final void commitChange() {
        // Only the loaded state lets select swap views or open the clock layout; any other state,
        // such as READY before the results appear, goes straight to hiding.
        if (state == STATE_LOADED) {
            if (showDetails) {
                // Hidden while showDetails is still true, so the detail sprites come down before
                // the score panel is shown again.
                hideSprites();
                showDetails = false;
                // With showDetails now false, showSprites takes the score-panel branch, and state
                // stays LOADED so the next select can open the clock layout or hide.
                showSprites();
            } else {
                // Example with target 100: score 120 over lastScore 80 opens the clock layout, but
                // equal scores of 150 and 150 hide, because hasReachedTarget needs the scores to
                // differ.
                state = hasReachedTarget() ? STATE_POSITIVE : STATE_HIDE;
            }
        } else {
            state = STATE_HIDE;
        }
    }

    // ── Lifecycle ─────────────────────────────────────────────

    public final void update() {
        // Each call runs one step and sets the next state; the resting states leave it alone until
        // onMessage or commitChange changes it.
        switch (state) {

            case STATE_INIT:    // entry
                registerImages();
                createSprites();
                createBoard();
                // Relies on createBoard() just above, which is where progressBar is created.
                progressBar.activate();
                state = STATE_READY;
                break;

            case STATE_READY:
            case STATE_LOADED:
            case STATE_CLOSED:
            case STATE_FINISHED:    // stable
                break;

            case STATE_NOTIFY:
                ((GameplayCanvas) canvas).onResultsClosed();
                state = STATE_FINISHED;
                break;

            case STATE_SHOW: // show results
                showSprites();
                state = STATE_LOADED;
                break;

            case STATE_RELEASE:
                // releaseOrHide drops the clock images if clockShown is set and the score-panel
                // images otherwise; releaseResources then also hides and drops progressBar,
                // because the state is not STATE_POSITIVE.
                releaseOrHide();
                releaseResources();
                state = STATE_NOTIFY;
                break;

            case STATE_HIDE:
                hideSprites();
                // hideSprites takes down the clock set if the rebuild ran, otherwise the
                // score-panel and detail set.
                progressBar.deactivate();
                state = STATE_CLOSED;
                break;

            case STATE_POSITIVE:    // rebuild with the clock layout
                // Order matters: hideSprites and releaseOrHide run while state is STATE_POSITIVE,
                // so both act on the score-panel set; then registerImages, createSprites and
                // showSprites take their clock branches. PPS and MNN are released and registered
                // again because both layouts use them.
                hideSprites();
                releaseOrHide();
                releaseResources();
                registerImages(); // reload for new layout (state-dependent paths)
                createSprites();
                showSprites();
                // Set last; from the next step on, hideSprites and releaseOrHide choose the clock
                // set.
                clockShown = true;
                state = STATE_POSITIVE_SHOWN;
                break;
        }
    }

    public final void onLeave() {}

    // ── Resources ─────────────────────────────────────────────

    private void registerImages() {
        // Registers image paths under short keys that createSprites and showSprites fetch later;
        // releaseOrHide must release the same keys for each branch.
        if (state != STATE_POSITIVE) {
            // Score panel layout
            ResourceRegistry reg = GameContext.getInstance().resources;
            reg.register(ResourceIds.RESULT_PANEL,   "PPNU");
            reg.register(ResourceIds.RESULT_TITLE,   "PGI");
            reg.register(ResourceIds.RESULT_SCORE_LABEL,  "PMP");
            reg.register(ResourceIds.RESULT_LEVEL_LABEL, "PPS");
            reg.register(ResourceIds.SELECTOR,        "MNN");
            reg.register(ResourceIds.RESULT_ROW_LABELS,         "RPLG");
            reg.register(ResourceIds.RESULT_ICON,         "IRLO");
            reg.register(ResourceIds.DIGIT_STRIP,           "MEII");
        } else {
            // Clock layout
            ResourceRegistry reg = GameContext.getInstance().resources;
            reg.register(ResourceIds.RESULT_CLOCK, "CLKS");
            reg.register(ResourceIds.RESULT_TENS_LABEL,  "THT");
            reg.register(ResourceIds.RESULT_UNITS_LABEL,    "THS");
            reg.register(ResourceIds.RESULT_SECONDS_LABEL,   "TSPLM");
            reg.register(ResourceIds.RESULT_LEVEL_LABEL, "PPS");
            reg.register(ResourceIds.SELECTOR,        "MNN");
        }
    }

    /**
     * Releases the images of the layout that was loaded.
     */
    private void releaseOrHide() {
        ResourceRegistry r = GameContext.getInstance().resources;
        // The clock keys are released only outside the rebuild step and only once the rebuild has
        // run; the rebuild step itself reaches the else branch and drops the score-panel keys it
        // is replacing.
        if (state != STATE_POSITIVE && clockShown) {
            r.release("CLKS");
            r.release("THT");
            r.release("THS");
            r.release("TSPLM");
            r.release("PPS");
            r.release("MNN");
        } else {
            r.release("PPNU");
            r.release("PGI");
            r.release("PMP");
            r.release("PPS");
            r.release("MNN");
            r.release("RPLG");
            r.release("IRLO");
            r.release("MEII");
        }
    }

    private void createSprites() {
        if (state != STATE_POSITIVE) {
            ResourceRegistry r = GameContext.getInstance().resources;
            panelBackground = new Sprite(203,(Image) r.get("PPNU"), 70, 94);
            titleImage      = new Sprite(204, (Image) r.get("PGI"), 81, 133);
            scoreLabel      = new Sprite(205, (Image) r.get("PMP"), 83, 179);
            levelLabel      = new Sprite(206, (Image) r.get("PPS"), 129, 231);
            confirmButton   = new Sprite(207, (Image) r.get("MNN"), 149, 232);
            scorePanel      = new NumberSprite(208);

            // The detail sprites are built with every score-panel build, each starting on the MNN
            // image; showSprites swaps the five digit images for slices of the digit strip when
            // details are shown.
            rowLabels       = new Sprite(207, (Image) r.get("RPLG"), 65, 124);
            iconLabel       = new Sprite(207, (Image) r.get("IRLO"), 81, 93);
            row2Digit  = new Sprite(207, (Image) r.get("MNN"), 171, 124);
            row3Digit = new Sprite(207, (Image) r.get("MNN"), 171, 143);
            row5Digit= new Sprite(207, (Image) r.get("MNN"), 171, 162);
            row4Digit = new Sprite(207, (Image) r.get("MNN"), 171, 181);
            row6Digit = new Sprite(207, (Image) r.get("MNN"), 171, 200);
        } else {
            ResourceRegistry r = GameContext.getInstance().resources;
            // The clock build leaves scorePanel and the detail sprites null; after it, hideSprites
            // only reaches the clock sprites.
            clockDisplay    = new Sprite(207, (Image) r.get("CLKS"), 101, 82);
            secondsLabel    = new Sprite(207, (Image) r.get("TSPLM"), 68, 155);
            tensScoreLabel  = new Sprite(207,  (Image) r.get("THT"), 78, 178);
            unitsScoreLabel = new Sprite(207,   (Image) r.get("THS"), 78, 153);
            confirmButton   = new Sprite(207, (Image) r.get("MNN"), 149, 232);
            levelLabel      = new Sprite(206, (Image) r.get("PPS"), 129, 231);
        }
    }

    private void showSprites() {
        LayerManager lm = LayerManager.getInstance();
        // Must stay in step with hideSprites: the clock set shown here depends on isLeading(), so
        // GameSettings must not change that answer before the layout is hidden.
        if (state != STATE_POSITIVE) {
            if (!showDetails) {
                lm.show(panelBackground, 10);
                lm.show(titleImage, 10);
                lm.show(scoreLabel, 10);
                lm.show(levelLabel, 10);
                lm.show(confirmButton, 10);
                lm.show(scorePanel, 11);
            } else {
                lm.show(levelLabel, 10);
                lm.show(confirmButton, 10);
                lm.show(rowLabels, 10);
                lm.show(iconLabel, 11);
                // Each digit is an 8-pixel-wide, 11-pixel-high cell of the strip, taken at x = 8 ×
                // digit; for example a row value of 3 slices x 24 to 31.
                Image digitStrip = (Image) GameContext.getInstance().resources.get("MEII");
                int glyphHeight = 11; // of the digit strip

                row2Digit.image  = ImageUtils.slice(digitStrip, 8 * GameSettings.row2, 0, 8, glyphHeight);
                row3Digit.image = ImageUtils.slice(digitStrip, 8 * GameSettings.row3, 0, 8, glyphHeight);
                row4Digit.image = ImageUtils.slice(digitStrip, 8 * GameSettings.row4, 0, 8, glyphHeight);
                row5Digit.image= ImageUtils.slice(digitStrip, 8 * GameSettings.row5, 0, 8, glyphHeight);
                // row6 values of 10 or more are clamped to the last cell: 12 gives x = 8 × 9 = 72,
                // the same glyph as 9.
                row6Digit.image = ImageUtils.slice(digitStrip,
                        GameSettings.row6 < 10 ? 8 * GameSettings.row6 : 8 * 9, 0, 8, glyphHeight);

                lm.show(row2Digit,  10);
                lm.show(row3Digit, 10);
                lm.show(row4Digit, 10);
                lm.show(row5Digit,10);
                lm.show(row6Digit, 10);
            }
        } else {
            // Example with target 100: score 120 over lastScore 80 leads and shows the clock,
            // seconds and tens labels; score 80 with lastScore 120 reaches the target only through
            // lastScore and shows just the units label.
            if (isLeading()) {
                lm.show(clockDisplay, 10);
                lm.show(secondsLabel, 10);
                lm.show(tensScoreLabel, 10);
            } else {
                lm.show(unitsScoreLabel, 10);
            }
            lm.show(confirmButton, 10);
            lm.show(levelLabel, 10);
        }
    }

    private void createBoard() {
        progressBar = new InputEvent(this, 140, 170, 0, 0, 500, 10);
        show(progressBar, 2, 0);
        progressBar.prepare();
    }

    private void hideSprites() {
        LayerManager lm = LayerManager.getInstance();
        // The else branch hides every score-panel and detail sprite, whichever view is up, so it
        // serves both the detail-to-panel swap and the clock rebuild.
        if (state != STATE_POSITIVE && clockShown) {
            if (isLeading()) {
                lm.hide(clockDisplay, 10);
                lm.hide(secondsLabel, 10);
                lm.hide(tensScoreLabel, 10);
            } else {
                lm.hide(unitsScoreLabel, 10);
            }
            lm.hide(confirmButton, 10);
            lm.hide(levelLabel, 10);
        } else {
            lm.hide(panelBackground,10);
            lm.hide(titleImage, 10);
            lm.hide(scoreLabel, 10);
            lm.hide(levelLabel, 10);
            lm.hide(confirmButton,10);
            lm.hide(scorePanel,11);
            lm.hide(rowLabels, 10);
            lm.hide(iconLabel,  11);
            lm.hide(row2Digit,  10);
            lm.hide(row3Digit, 10);
            lm.hide(row4Digit, 10);
            lm.hide(row5Digit,  10);
            lm.hide(row6Digit, 10);
        }
    }

    private void releaseResources() {
        // During the clock rebuild progressBar is kept, because the HIDE step still calls
        // deactivate() on it; in any other step it is hidden and dropped.
        if (state != STATE_POSITIVE) {
            hide(progressBar);
            progressBar = null;
        }
        // Every sprite of both layouts is cleared, whichever one is loaded, so the next
        // createSprites starts from nulls.
        panelBackground = null;
        titleImage      = null;
        scoreLabel      = null;
        levelLabel      = null;
        confirmButton   = null;
        clockDisplay   = null;
        secondsLabel    = null;
        tensScoreLabel  = null;
        unitsScoreLabel = null;
        // Null after the clock rebuild, so the later release step skips release() here.
        if (scorePanel != null) { scorePanel.release(); scorePanel = null; }
        rowLabels       = null;
        iconLabel       = null;
        row2Digit = null;
        row3Digit = null;
        row5Digit=null;
        row4Digit  = null;
        row6Digit = null;
        // Asks the VM to collect the dropped sprites and images before the clock build loads new
        // ones or the screen closes.
        System.gc();
    }

    // ── Query methods ─────────────────────────────────────────

    static boolean hasReachedTarget() {
        // True only when the score changed and either score or lastScore is at least target; equal
        // scores always give false, even above target.
        return GameSettings.score != GameSettings.lastScore
                && (GameSettings.score >= GameSettings.target
                    || GameSettings.lastScore >= GameSettings.target);
    }

    private static boolean isLeading() {
        // Leading needs score at or above target and strictly above lastScore; with target 100,
        // score 100 over lastScore 90 leads, but 100 over 100 does not.
        return GameSettings.score >= GameSettings.target
                && GameSettings.score > GameSettings.lastScore;
    }
}
