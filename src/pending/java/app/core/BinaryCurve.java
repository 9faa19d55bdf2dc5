package app.core;

import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.util.encoders.Hex;


import java.math.BigInteger;
import java.security.SecureRandom;

public class BinaryCurve extends EllipticCurve.AbstractBinaryCurve {
    public static final int COORDINATE_SYSTEM = 2;

    public static FieldElement[] getGenerators() {
        return GENERATORS;
    }

    public static final BigInteger ORDER = BinaryCurveFieldElement.Q;
    public static final FieldElement[] GENERATORS = new FieldElement[] {
            new BinaryCurveFieldElement(ECConstants.ONE),
    };

    public BinaryCurve() {
        super(ORDER);
        a = fromBigInteger(new BigInteger(1,
                Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF7FFFFFFC")));
        b = fromBigInteger(new BigInteger(1,
                Hex.decode("1C97BEFC54BD7A8B65ACF89F81D4D4ADC565FA45")));
        n = new BigInteger(1,
                Hex.decode("0100000000000000000001F4C8F927AED3CA752257"));
        // Cofactor 1.
        h = BigInteger.valueOf(1L);
        // Matches COORDINATE_SYSTEM, the only system supportsCoordinateSystem accepts.
        coord = 2;
    }

    @Override
    public CurvePoint createRawPoint(FieldElement x, FieldElement y) {
        return new BinaryCurvePoint(this, x, y);
    }

    @Override
    public EllipticCurve cloneCurve() {
        return new BinaryCurve();
    }

    @Override
    public int getFieldSize() {
        // Field size is the bit length of ORDER.
        return ORDER.bitLength();
    }

    @Override
    public boolean supportsCoordinateSystem(int coord) {
        switch (coord) {
            case COORDINATE_SYSTEM:
                return true;
            default:
                return false;
        }
    }

    public BigInteger getOrder() {
        return ORDER;
    }

    /**
     * Infinity has null coordinates and belongs to this curve instance.
     */
    public BinaryCurvePoint INFINITY = new BinaryCurvePoint(this, null, null);

    @Override
    public CurvePoint getInfinity() {
        return INFINITY;
    }

    @Override
    public FieldElement fromBigInteger(BigInteger x) {
        return new BinaryCurveFieldElement(x);
    }

    @Override
    public CurvePoint createRawPoint(FieldElement x,
                                     FieldElement y,
                                     FieldElement[] zs) {
        return new BinaryCurvePoint(this, x, y, zs);
    }

    @Override
    public FieldElement randomFieldElement(SecureRandom random) {
        int[] value = IntArrayOps.create();
        FieldElementOps.randomElementModP(random, value);
        return new BinaryCurveFieldElement(value);
    }

    @Override
    public FieldElement randomFieldElementMult(SecureRandom random) {
        int[] value = IntArrayOps.create();
        // Non-zero variant, for elements that must be invertible.
        FieldElementOps.randomNonZeroModP(random, value);
        return new BinaryCurveFieldElement(value);
    }

    @Override
    public LookupTable createLookupTable(CurvePoint[] points, int off, final int count) {
        // Each point takes ten ints: five for x, then five for y. For example, count 4 gives 40
        // ints.
        final int[] table = new int[count * 5 * 2];
        int pos = 0;
        for (int i = 0; i < count; ++i) {
            CurvePoint pi = points[off + i];
            IntArrayOps.copy(((BinaryCurveFieldElement) pi.getRawX()).x, 0, table, pos);
            pos += 5;
            IntArrayOps.copy(((BinaryCurveFieldElement) pi.getRawY()).x, 0, table, pos);
            pos += 5;
        }

        return new AbstractLookupTable() {
            @Override
            public int getSize() {
                return count;
            }

            // Constant-time lookup: every entry is read and masked.
            @Override
            public CurvePoint lookup(int index) {

                int[] x = IntArrayOps.create();
                int[] y = IntArrayOps.create();

                int off = 0;
                for (int j = 0; j < count; ++j) {
                    int n = index ^ j;
                    // n is 0 only when j equals index, giving mask -1. Any positive n gives 0, so
                    // exactly one entry survives the XOR into the zeroed x and y.
                    int mask = (n - 1) >> 31;

                    for (int i = 0; i < 5; ++i) {
                        x[i] ^= table[off + i] & mask;
                        y[i] ^= table[off + 5 + i] & mask;
                    }

                    off += (5 * 2);
                }

                return createPoint(x, y);
            }

            @Override
            public CurvePoint lookupVar(int index) {
                int[] x = IntArrayOps.create();
                int[] y = IntArrayOps.create();
                // Reads only the chosen entry, so timing and memory access depend on index, unlike
                // lookup.
                int off = index * 5 * 2;
                for (int i = 0; i < 5; ++i) {
                    x[i] = table[off + i];
                    y[i] = table[off + 5 + i];
                }
                return createPoint(x, y);
            }

            public final CurvePoint createPoint(int[] x, int[] y) {
                return BinaryCurve.this.createRawPoint(new BinaryCurveFieldElement(x), new BinaryCurveFieldElement(y), BinaryCurve.getGenerators());
            }
        };
    }
}
