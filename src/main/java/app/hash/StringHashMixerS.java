/*
 * Same mix as the other string mixers, but the state and multiplier come before the string.
 */
package app.hash;

public final class StringHashMixerS {
    public static int hashString(int state, int multiplier, String s) {
        return (s.hashCode() + state) * multiplier;
    }
}
