/*
 * Adds Float.hashCode (the float's raw bits as an int) to the seed, then multiplies, wrapping.
 */
package app.hash;

public final class FloatHashMixer {
    public static int hashFloat(float value, int seed, int multiplier) {
        return (Float.hashCode(value) + seed) * multiplier;
    }
}
