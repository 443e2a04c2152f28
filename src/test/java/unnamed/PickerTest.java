/*
 * Checks the two value pickers that the loading screen opens on turns 1 and 2. The tests step the
 * value with UP and DOWN, move the knob over the three buttons, and leave by confirming or by a
 * leave message. The value image shown is identified by comparing its top-left pixel with that of
 * the expected file.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PickerTest extends PhoneTest {

    /** The loading screen's turn at the picker, which is then up with its value at 0. */
    void openPicker(int turn) {
        // Setting count picks the loading screen's next turn; three frames then bring the picker
        // up.
        LoadingScreen.count = turn;
        frames(3);
    }

    /** Whether the value image shown is the file's. */
    static boolean showsFile(String file) throws Exception {
        return pixel(sprite(3, 0).image) == pixel(Image.createImage(file));
    }

    int knobX() {
        return sprite(4, 0).x;
    }

    @Test
    public void tenStepPickerStepsFrom0To10AndConfirms() throws Exception {
        openPicker(1);
        assertTrue(top() instanceof TenStepPicker);
        assertTrue(showsFile("/ten_step_value1.png"));
        assertEquals(3, layer(2).size());       // title, centre and right buttons
        Sprite rightButton = sprite(2, 2);
        assertEquals(100, knobX());
        // Eleven DOWN presses from 0: ten reach 10 and the last is held, so file 11 shows. At 10
        // the right button is gone and the left one is shown, keeping three sprites on layer 2.
        press(DOWN, 11);
        assertTrue(showsFile("/ten_step_value11.png"));
        assertFalse(layer(2).contains(rightButton));
        assertEquals(3, layer(2).size());       // the left button is back
        press(UP, 1);
        assertTrue(showsFile("/ten_step_value10.png"));
        assertTrue(layer(2).contains(rightButton));
        // LEFT puts the knob on the left button at 21, and FIRE there steps 9 down to 8 (file 9).
        // From 181, FIRE steps back up to 9 (file 10).
        press(LEFT, 1);
        assertEquals(21, knobX());
        press(FIRE, 1);
        assertTrue(showsFile("/ten_step_value9.png"));
        press(RIGHT, 2);
        assertEquals(181, knobX());
        press(FIRE, 1);
        assertTrue(showsFile("/ten_step_value10.png"));
        // LEFT from 181 brings the knob back to the centre button, where FIRE confirms. Two frames
        // later the layers are clear and the image under IRELD is released; two more frames let
        // the loading screen, now at count 2, open the two-step picker.
        press(LEFT, 1);
        press(FIRE, 1);
        frames(2);
        assertTrue(inputLayersEmpty());
        assertNull(image("IRELD"));
        frames(2);
        assertTrue(top() instanceof TwoStepPicker);
    }

    @Test
    public void twoStepPickerStepsFrom0To2AndConfirmsToTheMenu() throws Exception {
        openPicker(2);
        assertTrue(top() instanceof TwoStepPicker);
        Sprite rightButton = sprite(2, 2);
        // Three DOWN presses from 0 stop at 2 (file 3). Confirming there leads through the loading
        // screen at count 3, and 3 % 3 = 0 opens the menu.
        press(DOWN, 3);
        assertTrue(showsFile("/two_step_value3.png"));
        assertFalse(layer(2).contains(rightButton));
        press(FIRE, 1);
        frames(4);
        assertNull(image("ISFOD"));
        assertTrue(top() instanceof GameMenuScreen);
    }

    @Test
    public void aLeaveMessageClearsTheLayersBeforeTheRelease() {
        // For both pickers, a leave message clears layers 2 to 4 within two frames and releases
        // the image under MNN. One more frame puts a LoadingScreen on top, not yet updated.
        for (int turn = 1; turn <= 2; turn++) {
            openPicker(turn);
            sendLeave();
            frames(2);
            assertTrue(inputLayersEmpty());
            assertNull(image("MNN"));
            frames(1);
            assertTrue(top() instanceof LoadingScreen);
        }
    }

    @Test
    public void knobStaysInRangeAndIsRecentredAtTheEnds() throws Exception {
        openPicker(2);
        // At 0 with the knob on the left button, UP leaves the value at 0 and returns the knob to
        // the centre at 100.
        press(LEFT, 1);
        press(UP, 1);
        assertEquals(100, knobX());             // no step below 0
        assertTrue(showsFile("/two_step_value1.png"));
        // RIGHT moves the knob to 181, and FIRE steps the value from 0 to 1 with the knob still
        // there. The next FIRE reaches 2, the top, which recentres the knob, and RIGHT at 2 then
        // leaves it at 100.
        press(RIGHT, 1);
        press(FIRE, 1);
        assertEquals(181, knobX());
        press(FIRE, 1);
        assertTrue(showsFile("/two_step_value3.png"));
        assertEquals(100, knobX());             // recentred at 2
        press(RIGHT, 1);
        assertEquals(100, knobX());
    }
}
