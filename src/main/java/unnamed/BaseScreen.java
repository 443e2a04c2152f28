/*
 * Base class for the screens a GameCanvas stacks. The frame loop calls update() on every screen
 * each frame, while keys reach only the topmost screen. show and hide put an InputEvent into or
 * take it out of the canvas's events list, and the frame loop advances each listed event until it
 * calls back the screen's onMessage. Every hook here is empty, so a subclass overrides only the
 * ones it needs.
 */
package unnamed;

/**
 * A screen the canvas holds. The frame loop calls update() once a frame, and the keys go to the
 * newest screen: UP to decreaseValue, DOWN to increaseValue, LEFT to moveLeft, RIGHT to moveRight
 * and FIRE to commitChange. A screen overrides what it uses.
 */
public abstract class BaseScreen {
    /** The GameCanvas that holds this screen. */
    protected final Object canvas;

    /**
     * canvas is typed Object, but show and hide cast it to GameCanvas, so it must be one.
     */
    public BaseScreen(Object canvas) {
        this.canvas = canvas;
    }

    public void update() {}

    /** Called by an InputEvent this screen shows, once its time has run. */
    public void onMessage(Object msg) {}

    /** Called when the canvas removes this screen. */
    public void onLeave() {}

    // ── Keys ─────────────────────────────────────────────────

    public void decreaseValue() {}

    public void increaseValue() {}

    public void moveLeft() {}

    public void moveRight() {}

    public void commitChange() {}

    // ── Transitions ──────────────────────────────────────────

    /**
     * Has the frame loop advance the event until hide(event). The two numbers are not used.
     */
    public final void show(InputEvent event, int a, int b) {
        ((GameCanvas) canvas).events.addElement(event);
    }

    /**
     * Once removed, the event is no longer advanced and so sends no message. Hiding an event that
     * was never shown, or hiding it twice, changes nothing.
     */
    public final void hide(InputEvent event) {
        ((GameCanvas) canvas).events.removeElement(event);
    }
}
