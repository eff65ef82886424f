package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.FastScroller;

/**
 * Binding for object_fragment. Here the root itself is the SwipeRefreshLayout.
 */
public final class ObjectFragmentBinding implements ViewBinding {
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    private final SwipeRefreshLayout rootView;
    public final SimpleErrorAreaBinding errorArea;
    public final FastScroller fastScroller;

    /**
     * The first argument is the root and the last is refreshLayout. bind passes the same instance
     * for both.
     */
    private ObjectFragmentBinding(SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, SimpleErrorAreaBinding simpleErrorAreaBinding, FastScroller fastScroller, SwipeRefreshLayout swipeRefreshLayout2) {
        this.rootView = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.errorArea = simpleErrorAreaBinding;
        this.fastScroller = fastScroller;
        this.refreshLayout = swipeRefreshLayout2;
    }

    /**
     * Requires recycler_view, simple_error_area and fast_scroller, checked in that order. There is
     * no lookup for refreshLayout because it is the root.
     */
    public static ObjectFragmentBinding bind(View view) {
        int id = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
        if (recyclerView != null) {
            id = R.id.simple_error_area;
            View errorView = ViewBindings.findChildViewById(view, R.id.simple_error_area);
            if (errorView != null) {
                SimpleErrorAreaBinding errorBinding = SimpleErrorAreaBinding.bind(errorView);
                id = R.id.fast_scroller;
                FastScroller fastScroller = (FastScroller) ViewBindings.findChildViewById(view, R.id.fast_scroller);
                if (fastScroller != null) {
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view;
                    // Because rootView and refreshLayout are the same object, getRoot() and
                    // refreshLayout point at one view.
                    return new ObjectFragmentBinding(swipeRefreshLayout, recyclerView, errorBinding, fastScroller, swipeRefreshLayout);
                }
            }
        }
        // Reports the id of the first child that was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ObjectFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return this.rootView;
    }

    public static ObjectFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The root is not attached here, so bind receives the SwipeRefreshLayout itself.
        View view = layoutInflater.inflate(R.layout.object_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
