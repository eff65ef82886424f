/*
 * Orders Files with directories ahead of files, then within each group by the sortMode, which
 * starts at 1. Mode 1 and unknown values sort by name ascending, 2 by name descending, 3 oldest
 * modification first, and 4 newest first. Modes 5 and 6 sort files by ascending or descending
 * size, while folders sort by name ascending.
 */
package ru.pelraro.cloud.browsers;

import java.io.File;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class FileSortComparator implements Comparator<File>
{
    private int sortMode = 1;

    private int compareByName(File lf, File rf)
    {
        // File.compareTo compares the abstract pathnames, so the whole path takes part, not only
        // the last segment.
        return lf.compareTo(rf);
    }

    /**
     * Uses < and == instead of subtraction, because a difference of two longs would not fit the
     * int result.
     */
    private int compareByModified(File lf, File rf)
    {
        long lfModified = lf.lastModified();
        long rfModified = rf.lastModified();
        if (lfModified < rfModified)
        {
            return -1;
        }
        return lfModified == rfModified ? 0 : 1;
    }

    /**
     * A plain file returns its length. A directory is walked breadth-first, summing length() for
     * every descendant, directory entries included. A directory whose listFiles returns null adds
     * nothing.
     */
    private long calculateSize(File node) {

        if (!node.isDirectory()) {
            return node.length();
        }

        long res = 0;
        List<File> toCalculate = new LinkedList<>();
        toCalculate.add(node);
        while (!toCalculate.isEmpty()) {
            File from = toCalculate.remove(0);
            File[] files = from.listFiles();
            if (files != null) {
                for (File file : files) {
                    res += file.length();
                    if (file.isDirectory()) {
                        toCalculate.add(file);
                    }
                }
            }
        }
        return res;
    }

    private int compareBySize(File lf, File rf) {
        long ls = calculateSize(lf);
        long rs = calculateSize(rf);
        if (ls < rs) {
            return -1;
        }

        return ls == rs ? 0 : 1;
    }

    @Override
    public int compare(File lf, File rf)
    {
        // Mixed pairs return here, so inside the switch both sides are directories or both are
        // files. That is why checking lf alone in modes 5 and 6 decides for both.
        if (lf.isDirectory() && !rf.isDirectory()) return -1;
        if (!lf.isDirectory() && rf.isDirectory()) return 1;

        switch (sortMode)
        {
            case 2:
            {
                return -compareByName(lf, rf);
            }

            case 3:
            {
                return compareByModified(lf, rf);
            }

            case 4:
            {
                return -compareByModified(lf, rf);
            }
            case 5: {
                if (lf.isDirectory()) {
                    return compareByName(lf, rf);
                } else {
                    return compareBySize(lf, rf);
                }
            }
            case 6: {
                if (lf.isDirectory()) {
                    return compareByName(lf, rf);
                } else {
                    return -compareBySize(lf, rf);
                }
            }
            case 1:
            default:
            {
                return compareByName(lf, rf);
            }
        }
    }

    public int getSortMode()
    {
        return sortMode;
    }

    public void setSortMode(int sortMode)
    {
        this.sortMode = sortMode;
    }
}
