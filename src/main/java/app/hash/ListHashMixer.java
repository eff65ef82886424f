/*
 * Adds the list's content-based hashCode to the seed and multiplies; a null list throws
 * NullPointerException.
 */
package app.hash;

import java.util.List;

public final class ListHashMixer {
    public static int hashList(List list, int seed, int multiplier) {
        return (list.hashCode() + seed) * multiplier;
    }
}
