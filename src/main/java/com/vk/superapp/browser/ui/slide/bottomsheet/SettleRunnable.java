package com.vk.superapp.browser.ui.slide.bottomsheet;

import android.view.View;

/**
 * Settles the given view to the given state when run.
 */
final class SettleRunnable implements Runnable {

    final SlideBottomSheetBehavior behavior;

    final View view;

    final int state;

    SettleRunnable(SlideBottomSheetBehavior behavior, View view, int state) {
        this.behavior = behavior;
        this.view = view;
        this.state = state;
    }

    @Override
    public final void run() {
        // Runs later, so the sheet settles to the state captured at construction even if the
        // behavior's state changed meanwhile.
        behavior.settleToState(view, state);
    }
}
