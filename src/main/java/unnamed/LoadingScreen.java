/*
 * A one-frame hand-off. The first update after it is added replaces it with the next screen in a
 * fixed turn.
 */
package unnamed;

/**
 * The screen between screens. On its first update it removes itself and adds the next screen of
 * one fixed turn: the main menu, TenStepPicker, TwoStepPicker, then the main menu again.
 */
public final class LoadingScreen extends BaseScreen {
    /** How many loading screens have handed on. */
    static int count = 0;

    public LoadingScreen(Object canvas) {
        super(canvas);
    }

    public final void update() {
        GameCanvas gc = (GameCanvas) canvas;
        gc.removeScreen(this);
        // count is static and shared by every LoadingScreen, so the turn carries across instances.
        // Counts 0, 3, 6 open the menu, 1 and 4 the ten-step picker, 2 and 5 the two-step picker;
        // the tests set count directly to pick the next screen.
        switch (count++ % 3) {
            case 0:  gc.addScreen(new GameMenuScreen(canvas), 0, 0); break;
            case 1:  gc.addScreen(new TenStepPicker(canvas), 0, 0); break;
            default: gc.addScreen(new TwoStepPicker(canvas), 0, 0); break;
        }
    }
}
