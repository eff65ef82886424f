/*
 * A ViewPager whose swiping can be turned off and whose height is fixed to a whole number of rows.
 * setEnabled and isEnabled only write and read the swipeEnabled flag, and while it is false both
 * touch methods return false, so no drag starts. onMeasure measures the first child to learn a row
 * height, then forces the pager to the resource row count times that height.
 */
package ru.pelraro.ui.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import resources.RowResources;

public class DatePickerViewPager extends ViewPager {

    /**
     * Replaces the View enabled state: setEnabled never calls super, so only this flag changes.
     */
    private boolean swipeEnabled = true;
    private int rowHeight = 0;

    public DatePickerViewPager(Context context) {
        super(context);
    }

    public DatePickerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int getMaxRowCount() {
        return getResources().getInteger(RowResources.maxRowCount);
    }

    @Override
    public boolean isEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.swipeEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // rowHeight is cached once it is non-zero, by measuring the first child at full width and
        // unspecified height; if that gives 0, the next pass tries again. For example, a 40-pixel
        // row and a maximum of 6 rows fix the height at 240.
        if (getChildCount() > 0 && rowHeight == 0) {
            final View firstChild = getChildAt(0);

            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            firstChild.measure(widthMeasureSpec, heightMeasureSpec);
            rowHeight = firstChild.getMeasuredHeight();
        }

        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(getMaxRowCount() * rowHeight, View.MeasureSpec.EXACTLY);

        // A second pass, so the pages are measured against the fixed row-based height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.swipeEnabled) {
            return super.onTouchEvent(event);
        }

        return false;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        setCurrentItem(1000);
    }

    @Override
    public void setEnabled(boolean isEnable) {
        swipeEnabled = isEnable;
    }
}
