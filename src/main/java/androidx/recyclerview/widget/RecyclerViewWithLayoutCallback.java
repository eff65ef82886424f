/*
 * Extends FlingRecyclerView so that a single listener hears about every finished layout pass, and
 * so that callers can cut short an ongoing touch scroll. The listener fires after both onLayout
 * and dispatchLayout. Because RecyclerView.onLayout itself runs dispatchLayout, one pass can
 * notify the listener twice, so the listener should tolerate repeated calls.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RecyclerViewWithLayoutCallback extends FlingRecyclerView {
    private OnLayout listener;

    public RecyclerViewWithLayoutCallback(Context context) {
        super(context);
    }

    public RecyclerViewWithLayoutCallback(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithLayoutCallback(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(OnLayout listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (listener != null) {
            listener.onLayoutCompleted();
        }
    }

    /**
     * This also catches layouts that RecyclerView starts outside onLayout, which onLayout alone
     * would miss.
     */
    void dispatchLayout() {
        super.dispatchLayout();
        if (listener != null) {
            listener.onLayoutCompleted();
        }
    }

    /**
     * Builds an ACTION_CANCEL event stamped with the current uptime at coordinates 0,0 and feeds
     * it to onTouchEvent. RecyclerView then ends the current touch gesture as if it had been
     * cancelled.
     */
    public void cancelScrolling() {
        final long now = SystemClock.uptimeMillis();
        final MotionEvent cancelEvent = MotionEvent.obtain(now, now,
                MotionEvent.ACTION_CANCEL, 0, 0, 0);
        onTouchEvent(cancelEvent);
    }

    public interface OnLayout {
        void onLayoutCompleted();
    }
}
