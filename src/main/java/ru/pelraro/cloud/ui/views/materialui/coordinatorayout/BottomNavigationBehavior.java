/*
 * Moves a bottom navigation view vertically inside a CoordinatorLayout, in step with the app bar
 * and the main RecyclerView, and offers animated hide and show. Layout passes refresh the cached
 * RecyclerView and reposition the view from its scroll state. Movement of the app bar shifts the
 * view in proportion to how far the bar has collapsed. The hiding and in-progress flags keep the
 * animations and the app bar tracking from working against each other.
 */
package ru.pelraro.cloud.ui.views.materialui.coordinatorayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import ru.pelraro.cloud.R;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public final class BottomNavigationBehavior extends CommonMainViewBehaviour {

    /**
     * When true, onDependentViewChanged and handleScroll do nothing, but hide and show still work.
     */
    private boolean locked;
    private Integer bottomBound;
    /**
     * Set once by initOffsets. While it is null, hide and a non-smooth show return early.
     */
    private Integer firstChildTop;
    private Integer initialY;
    /**
     * Last computed translation target; show's end listener applies it.
     */
    private Integer targetPosition;
    private Integer shownPosition;

    private boolean hiding = false;
    private boolean hideInProgress = false;
    private boolean showInProgress = false;

    /**
     * Used only by show and kept apart from the inherited animator used by hide, so a running hide
     * does not cancel a show.
     */
    ViewPropertyAnimatorCompat animator2 = null;


    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
    }

    /**
     * Builds the log message for handleScroll; headerHeight here is the inherited field.
     */
    private String checkRecyclerviewState(int scrolledY, int maxOffset) {

        return "RecyclerView offset = " + scrolledY + " maxOffset  = " +
                maxOffset + " bottomNavigationHeight = " + headerHeight;

    }

    private String onDependentViewChanged(float bottomOffset) {
        return ("hideAddToCloudButton offset=" + bottomOffset + " actualTop="
                + targetPosition);
    }

    @Override
    public boolean onLayoutChild(final CoordinatorLayout parent, ViewGroup child, int
            layoutDirection) {

        CloudLoggerForJ.cLogT(BottomNavigationBehavior.class.getName(), () -> " onLayoutChild " + child.getClass().getCanonicalName());

        // The CoordinatorLayout lays out the child first, so its size and children are known
        // before any offsets are read.
        parent.onLayoutChild(child, layoutDirection);

        updateRecyclerView(parent); // Find and save from cache RecyclerView.

        // layoutDirection greater than zero is passed as the scrolling flag, which this class's
        // handleScroll does not read.
        handleScroll(child, layoutDirection > 0);

        return true;
    }

    /**
     * Method for determining the initial position of the widget and the last bottom
     */
    private void initOffsets(ViewGroup child) {
        // Measures only once, and later calls keep the first values. The child must have at least
        // one child view.
        if (firstChildTop != null) {
            return;
        }
        initialY = 0;
        bottomBound = ((ViewGroup) child).getBottom();
        firstChildTop = ((ViewGroup) child).getChildAt(0).getTop();
    }

    private void setHiding(boolean hide) {
        this.hiding = hide;
    }

    public void hide(final ViewGroup child) {

        // Skips while any animation runs, when the view is already hidden, or before initOffsets
        // has measured it.
        if (hideInProgress || showInProgress || hiding || firstChildTop == null) {
            return;
        }
        hideInProgress = true;
        final float screenHeight = (float) ((View) child.getParent()).getHeight();
        // The move down is the parent height minus the first child's top. A 1920 px parent with a
        // top of 0 gives a 1920 px translation.
        final float bottomOffset = screenHeight - firstChildTop;
        targetPosition = (int) (initialY + bottomOffset);

        CloudLoggerForJ.cLogT(BottomNavigationBehavior.class.getName(), () -> onDependentViewChanged(bottomOffset));

        // Set before animating, so app bar changes during and after the hide do not pull the view
        // back up.
        setHiding(true);

        if (animator != null) {
            animator.cancel();
        }

        animator = ViewCompat.animate(child);
        animator.setDuration(500);

        animator.translationY(targetPosition);
        animator.setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationEnd(View view) {
                hideInProgress = false;
                applyPositionChanges(child, (int) (initialY + bottomOffset));
            }

            @Override
            public void onAnimationCancel(View view) {
                // After a cancel, hiding stays true, so a call to show is still needed to bring
                // the view back.
                hideInProgress = false;
            }

            @Override
            public void onAnimationStart(View view) {
            }
        }).start();

    }

    @Override
    public boolean onDependentViewChanged(final CoordinatorLayout parent, ViewGroup child, View dependency) {

        // Returning false tells CoordinatorLayout that nothing was changed.
        if (locked) {
            return false;
        }

        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) dependency.getLayoutParams())
                .getBehavior();

        if (behavior instanceof AppBarLayout.Behavior) {

            // A MyAppBarLayoutBehavior that reports scrolling as disabled leaves the child where
            // it is.
            if (behavior instanceof MyAppBarLayoutBehavior && ((MyAppBarLayoutBehavior) behavior).isDisabledForScrolling()) {
                return false;
            }


            AppBarLayout.Behavior appBarLayoutBehaviour = (AppBarLayout.Behavior) behavior;
            float panelOffset = appBarLayoutBehaviour.getTopAndBottomOffset();
            float horizontalOffset = appBarLayoutBehaviour.getLeftAndRightOffset();

            View headerView = dependency.findViewById(R.id.header);
            // This local headerHeight hides the inherited field. It is the app bar height minus
            // the R.id.header view, which is the part that can collapse.
            float headerHeight = dependency.getHeight();
            if (headerView != null) {
                headerHeight -= headerView.getHeight();
            }

            // The fraction of the collapsible part still visible. With 200 px collapsible and an
            // offset of -50: (200 - 50) / 200 = 0.75.
            float screenPercentage = (headerHeight - (float) Math.abs(panelOffset)) / (headerHeight);
            float actualTop = dependency.getTop() + dependency.getTranslationY();

            initOffsets(child);
            float parentHeight = parent.getHeight();

            // Calculate the given percentage on the height of the view behind
            float shiftPercentage = 1 - screenPercentage;
            // The child moves down by the collapsed fraction of its own height: 0.25 of an 80 px
            // child gives 20 px.
            float shift = child.getHeight() * shiftPercentage;

            targetPosition = (int) (initialY + shift);
            shownPosition = (int) (bottomBound + shift);


            // While the view is hidden the shift is not applied, so app bar movement cannot reveal
            // it.
            if (!hiding) {
                applyPositionChanges(child, (int) shift);
            }
            return true;
        }

        return false;
    }

    /**
     * Resets the position of the panel in accordance with the state of the recyclerview
     *
     * @param child
     */
    @Override
    protected void handleScroll(final ViewGroup child, boolean scrollingUp) {
        if (locked) return;

        CloudLoggerForJ.cLogT(BottomNavigationBehavior.class.getName(), () -> "checkRecyclerviewState " + child.getClass().getCanonicalName()

        );

        // Without a cached RecyclerView the view returns to offset 0.
        if (recyclerRef == null) {
            CloudLoggerForJ.cLogT(BottomNavigationBehavior.class.getName(), () -> "recyclerView  null. Apply zerro");
            applyPositionChanges(child, 0);
            return;
        }
        CloudLoggerForJ.cLogT(BottomNavigationBehavior.class.getName(), () -> "recyclerView not null");
        RecyclerView recyclerView = recyclerRef.get();
        if (recyclerView != null) {

            CloudLoggerForJ.cLogT(BottomNavigationBehavior.class.getName(), () -> "recyclerView " + recyclerView.hashCode());

            int scrolledY = recyclerView.computeVerticalScrollOffset();
            int scrollRange = recyclerView.computeVerticalScrollRange();
            int visibleHeight = recyclerView.getHeight();
            // Content that fits on screen cannot scroll, so the view stays at offset 0.
            if (scrollRange <= visibleHeight) {
                CloudLoggerForJ.cLogT(BottomNavigationBehavior.class.getName(), () -> "recyclerView  null. Apply zerro");
                applyPositionChanges(child, 0);
                return;
            }
            // maxOffset contains an estimate of how far down it is possible to scroll
            int maxOffset = 0;
            if (scrollRange > visibleHeight) {
                maxOffset = scrollRange - visibleHeight;
            }

            final int loggedMaxOffset = maxOffset;
            CloudLoggerForJ.cLogT(BottomNavigationBehavior.class.getName(), () -> checkRecyclerviewState(scrolledY, loggedMaxOffset));

            // At the very top of the list the view is reset to 0.
            if (scrolledY == 0 ) {
                    applyPositionChanges(child, 0);
                    return;
            }


            // Outside the last headerHeight pixels of scroll the position is left unchanged. With
            // a range of 3000 and a height of 1000, maxOffset is 2000; with headerHeight 150, only
            // offsets from 1850 reach the else branch.
            if (scrolledY < maxOffset - headerHeight) {
                return;
            } else {

                CloudLoggerForJ.cLogT(BottomNavigationBehavior.class.getName(), () -> "RecyclerView Max offset reached");

                // The remaining scroll distance, clamped at 0: an offset of 1900 gives 100, and an
                // offset of 2000 or more gives 0.
                float position = maxOffset - scrolledY < 0 ? 0 : maxOffset - scrolledY;

                applyPositionChanges(child, (int) position);
            }
        }
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ViewGroup child, View dependency) {
        CloudLoggerForJ.cLogT(BottomNavigationBehavior.class.getName(), () -> "layoutDependsOn");

        // Only AppBarLayout siblings trigger onDependentViewChanged.
        if (dependency instanceof AppBarLayout) {
            CloudLoggerForJ.cLogT(BottomNavigationBehavior.class.getName(), () -> "layoutDependsOn " + dependency.getClass().getCanonicalName());
            return true;
        }

        return false;
    }


    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void show(final ViewGroup child, boolean smooth) {
        // A smooth call skips these guards. A plain call needs a finished hide and measured
        // offsets.
        if (!smooth && (hideInProgress || showInProgress || !hiding || firstChildTop == null)) {
            return;
        }
        showInProgress = true;

        // Makes sure initialY is set when a smooth show runs before any measurement.
        initOffsets(child);
        targetPosition = initialY;

        if (animator2 != null) {
            animator2.cancel();
        }

        animator2 = ViewCompat.animate(child);
        animator2.setDuration(500);

        animator2.translationY(targetPosition);
        animator2.setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationEnd(View view) {
                // Clearing hiding lets onDependentViewChanged move the view again.
                setHiding(false);
                showInProgress = false;
                applyPositionChanges(child, targetPosition);
            }

            @Override
            public void onAnimationCancel(View view) {
                // Unlike a cancelled hide, a cancelled show also clears hiding.
                setHiding(false);
                showInProgress = false;
            }

            @Override
            public void onAnimationStart(View view) {
            }
        }).start();
    }

    @Override
    protected void ensureRecyclerView(View v) {
        // Both overrides only log and then delegate to CommonMainViewBehaviour.
        CloudLoggerForJ.cLogT(BottomNavigationBehavior.class.getName(), () -> "findAndSaveMainScrollRecyclerView");
        super.ensureRecyclerView(v);
    }

    @Override
    protected void updateRecyclerView(View v) {
        CloudLoggerForJ.cLogT(BottomNavigationBehavior.class.getName(), () -> "findAndSaveMainScrollRecyclerView1");
        super.updateRecyclerView(v);
    }

}
