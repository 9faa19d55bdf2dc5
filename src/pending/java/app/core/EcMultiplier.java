package app.core;

import org.bouncycastle.math.ec.ECConstants;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.endo.EndoUtil;

import java.math.BigInteger;

public class EcMultiplier {
    public static ECPoint2 sumOfMultipliesWnaf(ECPoint2[] pointArray, BigInteger[] scalarArray) {
        int count = pointArray.length;
        boolean[] negFlags = new boolean[count];
        PrecomputeState[] states = new PrecomputeState[count];
        byte[][] wnafReps = new byte[count][];
        for (int index = 0; index < count; ++index) {
            BigInteger rawScalar = scalarArray[index];
            negFlags[index] = rawScalar.signum() < 0;
            BigInteger magnitude = rawScalar.abs();
            int windowWidth = WnafUtil.getWindowSize(magnitude.bitLength(), 8);
            PrecomputeState preState = WnafUtil.precomputeWnaf(pointArray[index], windowWidth, true);
            int effectiveWidth = Math.min(8, preState.getMark());
            states[index] = preState;
            wnafReps[index] = WnafUtil.generateWnaf(effectiveWidth, magnitude);
        }
        return evaluateMultiWnaf(negFlags, states, wnafReps);
    }

    public static ECPoint2 validatePoint(ECCurve curve, ECPoint2 point) {
        if (!curve.isSameCurve(point.getCurve())) {
            throw new IllegalArgumentException("Point must be on the same curve");
        } else {
            return curve.decodePoint(point.normalize(false));
        }
    }

    public static ECPoint2 validateResult(ECPoint2 point) {
        if (!point.isValid()) {
            throw new IllegalStateException("Invalid result");
        } else {
            return point;
        }
    }

    public static ECPoint2 sumOfTwoMultipliesComb(ECPoint2 pointA, BigInteger scalarA, ECPoint2 pointB, BigInteger scalarB) {
        ECCurve curve = pointA.getCurve();
        int maxBits = CombUtil.getCombSize(curve);
        if (scalarA.bitLength() <= maxBits && scalarB.bitLength() <= maxBits) {
            PointState stateA = CombUtil.getPointState(pointA);
            PointState stateB = CombUtil.getPointState(pointB);
            LookupTable tableA = stateA.getPrecomp();
            LookupTable tableB = stateB.getPrecomp();
            int winSize = stateA.getIndex();
            ECPoint2 result;
            if (winSize != stateB.getIndex()) {
                PointMultiplier calc = new DeterministicKCalculator();
                result = calc.multiply(pointA, scalarA);
                ECPoint2 secondPart = calc.multiply(pointB, scalarB);
                result = result.add(secondPart);
            } else {
                int groupCount = (maxBits + winSize - 1) / winSize;
                result = curve.getInfinity();
                int bitSpan = winSize * groupCount;
                int[] intScalarA = FieldLimbOps.toIntArray(bitSpan, scalarA);
                int[] intScalarB = FieldLimbOps.toIntArray(bitSpan, scalarB);
                int topBit = bitSpan - 1;
                for (int group = 0; group < groupCount; ++group) {
                    int valA = 0;
                    int valB = 0;
                    // Gather every groupCount-th bit of each scalar into a table index
                    for (int bitPos = topBit - group; bitPos >= 0; bitPos -= groupCount) {
                        int idx = bitPos >>> 5;
                        int shiftA = intScalarA[idx] >>> (bitPos & 31);
                        valA = (valA ^ shiftA >>> 1) << 1 ^ shiftA;
                        int shiftB = intScalarB[idx] >>> (bitPos & 31);
                        valB = (valB ^ shiftB >>> 1) << 1 ^ shiftB;
                    }
                    ECPoint2 subTotal = tableA.lookup(valA).add(tableB.lookup(valB));
                    result = result.accumulate(subTotal);
                }
                result = result.add(stateA.getPoint());
                ECPoint2 offset = stateB.getPoint();
                result = result.add(offset);
            }
            return result;
        } else {
            throw new IllegalStateException("fixed-point comb doesn't support scalars larger than the curve order");
        }
    }

    public static ECPoint2 sumOfTwoMultipliesShamir(ECPoint2 pointA, BigInteger scalarA, ECPoint2 pointB, BigInteger scalarB) {
        ECCurve curve = pointA.getCurve();
        ECPoint2 result = curve.getInfinity();
        ECPoint2 aPlusB = pointA.add(pointB);
        ECPoint2[] lookup = new ECPoint2[]{pointB, pointA.subtract(pointB), pointA, aPlusB};
        curve.normalizeAll(lookup);
        ECPoint2[] negatedLookup = new ECPoint2[]{lookup[3].negate(), lookup[2].negate(), lookup[1].negate(), lookup[0].negate(), result, lookup[0], lookup[1], lookup[2], lookup[3]};
        byte[] jsfEncoding = WnafUtil.generateJsf(scalarA, scalarB);
        int pos = jsfEncoding.length;
        while (--pos >= 0) {
            byte jsfByte = jsfEncoding[pos];
            // High nibble and low nibble are the signed digits for each scalar
            int index = 4 + ((jsfByte << 24 >> 28) * 3 + ((byte) (jsfByte << 28 >> 28)));
            result = result.accumulate(negatedLookup[index]);
        }
        return result;
    }

    public static ECPoint2 sumOfTwoMultipliesWnaf(ECPoint2 pointA, BigInteger scalarA, ECPoint2 pointB, BigInteger scalarB) {
        boolean negateA = scalarA.signum() < 0;
        boolean negateB = scalarB.signum() < 0;
        BigInteger absA = scalarA.abs();
        BigInteger absB = scalarB.abs();
        int widthA = WnafUtil.getWindowSize(absA.bitLength(), 8);
        int widthB = WnafUtil.getWindowSize(absB.bitLength(), 8);
        PrecomputeState preA = WnafUtil.precomputeWnaf(pointA, widthA, true);
        PrecomputeState preB = WnafUtil.precomputeWnaf(pointB, widthB, true);
        int combSize = CombUtil.getCombSize(pointA.getCurve());
        if (!negateA && !negateB && scalarA.bitLength() <= combSize && scalarB.bitLength() <= combSize && preA.isExhausted() && preB.isExhausted()) {
            return sumOfTwoMultipliesComb(pointA, scalarA, pointB, scalarB);
        } else {
            int effectiveWidthA = Math.min(8, preA.getMark());
            int effectiveWidthB = Math.min(8, preB.getMark());
            ECPoint2[] precompA = negateA ? preA.getPreCompNeg() : preA.getPreComp();
            ECPoint2[] precompB = negateB ? preB.getPreCompNeg() : preB.getPreComp();
            ECPoint2[] negPrecompA = negateA ? preA.getPreComp() : preA.getPreCompNeg();
            ECPoint2[] negPrecompB = negateB ? preB.getPreComp() : preB.getPreCompNeg();
            byte[] wnafA = WnafUtil.generateWnaf(effectiveWidthA, absA);
            byte[] wnafB = WnafUtil.generateWnaf(effectiveWidthB, absB);
            return evaluateWnafPair(precompA, negPrecompA, wnafA, precompB, negPrecompB, wnafB);
        }
    }

    public static ECPoint2 sumOfTwoMultipliesGlv(Endomorphism endomorphism, ECPoint2 pointA, BigInteger scalarA, BigInteger scalarB) {
        boolean negateA = scalarA.signum() < 0;
        boolean negateB = scalarB.signum() < 0;
        BigInteger absA = scalarA.abs();
        BigInteger absB = scalarB.abs();
        int windowWidth = WnafUtil.getWindowSize(Math.max(absA.bitLength(), absB.bitLength()), 8);
        PrecomputeState preA = WnafUtil.precomputeWnaf(pointA, windowWidth, true);
        ECPoint2 pointB = EndoUtil.mapPoint(endomorphism, pointA);
        PrecomputeState preB = WnafUtil.precomputeWnafWithMap(pointB, endomorphism.getOperator(), preA, true);
        int effectiveWidthA = Math.min(8, preA.getMark());
        int effectiveWidthB = Math.min(8, preB.getMark());
        ECPoint2[] precompA = negateA ? preA.getPreCompNeg() : preA.getPreComp();
        ECPoint2[] precompB = negateB ? preB.getPreCompNeg() : preB.getPreComp();
        ECPoint2[] negPrecompA = negateA ? preA.getPreComp() : preA.getPreCompNeg();
        ECPoint2[] negPrecompB = negateB ? preB.getPreComp() : preB.getPreCompNeg();
        byte[] wnafA = WnafUtil.generateWnaf(effectiveWidthA, absA);
        byte[] wnafB = WnafUtil.generateWnaf(effectiveWidthB, absB);
        return evaluateWnafPair(precompA, negPrecompA, wnafA, precompB, negPrecompB, wnafB);
    }

    public static ECPoint2 evaluateWnafPair(ECPoint2[] posTableA, ECPoint2[] negTableA, byte[] wnafA, ECPoint2[] posTableB, ECPoint2[] negTableB, byte[] wnafB) {
        int length = Math.max(wnafA.length, wnafB.length);
        ECPoint2 infinity = posTableA[0].getCurve().getInfinity();
        int gap = 0;
        ECPoint2 result = infinity;
        for (int i = length - 1; i >= 0; --i) {
            byte digitA = i < wnafA.length ? wnafA[i] : 0;
            byte digitB = i < wnafB.length ? wnafB[i] : 0;
            if ((digitA | digitB) == 0) {
                ++gap;
            } else {
                ECPoint2 partial = infinity;
                if (digitA != 0) {
                    ECPoint2[] tableA = digitA < 0 ? negTableA : posTableA;
                    ECPoint2 addendA = tableA[Math.abs(digitA) >>> 1];
                    partial = infinity.add(addendA);
                }
                if (digitB != 0) {
                    ECPoint2[] tableB = digitB < 0 ? negTableB : posTableB;
                    ECPoint2 addendB = tableB[Math.abs(digitB) >>> 1];
                    partial = partial.add(addendB);
                }
                // Apply the doublings deferred over runs of zero digits
                if (gap > 0) {
                    result = result.timesPow2(gap);
                    gap = 0;
                }
                result = result.accumulate(partial);
            }
        }
        if (gap > 0) {
            result = result.timesPow2(gap);
        }
        return result;
    }

    public static ECPoint2 sumOfMultipliesGlv(Endomorphism endomorphism, ECPoint2[] pointArray, BigInteger[] scalarArray) {
        int count = pointArray.length;
        int splitCount = count * 2;
        boolean[] negFlags = new boolean[splitCount];
        PrecomputeState[] states = new PrecomputeState[splitCount];
        byte[][] wnafReps = new byte[splitCount][];
        Operator operator = endomorphism.getOperator();
        for (int index = 0; index < count; ++index) {
            int slotA = index * 2;
            int slotB = slotA + 1;
            BigInteger rawScalarA = scalarArray[slotA];
            negFlags[slotA] = rawScalarA.signum() < 0;
            BigInteger magnitudeA = rawScalarA.abs();
            BigInteger rawScalarB = scalarArray[slotB];
            negFlags[slotB] = rawScalarB.signum() < 0;
            BigInteger magnitudeB = rawScalarB.abs();
            int windowWidth = WnafUtil.getWindowSize(Math.max(magnitudeA.bitLength(), magnitudeB.bitLength()), 8);
            ECPoint2 srcPoint = pointArray[index];
            PrecomputeState preA = WnafUtil.precomputeWnaf(srcPoint, windowWidth, true);
            ECPoint2 mappedPoint = EndoUtil.mapPoint(endomorphism, srcPoint);
            PrecomputeState preB = WnafUtil.precomputeWnafWithMap(mappedPoint, operator, preA, true);
            int effectiveWidthA = Math.min(8, preA.getMark());
            int effectiveWidthB = Math.min(8, preB.getMark());
            states[slotA] = preA;
            states[slotB] = preB;
            wnafReps[slotA] = WnafUtil.generateWnaf(effectiveWidthA, magnitudeA);
            wnafReps[slotB] = WnafUtil.generateWnaf(effectiveWidthB, magnitudeB);
        }
        return evaluateMultiWnaf(negFlags, states, wnafReps);
    }

    public static ECPoint2 evaluateMultiWnaf(boolean[] negFlags, PrecomputeState[] states, byte[][] wnafReps) {
        int count = wnafReps.length;
        int maxLen = 0;
        for (int index = 0; index < count; ++index) {
            maxLen = Math.max(maxLen, wnafReps[index].length);
        }
        ECPoint2 zero = states[0].getPreComp()[0].getCurve().getInfinity();
        int gap = 0;
        ECPoint2 result = zero;
        for (int bitIndex = maxLen - 1; bitIndex >= 0; --bitIndex) {
            ECPoint2 subSum = zero;
            for (int index = 0; index < count; ++index) {
                byte[] wnafSlot = wnafReps[index];
                byte digit = bitIndex < wnafSlot.length ? wnafSlot[bitIndex] : 0;
                if (digit != 0) {
                    int magnitude = Math.abs(digit);
                    PrecomputeState state = states[index];
                    ECPoint2[] table = digit < 0 == negFlags[index] ? state.getPreComp() : state.getPreCompNeg();
                    ECPoint2 addend = table[magnitude >>> 1];
                    subSum = subSum.add(addend);
                }
            }
            if (subSum == zero) {
                ++gap;
            } else {
                if (gap > 0) {
                    result = result.timesPow2(gap);
                    gap = 0;
                }
                result = result.accumulate(subSum);
            }
        }
        if (gap > 0) {
            result = result.timesPow2(gap);
        }
        return result;
    }

    public static ECPoint2 sumOfMultipliesEndo(ECPoint2[] pointArray, BigInteger[] scalarArray, GlvEndomorphism glvEndo) {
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
        if (glvEndo.isEfficient()) {
            return sumOfMultipliesGlv(glvEndo, pointArray, resultScalars);
        } else {
            ECPoint2[] resultPoints = new ECPoint2[resultCount];
            int pointIndex = 0;
            for (int i = 0; i < pointCount; ++i) {
                ECPoint2 basePoint = pointArray[i];
                ECPoint2 mappedPoint = EndoUtil.mapPoint(glvEndo, basePoint);
                resultPoints[pointIndex++] = basePoint;
                resultPoints[pointIndex++] = mappedPoint;
            }
            return sumOfMultipliesWnaf(resultPoints, resultScalars);
        }
    }

    public static ECPoint2 importPoint(ECCurve curve, ECPoint2 point) {
        if (!curve.isSameCurve(point.getCurve())) {
            throw new IllegalArgumentException("Point must be on the same curve");
        } else {
            return curve.importPoint(point);
        }
    }

    public static boolean isKoblitz(CurveConfig curveHelper) {
        return curveHelper.getCofactor() > 1 && curveHelper.getOrder().equals(ECConstants.ONE) && curveHelper instanceof KoblitzCurve;
    }

    public static boolean hasKoblitz(ECCurve curve) {
        return isKoblitz(curve.getConfig());
    }

    public static boolean hasSpecialCase(ECCurve curve) {
        return isSpecial(curve.getConfig());
    }

    public static boolean isSpecial(CurveConfig curveHelper) {
        return curveHelper.getCofactor() == 1;
    }

    // Inverts the elements in the range with a single field inversion, optionally scaled
    public static void precomputeBatch(ECFieldElement[] fieldElements, int start, int length, ECFieldElement scale) {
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
        ECFieldElement inverse = productsArray[idx].invert();
        while (idx > 0) {
            int prevIdx = idx - 1;
            int absIdx = idx + start;
            ECFieldElement invElement = fieldElements[absIdx];
            fieldElements[absIdx] = productsArray[prevIdx].multiply(inverse);
            inverse = inverse.multiply(invElement);
            idx = prevIdx;
        }
        fieldElements[start] = inverse;
    }

    public static void precompute(ECFieldElement[] array, int n, int len) {
        precomputeBatch(array, n, len, null);
    }

    public static ECPoint2 multiplyBinary(ECPoint2 point, BigInteger scalar) {
        BigInteger k2 = scalar.abs();
        ECPoint2 result = point.getCurve().getInfinity();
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

    public static ECPoint2 sumOfMultiplies(ECPoint2[] pointArray, BigInteger[] scalarArray) {
        if (pointArray != null && scalarArray != null && pointArray.length == scalarArray.length) {
            int total = pointArray.length;
            if (total >= 1) {
                if (pointArray.length == 1) {
                    return pointArray[0].multiply(scalarArray[0]);
                } else if (pointArray.length == 2) {
                    return sumOfTwoMultipliesChecked(pointArray[0], scalarArray[0], pointArray[1], scalarArray[1]);
                } else {
                    ECPoint2 firstPoint = pointArray[0];
                    ECCurve curve = firstPoint.getCurve();
                    ECPoint2[] importedPoints = new ECPoint2[total];
                    importedPoints[0] = firstPoint;
                    for (int i = 1; i < total; ++i) {
                        importedPoints[i] = importPoint(curve, pointArray[i]);
                    }
                    Endomorphism endomorphism = curve.getEndomorphism();
                    if (endomorphism instanceof GlvEndomorphism) {
                        ECPoint2 result = sumOfMultipliesEndo(importedPoints, scalarArray, (GlvEndomorphism) endomorphism);
                        return validateResult(result);
                    } else {
                        ECPoint2 result = sumOfMultipliesWnaf(importedPoints, scalarArray);
                        return validateResult(result);
                    }
                }
            }
        }
        throw new IllegalArgumentException("point and scalar arrays should be non-null, and of equal, non-zero, length");
    }

    public static ECPoint2 sumOfTwoMultiplies(ECPoint2 pointA, BigInteger scalarA, ECPoint2 pointB, BigInteger scalarB) {
        ECCurve curve = pointA.getCurve();
        ECPoint2 importedB = importPoint(curve, pointB);
        ECPoint2 result = sumOfTwoMultipliesShamir(pointA, scalarA, importedB, scalarB);
        return validateResult(result);
    }

    public static ECPoint2 sumOfTwoMultipliesChecked(ECPoint2 pointA, BigInteger scalarA, ECPoint2 pointB, BigInteger scalarB) {
        ECCurve curve = pointA.getCurve();
        ECPoint2 importedB = importPoint(curve, pointB);
        ECPoint2 result;
        if (curve instanceof ECCurve.AbstractF2m && ((ECCurve.AbstractF2m) curve).isKoblitzCurve()) {
            ECPoint2 sum = pointA.multiply(scalarA).add(importedB.multiply(scalarB));
            result = sum;
        } else {
            Endomorphism endomorphism = curve.getEndomorphism();
            if (endomorphism instanceof GlvEndomorphism) {
                ECPoint2 points = sumOfMultipliesEndo(new ECPoint2[]{pointA, importedB}, new BigInteger[]{scalarA, scalarB}, (GlvEndomorphism) endomorphism);
                return validateResult(points);
            }
            result = sumOfTwoMultipliesWnaf(pointA, scalarA, importedB, scalarB);
        }
        return validateResult(result);
    }

    public static ECPoint2 requireValid(ECPoint2 point) {
        if (!point.isValidPoint()) {
            throw new IllegalStateException("Invalid point");
        } else {
            return point;
        }
    }
}
