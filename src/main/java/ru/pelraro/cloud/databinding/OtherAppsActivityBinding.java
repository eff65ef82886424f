/*
 * Binds the other_apps_activity layout, a RelativeLayout root with a RecyclerView and a Toolbar.
 * inflate creates the root and passes it to bind. bind finds both children and throws a
 * NullPointerException naming whichever one is missing first.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class OtherAppsActivityBinding implements ViewBinding {
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final Toolbar toolbar;

    private OtherAppsActivityBinding(@NonNull RelativeLayout relativeLayout, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar2) {
        this.rootView = relativeLayout;
        this.listView = recyclerView;
        this.toolbar = toolbar2;
    }

    @Override // LayoutBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static OtherAppsActivityBinding bind(@NonNull View view) {
        // id tracks the current lookup; if toolbar is absent, the message names R.id.toolbar.
        int id = R.id.listView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.toolbar;
            Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar2 != null) {
                // The root is cast to RelativeLayout, so another root type throws
                // ClassCastException.
                return new OtherAppsActivityBinding((RelativeLayout) view, recyclerView, toolbar2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static OtherAppsActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static OtherAppsActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params only; attachToParent set to true requires a non-null
        // viewGroup for the addView.
        View inflate = layoutInflater.inflate(R.layout.other_apps_activity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
