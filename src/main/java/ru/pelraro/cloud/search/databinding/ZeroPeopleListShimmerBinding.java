/*
 * Binds the zero people-list shimmer layout, whose ShimmerFrameLayout root is also exposed as the
 * shimmer field. The layout must contain a HorizontalScrollView with the peopleListScroll ID.
 * inflate loads the layout detached, optionally adds it to the parent, then calls bind. bind looks
 * up the scroll view and throws a NullPointerException naming that ID if it is absent.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.shimmer.ShimmerFrameLayout;

@SuppressWarnings("ConstantConditions")
public final class ZeroPeopleListShimmerBinding implements ViewBinding {
    @NonNull
    private final ShimmerFrameLayout rootView;

    /**
     * Refers to the same view as rootView, since bind passes the cast root for both.
     */
    @NonNull
    public final ShimmerFrameLayout shimmer;

    @NonNull
    public final HorizontalScrollView scroll;

    private ZeroPeopleListShimmerBinding(
        @NonNull ShimmerFrameLayout rootView,
        @NonNull ShimmerFrameLayout shimmer,
        @NonNull HorizontalScrollView scroll
    ) {
        this.rootView = rootView;
        this.shimmer = shimmer;
        this.scroll = scroll;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZeroPeopleListShimmerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZeroPeopleListShimmerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.zeroPeopleListShimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZeroPeopleListShimmerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of another type fails with
            // ClassCastException even when the scroll view exists.
            ShimmerFrameLayout shimmer = (ShimmerFrameLayout) rootView;
            id = ViewIds.peopleListScroll;
            // The only required child. id is set just before the lookup, so the error message
            // names peopleListScroll when the lookup returns null.
            HorizontalScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            return new ZeroPeopleListShimmerBinding((ShimmerFrameLayout) rootView, shimmer, scroll);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
