/*
 * Runs a match as a chain of hands. startMatch resets both totals and deals the first hand. Each
 * hand fills GameSettings' rows, adds to both totals and puts up a ResultScreen. When the results
 * close, onResultsClosed deals another hand until ResultScreen.hasReachedTarget() holds, then
 * returns to the main menu. The only state kept here is the current hand's results screen.
 */
package unnamed;

import java.util.Random;

/**
 * The game's canvas.
 *
 * STAND-IN: the card play is not in this project. startMatch and the hands below are a plain
 * stand-in for it, which deals each hand's five row values at random so that the results screens
 * run; it has no cards and no art.
 */
public final class GameplayCanvas extends GameCanvas {
    private final Random random = new Random();
    /** The results of the hand last played. */
    private ResultScreen results = null;

    /** A match to GameSettings.length points, both totals from 0. */
    public void startMatch() {
        GameSettings.target = GameSettings.length;
        GameSettings.score = 0;
        GameSettings.lastScore = 0;
        playHand();
    }

    /**
     * Rows 2 to 5 are 0 or 1 and row 6 is 0 to 10. Their sum goes to the player, and about as much
     * to the opponent, so a match to 11 takes a few hands. The results open on the detail panel.
     */
    private void playHand() {
        GameSettings.row2 = random.nextInt(2);
        GameSettings.row3 = random.nextInt(2);
        GameSettings.row4 = random.nextInt(2);
        GameSettings.row5 = random.nextInt(2);
        // Example: rows 1, 0, 1, 1 and 7 add 10 to the player's total, while the opponent gains 0
        // to 14.
        GameSettings.row6 = random.nextInt(11);
        GameSettings.score += GameSettings.row2 + GameSettings.row3 + GameSettings.row4
                + GameSettings.row5 + GameSettings.row6;
        GameSettings.lastScore += random.nextInt(15);
        results = new ResultScreen(this);
        // Set before the screen is added, so it already holds when the frame loop first updates
        // the screen.
        results.showDetails = true;
        addScreen(results, 0, 0);
    }

    /** The next hand, or back to the main menu once the match is over. */
    public void onResultsClosed() {
        // The old screen is removed before playHand replaces results with a new one.
        removeScreen(results);
        if (!ResultScreen.hasReachedTarget()) {
            playHand();
        } else {
            addScreen(new GameMenuScreen(this), 0, 0);
        }
    }
}
