/*
 * Turns a stream of fast-scroller position reports into scroll-started and scroll-stopped events.
 * A start needs a user-driven move within a second of the previous change. A stop fires once the
 * tracked top edge has stayed still for 200 ms. All state lives on the thread that owns the
 * handler.
 */
package ru.pelraro.cloud.music.v2.ui;

import android.graphics.Rect;
import android.os.Handler;

import androidx.annotation.NonNull;

import ru.pelraro.cloud.ui.widget.FastScroller;

final class ScrollTracker implements FastScroller.FastScrollerListener {
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the tracker.
     */
    private final Handler handler = new Handler();
    private final Runnable scrollEndRunnable = new Runnable() {
        @Override
        public void run() {
            if (scrolling) {
                scrolling = false;
                listener.onScrollStopped();
            }
        }
    };

    private final ScrollListener listener;

    private int lastTop;
    private long lastTime;
    private boolean scrolling;

    public ScrollTracker(@NonNull final ScrollListener listener) {
        this.listener = listener;
        lastTop = 0;
        lastTime = System.currentTimeMillis();
        scrolling = false;
    }

    @Override
    public void onChanged(final boolean isUserScrolling, final Rect recyclerViewBottomRec) {
        // lastTop and lastTime are updated on every change, even one that does not start a scroll,
        // so dt always measures from the previous change.
        if (recyclerViewBottomRec.top != lastTop) {
            final long time = System.currentTimeMillis();
            int dy = Math.abs(recyclerViewBottomRec.top - lastTop);
            long dt = time - lastTime;
            lastTop = recyclerViewBottomRec.top;
            lastTime = time;

            if (!scrolling) {
                // dy is already positive here, because the top changed. A change 1500 ms after the
                // last one, or one that is not user-driven, updates the tracking state and returns
                // without starting a scroll.
                if (isUserScrolling && dy > 0 && dt > 0 && dt < 1000) {
                    scrolling = true;
                    listener.onScrollStarted();
                } else {
                    return;
                }
            }

            // Each movement pushes the stop back. Changes at 0, 150 and 300 ms fire
            // onScrollStopped at about 500 ms.
            handler.removeCallbacks(scrollEndRunnable);
            handler.postDelayed(scrollEndRunnable, 200);
        }
    }

    /**
     * Cancels a pending stop without calling onScrollStopped, so the listener is not told that the
     * scroll ended.
     */
    public void reset() {
        scrolling = false;
        handler.removeCallbacks(scrollEndRunnable);
    }

    public interface ScrollListener {
        void onScrollStopped();

        void onScrollStarted();
    }
}
