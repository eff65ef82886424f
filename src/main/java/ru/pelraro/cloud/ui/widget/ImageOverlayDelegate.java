package ru.pelraro.cloud.ui.widget;

/**
 * A draw delegate for marks laid over an image (such as face labels). The host's measured size
 * reaches the overlay through afterMeasure, and taps through onClick while its labels are shown.
 */
public abstract class ImageOverlayDelegate implements DrawDelegate {

    /** Whether the overlay's labels are shown; a new overlay starts hidden. */
    private boolean labelsVisible = false;

    public boolean isLabelsVisible() {
        return labelsVisible;
    }

    public void setLabelsVisible(boolean visible) {
        labelsVisible = visible;
    }

    /** Lays the overlay out for an image area at (l, t) of size w x h. */
    public abstract void afterMeasure(int l, int t, int w, int h);

    /** A tap at (x, y) in the host view's coordinates; true when the overlay consumed it. */
    public abstract boolean onClick(float x, float y);

    /** The overlay spans the whole host view, so any point is on it while its labels are shown. */
    @Override
    public boolean contains(float x, float y) {
        return labelsVisible;
    }

    /** The overlay covers the host view from its top-left corner. */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec, int measuredWidth, int measuredHeight) {
        afterMeasure(0, 0, measuredWidth, measuredHeight);
    }

    /** Hidden labels take no taps. */
    @Override
    public boolean handleTap(float x, float y) {
        return labelsVisible && onClick(x, y);
    }
}
