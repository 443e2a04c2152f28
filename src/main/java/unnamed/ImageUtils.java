/*
 * Cuts a rectangle out of a loaded image as a new image. Transform 0 copies it unrotated, and the
 * rectangle must lie inside the source, or createImage throws IllegalArgumentException.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageUtils {
    private ImageUtils() {
    }

    /** The region w by h at x, y of the image, as a new image. */
    public static Image slice(Image image, int x, int y, int w, int h) {
        return Image.createImage(image, x, y, w, h, 0);
    }
}
