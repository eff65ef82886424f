/*
 * Binds the zero object-list shimmer layout. Unlike the required-view bindings, bind never throws
 * for a missing child. The list and scroll lookups may return null and are kept in nullable
 * fields, while the shimmer field is the root itself. inflate loads the layout detached, adds it
 * to the parent only when asked, then binds.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resourceids.ViewIds;
import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.shimmer.ShimmerFrameLayout;

@SuppressWarnings("ConstantConditions")
public final class ZeroObjectListShimmerBinding implements ViewBinding {
    @NonNull
    private final ShimmerFrameLayout rootView;

    /**
     * Null when no child with the objectList ID is found under the root, so callers must check
     * before use.
     */
    @Nullable
    public final LinearLayout list;

    /**
     * The same object as rootView, because bind passes the cast root for both arguments.
     */
    @NonNull
    public final ShimmerFrameLayout shimmer;

    /**
     * Null when no child with the objectListScroll ID is found, in the same way as list.
     */
    @Nullable
    public final HorizontalScrollView scroll;

    private ZeroObjectListShimmerBinding(
        @NonNull ShimmerFrameLayout rootView,
        @Nullable LinearLayout list,
        @NonNull ShimmerFrameLayout shimmer,
        @Nullable HorizontalScrollView scroll
    ) {
        this.rootView = rootView;
        this.list = list;
        this.shimmer = shimmer;
        this.scroll = scroll;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZeroObjectListShimmerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZeroObjectListShimmerBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        View root = inflater.inflate(LayoutIds.zeroObjectListShimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZeroObjectListShimmerBinding bind(@NonNull View rootView) {
        // The list and scroll views are optional in this layout, so no missing-view check is done.
        LinearLayout list = ViewBindings.findChildViewById(rootView, ViewIds.objectList);
        ShimmerFrameLayout shimmer = (ShimmerFrameLayout) rootView;
        HorizontalScrollView scroll = ViewBindings.findChildViewById(rootView, ViewIds.objectListScroll);
        // The root is passed twice because the shimmer field and the root are one view, so
        // getRoot() == shimmer holds for every binding built here.
        return new ZeroObjectListShimmerBinding(shimmer, list, shimmer, scroll);
    }
}
