/*
 * Five fixed kinds wrapping the ints 0 to 4. The private constructor keeps these constants the
 * only instances, and equals and hashCode compare the wrapped int.
 */
package agconnect.core;

import java.util.Arrays;

/**
 * instance kind
 */
public final class InstanceKind {
    public static final InstanceKind ZERO = new InstanceKind(0);
    public static final InstanceKind ONE = new InstanceKind(1);
    public static final InstanceKind TWO = new InstanceKind(2);
    public static final InstanceKind THREE = new InstanceKind(3);
    public static final InstanceKind FOUR = new InstanceKind(4);

    private final int value;

    private InstanceKind(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            // Null or an object of another class is never equal.
            return other != null && this.getClass() == other.getClass() ? this.value == ((InstanceKind) other).value : false;
        }
    }

    @Override
    public int hashCode() {
        // For value 2, Arrays.hashCode of the one-element array gives 31 * 1 + 2 = 33.
        return this.computeHash(new Object[]{this.value});
    }

    private int computeHash(Object... values) {
        return Arrays.hashCode(values);
    }
}
