/*
 * Binds a FrameLayout-rooted layout that must contain one RecyclerView, found by id. bind requires
 * that child to be present. The root FrameLayout is stored twice, as the private root and as the
 * public frameLayout field.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentSettingsIconSettingsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout frameLayout;

    private FragmentSettingsIconSettingsBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView recyclerView,
            @NonNull FrameLayout frameLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.frameLayout = frameLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentSettingsIconSettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentSettingsIconSettingsBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean z) {
        // Inflating against viewGroup with attachToRoot false returns the new view itself, and z
        // decides whether that view is then added to viewGroup.
        View inflate = layoutInflater.inflate(2131624352, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentSettingsIconSettingsBinding bind(View view) {
        // Only one child is looked up, so its id is written inline here and again in the error
        // message below.
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, 2131427899);
        if (recyclerView != null) {
            FrameLayout frameLayout = (FrameLayout) view;
            // The same FrameLayout object fills both the root slot and the frameLayout slot of the
            // constructor.
            return new FragmentSettingsIconSettingsBinding(frameLayout, recyclerView, frameLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131427899)));
    }
}
