/*
 * Wraps the paging-loading layout, whose only bound view is its root FrameLayout. bind checks for
 * null and then casts.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;

import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class ItemSearchPagingLoadingBinding implements ViewBinding {

    private final FrameLayout rootLayout;

    private ItemSearchPagingLoadingBinding(FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public static ItemSearchPagingLoadingBinding bind(View rootView) {
        // Casting null does not throw, so without this check a null root would produce a binding
        // whose root is null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the inflated root is not a FrameLayout.
        return new ItemSearchPagingLoadingBinding((FrameLayout) rootView);
    }

    public static ItemSearchPagingLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates unattached, then adds the view to parent when attachToParent is true, which
     * requires parent to be non-null.
     */
    public static ItemSearchPagingLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.itemSearchPagingLoading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
