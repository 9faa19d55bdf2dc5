package app.core;

import kotlin.SinceKotlin;

/**
 * Marker interface that declares nothing beyond ContractElement.
 */
@SinceKotlin(version = "1.3")
@ContractDsl
@MonitoringOptIn
public interface ContractMarker extends ContractElement {}
