/*
 * Checks the ResultScreen a hand puts up: the detail panel after its transition, the score panel
 * that FIRE switches to, the end-of-match panels chosen from the totals, and the return to the
 * menu or the next hand. The totals are written directly between presses, so the branch taken
 * depends on the test's values, not on the random hand.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ResultScreenTest extends PhoneTest {

    /** Row 3 of the menu, then the transition until the hand's detail panel is up. */
    void playAHand() {
        // The press adds one frame to the fourteen, making fifteen frames after FIRE. The first
        // test below shows the detail panel is still absent after eight of those and up after
        // fifteen.
        frames(3);
        press(FIRE, 1);
        frames(14);
    }

    static void totals(int player, int opponent) {
        GameSettings.score = player;
        GameSettings.lastScore = opponent;
    }

    @Test
    public void handShowsTheDetailAfterTheTransition() {
        frames(3);
        press(FIRE, 1);
        frames(2);
        // Set after the hand is dealt but before the panel is built, so the fifth digit is built
        // from 10.
        GameSettings.row6 = 10;                 // glyph 10 would lie past the 80-wide strip
        frames(5);
        assertTrue(layer(10).isEmpty());
        frames(7);
        assertEquals(8, layer(10).size());      // level, confirm, row labels, five digits
        assertEquals(8, sprite(10, 7).image.getWidth());
        assertSame(image("IRLO"), sprite(11, 0).image);
    }

    @Test
    public void fireShowsTheScorePanelWithoutTheIcon() {
        playAHand();
        press(FIRE, 1);
        assertEquals(5, layer(10).size());      // panel, title, score, level, confirm
        assertEquals(1, layer(11).size());
        assertTrue(sprite(11, 0) instanceof NumberSprite);
    }

    @Test
    public void reachedTargetShowsTheClockThenTheMenu() {
        playAHand();
        press(FIRE, 1);
        // The totals change after the score panel is up and before the FIRE that checks them.
        // Against the target of 11 from the row 3 match, 11 to 5 counts as reached.
        totals(11, 5);
        press(FIRE, 1);
        assertEquals(5, layer(10).size());      // clock, seconds, tens, confirm, level
        assertSame(image("CLKS"), sprite(10, 0).image);
        press(FIRE, 1);
        // The last FIRE closes the results. After thirteen frames layers 10 and 11 are empty, the
        // image under CLKS is released, and the reached target has sent onResultsClosed to the
        // menu.
        frames(13);
        assertTrue(layer(10).isEmpty() && layer(11).isEmpty());
        assertNull(image("CLKS"));
        assertTrue(top() instanceof GameMenuScreen);
    }

    @Test
    public void opponentOverTheTargetShowsTheUnitsLabelOnly() {
        playAHand();
        press(FIRE, 1);
        // The opponent's 12 passes the target of 11 while the player has 5, so the panel has three
        // sprites, the first showing the image under THS.
        totals(5, 12);
        press(FIRE, 1);
        assertEquals(3, layer(10).size());
        assertSame(image("THS"), sprite(10, 0).image);
    }

    @Test
    public void unreachedTargetDealsTheNextHand() {
        playAHand();
        press(FIRE, 1);
        // 3 to 4 is short of 11, so closing removes this screen and deals another hand. Twelve
        // more frames bring the new screen's detail panel up with eight sprites.
        totals(3, 4);
        BaseScreen first = top();
        press(FIRE, 1);
        frames(13);
        assertTrue(layer(10).isEmpty() && layer(11).isEmpty());
        assertFalse(canvas.screens.contains(first));
        assertTrue(top() instanceof ResultScreen);
        frames(12);
        assertEquals(8, layer(10).size());
    }

    @Test
    public void targetIsReachedOnlyByTotalsThatDiffer() {
        // The cases show the rule: a total at or past the target counts only if the totals differ.
        // 11 to 3 and 5 to 12 reach 11, 10 to 3 falls short, and 12 to 12 does not count.
        GameSettings.target = 11;
        totals(11, 3);
        assertTrue(ResultScreen.hasReachedTarget());
        totals(10, 3);
        assertFalse(ResultScreen.hasReachedTarget());
        totals(5, 12);
        assertTrue(ResultScreen.hasReachedTarget());
        totals(12, 12);
        assertFalse(ResultScreen.hasReachedTarget());
    }

    @Test
    public void twoDigitValueIsCentred() {
        GameSettings.level = 1;
        GameSettings.sound = 10;
        GameSettings.color = 0;
        // Drawn onto an offscreen 240 by 320 image cleared to black, so any glyph pixel reads
        // non-zero; only the row at y 148 is read.
        Image screen = Image.createImage(240, 320);
        Graphics g = screen.getGraphics();
        g.setColor(0x000000);
        g.fillRect(0, 0, 240, 320);
        new NumberSprite(208).drawDigits(g);
        int[] row = new int[240];
        screen.getRGB(row, 0, 240, 0, 148, 240, 1);
        // "10" is 10 + 1 + 17 = 28 wide, so it takes x 106 to 133, with the gap at 116.
        assertEquals(0, row[105] & 0xFFFFFF);
        // Centring the 28-pixel value in the 240-pixel width gives (240 − 28) / 2 = 106. The
        // checks at 105 and 134 show nothing drawn outside it, and 116 = 106 + 10 is the one-pixel
        // gap.
        assertTrue((row[106] & 0xFFFFFF) != 0);
        assertEquals(0, row[116] & 0xFFFFFF);
        assertTrue((row[133] & 0xFFFFFF) != 0);
        assertEquals(0, row[134] & 0xFFFFFF);
    }
}
