/*
 * Chooses a layout per cell from a mode fixed at construction. getCellSize uses the one-row
 * special layout while row + col stays within a per-mode threshold, the two-row special layout
 * within a second threshold, and otherwise cycles through the inner patterns. getCellIndex always
 * uses the inner cycle.
 */
package android.support.v7.widget.pattern;

public class PatternProviderTablet implements PatternProvider
{


    /**
     * Sum of size() over the inner patterns, used as the modulus for row wrapping.
     */
    private int patternHeight;
    private Pattern[] innerPatterns;
    private Pattern specialOneRowPattern;
    private Pattern specialTwoRowPattern;
    private int mode;
    /**
     * Mode values as produced by PatternBuilderTablet.getMode; they select the thresholds in
     * getProperSumOneRow and getProperSumTwoRows.
     */
    static final int DAY_PORTRAIT = 0;
    static final int DAY_LAND = 1;
    static final int WEEK_PORTRAIT = 2;
    static final int WEEK_LAND = 3;
    static final int MONTH_PORTRAIT = 4;
    static final int MONTH_LAND = 5;
    static final int YEAR_PORTRAIT = 6;
    static final int YEAR_LAND = 7;

    public PatternProviderTablet(Pattern[] innerPatterns, Pattern specialOneRowPattern, Pattern tworowSpecialPattern, int mode)
    {
        this.specialOneRowPattern = specialOneRowPattern;
        this.specialTwoRowPattern = tworowSpecialPattern;

        this.innerPatterns = innerPatterns;
        for (Pattern pattern : innerPatterns)
        {
            patternHeight += pattern.size();
        }
        
        this.mode = mode;
    }

    @Override
    public int getCellIndex(int row, int col, int patternShift)
    {
        // No special layout is consulted here: the row is wrapped and the inner patterns are
        // walked from patternShift. This needs a non-empty inner array whose sizes sum to more
        // than zero.
        row = row % patternHeight;
        patternShift = patternShift % innerPatterns.length;

        for (int i = patternShift; ; i++)
        {
            if (i == innerPatterns.length)
            {
                i = 0;
            }
            Pattern pattern = innerPatterns[i];
            if (row < pattern.size())
            {
                return pattern.getCellIndex(row, col);
            }
            row -= pattern.size();
        }
    }

    @Override
    public int getCellSize(int row, int col, int patternShift)
    {
        Pattern pattern;
        // In WEEK_LAND, a row + col of 5 is at most 6 and uses the one-row layout; 10 is at most
        // 13 and uses the two-row layout; 14 goes to the inner patterns.
        if(row + col <= getProperSumOneRow())
        {
            pattern = specialOneRowPattern;
        }
        else if(row + col <= getProperSumTwoRows())
        {
            pattern = specialTwoRowPattern;

        }
        else
        {
            row = row % patternHeight;
            patternShift = patternShift % innerPatterns.length;
            for (int i = patternShift; ; i++)
            {
                if (i == innerPatterns.length)
                {
                    i = 0;
                }
                pattern = innerPatterns[i];
                if (row < pattern.size())
                {
                    break;
                }
                row -= pattern.size();
            }
            return pattern.getCellSize(row, col);
        }
        
        return pattern.getCellSize(row, col);
    }

	/**
	 * An unknown mode returns Integer.MIN_VALUE, so no non-negative sum passes and only the inner
	 * patterns are used.
	 */
	private int getProperSumOneRow()
	{
		switch(mode)
		{
			case YEAR_PORTRAIT:
				return 6;
			case YEAR_LAND:
				return 9;
			case DAY_LAND:
				return 4;
			case DAY_PORTRAIT:
				return 3;
			case MONTH_LAND:
				return 7;
			case MONTH_PORTRAIT:
				return 5;
			case WEEK_LAND:
				return 6;
			case WEEK_PORTRAIT:
				return 4;
		}
		return Integer.MIN_VALUE;
	}

	private int getProperSumTwoRows()
	{
		switch(mode)
		{
		case YEAR_PORTRAIT:
			return 11;
		case YEAR_LAND:
			return 17;
		case DAY_LAND:
			return 9;
		case DAY_PORTRAIT:
			return 7;
		case MONTH_LAND:
			return 13;
		case MONTH_PORTRAIT:
			return 9;
		case WEEK_LAND:
			return 13;
		case WEEK_PORTRAIT:
			return 9;
		}
		return Integer.MIN_VALUE;
	}

	@Override
	public void setMaxCellSize(int maxCellSize) {

	}
}
