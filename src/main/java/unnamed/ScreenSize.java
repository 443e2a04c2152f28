/*
 * Fixes the screen width in pixels that the layouts are computed against.
 */
package unnamed;

/**
 * The phone's screen, which the layouts assume.
 */
public final class ScreenSize {
    public static final int WIDTH = 240;

    private ScreenSize() {
    }
}
