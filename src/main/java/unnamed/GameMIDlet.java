/*
 * Builds the canvas once and adds the loading screen before making the canvas current and starting
 * its frame thread.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: the canvas full screen, the loading screen first, then the frame loop.
 */
public final class GameMIDlet extends MIDlet {
    private GameplayCanvas canvas = null;

    protected void startApp() {
        // startApp can run again after a pause; the null check keeps it from building a second
        // canvas and frame thread.
        if (canvas == null) {
            canvas = new GameplayCanvas();
            canvas.setFullScreenMode(true);
            canvas.addScreen(new LoadingScreen(canvas), 0, 0);
            Display.getDisplay(this).setCurrent(canvas);
            new Thread(canvas).start();
        }
    }

    protected void pauseApp() {}

    protected void destroyApp(boolean unconditional) {}
}
