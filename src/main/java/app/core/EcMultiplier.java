/*
 * Computes sums of elliptic-curve scalar multiplications k1·P1 + … + kn·Pn over BouncyCastle
 * curves. The entry methods import every point onto the first point's curve and choose a strategy
 * by curve type. Koblitz binary curves multiply each point separately. Curves with a GLV
 * endomorphism split each scalar into two shorter ones. Other curves use interleaved window-NAF or
 * a fixed-point comb. Each strategy ends in a loop that walks digits from the most significant
 * down, doubling one shared accumulator and adding table entries, and the entry methods then check
 * that the result is a valid point. Field-type tests and batch inversion helpers sit alongside.
 */
package app.core;
import org.bouncycastle.math.field.PolynomialExtensionField;
import org.bouncycastle.math.field.FiniteField;
import org.bouncycastle.math.ec.ECPointMap;
import org.bouncycastle.math.ec.endo.GLVEndomorphism;
import org.bouncycastle.math.ec.endo.ECEndomorphism;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.ec.FixedPointUtil;
import org.bouncycastle.math.ec.WNafUtil;
import org.bouncycastle.math.ec.ECMultiplier;
import org.bouncycastle.math.ec.ECLookupTable;
import org.bouncycastle.math.ec.FixedPointPreCompInfo;
import org.bouncycastle.math.ec.WNafPreCompInfo;
import org.bouncycastle.math.ec.ECPoint;

import org.bouncycastle.math.ec.ECConstants;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.endo.EndoUtil;

import java.math.BigInteger;

public class EcMultiplier {
    /**
     * Sums scalarArray[i]·pointArray[i] for any number of pairs by building one signed window-NAF
     * per scalar and evaluating them together in evaluateMultiWnaf. Both arrays must have the same
     * non-zero length.
     */
    public static ECPoint sumOfMultipliesWnaf(ECPoint[] pointArray, BigInteger[] scalarArray) {
        int count = pointArray.length;
        boolean[] negFlags = new boolean[count];
        WNafPreCompInfo[] states = new WNafPreCompInfo[count];
        byte[][] wnafReps = new byte[count][];
        for (int index = 0; index < count; ++index) {
            BigInteger rawScalar = scalarArray[index];
            // The sign is kept apart and the NAF is built from the magnitude; evaluateMultiWnaf
            // later picks the negated table for negative scalars.
            negFlags[index] = rawScalar.signum() < 0;
            BigInteger magnitude = rawScalar.abs();
            int windowWidth = WNafUtil.getWindowSize(magnitude.bitLength(), 8);
            WNafPreCompInfo preState = WNafUtil.precompute(pointArray[index], windowWidth, true);
            // precompute may return a wider table already cached on the point, so its width is
            // used, still capped at 8 because a width-8 digit reaches ±127, the limit of a signed
            // byte.
            int effectiveWidth = Math.min(8, preState.getWidth());
            states[index] = preState;
            wnafReps[index] = WNafUtil.generateWindowNaf(effectiveWidth, magnitude);
        }
        return evaluateMultiWnaf(negFlags, states, wnafReps);
    }

    /**
     * Rebuilds the point on curve from its uncompressed encoding; a point from a different curve
     * throws IllegalArgumentException.
     */
    public static ECPoint validatePoint(ECCurve curve, ECPoint point) {
        if (!curve.equals(point.getCurve())) {
            throw new IllegalArgumentException("Point must be on the same curve");
        } else {
            return curve.decodePoint(point.getEncoded(false));
        }
    }

    /**
     * Final guard for the sum entry methods: a computed point that fails isValid becomes an
     * IllegalStateException instead of being returned.
     */
    public static ECPoint validateResult(ECPoint point) {
        if (!point.isValid()) {
            throw new IllegalStateException("Invalid result");
        } else {
            return point;
        }
    }

    /**
     * Computes scalarA·pointA + scalarB·pointB from fixed-point comb tables for both points,
     * reading both tables in one loop so the doublings are shared. Scalars longer than the comb
     * size throw IllegalStateException, and sumOfTwoMultipliesWnaf routes only non-negative
     * scalars here.
     */
    public static ECPoint sumOfTwoMultipliesComb(ECPoint pointA, BigInteger scalarA, ECPoint pointB, BigInteger scalarB) {
        ECCurve curve = pointA.getCurve();
        int maxBits = FixedPointUtil.getCombSize(curve);
        if (scalarA.bitLength() <= maxBits && scalarB.bitLength() <= maxBits) {
            FixedPointPreCompInfo stateA = FixedPointUtil.precompute(pointA);
            FixedPointPreCompInfo stateB = FixedPointUtil.precompute(pointB);
            ECLookupTable tableA = stateA.getLookupTable();
            ECLookupTable tableB = stateB.getLookupTable();
            int winSize = stateA.getWidth();
            ECPoint result;
            // Both tables must have the same width to be indexed in the same loop; otherwise the
            // two products are computed separately with DeterministicKCalculator and then added.
            if (winSize != stateB.getWidth()) {
                ECMultiplier calc = new DeterministicKCalculator();
                result = calc.multiply(pointA, scalarA);
                ECPoint secondPart = calc.multiply(pointB, scalarB);
                result = result.add(secondPart);
            } else {
                // Each scalar is padded to winSize·groupCount bits and read in columns spaced
                // groupCount apart. Example: maxBits 256 and winSize 5 give groupCount (256+4)/5 =
                // 52 and bitSpan 260, so each pass reads five bits, at topBit-group,
                // topBit-group-52 and so on.
                int groupCount = (maxBits + winSize - 1) / winSize;
                result = curve.getInfinity();
                int bitSpan = winSize * groupCount;
                int[] intScalarA = Nat.fromBigInteger(bitSpan, scalarA);
                int[] intScalarB = Nat.fromBigInteger(bitSpan, scalarB);
                int topBit = bitSpan - 1;
                for (int group = 0; group < groupCount; ++group) {
                    int valA = 0;
                    int valB = 0;
                    // Gather every groupCount-th bit of each scalar into a table index
                    for (int bitPos = topBit - group; bitPos >= 0; bitPos -= groupCount) {
                        int idx = bitPos >>> 5;
                        int shiftA = intScalarA[idx] >>> (bitPos & 31);
                        // Appends the bit at bitPos to valA. The shift and XOR cancel every bit of
                        // shiftA except its lowest, so this equals (valA << 1) | (shiftA & 1), and
                        // after winSize steps valA is a winSize-bit table index.
                        valA = (valA ^ shiftA >>> 1) << 1 ^ shiftA;
                        int shiftB = intScalarB[idx] >>> (bitPos & 31);
                        valB = (valB ^ shiftB >>> 1) << 1 ^ shiftB;
                    }
                    ECPoint subTotal = tableA.lookup(valA).add(tableB.lookup(valB));
                    // One doubling per group leaves the first group's entries doubled groupCount-1
                    // times, which matches the spacing of its columns.
                    result = result.twicePlus(subTotal);
                }
                // The loop sums only table entries; each precomputation's offset is then added
                // once to finish its own product.
                result = result.add(stateA.getOffset());
                ECPoint offset = stateB.getOffset();
                result = result.add(offset);
            }
            return result;
        } else {
            throw new IllegalStateException("fixed-point comb doesn't support scalars larger than the curve order");
        }
    }

    /**
     * Computes scalarA·pointA + scalarB·pointB with Shamir's trick over the joint sparse form of
     * both scalars, so one doubling per digit serves both products.
     */
    public static ECPoint sumOfTwoMultipliesShamir(ECPoint pointA, BigInteger scalarA, ECPoint pointB, BigInteger scalarB) {
        ECCurve curve = pointA.getCurve();
        ECPoint result = curve.getInfinity();
        ECPoint aPlusB = pointA.add(pointB);
        // Holds the four combinations B, A-B, A, A+B; the rest of the table is their negations,
        // and normalizeAll converts them in one batch before those copies are made.
        ECPoint[] lookup = new ECPoint[]{pointB, pointA.subtract(pointB), pointA, aPlusB};
        curve.normalizeAll(lookup);
        // Nine entries indexed by 4 + 3·dA + dB for digits dA and dB in {-1, 0, 1}. Index 4 is
        // infinity, and entries at equal distances on either side are negations of each other.
        ECPoint[] negatedLookup = new ECPoint[]{lookup[3].negate(), lookup[2].negate(), lookup[1].negate(), lookup[0].negate(), result, lookup[0], lookup[1], lookup[2], lookup[3]};
        byte[] jsfEncoding = WNafUtil.generateJSF(scalarA, scalarB);
        int pos = jsfEncoding.length;
        while (--pos >= 0) {
            byte jsfByte = jsfEncoding[pos];
            // High nibble and low nibble are the signed digits for each scalar
            int index = 4 + ((jsfByte << 24 >> 28) * 3 + ((byte) (jsfByte << 28 >> 28)));
            result = result.twicePlus(negatedLookup[index]);
        }
        return result;
    }

    /**
     * Takes the comb path when it applies; otherwise it evaluates both scalars as interleaved
     * window-NAFs against each point's odd-multiple tables.
     */
    public static ECPoint sumOfTwoMultipliesWnaf(ECPoint pointA, BigInteger scalarA, ECPoint pointB, BigInteger scalarB) {
        boolean negateA = scalarA.signum() < 0;
        boolean negateB = scalarB.signum() < 0;
        BigInteger absA = scalarA.abs();
        BigInteger absB = scalarB.abs();
        int widthA = WNafUtil.getWindowSize(absA.bitLength(), 8);
        int widthB = WNafUtil.getWindowSize(absB.bitLength(), 8);
        WNafPreCompInfo preA = WNafUtil.precompute(pointA, widthA, true);
        WNafPreCompInfo preB = WNafUtil.precompute(pointB, widthB, true);
        int combSize = FixedPointUtil.getCombSize(pointA.getCurve());
        // The comb is used only when both scalars are non-negative, both fit the comb size and
        // both precomputations report isPromoted.
        if (!negateA && !negateB && scalarA.bitLength() <= combSize && scalarB.bitLength() <= combSize && preA.isPromoted() && preB.isPromoted()) {
            return sumOfTwoMultipliesComb(pointA, scalarA, pointB, scalarB);
        } else {
            int effectiveWidthA = Math.min(8, preA.getWidth());
            int effectiveWidthB = Math.min(8, preB.getWidth());
            // A negative scalar swaps its tables: digits come from the magnitude, so reading
            // positive digits from the negated table yields -|k|·P.
            ECPoint[] precompA = negateA ? preA.getPreCompNeg() : preA.getPreComp();
            ECPoint[] precompB = negateB ? preB.getPreCompNeg() : preB.getPreComp();
            ECPoint[] negPrecompA = negateA ? preA.getPreComp() : preA.getPreCompNeg();
            ECPoint[] negPrecompB = negateB ? preB.getPreComp() : preB.getPreCompNeg();
            byte[] wnafA = WNafUtil.generateWindowNaf(effectiveWidthA, absA);
            byte[] wnafB = WNafUtil.generateWindowNaf(effectiveWidthB, absB);
            return evaluateWnafPair(precompA, negPrecompA, wnafA, precompB, negPrecompB, wnafB);
        }
    }

    /**
     * Computes scalarA·pointA + scalarB·φ(pointA), where φ is the endomorphism's point map. Both
     * scalars share one window size based on the longer scalar, and pointB's table is derived from
     * pointA's through the map instead of being built from scratch.
     */
    public static ECPoint sumOfTwoMultipliesGlv(ECEndomorphism endomorphism, ECPoint pointA, BigInteger scalarA, BigInteger scalarB) {
        boolean negateA = scalarA.signum() < 0;
        boolean negateB = scalarB.signum() < 0;
        BigInteger absA = scalarA.abs();
        BigInteger absB = scalarB.abs();
        int windowWidth = WNafUtil.getWindowSize(Math.max(absA.bitLength(), absB.bitLength()), 8);
        WNafPreCompInfo preA = WNafUtil.precompute(pointA, windowWidth, true);
        ECPoint pointB = EndoUtil.mapPoint(endomorphism, pointA);
        WNafPreCompInfo preB = WNafUtil.precomputeWithPointMap(pointB, endomorphism.getPointMap(), preA, true);
        int effectiveWidthA = Math.min(8, preA.getWidth());
        int effectiveWidthB = Math.min(8, preB.getWidth());
        ECPoint[] precompA = negateA ? preA.getPreCompNeg() : preA.getPreComp();
        ECPoint[] precompB = negateB ? preB.getPreCompNeg() : preB.getPreComp();
        ECPoint[] negPrecompA = negateA ? preA.getPreComp() : preA.getPreCompNeg();
        ECPoint[] negPrecompB = negateB ? preB.getPreComp() : preB.getPreCompNeg();
        byte[] wnafA = WNafUtil.generateWindowNaf(effectiveWidthA, absA);
        byte[] wnafB = WNafUtil.generateWindowNaf(effectiveWidthB, absB);
        return evaluateWnafPair(precompA, negPrecompA, wnafA, precompB, negPrecompB, wnafB);
    }

    /**
     * Evaluates two interleaved NAF digit strings against their tables, indexed from the least
     * significant end, with the shorter string treated as zero at the top. Entry i of a table
     * holds (2i+1) times its point, so digit d reads entry |d|>>>1: digit -5 reads negTableA[2].
     */
    public static ECPoint evaluateWnafPair(ECPoint[] posTableA, ECPoint[] negTableA, byte[] wnafA, ECPoint[] posTableB, ECPoint[] negTableB, byte[] wnafB) {
        int length = Math.max(wnafA.length, wnafB.length);
        ECPoint infinity = posTableA[0].getCurve().getInfinity();
        // gap counts consecutive all-zero positions whose doublings are postponed and then applied
        // together by one timesPow2 call.
        int gap = 0;
        ECPoint result = infinity;
        for (int i = length - 1; i >= 0; --i) {
            byte digitA = i < wnafA.length ? wnafA[i] : 0;
            byte digitB = i < wnafB.length ? wnafB[i] : 0;
            if ((digitA | digitB) == 0) {
                ++gap;
            } else {
                ECPoint partial = infinity;
                if (digitA != 0) {
                    ECPoint[] tableA = digitA < 0 ? negTableA : posTableA;
                    ECPoint addendA = tableA[Math.abs(digitA) >>> 1];
                    partial = infinity.add(addendA);
                }
                if (digitB != 0) {
                    ECPoint[] tableB = digitB < 0 ? negTableB : posTableB;
                    ECPoint addendB = tableB[Math.abs(digitB) >>> 1];
                    partial = partial.add(addendB);
                }
                // Apply the doublings deferred over runs of zero digits
                if (gap > 0) {
                    result = result.timesPow2(gap);
                    gap = 0;
                }
                // twicePlus gives 2·result + partial: this position's doubling plus its addends.
                result = result.twicePlus(partial);
            }
        }
        // Trailing zero digits at the low end still need their doublings.
        if (gap > 0) {
            result = result.timesPow2(gap);
        }
        return result;
    }

    /**
     * Works like sumOfMultipliesWnaf for GLV-split scalars. scalarArray holds two scalars per
     * point, at 2i for pointArray[i] and at 2i+1 for its endomorphism image, so it must be twice
     * as long as pointArray.
     */
    public static ECPoint sumOfMultipliesGlv(ECEndomorphism endomorphism, ECPoint[] pointArray, BigInteger[] scalarArray) {
        int count = pointArray.length;
        int splitCount = count * 2;
        boolean[] negFlags = new boolean[splitCount];
        WNafPreCompInfo[] states = new WNafPreCompInfo[splitCount];
        byte[][] wnafReps = new byte[splitCount][];
        ECPointMap operator = endomorphism.getPointMap();
        for (int index = 0; index < count; ++index) {
            int slotA = index * 2;
            int slotB = slotA + 1;
            BigInteger rawScalarA = scalarArray[slotA];
            negFlags[slotA] = rawScalarA.signum() < 0;
            BigInteger magnitudeA = rawScalarA.abs();
            BigInteger rawScalarB = scalarArray[slotB];
            negFlags[slotB] = rawScalarB.signum() < 0;
            BigInteger magnitudeB = rawScalarB.abs();
            int windowWidth = WNafUtil.getWindowSize(Math.max(magnitudeA.bitLength(), magnitudeB.bitLength()), 8);
            ECPoint srcPoint = pointArray[index];
            WNafPreCompInfo preA = WNafUtil.precompute(srcPoint, windowWidth, true);
            ECPoint mappedPoint = EndoUtil.mapPoint(endomorphism, srcPoint);
            // The image's table is derived from preA through the point map, so the source point's
            // table must be computed first.
            WNafPreCompInfo preB = WNafUtil.precomputeWithPointMap(mappedPoint, operator, preA, true);
            int effectiveWidthA = Math.min(8, preA.getWidth());
            int effectiveWidthB = Math.min(8, preB.getWidth());
            states[slotA] = preA;
            states[slotB] = preB;
            wnafReps[slotA] = WNafUtil.generateWindowNaf(effectiveWidthA, magnitudeA);
            wnafReps[slotB] = WNafUtil.generateWindowNaf(effectiveWidthB, magnitudeB);
        }
        return evaluateMultiWnaf(negFlags, states, wnafReps);
    }

    /**
     * At each digit position from the top, every nonzero digit adds one table entry to subSum, and
     * the shared accumulator is doubled once per position. states must be non-empty because the
     * infinity point comes from states[0].
     */
    public static ECPoint evaluateMultiWnaf(boolean[] negFlags, WNafPreCompInfo[] states, byte[][] wnafReps) {
        int count = wnafReps.length;
        int maxLen = 0;
        for (int index = 0; index < count; ++index) {
            maxLen = Math.max(maxLen, wnafReps[index].length);
        }
        ECPoint zero = states[0].getPreComp()[0].getCurve().getInfinity();
        int gap = 0;
        ECPoint result = zero;
        for (int bitIndex = maxLen - 1; bitIndex >= 0; --bitIndex) {
            ECPoint subSum = zero;
            for (int index = 0; index < count; ++index) {
                byte[] wnafSlot = wnafReps[index];
                byte digit = bitIndex < wnafSlot.length ? wnafSlot[bitIndex] : 0;
                if (digit != 0) {
                    int magnitude = Math.abs(digit);
                    WNafPreCompInfo state = states[index];
                    // Equal digit and scalar signs give a positive term. Example: digit -3 with a
                    // negative scalar reads getPreComp()[1], which is +3P.
                    ECPoint[] table = digit < 0 == negFlags[index] ? state.getPreComp() : state.getPreCompNeg();
                    ECPoint addend = table[magnitude >>> 1];
                    subSum = subSum.add(addend);
                }
            }
            // subSum keeps the zero reference when every digit at this position was zero, and that
            // case only adds a postponed doubling.
            if (subSum == zero) {
                ++gap;
            } else {
                if (gap > 0) {
                    result = result.timesPow2(gap);
                    gap = 0;
                }
                result = result.twicePlus(subSum);
            }
        }
        if (gap > 0) {
            result = result.timesPow2(gap);
        }
        return result;
    }

    /**
     * Reduces each scalar modulo the curve order and splits it into two shorter scalars with the
     * GLV decomposition. The pairs are stored as [k0 of point 0, k1 of point 0, k0 of point 1, …],
     * the layout that both evaluation paths below expect.
     */
    public static ECPoint sumOfMultipliesEndo(ECPoint[] pointArray, BigInteger[] scalarArray, GLVEndomorphism glvEndo) {
        BigInteger order = pointArray[0].getCurve().getOrder();
        int pointCount = pointArray.length;
        int resultCount = pointCount * 2;
        BigInteger[] resultScalars = new BigInteger[resultCount];
        int outIndex = 0;
        for (int i = 0; i < pointCount; ++i) {
            BigInteger[] splitPair = glvEndo.decomposeScalar(scalarArray[i].mod(order));
            resultScalars[outIndex++] = splitPair[0];
            resultScalars[outIndex++] = splitPair[1];
        }
        // With an efficient point map, the image tables are derived from the source tables.
        // Otherwise each image point is computed explicitly and plain window-NAF runs over twice
        // as many points.
        if (glvEndo.hasEfficientPointMap()) {
            return sumOfMultipliesGlv(glvEndo, pointArray, resultScalars);
        } else {
            ECPoint[] resultPoints = new ECPoint[resultCount];
            int pointIndex = 0;
            for (int i = 0; i < pointCount; ++i) {
                ECPoint basePoint = pointArray[i];
                ECPoint mappedPoint = EndoUtil.mapPoint(glvEndo, basePoint);
                resultPoints[pointIndex++] = basePoint;
                resultPoints[pointIndex++] = mappedPoint;
            }
            return sumOfMultipliesWnaf(resultPoints, resultScalars);
        }
    }

    /**
     * Converts a point from an equal curve into this curve's own representation; a point from a
     * different curve throws IllegalArgumentException.
     */
    public static ECPoint importPoint(ECCurve curve, ECPoint point) {
        if (!curve.equals(point.getCurve())) {
            throw new IllegalArgumentException("Point must be on the same curve");
        } else {
            return curve.importPoint(point);
        }
    }

    /**
     * A binary extension field must have a dimension above 1 and characteristic 2, and must be a
     * polynomial extension.
     */
    public static boolean isF2mField(FiniteField field) {
        return field.getDimension() > 1 && field.getCharacteristic().equals(ECConstants.TWO) && field instanceof PolynomialExtensionField;
    }

    public static boolean isF2mCurve(ECCurve curve) {
        return isF2mField(curve.getField());
    }

    public static boolean isFpCurve(ECCurve curve) {
        return isFpField(curve.getField());
    }

    /**
     * Any field of dimension 1 counts as a prime field.
     */
    public static boolean isFpField(FiniteField field) {
        return field.getDimension() == 1;
    }

    // Inverts the elements in the range with a single field inversion, optionally scaled
    public static void precomputeBatch(ECFieldElement[] fieldElements, int start, int length, ECFieldElement scale) {
        // Montgomery batch inversion. Example for elements a, b, c: the prefix products are a, ab
        // and abc, and with a scale s the last one becomes abcs. length must be at least 1, and a
        // zero element makes the whole product zero, so no element can be inverted.
        ECFieldElement[] partialProducts = new ECFieldElement[length];
        ECFieldElement[] productsArray = partialProducts;
        productsArray[0] = fieldElements[start];
        int idx = 0;
        while (++idx < length) {
            productsArray[idx] = productsArray[idx - 1].multiply(fieldElements[start + idx]);
        }
        --idx;
        if (scale != null) {
            productsArray[idx] = productsArray[idx].multiply(scale);
        }
        // This is the only field inversion; every element's inverse is then peeled off using the
        // prefix products.
        ECFieldElement inverse = productsArray[idx].invert();
        while (idx > 0) {
            int prevIdx = idx - 1;
            int absIdx = idx + start;
            // The original value must be read before its slot is overwritten, because it updates
            // the running inverse.
            ECFieldElement invElement = fieldElements[absIdx];
            // Continuing the example without a scale: slot 2 gets ab·(abc)^-1 = c^-1 and inverse
            // becomes (ab)^-1, then slot 1 gets a·(ab)^-1 = b^-1 and inverse becomes a^-1. With a
            // scale, every result also carries a factor of s^-1.
            fieldElements[absIdx] = productsArray[prevIdx].multiply(inverse);
            inverse = inverse.multiply(invElement);
            idx = prevIdx;
        }
        // After the loop, the running inverse equals the first element's inverse (times s^-1 when
        // scaled).
        fieldElements[start] = inverse;
    }

    /**
     * Inverts array[n] through array[n+len-1] in place, without a scale.
     */
    public static void precompute(ECFieldElement[] array, int n, int len) {
        precomputeBatch(array, n, len, null);
    }

    /**
     * Right-to-left double-and-add on |scalar|, negated at the end. Example for 6 (binary 110):
     * bit 0 is clear, so result stays at infinity; i=1 doubles to 2P and adds it; i=2 doubles to
     * 4P and adds it, giving 6P. A zero scalar returns infinity.
     */
    public static ECPoint multiplyBinary(ECPoint point, BigInteger scalar) {
        BigInteger k2 = scalar.abs();
        ECPoint result = point.getCurve().getInfinity();
        int bits = k2.bitLength();
        if (bits > 0) {
            if (k2.testBit(0)) {
                result = point;
            }
            for (int i = 1; i < bits; ++i) {
                point = point.twice();
                if (k2.testBit(i)) {
                    result = result.add(point);
                }
            }
        }
        return scalar.signum() < 0 ? result.negate() : result;
    }

    /**
     * Entry point for any number of pairs. One pair uses the point's own multiply, two pairs go
     * through sumOfTwoMultipliesChecked, and three or more are imported onto the first point's
     * curve and summed with GLV splitting when the curve has a GLV endomorphism, otherwise with
     * plain window-NAF. Null, unequal or empty arrays throw IllegalArgumentException.
     */
    public static ECPoint sumOfMultiplies(ECPoint[] pointArray, BigInteger[] scalarArray) {
        if (pointArray != null && scalarArray != null && pointArray.length == scalarArray.length) {
            int total = pointArray.length;
            if (total >= 1) {
                if (pointArray.length == 1) {
                    return pointArray[0].multiply(scalarArray[0]);
                } else if (pointArray.length == 2) {
                    return sumOfTwoMultipliesChecked(pointArray[0], scalarArray[0], pointArray[1], scalarArray[1]);
                } else {
                    ECPoint firstPoint = pointArray[0];
                    ECCurve curve = firstPoint.getCurve();
                    ECPoint[] importedPoints = new ECPoint[total];
                    importedPoints[0] = firstPoint;
                    for (int i = 1; i < total; ++i) {
                        importedPoints[i] = importPoint(curve, pointArray[i]);
                    }
                    ECEndomorphism endomorphism = curve.getEndomorphism();
                    if (endomorphism instanceof GLVEndomorphism) {
                        ECPoint result = sumOfMultipliesEndo(importedPoints, scalarArray, (GLVEndomorphism) endomorphism);
                        return validateResult(result);
                    } else {
                        ECPoint result = sumOfMultipliesWnaf(importedPoints, scalarArray);
                        return validateResult(result);
                    }
                }
            }
        }
        throw new IllegalArgumentException("point and scalar arrays should be non-null, and of equal, non-zero, length");
    }

    /**
     * Computes a two-pair sum with Shamir's trick after importing pointB onto pointA's curve, then
     * validates the result.
     */
    public static ECPoint sumOfTwoMultiplies(ECPoint pointA, BigInteger scalarA, ECPoint pointB, BigInteger scalarB) {
        ECCurve curve = pointA.getCurve();
        ECPoint importedB = importPoint(curve, pointB);
        ECPoint result = sumOfTwoMultipliesShamir(pointA, scalarA, importedB, scalarB);
        return validateResult(result);
    }

    /**
     * Chooses a two-pair strategy by curve. Koblitz binary curves multiply and add, curves with a
     * GLV endomorphism use scalar splitting, and all others use sumOfTwoMultipliesWnaf, which may
     * in turn pick the comb.
     */
    public static ECPoint sumOfTwoMultipliesChecked(ECPoint pointA, BigInteger scalarA, ECPoint pointB, BigInteger scalarB) {
        ECCurve curve = pointA.getCurve();
        ECPoint importedB = importPoint(curve, pointB);
        ECPoint result;
        if (curve instanceof ECCurve.AbstractF2m && ((ECCurve.AbstractF2m) curve).isKoblitz()) {
            ECPoint sum = pointA.multiply(scalarA).add(importedB.multiply(scalarB));
            result = sum;
        } else {
            ECEndomorphism endomorphism = curve.getEndomorphism();
            if (endomorphism instanceof GLVEndomorphism) {
                ECPoint points = sumOfMultipliesEndo(new ECPoint[]{pointA, importedB}, new BigInteger[]{scalarA, scalarB}, (GLVEndomorphism) endomorphism);
                return validateResult(points);
            }
            result = sumOfTwoMultipliesWnaf(pointA, scalarA, importedB, scalarB);
        }
        return validateResult(result);
    }

    /**
     * The same check as validateResult, with the message Invalid point.
     */
    public static ECPoint requireValid(ECPoint point) {
        if (!point.isValid()) {
            throw new IllegalStateException("Invalid point");
        } else {
            return point;
        }
    }
}
