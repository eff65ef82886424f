package ru.pelraro.cloud.ui.views.materialui.coordinatorayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Keeps a view clear of the bottom navigation (the view laid out with BottomNavigationBehavior):
 * the view's bottom margin follows the part of the navigation that is on screen, so it shrinks
 * while the navigation slides down and grows back when it is shown.
 */
public class NavigationAlignBehaviour extends CoordinatorLayout.Behavior<View> {

    public NavigationAlignBehaviour() {
    }

    public NavigationAlignBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        ViewGroup.LayoutParams params = dependency.getLayoutParams();
        return params instanceof CoordinatorLayout.LayoutParams
                && ((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof BottomNavigationBehavior;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        if (!layoutDependsOn(parent, child, dependency)) {
            return false;
        }
        int visibleHeight = dependency.getVisibility() == View.GONE ? 0
                : Math.max(0, parent.getHeight() - Math.round(dependency.getTop() + dependency.getTranslationY()));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        if (params.bottomMargin == visibleHeight) {
            return false;
        }
        params.bottomMargin = visibleHeight;
        child.setLayoutParams(params);
        return true;
    }
}
