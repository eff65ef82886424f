/*
 * Same formula, with the parameter order seed, multiplier, then string; a null string throws.
 */
package app.hash;

public final class StringHashMixerW {
    public static int hashString(int seed, int multiplier, String s) {
        return (s.hashCode() + seed) * multiplier;
    }
}
