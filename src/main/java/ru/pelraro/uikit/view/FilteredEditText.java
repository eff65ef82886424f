/*
 * An EditText that appends a DefaultInputFilter to every non-null filter array passed to
 * setFilters, so the filter survives callers replacing the filter list.
 */
package ru.pelraro.uikit.view;

import textfilters.DefaultInputFilter;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Arrays;

public class FilteredEditText extends EditText {
    public FilteredEditText(final Context context) {
        super(context);
    }

    public FilteredEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public FilteredEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FilteredEditText(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // A null array is passed on to the superclass unchanged, without the extra filter.
        if (filters != null) {
            // Example: [LengthFilter] becomes [LengthFilter, DefaultInputFilter]. The copy leaves
            // the caller's array untouched, and the added filter runs last.
            filters = Arrays.copyOf(filters, filters.length + 1);
            filters[filters.length - 1] = new DefaultInputFilter();
        }
        super.setFilters(filters);
    }
}
