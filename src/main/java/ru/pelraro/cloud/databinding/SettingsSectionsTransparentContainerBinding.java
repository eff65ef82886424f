/*
 * Binds the settings_sections_transparent_container layout, whose root view is itself a
 * RecyclerView, so one list is held under two fields. inflate builds the view tree and passes it
 * to bind, which only checks for null and casts; no child lookup is needed.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;

public final class SettingsSectionsTransparentContainerBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;
    @NonNull
    public final RecyclerView sectionsContainer;

    /**
     * When built by bind, both arguments are the same RecyclerView, so rootView and
     * sectionsContainer point to one object.
     */
    private SettingsSectionsTransparentContainerBinding(@NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2) {
        this.rootView = recyclerView;
        this.sectionsContainer = recyclerView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RecyclerView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SettingsSectionsTransparentContainerBinding bind(@NonNull View rootView) {
        if (rootView != null) {
            // A root of any other type fails here with ClassCastException rather than with the
            // NullPointerException below.
            RecyclerView recyclerView = (RecyclerView) rootView;
            return new SettingsSectionsTransparentContainerBinding(recyclerView, recyclerView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static SettingsSectionsTransparentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsSectionsTransparentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching, while a non-null parent still supplies
        // layout params; attaching is done by hand afterwards, so attachToParent true with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.settings_sections_transparent_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
