/*
 * Integer.hashCode is the value itself, so this is (value + seed) * multiplier, with wrapping
 * overflow.
 */
package app.hash;

public final class IntHashMixer {
    public static int hashInt(int value, int seed, int multiplier) {
        return (Integer.hashCode(value) + seed) * multiplier;
    }
}
