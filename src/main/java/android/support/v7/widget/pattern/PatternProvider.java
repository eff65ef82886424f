/*
 * Looks up a cell's index and size from three ints.
 */
package android.support.v7.widget.pattern;

public interface PatternProvider
{
    int getCellIndex(int viewIndex, int adapterSize, int row);

    int getCellSize(int viewIndex, int adapterSize, int row);

    void setMaxCellSize(int maxCellSize);
}
