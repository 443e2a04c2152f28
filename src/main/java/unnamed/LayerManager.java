/*
 * One shared set of twelve sprite lists. Screens add, hide and replace sprites by layer number.
 * GameCanvas.paint then draws from layer 0 upward, and within a layer in the order sprites were
 * added, so later sprites cover earlier ones. A NumberSprite draws itself; any other sprite is
 * drawn from its image with its top-left corner at x, y.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Numbered layers of sprites, painted lowest first. Every screen draws through the one instance.
 */
public final class LayerManager {
    private static final int LAYER_COUNT = 12; // layers 0 to 11
    private static final LayerManager INSTANCE = new LayerManager();

    /**
     * Package-visible so tests can read the lists; a layer number outside 0 to 11 throws
     * ArrayIndexOutOfBoundsException.
     */
    final Vector[] layers = new Vector[LAYER_COUNT];

    private LayerManager() {
        for (int i = 0; i < LAYER_COUNT; i++) {
            layers[i] = new Vector();
        }
    }

    public static LayerManager getInstance() {
        return INSTANCE;
    }

    /** Makes the sprite the only one on the layer. */
    public void setSprite(Sprite sprite, int layer) {
        layers[layer].removeAllElements();
        layers[layer].addElement(sprite);
    }

    public void show(Sprite sprite, int layer) {
        // Duplicates are not checked: a sprite shown twice is painted twice and needs two hide
        // calls to leave the layer.
        layers[layer].addElement(sprite);
    }

    public void hide(Sprite sprite, int layer) {
        layers[layer].removeElement(sprite);
    }

    public boolean isShown(Sprite sprite, int layer) {
        return layers[layer].contains(sprite);
    }

    public void clearLayer(int layer) {
        layers[layer].removeAllElements();
    }

    public void paint(Graphics g) {
        for (int i = 0; i < LAYER_COUNT; i++) {
            for (int j = 0; j < layers[i].size(); j++) {
                Sprite sprite = (Sprite) layers[i].elementAt(j);
                if (sprite instanceof NumberSprite) {
                    ((NumberSprite) sprite).drawDigits(g);
                } else {
                    g.drawImage(sprite.image, sprite.x, sprite.y, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
    }
}
