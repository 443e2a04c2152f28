/*
 * Draws the level, colour and sound values from GameSettings as numbers cut from one strip image
 * of the digits 0 to 9. The constructor registers and loads that image, turns each value into text
 * once, and centres the colour and sound numbers. drawDigits then draws each character's glyph
 * left to right with one pixel between glyphs. release frees the image key and the texts.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class NumberSprite extends Sprite
{
	private Image digits = null;
	/**
	 * Source x and width of each digit 0..9 in the strip, indexed by the character minus 48, the
	 * code of '0'.
	 */
	private static final int[] glyphX = {0, 18, 29, 46, 63, 81, 98, 115, 130, 147};
	private static final int[] glyphWidths = {17, 10, 16, 16, 17, 16, 16, 14, 16, 14};
	private String levelText = null;
	private String soundText = null;
	private String colorText = null;
	private int levelX; // = 156
	private int levelY; // = 90
	private int soundX; // = 0
	private int soundY; // = 148
	private int colorX; // = 0
	private int colorY; // = 192
	private int drawX = 0;
	
	public NumberSprite(int num) {
		super(num);
		levelX = 156;
		levelY = 90;
		soundX = 0;
		soundY = 148;
		colorX = 0;
		colorY = 192;
		
		GameContext.getInstance().resources.register(ResourceIds.DIGITS, "NMG");
		digits = (Image)GameContext.getInstance().resources.get("NMG");
		
		levelText = String.valueOf(GameSettings.level);
		soundText = String.valueOf(GameSettings.sound);
		colorText = String.valueOf(GameSettings.color);
		
		// centre the sound and color numbers horizontally
		for (int i = 0; i < soundText.length(); i++) {
            // soundX starts at 0 and sums the glyph widths plus one gap between neighbours, then
            // is centred. For "12" that is 10 + 1 + 16 = 27, so x = (WIDTH - 27) / 2. Values must
            // be non-negative, because a '-' would index outside the tables.
            soundX += glyphWidths[soundText.charAt(i) - 48];
            if (i < soundText.length() - 1)
                soundX++;
        }
		soundX = (ScreenSize.WIDTH - soundX) / 2;
		
		for (int i = 0; i < colorText.length(); i++) {
            colorX += glyphWidths[colorText.charAt(i) - 48];
            if (i < colorText.length() - 1)
                colorX++;
        }
		colorX = (ScreenSize.WIDTH - colorX) / 2;
	}
	
	public final void drawDigits(Graphics graphics) {
		// The level number starts at the fixed x 156 and is not centred. Every glyph is the top 17
		// rows of the strip, and anchor 0 is taken as top-left.
		drawX = levelX;
		for(int index = 0; index < levelText.length(); index++) {
			int srcX = glyphX[levelText.charAt(index) - 48];
			int srcY = 0;
			int width = glyphWidths[levelText.charAt(index) - 48];
			int height = 17;
			int transform = 0;
			int destX = drawX;
			int destY = levelY;
			int anchor = 0;
			graphics.drawRegion(digits, srcX, srcY, width, height, transform, destX, destY, anchor);
            // The next glyph starts one pixel after this one, the same gap the centring sums
            // assume.
            drawX = drawX + glyphWidths[levelText.charAt(index) - 48] + 1;
            }
		
		drawX = colorX;
		for(int index = 0; index < colorText.length(); index++) {
			int srcX = glyphX[colorText.charAt(index) - 48];
			int srcY = 0;
			int width = glyphWidths[colorText.charAt(index) - 48];
			int height = 17;
			int transform = 0;
			int destX = drawX;
			int destY = colorY;
			int anchor = 0;
			graphics.drawRegion(digits, srcX, srcY, width, height, transform, destX, destY, anchor);
            drawX = drawX + glyphWidths[colorText.charAt(index) - 48] + 1;
        }
		
		drawX = soundX;
		for(int index = 0; index < soundText.length(); index++) {
			int srcX = glyphX[soundText.charAt(index) - 48];
			int srcY = 0;
			int width = glyphWidths[soundText.charAt(index) - 48];
			int height = 17;
			int transform = 0;
			int destX = drawX;
			int destY = soundY;
			int anchor = 0;
			graphics.drawRegion(digits, srcX, srcY, width, height, transform, destX, destY, anchor);
            drawX = drawX + glyphWidths[soundText.charAt(index) - 48] + 1;
        }
		
	}
	
	public final void release() {
        ResourceRegistry resourceregistry = GameContext.getInstance().resources;
        // Frees the digit strip registered in the constructor and drops the three texts.
        resourceregistry.release("NMG");
        levelText = null;
        soundText = null;
        colorText = null;
	}
}
