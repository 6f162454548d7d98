package cache;

/** Names of the app's cache folders. */
public final class CacheKeys {
    /** The folder shared pictures (the app icon for share cards) are written to. */
    public static final String cacheDir = "share_cache";

    private CacheKeys() {
    }
}
