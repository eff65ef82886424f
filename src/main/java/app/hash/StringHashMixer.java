/*
 * Computes (s.hashCode() + seed) * multiplier; for example "a" (97) with seed 3 and multiplier 31
 * gives 3100.
 */
package app.hash;

public final class StringHashMixer {
    public static int hashString(String s, int seed, int multiplier) {
        return (s.hashCode() + seed) * multiplier;
    }
}
