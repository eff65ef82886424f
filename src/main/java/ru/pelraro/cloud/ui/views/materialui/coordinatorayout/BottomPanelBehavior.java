/*
 * Keeps a bottom panel attached to the main content in a CoordinatorLayout. App bar movement moves
 * the panel by the bar's offset, and other dependencies are handed to a NavigationAlignBehaviour.
 * Near the end of the main RecyclerView's scroll, handleScroll shifts the panel by the scroll
 * distance that remains. Its layout pass only lays out the panel; it does not refresh the
 * RecyclerView or reposition the panel.
 */
package ru.pelraro.cloud.ui.views.materialui.coordinatorayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Поведение по прилипанию панели к основному блоку.
 */

public final class BottomPanelBehavior extends CommonMainViewBehaviour {


    /**
     * Created with the same constructor form as this behaviour, so XML attributes reach it too.
     */
    private NavigationAlignBehaviour navigationBehaviour;

    public BottomPanelBehavior(Context context, AttributeSet attrs) {

        CloudLoggerForJ.cLogT(BottomPanelBehavior.class.getName(), () -> "BottomPanelBehavior(Context context, AttributeSet attrs)");

        navigationBehaviour = new NavigationAlignBehaviour(context, attrs);
    }

    public BottomPanelBehavior() {

        CloudLoggerForJ.cLogT(BottomPanelBehavior.class.getName(), () -> "BottomPanelBehavior()");

        navigationBehaviour = new NavigationAlignBehaviour();
    }


    private void checkRecyclerviewState(ViewGroup panel, boolean scrollingUp) {

        if (recyclerRef == null) {
            return;
        }

        RecyclerView recyclerView = recyclerRef.get();

        if (recyclerView != null) {
            int scrolledY = recyclerView.computeVerticalScrollOffset();

            int scrollRange = recyclerView.computeVerticalScrollRange();
            int visibleHeight = recyclerView.getHeight();
            if (scrollRange <= visibleHeight) {
                return;
            }

            /**
             * maxOffset contains an estimate of how far down it is possible to scroll
             */
            int maxOffset = 0;
            if (scrollRange > visibleHeight) {
                maxOffset = scrollRange - visibleHeight;
            }

            // The panel moves only when scrolling up within the last headerHeight pixels. With
            // maxOffset 2000 and headerHeight 150, offsets from 1850 qualify.
            if (!scrollingUp || scrolledY < maxOffset - headerHeight) {
                return;
            } else {
                // Not clamped: an overscrolled offset of 2050 gives -50.
                float position = maxOffset - scrolledY;
                applyPositionChanges(panel, (int) position);
            }

        }

    }

    /**
     * Resets the position of the panel in accordance with the state of the recyclerview
     *
     * @param panel
     */
    @Override
    protected void handleScroll(final ViewGroup panel, boolean scrollingUp) {

        checkRecyclerviewState(panel, scrollingUp);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ViewGroup panel, View dependency) {
        // AppBarLayout dependencies are handled here; every other view goes to the delegate.
        if (dependency instanceof AppBarLayout) {
            return true;
        }
        CloudLoggerForJ.cLogT(BottomPanelBehavior.class.getName(), () -> "layoutDependsOn " + dependency.getClass().getCanonicalName() + " return false");

        return navigationBehaviour.layoutDependsOn(parent, panel, dependency);
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ViewGroup panel, View dependency) {

        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();


        if (behavior instanceof AppBarLayout.Behavior) {

            // Negating the offset moves the panel by as much as the bar has collapsed: an offset
            // of -40 applies 40.
            applyPositionChanges(panel, (int) -(float) ((AppBarLayout.Behavior) behavior).getTopAndBottomOffset());
            return true;

        }

        return navigationBehaviour.onDependentViewChanged(parent, panel, dependency);


    }


    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, ViewGroup panel, int layoutDirection) {
        // Only lays out the panel; positioning from scroll happens in handleScroll.
        parent.onLayoutChild(panel, layoutDirection);

        return true;
    }

}
