package com.vk.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Вспомогательный класс обеспечивает анимированное появление/исчезновение имеющейся view.
 */
public class ViewVisibilityAnimator {

    /**
     * Слабая ссылка на анимируемую view
     */
    private final WeakReference<View> viewRef;

    /**
     * Animator для показывания view
     */
    private Animator showAnimator;

    /**
     * Animator для скрытия view
     */
    private Animator hideAnimator;

    /**
     * Alpha у view, при котором она показывается
     */
    private float hiddenAlpha = 1f;


    /**
     * Conctructor of class
     *
     * @param view view target.
     */
    public ViewVisibilityAnimator(View view) {
        // A weak reference, so this helper does not keep the view alive. Each call checks whether
        // it was cleared.
        viewRef = new WeakReference<>(view);
    }

    /**
     * Animator для показывания view
     *
     * @return animator for show to view
     */
    public Animator createShowAnimator(View view) {
        // Fades to hiddenAlpha (1 unless changed) over 150 ms, while hide takes 200 ms.
        return ObjectAnimator.ofFloat(view, View.ALPHA, hiddenAlpha).setDuration(150);
    }

    /**
     * Animator для скрытия view
     *
     * @return animator for hide to view
     */
    public Animator createHideAnimator(View view) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f).setDuration(200);
    }

    /**
     * Сбрасывает alpha у view в 0
     *
     * @param successView successView target to reset
     */
    public void resetAlpha(View successView) {
        successView.setAlpha(0.f);
    }

    /**
     * Скрыть view
     *
     * @param makeGone - true, если view нужно сделать View.GONE. Иначе видимость не меняется
     */
    public void hide(final boolean makeGone) {
        hideWithEndAction(makeGone, null);
    }

    /**
     * Скрыть view
     *
     * @param makeGone  - true, если view нужно сделать View.GONE. Иначе видимость не меняется
     * @param endAction end action for hide animator. Raise only when hideAnimator end action.
     */
    public void hideWithEndAction(final boolean makeGone, final Runnable endAction) {
        // While a hide runs, repeat calls do nothing and their endAction is dropped.
        if (hideAnimator != null) {
            // view уже скрывается
            return;
        }
        final View view = viewRef.get();
        if (view == null) {
            // view был уничтожен
            return;
        }

        // The running show is cancelled so the two animators do not both drive alpha.
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }

        hideAnimator = createHideAnimator(view);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideAnimator = null;
                // Alpha is left at 0, so the next show fades in from 0.
                resetAlpha(view);
                if (makeGone) {
                    view.setVisibility(View.GONE);
                }

                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        hideAnimator.start();
    }

    /**
     * Показать view
     */
    public void show() {
        // While a show runs, repeat calls do nothing.
        if (showAnimator != null) {
            // view уже показывается
            return;
        }
        final View view = viewRef.get();
        if (view == null) {
            // view был уничтожен
            return;
        }

        if (hideAnimator != null) {
            // view уже скрывается
            hideAnimator.cancel();
            hideAnimator = null;
        }

        // This runs after the hide cancel above, whose end listener may already have set GONE and
        // alpha 0. VISIBLE must therefore be set after it.
        if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) {
            resetAlpha(view);
        }
        view.setVisibility(View.VISIBLE);

        showAnimator = createShowAnimator(view);
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the field lets the next show start a new animation.
                showAnimator = null;
            }
        });
        showAnimator.start();
    }
}
