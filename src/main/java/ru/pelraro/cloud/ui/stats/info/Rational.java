/*
 * Immutable fraction of two ints, kept in one canonical form so that equals and hashCode can
 * compare fields directly. The constructor makes the denominator non-negative, reduces by the gcd
 * and turns zero into 0/1. A zero denominator becomes 1/0, -1/0 or 0/0, depending on the
 * numerator's sign. Conversions divide the two fields; the integer ones map these three to extreme
 * values or zero.
 */
package ru.pelraro.cloud.ui.stats.info;

public final class Rational extends Number {
    private static final long serialVersionUID = 1;
    /**
     * Each constant holds exactly the fields the constructor gives for those arguments, so equals
     * matches any value built the same way.
     */
    public static final Rational NaN = new Rational(0, 0);
    public static final Rational POSITIVE_INFINITY = new Rational(1, 0);
    public static final Rational NEGATIVE_INFINITY = new Rational(-1, 0);
    public static final Rational ZERO = new Rational(0, 1);
    private final int numerator;
    private final int denominator;

    /**
     * Example: Rational(4, -6) first moves the sign to give -4/6, then divides by gcd 2 to give
     * -2/3; Rational(5, 0) becomes 1/0 and Rational(0, 7) becomes 0/1.
     */
    public Rational(int num, int den) {
        int n = num;
        int d = den;
        if (d < 0) {
            n = -num;
            d = -den;
        }
        if (d == 0 && n > 0) {
            this.numerator = 1;
            this.denominator = 0;
        } else if (d == 0 && n < 0) {
            this.numerator = -1;
            this.denominator = 0;
        } else if (d == 0 && n == 0) {
            this.numerator = 0;
            this.denominator = 0;
        } else if (n == 0) {
            this.numerator = 0;
            this.denominator = 1;
        } else {
            int igcd = gcd(n, d);
            this.numerator = n / igcd;
            this.denominator = d / igcd;
        }
    }

    /**
     * Euclid's algorithm with Java's remainder, which keeps the sign of the dividend; the absolute
     * value is returned. Trace gcd(-4, 6): pairs go (6, -4), (-4, 2), (2, 0), giving 2.
     */
    public static int gcd(int a, int b) {
        int a2 = a;
        int b2 = b;
        while (b2 != 0) {
            int tmp = a2;
            a2 = b2;
            b2 = tmp % b2;
        }
        return a2 > 0 ? a2 : -a2;
    }

    private boolean isNegativeInfinity() {
        return this.denominator == 0 && this.numerator < 0;
    }

    private boolean isPositiveInfinity() {
        return this.denominator == 0 && this.numerator > 0;
    }

    public boolean isNaN() {
        return this.denominator == 0 && this.numerator == 0;
    }

    @Override
    public double doubleValue() {
        // Floating division yields Infinity for 1/0, -Infinity for -1/0 and NaN for 0/0.
        return ((double) this.numerator) / ((double) this.denominator);
    }

    @Override
    public float floatValue() {
        return ((float) this.numerator) / ((float) this.denominator);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Rational)) {
            return false;
        }
        Rational other = (Rational) obj;
        return this.numerator == other.numerator && this.denominator == other.denominator;
    }

    @Override
    public int hashCode() {
        // Rotates the numerator by 16 bits before the XOR, so 1/2 hashes to 0x10002 and 2/1 to
        // 0x20001.
        return (this.numerator >>> 16 | this.numerator << 16) ^ this.denominator;
    }

    @Override
    public int intValue() {
        if (isPositiveInfinity()) {
            return Integer.MAX_VALUE;
        }
        if (isNegativeInfinity()) {
            return Integer.MIN_VALUE;
        }
        if (isNaN()) {
            return 0;
        }
        // Integer division truncates toward zero: 7/2 gives 3 and -7/2 gives -3.
        return this.numerator / this.denominator;
    }

    @Override
    public long longValue() {
        if (isPositiveInfinity()) {
            return Long.MAX_VALUE;
        }
        if (isNegativeInfinity()) {
            return Long.MIN_VALUE;
        }
        if (isNaN()) {
            return 0L;
        }
        return this.numerator / this.denominator;
    }

    @Override
    public short shortValue() {
        // The cast keeps only the low 16 bits of intValue.
        return (short) intValue();
    }

    @Override
    public String toString() {
        if (isNaN()) {
            return "NaN";
        }
        if (isPositiveInfinity()) {
            return "Infinity";
        }
        if (isNegativeInfinity()) {
            return "-Infinity";
        }
        return this.numerator + "/" + this.denominator;
    }
}
