/*
 * Binds a layout whose root is itself a RecyclerView and exposes that one view as both the root
 * and recyclerView, with no child lookups.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentSettingsDefaultContainerBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentSettingsDefaultContainerBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsDefaultContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsDefaultContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; the view is attached by hand when
        // attachToParent is true.
        View root = inflater.inflate(2131624350, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsDefaultContainerBinding bind(@NonNull View rootView) {
        // A null view is rejected up front with a message naming the parameter; without this, null
        // would pass the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both fields end up pointing at the same view, and a root of any other type fails here
        // with ClassCastException.
        RecyclerView recyclerView = (RecyclerView) rootView;

        return new FragmentSettingsDefaultContainerBinding((RecyclerView) rootView, recyclerView);
    }
}
