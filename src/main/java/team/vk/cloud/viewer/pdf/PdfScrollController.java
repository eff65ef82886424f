/*
 * Moves a PDFView in two ways: an OverScroller for flings, advanced on each computeScroll call,
 * and ValueAnimators for offset and zoom changes, each lasting 400 ms with deceleration. Both feed
 * positions through pdfView.moveTo and load pages for the current offset. When a motion finishes
 * or is cancelled, full page loading runs, and the end of a fling or zoom also snaps to a page.
 * Starting any motion first cancels the running one, so only one animator or fling is active at a
 * time.
 */
package team.vk.cloud.viewer.pdf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

class PdfScrollController {
    private PDFView pdfView;
    private OverScroller scroller;
    /**
     * isScrolling combines flinging and animating; zoom animations set neither flag.
     */
    private boolean flinging = false;
    private ValueAnimator animator;
    private boolean animating = false;
    public PdfScrollController(PDFView pdfView) {
        this.pdfView = pdfView;
        scroller = new OverScroller(pdfView.getContext());
    }

    private void updateScrollHandle() {
        pdfView.getScrollHandle();
    }

    void computeScroll() {
        // While the scroller is still moving, the view follows its current point and loads pages
        // for that offset. Once it stops, the flinging flag makes the finishing work run only on
        // the first call after a fling.
        if (scroller.computeScrollOffset()) {
            pdfView.moveTo(scroller.getCurrX(), scroller.getCurrY());
            pdfView.loadPageByOffset();
        } else if (flinging) {
            flinging = false;
            pdfView.loadPages();
            updateScrollHandle();
            pdfView.performPageSnap();
        }
    }

    public boolean isScrolling(){
        return flinging || animating;
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        // Cancels any running animator and force-finishes a previous fling before the new fling
        // starts.
        cancelAnimation();
        flinging = true;
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    public void animateToOffset(float offset) {
        if (pdfView.isSwipeVertical()) {
            animateVertical(pdfView.getCurrentYOffset(), offset);
        } else {
            animateHorizontal(pdfView.getCurrentXOffset(), offset);
        }
        // Set after the animation starts, because starting cancels the previous animator, whose
        // cancel callback clears animating. Setting the flag earlier would be undone.
        animating = true;
    }

    public void animateHorizontal(float startX, float finalX) {
        cancelAnimation();

        animator = ValueAnimator.ofFloat(startX, finalX);

        HorizontalAnimationListener listener = new HorizontalAnimationListener();

        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(listener);
        animator.addListener(listener);
        animator.setDuration(400);
        animator.start();
    }

    public void animateVertical(float startY, float finalY) {
        cancelAnimation();

        animator = ValueAnimator.ofFloat(startY, finalY);

        VerticalAnimationListener listener = new VerticalAnimationListener();

        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(listener);
        animator.addListener(listener);
        animator.setDuration(400);
        animator.start();
    }

    /**
     * Never sets animating, and cancelAnimation stops any fling, so isScrolling reports false for
     * the whole zoom.
     */
    public void animateZoom(float doubleTapPx, float doubleTapPy, float start, float finalZoom) {
        cancelAnimation();

        animator = ValueAnimator.ofFloat(start, finalZoom);
        animator.setInterpolator(new DecelerateInterpolator());
        ZoomAnimationListener listener = new ZoomAnimationListener(doubleTapPx, doubleTapPy);
        animator.addUpdateListener(listener);
        animator.addListener(listener);
        animator.setDuration(400);
        animator.start();
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            // Cleared so that a later cancelAnimation with nothing running does no more than stop
            // the scroller.
            animator = null;
        }
        stopFling();
    }

    public void stopFling() {
        // Because flinging is cleared first, the forced finish makes computeScroll's next call
        // take neither branch, so a stopped fling gets no page snap.
        flinging = false;
        scroller.forceFinished(true);
    }

    class HorizontalAnimationListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationCancel(Animator animation) {
            pdfView.loadPages();
            animating = false;
            updateScrollHandle();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            pdfView.loadPages();
            animating = false;
            updateScrollHandle();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animator was built with ofFloat, so the animated value is a Float; only the x
            // offset changes.
            float offsetX = (float) animation.getAnimatedValue();
            pdfView.moveTo(offsetX, pdfView.getCurrentYOffset());
            pdfView.loadPageByOffset();
        }
    }

    class VerticalAnimationListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationCancel(Animator animation) {
            pdfView.loadPages();
            animating = false;
            updateScrollHandle();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            pdfView.loadPages();
            animating = false;
            updateScrollHandle();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float offsetY = (float) animation.getAnimatedValue();
            pdfView.moveTo(pdfView.getCurrentXOffset(), offsetY);
            pdfView.loadPageByOffset();
        }
    }

    class ZoomAnimationListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener{

        private final float pivotX;
        private final float pivotY;

        public ZoomAnimationListener(final float pivotX, final float pivotY){
            this.pivotX = pivotX;
            this.pivotY = pivotY;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float scale = (float) animation.getAnimatedValue();
            // Every frame zooms around the same pivot, the point passed to animateZoom.
            pdfView.zoomCenteredTo(scale, new PointF(pivotX, pivotY));
        }


        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Only a completed zoom snaps to a page; a cancelled zoom just reloads pages.
            pdfView.loadPages();
            pdfView.performPageSnap();
            updateScrollHandle();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            pdfView.loadPages();
            updateScrollHandle();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
