/*
 * Static fields shared by the match code, the menu and the result screens. This class resets
 * nothing, so values carry over from one match, or one test, to the next.
 */
package unnamed;

/**
 * Settings of the match being played, and its hand's results.
 */
public final class GameSettings {
    public static int level;
    public static int color;
    public static int sound;
    public static int length; // points the match is played to
    public static int speed;
    /**
     * Copied from length when a match starts; the tests set it directly before calling
     * ResultScreen.hasReachedTarget.
     */
    public static int target;
    public static int score;     // the player's total
    public static int lastScore; // the opponent's total
    // ── The last hand's rows, 0 to 9 each; row6 may go higher ──
    public static int row2;
    public static int row3;
    public static int row4;
    public static int row5;
    public static int row6;

    private GameSettings() {
    }
}
