/*
 * Computes (1231 or 1237, plus the seed) times the multiplier, in wrapping int arithmetic.
 */
package app.hash;

public final class BooleanHashMixerC {
    public static int hashBoolean(boolean value, int seed, int multiplier) {
        return (Boolean.hashCode(value) + seed) * multiplier;
    }
}
