/*
 * Slides a second view vertically between y = 0 (shown) and y = minus its height (hidden above),
 * as the single primary pair of AnimationToggler. The first view takes part only through the
 * height check in canAnimate.
 */
package ru.pelraro.cloud.uikit.animation;

import android.animation.Animator;
import android.view.View;

public class SlideToggler extends AnimationToggler {
    private final View target2;

    protected SlideToggler(View target, View target2, int delay) {
        super(target, delay);

        this.target2 = target2;

        // Only a primary pair is added. hasSecondaryAnimators returns true, but the secondary set
        // stays empty, so the secondary flag starts nothing.
        addPrimaryAnimator(new SlideAnimator());
    }

    public static AnimationToggler create(View primaryView, View secondaryView, int delay) {
        return new SlideToggler(primaryView, secondaryView, delay);
    }

    @Override
    protected boolean canAnimate() {
        // Both views need a non-zero height before anything animates.
        return super.canAnimate() && target2.getHeight() != 0;
    }

    @Override
    protected boolean hasSecondaryAnimators() {
        return true;
    }

    @Override
    protected boolean hasPrimaryAnimators() {
        return true;
    }

    private class SlideAnimator implements AnimationPair {
        @Override
        public Animator createHideAnimator(int delay) {
            // The delay passed in acts as the full-travel duration in createYAnimator. A forced
            // toggle passes 0, so the view jumps at once.
            return createYAnimator(target2, getHiddenOffset(), getDistance(), delay);
        }

        @Override
        public Animator createShowAnimator(int delay) {
            return createYAnimator(target2, getShownOffset(), getDistance(), delay);
        }

        private float getDistance() {
            return getShownOffset() - getHiddenOffset();
        }

        private float getHiddenOffset() {
            // Hiding moves the view up by its full height. That makes the distance equal the
            // height, which stays positive because canAnimate rejects 0.
            return -target2.getHeight();
        }

        private float getShownOffset() {
            return 0;
        }
    }
}
