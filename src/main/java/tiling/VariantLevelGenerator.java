/*
 * Generates reversed Pattern2 layouts whose sizes, header markers and flag bits depend on the
 * static variant and the level. build refills a grid with free cells until scatter has placed two
 * 2×2 blocks. For some levels, scatter first stamps a -1 or -2 header marker. flatten packs the
 * grid and turns markers into header codes, and fixed first and second patterns get extra flags.
 * generate joins them in an ExtendedPatternSet.
 */
package tiling;

import java.util.Arrays;
import java.util.Random;

public class VariantLevelGenerator {
    /**
     * When true, canPlace rejects cells on the grid border.
     */
    private boolean avoidEdges;
    /**
     * Set by enableAdjacency. canPlace then rejects any cell that touches something other than a
     * free cell.
     */
    private boolean avoidAdjacent;
    private int level;
    /**
     * Rows of the build grid, set by configureSize; it stays 0 until configureSize runs.
     */
    private int gridSize;
    private Random random = new Random();
    /**
     * When true, canPlace rejects the four extreme grid cells.
     */
    private boolean avoidCorners;
    /**
     * Shared by all instances and static helpers, and generate writes it before anything else
     * runs. The level and size helpers treat any nonzero value like 1, while getVariantCode gives
     * odd codes only for exactly 1.
     */
    public static int variant = 0;

    public VariantLevelGenerator(int level) {
        this.level = level;
    }

    /**
     * Matches the six-column span clearMarker assumes for a -2 marker.
     */
    private static int getBlockWidth() {
        return 6;
    }

    /**
     * All four orthogonal neighbours are checked, and any in-grid value other than 1 counts
     * (block, marker or cleared cell); sides off the grid count as free.
     */
    private boolean hasOccupiedNeighbor(int[][] grid2, int row, int col) {
        // The row above counts as occupied if the cell directly above is occupied.
        if (row > 0 && grid2[row - 1][col] != 1) {
            return true;
        } else if (col > 0 && grid2[row][col - 1] != 1) {
            return true;
        } else if (row < grid2.length - 1 && grid2[row + 1][col] != 1) {
            return true;
        } else {
            return col < grid2[row].length - 1 && grid2[row][col + 1] != 1;
        }
    }

    /**
     * Stamps the marker at the top left and returns its height, which scatter uses as its row
     * step. Levels 8 and 10 get a 2×4 area of -1 (height 2). Levels 11 and 14 get a 3×6 area of -2
     * (height 3). Others get nothing and return 0.
     */
    private static int fillHeader(int[][] grid2, int level) {
        switch(level) {
            case 8:
            case 10:
                fillArea(grid2, getSmallSize(), getLargeSize(), -1);
                return 2;
            case 9:
            case 12:
            case 13:
            default:
                return 0;
            case 11:
                fillArea(grid2, getBlockHeight(), getBlockWidth(), -2);
                return 3;
            case 14:
                fillArea(grid2, getBlockHeight(), getBlockWidth(), -2);
                return 3;
        }
    }

    private boolean isCornerCell(int[][] grid2, int row, int col) {
        return row == 0 && col == 0 || row == 0 && col == grid2[row].length - 1 || row == grid2.length - 1 && col == 0 || row == grid2.length - 1 && col == grid2[row].length - 1;
    }

    private boolean isEdgeCell(int[][] grid2, int row, int col) {
        return row == 0 || col == 0 || row == grid2.length - 1 || col == grid2[row].length - 1;
    }

    /**
     * scatter uses this to step whole header heights.
     */
    private boolean startsWithMarker(int[][] grid2) {
        int value = grid2[0][0];
        return value == -1 || value == -2;
    }

    /**
     * True exactly when lvl is the current medium or high level (codes 4 to 7).
     */
    private static boolean usesExtendedCode(int level) {
        return getVariantCode(level) == 5 || getVariantCode(level) == 4 || getVariantCode(level) == 7 || getVariantCode(level) == 6;
    }

    private boolean isLastRow(int[][] grid2, int row) {
        return row == grid2.length - 1;
    }

    /**
     * Keeps at least two free columns right of the block: with width 8 and size 2, only columns 0
     * to 4 pass.
     */
    private boolean overflowsRow(int[][] grid2, int row, int col, int size) {
        return row + size > grid2.length || col + size >= grid2[row].length - 1;
    }

    /**
     * Left uses [0, width/2 − size + 2) unless the row starts with a marker, which forces the
     * right half. Example: width 8 and size 2 give left 0–3 and right 4–6, of which overflowsRow
     * leaves only 4.
     */
    private boolean tryPlace(int[][] grid2, int size, int row, boolean left) {
        int attempt = 0;

        int col;
        boolean placed;
        do {
            int min;
            int max;
            if (left) {
                if (grid2[row][0] != -1 && grid2[row][0] != -2) {
                    min = 0;
                    max = grid2[row].length / 2 + 1 - size + 1;
                } else {
                    min = grid2[row].length / 2 + 1 - size + 1;
                    max = grid2[row].length - size + 1;
                }
            } else {
                min = grid2[row].length / 2 + 1 - size + 1;
                max = grid2[row].length - size + 1;
            }

            col = this.random.nextInt(max - min) + min;
            placed = this.canPlace(grid2, row, col, size);
            ++attempt;
        } while(!placed && attempt < 100);

        // A failed placement leaves the grid unchanged.
        if (placed) {
            for(int r = row; r < row + size; ++r) {
                for(int c = col; c < col + size; ++c) {
                    grid2[r][c] = size;
                }
            }
        }

        return placed;
    }

    /**
     * Variant 0 maps levels 8, 11 and 5 to 6, 6 and 5 rows. Variant 1 maps levels 10, 14 and 7 to
     * 4, 5 and 4 rows. Other levels use twice the level.
     */
    private VariantLevelGenerator configureSize() {
        if (this.level == getMediumLevel()) {
            this.gridSize = getMediumSize();
        } else if (this.level == getHighLevel()) {
            this.gridSize = getHighSize();
        } else if (this.level == getLowLevel()) {
            this.gridSize = getLowSize();
        } else {
            this.gridSize = this.level * 2;
        }

        return this;
    }

    /**
     * Every level uses 2×2 blocks.
     */
    private static int chooseGap(int level) {
        return 2;
    }

    /**
     * The variant is stored first, because configureSize and the fixed-pattern builders read it.
     */
    public static LevelSource generate(int numPatterns, int level, int variant) {
        VariantLevelGenerator.variant = variant;
        Pattern2[] patterns = new Pattern2[numPatterns];

        for(int i = 0; i < numPatterns; ++i) {
            patterns[i] = (new VariantLevelGenerator(level)).configureSize().enableAdjacency().build();
        }

        Pattern2 first = buildFirstPattern(level);
        Pattern2 second = buildSecondPattern(level);
        ExtendedPatternSet result = new ExtendedPatternSet(patterns, first, second, getVariantCode(level));
        return result;
    }

    /**
     * High level: a 3-row grid with the -2 header and free cells to its right in row 0 only.
     * Medium level: the same with 2 rows and the -1 header. Any other level gets one full row.
     * startRef 0 sets bit 29 on each row-0 code.
     */
    private static Pattern2 buildFirstPattern(int lvl) {
        int[][] grid2;
        if (lvl == getHighLevel()) {
            grid2 = new int[getBlockHeight()][lvl];
            fillHeader(grid2, lvl);
            fillRows(grid2, 0, 1, getBlockWidth());
            clearRegion(grid2, 1, getBlockWidth());
        } else if (lvl == getMediumLevel()) {
            grid2 = new int[getSmallSize()][lvl];
            fillHeader(grid2, lvl);
            fillRows(grid2, 0, 1, getLargeSize());
            clearRegion(grid2, 1, getLargeSize());
        } else {
            grid2 = new int[1][lvl];
            Arrays.fill(grid2[0], 1);
        }

        return new Pattern2(flatten(grid2, 0), lvl, true);
    }

    /**
     * Like buildFirstPattern, but rows 0 and 1 are free beside the header, and other levels get
     * two full rows. startRef 1 adds bit 30 to row-1 codes only when the width is the high level.
     */
    private static Pattern2 buildSecondPattern(int lvl) {
        int[][] grid2;
        if (lvl == getHighLevel()) {
            grid2 = new int[getBlockHeight()][lvl];
            fillHeader(grid2, lvl);
            fillRows(grid2, 0, 2, getBlockWidth());
            clearRegion(grid2, 2, getBlockWidth());
        } else if (lvl == getMediumLevel()) {
            grid2 = new int[getSmallSize()][lvl];
            fillHeader(grid2, lvl);
            fillRows(grid2, 0, 2, getLargeSize());
            clearRegion(grid2, 2, getLargeSize());
        } else {
            grid2 = new int[2][lvl];

            for(int[] row : grid2) {
                Arrays.fill(row, 1);
            }
        }

        return new Pattern2(flatten(grid2, 1), lvl, true);
    }

    // Packs the grid row by row; markers -1 and -2 become fixed header codes, and startRef
    // selects which row receives the extra start flag.
    private static int[] flatten(int[][] grid2, int startRef) {
        // Packs like LevelGenerator.flatten with extra bits: 134217728 (bit 27) on header codes,
        // and 268435456 (bit 28) on the first code for medium or high widths. It adds 536870912
        // (bit 29) for row 0 when startRef is 0, and 1073741824 (bit 30) for row 1 when startRef
        // is 1 and the width is high. build passes -1, which sets neither.
        int[] out = new int[grid2.length * grid2[0].length];
        int j = 0;
        int nulls = 0;

        for(int r = 0; r < grid2.length; ++r) {
            if (nulls > 0 && (out[j - 1] & 16777216) == 0) {
                out[j - 1] |= 16777216;
                out[j - 1] |= 67108864 * nulls;
            }

            nulls = 0;
            boolean f = true;
            int i = 0;

            while(i < grid2[r].length) {
                if (grid2[r][i] == 0) {
                    ++nulls;
                    ++i;
                } else {
                    int num;
                    int nextI;
                    if (grid2[r][i] > 1) {
                        num = grid2[r][i];
                        clearBlock(grid2, r, i);
                        nextI = i + num;
                    } else if (grid2[r][i] == -1) {
                        num = 134217730;
                        nextI = i + clearMarker(grid2, r, i);
                    } else if (grid2[r][i] == -2) {
                        num = 134217731;
                        nextI = i + clearMarker(grid2, r, i);
                    } else {
                        num = grid2[r][i];
                        nextI = i + num;
                    }

                    if (r == 0 && i == 0 && usesExtendedCode(grid2[0].length)) {
                        num |= 268435456;
                    }

                    if (f) {
                        num |= 33554432;
                        f = false;
                    }

                    if (nulls > 0) {
                        num |= 65536 * nulls;
                    }

                    if (nextI == grid2[r].length) {
                        num |= 16777216;
                    }

                    if (startRef == 0 && r == 0) {
                        num |= 536870912;
                    } else if (startRef == 1 && r == 1 && grid2[0].length == getHighLevel()) {
                        num |= 1073741824;
                    }

                    out[j++] = num;
                    i = nextI;
                }
            }
        }

        int[] trimmed = Arrays.copyOfRange(out, 0, j);
        // The final code always receives the row-end bit.
        trimmed[trimmed.length - 1] |= 16777216;
        return trimmed;
    }

    /**
     * Zeros everything at or below row0 and at or right of col0, using row 0's width for every
     * row.
     */
    private static void clearRegion(int[][] grid2, int row0, int col0) {
        for(int r = row0; r < grid2.length; ++r) {
            for(int c = col0; c < grid2[0].length; ++c) {
                grid2[r][c] = 0;
            }
        }

    }

    /**
     * -1 spans 4×2 and any other value 6×3, clipped to the grid; it returns the height.
     */
    private static int clearMarker(int[][] grid2, int row, int col) {
        int value = grid2[row][col];
        int width = value == -1 ? 4 : 6;
        int height = value == -1 ? 2 : 3;

        for(int r = row; r < row + height && r < grid2.length; ++r) {
            for(int c = col; c < col + width; ++c) {
                if (c >= grid2[r].length) {
                    break;
                }

                grid2[r][c] = 0;
            }
        }

        return height;
    }

    /**
     * No clipping, so the grid must be at least h×w.
     */
    private static void fillArea(int[][] grid2, int h, int w, int value) {
        for(int r = 0; r < h; ++r) {
            for(int c = 0; c < w; ++c) {
                grid2[r][c] = value;
            }
        }

    }

    /**
     * Sides flip after every attempt, successful or not. The row step is the header height when
     * the grid starts with a marker, otherwise 0 or 1 at random, so a row may be retried. Stops at
     * two placements or when a block would pass the bottom, and returns how many were placed.
     */
    private int scatter(int[][] grid2, int size) {
        int header = fillHeader(grid2, this.level);
        int placed = 0;
        boolean leftToRight = true;
        int row = 0;

        do {
            boolean ok = this.tryPlace(grid2, size, row, leftToRight);
            if (ok) {
                ++placed;
            }

            leftToRight = !leftToRight;
            row += this.startsWithMarker(grid2) ? header : this.random.nextInt(2);
        } while(row + size <= grid2.length && placed < 2);

        return placed;
    }

    /**
     * Sets rows [startRow, endRow) to 1 from startCol to the right edge.
     */
    private static void fillRows(int[][] grid2, int startRow, int endRow, int startCol) {
        for(int r = startRow; r < endRow; ++r) {
            for(int c = startCol; c < grid2[0].length; ++c) {
                grid2[r][c] = 1;
            }
        }

    }

    /**
     * Zeroing the square makes later rows read the block's lower cells as empty.
     */
    private static void clearBlock(int[][] grid2, int row, int col) {
        int value = grid2[row][col];

        for(int r = row; r < row + value; ++r) {
            for(int c = col; c < col + value; ++c) {
                grid2[r][c] = 0;
            }
        }

    }

    /**
     * The overflow and last-row tests use the block origin, so they fail at the first cell before
     * any out-of-range cell is read. Candidate cells still hold 1, so only earlier blocks, markers
     * or cleared cells trip the neighbour test.
     */
    private boolean canPlace(int[][] grid2, int row, int col, int size) {
        for(int r = row; r < row + size; ++r) {
            for(int c = col; c < col + size; ++c) {
                if (this.avoidCorners && this.isCornerCell(grid2, r, c)) {
                    return false;
                }

                if (this.avoidEdges && this.isEdgeCell(grid2, r, c)) {
                    return false;
                }

                if (grid2[r][c] != 1) {
                    return false;
                }

                if (this.avoidAdjacent && this.hasOccupiedNeighbor(grid2, r, c)) {
                    return false;
                }

                if (this.overflowsRow(grid2, row, col, size)) {
                    return false;
                }

                if (this.isLastRow(grid2, row)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * With variant 0 the medium, low and high levels are 8, 5 and 11; with any other variant they
     * are 10, 7 and 14.
     */
    private static int getMediumLevel() {
        return variant == 0 ? 8 : 10;
    }

    private static int getLowLevel() {
        return variant == 0 ? 5 : 7;
    }

    private static int getHighLevel() {
        return variant == 0 ? 11 : 14;
    }

    /**
     * Variant 1 maps high, medium, low and other levels to 7, 5, 3 and 1; other variants map them
     * to 6, 4, 2 and 0. Example: variant 0 with level 11 gives 6.
     */
    private static int getVariantCode(int lvl) {
        if (variant == 1) {
            if (lvl == getHighLevel()) {
                return 7;
            } else if (lvl == getMediumLevel()) {
                return 5;
            } else {
                return lvl == getLowLevel() ? 3 : 1;
            }
        } else if (lvl == getHighLevel()) {
            return 6;
        } else if (lvl == getMediumLevel()) {
            return 4;
        } else {
            return lvl == getLowLevel() ? 2 : 0;
        }
    }

    private static int getSmallSize() {
        return 2;
    }

    private static int getLargeSize() {
        return 4;
    }

    /**
     * Row counts configureSize gives the medium, low and high levels.
     */
    private static int getMediumSize() {
        return variant == 0 ? 6 : 4;
    }

    private static int getLowSize() {
        return variant == 0 ? 5 : 4;
    }

    private static int getHighSize() {
        return variant == 0 ? 6 : 5;
    }

    private static int getBlockHeight() {
        return 3;
    }

    /**
     * Each round's refill also wipes the previous header and blocks before scatter restamps them.
     * After 100 rounds the last grid is packed even with fewer than two blocks.
     */
    public Pattern2 build() {
        int[][] grid2 = new int[this.gridSize][this.level];
        int placed = 0;
        int k = 0;

        // Refill and rescatter until two blocks are placed or 100 rounds have run.
        while(placed < 2 && k < 100) {
            for(int[] row : grid2) {
                Arrays.fill(row, 1);
            }

            placed = this.scatter(grid2, chooseGap(this.level));
            ++k;
        }

        return new Pattern2(flatten(grid2, -1), this.level, true);
    }

    /**
     * Returns this; either call order with configureSize works, since neither reads the other's
     * field.
     */
    public VariantLevelGenerator enableAdjacency() {
        this.avoidAdjacent = true;
        return this;
    }
}
