/*
 * Generates random grid layouts and packs them into Pattern objects. build starts from a
 * rows-by-columns grid of size-1 cells and stamps square blocks of bigCellSize at random columns,
 * switching between left and right halves after each successful placement. compressPattern then
 * turns the grid into the packed per-cell ints that Pattern reads. Flags set before build can
 * reject squares that touch corners, edges or other blocks. buildPatternArray combines several
 * random layouts with fixed one- and two-item layouts into a PatternProviderPhone.
 */
package android.support.v7.widget.pattern;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Random;

public class PatternBuilder {

    private static final int ROWS_YEAR = 8;
    private static final int ROWS_MONTH = 4;
    public static final int COLUMNS_MONTH = 8;
    public static final int COLUMNS_YEAR = 10;
    public static final int COLUMNS_DAY = 3;
    public static final int COLUMNS_WEEK = 4;

    /**
     * Unseeded, so each build call yields a different layout.
     */
    private Random random = new Random();
    private int columns;
    /**
     * Stays zero until maxRows or autoMaxRows sets it, and build indexes row 0, so it must be set
     * before build.
     */
    private int rows;
    private boolean avoidCorners;
    private boolean avoidEdges;
    private boolean dontStick;

    public PatternBuilder(int columns) {
        this.columns = columns;
    }

    /**
     * Every saved layout uses dontStick and automatic rows; the provider's maximum cell size
     * matches the square size the layouts use.
     */
    public static PatternProvider buildPatternArray(int savedPatternCount, int columns) {
        Pattern[] patterns = new Pattern[savedPatternCount];
        for (int i = 0; i < savedPatternCount; i++) {
            patterns[i] = new PatternBuilder(columns).dontStick().autoMaxRows().build();
        }
        Pattern oneItem = buildForOneItem(columns);
        Pattern twoItems = buildForTwoItems(columns);
        PatternProviderPhone patternProvider = new PatternProviderPhone(patterns, oneItem, twoItems);
        patternProvider.setMaxCellSize(bigCellSize(columns));
        return patternProvider;
    }

    /**
     * Known month and year widths get fixed row counts; any other width gets twice its columns,
     * e.g. 3 columns give 6 rows.
     */
    private PatternBuilder autoMaxRows() {
        if (columns == COLUMNS_MONTH) {
            rows = ROWS_MONTH;
        } else if (columns == COLUMNS_YEAR) {
            rows = ROWS_YEAR;
        } else {
            rows = columns * 2;
        }
        return this;
    }

    /**
     * With 4 columns, a 2×4 grid of 2s compresses to two size-2 squares side by side, flagged
     * first and last; otherwise it yields two size-1 cells in one row.
     */
    private static Pattern buildForTwoItems(int columns) {
        int[][] pattern;
        if (columns == 4) {
            pattern = new int[2][4];
            for (int[] array : pattern) {
                Arrays.fill(array, 2);
            }
        } else {
            pattern = new int[1][2];
            for (int[] array : pattern) {
                Arrays.fill(array, 1);
            }
        }
        return new Pattern(compressPattern(pattern), columns, false);
    }

    /**
     * With 4 columns this gives a single size-3 square, with 3 a single size-2 square, otherwise a
     * single size-1 cell.
     */
    private static Pattern buildForOneItem(int columns) {
        int[][] pattern;
        if (columns == 4) {
            pattern = new int[3][3];
            for (int[] array : pattern) {
                Arrays.fill(array, 3);
            }
        } else if (columns == 3) {
            pattern = new int[2][2];
            for (int[] array : pattern) {
                Arrays.fill(array, 2);
            }
        } else {
            pattern = new int[1][1];
            pattern[0][0] = 1;
        }
        return new Pattern(compressPattern(pattern), columns, false);
    }

    /**
     * Scans the grid row by row and emits one packed int per non-zero cell, skipping the columns a
     * square covers. A square's value marks its top-left corner, and the rows it spans are zeroed
     * so they read as empty later on. At least one row and one non-zero cell are required, since
     * the code reads pattern[0] and the last result entry.
     */
    private static int[] compressPattern(int[][] pattern) {
        int[] result = new int[pattern.length * pattern[0].length];
        int num = 0;
        int prevEmptyCells = 0;

        for (int i = 0; i < pattern.length; i++) {
            if (prevEmptyCells > 0 && ((result[num - 1] & 0x01000000) == 0)) { // previous row ended with empty cells: mark its last cell
                result[num - 1] |= 0x01000000;
                // Multiplying by 67108864 places the count in bits 26 and up, the field Pattern
                // reads as empty columns after a cell.
                result[num - 1] = result[num - 1] | (prevEmptyCells * 67108864);
            }
            // Counts every zero met so far in this row and is not cleared after being stored on a
            // cell, so each cell records the row's running total.
            int emptyCells = 0;
            boolean gotItemInRow = false;
            for (int j = 0; j < pattern[i].length;) {
                int cellSize = pattern[i][j];
                if (cellSize == 0) {
                    emptyCells++;
                    j++;
                } else {
                    if (cellSize > 1) {
                        // Zeroes the whole block, including rows below, so later rows count those
                        // columns as empty; the square must lie within the grid.
                        fillSquareWithZeroes(pattern, i, j);
                    }
                    int toAdd = cellSize;
                    if (!gotItemInRow) {
                        // 0x02000000 marks the first item in the row
                        toAdd |= 0x02000000;
                        gotItemInRow = true;
                    }
                    if (emptyCells > 0) {
                        // Multiplying by 65536 places the count in bits 16 to 23.
                        toAdd |= emptyCells * 65536;
                    }
                    j += cellSize;
                    if (j == pattern[i].length) {
                        toAdd |= 0x01000000;
                    }
                    result[num++] = toAdd;
                }
            }
            prevEmptyCells = emptyCells;
        }

        // Trimmed to the cells actually emitted, and the final cell always carries the row-end
        // flag even when no row boundary set it.
        result = Arrays.copyOfRange(result, 0, num);
        result[result.length - 1] |= 0x01000000;

        return result;
    }

    /**
     * Overwrites the origin cell too, so the caller must read the size before calling.
     */
    private static void fillSquareWithZeroes(int[][] pattern, int startX, int startY) {
        int n = pattern[startX][startY];
        for (int i = startX; i < startX + n; i++) {
            for (int j = startY; j < startY + n; j++) {
                pattern[i][j] = 0;
            }
        }
    }

    public PatternBuilder avoidCorners() {
        this.avoidCorners = true;
        return this;
    }

    public PatternBuilder avoidEdges() {
        this.avoidEdges = true;
        return this;
    }

    public PatternBuilder dontStick() {
        this.dontStick = true;
        return this;
    }

    public PatternBuilder maxRows(int rows) {
        this.rows = rows;
        return this;
    }

    /**
     * Requires rows to be set; squares use bigCellSize for this column count.
     */
    public Pattern build() {
        int[][] pattern = new int[rows][columns];
        for (int[] array : pattern) {
            Arrays.fill(array, 1);
        }
        fillPatternWithRandomSquares(pattern, bigCellSize(columns));
        return new Pattern(compressPattern(pattern), columns, false);
    }

    /**
     * Tries a square at row 0, then advances 1 or 2 rows at random while a square still fits
     * below. Example: 8 columns and 4 rows give size 3, so after row 0 the next start of 1 or 2
     * fails 1+3 < 4 and the loop ends.
     */
    private void fillPatternWithRandomSquares(int[][] pattern, int maxSquareSize) {
        boolean switchSides = true;
        int i = 0;
        do {
            if (addRandomSquare(pattern, maxSquareSize, i, switchSides)) {
                // Sides alternate only after a square is actually placed.
                switchSides = !switchSides;
            }
            i += random.nextInt(2) + 1;
        } while ((i + maxSquareSize) < pattern.length);
    }

    private boolean addRandomSquare(int[][] pattern, int maxSquareSize, int startRow, boolean switchSides) {
        boolean fits;
        int initPosition;
        int position;
        int sanityCounter = 0;

        do {
            if (switchSides) {
                // Left range is [0, width/2 + 2 − size) and right is [width/2 + 2 − size, width −
                // size + 1). With 8 columns and size 3, these give columns 0 to 2 and 3 to 5, so a
                // square at 5 still ends at column 7.
                position = pattern[startRow].length/2 + 1 - maxSquareSize + 1;
                initPosition = 0;
            } else {
                initPosition = pattern[startRow].length/2 + 1 - maxSquareSize + 1;
                position = pattern[startRow].length - maxSquareSize + 1;
            }
            // nextInt needs a positive span, so the left range's upper bound must exceed its
            // start.
            position = random.nextInt(position - initPosition) + initPosition;

            fits = fits(pattern, startRow, position, maxSquareSize);
            sanityCounter++;
        } while (!fits && sanityCounter < 100);

        // After 100 failed attempts the grid is left untouched and false is returned.
        if (fits) {
            for (int i = startRow; i < startRow + maxSquareSize; i++) {
                for (int j = position; j < position + maxSquareSize; j++) {
                    pattern[i][j] = maxSquareSize;
                }
            }
        }

        return fits;
    }

    /**
     * Every covered cell must still be a plain size-1 cell, and must also pass whichever of the
     * corner, edge and neighbour tests are enabled.
     */
    private boolean fits(int[][] pattern, int startRow, int position, int maxSquareSize) {
        for (int i = startRow; i < startRow + maxSquareSize; i++) {
            for (int j = position; j < position + maxSquareSize; j++) {
                if (avoidCorners && isCorner(pattern, i, j)) {
                    return false;
                }
                if (avoidEdges && isEdge(pattern, i, j)) {
                    return false;
                }
                if (pattern[i][j] != 1) {
                    return false;
                }
                // Neighbours inside the square itself are still 1 here, because the square is
                // written only after this check passes.
                if (dontStick && hasBlockAround(pattern, i, j)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks only the four orthogonal neighbours; any value other than 1 counts as a block.
     */
    private boolean hasBlockAround(int[][] pattern, int row, int position) {
        return ((row > 0 && pattern[row - 1][position] != 1) ||
                (position > 0 && pattern[row][position - 1] != 1) ||
                (row < pattern.length - 1 && pattern[row + 1][position] != 1) ||
                (position < pattern[row].length - 1 && pattern[row][position + 1] != 1));
    }

    private boolean isEdge(int[][] pattern, int startRow, int position) {
        return startRow == 0 || position == 0 || startRow == pattern.length - 1 || position == pattern[startRow].length - 1;
    }

    private boolean isCorner(int[][] pattern, int startRow, int position) {
        return (startRow == 0 && position == 0) ||
                (startRow == 0 && position == pattern[startRow].length - 1) ||
                (startRow == pattern.length - 1 && position == 0) ||
                (startRow == pattern.length - 1 && position == pattern[startRow].length - 1);
    }

    /**
     * Wider grids, more than 4 columns, use 3×3 squares; narrower ones use 2×2.
     */
    private static int bigCellSize (int columns) {
        return columns > 4 ? 3 : 2;
    }
}
