package app.thumbnail;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A singleton class for caching thumbnails using an LRU (Least Recently Used) cache.
 */
public final class ThumbnailCache {

    public static final Companion Companion = new Companion();
    /**
     * Shared static cache. With the default sizeOf, LruCache counts entries, so it holds at most
     * 128 entries regardless of their byte size.
     */
    public static final LruCache<Object, Object> cache =
            new LruCache<>(128); // Adjust cache size as needed
    public static ThumbnailCache instance;

    private ThumbnailCache() {
    }

    public static ThumbnailCache getInstance() {
        return Companion.getInstance();
    }

    public final Bitmap get(String key) {
        return (Bitmap) cache.get(key);
    }

    public final void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    /**
     * Companion object for [ThumbnailCache].
     */
    public static final class Companion {

        /**
         * Gets the singleton instance of [ThumbnailCache].
         *
         * This function ensures that only one instance of the cache is created and shared throughout
         * the application.
         *
         * @return The singleton instance of [ThumbnailCache].
         */
        public final synchronized ThumbnailCache getInstance() {
            // Created lazily under the Companion object's lock, so concurrent first calls get the
            // same instance.
            if (instance == null) {
                instance = new ThumbnailCache();
            }
            return instance;
        }

    }

}
