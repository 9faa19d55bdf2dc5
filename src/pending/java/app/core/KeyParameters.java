package app.core;

public class KeyParameters
    extends o00O00
{
    public final int version;
    public final int keyLength;
    public final gy0 keyData;
    public final AlgorithmIdentifier algorithm;

    public KeyParameters(
        int version,
        int keyLength,
        gy0 keyData,
        AlgorithmIdentifier algorithm)
    {
        this.version = version;
        this.keyLength = keyLength;
        this.keyData = new gy0(keyData.OooO0O0());
        this.algorithm = algorithm;
    }

    /**
     * Expects version, keyLength, keyData and algorithm at positions 0 to 3. A different element
     * type throws ClassCastException.
     */
    public KeyParameters(ASN1Sequence seq)
    {
        this.version = ((ASN1Integer)seq.Oooo000(0)).Oooo0o0();
        this.keyLength = ((ASN1Integer)seq.Oooo000(1)).Oooo0o0();
        this.keyData = new gy0(((ASN1OctetString)seq.Oooo000(2)).OooOooo());
        this.algorithm = AlgorithmIdentifier.OooOo00(seq.Oooo000(3));
    }

    /**
     * Null gives null. Any other input that is not a KeyParameters is parsed as a sequence.
     */
    public static KeyParameters getInstance(Object obj)
    {
        if (obj instanceof KeyParameters)
        {
            return (KeyParameters)obj;
        }
        else if (obj != null)
        {
            return new KeyParameters(ASN1Sequence.OooOooO(obj));
        }

        return null;
    }

    /**
     * Encodes in the same order the sequence constructor reads, so both must change together.
     */
    @Override
    public ASN1Primitive OooO0O0()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.OooO00o(new ASN1Integer(version));
        v.OooO00o(new ASN1Integer(keyLength));
        v.OooO00o(new d00(keyData.OooO0O0()));
        v.OooO00o(algorithm);

        return new i00(v);
    }

    public AlgorithmIdentifier getAlgorithm()
    {
        return algorithm;
    }

    public gy0 getKeyData()
    {
        return keyData;
    }

    public int getVersion()
    {
        return version;
    }

    public int getKeyLength()
    {
        return keyLength;
    }
}
