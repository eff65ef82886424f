/*
 * File list fragment that watches its RecyclerView's scrolling to control the host activity's fast
 * scroll and the coordinator layout's scroll offset. The scroll listener sends every scroll and
 * state change into updateToolbarForScroll, which compares the scroll offset against the content
 * range, view height and toolbar height. The host activity must be a FastScrollView, since it is
 * cast without a check.
 */
package ru.pelraro.cloud.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.FastScrollView;
import ru.pelraro.cloud.ui.views.materialui.coordinatorayout.MyScrollingViewBehavior;
import ru.pelraro.cloud.utils.ViewUtils2;

public abstract class ScrollingFileListFragment<P extends FolderPresenterContract<?>> extends FileListFragmentBase<P> {

    /**
     * Looks up the behavior on the parent of the fragment container. Nothing happens if the layout
     * params are not coordinator params or the behavior is of another type.
     */
    private void setScrollBehaviorLocked(boolean locked) {
        ViewGroup.LayoutParams lp =
                ((View) getActivity().findViewById(R.id.fragment_container).getParent()).getLayoutParams();
        if (lp instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior scrollingViewBehavior = ((CoordinatorLayout.LayoutParams) lp).getBehavior();
            if (scrollingViewBehavior instanceof MyScrollingViewBehavior) {
                ((MyScrollingViewBehavior) scrollingViewBehavior).setOffsetLocked(locked);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listener is attached after super.onCreateView has built the view, once for each
        // created view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True until scrolling begins. The first state change after an idle period dispatches
            // once, and settling back to idle dispatches again and resets the flag.
            boolean idle = true;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (idle) {
                    idle = false;
                    dispatchScroll(ScrollingFileListFragment.this, recyclerView);
                }

                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    dispatchScroll(ScrollingFileListFragment.this, recyclerView);
                    idle = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                dispatchScroll(ScrollingFileListFragment.this, recyclerView);
                // Scrolling down sets refreshing and scrolling up clears it; a dy of 0 leaves it
                // unchanged.
                if (dy > 0) {
                    ((FastScrollView) getActivity()).setRefreshing(true);
                } else if (dy < 0) {
                    ((FastScrollView) getActivity()).setRefreshing(false);
                }
            }
        });
        return view;
    }

    private void updateToolbarForScroll(@NonNull RecyclerView recyclerView) {
        int verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
        int verticalScrollRange = recyclerView.computeVerticalScrollRange();
        int recyclerViewHeight = recyclerView.getHeight();
        // The scroll offset at which the list has reached its end.
        int recyclerTopOffset = verticalScrollRange - recyclerViewHeight;
        int toolbarHeight = ViewUtils2.getActionBarSize(getContext());
        FastScrollView fsv = (FastScrollView) getActivity();
        // Example with range 2000 px, height 1000 px and toolbar 56 px: since 2000 > 944 the first
        // branch is skipped and recyclerTopOffset is 1000. An offset of 1000 or more locks the
        // offset and shows fast scroll. If 64 dp equals 128 px, an offset below 872 hides fast
        // scroll and unlocks.
        if (verticalScrollRange <= (recyclerViewHeight - toolbarHeight)) {
            fsv.setFastScrollVisible(true);
            fsv.showLoading();
            fsv.hideLoading();
        } else if (verticalScrollOffset >= recyclerTopOffset) {
            setScrollBehaviorLocked(true);
            fsv.setFastScrollVisible(true);
            fsv.showLoading();
            fsv.hideLoading();
        } else if (verticalScrollOffset < (recyclerTopOffset - ViewUtils2.dpToPixels(recyclerView.getContext(), 64))) {
            fsv.setFastScrollVisible(false);
            setScrollBehaviorLocked(false);
        }
    }

    /**
     * Static entry point that the anonymous listener uses to reach the private update method.
     */
    static void dispatchScroll(ScrollingFileListFragment fragment, RecyclerView recyclerView) {
        fragment.updateToolbarForScroll(recyclerView);
    }
}
