/*
 * Drives show and hide animations for two groups of AnimationPair objects, primary and secondary.
 * toggle, or animateOnPreDraw after the next layout, passes the wanted visibility of both groups.
 * animate compares that with the remembered state, cancels the running set, builds one show or
 * hide animator per pair and plays them all together. Subclasses report whether each group is used
 * and may narrow canAnimate.
 */
package ru.pelraro.cloud.uikit.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class AnimationToggler {
    private final View target;
    private final int delay;

    /**
     * The last set started, kept only so the next request can cancel it.
     */
    private AnimatorSet animatorSet;
    /**
     * HashSet: adding the same pair twice keeps one. Iteration order does not matter because all
     * animators play together.
     */
    private Set<AnimationToggler.AnimationPair> primaryAnimators = new HashSet<>();
    private Set<AnimationToggler.AnimationPair> secondaryAnimators = new HashSet<>();

    /**
     * Both groups start as shown, so an unforced toggle(true, true) does nothing until one state
     * changes.
     */
    private boolean primaryState = true;
    private boolean secondaryState = true;

    protected AnimationToggler(View target, int delay) {
        this.target = target;
        this.delay = delay;
    }

    /**
     * Static entry used by the pre-draw listener to reach the private animate.
     */
    static void animateToggle(AnimationToggler toggler, boolean toggleBottom, boolean toggleActionButtons, boolean forceUpdate) {
        toggler.animate(toggleBottom, toggleActionButtons, forceUpdate);
    }

    /**
     * Duration keeps a constant speed at which the full distance takes delay ms. Moving 100 px
     * with distance 200 and delay 300 gives 100 / (200/300) = 150 ms. With delay 0 and a positive
     * distance, the float divisor is Infinity and the duration becomes 0.
     */
    public static ObjectAnimator createYAnimator(View view, float value, float distance, float delay) {
        float prevY = view.getY();
        int duration = (int) (Math.abs(value - prevY) / (distance / delay));
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "y", new float[]{prevY, value});
        animator.setDuration(duration);
        return animator;
    }

    /**
     * If canAnimate is false, the request is dropped and the stored states stay unchanged.
     */
    private void animate(boolean togglePrimary, boolean toggleSecondary, boolean force) {
        final boolean needsUpdate = primaryState != togglePrimary;
        final boolean needsUpdate2 = secondaryState != toggleSecondary;
        final boolean needToAnimate = needsUpdate || needsUpdate2;

        if (canAnimate() && (needToAnimate || force)) {
            primaryState = togglePrimary;
            secondaryState = toggleSecondary;
            cancelRunning();
            animatorSet = new AnimatorSet();
            List<Animator> animators = new ArrayList<>();
            // Forced runs use 0, which createYAnimator turns into a zero duration for any pair
            // built on it.
            int startDelay = force ? 0 : delay;

            if (hasPrimaryAnimators()) {
                for (AnimationToggler.AnimationPair animationPair : primaryAnimators) {
                    animators.add(primaryState
                                    ? animationPair.createShowAnimator(startDelay)
                                    : animationPair.createHideAnimator(startDelay)
                    );
                }
            }
            if (hasSecondaryAnimators()) {
                for (AnimationToggler.AnimationPair animationPair : secondaryAnimators) {
                    animators.add(secondaryState
                                    ? animationPair.createShowAnimator(startDelay)
                                    : animationPair.createHideAnimator(startDelay)
                    );
                }
            }

            // When neither group contributes, the new set is created but never started.
            if (animators.size() > 0) {
                animatorSet.playTogether(animators.toArray(new Animator[animators.size()]));
                animatorSet.start();
            }
        }
    }

    public final void addSecondaryAnimator(AnimationToggler.AnimationPair animationPair) {
        secondaryAnimators.add(animationPair);
    }

    public final void addPrimaryAnimator(AnimationToggler.AnimationPair animationPair) {
        primaryAnimators.add(animationPair);
    }

    protected boolean canAnimate() {
        // A height of 0 is taken to mean the target has not been laid out yet.
        return target.getHeight() != 0;
    }

    protected void cancelRunning() {
        if (animatorSet != null) animatorSet.cancel();
    }

    public boolean isPrimaryShown() {
        return primaryState;
    }

    /**
     * Waits for the root's next pre-draw pass, when sizes are known, then forces the animation
     * even if the states already match.
     */
    public void animateOnPreDraw(final boolean toggleBottom, final boolean toggleActionButtons) {
        final View rootView = target.getRootView();

        rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first, so the toggle runs only once.
                rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                AnimationToggler.animateToggle(AnimationToggler.this, toggleBottom, toggleActionButtons, true);

                // Returning true lets the frame draw.
                return true;
            }
        });
    }

    public void toggle(boolean togglePrimary, boolean toggleSecondary) {
        animate(togglePrimary, toggleSecondary, false);
    }

    protected abstract boolean hasSecondaryAnimators();

    protected abstract boolean hasPrimaryAnimators();

    /**
     * Builds one animator for one element; delay is forwarded as the start delay or duration the
     * implementation chooses.
     */
    public interface AnimationPair {
        Animator createHideAnimator(int delay);

        Animator createShowAnimator(int delay);
    }

    public interface ListenerRegistry {
        void addListener(AnimationToggler.AnimationListener animationListener);
        void removeListener(AnimationToggler.AnimationListener animationListener);
    }

    public interface AnimationListener {
    }

    /**
     * Keeps listeners in a HashSet, so a listener added twice is stored once.
     */
    public static abstract class ListenerSupport implements AnimationToggler.ListenerRegistry {
        private Set<AnimationToggler.AnimationListener> listeners = new HashSet<>();

        public void addListener(AnimationToggler.AnimationListener animationListener) {
            listeners.add(animationListener);
        }

        public void removeListener(AnimationToggler.AnimationListener animationListener) {
            listeners.remove(animationListener);
        }
    }
}
