/*
 * Declares one accessor that returns Bouncy Castle elliptic-curve domain parameters.
 */
package app.core;

public interface ParametersHolder {
    org.bouncycastle.crypto.params.ECDomainParameters getParameters();
}
