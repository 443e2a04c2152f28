/*
 * Starts one headless MicroEmulator run of GameMIDlet per JVM, whose menu creates the record store
 * the tests reuse. Each test then gets a fresh GameplayCanvas that no thread drives, so step()
 * runs only when a test calls frames() or press(). Before every test the layers,
 * LoadingScreen.count and the store are reset. The image registry and GameSettings are not reset,
 * so they keep whatever earlier tests left.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GameMIDlet once in a headless MicroEmulator. Each test then gets a canvas of its own,
 * joined as GameMIDlet joins it, and runs its frame loop one frame at a time.
 */
public abstract class PhoneTest {
    /** The MIDlet's own canvas. */
    static GameplayCanvas started = null;
    /** The menu's record store, which the MIDlet's start created. */
    static String storeName;
    GameplayCanvas canvas;

    @BeforeClass
    public static void startPhone() throws Exception {
        // The static guard stops later test classes from launching a second emulator in the same
        // JVM.
        if (started != null) return;
        System.setProperty("java.awt.headless", "true");
        // The in-memory record store keeps stored settings from outliving the run, and the system
        // class loader puts the MIDlet's classes and statics in the same space as the tests'.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                GameMIDlet.class.getName()});
        // Wait for the MIDlet's own menu to settle, with its selector up.
        for (int i = 0; i < 200 && layer(4).isEmpty(); i++) Thread.sleep(50);
        // Polling waits up to 200 times 50 ms, about ten seconds, for layer 4 to hold the
        // selector.
        started = (GameplayCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        // The first store listed is taken as the one the MIDlet's start created.
        storeName = RecordStore.listRecordStores()[0];
    }

    /** A first start: no stored settings, empty layers, the loading screen's turn at the menu. */
    @Before
    public void newCanvas() throws Exception {
        deleteStore();
        // LayerManager is a single instance shared with the MIDlet's canvas, so all twelve layers
        // are emptied by hand.
        for (int i = 0; i < 12; i++) layer(i).removeAllElements();
        // Reset so the new canvas's first frame turns its loading screen into the menu.
        LoadingScreen.count = 0;
        // This canvas is never made current and never given a thread.
        canvas = new GameplayCanvas();
        canvas.addScreen(new LoadingScreen(canvas), 0, 0);
    }

    static void deleteStore() throws Exception {
        if (new SettingsStore(storeName).exists()) RecordStore.deleteRecordStore(storeName);
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) canvas.step();
    }

    /** A key, then one frame. */
    void press(int gameAction, int times) {
        for (int i = 0; i < times; i++) {
            // getKeyCode turns the game action into a key code that keyPressed's getGameAction
            // maps back.
            canvas.keyPressed(canvas.getKeyCode(gameAction));
            frames(1);
        }
    }

    /** What an InputEvent shown on the top screen hands it once deactivate()'s time has run. */
    void sendLeave() {
        // The event is never added to the canvas. Advancing it by its full 500 ms brings remaining
        // to 0 at once, so onMessage is called with type 3 right away.
        InputEvent event = new InputEvent(top(), 0, 0, 0, 0, 500, 0);
        event.deactivate();
        event.advance(500);
    }

    BaseScreen top() {
        return (BaseScreen) canvas.screens.lastElement();
    }

    static Vector layer(int n) {
        return LayerManager.getInstance().layers[n];
    }

    /** Layers 2 to 4, which the menu and pickers clear before they release their images. */
    static boolean inputLayersEmpty() {
        // Layers 2 to 4 are checked together; each must be empty for the result to be true.
        return layer(2).isEmpty() && layer(3).isEmpty() && layer(4).isEmpty();
    }

    static Sprite sprite(int layer, int index) {
        return (Sprite) layer(layer).elementAt(index);
    }

    static Object image(String key) {
        return GameContext.getInstance().resources.get(key);
    }

    /** The top-left pixel: the placeholders are one flat colour each. */
    static int pixel(Image image) {
        int[] rgb = new int[1];
        // Reads the one ARGB pixel at 0, 0 into rgb.
        image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
        return rgb[0];
    }

    static final int UP = Canvas.UP, DOWN = Canvas.DOWN, LEFT = Canvas.LEFT, RIGHT = Canvas.RIGHT,
            FIRE = Canvas.FIRE;
}
