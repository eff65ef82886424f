/*
 * Binds a search-history row with three required children, checked in order: the icon, the delete
 * icon and the query text. A missing one aborts bind with its resource name, and inflate passes a
 * freshly inflated, unattached root to bind.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;
import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemSearchHistoryBinding implements ViewBinding {

    private final ConstraintLayout rootLayout;

    public final ImageView iconImage;

    public final ImageView deleteIcon;

    public final TextView queryText;

    private ItemSearchHistoryBinding(
            ConstraintLayout rootLayout,
            ImageView iconImage,
            ImageView deleteIcon,
            TextView queryText
    ) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.deleteIcon = deleteIcon;
        this.queryText = queryText;
    }

    public static ItemSearchHistoryBinding bind(View rootView) {
        // Keeps the ID of the view just checked. If historyDelete is missing, for instance, viewId
        // is historyDelete when the throw is reached.
        int viewId;
        viewId = ViewIds.historyIcon;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, viewId);
        if (iconImage != null) {
            viewId = ViewIds.historyDelete;
            ImageView deleteIcon = ViewBindings.findChildViewById(rootView, viewId);
            if (deleteIcon != null) {
                viewId = ViewIds.historyQuery;
                TextView queryText = ViewBindings.findChildViewById(rootView, viewId);
                if (queryText != null) {
                    // Throws ClassCastException if the root is not a ConstraintLayout.
                    return new ItemSearchHistoryBinding(
                            (ConstraintLayout) rootView,
                            iconImage,
                            deleteIcon,
                            queryText
                    );
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemSearchHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * With attachToParent true, parent must be non-null, since the view is inflated unattached and
     * then added with addView.
     */
    public static ItemSearchHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.itemSearchHistory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
