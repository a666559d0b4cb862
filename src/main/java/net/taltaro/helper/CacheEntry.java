/*
 * Holds one cached byte array with the millisecond time it was stored, which CacheManager checks
 * against a timeout.
 */
package net.taltaro.helper;

/**
 * @see CacheManager
 */
class CacheEntry {

    private byte[] data;
    private long timestamp;

    public CacheEntry(byte[] data, long timestamp)
    {
        this.data = data;
        this.timestamp = timestamp;
    }

    public byte[] getData()
    {
        return data;
    }

    public long getTimestamp()
    {
        return timestamp;
    }
}
