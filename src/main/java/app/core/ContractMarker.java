/*
 * Declares a marker interface extending Kotlin contracts Effect; only annotations.
 */
package app.core;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.3")
@kotlin.internal.ContractsDsl
@MonitoringOptIn
public interface ContractMarker extends kotlin.contracts.Effect {}
