package net.taltaro.helper;

import android.content.Context;

/**
 * In memory cache with a disk persistence layer. It is possible to get fresh
 * data from memory and disk based on a given timeout in ms.
 */
public class CacheManager {

    //max memory for this app in kb
    private static final int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
    //specify the cache size (set to: 1/8th of available memory)
    private static final int memoryCacheSize = maxMemoryKb / 8;
    private PersistenceProvider diskCache;

    //memory cache
    private static android.support.v4.util.LruCache memoryCache = new SizedMemoryCache(memoryCacheSize);


    public final static CacheMode defaultMode = CacheMode.DISK;

    /**
     * The memory cache is static and shared by all instances, while each instance has its own disk
     * cache. Sizes are in kb: a 256 MB heap gives 262144 kb and a 32768 kb cache.
     */
    public CacheManager(Context ctx)
    {
        this.diskCache = new PersistenceProvider(ctx);

        if (memoryCache != null) {
            String diag = "Memory cache size: " + memoryCache.size() + "kb";
            diag += (" max size: " + memoryCacheSize + "kb");

            DiagnosticLog.log(4, diag, getClass().getSimpleName());
        }
    }

    /**
     * A null mode means DISK. Memory entries store the write time, which isValid compares with the
     * timeout.
     */
    public void put(String key, byte[] data, CacheMode mode)
    {
        //using default if mode is not spec.ied
        if (mode == null) {
            mode = defaultMode;
        }

        switch (mode) {
            case MEMORY:
                //discarding write operation if not available
                if (memoryCache != null) {
                    memoryCache.put(key, new CacheEntry(data, System.currentTimeMillis()));
                }
                break;
            default:
                this.diskCache.store(key, data);
                break;
        }
    }

    /**
     * A timeout of zero or less accepts an entry of any age. For example, with a timeout of 5000
     * ms an entry aged 6000 ms fails and is removed from memory. After that, get returns null for
     * that key.
     */
    public boolean isValid(String key, long timeoutMs, CacheMode mode)
    {
        DiagnosticLog.log(4, "Validating entry for key: " + key + " timeout (ms): " + timeoutMs + " cacheMode: " + mode, getClass().getSimpleName());

        boolean valid = false;
        //using default if mode is not specified
        if (mode == null) {
            mode = defaultMode;
        }
        switch (mode) {
            case MEMORY:
                //discarding validation operation if not available
                if (memoryCache != null) {
                    //retrieving entry
                    CacheEntry ce = (CacheEntry) memoryCache.get(key);
                    if (ce != null) {
                        //reading timestamp from cache
                        long timestamp = ce.getTimestamp();
                        //calculating age
                        long age = System.currentTimeMillis() - timestamp;

                            //using timeout if timeout > 0 and entry is younger than timeout (fresh)
                            if (timeoutMs <= 0 || age <= timeoutMs) {
                                DiagnosticLog.log(4, "Cache entry is younger than timeout, returning.", getClass().getSimpleName());
                                valid = true;
                            } else {
                                DiagnosticLog.log(4, "Cache entry is older than timeout, removing it...", getClass().getSimpleName());
                                memoryCache.remove(key);
                            }

                    } else {
                        DiagnosticLog.log(4, "Unable to validate cache entry because it was not found in cache.", getClass().getSimpleName());
                    }
                }
                break;

            default:
                valid = this.diskCache.isFresh(key, timeoutMs);
                break;
        }

        return valid;
    }

    /**
     * Does not check age. Call isValid first so that stale memory entries are dropped. Returns
     * null for a missing key or a null entry.
     */
    public byte[] get(String key, CacheMode mode)
    {
        byte[] data = null;
        //using default if mode is not spec.ied
        if (mode == null) {
            mode = defaultMode;
        }

        switch (mode) {
            case MEMORY:
                //discarding read operation if not available
                if (memoryCache != null) {
                    CacheEntry ce = (CacheEntry) memoryCache.get(key);
                    data = ce != null ? ce.getData() : null;
                }
                break;
            default:
                data = this.diskCache.readFile(key);
                break;
        }

        return data;
    }
}
