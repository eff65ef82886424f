/*
 * Maps an index and length to a value by walking a ring of Pattern2 segments, with separate first
 * and last patterns chosen through bounds that depend on mode. computeFirst always uses the
 * segment ring. computeSecond uses first when index plus length is at most lowerBound, the ring
 * when it is above upperBound, and last in between. The ring walk reduces index modulo the summed
 * segment sizes, starts at segment hash modulo the segment count, and subtracts segment sizes
 * until the index fits.
 */
package tiling;

/**
 * 延伸模式集
 */
public class ExtendedPatternSet implements LevelSource {

    private Pattern2 first;
    private Pattern2 last;

    /**
     * Sum of all segment sizes, computed once in the constructor. The ring walk depends on it
     * matching the array.
     */
    private int totalLength;
    private Pattern2[] segments;

    /**
     * Selects the entry in both bound tables; only modes 0 to 7 have entries.
     */
    private int mode;

    public ExtendedPatternSet(Pattern2[] patterns, Pattern2 first, Pattern2 last, int mode) {
        this.first = first;
        this.last = last;
        this.segments = patterns;
        for (Pattern2 pattern : segments) {
            this.totalLength += pattern.size();
        }
        this.mode = mode;
    }

    private int lowerBound() {
        switch (mode) {
            case 0:
                return 3;
            case 1:
                return 4;
            case 2:
                return 4;
            case 3:
                return 6;
            case 4:
                return 5;
            case 5:
                return 7;
            case 6:
                return 6;
            case 7:
                return 9;
            default:
                // For any other mode both bounds are Integer.MIN_VALUE, so computeSecond sends
                // practically every index to the segment ring.
                return Integer.MIN_VALUE;
        }
    }

    private int upperBound() {
        switch (mode) {
            case 0:
                return 7;
            case 1:
                return 9;
            case 2:
                return 9;
            case 3:
                return 13;
            case 4:
                return 9;
            case 5:
                return 13;
            case 6:
                return 11;
            case 7:
                return 17;
            default:
                return Integer.MIN_VALUE;
        }
    }

    @Override
    public int computeFirst(int index, int length, int hash) {
        // Example with segment sizes 4, 3, 5 (total 12), index 10 and hash 2: the walk starts at
        // segment 2 (size 5) and leaves index 5, wraps to segment 0 (size 4) and leaves 1, then
        // reaches segment 1, where 1 < 3 maps offset 1. Because index is below the total, one pass
        // round the ring is enough. Index and hash must be non-negative, and an empty segment
        // array fails on the modulo.
        index = index % totalLength;
        int small = hash % segments.length;
        while (true) {
            if (small == segments.length) {
                small = 0;
            }
            Pattern2 pattern = segments[small];
            if (index < pattern.size()) {
                return pattern.mapIndex(index, length);
            }
            index -= pattern.size();
            small++;
        }
    }

    @Override
    public int computeSecond(int index, int length, int hash) {
        Pattern2 pattern;
        // Example for mode 0 (bounds 3 and 7): a sum of 2 uses first, a sum of 5 uses last and a
        // sum of 8 uses the segment ring.
        if (index + length <= lowerBound()) {
            pattern = first;
        } else if (index + length > upperBound()) {
            // Same ring walk as computeFirst, but it reads getCode instead of mapIndex.
            index = index % totalLength;
            int small = hash % segments.length;
            while (true) {
                if (small == segments.length) {
                    small = 0;
                }
                pattern = segments[small];
                if (index < pattern.size()) {
                    return pattern.getCode(index, length);
                }
                index -= pattern.size();
                small++;
            }
        } else
            pattern = last;
        return pattern.getCode(index, length);
    }
}
