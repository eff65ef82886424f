/*
 * Image view that drops its drawable when detached from a window, unless recycling was turned off
 * from XML or by disableRecycling. The context-only constructor reads no attributes, so recycling
 * stays on.
 */
package ru.pelraro.uikit.view;

import uikit.Styleables;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import ru.pelraro.util.log.Log;

public class RecyclingImageView extends AppCompatImageView {
    private static final Log log = Log.getLog("RecyclingImageView");

    /**
     * True by default; only disableRecycling changes it, and nothing shown turns it back on.
     */
    private boolean recycleOnDetach = true;

    public RecyclingImageView(Context context, AttributeSet attrs) {
        // This constructor reads the XML flag via readRecycleAttributes, so recycling can be
        // turned off from layout.
        super(context, attrs);
        readRecycleAttributes(attrs);
    }

    public RecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readRecycleAttributes(attrs);
    }

    public RecyclingImageView(Context context) {
        super(context);
    }

    private void readRecycleAttributes(AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            typedArray = getContext().getTheme().obtainStyledAttributes(attrs, Styleables.RECYCLING_IMAGE_VIEW, 0, 0);

            // recycling is enabled by default
            if (!typedArray.getBoolean(Styleables.RECYCLING_IMAGE_VIEW_RECYCLE_ENABLED, true)) {
                disableRecycling();
            }

        } finally {
            // The null check covers obtainStyledAttributes throwing before assignment, while
            // finally still recycles the array if getBoolean throws.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    /**
     * This must be called before the view detaches to have an effect.
     */
    public void disableRecycling() {
        recycleOnDetach = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (recycleOnDetach) {
            // Clearing the drawable releases this view's reference to it; after reattaching,
            // nothing shows until an image is set again.
            setImageDrawable(null);
        }
        log.d("detached image view");
        super.onDetachedFromWindow();
    }
}
