/*
 * Generates the tablet cell layouts and hands them to a PatternProviderTablet. buildPatternArray
 * first stores the orientation in the static ORIENTATION field, and every column, row and mode
 * lookup reads that field, so it must be set before any builder runs. Each random layout starts as
 * a rows-by-columns grid of 1s. Month and year widths get a meta block stamped at the top-left. A
 * random search then places two 2x2 big cells under the rules in fits. Two fixed layouts, one for
 * one row and one for two rows, are built on the same kind of grid without the random step.
 * compressPattern turns every grid into a flat int array of cell values OR'd with PatternFlags
 * bits.
 */
package android.support.v7.widget.pattern;

import java.util.Arrays;
import java.util.Random;

public class PatternBuilderTablet
{
	/**
	 * When set, fits rejects a square if any of its cells has a non-1 neighbour, as judged by
	 * hasBlockAround; buildPatternArray always sets it.
	 */
	private boolean dontStick;
	/**
	 * When set, fits rejects squares that touch the outer border of the grid.
	 */
	private boolean avoidEdges;
	/**
	 * Grid width; the same value also selects the mode, the row count and whether a meta block is
	 * stamped.
	 */
	private int columns;
	/**
	 * Grid height; it stays 0 until autoMaxRows or maxRows sets it, and build allocates the grid
	 * from it.
	 */
	private int rows;
	/**
	 * When set, fits rejects squares that cover one of the four grid corners.
	 */
	private boolean avoidCorners;
	/**
	 * Chooses square columns, and chooses the 0-or-1 row advance when no meta block exists.
	 */
	private Random random = new Random();
	
	/**
	 * Column counts per view and orientation; getMode and initMeta recognise a view only by an
	 * exact match on these values, so 8 columns in portrait means month.
	 */
	public static final int COLUMNS_DAY_TABLET_PORTRAIT = 4;
	public static final int COLUMNS_WEEK_TABLET_PORTRAIT = 5;
	public static final int COLUMNS_MONTH_TABLET_PORTRAIT = 8;
    /**
     * Negative grid markers for cells under a month or year meta block, kept apart from 0 (gap), 1
     * (free single cell) and 2 (big cell).
     */
    public static final int MONTH_META_SIZE = -1;
    public static final int YEAR_META_SIZE = -2;
    /**
     * Values for compressPattern's gapCode: the one-row special layout, the two-row special
     * layout, or random layouts that get no row-gap flag.
     */
    private static final int TWO_ROW_GAP = 1;
    private static final int ONE_ROW_GAP = 0;
    private static final int DEFAULT_ROW_GAP = -1;
	

	public static final int COLUMNS_YEAR_TABLET_PORTRAIT = 11;
    public static final int COLUMNS_DAY_TABLET_LAND = 5;
    public static final int COLUMNS_WEEK_TABLET_LAND = 7;
    public static final int COLUMNS_MONTH_TABLET_LAND = 10;
    public static final int COLUMNS_YEAR_TABLET_LAND = 14;
	
    /**
     * Row counts for month and year layouts; week uses 5 or 4 inline in getRowsWeek, and day uses
     * twice the column count.
     */
    private static final int ROWS_YEAR_PORTRAIT = 6;
    private static final int ROWS_YEAR_LAND = 5;
    private static final int ROWS_MONTH_PORTRAIT = 6;
    private static final int ROWS_MONTH_LAND = 4;
    
    /**
     * Values for ORIENTATION; the row and column getters treat anything but PORTRAIT as landscape,
     * while getMode treats anything but LAND as portrait.
     */
    public final static int PORTRAIT = 0;
	public final static int LAND = 1;


    /**
     * Shared by all builders and rewritten on each buildPatternArray call; every getter below
     * reads it.
     */
    public static int ORIENTATION;

    
    /**
     * Builds numberOfPatterns random layouts plus the two special ones. ORIENTATION is assigned
     * first because getMode, autoMaxRows and both special builders depend on it.
     */
    public static PatternProvider buildPatternArray(final int numberOfPatterns, int columns, int orientation)
    {

        ORIENTATION = orientation;


        final Pattern[] patterns = new Pattern[numberOfPatterns];
        for (int i = 0; i < patterns.length; i++)
        {
            // A fresh builder per layout gives each layout its own random squares; the rows come
            // from the view type, and squares may not touch other blocks.
            patterns[i] = new PatternBuilderTablet(columns)
                    .autoMaxRows()
                    .dontStick()
                    .build();
        }

        Pattern oneRowSpecialPattern = buildSpecialOneRowPattern(columns);
        Pattern twoRowSpecialPattern = buildSpecialTwoRowPattern(columns);
        // The mode is what PatternProviderTablet uses to choose its special-layout thresholds.
        return new PatternProviderTablet(patterns, oneRowSpecialPattern, twoRowSpecialPattern, getMode(columns));
    }
    
    /**
     * Compares the column count with the current orientation's year, month and week counts in that
     * order; any other count falls through to the day mode. For example, landscape with 10 columns
     * gives MONTH_LAND.
     */
    private static int getMode(int columns)
	{
		if(ORIENTATION != LAND)
		{
		if(columns == getColumnsYear())
		return PatternProviderTablet.YEAR_PORTRAIT;
		else if(columns == getColumnsMonth())
		return PatternProviderTablet.MONTH_PORTRAIT;
		else if(columns == getColumnsWeek())
		return PatternProviderTablet.WEEK_PORTRAIT;
		else
		return PatternProviderTablet.DAY_PORTRAIT;
		}
		else
		{
		if(columns == getColumnsYear())
		return PatternProviderTablet.YEAR_LAND;
		else if(columns == getColumnsMonth())
		return PatternProviderTablet.MONTH_LAND;
		else if(columns == getColumnsWeek())
		return PatternProviderTablet.WEEK_LAND;
		else
		return PatternProviderTablet.DAY_LAND;
		}
	}


    
    
    /**
     * True for month and year modes; compressPattern uses it to give TOP_MARGIN to the first cell.
     * getMode is recomputed for each comparison.
     */
    private static boolean isMonthOrYearMode(int columns)
	{
    	return getMode(columns) == PatternProviderTablet.MONTH_LAND
				|| getMode(columns) == PatternProviderTablet.MONTH_PORTRAIT
				|| getMode(columns) == PatternProviderTablet.YEAR_LAND
				|| getMode(columns) == PatternProviderTablet.YEAR_PORTRAIT;
	}
    
    private static boolean isDayOrWeekMode(int columns)
	{
		return getMode(columns) == PatternProviderTablet.DAY_LAND
				|| getMode(columns) == PatternProviderTablet.DAY_PORTRAIT
				|| getMode(columns) == PatternProviderTablet.WEEK_LAND
				|| getMode(columns) == PatternProviderTablet.WEEK_PORTRAIT;
	}
    
	/**
	 * Chooses the row count from the view, given as portrait/landscape: month 6/4, year 6/5, week
	 * 5/4. Any other width gets columns*2; for example, 4 day columns in portrait gives 8 rows.
	 */
	private PatternBuilderTablet autoMaxRows()
	{
		if(columns == getColumnsMonth())
			rows = getRowsMonth();
		else if(columns == getColumnsYear())
			rows = getRowsYear();
		else
		{
			if(columns == getColumnsWeek())
			 rows = getRowsWeek();
			else
			 rows = columns * 2;
		}
		
		
		return this;
	}
	
	
	
	
	/**
	 * Fixed layout whose cells beside any meta block fill exactly one row. At month or year width
	 * the grid is as tall as the meta block: row 0 holds single cells to the right of the block,
	 * and every lower row is empty there.
	 */
	private static Pattern buildSpecialOneRowPattern(int columns)
    {
		int[][] pattern;
		
        // Special case for month or year view: we want they take exactly one row
        if (columns == getColumnsYear())
        {
            // Year case: a 3-row grid whose left 3x6 is the meta block. Row 0 holds 1s from column
            // 6 onward and rows 1-2 hold 0s there; at 11 portrait columns that is five 1s in row
            // 0.
            pattern = new int[getYearDelimiterHeight()][columns];
            initMeta(pattern, columns);
            fillSpace(pattern, 0, 1, getYearDelimiterWidth());
            fillEmptySpace(pattern, 1, getYearDelimiterWidth());
            
        }
        else if(columns == getColumnsMonth())
        {
            pattern = new int[getMonthDelimiterHeight()][columns];
            initMeta(pattern, columns);
            fillSpace(pattern, 0, 1, getMonthDelimiterWidth());
            fillEmptySpace(pattern, 1, getMonthDelimiterWidth());
        }
        else
        {
        // Other widths have no meta block, so the layout is one row of 1s, such as 4 cells in day
        // portrait.
        pattern = new int[1][columns];
        fill1Array(pattern[0]);
        }
        // ONE_ROW_GAP makes compressPattern flag every cell it emits from row 0.
        return new Pattern(compressPattern(pattern, ONE_ROW_GAP), columns, true);
    }

    /**
     * Like the one-row layout but with cells in rows 0 and 1. At month width the meta block is
     * only 2 rows tall, so fillEmptySpace clears nothing; at year width row 2 is emptied.
     */
    private static Pattern buildSpecialTwoRowPattern(int columns)
    {
        int[][] pattern;
        
     // Special case for month or year view: we want they take exactly two rows
        if (columns == getColumnsYear())
        {
            pattern = new int[getYearDelimiterHeight()][columns];
            initMeta(pattern, columns);
            fillSpace(pattern, 0, 2, getYearDelimiterWidth());
            fillEmptySpace(pattern, 2, getYearDelimiterWidth());
        }
        
        else if(columns == getColumnsMonth())
            
        {
            pattern = new int[getMonthDelimiterHeight()][columns];
            initMeta(pattern, columns);
            fillSpace(pattern, 0, 2, getMonthDelimiterWidth());
            fillEmptySpace(pattern, 2, getMonthDelimiterWidth());
        }
        
        else
        {
        pattern = new int[2][columns];
        for (int[] aPattern : pattern)
        {
            fill1Array(aPattern);
        }
        }

        // TWO_ROW_GAP adds TWO_ROWS_GAP only to cells in row 1, and only at year width.
        return new Pattern(compressPattern(pattern, TWO_ROW_GAP), columns, true);
    }
    
	private static int getColumnsDay()
	{
		if(ORIENTATION==PORTRAIT)
		return COLUMNS_DAY_TABLET_PORTRAIT;
		else 
			return COLUMNS_DAY_TABLET_LAND;
	}

	/**
	 * Each getter returns the portrait constant only when ORIENTATION equals PORTRAIT, and the
	 * landscape one otherwise.
	 */
	private static int getColumnsWeek()
	{
		if(ORIENTATION==PORTRAIT)
		return COLUMNS_WEEK_TABLET_PORTRAIT;
		else 
			return COLUMNS_WEEK_TABLET_LAND;
	}

	private static int getColumnsMonth()
	{
		if(ORIENTATION==PORTRAIT)
		return COLUMNS_MONTH_TABLET_PORTRAIT;
		else 
			return COLUMNS_MONTH_TABLET_LAND;
	}

	private static int getColumnsYear()
	{
		if(ORIENTATION==PORTRAIT)
		return COLUMNS_YEAR_TABLET_PORTRAIT;
		else 
			return COLUMNS_YEAR_TABLET_LAND;
	}

	private static int getRowsYear()
	{
		if(ORIENTATION==PORTRAIT)
		return ROWS_YEAR_PORTRAIT;
		else 
			return ROWS_YEAR_LAND;
	}

	private static int getRowsMonth()
	{
		if(ORIENTATION==PORTRAIT)
		return ROWS_MONTH_PORTRAIT;
		else 
			return ROWS_MONTH_LAND;
	}

	private static int getRowsWeek()
	{
		if(ORIENTATION==PORTRAIT)
			return 5;
		else 
			return 4;
	}
    
    /**
     * Flattens the grid row by row into one int per emitted cell. The low bits hold the cell
     * value: 1, 2, or 2 or 3 combined with EXTRA_WIDTH for a month or year meta block.
     * PatternFlags bits mark row starts, row ends, gaps and the top margin. The grid is changed in
     * place: the area under a big cell or meta block is zeroed once consumed, so later rows skip
     * it. For example, a 2x4 grid of 1s with TWO_ROW_GAP yields 8 values, each 1, with
     * LINE_BEGINNING at column 0 and LINE_ENDING at column 3.
     */
    private static int[] compressPattern(int[][] pattern, int gapCode)
    {
        // Upper bound of one entry per grid cell; the unused tail is trimmed at the end.
        int[] rp = new int[pattern.length * pattern[0].length]; // Zoznam obdlznikov + medzier
        
        //Create our flags
        int r = 0;
        int gapSize = 0;
        for (int row = 0; row < pattern.length; row++)
        {
            // Runs at the start of each row after the first. If the previous row's last emitted
            // cell stopped short of the right edge, that cell becomes the row end and carries the
            // row's zero count; gapSize*64*1024*1024 equals gapSize*GAP_SIZE_AFTER.
            if (gapSize > 0 && (rp[r - 1] & PatternFlags.LINE_ENDING) == 0)
            {
                // the previous row ended with a gap: close it and store the gap size
                rp[r - 1] |= PatternFlags.LINE_ENDING;
                rp[r - 1] |= gapSize * 64 * 1024 * 1024;
            }
            gapSize = 0;
            // Marks the first cell actually emitted in this row, which can come after leading
            // zeros.
            boolean isFirst = true;
            for (int col = 0; col < pattern[row].length; col++)
            {
                final int currSize = pattern[row][col];
                // Zero marks a cell covered from above by a big cell or meta block, or a cell
                // deliberately emptied.
                if (currSize == 0)
                {
                    //V patterne kde je size 0 je medzera
                    gapSize++;
                }
                else
                {

                    int val = currSize;
                    int c = col;
                    // A big cell of value n spans n columns and n rows; zeroing its square keeps
                    // the rows below from emitting it again.
                    if (currSize > 1)
                    {
                        fillSquareWithZeroes(pattern, row, col);
                        c += currSize;
                    }
                    else if (currSize == MONTH_META_SIZE)
                    {
                        // meta block is stored as an extra-width cell
                        val = PatternFlags.EXTRA_WIDTH | 2;
                        // The whole meta area is zeroed, clipped to the grid, so rows beneath it
                        // emit nothing there.
                        c += fillMetaSpaceWithZeroes(pattern, row, col);
                    }
                    else if (currSize == YEAR_META_SIZE)
                    {
                        val = PatternFlags.EXTRA_WIDTH | 3;
                        c += fillMetaSpaceWithZeroes(pattern, row, col);
                    }
                    else
                    {
                        c += currSize;
                    }

                    // Only the cell at row 0, column 0 of a month or year layout gets TOP_MARGIN;
                    // the row width doubles as the column count for the mode lookup.
                    if (row == 0 && col == 0 && isMonthOrYearMode(pattern[0].length))
                    {
                        val |= PatternFlags.TOP_MARGIN;
                    }
                    
             
                    if (isFirst)
                    {
                        isFirst = false;
                        val |= PatternFlags.LINE_BEGINNING;
                    }
                    
                    // Zeros counted so far in this row are recorded as a multiple of
                    // GAP_SIZE_BEFORE.
                    if (gapSize > 0)
                    {
                        val |= PatternFlags.GAP_SIZE_BEFORE * gapSize;
                    }
                    
                    // A cell whose span reaches the last column closes the row.
                    if (c == pattern[row].length)
                    {
                    val |= PatternFlags.LINE_ENDING;
                    }
        
                    // Only the special layouts get row-gap flags; random layouts pass
                    // DEFAULT_ROW_GAP, which adds nothing.
                    switch (gapCode)
                    {
                    case ONE_ROW_GAP:
                    	if (row == 0)
                        	val |= PatternFlags.ONE_ROW_GAP;
                    	break;
                        
                    case TWO_ROW_GAP:
                    	if(row == 1 && pattern[0].length == getColumnsYear())
                        	val |= PatternFlags.TWO_ROWS_GAP;
                     
                    	break;
                        
                    case DEFAULT_ROW_GAP:
                        break;
                    }
                    
                    rp[r++] = val;
                    
                    // Skips the columns this cell spans, so the loop's col++ lands on c.
                    col = c - 1;
                }
            }
            
        }
        // The forced LINE_ENDING on the last entry closes the final row even when that row ended
        // in zeros. The grid must yield at least one entry, or indexing ret.length - 1 throws.
        int[] ret = Arrays.copyOfRange(rp, 0, r);
        ret[ret.length - 1] |= PatternFlags.LINE_ENDING; // !!!!!!!! IMPORTANT !!!!!!!!!!!!
        return ret;
    }
    
    /**
     * Zeros a square whose side is the value at (ro, co); that square must lie inside the grid.
     */
    private static void fillSquareWithZeroes(int[][] pattern, int ro, int co)
    {
        final int size = pattern[ro][co];
        for (int row = ro; row < ro + size; row++)
        {
            for (int col = co; col < co + size; col++)
            {
                pattern[row][col] = 0;
            }
        }
    }
    
    /**
     * Zeros the month block (2x4) or year block (3x6) starting at (ro, co), clipped to the grid
     * edges, and returns the block height.
     */
    private static int fillMetaSpaceWithZeroes(int[][] pattern, int ro, int co)
    {
        final int metaSpaceType = pattern[ro][co];

        final int width = metaSpaceType == MONTH_META_SIZE ? getMonthDelimiterWidth() : getYearDelimiterWidth();
        final int height = metaSpaceType == MONTH_META_SIZE ? getMonthDelimiterHeight() : getYearDelimiterHeight();

        for (int row = ro; row < (ro + height) && row < pattern.length; row++)
        {
            for (int col = co; col < (co + width) && col < pattern[row].length; col++)
            {
                pattern[row][col] = 0;
            }
        }
        return height;
    }

    /**
     * Each builder setter only records a flag or value that build and fits read later, and returns
     * this so calls can be chained.
     */
    public PatternBuilderTablet avoidCorners()
    {
        this.avoidCorners = true;
        return this;
    }

    public PatternBuilderTablet avoidEdges()
    {
        this.avoidEdges = true;
        return this;
    }

    public PatternBuilderTablet dontStick()
    {
        this.dontStick = true;
        return this;
    }

    public PatternBuilderTablet maxRows(int rows)
    {
        this.rows = rows;
        return this;
    }

    public PatternBuilderTablet(int columns)
    {
        this.columns = columns;
    }

    /**
     * Each attempt refills the grid with 1s and lays squares again, so only the last attempt's
     * grid is kept. The loop makes at least 100 attempts, and after that it continues until one
     * attempt places two big cells.
     */
    public Pattern build()
    {
        int[][] pattern = new int[rows][columns];
        int numberOfBigCells = 0;
        int tries = 0;
        while (numberOfBigCells < 2 || tries < 100)
        {
            for (int[] aPattern : pattern)
            {
                fill1Array(aPattern);
            }
            final int size = bigCellSize(columns);
            numberOfBigCells = fillPatternWithRandomSquares(pattern, size);
            tries++;
        }

        return new Pattern(compressPattern(pattern, DEFAULT_ROW_GAP), columns, true);
    }

    /**
     * Stamps a meta block if the width calls for one, then tries one square per step, alternating
     * between the left and right halves. With a meta block the row advances by the block height;
     * otherwise it advances by a random 0 or 1. It stops after two squares or once a square would
     * pass the bottom. For month portrait (6 rows, step 2) it tries rows 0, 2 and 4, then 6+2 > 6
     * ends the loop.
     */
    private int fillPatternWithRandomSquares(int[][] pattern, int size)
    {
        int bigCells = 0;
        boolean leftSide = true;
        int rowCounter = 0;
        int step = initMeta(pattern, columns);
        do
        {
            boolean added = addRandomSquare(pattern, size, rowCounter, leftSide);
            if (added)
            {
                bigCells++;
            }
            leftSide = !leftSide;
            // An advance of 0 lets the next try use the same rows on the other side.
            rowCounter += isMetaInited(pattern) ? step : random.nextInt(2);
        }
        while (rowCounter + size <= pattern.length && bigCells < 2);
        return bigCells;
    }

    /**
     * Matches the literal column constants, so month and year widths of either orientation get a
     * meta block whatever ORIENTATION says; returns the block height, or 0 for any other width.
     */
    private static int initMeta(int[][] pattern, int columns)
    {
        int step = 0;
        switch (columns)
        {
            case COLUMNS_MONTH_TABLET_PORTRAIT:
            case COLUMNS_MONTH_TABLET_LAND:
                fillPatternWithMetaSpace(pattern, getMonthDelimiterHeight(), getMonthDelimiterWidth(), MONTH_META_SIZE);
                step = getMonthDelimiterHeight();
                break;
            case COLUMNS_YEAR_TABLET_PORTRAIT:
            case COLUMNS_YEAR_TABLET_LAND:
                fillPatternWithMetaSpace(pattern, getYearDelimiterHeight(), getYearDelimiterWidth(), YEAR_META_SIZE);
                step = getYearDelimiterHeight();
                break;
        }
        return step;
    }

    /**
     * Writes val into the top-left rows x cols area; the grid must be at least that large.
     */
    private static void fillPatternWithMetaSpace(int[][] pattern, int rows, int cols, int val)
    {
        for (int row = 0; row < rows; row++)
        {
            for (int col = 0; col < cols; col++)
            {
                pattern[row][col] = val;
            }
        }
    }

    /**
     * Sets cells from fromCol to the right edge to 1, for rows fromRow up to but not including
     * toRow.
     */
    private static void fillSpace(int[][] pattern, int fromRow, int toRow, int fromCol)
    {
        for (int i = fromRow; i < toRow; i++)
        {
            for (int j = fromCol; j < pattern[0].length; j++)
            {
                pattern[i][j] = 1;
            }
        }
    }

    /**
     * Zeros cells from fromCol to the right edge in every row from fromRow to the bottom.
     */
    private static void fillEmptySpace(int[][] pattern, int fromRow, int fromCol)
    {
        for (int i = fromRow; i < pattern.length; i++)
        {
            for (int j = fromCol; j < pattern[0].length; j++)
            {
                pattern[i][j] = 0;
            }
        }
    }

    /**
     * Chooses a random column in the requested half and tries a size x size square at rowCounter,
     * up to 100 times; on success every covered cell is set to size. A row that starts with meta
     * uses the right-half range even for the left side. With 8 columns and size 2, the left half
     * draws 0..3 and the right half 4..6.
     */
    private boolean addRandomSquare(int[][] pattern, int size, int rowCounter, boolean leftSide)
    {
        boolean fits;
        int tries = 0;
        do
        {
            int colCounterFrom, colCounterTo;
            if (leftSide)
            {
                if (pattern[rowCounter][0] == MONTH_META_SIZE || pattern[rowCounter][0] == YEAR_META_SIZE)
                {
                    colCounterFrom = pattern[rowCounter].length / 2 + 1 - size + 1;
                    colCounterTo = pattern[rowCounter].length - size + 1;
                }
                else
                {
                    colCounterFrom = 0;
                    colCounterTo = pattern[rowCounter].length / 2 + 1 - size + 1;
                }
            }
            else
            {
                colCounterFrom = pattern[rowCounter].length / 2 + 1 - size + 1;
                colCounterTo = pattern[rowCounter].length - size + 1;
            }

            // nextInt needs a positive bound, so the chosen range must be non-empty for this width
            // and size.
            final int col = colCounterFrom + random.nextInt(colCounterTo - colCounterFrom);
            fits = fits(pattern, rowCounter, col, size);
            if (fits)
            {
                for (int row = rowCounter; row < rowCounter + size; row++)
                {
                    for (int i = col; i < col + size; i++)
                    {
                        pattern[row][i] = size;
                    }
                }
            }
            tries++;
        }
        while (!fits && tries < 100);
        return fits;
    }

    /**
     * Accepts a square only if every one of its cells passes every check. The square's own cells
     * are still 1 while they are checked, so neighbour tests between them pass.
     */
    private boolean fits(int[][] pattern, int startRow, int startCol, int size)
    {
        for (int row = startRow; row < startRow + size; row++)
        {
            for (int col = startCol; col < startCol + size; col++)
            {
                if (avoidCorners && isCorner(pattern, row, col))
                {
                    return false;
                }
                if (avoidEdges && isEdge(pattern, row, col))
                {
                    return false;
                }
                if (pattern[row][col] != 1)
                {
                    return false;
                }
                if (dontStick && hasBlockAround(pattern, row, col))
                {
                    return false;
                }
                // Rejects a square that ends in the last two columns or runs past the bottom. With
                // 8 columns and size 2, start column 5 gives 7 >= 7 and is rejected, while start 4
                // leaves columns 6 and 7 free.
                if(isRightCorner(pattern, startRow, startCol, size))
                {
                	return false;
                }
                // A square may not start on the last row.
                if(isNearBottom(pattern, startRow))
                {
                	return false;
                }
            }
        }
        return true;
    }

    private boolean isNearBottom(int[][] pattern, int startRow)
	{
		return startRow == pattern.length - 1;
	}

	private boolean isRightCorner(int[][] pattern, int startRow, int startCol, int size)
	{
		return startRow + size > pattern.length || startCol + size >= pattern[startRow].length -1;
	}

	/**
	 * True if the cells above and above-right are both non-1, or if the cell to the left, below or
	 * right is non-1; each side is checked only where that neighbour row or column exists.
	 */
	private boolean hasBlockAround(int[][] pattern, int row, int col)
    {
        if (row > 0 && !(pattern[row - 1][col] == 1 || pattern[row - 1][col + 1] == 1))
        {
            return true;
        }
        if (col > 0 && !(pattern[row][col - 1] == 1))
        {
            return true;
        }
        if (row < pattern.length - 1 && !(pattern[row + 1][col] == 1))    
        {
            return true;
        }
        return col < pattern[row].length - 1 && !(pattern[row][col + 1] == 1);

    }

    private boolean isEdge(int[][] pattern, int row, int col)
    {
        return row == 0 || col == 0 || row == pattern.length - 1 || col == pattern[row].length - 1;
    }

    private boolean isCorner(int[][] pattern, int row, int col)
    {
        return row == 0 && col == 0 ||
                row == 0 && col == pattern[row].length - 1 ||
                row == pattern.length - 1 && col == 0 ||
                row == pattern.length - 1 && col == pattern[row].length - 1;
    }

    /**
     * The top-left cell holds a meta marker only after initMeta has stamped one.
     */
    private boolean isMetaInited(int[][] pattern)
    {
        return pattern[0][0] == MONTH_META_SIZE || pattern[0][0] == YEAR_META_SIZE;
    }

    private static void fill1Array(int[] array)
    {
        Arrays.fill(array, 1);
    }

    /**
     * Big cells are 2x2 whatever the column count.
     */
    private static int bigCellSize(int columns)
    {
        return 2;
    }

    /**
     * The month meta block is 2 rows by 4 columns; the year block is 3 by 6.
     */
    private static int getMonthDelimiterHeight()
    {
        return 2;
    }

    private static int getMonthDelimiterWidth()
    {
        return 4;
    }

    private static int getYearDelimiterHeight()
    {
        return 3;
    }

    private static int getYearDelimiterWidth()
    {
        return 6;
    }
}
