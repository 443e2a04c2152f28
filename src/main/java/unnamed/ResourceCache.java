package unnamed;

/**
 * Read side of the loaded images, by key.
 */
public interface ResourceCache {
    Object get(String key);

    void release(String key);
}
