package app.core;

import javax.crypto.interfaces.DHKey;

/**
 * Adds DhParameters access on top of the standard DHKey interface.
 */
public interface DhKeyWithParameters extends DHKey
{
    /**
     * Returns the Diffie-Hellman parameters for this key.
     *
     * @return the parameters of the key
     */
    DhParameters getParameters();
}
