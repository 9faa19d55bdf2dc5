/*
 * Wraps Diffie-Hellman domain parameters as a Bouncy Castle asymmetric key parameter whose
 * equality and hash code depend only on those parameters, with two null sets counted equal.
 */
package app.core;


public class WrappedKeyHolder
        extends org.bouncycastle.crypto.params.AsymmetricKeyParameter
{
    public org.bouncycastle.crypto.params.DHParameters key;

    public WrappedKeyHolder(boolean mustOverrideRandom, org.bouncycastle.crypto.params.DHParameters key)
    {
        super(mustOverrideRandom);
        this.key = key;
    }

    public org.bouncycastle.crypto.params.DHParameters getKey()
    {
        return key;
    }

    /**
     * Ignores the private flag kept by the superclass, so holders that differ only in that flag
     * compare equal.
     */
    public boolean equals(Object o)
    {
        if (!(o instanceof WrappedKeyHolder))
        {
            return false;
        }

        WrappedKeyHolder other = (WrappedKeyHolder)o;

        if (key == null)
        {
            return other.getKey() == null;
        }
        else
        {
            return key.equals(other.getKey());
        }
    }

    public int hashCode()
    {
        return key != null ? key.hashCode() : 0;
    }
}
