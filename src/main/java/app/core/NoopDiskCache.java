/*
 * Glide disk cache that stores nothing: lookups miss, and writes, deletes and clears are ignored.
 * The nested factory hands out a new instance on each build.
 */
package app.core;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

public class NoopDiskCache implements DiskCache {

  @Override
  public File get(com.bumptech.glide.load.Key key) {
    // Every lookup misses, and put never invokes the writer.
    return null;
  }

  @Override
  public void put(com.bumptech.glide.load.Key key, DiskCache.Writer writer) {
    // Do nothing.
  }

  @Override
  public void delete(com.bumptech.glide.load.Key key) {
    // Do nothing.
  }

  @Override
  public void clear() {
    // Do nothing.
  }

  public static final class NoopDiskCacheFactory implements DiskCache.Factory {
    @Override
    public DiskCache build() {
      return new NoopDiskCache();
    }
  }
}
