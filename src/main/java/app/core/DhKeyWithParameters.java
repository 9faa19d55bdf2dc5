package app.core;

import javax.crypto.interfaces.DHKey;

/**
 * Adds org.bouncycastle.crypto.params.DHParameters access on top of the standard DHKey interface.
 */
public interface DhKeyWithParameters extends DHKey
{
    /**
     * Returns the Diffie-Hellman parameters for this key.
     *
     * @return the parameters of the key
     */
    org.bouncycastle.crypto.params.DHParameters getParameters();
}
