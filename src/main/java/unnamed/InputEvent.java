/*
 * A countdown the frame loop drives through advance(), and only while the event sits in the
 * canvas's events list. Each activate() or deactivate() leads to exactly one onMessage call on the
 * owner.
 */
package unnamed;

/**
 * A timed transition. activate() and deactivate() each start it; once its time has run, it hands
 * itself to its owner's onMessage, with type 2 after activate() and 3 after deactivate().
 */
public final class InputEvent {
    private final BaseScreen owner;
    private final int duration;
    private int remaining = 0; // milliseconds left; 0 when not running
    public int type = 0;

    /**
     * Only the duration, in milliseconds, is used: the transition draws nothing, so the position
     * x, y and the other numbers place nothing.
     */
    public InputEvent(Object owner, int x, int y, int w, int h, int duration, int steps) {
        // The owner must be a BaseScreen; the cast fails here, at construction, rather than when
        // the message is sent.
        this.owner = (BaseScreen) owner;
        this.duration = duration;
    }

    /** Readies the event: nothing runs until activate() or deactivate(). */
    public void prepare() {
        remaining = 0;
    }

    public void activate() {
        type = 2;
        remaining = duration;
    }

    public void deactivate() {
        type = 3;
        // Calling either method while the event is running replaces both the type and the
        // remaining time, so only the latest call's message is sent.
        remaining = duration;
    }

    /** Called by the frame loop with the time of one frame. */
    void advance(int millis) {
        if (remaining > 0) {
            // Example: a 500 ms duration with 50 ms frames reaches 0 on the tenth advance and
            // sends the message then. A duration of 0 or less never sends one, since remaining
            // fails the check above.
            remaining -= millis;
            if (remaining <= 0) {
                // Cleared before onMessage, so a handler that restarts the event with activate()
                // or deactivate() keeps its new time.
                remaining = 0;
                owner.onMessage(this);
            }
        }
    }
}
