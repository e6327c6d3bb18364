package net.garvitor.biqu.manager;

import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.cache.LocalCache;

/**
 * Hands out the app's LocalCache (preference file "cache"), made on first use.
 */
public class CacheManager {

    private static CacheManager instance = null;
    private LocalCache cache = null;

    private CacheManager() {
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public synchronized LocalCache getCache() {
        if (cache == null) {
            cache = new LocalCache("cache", BQApplication.getApp());
        }
        return cache;
    }
}
