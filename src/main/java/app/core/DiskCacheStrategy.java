/*
 * Defines five fixed disk cache policies as anonymous subclasses of one abstract class. Each
 * policy answers four questions: whether fetched data from a given DataSource is written, whether
 * a decoded resource is written, and whether a cached resource or cached data may be read back.
 * The policies differ only in these boolean answers and hold no state, so each constant can be
 * shared.
 */
package app.core;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

/**
 * Strategies that decide which data and decoded resources are written to and read from the disk cache.
 */
public abstract class DiskCacheStrategy {
    /**
     * Writes retrieved data that did not come from the data disk cache or the memory cache;
     * decoded resources are not written.
     */
    public static final DiskCacheStrategy DATA =
            new DiskCacheStrategy() {
                @Override
                public boolean isDataCacheable(DataSource dataSource) {
                    // Every source except the data disk cache and the memory cache passes, so
                    // REMOTE, LOCAL and RESOURCE_DISK_CACHE data are all written. Data already
                    // read from the data cache is not written again.
                    return dataSource != DataSource.DATA_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
                }

                @Override
                public boolean isResourceCacheable(
                        boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
                    // DATA never writes decoded resources and never reads them back; only raw data
                    // is read from the cache.
                    return false;
                }

                @Override
                public boolean decodeCachedResource() {
                    return false;
                }

                @Override
                public boolean decodeCachedData() {
                    return true;
                }
            };

    /**
     * Writes remote data and decoded resources to the disk cache.
     */
    public static final DiskCacheStrategy ALL =
            new DiskCacheStrategy() {
                @Override
                public boolean isDataCacheable(DataSource dataSource) {
                    return dataSource == DataSource.REMOTE;
                }

                @Override
                public boolean isResourceCacheable(
                        boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
                    // Resources that already came from the resource disk cache or the memory cache
                    // are not written again; every other source, including REMOTE and LOCAL, is
                    // written.
                    return dataSource != DataSource.RESOURCE_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
                }

                @Override
                public boolean decodeCachedResource() {
                    return true;
                }

                @Override
                public boolean decodeCachedData() {
                    return true;
                }
            };

    /**
     * Writes no data to cache.
     */
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy() {
        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            return false;
        }

        @Override
        public boolean isResourceCacheable(
                boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return false;
        }

        @Override
        public boolean decodeCachedResource() {
            return false;
        }

        @Override
        public boolean decodeCachedData() {
            return false;
        }
    };

    /** Writes resources to disk after they have been decoded.*/
    public static final DiskCacheStrategy RESOURCE =
            new DiskCacheStrategy() {
                @Override
                public boolean isDataCacheable(DataSource dataSource) {
                    return false;
                }

                @Override
                public boolean isResourceCacheable(
                        boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
                    return dataSource != DataSource.RESOURCE_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
                }

                @Override
                public boolean decodeCachedResource() {
                    return true;
                }

                @Override
                public boolean decodeCachedData() {
                    return false;
                }
            };

    /**
     * Writes remote data, and transformed resources decoded from local data or from data
     * cached under an alternate key.
     */
    public static final DiskCacheStrategy AUTOMATIC =
            new DiskCacheStrategy() {
                @Override
                public boolean isDataCacheable(DataSource dataSource) {
                    return dataSource == DataSource.REMOTE;
                }

                @Override
                public boolean isResourceCacheable(
                        boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
                    // Example: LOCAL data with the TRANSFORMED encode strategy is written. REMOTE
                    // data is not, since its raw data is written instead. DATA_DISK_CACHE counts
                    // only when the data came from an alternate cache key, and any encode strategy
                    // other than TRANSFORMED gives false.
                    return ((isFromAlternateCacheKey && dataSource == DataSource.DATA_DISK_CACHE) || dataSource == DataSource.LOCAL)
                            && encodeStrategy == EncodeStrategy.TRANSFORMED;
                }

                @Override
                public boolean decodeCachedResource() {
                    return true;
                }

                @Override
                public boolean decodeCachedData() {
                    return true;
                }
            };

    /**
     * Whether raw data retrieved from the given source should be written to the disk cache.
     */
    public abstract boolean isDataCacheable(DataSource dataSource);

    /**
     * Whether a decoded resource should be written, given the source of its data, whether that
     * data was found under an alternate cache key, and how the resource will be encoded.
     */
    public abstract boolean isResourceCacheable(
            boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy);

    /**
     * Whether a previously cached decoded resource may be read from disk.
     */
    public abstract boolean decodeCachedResource();

    /**
     * Whether previously cached raw data may be read from disk.
     */
    public abstract boolean decodeCachedData();
}
