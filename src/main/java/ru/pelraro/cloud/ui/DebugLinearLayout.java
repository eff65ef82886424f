/*
 * A LinearLayout subclass that adds no behaviour of its own. Each constructor forwards to the
 * matching super constructor, and setVisibility only calls the parent.
 */
package ru.pelraro.cloud.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DebugLinearLayout extends LinearLayout {

    public DebugLinearLayout(Context context) {
        super(context);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public DebugLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DebugLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This form relies on LinearLayout's four-argument constructor, which exists only from API 21.
     */
    public DebugLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
