/*
 * Hosts a stack of screens, newest last. run() steps every screen and every shown timed event each
 * 50 ms, then repaints. keyPressed, step and paint all lock the canvas, so a key, a frame and a
 * paint never overlap. Screens come and go through addScreen and removeScreen, events through
 * BaseScreen.show and hide. Painting fills the screen black and then hands drawing to the single
 * LayerManager.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas that hosts the screens. Its frame loop updates each screen, advances the
 * transitions they show and repaints. Keys go to the newest screen under the same lock, so a key
 * never runs inside an update.
 */
public abstract class GameCanvas extends Canvas implements Runnable {
    /**
     * Used both as the sleep between frames and as the time each event loses per frame, so an
     * event lasting 500 ms fires after 500 / 50 = 10 frames.
     */
    static final int FRAME_MS = 50;

    /** Set when a match starts from the stored settings. */
    public boolean useSavedSettings = false;
    /**
     * The last element is the only screen that receives keys.
     */
    final Vector screens = new Vector();
    /** The InputEvents that screens show. */
    final Vector events = new Vector();

    public abstract void startMatch();

    /** Adds the screen on top. x and y are not used: every screen fills the canvas. */
    public void addScreen(BaseScreen screen, int x, int y) {
        screens.addElement(screen);
    }

    public void removeScreen(BaseScreen screen) {
        // onLeave runs even when the screen was not in the list.
        screens.removeElement(screen);
        screen.onLeave();
    }

    public void run() {
        while (true) {
            // The loop ends only when the sleep is interrupted.
            step();
            repaint();
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * One frame. Works on copies, since a screen may remove itself or add another during its
     * update, and an event's message may do the same.
     */
    synchronized void step() {
        // The loop walks a copy, so a screen that removes itself or adds another during update()
        // does not disturb it; a screen added here is first updated on the next frame.
        BaseScreen[] current = new BaseScreen[screens.size()];
        screens.copyInto(current);
        for (int i = 0; i < current.length; i++) {
            current[i].update();
        }
        // The copy is taken after the updates, so an event a screen shows during this frame's
        // update is advanced in this same frame.
        InputEvent[] shown = new InputEvent[events.size()];
        events.copyInto(shown);
        for (int i = 0; i < shown.length; i++) {
            shown[i].advance(FRAME_MS);
        }
    }

    protected synchronized void keyPressed(int keyCode) {
        // A key needs at least one screen held: lastElement throws on an empty list.
        BaseScreen screen = (BaseScreen) screens.lastElement();
        // Keys that map to no game action, or to an action other than these five, are ignored.
        switch (getGameAction(keyCode)) {
            case UP:    screen.decreaseValue(); break;
            case DOWN:  screen.increaseValue(); break;
            case LEFT:  screen.moveLeft(); break;
            case RIGHT: screen.moveRight(); break;
            case FIRE:  screen.commitChange(); break;
        }
    }

    protected synchronized void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        LayerManager.getInstance().paint(g);
    }
}
