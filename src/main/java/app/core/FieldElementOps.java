/*
 * Arithmetic on 160-bit values held as five 32-bit limbs, least significant first, kept below
 * MODULUS, plus a few ten-limb operations reduced against WIDE_MODULUS. Overflow past 2^160 is
 * folded back in as 2^31 + 1, which equals 2^160 minus MODULUS, so one more add of that constant
 * modulo 2^160 subtracts MODULUS. Products and squares go through a ten-limb buffer and
 * reduceWideModP, which passes its last carry to reduceCarryModP.
 */
package app.core;
import org.bouncycastle.util.Pack;
import org.bouncycastle.math.raw.Mod;
import org.bouncycastle.math.raw.Nat160;
import org.bouncycastle.math.raw.Nat;

import java.math.BigInteger;
import java.security.SecureRandom;

public class FieldElementOps {
	public static final long UINT_MASK = 0xFFFFFFFFL;
	public static final int LIMB_MASK = -1;
	public static final int TOP_LIMB_MASK = -1;
	/**
	 * Adding this value with the carry out of limb 4 dropped subtracts MODULUS, and subtracting it
	 * adds MODULUS.
	 */
	public static final int CARRY_CONSTANT = 0x80000001;
	/**
	 * Value 2^160 - 2^31 - 1. Its top limb is all ones, so a value can reach it only when z[4] ==
	 * -1, which is why that cheap test guards each full comparison.
	 */
	public static final int[] MODULUS = new int[] { 0x7FFFFFFF, -1, -1, -1,
			-1 };
	public static final int[] WIDE_MODULUS = new int[] { 0x00000001,
			0x40000001, 0, 0, 0, -2, -2, -1, -1, -1 };
	/**
	 * The 320-bit two's complement of WIDE_MODULUS with its zero top limbs dropped: adding it,
	 * with the carry run into the upper limbs, subtracts WIDE_MODULUS modulo 2^320.
	 */
	public static final int[] WIDE_REDUCTION_TERM = new int[] { -1, ~WIDE_MODULUS[1], -1,
			-1, -1, 0x00000001, 0x00000001 };

	public static void addModOrder(int[] x, int[] y, int[] z) {
		if (Nat.add(10, x, y, z) != 0
				|| (z[9] == -1 && Nat.gte(10, z, WIDE_MODULUS))) {
			if (Nat.addTo(WIDE_REDUCTION_TERM.length,
					WIDE_REDUCTION_TERM, z) != 0) {
				Nat.incAt(10, z, WIDE_REDUCTION_TERM.length);
			}
		}
	}

	public static void addModP(int[] x, int[] y, int[] z) {
		if (Nat160.add(x, y, z) != 0
				|| (z[4] == -1 && Nat160.gte(z, MODULUS))) {
			Nat.addWordTo(5, CARRY_CONSTANT, z);
		}
	}

	public static void multiplyModOrder(int[] x, int[] y, int[] z) {
		// Adds x times y into the existing ten limbs of z, then subtracts WIDE_MODULUS once on a
		// carry or when z is at least WIDE_MODULUS.
		if (Nat160.mulAddTo(x, y, z) != 0
				|| (z[9] == -1 && Nat.gte(10, z, WIDE_MODULUS))) {
			if (Nat.addTo(WIDE_REDUCTION_TERM.length,
					WIDE_REDUCTION_TERM, z) != 0) {
				Nat.incAt(10, z, WIDE_REDUCTION_TERM.length);
			}
		}
	}

	public static void squareModP(int[] x, int[] z) {
		// Computes x + 1, then subtracts MODULUS once on a carry or when the sum is at least
		// MODULUS.
		if (Nat.inc(5, x, z) != 0
				|| (z[4] == -1 && Nat160.gte(z, MODULUS))) {
			Nat.addWordTo(5, CARRY_CONSTANT, z);
		}
	}

	public static int[] fromBigInteger(BigInteger x) {
		int[] z = Nat160.fromBigInteger(x);
		if (z[4] == -1 && Nat160.gte(z, MODULUS)) {
			Nat160.subFrom(MODULUS, z);
		}
		return z;
	}

	public static void invertModP(int[] x, int[] z) {
		Mod.checkedModOddInverse(MODULUS, x, z);
	}

	public static void halveModP(int[] x, int[] z) {
		// Odd x plus the odd MODULUS is even, so halving is exact, and the add's carry becomes the
		// top bit of the shift: x = 1 gives (1 + MODULUS) / 2.
		if ((x[0] & 1) == 0) {
			Nat.shiftDownBit(5, x, 0, z);
		} else {
			Nat.shiftDownBit(5, z, Nat160.add(x, MODULUS, z));
		}
	}

	public static int isZero(int[] x) {
		int d = 0;
		for (int i = 0; i < 5; ++i) {
			d |= x[i];
		}
		// Merging the low bit into d >>> 1 clears the sign bit but leaves d nonzero when any limb
		// was nonzero, so d - 1 is negative only for zero: returns -1 for zero and 0 otherwise,
		// without branching.
		d = (d >>> 1) | (d & 1);
		return (d - 1) >> 31;
	}

	public static void multiplyModP(int[] x, int[] y, int[] z) {
		int[] tt = Nat160.createExt();
		Nat160.mul(x, y, tt);
		reduceWideModP(tt, z);
	}

	public static void negateModP(int[] x, int[] z) {
		if (isZero(x) != 0) {
			// Zero maps to 0 rather than MODULUS.
			Nat160.sub(MODULUS, MODULUS, z);
		} else {
			Nat160.sub(MODULUS, x, z);
		}
	}

	public static void randomElementModP(SecureRandom r, int[] x) {
		byte[] bb = new byte[20];
		do {
			r.nextBytes(bb);
			Pack.littleEndianToInt(bb, 0, x, 0, 5);
		} while (Nat.lessThan(5, x, MODULUS) == 0);
	}

	public static void randomNonZeroModP(SecureRandom r, int[] x) {
		do {
			randomElementModP(r, x);
		} while (isZero(x) != 0);
	}

	public static void reduceCarryModP(int u, int[] z) {
		// u counts multiples of 2^160 above limb 4; each is folded in as u times (2^31 + 1).
		if ((u != 0 && Nat160.mulWordsAdd(CARRY_CONSTANT, u, z, 0) != 0)
				|| z[4] == -1 && Nat160.gte(z, MODULUS)) {
			Nat.addWordTo(5, CARRY_CONSTANT, z);
		}
	}

	// Folds the upper five limbs back in, since 2^160 is congruent to 2^31 + 1 modulo MODULUS.
	public static void reduceWideModP(int[] x, int[] z) {
		long x0 = (long) x[0] & 0xFFFFFFFFL;
		long x1 = (long) x[1] & 0xFFFFFFFFL;
		long x2 = (long) x[2] & 0xFFFFFFFFL;
		long x3 = (long) x[3] & 0xFFFFFFFFL;
		long x4 = (long) x[4] & 0xFFFFFFFFL;
		long x5 = (long) x[5] & 0xFFFFFFFFL;
		long x6 = (long) x[6] & 0xFFFFFFFFL;
		long x7 = (long) x[7] & 0xFFFFFFFFL;
		long x8 = (long) x[8] & 0xFFFFFFFFL;
		long x9 = (long) x[9] & 0xFFFFFFFFL;
		long cc;
		// Each high limb x[i+5] is worth 2^160 times x[i], so it is added at position i as x + (x
		// << 31). cc is read as unsigned: it may pass 2^63 but stays below 2^64.
		cc = 0L + x0 + x5 + (x5 << 31);
		z[0] = (int) cc;
		cc >>>= 32;
		cc += x1 + x6 + (x6 << 31);
		z[1] = (int) cc;
		cc >>>= 32;
		cc += x2 + x7 + (x7 << 31);
		z[2] = (int) cc;
		cc >>>= 32;
		cc += x3 + x8 + (x8 << 31);
		z[3] = (int) cc;
		cc >>>= 32;
		cc += x4 + x9 + (x9 << 31);
		z[4] = (int) cc;
		cc >>>= 32;
		reduceCarryModP((int) cc, z);
	}

	public static void squareViaWide(int[] x, int[] z) {
		int[] tt = Nat160.createExt();
		Nat160.square(x, tt);
		reduceWideModP(tt, z);
	}

	public static void squareRepeatedModP(int[] x, int n, int[] z) {
		int[] tt = Nat160.createExt();
		Nat160.square(x, tt);
		reduceWideModP(tt, z);
		// Squares at least once even for n of zero or less; n = 3 gives x^8.
		while (--n > 0) {
			Nat160.square(z, tt);
			reduceWideModP(tt, z);
		}
	}

	public static void subtractModOrder(int[] x, int[] y, int[] z) {
		// A borrow means the result wrapped by 2^320; subtracting the reduction term adds
		// WIDE_MODULUS back.
		if (Nat.sub(10, x, y, z) != 0) {
			if (Nat.subFrom(WIDE_REDUCTION_TERM.length,
					WIDE_REDUCTION_TERM, z) != 0) {
				Nat.decAt(10, z, WIDE_REDUCTION_TERM.length);
			}
		}
	}

	public static void subtractModP(int[] x, int[] y, int[] z) {
		if (Nat160.sub(x, y, z) != 0) {
			// A borrow means the difference wrapped by 2^160; removing 2^31 + 1 then adds MODULUS.
			Nat.subWordFrom(5, CARRY_CONSTANT, z);
		}
	}

	public static void reduceModP(int[] x, int[] z) {
		// Doubles x with a one-bit left shift; the bit shifted out of limb 4 is the overflow to
		// fold back.
		if (Nat.shiftUpBit(5, x, 0, z) != 0
				|| (z[4] == -1 && Nat160.gte(z, MODULUS))) {
			Nat.addWordTo(5, CARRY_CONSTANT, z);
		}
	}

}
