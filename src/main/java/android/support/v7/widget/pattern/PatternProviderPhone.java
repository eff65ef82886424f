/*
 * Resolves cell index and size for the phone layout. The cell at (0,0) uses oneItemPattern, cells
 * where row + col equals 1 use twoItemsPattern, and every other cell walks the inner patterns in a
 * repeating cycle. Both lookups choose the pattern the same way.
 */
package android.support.v7.widget.pattern;

public class PatternProviderPhone implements PatternProvider
{
    /**
     * Sum of size() over all inner patterns and the modulus for row wrapping; it must be positive,
     * or the modulo throws.
     */
    private int patternHeight;
    private Pattern[] innerPatterns;
    private Pattern oneItemPattern;
    private Pattern twoItemsPattern;

    public PatternProviderPhone(Pattern[] innerPatterns, Pattern oneItemPattern, Pattern twoItemsPattern)
    {
        this.innerPatterns = innerPatterns;
        this.oneItemPattern = oneItemPattern;
        this.twoItemsPattern = twoItemsPattern;
        for (Pattern pattern : innerPatterns)
        {
            patternHeight += pattern.size();
        }
    }

    @Override
    public int getCellIndex(int row, int col, int patternShift)
    {
        Pattern pattern;
        if (row == 0 && col == 0)
        {
            pattern = oneItemPattern;
        }
        else if (row + col == 1)
        {
            pattern = twoItemsPattern;
        }
        else
        {
            // Reduces the row into one cycle, then starts at inner pattern patternShift (also
            // wrapped) and subtracts each pattern's size until the row falls inside one. With
            // sizes 3 and 4, row 12 and shift 1: the row becomes 5, and since 5 >= 4 it drops to 1
            // and wraps to pattern 0, where 1 < 3.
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
        }

        return pattern.getCellIndex(row, col);
    }

    @Override
    public int getCellSize(int row, int col, int patternShift)
    {
        Pattern pattern;
        if (row == 0 && col == 0)
        {
            pattern = oneItemPattern;
        }
        else if (row + col == 1)
        {
            pattern = twoItemsPattern;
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
        }

        return pattern.getCellSize(row, col);
    }

    @Override
    public void setMaxCellSize(int maxCellSize)
    {

    }
}
