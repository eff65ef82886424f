/*
 * A FrameLayout that reads a fade mode from styled attributes when it is built with attributes.
 * After instance state is restored, it resizes an overlay child to a computed size.
 * getNeedLayoutParams turns the stored overlay width and height into layout params, using the
 * layout's measured size wherever a field holds the -11 marker. The restore step is posted, so it
 * runs later on the view's message queue rather than during the restore call.
 */
package ru.pelraro.ui.view;

import uiresources.ChartStyleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FadableLayout extends FrameLayout {

    /**
     * The overlay counts as attached only while it is non-null and is also a direct child of this
     * layout.
     */
    private View overlayView;
    // -11 means the overlay takes this layout's measured size
    private int overlayWidth = -11;
    private int overlayHeight = -11;

    /**
     * Defaults to 0 when the attribute is absent. It also stays 0 for the one-argument
     * constructor, which never reads attributes.
     */
    private int fadeMode;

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
            a = getContext().getTheme().obtainStyledAttributes(attrs, ChartStyleable.FADABLE_LAYOUT, 0, 0);
            fadeMode = a.getInt(ChartStyleable.FADABLE_LAYOUT_FADE_MODE, 0);
        } finally {
            // a stays null if obtainStyledAttributes throws, so recycle is called only on an array
            // that was actually obtained.
            if (a != null) {
                a.recycle();
            }
        }
    }

    public boolean isOverlayAttached() {
        return (overlayView != null) && (indexOfChild(overlayView) != -1);
    }

    private FrameLayout.LayoutParams getNeedLayoutParams() {
        // Example: with overlayWidth at -11 and a measured width of 720, the params get width 720.
        // Any other value, such as -1 (MATCH_PARENT), passes through unchanged.
        final int overlayW = overlayWidth == -11 ? getMeasuredWidth() : overlayWidth;
        final int overlayH = overlayHeight == -11 ? getMeasuredHeight() : overlayHeight;
        final FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(overlayW, overlayH);
        return overlayParams;
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        super.onRestoreInstanceState(state);

        // The measured size is read when the posted runnable runs, not at restore time.
        post(new Runnable() {
            @Override
            public void run() {
                if (isOverlayAttached()) {
                    overlayView.setLayoutParams(getNeedLayoutParams());
                }
            }
        });
    }

    /**
     * The height is only stored here. It takes effect the next time getNeedLayoutParams runs after
     * a restore. Passing -11 brings back the measured-height fallback.
     */
    public void setOverlayHeight(final int height) {
        overlayHeight = height;
    }
}
