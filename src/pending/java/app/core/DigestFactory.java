package app.core;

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
                return new PlainDigest((PlainDigest)d);
            }
        });
        copiers.put(newDefaultDigest().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new PlainDigest((PlainDigest)d);
            }
        });
        copiers.put(newCompactDigest().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new CompactDigest((CompactDigest)d);
            }
        });
        copiers.put(newStandardDigest().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new StandardDigest((StandardDigest)d);
            }
        });
        copiers.put(newLargeDigest().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new LargeDigest((LargeDigest)d);
            }
        });
        copiers.put(newWideDigest().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new WideDigest((WideDigest)d);
            }
        });
        // The four Keccak sizes register under their own instances' keys, and all copy through the
        // KeccakHash copy constructor.
        copiers.put(newKeccak224().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new KeccakHash((KeccakHash)d);
            }
        });
        copiers.put(newKeccak256().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new KeccakHash((KeccakHash)d);
            }
        });
        copiers.put(newKeccak384().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new KeccakHash((KeccakHash)d);
            }
        });

        copiers.put(newKeccak512().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new KeccakHash((KeccakHash)d);
            }
        });
        copiers.put(newVariableDigest128().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new VariableDigest((VariableDigest)d);
            }
        });
        copiers.put(newVariableDigest256().getAlgorithmName(), new Copier()
        {
            @Override
            public Digest copy(Digest d)
            {
                return new VariableDigest((VariableDigest)d);
            }
        });
    }

    /**
     * If no copier is registered for the key, get returns null and this throws
     * NullPointerException. No SizedDigest entry is registered above. Each copier also casts to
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
        return new PlainDigest();
    }

    public static Digest newDefaultDigest()
    {
        return new DefaultDigest();
    }

    public static Digest newCompactDigest()
    {
        return new CompactDigest();
    }

    public static Digest newLargeDigest()
    {
        return new LargeDigest();
    }

    public static Digest newStandardDigest()
    {
        return new StandardDigest();
    }

    public static Digest newKeccak224()
    {
        return new KeccakHash(224);
    }

    public static Digest newKeccak256()
    {
        return new KeccakHash(256);
    }

    /**
     * Return a Keccak digest with a bit length of 384
     * @return Keccak 384 digest.
     */
    public static Digest newKeccak384()
    {
        return new KeccakHash(384);
    }

    /**
     * Return a Keccak digest with a bit length of 512
     * @return Keccak 512 digest.
     */
    public static Digest newKeccak512()
    {
        return new KeccakHash(512);
    }


    public static Digest newWideDigest()
    {
        return new WideDigest();
    }

    public static Digest newSizedDigest224()
    {
        return new SizedDigest(224);
    }

    public static Digest newVariableDigest128()
    {
        return new VariableDigest(128);
    }

    public static Digest newSizedDigest256()
    {
        return new SizedDigest(256);
    }

    public static Digest newVariableDigest256()
    {
        return new VariableDigest(256);
    }
}
