/*
 * Drives GameMenuScreen on PhoneTest's canvas, pressing keys one frame at a time. Each test checks
 * the sprites on layers 0 to 4, the stored settings records, GameSettings and which screen ends on
 * top. The asserted positions encode the layout: cursor rows at y 71, 100, 143, 172 and 201, and
 * the selector at x 21, 100 and 181 for the left, centre and right buttons.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class GameMenuScreenTest extends PhoneTest {

    /** Records 2 to 8: mode flag, level, sound, colour, unused, length, speed. */
    static void storeSettings(int... records) throws Exception {
        // Deletes any store first, then writes one string record and the given ints under the
        // MIDlet's store name, so the next menu reads them from record 2 on.
        deleteStore();
        SettingsStore store = new SettingsStore(storeName);
        store.create();
        store.writeString("ON");
        for (int value : records) store.writeInt(value);
        store.close();
    }

    int cursorY() {
        return sprite(3, 1).y;
    }

    int selectorX() {
        return sprite(4, 0).x;
    }

    @Test
    public void startShowsTheMenu() {
        // The MIDlet's own canvas must already show the menu; the test's canvas needs three frames
        // to go from its loading screen to the settled menu.
        assertTrue(started.screens.lastElement() instanceof GameMenuScreen);
        frames(3);
        assertTrue(top() instanceof GameMenuScreen);
        assertEquals(1, layer(0).size());       // background
        assertEquals(4, layer(2).size());       // logo and three buttons
        assertEquals(4, layer(3).size());       // title, cursor, two options
        assertEquals(143, cursorY());           // row 3
        assertEquals(100, selectorX());         // the centre button
    }

    @Test
    public void settingsAreWrittenOnTheFirstStartAndReadOnTheNext() throws Exception {
        frames(2);
        SettingsStore store = new SettingsStore(storeName);
        store.open();
        // On a first start the menu writes its defaults: mode flag 0 at record 2, level 1 at
        // record 3 and length 11 at record 7.
        assertEquals(0, store.readInt(2));
        assertEquals(1, store.readInt(3));
        assertEquals(11, store.readInt(7));
        store.close();

        // Mode flag 1, level 1, sound 0, colour 0, unused 0, length 11, speed 0; the flag of 1 is
        // what the test calls alt mode.
        storeSettings(1, 1, 0, 0, 0, 11, 0);    // alt mode
        // A new menu screen is put in place so the stored settings are read again.
        canvas.removeScreen(top());
        canvas.addScreen(new GameMenuScreen(canvas), 0, 0);
        frames(2);
        press(DOWN, 1);
        assertEquals(172, cursorY());           // row 4 is reachable in alt mode
    }

    @Test
    public void cursorMovesOverTheRowsAndSelectorOverTheButtons() {
        frames(3);
        press(UP, 3);
        // UP stops at row 1: the third press from row 3 leaves the cursor at 71 rather than
        // wrapping.
        assertEquals(71, cursorY());            // row 1, the top
        press(DOWN, 2);
        assertEquals(143, cursorY());
        press(DOWN, 2);
        // In the default mode, DOWN from row 3 jumps from 143 to 201, and a further DOWN stays
        // there.
        assertEquals(201, cursorY());           // row 5: row 4 skipped, the bottom
        press(UP, 1);
        assertEquals(143, cursorY());
        press(LEFT, 2);
        assertEquals(21, selectorX());
        // FIRE on the left button moves the cursor up one row, 143 to 100; later, FIRE on the
        // right button moves it back down.
        press(FIRE, 1);
        assertEquals(100, cursorY());           // the left button moves up
        press(RIGHT, 2);
        assertEquals(181, selectorX());
        press(FIRE, 1);
        assertEquals(143, cursorY());           // the right button moves down
    }

    @Test
    public void centreButtonCyclesTheOptionsOfRows1And2() {
        frames(3);
        press(UP, 2);
        press(FIRE, 1);
        // With the selector on the centre button, FIRE on row 1 alternates its option sprite
        // between the images under GE5 and GE4, and on row 2 between GE8 and GE6.
        assertSame(image("GE5"), sprite(3, 2).image);
        press(FIRE, 1);
        assertSame(image("GE4"), sprite(3, 2).image);
        press(DOWN, 1);
        press(FIRE, 1);
        assertSame(image("GE8"), sprite(3, 3).image);
        press(FIRE, 1);
        assertSame(image("GE6"), sprite(3, 3).image);
    }

    @Test
    public void row3StartsAMatchWithTheFixedSettings() {
        // color, sound and useSavedSettings are set beforehand so the asserts can see row 3
        // overwrite them.
        GameSettings.color = GameSettings.sound = 5;
        canvas.useSavedSettings = true;
        frames(3);
        press(FIRE, 1);
        // Two frames let the leave transition finish, by which point layers 2 to 4 are empty and
        // the image under MPM is released.
        frames(2);
        assertTrue(inputLayersEmpty());
        assertNull(image("MPM"));
        assertEquals(1, GameSettings.level);
        assertEquals(0, GameSettings.color);
        assertEquals(0, GameSettings.sound);
        assertEquals(1, GameSettings.speed);    // row 2's first choice
        assertEquals(11, GameSettings.length);
        assertFalse(canvas.useSavedSettings);
        assertTrue(top() instanceof ResultScreen);
    }

    @Test
    public void aLeaveMessageIsLeftOnRow1AndStartsRow3sMatchAfterTheClear() {
        frames(3);
        press(UP, 2);
        // A leave message with the cursor on row 1 changes nothing visible: the menu still takes
        // keys. Only the second one, sent on row 3, starts the match.
        sendLeave();
        frames(3);
        press(DOWN, 2);
        assertEquals(143, cursorY());           // still up and taking keys
        sendLeave();
        frames(2);
        assertTrue(inputLayersEmpty());
        assertNull(image("MPM"));
        // The ResultScreen appears one frame after the clear.
        frames(1);
        assertTrue(top() instanceof ResultScreen);
    }

    @Test
    public void row1SwitchedOnceMakesTheMatch16PointsLong() {
        frames(3);
        press(UP, 2);
        // The centre button switches row 1's option once; moving back to row 3 and pressing FIRE
        // starts a match whose length is then 16.
        press(FIRE, 1);
        press(DOWN, 2);
        press(FIRE, 1);
        frames(2);
        assertEquals(16, GameSettings.length);
    }

    @Test
    public void row4StartsAMatchWithTheStoredSettingsInAltMode() throws Exception {
        // Stored: mode flag 1, level 2, sound 1, colour 3, unused 0, length 16, speed 2. Each
        // value must come back in the matching GameSettings field.
        storeSettings(1, 2, 1, 3, 0, 16, 2);
        frames(3);
        // With the alt flag stored, DOWN from row 3 stops on row 4 at y 172, and FIRE there starts
        // the match from the stored settings.
        press(DOWN, 1);
        press(FIRE, 1);
        frames(2);
        assertEquals(2, GameSettings.level);
        assertEquals(1, GameSettings.sound);
        assertEquals(3, GameSettings.color);
        assertEquals(16, GameSettings.length);
        assertEquals(2, GameSettings.speed);
        assertTrue(canvas.useSavedSettings);
        assertTrue(top() instanceof ResultScreen);
    }

    @Test
    public void row5ShowsTheLoadingScreen() {
        frames(3);
        // In the default mode, DOWN from row 3 skips to row 5, and FIRE there clears the layers,
        // releases the image under MNN and leaves a LoadingScreen on top.
        press(DOWN, 1);
        press(FIRE, 1);
        frames(2);
        assertTrue(inputLayersEmpty());
        assertNull(image("MNN"));
        assertTrue(top() instanceof LoadingScreen);
    }
}
