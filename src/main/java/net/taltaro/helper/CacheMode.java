package net.taltaro.helper;

/**
 * @brief possible modes, disk is used by default
 */
public enum CacheMode {
    /**
     * CacheManager handles null and any value other than MEMORY as DISK.
     */
    DISK, MEMORY;
}
