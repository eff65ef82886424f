/*
 * Finishes the collapse sequence once the toggle icon's last back-rotation ends. It hides the
 * overlay icon, puts the menu's collapsed icon back on the first item's button, and hides the
 * whole menu container.
 */
package ru.pelraro.cloud.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CollapseEndListener extends AnimatorListenerAdapter {
    final RotateBackListener rotateBackListener;

    CollapseEndListener(RotateBackListener rotateBackListener) {
        this.rotateBackListener = rotateBackListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ExpandableFabMenu.getToggleIcon(rotateBackListener.menu).setVisibility(View.GONE);
        rotateBackListener.items.button.setImageResource(ExpandableFabMenu.getCollapsedIconRes(rotateBackListener.menu));
        hide();
    }

    private void hide() {
        ExpandableFabMenu.getContainer(rotateBackListener.menu).setVisibility(View.GONE);
    }
}
