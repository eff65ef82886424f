/*
 * A ProgressBar that sets its visibility to GONE in every constructor, so it stays hidden and
 * takes no layout space until something makes it visible.
 */
package ru.pelraro.libnotify.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressBarWithDelay extends ProgressBar {

    public ProgressBarWithDelay(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public ProgressBarWithDelay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public ProgressBarWithDelay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }
}
