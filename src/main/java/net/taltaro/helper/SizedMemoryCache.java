package net.taltaro.helper;

/**
 * Memory cache whose entries are sized by their data length in kb.
 */
final class SizedMemoryCache extends android.support.v4.util.LruCache {

    /**
     * maxSize is in kb, the same unit sizeOfEntry returns.
     */
    SizedMemoryCache(int maxSize)
    {
        super(maxSize);
    }

    //the size of each cache entry is returned in kb
    protected int sizeOfEntry(String key, CacheEntry value)
    {
        int size = 0;

        CacheEntry ce = value;
        if (ce != null && ce.getData() != null) {
            byte[] data = ce.getData();
            // Integer division rounds down: 3000 bytes count as 2 kb, and anything under 1024
            // bytes counts as 0.
            size = data.length / 1024;
        }

        return size;
    }

    @Override
    protected int sizeOf(Object key, Object value)
    {
        return sizeOfEntry((String) key, (CacheEntry) value);
    }
}
