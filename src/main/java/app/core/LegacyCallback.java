/*
 * Deprecated interface combining GlideComponentRegistrar and Glide's GlideModule, declaring
 * nothing new.
 */
package app.core;

@Deprecated
public interface LegacyCallback extends GlideComponentRegistrar, com.bumptech.glide.module.GlideModule {}
