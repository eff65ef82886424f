/*
 * Abstract CoordinatorLayout behavior that watches vertical nested scrolls and flings from a list
 * and reports each step's direction to a subclass through handleScroll. When a nested scroll
 * starts, it finds the first RecyclerView inside the scroll target and holds it through a weak
 * reference. After a fling, it follows the list by polling that RecyclerView's scroll offset until
 * the offset stops changing. Subclasses can move the child with applyPositionChanges, which is a
 * short translationY animation. The direction recorded during onNestedScroll is reused when the
 * scroll stops.
 */
package ru.pelraro.cloud.ui.views.materialui.coordinatorayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import ru.pelraro.cloud.R;

import static vk.team.cloud.logger.facade.CloudLoggerForJ.cLogT;

public abstract class CommonMainViewBehaviour extends CoordinatorLayout.Behavior<ViewGroup> {


    /**
     * Last vertical scroll offset read by the fling poller; onNestedFling resets it to -1 before
     * polling starts.
     */
    protected int lastScrollOffset = 0;
    /**
     * Reloaded from a dimension resource on every nested scroll start, so subclasses read it only
     * after onStartNestedScroll.
     */
    protected float headerHeight;
    /**
     * Held weakly so that this behavior does not keep a detached list alive; callers must treat
     * both a null reference and a cleared one as "no list".
     */
    protected WeakReference<RecyclerView> recyclerRef;
    protected ViewPropertyAnimatorCompat animator = null;

    /**
     * Depth-first search that returns the first descendant whose runtime class equals c exactly,
     * so a subclass of c does not match. The parent itself is never tested, and a parent that is
     * not a ViewGroup yields null.
     */
    private <T> T findChild(View parent, Class<T> c){
        if (parent instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup) parent;
            for (int i=0; i<viewGroup.getChildCount(); i++){
                View child = viewGroup.getChildAt(i);
                Class<?> cl  = child.getClass();
                if (cl.equals(c)){
                    return (T) child;
                }
                else {
                    T result = findChild(child, c);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    /**
     * A null offset does nothing. Otherwise the child's translationY is animated to offset over
     * 100 ms.
     */
    protected void applyPositionChanges(final ViewGroup child, final Integer offset){

        cLogT(getClass().getName(), () -> " applyPositionChanges " + offset);

        if (offset != null) {
            animator = ViewCompat.animate(child);
            // Stops any animation still running on this view before the new one starts, so two
            // translations never fight over the same property.
            animator.cancel();

            animator.setDuration(100).translationY(offset).setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {

                }

                @Override
                public void onAnimationCancel(View view) {
                    final float translationY = view.getTranslationY();
                    cLogT(getClass().getName(), () -> "current translation = " + translationY);
                }

                public void onAnimationEnd(View view) {



                    // Sets the final translation explicitly, so the view ends exactly at offset.
                    child.setTranslationY(offset);
                }
            });
            animator.start();

        }
    }

    /**
     * Searches only when no list is cached or the cached one has been collected, so repeated
     * scroll starts reuse the first list found.
     */
    protected void ensureRecyclerView(View dependency){

        final boolean isAlreadyFound = recyclerRef != null && recyclerRef.get() != null;
        if (!isAlreadyFound){
            RecyclerView recyclerView = findChild(dependency, RecyclerView.class);
            if (recyclerView != null){
                recyclerRef = new WeakReference<>(recyclerView);
                cLogT(getClass().getName(), () -> "Found recycler view " + recyclerView.hashCode());
            }
        }

    }

    /**
     * Unlike ensureRecyclerView, this always searches again and clears the reference when no list
     * is found.
     */
    protected void updateRecyclerView(View dependency) {
        RecyclerView recyclerView = findChild(dependency, RecyclerView.class);
        if (recyclerView != null) {
            recyclerRef = new WeakReference<>(recyclerView);
            cLogT(getClass().getName(), () -> "Found recycler view " + recyclerView.hashCode());
        }
        else {
            recyclerRef = null;
        }
    }

    /**
     * Direction of the most recent nested scroll step, where true means dy was positive;
     * onStopNestedScroll reports it once more.
     */
    boolean scrollingDown = true;

    @Override
    public boolean onNestedFling(@NonNull final CoordinatorLayout coordinatorLayout, @NonNull final ViewGroup child, @NonNull View target, final float velocityX, final float velocityY, boolean consumed) {

        cLogT(getClass().getName(), () -> "onNestedFling ");

        // Polls the recycler view until its scroll offset stops changing
        Runnable scroll = new Runnable() {
            @Override
            public void run() {
                if (recyclerRef != null){
                    RecyclerView rv = recyclerRef.get();
                    if (rv != null){
                        int currentOffset = rv.computeVerticalScrollOffset();
                        // The offset still moving means the fling is not finished, so another
                        // check is posted 40 ms later.
                        boolean placed = lastScrollOffset != currentOffset;
                        if (placed){
                            lastScrollOffset = currentOffset;
                            rv.postDelayed(this, 40);
                        }
                        else {
                            cLogT(getClass().getName(), () -> "Fling completed!!!!!");

                        }
                        // Runs on every poll, including the last one, with the direction taken
                        // from the sign of the fling's velocityY rather than from the offset
                        // change.
                        handleScroll(child, velocityY > 0);
                    }
                }
            }
        };
        // -1 acts as a sentinel, so the first poll counts as movement and schedules at least one
        // follow-up poll.
        lastScrollOffset = -1;
        if (recyclerRef != null){
            RecyclerView recyclerView = recyclerRef.get();
            if (recyclerView != null){
                recyclerView.post(scroll);
            }
        }
        // Returning false leaves the fling unconsumed; this behavior only observes it.
        return false;
    }

    /**
     * Called with true for downward or positive scrolling; implementations decide how the group
     * reacts.
     */
    abstract protected void handleScroll(final ViewGroup group, boolean positive);

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               final ViewGroup child,
                               View dependency,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed) {

        super.onNestedScroll(coordinatorLayout, child, dependency, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Uses the sum of consumed and unconsumed dy, so the direction is known even when the list
        // itself did not move.
        scrollingDown = dyConsumed + dyUnconsumed > 0;
        // handleScroll runs here only when the list could not take all of a positive dy. For
        // example, dyConsumed 0 and dyUnconsumed 12 gives handleScroll(child, true).
        if (dyUnconsumed > 0) {
            handleScroll(child, scrollingDown);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, ViewGroup child, View directTargetChild, View target, int nestedScrollAxes) {
        ensureRecyclerView(target);

        headerHeight = child.getResources().getDimension(
                R.dimen.floating_button_top_action_height
        );
        // Accepts a scroll whose axes equal SCROLL_AXIS_VERTICAL exactly; any other value is left
        // to the superclass.
        return (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL)
                ||
                super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, ViewGroup child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
        cLogT(getClass().getName(), () -> "onStopNestedScroll ");

        handleScroll(child, scrollingDown);
    }
}
