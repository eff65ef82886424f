/*
 * Binds the details_activity_folder layout, whose root is a CoordinatorLayout, to seven required
 * views. It also holds a nested ObjectPropertiesFolderAreaBinding built from one more container
 * view. It follows DetailsActivityFileBinding and uses the same ID constants for the views they
 * share, but adds a ComposeView and nests the folder properties binding. bind checks each view in
 * field order and throws a NullPointerException naming the first missing one. It builds the nested
 * binding only after finding that binding's container. The root is cast last.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.pelraro.cloud.R;

public final class DetailsActivityFolderBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final View appBarDivider;

    public final AppBarLayout appBar;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final FloatingActionButton actionButton;

    public final RecyclerView recyclerView;

    /**
     * Required like the other views: a layout without a view under this ID fails bind.
     */
    public final ComposeView composeView;

    public final Toolbar toolbar;

    /**
     * A nested binding built over the container view's subtree; it is bound from that view, not
     * inflated on its own.
     */
    public final ObjectPropertiesFolderAreaBinding objectProperties;

    /**
     * The parameters are taken by position, with composeView between recyclerView and toolbar.
     * bind must pass them in exactly this order.
     */
    private DetailsActivityFolderBinding(CoordinatorLayout rootView, View appBarDivider,
            AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar,
            FloatingActionButton actionButton, RecyclerView recyclerView, ComposeView composeView,
            Toolbar toolbar, ObjectPropertiesFolderAreaBinding objectProperties) {
        this.rootView = rootView;
        this.appBarDivider = appBarDivider;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.composeView = composeView;
        this.toolbar = toolbar;
        this.objectProperties = objectProperties;
    }

    public static DetailsActivityFolderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static DetailsActivityFolderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view as the CoordinatorLayout root. A null parent with
        // attachToParent true makes addView throw.
        View view = inflater.inflate(R.layout.details_activity_folder, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static DetailsActivityFolderBinding bind(View view) {
        // This lookup and the next four use the same IDs as DetailsActivityFileBinding, so
        // renaming one of those IDs affects both bindings.
        View appBarDivider = ViewBindings.findChildViewById(view, 2131427352);
        if (appBarDivider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131427352)));
        }

        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, 2131427579);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131427579)));
        }

        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, 2131428023);
        if (collapsingToolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131428023)));
        }

        FloatingActionButton actionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, 2131428830);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131428830)));
        }

        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131429401);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131429401)));
        }

        // This is the one lookup DetailsActivityFileBinding does not make, so a layout built like
        // the file one fails here instead of yielding a binding without the ComposeView.
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, 2131430635);
        if (composeView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131430635)));
        }

        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131430957);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131430957)));
        }

        // The container is checked before ObjectPropertiesFolderAreaBinding.bind is called, so
        // that bind always receives a non-null view.
        View objectPropertiesView = ViewBindings.findChildViewById(view, 2131430972);
        if (objectPropertiesView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131430972)));
        }
        ObjectPropertiesFolderAreaBinding objectProperties = ObjectPropertiesFolderAreaBinding.bind(objectPropertiesView);

        // The root is cast last, after every child and the nested binding were built.
        return new DetailsActivityFolderBinding((CoordinatorLayout) view, appBarDivider, appBar, collapsingToolbar, actionButton, recyclerView, composeView, toolbar, objectProperties);
    }
}
