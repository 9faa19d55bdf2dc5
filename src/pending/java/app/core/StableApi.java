package app.core;

/**
 * The bodies are empty; only the annotations carry the version metadata.
 */
public final class StableApi {
    @SinceVersion(version = "1.1")
    public static final void enableCoreApi() {}

    @SinceVersion(version = "1.1")
    public static final void enableBasicApi() {}

    @OptInMarkers(
            markerClass = {kotlin.OooO00o.class}
    )
    @SinceVersion(version = "1.4")
    public static final void enableExperimentalApi() {}
}
