/*
 * Runs the second half of the toggle icon's close rotation. When the first -45 degree turn ends,
 * it swaps the overlay to the menu's collapsed icon and starts another -45 degree turn lasting
 * half the animation duration. The new animator is stored as the menu's current one so a later
 * rotation can cancel it, and CollapseEndListener completes the collapse after this turn.
 */
package ru.pelraro.cloud.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RotateBackListener extends AnimatorListenerAdapter {
    final ExpandableFabMenu menu;
    final ExpandableFabMenu.MenuItemViews items;

    RotateBackListener(ExpandableFabMenu menu, ExpandableFabMenu.MenuItemViews items) {
        this.menu = menu;
        this.items = items;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ExpandableFabMenu.getToggleIcon(menu).setImageResource(ExpandableFabMenu.getCollapsedIconRes(menu));
        ExpandableFabMenu.setIconAnimator(menu, ExpandableFabMenu.getToggleIcon(menu).animate()
                .rotationBy(-45)
                .setInterpolator(ExpandableFabMenu.getLinearInterpolator())
                .setDuration(ExpandableFabMenu.getAnimDuration(menu) / 2)
                .setListener(new CollapseEndListener(this)));
        ExpandableFabMenu.getIconAnimator(menu).start();

    }
}
