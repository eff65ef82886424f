/*
 * Adds the string's hashCode to the seed, then multiplies; int overflow wraps silently.
 */
package app.hash;

public final class StringHashMixerC {
    public static int hashString(String s, int seed, int multiplier) {
        return (s.hashCode() + seed) * multiplier;
    }
}
