/*
 * Holds the jar paths of the images the screens load, grouped by the screen that uses them. Each
 * string is passed to Image.createImage through ResourceRegistry.register, so it must start with
 * "/" and name a file in the jar, or register throws a RuntimeException naming the path. The value
 * prefixes are completed at run time rather than listed file by file.
 */
package unnamed;

/**
 * Image files in the jar. The art is blank placeholders of one flat colour each.
 */
public final class ResourceIds {
    // ── Main menu ────────────────────────────────────────────
    public static final String MENU_BACKGROUND   = "/menu_background.png";
    public static final String LOGO              = "/logo.png";
    public static final String LEFT_BUTTON       = "/button_left.png";
    public static final String CENTER_BUTTON     = "/button_center.png";
    public static final String RIGHT_BUTTON      = "/button_right.png";
    public static final String SELECTOR          = "/selector.png";
    public static final String TITLE             = "/title.png";
    public static final String TITLE_ALT         = "/title_alt.png";
    public static final String CURSOR            = "/cursor.png";
    public static final String OPTION_1          = "/option_1.png";
    public static final String OPTION_2          = "/option_2.png";
    public static final String OPTION_3          = "/option_3.png";
    public static final String OPTION_4          = "/option_4.png";
    public static final String OPTION_5          = "/option_5.png";
    public static final String OPTION_6          = "/option_6.png";
    public static final String OPTION_7          = "/option_7.png";
    public static final String OPTION_8          = "/option_8.png";
    // ── Pickers: the menu's background and selector, their own title and buttons ──
    public static final String PICKER_LEFT_BUTTON    = "/picker_left.png";
    public static final String PICKER_CENTER_BUTTON  = "/picker_center.png";
    public static final String PICKER_RIGHT_BUTTON   = "/picker_right.png";
    public static final String TEN_STEP_TITLE        = "/ten_step_title.png";
    public static final String TWO_STEP_TITLE        = "/two_step_title.png";
    /** Followed by value + 1 and ".png". */
    public static final String TEN_STEP_VALUE_PREFIX = "/ten_step_value";
    /**
     * As the picker tests show, the ten-step picker's values 0 to 10 load /ten_step_value1.png to
     * /ten_step_value11.png, eleven files in all. The two-step picker's values 0 to 2 load
     * /two_step_value1.png to /two_step_value3.png.
     */
    public static final String TWO_STEP_VALUE_PREFIX = "/two_step_value";
    // ── Results ──────────────────────────────────────────────
    public static final String DIGITS               = "/digits.png";
    public static final String DIGIT_STRIP          = "/digit_strip.png";
    public static final String RESULT_PANEL         = "/result_panel.png";
    public static final String RESULT_TITLE         = "/result_title.png";
    public static final String RESULT_SCORE_LABEL   = "/result_score.png";
    public static final String RESULT_LEVEL_LABEL   = "/result_level.png";
    public static final String RESULT_ROW_LABELS    = "/result_rows.png";
    public static final String RESULT_ICON          = "/result_icon.png";
    public static final String RESULT_CLOCK         = "/result_clock.png";
    public static final String RESULT_SECONDS_LABEL = "/result_seconds.png";
    public static final String RESULT_TENS_LABEL    = "/result_tens.png";
    public static final String RESULT_UNITS_LABEL   = "/result_units.png";

    /**
     * Holds constants only and is never instantiated.
     */
    private ResourceIds() {
    }
}
