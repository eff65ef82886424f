/*
 * A FrameLayout that reads a fade mode from styled attributes at construction and stores an
 * overlay height. Both overlay fields start at the -11 marker.
 */
package ru.pelraro.uikit.view;

import uikitresources.Styleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FadableLayout extends FrameLayout {

    // -11 means the overlay takes this layout's measured size
    private int overlayWidth = -11;
    private int overlayHeight = -11;

    private int fadeMode;

    /**
     * This constructor does not read attributes, so fadeMode stays 0.
     */
    public FadableLayout(final Context context) {
        super(context);
    }

    public FadableLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FadableLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        readStyleAttributes(attrs);
    }

    private void readStyleAttributes(final AttributeSet attrs) {
        TypedArray a = null;
        try {
            a = getContext().getTheme().obtainStyledAttributes(attrs, Styleable.FADABLE_LAYOUT, 0, 0);
            // Falls back to 0 when the attribute is absent.
            fadeMode = a.getInt(Styleable.FADABLE_LAYOUT_FADE_MODE, 0);
        } finally {
            // a stays null if obtainStyledAttributes throws, so recycle runs only on an array that
            // was actually obtained.
            if (a != null) {
                a.recycle();
            }
        }
    }

    /**
     * The value is only stored. Passing -11 brings back the measured-size marker.
     */
    public void setOverlayHeight(final int height) {
        overlayHeight = height;
    }
}
