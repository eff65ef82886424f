/*
 * Wraps the objects_fragment layout, whose root LinearLayout holds a
 * RecyclerViewWithLayoutCallback, a FastScroller, a SwipeRefreshLayout, an overlay RelativeLayout,
 * a ProgressBar and three included blocks (empty state, error area, search). Each included block
 * is bound through its own binding class. inflate creates the tree and passes it to bind, which
 * performs all eight lookups in sequence, binds each include, and either returns an instance or
 * throws naming the first missing id. The root is exposed twice, through getRoot() and through
 * mainLayout.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerViewWithLayoutCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.FastScroller;

public final class ObjectsFragmentBinding implements ViewBinding {
    /**
     * Always the same object as rootView, because bind passes the root LinearLayout for both
     * constructor arguments.
     */
    public final LinearLayout mainLayout;
    public final AlbumEmptyBlockBinding emptyBlock;
    public final ErrorAreaSimpleBinding errorArea;
    public final RelativeLayout overlay;
    public final ProgressBar progressBar;
    /**
     * Bound to the child with id recycler_view.
     */
    public final RecyclerViewWithLayoutCallback recyclerView;
    /**
     * Bound to the child with id refresh_layout.
     */
    public final SwipeRefreshLayout refreshLayout;
    private final LinearLayout rootView;
    public final SearchBlockBinding searchBlock;
    /**
     * Bound to the child with id scroller.
     */
    public final FastScroller fastScroller;

    /**
     * Private; the first two parameters receive the same root view from bind.
     */
    private ObjectsFragmentBinding(LinearLayout linearLayout, LinearLayout linearLayout2, RecyclerViewWithLayoutCallback recyclerViewWithLayoutCallback, AlbumEmptyBlockBinding albumEmptyBlockBinding, ErrorAreaSimpleBinding errorAreaSimpleBinding, FastScroller fastScroller, RelativeLayout relativeLayout, SwipeRefreshLayout swipeRefreshLayout, SearchBlockBinding searchBlockBinding, ProgressBar progressBar) {
        this.rootView = linearLayout;
        this.mainLayout = linearLayout2;
        this.recyclerView = recyclerViewWithLayoutCallback;
        this.emptyBlock = albumEmptyBlockBinding;
        this.errorArea = errorAreaSimpleBinding;
        this.fastScroller = fastScroller;
        this.overlay = relativeLayout;
        this.refreshLayout = swipeRefreshLayout;
        this.searchBlock = searchBlockBinding;
        this.progressBar = progressBar;
    }

    /**
     * The root is cast to LinearLayout before any lookup, so a root of another type throws
     * ClassCastException even when every child exists. Lookup order is recycler_view, empty_block,
     * error_area, scroller, overlay, refresh_layout, search_block, progress_bar, and id is updated
     * before each one.
     */
    public static ObjectsFragmentBinding bind(View view) {
        LinearLayout linearLayout = (LinearLayout) view;
        int id = R.id.recycler_view;
        RecyclerViewWithLayoutCallback recyclerViewWithLayoutCallback = (RecyclerViewWithLayoutCallback) ViewBindings.findChildViewById(view, R.id.recycler_view);
        if (recyclerViewWithLayoutCallback != null) {
            id = R.id.empty_block;
            View emptyView = ViewBindings.findChildViewById(view, R.id.empty_block);
            if (emptyView != null) {
                // Included bindings are built as soon as their child is found. If a later child is
                // missing, the bindings already built are discarded along with the thrown
                // exception.
                AlbumEmptyBlockBinding emptyBinding = AlbumEmptyBlockBinding.bind(emptyView);
                id = R.id.error_area;
                View errorView = ViewBindings.findChildViewById(view, R.id.error_area);
                if (errorView != null) {
                    ErrorAreaSimpleBinding errorBinding = ErrorAreaSimpleBinding.bind(errorView);
                    id = R.id.scroller;
                    FastScroller fastScroller = (FastScroller) ViewBindings.findChildViewById(view, R.id.scroller);
                    if (fastScroller != null) {
                        id = R.id.overlay;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.overlay);
                        if (relativeLayout != null) {
                            id = R.id.refresh_layout;
                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.refresh_layout);
                            if (swipeRefreshLayout != null) {
                                id = R.id.search_block;
                                View searchView = ViewBindings.findChildViewById(view, R.id.search_block);
                                if (searchView != null) {
                                    SearchBlockBinding searchBinding = SearchBlockBinding.bind(searchView);
                                    id = R.id.progress_bar;
                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_bar);
                                    if (progressBar != null) {
                                        // All eight lookups succeeded, so every public field of
                                        // the result is non-null.
                                        return new ObjectsFragmentBinding(linearLayout, linearLayout, recyclerViewWithLayoutCallback, emptyBinding, errorBinding, fastScroller, relativeLayout, swipeRefreshLayout, searchBinding, progressBar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first child that was not found; for example, a missing overlay reports
        // overlay, and refresh_layout is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root is returned detached.
     */
    public static ObjectsFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The layout is inflated with attachToRoot false, so bind receives the layout root rather than
     * viewGroup. The view is added to viewGroup only when attachToParent is true, which then
     * requires viewGroup to be non-null.
     */
    public static ObjectsFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.objects_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
