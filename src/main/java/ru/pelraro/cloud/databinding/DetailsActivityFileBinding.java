/*
 * Binds the details_activity_file layout, whose root is a CoordinatorLayout, to six required views
 * (a View, AppBarLayout, CollapsingToolbarLayout, FloatingActionButton, RecyclerView and Toolbar).
 * It also holds a nested ObjectPropertiesFileAreaBinding built from one more container view. bind
 * checks each view in field order and throws a NullPointerException naming the first missing one.
 * The nested binding is built only after its container is found. Any exception from that nested
 * bind propagates, so no DetailsActivityFileBinding is built over a partly bound tree.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.pelraro.cloud.R;

public final class DetailsActivityFileBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final View appBarDivider;

    public final AppBarLayout appBar;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final FloatingActionButton actionButton;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    /**
     * A nested binding created from the view found under its container ID, not inflated
     * separately; it shares that view tree with this binding.
     */
    public final ObjectPropertiesFileAreaBinding objectProperties;

    /**
     * The parameters are taken by position; bind's call must keep this order, with the nested
     * binding last.
     */
    private DetailsActivityFileBinding(CoordinatorLayout rootView, View appBarDivider,
            AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar,
            FloatingActionButton actionButton, RecyclerView recyclerView, Toolbar toolbar,
            ObjectPropertiesFileAreaBinding objectProperties) {
        this.rootView = rootView;
        this.appBarDivider = appBarDivider;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.objectProperties = objectProperties;
    }

    public static DetailsActivityFileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static DetailsActivityFileBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view as the CoordinatorLayout root that bind casts.
        // attachToParent true requires a non-null parent.
        View view = inflater.inflate(R.layout.details_activity_file, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static DetailsActivityFileBinding bind(View view) {
        // Every lookup this class shares with DetailsActivityFolderBinding uses the same ID
        // constant, so both layouts need those IDs for their bindings to succeed.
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

        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131430957);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131430957)));
        }

        // Only the container is checked here; its own children are handled by
        // ObjectPropertiesFileAreaBinding.bind on the next line, which runs only after this null
        // check has passed.
        View objectPropertiesView = ViewBindings.findChildViewById(view, 2131430972);
        if (objectPropertiesView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131430972)));
        }
        ObjectPropertiesFileAreaBinding objectProperties = ObjectPropertiesFileAreaBinding.bind(objectPropertiesView);

        // The root is cast last, after all children and the nested binding were built.
        return new DetailsActivityFileBinding((CoordinatorLayout) view, appBarDivider, appBar, collapsingToolbar, actionButton, recyclerView, toolbar, objectProperties);
    }
}
