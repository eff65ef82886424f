/*
 * A list view that wraps any adapter set on it in a ServicesAdapterWrapper and tells that wrapper
 * how many rows fit into a height supplied from outside. setAvailableHeight must be called before
 * measuring, because onMeasure caps the height at that value and divides the space inside the
 * vertical padding by the item height to get the row count. Item height and column count come from
 * styled attributes, defaulting to 64 dp and 6.
 */
package ru.pelraro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import resources.LicenseLinks;
import resources.Styleable;

public class EmailServicesView extends ListView {

    private int availableHeight;
    private int rows;
    private int columns;
    private int itemHeight;

    public EmailServicesView(Context context) {
        this(context, null);
    }

    public EmailServicesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmailServicesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private int defaultItemHeight() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // 64 dp converted with density, e.g. density 2 gives round(2*64) = 128 px.
        return Math.round(metrics.density * 64);
    }

    private void readAttributes(Context context, AttributeSet attrs, int style) {
        TypedArray array = null;
        try {
            array = context.getTheme().obtainStyledAttributes(attrs, Styleable.EmailServicesView, style, 0);
            // Falls back to 64 dp converted to pixels when the attribute is absent.
            itemHeight = array.getDimensionPixelSize(Styleable.EmailServicesView_itemHeight, defaultItemHeight());
            columns = array.getInt(Styleable.EmailServicesView_columns, 6);
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
    }

    private ServicesAdapterWrapper getAdapterWrapper() {
        // The cast holds because setAdapter wraps every adapter passed to it.
        return (ServicesAdapterWrapper) getAdapter();
    }

    @Override
    public int getSolidColor() {
        // Android uses this opaque color when drawing the list's fading edges.
        return ContextCompat.getColor(getContext(), LicenseLinks.solidColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is capped at availableHeight; while it is still 0 the list measures no taller
        // than 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST));

        // Integer division drops a partial row: 500 px available with 10 px top and bottom padding
        // and 128 px items gives 480 / 128 = 3 rows.
        rows = (availableHeight - getPaddingTop() - getPaddingBottom()) / itemHeight;

        // An adapter must be set before the first measure pass, since the wrapper is dereferenced
        // here; the new row count is pushed and a refresh requested on every measure.
        getAdapterWrapper().setRowCount(rows);
        getAdapterWrapper().notifyDataSetChanged();
    }

    public void setAvailableHeight(int height) {
        this.availableHeight = height;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Rows are whatever the last measure produced, 0 before the first one; onMeasure later
        // updates the wrapper.
        super.setAdapter(new ServicesAdapterWrapper(adapter, rows, columns));
    }
}
