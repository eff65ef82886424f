/*
 * Computes (s.hashCode() + seed) * multiplier; a null s throws NullPointerException.
 */
package app.hash;

public final class StringHashMixerF {
    public static int hashString(String s, int seed, int multiplier) {
        return (s.hashCode() + seed) * multiplier;
    }
}
