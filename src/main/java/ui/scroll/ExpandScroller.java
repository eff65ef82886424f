/*
 * Extends FlingScroller to drive its own animation. Each startScroll or fling posts a message to a
 * Handler, which steps the scroller and pushes the current position to a ScrollTarget until the
 * motion ends. The handler keeps only a weak reference, so a pending loop does not keep the
 * scroller alive.
 */
package ui.scroll;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ExpandScroller extends FlingScroller {

    public interface ScrollTarget {
        void onScrollUpdate(int x, int y);
    }

    private final ScrollTarget listener;
    /**
     * Created with the constructing thread's Looper, so the scroller must be built on a thread
     * that has one, and onScrollUpdate runs on that thread.
     */
    private final Handler updateHandler = new UpdateHandler(this);

    public ExpandScroller(Context context, ScrollTarget target) {
        super(context);
        this.listener = target;
    }

    /**
     * Removing queued messages first keeps a single update loop running when a new scroll starts
     * during an animation.
     */
    private void postUpdate(int what) {
        cancelUpdate();
        updateHandler.sendEmptyMessage(what);
    }

    private void cancelUpdate() {
        updateHandler.removeMessages(0);
    }

    /**
     * The four-argument startScroll in FlingScroller calls this overload, so it also starts the
     * update loop.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, duration);
        postUpdate(0);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        super.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        postUpdate(0);
    }

    // Steps the scroller and reports each position until it has finished
    private static final class UpdateHandler extends Handler {

        private final WeakReference<ExpandScroller> scroller;

        public UpdateHandler(ExpandScroller scroller) {
            this.scroller = new WeakReference<>(scroller);
        }


        @Override
        public void handleMessage(Message msg) {
            ExpandScroller scroller = this.scroller.get();

            if (scroller == null || scroller.isFinished()) {
                return;
            } else {
                scroller.computeScrollOffset();
                scroller.listener.onScrollUpdate(scroller.getCurrX(), scroller.getCurrY());


                // Finishes once the integer Y reaches its target; X is not compared.
                if (Math.abs(scroller.getCurrY() - scroller.getFinalY()) < 1) {
                    scroller.setFinished(true);
                }

                // Re-posted without delay, so the loop runs as fast as the message queue drains
                // rather than once per frame.
                if (!scroller.isFinished()) {
                    sendEmptyMessage(msg.what);
                }
            }
        }
    }

}
