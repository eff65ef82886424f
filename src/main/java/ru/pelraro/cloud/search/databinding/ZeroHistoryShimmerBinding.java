/*
 * Binds the zero-history shimmer placeholder layout, whose root is a ShimmerFrameLayout wrapping
 * one required content view kept as a plain View. The inflate overloads load the layout detached,
 * optionally add it to a parent, and then call bind. bind throws a NullPointerException with the
 * resource name if the content view is not found.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resourceids.ViewIds;
import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.shimmer.ShimmerFrameLayout;

@SuppressWarnings("ConstantConditions")
public final class ZeroHistoryShimmerBinding implements ViewBinding {
    @NonNull
    private final ShimmerFrameLayout rootView;

    /**
     * Typed as View because bind does not cast it, so any view type with the historyContent ID is
     * accepted.
     */
    @NonNull
    public final View content;

    private ZeroHistoryShimmerBinding(@NonNull ShimmerFrameLayout rootView, @NonNull View content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZeroHistoryShimmerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZeroHistoryShimmerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        View root = inflater.inflate(LayoutIds.zeroHistoryShimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZeroHistoryShimmerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.historyContent;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The root is cast to ShimmerFrameLayout. A root of another type fails here with
            // ClassCastException rather than the missing-ID error.
            return new ZeroHistoryShimmerBinding((ShimmerFrameLayout) rootView, content);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
