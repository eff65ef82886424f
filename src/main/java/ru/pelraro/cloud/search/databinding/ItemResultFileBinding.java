/*
 * Binds an item layout that contains two included layouts, a grid item and a list item, and binds
 * each one through its own binding class. bind fails on the first missing include and also passes
 * on any failure from the nested binds. Both inflate overloads inflate without attaching and
 * delegate to bind.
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

public final class ItemResultFileBinding implements ViewBinding {

    /**
     * Same view as contentLayout: both are the root cast to ConstraintLayout.
     */
    private final ConstraintLayout rootLayout;

    public final ConstraintLayout contentLayout;

    public final ItemSearchGridResultFileBinding gridItem;

    public final ItemSearchResultFileBinding listItem;

    /** The grid include, under its include's generated name; same binding as gridItem. */
    public final ItemSearchGridResultFileBinding itemSearchGridResultFile;

    /** The list include, under its include's generated name; same binding as listItem. */
    public final ItemSearchResultFileBinding itemSearchResultFile;

    private ItemResultFileBinding(
            ConstraintLayout rootLayout,
            ConstraintLayout contentLayout,
            ItemSearchGridResultFileBinding gridItem,
            ItemSearchResultFileBinding listItem
    ) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.gridItem = gridItem;
        this.listItem = listItem;
        this.itemSearchGridResultFile = gridItem;
        this.itemSearchResultFile = listItem;
    }

    public static ItemResultFileBinding bind(View rootView) {
        int viewId;
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        // The grid include is bound before the list include is looked up. A layout missing a view
        // inside the grid item therefore fails there first, even if the list include is also
        // absent.
        viewId = ViewIds.gridItem;
        View gridItemView = ViewBindings.findChildViewById(rootView, viewId);
        if (gridItemView != null) {
            ItemSearchGridResultFileBinding gridItem =
                    ItemSearchGridResultFileBinding.bind(gridItemView);
            viewId = ViewIds.listItem;
            View listItemView = ViewBindings.findChildViewById(rootView, viewId);
            if (listItemView != null) {
                // Any missing required view inside the list include throws from this nested bind,
                // with that view's own ID in the message.
                ItemSearchResultFileBinding listItem =
                        ItemSearchResultFileBinding.bind(listItemView);
                return new ItemResultFileBinding(
                        (ConstraintLayout) rootView,
                        contentLayout,
                        gridItem,
                        listItem
                );
            }
        }
        // Here viewId is gridItem or listItem, whichever lookup returned null.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemResultFileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * A true attachToParent requires a non-null parent, because the unattached root is added with
     * addView.
     */
    public static ItemResultFileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.itemResultFile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
