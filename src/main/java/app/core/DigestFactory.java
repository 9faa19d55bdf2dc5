package app.core;
import org.bouncycastle.crypto.digests.SHA512tDigest;
import org.bouncycastle.crypto.digests.SHAKEDigest;
import org.bouncycastle.crypto.digests.SHA3Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.digests.SHA384Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA224Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.MD5Digest;

import org.bouncycastle.crypto.Digest;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates digests and copies them by the key each digest reports.
 */
public final class DigestFactory
{
    public interface Copier
    {
        /**
         * Returns a copy of the given digest.
         */
        Digest copy(Digest digest);
    }

    /**
     * Raw map from the key each digest reports through OooO0O0() to the copier for that digest
     * type.
     */
    public static final Map copiers = new HashMap();

    /**
     * Each key is read from a newly created instance. copy() then finds the copier for any digest
     * reporting the same key. A later put with an equal key replaces the earlier copier.
     */
    static
    {
        copiers.put(newPlainDigest().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new MD5Digest((MD5Digest)d);
            }
        });
        copiers.put(newDefaultDigest().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new SHA1Digest((SHA1Digest)d);
            }
        });
        copiers.put(newCompactDigest().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new SHA224Digest((SHA224Digest)d);
            }
        });
        copiers.put(newStandardDigest().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new SHA256Digest((SHA256Digest)d);
            }
        });
        copiers.put(newLargeDigest().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new SHA384Digest((SHA384Digest)d);
            }
        });
        copiers.put(newWideDigest().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new SHA512Digest((SHA512Digest)d);
            }
        });
        // The four Keccak sizes register under their own instances' keys, and all copy through the
        // SHA3Digest copy constructor.
        copiers.put(newKeccak224().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new SHA3Digest((SHA3Digest)d);
            }
        });
        copiers.put(newKeccak256().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new SHA3Digest((SHA3Digest)d);
            }
        });
        copiers.put(newKeccak384().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new SHA3Digest((SHA3Digest)d);
            }
        });

        copiers.put(newKeccak512().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new SHA3Digest((SHA3Digest)d);
            }
        });
        copiers.put(newVariableDigest128().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new SHAKEDigest((SHAKEDigest)d);
            }
        });
        copiers.put(newVariableDigest256().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new SHAKEDigest((SHAKEDigest)d);
            }
        });
    }

    /**
     * If no copier is registered for the key, get returns null and this throws
     * NullPointerException. No SHA512tDigest entry is registered above. Each copier also casts to
     * its concrete type, so a digest reporting another type's key throws ClassCastException.
     */
    public static Digest copy(Digest d)
    {
        return ((Copier)copiers.get(d.getAlgorithmName())).copy(d);
    }

    /**
     * Each factory returns a new, independent instance on every call.
     */
    public static Digest newPlainDigest()
    {
        return new MD5Digest();
    }

    public static Digest newDefaultDigest()
    {
        return new SHA1Digest();
    }

    public static Digest newCompactDigest()
    {
        return new SHA224Digest();
    }

    public static Digest newLargeDigest()
    {
        return new SHA384Digest();
    }

    public static Digest newStandardDigest()
    {
        return new SHA256Digest();
    }

    public static Digest newKeccak224()
    {
        return new SHA3Digest(224);
    }

    public static Digest newKeccak256()
    {
        return new SHA3Digest(256);
    }

    /**
     * Return a Keccak digest with a bit length of 384
     * @return Keccak 384 digest.
     */
    public static Digest newKeccak384()
    {
        return new SHA3Digest(384);
    }

    /**
     * Return a Keccak digest with a bit length of 512
     * @return Keccak 512 digest.
     */
    public static Digest newKeccak512()
    {
        return new SHA3Digest(512);
    }


    public static Digest newWideDigest()
    {
        return new SHA512Digest();
    }

    public static Digest newSizedDigest224()
    {
        return new SHA512tDigest(224);
    }

    public static Digest newVariableDigest128()
    {
        return new SHAKEDigest(128);
    }

    public static Digest newSizedDigest256()
    {
        return new SHA512tDigest(256);
    }

    public static Digest newVariableDigest256()
    {
        return new SHAKEDigest(256);
    }

    /**
     * The SHA-1 or SHA-2 digest with the given algorithm name ("SHA-1", "SHA-224", "SHA-256",
     * "SHA-384", "SHA-512"), as McEliece keys name theirs.
     */
    public static Digest create(String digestName)
    {
        for (Digest digest : new Digest[]{newDefaultDigest(), newCompactDigest(), newStandardDigest(), newLargeDigest(), newWideDigest()})
        {
            if (digest.getAlgorithmName().equals(digestName))
            {
                return digest;
            }
        }
        throw new IllegalArgumentException("unrecognised digest algorithm: " + digestName);
    }
}
