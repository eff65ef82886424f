/*
 * Slides a floating menu group down out of view by translationY as the app bar collapses, and
 * brings it back as the app bar expands. onDependentViewChanged maps the app bar's visible
 * fraction to a translation between 0 and the parent height. hideAddToCloudButton and
 * showAddToCloudButton animate the group fully away or back over 500 ms. While the group is
 * scrolled out, app-bar changes no longer move it, and the hiding and showing flags keep the two
 * animations from starting over each other. Dependencies that are not app bars are passed to a
 * NavigationAlignBehaviour.
 */
package ru.pelraro.cloud.ui.views.materialui.coordinatorayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.google.android.material.appbar.AppBarLayout;

import static java.lang.Math.abs;
import static vk.team.cloud.logger.facade.CloudLoggerForJ.cLogT;

public class FloatingMenuScrollOutBehaviour extends CoordinatorLayout.Behavior<ViewGroup> {

    /**
     * initOffsets sets this to 0, so the resting position is an untranslated view.
     */
    private Integer startOffset;
    private Integer bottomEdge;
    /**
     * Top of the group's first child. A null value means initOffsets has not run yet, and
     * hideAddToCloudButton does nothing until it has.
     */
    private Integer childTop;
    private Integer bottomTarget;
    private Integer actualTop;

    private boolean hiding = false;
    private boolean showing = false;

    ViewPropertyAnimatorCompat hideAnimator = null;
    ViewPropertyAnimatorCompat showAnimator = null;

    /**
     * Set while the group is hidden. It stops onDependentViewChanged from moving the group until a
     * show animation ends or is cancelled.
     */
    private boolean scrolledOut = false;

    private NavigationAlignBehaviour alignBehaviour;

    public FloatingMenuScrollOutBehaviour(Context context, AttributeSet attributeSet) {
        alignBehaviour = new NavigationAlignBehaviour(context, attributeSet);
    }

    private void translateGroup(final ViewGroup child,  Integer newY){
        if (newY != null) {
            child.setTranslationY(newY);
        }
    }

    private String hideLogMessage(float currentBottom) {
        return "hideAddToCloudButton offset=" + currentBottom + " actualTop=" + actualTop;
    }

    /**
     * Captures the layout geometry once, on the first call; later calls keep the first values even
     * if the layout changes. Requires the group to have at least one child.
     */
    private void initOffsets(ViewGroup child){
        if (childTop == null){
            startOffset = 0;
            bottomEdge = child.getBottom();
            childTop = child.getChildAt(0).getTop();
        }
    }

    private void setScrolledOut(boolean locked){
        scrolledOut = locked;
    }

    public void hideAddToCloudButton(ViewGroup child) {
        // Hides only when no animation is running and the group is not already out.
        if (!hiding && !showing && !scrolledOut){
            if (childTop != null) {
                hiding = true;
                // Moves the group down by the parent height minus the first child's top. For
                // example, a parent of 1800 and childTop 200 give a translation of 1600.
                float currentOffset = ((float) ((View) child.getParent()).getHeight()) - ((float) childTop);
                actualTop = (int) (startOffset + currentOffset);
                // Copied into a local so that the end listener uses this target even if
                // onDependentViewChanged overwrites actualTop during the animation.
                final int hiddenTop = actualTop;
                cLogT(getClass().getName(), () -> hideLogMessage(currentOffset));

                // Marked before the animation starts, so app-bar movement during the slide cannot
                // pull the group back.
                setScrolledOut(true);

                if (hideAnimator!=null){
                    hideAnimator.cancel();
                }
                hideAnimator = ViewCompat.animate(child)
                        .setDuration(500)
                        .translationY(actualTop)
                        .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        // A cancelled hide leaves scrolledOut true, so the group stays locked in
                        // whatever position it had reached.
                        hiding = false;
                    }

                    public void onAnimationEnd(View view) {
                        hiding = false;
                        translateGroup(child, hiddenTop);
                    }
                });
                hideAnimator.start();
            }
        }
    }


    @Override
    public boolean layoutDependsOn(final CoordinatorLayout parent, final ViewGroup child, View dependency) {
        // Depends on any AppBarLayout, plus whatever the alignment behavior depends on.
        return dependency instanceof AppBarLayout || alignBehaviour.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, final ViewGroup child, View dependency) {

        CoordinatorLayout.Behavior behaior = ((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior();
        if (behaior instanceof AppBarLayout.Behavior){

            if (behaior instanceof MyAppBarLayoutBehavior)
            {
                MyAppBarLayoutBehavior myBehaior = (MyAppBarLayoutBehavior) behaior;
                // While the app bar's behavior is disabled for scrolling, the group is not moved
                // and false reports no change.
                if (myBehaior.isDisabledForScrolling()){
                    return  false;
                }
            }

            AppBarLayout.Behavior cabBehaior = (AppBarLayout.Behavior) behaior;
            float verticalOffset = cabBehaior.getTopAndBottomOffset();
            int horizontalOffset = cabBehaior.getLeftAndRightOffset();

            float headerHeight = dependency.getHeight();
            // Visible fraction of the app bar
            float mark = (headerHeight - abs(verticalOffset))/headerHeight;

            initOffsets(child);

            float moveDistance = ((float) parent.getHeight()) - (float) startOffset;

            float floatingOffset = (1f - mark) * moveDistance;

             actualTop = (int) (startOffset + floatingOffset);
             bottomTarget = (int) (bottomEdge + floatingOffset);
            // A hidden group keeps its hidden translation, although actualTop still tracks the app
            // bar.
            if (!scrolledOut) {
                translateGroup(child, actualTop);
            }

            return true;
        }
            else return alignBehaviour.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, ViewGroup child, int layoutDirection) {
        // Lays the child out with the parent's default and returns true, so CoordinatorLayout does
        // not lay it out a second time.
        parent.onLayoutChild(child, layoutDirection);
        return true;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull ViewGroup child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes) {
        return (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL)
                ||
                super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    /**
     * force skips every gate. Without it, the group is shown only if it is idle, scrolled out and
     * initialized. The return value tells whether an animation was started.
     */
    public boolean showAddToCloudButton(ViewGroup child, boolean force) {
        if(force || (!hiding && !showing && scrolledOut && childTop != null)) {
            showing = true;
            initOffsets(child);
            // The group returns to translation 0, its laid-out position.
            actualTop = startOffset;
            if (showAnimator != null){
                // Cancels only an earlier show animation; a hide animation that is still running
                // is not cancelled here.
                showAnimator.cancel();
            }
            showAnimator = ViewCompat.animate(child)
                    .setDuration(500)
                    .translationY(actualTop)
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {
                        }

                        @Override
                        public void onAnimationCancel(View view) {
                            // Cancelling still unlocks the group, so the next app-bar change
                            // repositions it.
                            setScrolledOut(false);
                            showing = false;
                        }

                        public void onAnimationEnd(View view) {
                            setScrolledOut(false);
                            showing = false;
                            translateGroup(child, actualTop);
                        }
                    });
            showAnimator.start();
            return true;
        }
        return false;
    }
}
