/*
 * Glide disk cache factory that asks a FileProvider2 for the cache directory only when build runs,
 * then wraps it in an LRU disk cache capped at maxSize bytes. The two convenience constructors
 * just adapt a path, or a directory and name, into a provider.
 */
package app.core;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

public class DiskCacheBuilder implements DiskCache.Factory {

    public final long maxSize;
    public final FileProvider2 fileProvider;

    public DiskCacheBuilder(final String dir, final String name, long maxSize) {
        this(new FileProvider2() {
            @Override
            public File getFile() {
                return new File(dir, name);
            }
        }, maxSize);
    }

    public DiskCacheBuilder(final String path, long maxSize) {
        this(new FileProvider2() {
            @Override
            public File getFile() {
                return new File(path);
            }
        }, maxSize);
    }

    public DiskCacheBuilder(FileProvider2 fileProvider, long maxSize) {
        this.maxSize = maxSize;
        this.fileProvider = fileProvider;
    }

    @Override
    public DiskCache build() {
        File cacheDir = fileProvider.getFile();
        // Returns null when the provider gives no file or the directory neither exists nor can be
        // created.
        if (cacheDir == null) {
            return null;
        }
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            return null;
        }
        return com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper.create(cacheDir, maxSize);
    }

    public interface FileProvider2{
        public File getFile();
    }
}
