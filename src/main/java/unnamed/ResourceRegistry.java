/*
 * Maps short keys to images loaded from the jar. register loads at once and replaces whatever the
 * key held. get returns null for a key never registered or already released. A failed load
 * surfaces as a RuntimeException naming the file.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Loads image files from the jar and keeps them under a short key until released.
 */
public final class ResourceRegistry {
    private final Hashtable images = new Hashtable();

    public void register(String file, String key) {
        try {
            images.put(key, Image.createImage(file));
        } catch (IOException e) {
            throw new RuntimeException(file + ": " + e.getMessage());
        }
    }

    public Object get(String key) {
        return images.get(key);
    }

    public void release(String key) {
        images.remove(key);
    }
}
