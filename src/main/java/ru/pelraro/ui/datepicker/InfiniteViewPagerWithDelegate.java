/*
 * A pager that can hand its work to a DatePickerViewPager. Until setDelegate is called, item,
 * adapter and enabled calls go to the BaseViewPager superclass, and a page change listener is only
 * stored. Afterwards these calls, and getCurrentItem, go to the delegate. setDelegate copies the
 * current item, adapter and enabled state across and registers any stored listener.
 */
package ru.pelraro.ui.datepicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import pager.BaseViewPager;

public class InfiniteViewPagerWithDelegate extends BaseViewPager {

    /**
     * Held only while no delegate is set; it is not registered with the superclass, only handed to
     * a delegate later.
     */
    private com.roomorama.caldroid.a_2.e_2 pageChangeListener;
    private DatePickerViewPager delegate;

    public InfiniteViewPagerWithDelegate(Context context) {
        super(context);
    }

    public InfiniteViewPagerWithDelegate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getCurrentItem() {
        if (delegate == null) {
            return super.getCurrentItem();
        }
        return delegate.getCurrentItem();
    }

    public com.roomorama.caldroid.a_2.e_2 getListener() {
        return pageChangeListener;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (delegate == null) {
            super.setAdapter(adapter);
            return;
        }
        delegate.setAdapter(adapter);
    }

    @Override
    public void setCurrentItem(int item) {
        if (delegate == null) {
            super.setCurrentItem(item);
            return;
        }
        delegate.setCurrentItem(item);
    }

    /**
     * delegate must be non-null. The item is copied before the adapter, and
     * DatePickerViewPager.setAdapter then moves the delegate to page 1000.
     */
    public void setDelegate(DatePickerViewPager delegate) {
        this.delegate = delegate;
        this.delegate.setCurrentItem(super.getCurrentItem());
        this.delegate.setAdapter(super.getAdapter());
        this.delegate.setEnabled(super.isEnabled());
        if (pageChangeListener != null)
            this.delegate.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void setEnabled(boolean isEnable) {
        if (delegate == null) {
            super.setEnabled(isEnable);
            return;
        }
        delegate.setEnabled(isEnable);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (delegate == null) {
            // The cast throws ClassCastException unless the listener is an e_2 or null.
            pageChangeListener = (com.roomorama.caldroid.a_2.e_2) listener;
            return;
        }
        delegate.setOnPageChangeListener(listener);
    }
}
