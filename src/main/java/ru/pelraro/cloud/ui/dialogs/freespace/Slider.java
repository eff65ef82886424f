/*
 * Maps seek bar progress to a place in a list of media items, ordered by their running total size.
 * Whenever the thumb leaves the current item's size range, it reports that range's lower bound and
 * the number of items up to it. setData must run first: it builds the prefix sums, sets the scale
 * and installs the listener, which keeps the index and its bounds in the three fields.
 */
package ru.pelraro.cloud.ui.dialogs.freespace;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;

import ru.pelraro.cloud.R;
import ru.pelraro.components.phonegallerybrowser.base.MediaObjectInfo;

public class Slider extends AppCompatSeekBar {
    /**
     * The selected item and its range: lowerBound is that item's running total and upperBound the
     * next item's, so any value from lower to upper inclusive keeps the selection.
     */
    private int currentIndex = -1;
    private long lowerBound = -1;
    private long upperBound = -1;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(
        final ArrayList<MediaObjectInfo> items,
        final long step,
        final long total,
        final SliderListener callback
    ) {
        final ArrayList<Long> cumulativeSizes = buildCumulativeSizes(items);

        // Progress counts steps: total 50000 with step 100 gives max 500, while total 500 with
        // step 10 gives 50, which is raised to 100, and values past 500 are then clamped.
        int max = (int) (total / step);
        if (max < 100) max = 100;
        setMax(max);
        setProgress(max);
        updateState(items.size() - 1, total, Long.MAX_VALUE);

        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                long value = step * progress;
                if (value > total) value = total;

                int to;
                if (value < Slider.this.lowerBound) {
                    to = findPreviousIndexBefore(cumulativeSizes, value);
                } else if (value > Slider.this.upperBound) {
                    to = findNextIndexAfter(items, cumulativeSizes, value);
                } else return;

                // The last item gets Long.MAX_VALUE as its upper bound, so no value moves past it.
                updateState(to, cumulativeSizes.get(to), to == items.size() - 1 ? Long.MAX_VALUE : cumulativeSizes.get(to + 1));
                callback.showSpaceInfo(Slider.this.lowerBound, Slider.this.currentIndex + 1);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBar.setThumb(Slider.this.getResources().getDrawable(R.drawable.ic_slider_pressed, null));
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.setThumb(Slider.this.getResources().getDrawable(R.drawable.ic_slider, null));
            }
        });
    }

    /**
     * Walks forward from the current index to the last item whose cumulative size does not exceed
     * pos, stopping at the last item.
     */
    private int findNextIndexAfter(ArrayList<MediaObjectInfo> items, ArrayList<Long> cumulativeSizes, long pos) {
        if (currentIndex == items.size() - 1) return currentIndex;
        int idx = currentIndex;
        int len = items.size();
        while (true) {
            if (++idx >= len) return items.size() - 1;
            // Returns the item before the first running total above pos; with sums 3, 8, 10, index
            // 0 and pos 9, it stops at index 2 and returns 1.
            if (cumulativeSizes.get(idx) > pos) return idx - 1;
        }
    }

    /**
     * Scans back from the item before the current one for the first running total below pos; with
     * sums 3, 8, 10, index 2 and pos 7, it skips 8 and returns 0.
     */
    private int findPreviousIndexBefore(ArrayList<Long> cumulativeSizes, long pos) {
        if (pos == 0 || currentIndex == 0) return 0;
        for (int i = currentIndex - 1; 0 <= i; i--) {
            if (cumulativeSizes.get(i) < pos) return i;
        }
        return 0;
    }

    /**
     * Prefix sums of item sizes, so entry i covers items 0 to i: sizes 3, 5, 2 give 3, 8, 10. The
     * list must not be empty, since the first element is read.
     */
    private ArrayList<Long> buildCumulativeSizes(ArrayList<MediaObjectInfo> items) {
        ArrayList<Long> cumulativeSizes = new ArrayList<>();
        cumulativeSizes.add(items.get(0).size);
        for (int i = 1; i < items.size(); ++i) cumulativeSizes.add(cumulativeSizes.get(i - 1) + items.get(i).size);
        return cumulativeSizes;
    }

    private void updateState(int currentIndex, long lowerBound, long upperBound) {
        this.currentIndex = currentIndex;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }
}
