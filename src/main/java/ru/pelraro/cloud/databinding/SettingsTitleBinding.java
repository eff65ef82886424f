/*
 * Binds the settings_title layout, whose root is a single TextView, so rootView and title hold the
 * same view. inflate creates the view and bind only null-checks and casts it.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;

public final class SettingsTitleBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView title;

    private SettingsTitleBinding(@NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = textView;
        this.title = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SettingsTitleBinding bind(@NonNull View rootView) {
        if (rootView != null) {
            // A root that is not a TextView throws ClassCastException here.
            TextView textView = (TextView) rootView;
            return new SettingsTitleBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static SettingsTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching; a non-null parent only supplies layout params,
        // and the addView below does the attaching, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.settings_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
