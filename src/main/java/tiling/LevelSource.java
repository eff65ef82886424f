/*
 * Declares two int lookups, each computed from an index, offset and value.
 */
package tiling;

public interface LevelSource {
    int computeFirst(int index, int offset, int value);

    int computeSecond(int index, int offset, int value);
}
