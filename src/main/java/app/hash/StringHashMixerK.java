/*
 * Adds the string hash to the seed and scales it by the multiplier, with wrapping arithmetic.
 */
package app.hash;

public final class StringHashMixerK {
    public static int hashString(String s, int seed, int multiplier) {
        return (s.hashCode() + seed) * multiplier;
    }
}
