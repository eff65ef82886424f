/*
 * Binds the shimmer placeholder for a history row. bind looks up the historyIcon, historyDelete
 * and historyQuery IDs, the same ones ItemSearchHistoryBinding requires, and stores the results as
 * plain Views. The shimmer layout must therefore contain views with those three IDs, and a failure
 * names the first one missing.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;
import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemSearchHistoryShimmerBinding implements ViewBinding {

    private final ConstraintLayout rootLayout;

    /**
     * Typed as View, so whatever widget carries the ID binds without a cast.
     */
    public final View firstPlaceholder;

    public final View secondPlaceholder;

    public final View thirdPlaceholder;

    private ItemSearchHistoryShimmerBinding(
            ConstraintLayout rootLayout,
            View firstPlaceholder,
            View secondPlaceholder,
            View thirdPlaceholder
    ) {
        this.rootLayout = rootLayout;
        this.firstPlaceholder = firstPlaceholder;
        this.secondPlaceholder = secondPlaceholder;
        this.thirdPlaceholder = thirdPlaceholder;
    }

    public static ItemSearchHistoryShimmerBinding bind(View rootView) {
        // Each check moves viewId on to the next ID. For example, a layout that has only
        // historyIcon fails with viewId at historyDelete.
        int viewId;
        viewId = ViewIds.historyIcon;
        View firstPlaceholder = ViewBindings.findChildViewById(rootView, viewId);
        if (firstPlaceholder != null) {
            viewId = ViewIds.historyDelete;
            View secondPlaceholder = ViewBindings.findChildViewById(rootView, viewId);
            if (secondPlaceholder != null) {
                viewId = ViewIds.historyQuery;
                View thirdPlaceholder = ViewBindings.findChildViewById(rootView, viewId);
                if (thirdPlaceholder != null) {
                    return new ItemSearchHistoryShimmerBinding(
                            (ConstraintLayout) rootView,
                            firstPlaceholder,
                            secondPlaceholder,
                            thirdPlaceholder
                    );
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemSearchHistoryShimmerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ItemSearchHistoryShimmerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. When attachToParent is true, parent must be non-null,
        // because addView is called on it.
        View root = inflater.inflate(LayoutIds.itemSearchHistoryShimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
