/*
 * A ConstraintLayout with no behavior of its own; its three constructors only pass through, so it
 * can be inflated from XML under its own tag.
 */
package ru.pelraro.cloud.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ToolbarBadgeView extends ConstraintLayout {

    public ToolbarBadgeView(Context context) {
        super(context);
    }

    public ToolbarBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolbarBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
