/*
 * Builds a three-way comparison by chaining calls that each compare one pair of values. The int
 * field holds the result. Once any call makes it nonzero, every later call returns at once, so the
 * first differing pair decides the order. Primitives use the wrapper compare methods, and objects
 * use compareTo or a given comparator. Arrays are compared first by length, then element by
 * element through the matching single-value method. u returns the result as negative, zero or
 * positive.
 */
package org.apache.commons.lang3.builder;

import java.util.Comparator;

public class a_2 {

    /**
     * Zero while every pair compared so far is equal; a nonzero value sticks. An empty chain
     * therefore yields 0.
     */
    private int a;

    public a_2() {
        a = 0;
    }

    /**
     * Dispatches on the left array's element type; rhs must be an array of the same type, or the
     * cast throws ClassCastException. Every non-primitive array, nested arrays included, takes the
     * Object[] path along with the comparator.
     */
    private void t(final Object lhs, final Object rhs, final Comparator<?> comparator) {
        if (lhs instanceof long[]) {
            p((long[]) lhs, (long[]) rhs);
        } else if (lhs instanceof int[]) {
            o((int[]) lhs, (int[]) rhs);
        } else if (lhs instanceof short[]) {
            r((short[]) lhs, (short[]) rhs);
        } else if (lhs instanceof char[]) {
            l((char[]) lhs, (char[]) rhs);
        } else if (lhs instanceof byte[]) {
            k((byte[]) lhs, (byte[]) rhs);
        } else if (lhs instanceof double[]) {
            m((double[]) lhs, (double[]) rhs);
        } else if (lhs instanceof float[]) {
            n((float[]) lhs, (float[]) rhs);
        } else if (lhs instanceof boolean[]) {
            s((boolean[]) lhs, (boolean[]) rhs);
        } else {
            q((Object[]) lhs, (Object[]) rhs, comparator);
        }
    }

    public a_2 a(final byte lhs, final byte rhs) {
        if (a != 0) {
            return this;
        }
        // Byte.compare returns the plain difference, so a(5, 2) stores 3; only the sign carries
        // meaning.
        a = Byte.compare(lhs, rhs);
        return this;
    }

    public a_2 b(final char lhs, final char rhs) {
        if (a != 0) {
            return this;
        }
        a = Character.compare(lhs, rhs);
        return this;
    }

    public a_2 c(final double lhs, final double rhs) {
        if (a != 0) {
            return this;
        }
        // Double.compare orders NaN above every other value and -0.0 below 0.0, so NaN never
        // compares equal to a number.
        a = Double.compare(lhs, rhs);
        return this;
    }

    public a_2 d(final float lhs, final float rhs) {
        if (a != 0) {
            return this;
        }
        // Uses the same NaN and signed-zero ordering as the double case.
        a = Float.compare(lhs, rhs);
        return this;
    }

    public a_2 e(final int lhs, final int rhs) {
        if (a != 0) {
            return this;
        }
        a = Integer.compare(lhs, rhs);
        return this;
    }

    public a_2 f(final long lhs, final long rhs) {
        if (a != 0) {
            return this;
        }
        a = Long.compare(lhs, rhs);
        return this;
    }

    public a_2 g(final Object lhs, final Object rhs) {
        // Natural ordering, so lhs must be Comparable unless it is an array.
        return h(lhs, rhs, null);
    }

    public a_2 h(final Object lhs, final Object rhs, final Comparator<?> comparator) {
        // Identical references, including two nulls, count as equal without any further call.
        if (a != 0 || lhs == rhs) {
            return this;
        }
        // Null sorts before any non-null value.
        if (lhs == null) {
            a = -1;
            return this;
        }
        if (rhs == null) {
            a = 1;
            return this;
        }
        // Only the left side's class is checked; if rhs is not an array of the same type, the cast
        // in t fails.
        if (lhs.getClass().isArray()) {
            t(lhs, rhs, comparator);
            return this;
        }
        if (comparator == null) {
            // Without a comparator, lhs must implement Comparable, or this cast throws
            // ClassCastException.
            a = ((Comparable<Object>) lhs).compareTo(rhs);
        } else {
            a = ((Comparator<Object>) comparator).compare(lhs, rhs);
        }
        return this;
    }

    public a_2 i(final short lhs, final short rhs) {
        if (a != 0) {
            return this;
        }
        a = Short.compare(lhs, rhs);
        return this;
    }

    public a_2 j(final boolean lhs, final boolean rhs) {
        if (a != 0 || lhs == rhs) {
            return this;
        }
        // false orders before true.
        if (!lhs) {
            a = -1;
        } else {
            a = +1;
        }
        return this;
    }

    public a_2 k(final byte[] lhs, final byte[] rhs) {
        if (a == 0 && lhs != rhs) {
            if (lhs == null) {
                a = -1;
                return this;
            }
            if (rhs == null) {
                a = 1;
                return this;
            }
            // Length decides before any element: {9} against {1, 2} gives -1, although 9 > 1.
            if (lhs.length != rhs.length) {
                a = lhs.length < rhs.length ? -1 : 1;
                return this;
            }
            // Stops at the first differing element, because that call leaves a nonzero result and
            // the loop condition tests it.
            for (int i = 0; i < lhs.length && a == 0; ++i) {
                a(lhs[i], rhs[i]);
            }
        }
        return this;
    }

    public a_2 l(final char[] lhs, final char[] rhs) {
        if (a == 0 && lhs != rhs) {
            if (lhs == null) {
                a = -1;
                return this;
            }
            if (rhs == null) {
                a = 1;
                return this;
            }
            if (lhs.length != rhs.length) {
                a = lhs.length < rhs.length ? -1 : 1;
                return this;
            }
            for (int i = 0; i < lhs.length && a == 0; ++i) {
                b(lhs[i], rhs[i]);
            }
        }
        return this;
    }

    public a_2 m(final double[] lhs, final double[] rhs) {
        if (a == 0 && lhs != rhs) {
            if (lhs == null) {
                a = -1;
                return this;
            }
            if (rhs == null) {
                a = 1;
                return this;
            }
            if (lhs.length != rhs.length) {
                a = lhs.length < rhs.length ? -1 : 1;
                return this;
            }
            for (int i = 0; i < lhs.length && a == 0; ++i) {
                c(lhs[i], rhs[i]);
            }
        }
        return this;
    }

    public a_2 n(final float[] lhs, final float[] rhs) {
        if (a == 0 && lhs != rhs) {
            if (lhs == null) {
                a = -1;
                return this;
            }
            if (rhs == null) {
                a = 1;
                return this;
            }
            if (lhs.length != rhs.length) {
                a = lhs.length < rhs.length ? -1 : 1;
                return this;
            }
            for (int i = 0; i < lhs.length && a == 0; ++i) {
                d(lhs[i], rhs[i]);
            }
        }
        return this;
    }

    public a_2 o(final int[] lhs, final int[] rhs) {
        if (a == 0 && lhs != rhs) {
            if (lhs == null) {
                a = -1;
                return this;
            }
            if (rhs == null) {
                a = 1;
                return this;
            }
            if (lhs.length != rhs.length) {
                a = lhs.length < rhs.length ? -1 : 1;
                return this;
            }
            for (int i = 0; i < lhs.length && a == 0; ++i) {
                e(lhs[i], rhs[i]);
            }
        }
        return this;
    }

    public a_2 p(final long[] lhs, final long[] rhs) {
        if (a == 0 && lhs != rhs) {
            if (lhs == null) {
                a = -1;
                return this;
            }
            if (rhs == null) {
                a = 1;
                return this;
            }
            if (lhs.length != rhs.length) {
                a = lhs.length < rhs.length ? -1 : 1;
                return this;
            }
            for (int i = 0; i < lhs.length && a == 0; ++i) {
                f(lhs[i], rhs[i]);
            }
        }
        return this;
    }

    public a_2 q(final Object[] lhs, final Object[] rhs, final Comparator<?> comparator) {
        if (a == 0 && lhs != rhs) {
            if (lhs == null) {
                a = -1;
                return this;
            }
            if (rhs == null) {
                a = 1;
                return this;
            }
            if (lhs.length != rhs.length) {
                a = lhs.length < rhs.length ? -1 : 1;
                return this;
            }
            for (int i = 0; i < lhs.length && a == 0; ++i) {
                // Elements go through h, so nulls, nested arrays and the comparator are handled
                // for each element.
                h(lhs[i], rhs[i], comparator);
            }
        }
        return this;
    }

    public a_2 r(final short[] lhs, final short[] rhs) {
        if (a == 0 && lhs != rhs) {
            if (lhs == null) {
                a = -1;
                return this;
            }
            if (rhs == null) {
                a = 1;
                return this;
            }
            if (lhs.length != rhs.length) {
                a = lhs.length < rhs.length ? -1 : 1;
                return this;
            }
            for (int i = 0; i < lhs.length && a == 0; ++i) {
                i(lhs[i], rhs[i]);
            }
        }
        return this;
    }

    public a_2 s(final boolean[] lhs, final boolean[] rhs) {
        if (a == 0 && lhs != rhs) {
            if (lhs == null) {
                a = -1;
                return this;
            }
            if (rhs == null) {
                a = 1;
                return this;
            }
            if (lhs.length != rhs.length) {
                a = lhs.length < rhs.length ? -1 : 1;
                return this;
            }
            for (int i = 0; i < lhs.length && a == 0; ++i) {
                j(lhs[i], rhs[i]);
            }
        }
        return this;
    }

    /**
     * Byte, short and char comparisons can return magnitudes above 1, so callers should test only
     * the sign.
     */
    public int u() {
        return a;
    }
}
