/*
 * A plain holder of an id, an image and a top-left position, which LayerManager reads at paint
 * time. The fields are public and changed in place, so moving a sprite already on a layer moves it
 * at the next paint.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One image at a screen position. LayerManager paints it with its top-left corner at x, y.
 */
public class Sprite {
    public int id;
    /**
     * Stays null when the id-only constructor is used.
     */
    public Image image = null;
    public int x;
    public int y;

    /** For sprites that draw themselves, such as NumberSprite. */
    public Sprite(int id) {
        this.id = id;
    }

    public Sprite(int id, Image image, int x, int y) {
        this.id = id;
        this.image = image;
        this.x = x;
        this.y = y;
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
