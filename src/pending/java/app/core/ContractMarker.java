package app.core;

/**
 * Marker interface that declares nothing beyond ContractElement.
 */
@SinceVersion(version = "1.3")
@ContractDsl
@MonitoringOptIn
public interface ContractMarker extends ContractElement {}
