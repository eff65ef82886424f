/*
 * Maps an index and length to a value from a ring of Pattern2 segments, with a fixed first and
 * last pattern. Index 0 with length 0 goes to first, index plus length equal to 1 goes to last,
 * and everything else goes to the ring. The ring walk starts at segment hash modulo the segment
 * count and uses index modulo the total segment size. computeFirst reads patterns through mapIndex
 * and computeSecond through getCode, with the same selection in both.
 */
package tiling;

public class PatternSet implements LevelSource {

    private Pattern2[] segments;

    private Pattern2 first;

    private Pattern2 last;

    private int totalLength;

    /** Empty cells kept between the blocks of the generated level. */
    private int gap;

    public PatternSet(Pattern2[] segments, Pattern2 first, Pattern2 last) {
        this.segments = segments;
        this.first = first;
        this.last = last;
        for (Pattern2 p : segments)
            totalLength += p.size();
    }

    public void seek(int index) {
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    @Override
    public int computeFirst(int index, int length, int hash) {
        if (index == 0 && length == 0)
            return first.mapIndex(index, length);

        // This test runs after the first one, so index 0 with length 0 never reaches last, while
        // index 1 with length 0 and index 0 with length 1 both do.
        if (index + length == 1)
            return last.mapIndex(index, length);

        // Example with sizes 2 and 6 (total 8), index 11 and hash 5: index becomes 3, the walk
        // starts at segment 5 % 2 = 1, and 3 < 6, so offset 3 of segment 1 is used. Hash must be
        // non-negative, and there must be at least one segment.
        index = index % totalLength;
        int r = hash % segments.length;

        while (true) {
            if (r == segments.length)
                r = 0;
            Pattern2 p = segments[r];
            if (index < p.size())
                return p.mapIndex(index, length);
            index -= p.size();
            r++;
        }
    }

    @Override
    public int computeSecond(int index, int length, int hash) {
        if (index == 0 && length == 0)
            return first.getCode(index, length);

        if (index + length == 1)
            return last.getCode(index, length);

        // Mirrors the walk in computeFirst, so for equal arguments both methods use the same
        // segment and offset.
        index = index % totalLength;
        int r = hash % segments.length;

        while (true) {
            if (r == segments.length)
                r = 0;
            Pattern2 p = segments[r];
            if (index < p.size())
                return p.getCode(index, length);
            index -= p.size();
            r++;
        }

    }
}
