/*
 * Describes a grid layout as a flat array of packed ints, one per cell in row order, and answers
 * position and size questions about it. The low byte holds a cell's square size, bits 16 to 23 the
 * empty columns before it, bits 26 and up the empty columns after it, and 0x02000000 and
 * 0x01000000 flag the first and last cell of a row. The constructor computes requiredCounts once,
 * using a phone or tablet rule picked by isTablet. getCellSize and the non-tablet index lookups
 * then compare a caller's offset against those counts.
 */
package android.support.v7.widget.pattern;

public class Pattern {

    private int columns;
    private boolean isTablet;
    private int[] pattern;
    /**
     * Same length as pattern; once offset reaches entry i, cell i is served as laid out, and below
     * that threshold getCellSize swaps in a plain size-1 cell.
     */
    private int[] requiredCounts;

    public Pattern(int[] pattern, int columns, boolean isTablet) {
        this.pattern = pattern;
        this.columns = columns;
        this.isTablet = isTablet;

        requiredCounts = isTablet ? calcRequiredCountsForTablet(pattern) : calcRequiredItems(pattern);
    }

    /**
     * Calculates for each cell how many preceding items are needed to fill the pattern,
     * taking into account cellSize of each cell.
     *
     * @return array of indexes corresponding to cell indexes in the pattern, will be the same
     * size as the pattern.
     */
    private int[] calcRequiredItems(int[] pattern) {
        // Walking from the last cell backwards, left is a running balance: each empty column adds
        // one and each square of size n subtracts n*(n-1); offset grows while the balance is
        // positive, resets when it hits zero and holds while it is negative.
        int left = 0;
        int offset = 0;

        int[] rowIndexes = new int[pattern.length];

        for (int cellIndex = pattern.length - 1; cellIndex >= 0; cellIndex--) {

            // Stored before the current cell changes the balance, so a cell's entry reflects only
            // the cells after it.
            rowIndexes[cellIndex] = offset;

            int cellSize = pattern[cellIndex] & 0xFF;
            int horizontalEmptyBefore = (pattern[cellIndex] >> 16) & 0xFF;
            int horizontalEmptyAfter = (pattern[cellIndex] >> 26) & 0xFF;

            if (horizontalEmptyBefore > 0) {
                left += horizontalEmptyBefore;
            }
            if (horizontalEmptyAfter > 0) {
                left += horizontalEmptyAfter;
            }

            if (cellSize > 1) {
                left -= cellSize * (cellSize - 1);
            }

            // Example: a size-2 cell followed by a cell with 2 empty columns before it gives, at
            // index 1, entry 0 then left 2 and offset 1; at index 0, entry 1 then left 0 and
            // offset 0, so the result is [1, 0].
            if (left == 0) {
                offset = 0;
            } else if (left > 0) {
                offset++;
            }

        }

        return rowIndexes;
    }

    /**
     * With no row-start trigger, offsetNeeded drops by one per cell, so entry i equals i+1. A cell
     * whose empty-before count is 2 or 8 sets lineStart. Until a size-2 cell arrives, earlier
     * cells that fail the empty-count test add to a pending offset. That size-2 cell then
     * subtracts the whole pending offset at once.
     */
    private int[] calcRequiredCountsForTablet(int[] pattern) {
        int offset = 0;
        int offsetNeeded = pattern.length;
        boolean lineStart = false;

        int[] rowIndexes = new int[pattern.length];

        for (int cellIndex = pattern.length - 1; cellIndex >= 0; cellIndex--) {

            rowIndexes[cellIndex] = offsetNeeded;

            int cellSize = pattern[cellIndex] & 0xFF;
            int horizontalEmptyBefore = (pattern[cellIndex] >> 16) & 0xFF;

            if (lineStart) {
                if (horizontalEmptyBefore > 0 && (horizontalEmptyBefore <= 2 || horizontalEmptyBefore > 3)) {
                    offsetNeeded--;
                    continue;
                }
                offset++;
                if (cellSize == 2) {
                    offsetNeeded -= offset;
                    offset = 0;
                    lineStart = false;
                }
            } else {
                if (horizontalEmptyBefore > 0 && (horizontalEmptyBefore == 2 || horizontalEmptyBefore == 8)) {
                    lineStart = true;
                }
                offsetNeeded--;
            }
        }

        return rowIndexes;
    }

    /**
     * Phone rule: step back one cell and raise offset by one until a cell's requiredCounts fits
     * within offset, then add one per step modulo columns. Example with counts [1, 0]: query (0,
     * 0) recurses to (-1, 1), which yields -1, and returns (−1+1) % columns = 0.
     */
    public int getCellIndexInPartialPattern(int cellIndex, int offset) {
        if (cellIndex == -1) return -1;
        if (isTablet) {
            // Tablet rule: find the nearest cell at or before cellIndex, excluding index 0, whose
            // size exceeds 1, then its row-start cell j, and return (cellIndex − j) % columns; if
            // none is found, the phone rule below applies.
            for (int i = cellIndex; i > 0; i--) {
                if ((pattern[i] & 0xFF) > 1) {
                    int j;
                    for (j = i; j > 0 && (pattern[j] & 0x02000000) == 0; j--) {

                    }
                    return ((i - j) + (cellIndex - i)) % columns;
                }
            }
        }
        if (requiredCounts[cellIndex] <= offset) {
            return cellIndex;
        }
        return (getCellIndexInPartialPattern(cellIndex - 1, offset + 1) + 1) % columns;
    }

    /**
     * On tablets, walks back to the row-start cell, adding each empty-before count that differs
     * from the last one seen. Example: row start at 4 with no gap, and cell 5 with 2 empties:
     * query 5 gives 5 − 4 + 2 = 3. Otherwise it uses the same recursion as
     * getCellIndexInPartialPattern.
     */
    public int getCellIndex(int cellIndex, int offset) {
        if (cellIndex == -1) return -1;
        if (isTablet) {
            int i = cellIndex;
            int offHor = 0;
            int nonEmpty = 0;
            for (; i > 0; i--) {
                int horEmpty = (pattern[i] >> 16) & 0xFF;

                if (horEmpty != offHor) {
                    offHor = horEmpty;
                    nonEmpty += offHor;
                }
                if ((pattern[i] & 0x02000000) > 0) break;
            }


            return cellIndex - i + nonEmpty;
        }
        if (requiredCounts[cellIndex] <= offset) {
            return cellIndex;
        }
        return (getCellIndex(cellIndex - 1, offset + 1) + 1) % columns;
    }

    public int getCellSize(int cellIndex, int offset) {
        // On tablets an offset of 0 is treated as 1.
        if (isTablet && offset == 0) {
            offset++;
        }
        // Tablet cells are substituted only when their count also exceeds cellIndex + offset.
        if (requiredCounts[cellIndex] > offset && (!isTablet || requiredCounts[cellIndex] > cellIndex + offset)) {

            int newIndex = getCellIndexInPartialPattern(cellIndex, offset);
            // The substitute's column decides whether it carries the row-start or row-end flag.
            if (newIndex == 0) {
                return 0x02000001; // cell size 1, first in row.
            } else if (newIndex == columns - 1) {
                return 0x01000001; // cell size 1, last in row.
            } else {
                return 1; // cell size 1, no flags.
            }
        }

        // Otherwise the stored packed value is returned, flags included.
        return pattern[cellIndex];
    }

    public int size() {
        return pattern.length;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int aPattern : pattern) {
            int cellSize = aPattern & 0xFF;
            if ((aPattern & 0x02000000) != 0) {
                stringBuilder.append("<|");
            }
            int emptyCellCount = (aPattern >> 16) & 0xFF;
            for (int i = 0; i < emptyCellCount; i++) {
                stringBuilder.append("G");
            }
            for (int i = 0; i < cellSize; i++) {
                stringBuilder.append(cellSize);
            }
            if ((aPattern & 0x01000000) != 0) {
                stringBuilder.append("|>");
                stringBuilder.append("\n");
            }
        }
        return stringBuilder.toString();
    }
}
