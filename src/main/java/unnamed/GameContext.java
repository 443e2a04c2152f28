/*
 * Holds the one ResourceRegistry every screen shares, created eagerly, so an image registered
 * under a key by one screen can be fetched or released by another.
 */
package unnamed;

/**
 * What the screens share: the images they have loaded.
 */
public final class GameContext {
    private static final GameContext INSTANCE = new GameContext();

    public final ResourceRegistry resources = new ResourceRegistry();

    private GameContext() {
    }

    public static GameContext getInstance() {
        return INSTANCE;
    }
}
