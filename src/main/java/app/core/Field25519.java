package app.core;
import org.bouncycastle.util.Pack;
import org.bouncycastle.math.raw.Mod;
import org.bouncycastle.math.raw.Nat256;
import org.bouncycastle.math.raw.Nat;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * 有限域计算, 限 25519的乘方倍剩余
 *
 */
public class Field25519 {

    /** 模数 */
    public static final int[] MODULUS = new int[] {
            0xffffffed, 0xffffffff, 0xffffffff, 0xffffffff,
            0xffffffff, 0xffffffff, 0xffffffff, 0x7fffffff
    };

    /** 折减因子 */
    public static final int REDUCTION_FACTOR = 19;
    /** 折减常量 */
    public static final int[] REDUCTION_CONSTANT = new int[] {
            0x00000169, 0x00000000, 0x00000000, 0x00000000,
            0x00000000, 0x00000000, 0x00000000, 0x00000000,
            0xffffffed, 0xffffffff, 0xffffffff, 0xffffffff,
            0xffffffff, 0xffffffff, 0xffffffff, 0x3fffffff
    };

    //region static区域常量
    /** unsigned int 最大值 */
    public final static long UINT_MASK = (1L << 32) - 1;
    /** int 最大值 */
    public final static int MASK_31 = (1 << 31) - 1;
    //endregion

    //region 成员方法
    /**
     * 是否为0
     * @param a  有限域a
     * @return  为0时返回-1, 否则返回0
     */
    public static int isZero(int[] a) {
        int d = 0;

        // ORs every limb so the check takes the same steps whatever the input.
        for(int i = 0; i < 8; i++) {
            d |= a[i];
        }

        // (d >>> 1) | (d & 1) is zero only when d is zero and never negative, so subtracting 1 and
        // shifting by 31 gives -1 for zero and 0 otherwise.
        return ((d >>> 1) | (d & 1)) - 1 >> 31;
    }

    /**
     * 模数加后的折减算法
     */
    public static int addReductionFactor(int[] z) {
        // Adding 19 and taking 2^31 off limb 7 subtracts 2^255 - 19, the modulus, once.
        long c = (z[0] & UINT_MASK) + REDUCTION_FACTOR;
        z[0] = (int) c;
        c >>= 32;
        // A carry out of limb 0 is passed into the middle limbs before limb 7 is adjusted.
        c = (c != 0) ? Nat.incAt(7, z, 1) : c;
        c += (z[7] & UINT_MASK) - (MASK_31 + 1L);
        z[7] = (int) c;
        return (int)(c >> 32);
    }

    /**
     * 模数减后的折减算法
     */
    public static int subtractReductionFactor(int[] z) {
        // Subtracting 19 and adding 2^31 to limb 7 adds the modulus, which undoes a wrap of 2^256
        // after a borrow.
        long c = (z[0] & UINT_MASK) - REDUCTION_FACTOR;
        z[0] = (int) c;
        c >>= 32;
        c = (c != 0) ? Nat.decAt(7, z, 1) : c;
        c += (z[7] & UINT_MASK) + MASK_31 + 1;
        z[7] = (int) c;
        return (int)(c >> 32);
    }

    /**
     * 加上折减常量算法
     */
    public static int addReductionConstant(int[] z) {
        // REDUCTION_CONSTANT is the modulus squared over 16 limbs: 361 = 19^2 in limb 0, -19 at
        // limb 8 and 2^30 at limb 15. This adds it to a 16-limb value.
        long c = (z[0] & UINT_MASK) + (REDUCTION_CONSTANT[0] & UINT_MASK);
        z[0] = (int) c;
        c >>= 32;
        c = (c != 0) ? Nat.incAt(8, z, 1) : c;
        c += (z[8] & UINT_MASK) - REDUCTION_FACTOR;
        z[8] = (int) c;
        c >>= 32;
        c = (c != 0) ? Nat.decAt(15, z, 9) : c;
        c += (z[15] & UINT_MASK) + (REDUCTION_CONSTANT[15] + 1 & UINT_MASK);
        z[15] = (int) c;
        return (int)(c >> 32);
    }

    /**
     * 减去折减常量算法
     */
    public static int subtractModulus(int[] z) {
        // Takes the same 16-limb constant away, limb for limb the reverse of addReductionConstant.
        long c = (z[0] & UINT_MASK) - (REDUCTION_CONSTANT[0] & UINT_MASK);
        z[0] = (int) c;
        c >>= 32;
        c = (c != 0) ? Nat.decAt(8, z, 1) : c;
        c += (z[8] & UINT_MASK) + REDUCTION_FACTOR;
        z[8] = (int) c;
        c >>= 32;
        c = (c != 0) ? Nat.incAt(15, z, 9) : c;
        c += (z[15] & UINT_MASK) - (REDUCTION_CONSTANT[15] + 1 & UINT_MASK);
        z[15] = (int) c;
        return (int)(c >> 32);
    }
    //endregion

    //region 有限域算法(一般参数)
    /**
     * 有限域加法
     * @param x  有限域x
     * @param y  有限域y
     * @param z  有限域z
     */
    public static void add(int[] x, int[] y, int[] z) {
        Nat256.add(x, y, z);
        // For inputs below the modulus, the sum is below twice the modulus, so one subtraction is
        // enough.
        if (Nat256.gte(z, MODULUS)) {
            addReductionFactor(z);
        }
    }

    /**
     * 有限域减法
     * @param x  有限域x
     * @param y  有限域y
     * @param z  有限域z
     */
    public static void subtract(int[] x, int[] y, int[] z) {
        if (Nat256.sub(x, y, z) != 0) {
            subtractReductionFactor(z);
        }
    }

    /**
     * 有限域除2
     * @param x  有限域x
     * @param z  有限域z
     */
    public static void halve(int[] x, int[] z) {
        // Odd values become even by adding the odd modulus first. For x = 1 the result is (1 + P)
        // / 2, which doubles back to P + 1, or 1.
        if ((x[0] & 1) == 0) {
            // 偶数除2
            Nat.shiftDownBit(8, x, 0, z);
        } else {
            // 奇数除2, 加上模数后(模数为奇数 +奇数 => 偶数), 在除2
            Nat256.add(x, MODULUS, z);
            Nat.shiftDownBit(8, z, 0);
        }
    }

    /**
     * 有限域正相反在乘负一的相反数
     * @param x  有限域x
     * @param z  有限域z
     */
    public static void negate(int[] x, int[] z) {
        Mod.checkedModOddInverse(MODULUS, x, z);
    }

    /**
     * 有限域乘法
     * @param x  有限域x
     * @param y  有限域y
     * @param z  有限域z
     */
    public static void multiply(int[] x, int[] y, int[] z) {
        Nat.add(16, x, y, z);
        if (Nat.gte(16, z, REDUCTION_CONSTANT)) {
            subtractModulus(z);
        }
    }

    /**
     * 宽整数减法, 借位时加上折减常量
     * @param x  宽整数x
     * @param y  宽整数y
     * @param z  宽整数z
     */
    public static void subtractWide(int[] x, int[] y, int[] z) {
        if (Nat.sub(16, x, y, z) != 0) {
            addReductionConstant(z);
        }
    }

    /**
     * 有限域平方算法
     * @param x  有限域x
     * @param r  有限域r, 要修改的地址
     */
    public static void square(int[] x, int[] r) {
        Nat.inc(8, x, r);
        if (Nat256.gte(r, MODULUS)) {
            addReductionFactor(r);
        }
    }
    //endregion

    //region 有限域内的方法
    /**
     * 有限域内的 square 算法
     * @param a  有限域
     * @param r  有限域, 要修改的参数
     */
    public static void squareReduced(int[] a, int[] r) {
        int[] tt = Nat256.createExt();
        Nat256.square(a, tt);
        reduceWide(tt, r);
    }

    /**
     * 有限域内的 多重 square 算法
     * @param a  有限域
     * @param n  n次平方
     * @param r  有限域, 要修改的参数
     */
    public static void squareRepeated(int[] a, int n, int[] r) {
        int[] tt = Nat256.createExt();
        Nat256.square(a, tt);
        reduceWide(tt, r);
        // At least one squaring always runs, even for n <= 0. n = 3 gives a^8.
        while (--n > 0) {
            Nat256.square(r, tt);
            reduceWide(tt, r);
        }
    }

    /**
     * 有限域内的乘法算法
     * @param a  有限域
     * @param b  有限域
     * @param z  有限域, 要修改的参数
     */
    public static void multiplyAndReduce(int[] a, int[] b, int[] z) {
        int[] tt = Nat256.createExt();
        Nat256.mul(a, b, tt);
        reduceWide(tt, z);
    }

    /**
     * 将宽整数折减到有限域内
     * @param a  宽整数
     * @param z  有限域, 要修改的参数
     */
    public static void reduceWide(int[] a, int[] z) {

        int x7 = a[7];

        // The high half counts in units of 2^255, which is congruent to 19 modulo the modulus.
        Nat.shiftUpBit(8, a, 8, x7, z, 0);

        int cc = Nat256.mulByWordAddTo(19, a, z) << 1;

        int z7 = z[7];
        // cc counts the multiples of 2^255 that carried past limb 7's top bit, net of the top bit
        // limb 7 had before.
        cc += (z7 >>> 31) - (x7 >>> 31);

        // Each 2^255 folds back in as 19, so cc * 19 is added to the low 255 bits.
        z[7] = (z7 & MASK_31) + Nat.addWordTo(7, cc * 19, z);

        if (Nat256.gte(z, MODULUS)) {
            addReductionFactor(z);
        }
    }

    /**
     * 有限域内的有限域乘以int算法
     * @param b  int值
     * @param z  有限域, 要修改的参数
     */
    public static void multiplyByInt(int b, int[] z) {
        int z7 = z[7];
        // Counts b as two units of 2^255 plus z's own top bit. For b = 1 and a clear top bit, 38
        // is added.
        int cc = (b << 1) | (z7 >>> 31);
        z[7] = (z7 & MASK_31) + Nat.addWordTo(7, cc * 19, z);
        if (Nat256.gte(z, MODULUS)) {
            addReductionFactor(z);
        }
    }

    /**
     * 有限域内的条件乘算法
     * @param a  有限域
     * @param b  有限域
     * @param z  有限域, 要修改的参数
     */
    public static void multiplyConditional(int[] a, int[] b, int[] z) {
        Nat256.mulAddTo(a, b, z);
        if (Nat.gte(16, z, REDUCTION_CONSTANT)) {
            subtractModulus(z);
        }
    }

    /**
     * 生成随机数
     * @param secureRandom  随机数生成器
     * @param z  有限域z
     */
    public static void generateNonZero(SecureRandom secureRandom, int[] z) {

        do {
            fillRandom(secureRandom, z);
        } while (isZero(z) != 0);
    }

    /**
     * 有限域的条件取反算法
     * @param a  有限域
     * @param z  有限域, 要修改的参数
     */
    public static void conditionalNegate(int[] a, int[] z) {
        if (isZero(a) != 0) {
            // A zero input gives 0, not the modulus itself, so the result stays below the modulus.
            Nat256.sub(MODULUS, MODULUS, z);
        } else {
            Nat256.sub(MODULUS, a, z);
        }
    }

    /**
     * 简单折减一次
     * @param a  有限域
     * @param z  有限域, 要修改的参数
     */
    public static void reduceOnce(int[] a, int[] z) {
        Nat.shiftUpBit(8, a, 0, z);
        if (Nat256.gte(z, MODULUS)) {
            addReductionFactor(z);
        }
    }

    /**
     * 生成随机数
     * @param r  随机数生成器
     * @param z  有限域z
     */
    public static void fillRandom(SecureRandom r, int[] z) {
        // 32 bytes fill exactly eight 32-bit limbs.
        byte[] bb = new byte[32];

        do {
            r.nextBytes(bb);
            Pack.littleEndianToInt(bb, 0, z, 0, 8);
            // Clearing bit 255 leaves values below 2^255. Only the 19 values from the modulus
            // upward are rejected, so retries are rare and the result is uniform below the
            // modulus.
            z[7] &= MASK_31;
        } while (Nat.lessThan(8, z, MODULUS) == 0);
    }
    //endregion

    //region 有限域算法(Bigint形参对应的方法)
    public static int[] fromBigInteger(BigInteger value) {
        int[] z = Nat256.fromBigInteger(value);

        // Each pass removes one modulus until the value is below it.
        while (Nat256.gte(z, MODULUS)) {
            Nat256.subFrom(MODULUS, z);
        }

        return z;
    }
    //endregion
}
