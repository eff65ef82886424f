/*
 * Binds a shimmer row whose only view is its root ShimmerFrameLayout. No children are looked up,
 * so bind fails only on a null root or on a root of another type.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;

import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ItemResultFileListShimmerBinding implements ViewBinding {

    private final ShimmerFrameLayout rootLayout;

    /**
     * Same object as the root returned by getRoot.
     */
    public final ShimmerFrameLayout shimmerLayout;

    private ItemResultFileListShimmerBinding(
            ShimmerFrameLayout rootLayout,
            ShimmerFrameLayout shimmerLayout
    ) {
        this.rootLayout = rootLayout;
        this.shimmerLayout = shimmerLayout;
    }

    public static ItemResultFileListShimmerBinding bind(View rootView) {
        // Casting null does not throw, so without this check a null root would produce a binding
        // with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;
        return new ItemResultFileListShimmerBinding((ShimmerFrameLayout) rootView, shimmerLayout);
    }

    public static ItemResultFileListShimmerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public ShimmerFrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates without attaching and adds the row to parent only when asked; parent must then be
     * non-null.
     */
    public static ItemResultFileListShimmerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.itemResultFileListShimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
