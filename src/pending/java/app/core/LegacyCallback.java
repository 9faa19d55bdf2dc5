package app.core;

import app.core.GlideComponentRegistrar;

/**
 * Deprecated and adds no members beyond the two registrar interfaces.
 */
@Deprecated
public interface LegacyCallback extends GlideComponentRegistrar, ModuleRegistrar {}
