/*
 * Adds Boolean.hashCode (1231 for true, 1237 for false) to the seed, then multiplies; overflow
 * wraps.
 */
package app.hash;

public final class BooleanHashMixer {
    public static int hashBoolean(boolean value, int seed, int multiplier) {
        return (Boolean.hashCode(value) + seed) * multiplier;
    }
}
