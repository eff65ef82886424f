/*
 * Computes (hashCode + seed) * multiplier; equal strings always give equal results for equal
 * inputs.
 */
package app.hash;

public final class StringHashMixerM {
    public static int hashString(String s, int seed, int multiplier) {
        return (s.hashCode() + seed) * multiplier;
    }
}
