/*
 * Wraps the root of the object shimmer layout and holds no child references. getRoot returns the
 * root as a plain View, so no cast is made.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;

import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ItemSearchObjectShimmerBinding implements ViewBinding {

    private final View rootView;

    private ItemSearchObjectShimmerBinding(View rootView) {
        this.rootView = rootView;
    }

    public static ItemSearchObjectShimmerBinding bind(View rootView) {
        // A null root is rejected here, since nothing else in bind would fail on it.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ItemSearchObjectShimmerBinding(rootView);
    }

    public static ItemSearchObjectShimmerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates unattached and adds the view to parent only on request; parent must then be
     * non-null.
     */
    public static ItemSearchObjectShimmerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.itemSearchObjectShimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
