/*
 * Fades views by driving their alpha with a ValueAnimator and switching visibility at the start or
 * end of the run. fadeIn and fadeOut pass their start and end actions and an optional callback to
 * startAnimation, which attaches them, sets the duration and starts the animator.
 * crossFadeWithCallback animates only the outgoing view's alpha and swaps the two views'
 * visibility when it ends. Every action runs from the animator's listener, so it runs on the
 * thread that started the animation.
 */
package ru.pelraro.cloud.utils.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

public class ViewFadeAnimations {
    public static void fadeIn(View view, Runnable callback, long duration) {
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.addUpdateListener(animation -> view.setAlpha((Float) animation.getAnimatedValue()));
        // The view is made visible at alpha 0 when the animation starts, so it does not flash at
        // its old alpha before the first frame.
        startAnimation(va, () -> {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0f);
        }, () -> view.setVisibility(View.VISIBLE), callback, duration);
    }

    public static void fadeOut(View view, Runnable callback, long duration) {
        ValueAnimator va = ValueAnimator.ofFloat(1f, 0f);
        va.addUpdateListener(animation -> view.setAlpha((Float) animation.getAnimatedValue()));
        // There is no start action, so the view keeps its visibility until the end and is then set
        // to GONE. Its alpha stays at 0, so showing it again needs fadeIn or an explicit alpha
        // reset.
        startAnimation(va, null, () -> view.setVisibility(View.GONE), callback, duration);
    }

    /**
     * onEnd is run without a null check and must be non-null; onStart and callback may be null.
     * The listener is added before start() so that onAnimationStart is delivered.
     */
    private static void startAnimation(ValueAnimator va, Runnable onStart, Runnable onEnd, Runnable callback, long duration) {
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (onStart != null) {
                    onStart.run();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end action runs before the callback, so the callback already sees the final
                // visibility.
                onEnd.run();
                if (callback != null) {
                    callback.run();
                }
            }

            // Animator.cancel() calls onAnimationCancel and then onAnimationEnd, so a cancelled
            // fade still applies its end visibility and runs the callback.
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        va.setDuration(duration);
        va.start();
    }

    public static void crossFade(final View fadeOut,
                                 final View fadeIn,
                                 final long duration) {
        crossFadeWithCallback(fadeOut, fadeIn, null, duration);
    }


    /**
     * The incoming view is not animated: it simply becomes VISIBLE at its current alpha once the
     * outgoing view has faded to 0.
     */
    public static void crossFadeWithCallback(final View fadeOut,
                                             final View fadeIn,
                                             final Runnable callback,
                                             final long duration) {
        ValueAnimator va = ValueAnimator.ofFloat(1f, 0f);
        va.addUpdateListener(animation -> fadeOut.setAlpha((Float) animation.getAnimatedValue()));
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fadeOut.setVisibility(View.GONE);
                // Alpha is restored to 1 after the view is hidden, so the next time it is shown it
                // appears opaque.
                fadeOut.setAlpha(1f);
                fadeIn.setVisibility(View.VISIBLE);
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        va.setDuration(duration);
        va.start();
    }
}
