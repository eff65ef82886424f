/*
 * Binds the settings_toolbar layout: an AppBarLayout root with a Toolbar somewhere below it.
 * inflate builds the tree and passes it to bind, which casts the root and requires the toolbar to
 * exist. The root is exposed twice, as rootView through getRoot and as appBar.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import ru.pelraro.cloud.R;

public final class SettingsToolbarBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    private final AppBarLayout rootView;
    @NonNull
    public final Toolbar toolbar;

    /**
     * bind passes the same AppBarLayout as the first two arguments, so rootView and appBar are one
     * object.
     */
    private SettingsToolbarBinding(@NonNull AppBarLayout appBarLayout, @NonNull AppBarLayout appBarLayout2, @NonNull Toolbar toolbar) {
        this.rootView = appBarLayout;
        this.appBar = appBarLayout2;
        this.toolbar = toolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public AppBarLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SettingsToolbarBinding bind(@NonNull View view) {
        // Unlike the other bindings here, this cast runs before any lookup, so a root that is not
        // an AppBarLayout throws ClassCastException before the toolbar is searched for.
        AppBarLayout appBarLayout = (AppBarLayout) view;
        // The search covers only views below the root, so the root itself cannot match
        // R.id.toolbar.
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
        if (toolbar != null) {
            return new SettingsToolbarBinding(appBarLayout, appBarLayout, toolbar);
        }
        // Only one child is required, so when this is reached the message names toolbar.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.toolbar)));
    }

    @NonNull
    public static SettingsToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; addView below attaches the root when asked
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.settings_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
