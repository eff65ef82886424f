/*
 * Scrolls a ViewPager by one page width through fake dragging. beginFakeDrag opens the drag, an
 * accelerating animator from 0 to the pager width sends each frame's delta to fakeDragBy, and both
 * end and cancel close the drag.
 */
package ru.pelraro.cloud.utils.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerAnimator {
    public static void animateScroll(final ViewPager pager, boolean reverse, long duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, pager.getWidth());
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (pager.isFakeDragging()) {
                    pager.endFakeDrag();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (pager.isFakeDragging()) {
                    pager.endFakeDrag();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Holds the previous animated value so each frame drags only by the difference. For
            // example, values 0, 120 and 300 give drags of 120 and then 180, both negated when
            // reverse is set.
            private int lastValue = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    int newValue = (Integer) animation.getAnimatedValue();
                    int fakeDragBy = newValue - lastValue;
                    lastValue = newValue;
                    pager.fakeDragBy(fakeDragBy * (reverse ? -1 : 1));
                } catch (Exception e) {
                    valueAnimator.cancel();
                }
            }
        });
        valueAnimator.setDuration(duration);
        // The drag must begin before start() so that the first update finds it active. The width
        // is read when the call is made, so a pager that has not been laid out has width 0 and
        // does not move.
        pager.beginFakeDrag();
        valueAnimator.start();
    }
}
