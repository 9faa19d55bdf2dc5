package app.core;

public class SeedParams
        extends AsnEncodable {
    public byte[] seed;
    public int iterations;

    public SeedParams(byte[] seed, int iterations) {
        this.seed = ByteArrays.clone(seed);
        this.iterations = iterations;
    }

    public SeedParams(ASN1Sequence seq) {
        this.seed = ASN1OctetString.OooOoo(seq.Oooo000(0)).OooOooo();
        // Iteration count is optional in the encoding and defaults to 12
        if (seq.size() == 2) {
            this.iterations = ASN1Integer.OooOoo(seq.Oooo000(1)).Oooo0o0();
        } else {
            this.iterations = 12;
        }
    }

    public static SeedParams getInstance(Object obj) {
        if (obj instanceof SeedParams) {
            return (SeedParams) obj;
        }
        if (obj != null) {
            return new SeedParams(ASN1Sequence.OooOooO(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(2);
        v.OooO00o(new AsnOctets(this.seed));
        if (this.iterations != 12) {
            v.OooO00o(new ASN1Integer(this.iterations));
        }
        return new DerSequenceBuilder(v);
    }

    public int getIterations() {
        return this.iterations;
    }

    public byte[] getSeed() {
        return ByteArrays.clone(this.seed);
    }
}
