/*
 * Generates random tile layouts as packed int codes. build fills a grid of gridSize rows by level
 * columns with free cells valued 1. scatter then drops square blocks of side chooseGap(level) down
 * the rows, alternating between the left and right halves. flatten packs the grid into one code
 * per unit cell or block, and the result is wrapped in a forward Pattern2. generate combines
 * several such patterns with fixed start and end patterns in a PatternSet, so configureSize must
 * run before build.
 */
package tiling;

import java.util.Arrays;
import java.util.Random;

public class LevelGenerator {
    /**
     * When true, canPlace rejects any cell on the grid border.
     */
    private boolean avoidEdges;
    /**
     * Set by enableAdjacency. canPlace then keeps blocks at least one free cell away from anything
     * already placed.
     */
    private boolean avoidAdjacent;
    private int level;
    /**
     * Row count used by build; it stays 0 until configureSize sets it.
     */
    private int gridSize;
    private Random random = new Random();
    /**
     * When true, canPlace rejects the four extreme grid cells.
     */
    private boolean avoidCorners;

    public LevelGenerator(int level) {
        this.level = level;
    }

    /**
     * Tries up to 100 random columns in the chosen half and writes the size×size block at the
     * first one canPlace accepts; on failure the grid is left unchanged. nextInt needs max > min,
     * so row length / 2 + 2 must exceed size. Example: with row length 3 and size 2, left gives
     * [0,1) and right gives [1,2), so each side has exactly one column.
     */
    private boolean tryPlace(int[][] grid, int size, int row, boolean left) {
        int attempt = 0;

        int offset;
        boolean canPlace;
        do {
            int min;
            int max;
            if (left) {
                min = 0;
                max = grid[row].length / 2 + 1 - size + 1;
            } else {
                min = grid[row].length / 2 + 1 - size + 1;
                max = grid[row].length - size + 1;
            }

            offset = this.random.nextInt(max - min) + min;
            canPlace = this.canPlace(grid, row, offset, size);
            ++attempt;
        } while(!canPlace && attempt < 100);

        if (canPlace) {
            for(int r = row; r < row + size; ++r) {
                for(int c = offset; c < offset + size; ++c) {
                    // Block cells hold the block side, which flatten reads to know how far the
                    // block spans.
                    grid[r][c] = size;
                }
            }
        }

        return canPlace;
    }

    /**
     * Level 8 gets 4 rows, level 10 gets 8, and any other level gets twice its value (level 5
     * gives 10). Returns this for chaining.
     */
    private LevelGenerator configureSize() {
        if (this.level == 8) {
            this.gridSize = 4;
        } else if (this.level == 10) {
            this.gridSize = 8;
        } else {
            this.gridSize = this.level * 2;
        }

        return this;
    }

    /**
     * The same value is the block side in build and the gap given to PatternSet in generate.
     */
    private static int chooseGap(int level) {
        return level > 4 ? 3 : 2;
    }

    /**
     * For level 4, the 3×3 block packs to a single type-3 code with the row-start and row-end bits
     * set; its lower rows are cleared and add no codes. Level 3 does the same with 2×2, and other
     * levels get one unit cell.
     */
    private static Pattern2 buildStartPattern(int level) {
        int[][] grid;
        if (level == 4) {
            grid = new int[3][3];

            for(int[] row : grid) {
                Arrays.fill(row, 3);
            }
        } else if (level == 3) {
            grid = new int[2][2];

            for(int[] row : grid) {
                Arrays.fill(row, 2);
            }
        } else {
            grid = new int[1][1];
            grid[0][0] = 1;
        }

        return new Pattern2(flatten(grid), level, false);
    }

    /**
     * Level 4 gives two side-by-side 2×2 blocks, i.e. two type-2 codes with start and end bits;
     * other levels give two unit cells in one row.
     */
    private static Pattern2 buildEndPattern(int level) {
        int[][] grid;
        if (level == 4) {
            grid = new int[2][4];

            for(int[] row : grid) {
                Arrays.fill(row, 2);
            }
        } else {
            grid = new int[1][2];

            for(int[] row : grid) {
                Arrays.fill(row, 1);
            }
        }

        return new Pattern2(flatten(grid), level, false);
    }

    /**
     * Each random pattern comes from a fresh generator. A count of zero yields an empty array, and
     * a negative count throws NegativeArraySizeException.
     */
    public static LevelSource generate(int additionalPatterns, int level) {
        Pattern2[] patterns = new Pattern2[additionalPatterns];

        for(int i = 0; i < additionalPatterns; ++i) {
            patterns[i] = (new LevelGenerator(level)).enableAdjacency().configureSize().build();
        }

        Pattern2 start = buildStartPattern(level);
        Pattern2 end = buildEndPattern(level);
        PatternSet patternSet = new PatternSet(patterns, start, end);
        patternSet.setGap(chooseGap(level));
        return patternSet;
    }

    // Packs the grid row by row: low byte = cell value, 65536 * n = empty cells before it,
    // 33554432 = first code of a row, 16777216 = last code of a row.
    private static int[] flatten(int[][] grid) {
        // Sized for one code per cell, the most possible; the result is trimmed to j.
        int[] out = new int[grid.length * grid[0].length];
        int j = 0;
        int nulls = 0;

        for(int r = 0; r < grid.length; ++r) {
            // A row that ended in empty cells never got its end bit, so the last emitted code gets
            // it here, plus the trailing empty count at bit 26 (67108864 = 1 << 26), which
            // Pattern2.forwardOffsets reads. The first row must emit a code, or j - 1 would be -1.
            if (nulls > 0 && (out[j - 1] & 16777216) == 0) {
                out[j - 1] |= 16777216;
                out[j - 1] |= 67108864 * nulls;
            }

            nulls = 0;
            boolean f = true;
            int i = 0;

            while(i < grid[r].length) {
                int value = grid[r][i];
                // nulls is not reset after a code, so each code carries all empty cells to its
                // left in the row: [0,1,0,1] gives gaps 1 and 2.
                if (value == 0) {
                    ++nulls;
                    ++i;
                } else {
                    if (value > 1) {
                        // Zeroing the whole square makes later rows count the block's lower cells
                        // as empty.
                        clearBlock(grid, r, i);
                    }

                    int num = value;
                    if (f) {
                        num |= 33554432;
                        f = false;
                    }

                    if (nulls > 0) {
                        num |= 65536 * nulls;
                    }

                    i += value;
                    if (i == grid[r].length) {
                        num |= 16777216;
                    }

                    out[j++] = num;
                }
            }
        }

        int[] trimmed = Arrays.copyOfRange(out, 0, j);
        // The final code always closes its row; any trailing empty count of the last row is not
        // recorded.
        trimmed[trimmed.length - 1] |= 16777216;
        return trimmed;
    }

    /**
     * Moves down 1 or 2 rows after every attempt and switches sides only after a success. Blocks
     * started after row 0 need row + size < row count, so they never reach the last row.
     */
    private void scatter(int[][] grid, int size) {
        boolean leftToRight = true;
        int row = 0;

        do {
            boolean placed = this.tryPlace(grid, size, row, leftToRight);
            if (placed) {
                leftToRight = !leftToRight;
            }

            row += this.random.nextInt(2) + 1;
        } while(row + size < grid.length);

    }

    /**
     * The square must fit within the grid.
     */
    private static void clearBlock(int[][] grid, int row, int col) {
        int value = grid[row][col];

        for(int r = row; r < row + value; ++r) {
            for(int c = col; c < col + value; ++c) {
                grid[r][c] = 0;
            }
        }

    }

    /**
     * Cells of the candidate still hold 1 while being checked, because tryPlace writes only after
     * acceptance. So the neighbour test only fails on blocks placed earlier.
     */
    private boolean canPlace(int[][] grid, int row, int col, int size) {
        for(int r = row; r < row + size; ++r) {
            for(int c = col; c < col + size; ++c) {
                if (this.avoidCorners && this.isCorner(grid, r, c)) {
                    return false;
                }

                if (this.avoidEdges && this.isEdge(grid, r, c)) {
                    return false;
                }

                if (grid[r][c] != 1) {
                    return false;
                }

                if (this.avoidAdjacent && this.hasNeighbor(grid, r, c)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Neighbours outside the grid count as free.
     */
    private boolean hasNeighbor(int[][] grid, int r, int c) {
        if (r > 0 && grid[r - 1][c] != 1) {
            return true;
        } else if (c > 0 && grid[r][c - 1] != 1) {
            return true;
        } else if (r < grid.length - 1 && grid[r + 1][c] != 1) {
            return true;
        } else {
            return c < grid[r].length - 1 && grid[r][c + 1] != 1;
        }
    }

    private boolean isCorner(int[][] grid, int r, int c) {
        return r == 0 && c == 0 || r == 0 && c == grid[r].length - 1 || r == grid.length - 1 && c == 0 || r == grid.length - 1 && c == grid[r].length - 1;
    }

    private boolean isEdge(int[][] grid, int r, int c) {
        return r == 0 || c == 0 || r == grid.length - 1 || c == grid[r].length - 1;
    }

    /**
     * Example: level 3 gives a 6×3 grid whose 2×2 blocks start at column 0 or 1. The pattern's
     * period is the level.
     */
    public Pattern2 build() {
        int[][] grid = new int[this.gridSize][this.level];

        for(int[] row : grid) {
            Arrays.fill(row, 1);
        }

        this.scatter(grid, chooseGap(this.level));
        return new Pattern2(flatten(grid), this.level, false);
    }

    /**
     * Returns this so it can chain with configureSize and build.
     */
    public LevelGenerator enableAdjacency() {
        this.avoidAdjacent = true;
        return this;
    }
}
