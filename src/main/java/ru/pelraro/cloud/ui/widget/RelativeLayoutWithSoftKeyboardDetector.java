package ru.pelraro.cloud.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The relative layout that hosts the login area; its callers only show and hide it.
 */
public class RelativeLayoutWithSoftKeyboardDetector extends RelativeLayout {

    public RelativeLayoutWithSoftKeyboardDetector(Context context) {
        super(context);
    }

    public RelativeLayoutWithSoftKeyboardDetector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutWithSoftKeyboardDetector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
