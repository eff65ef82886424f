/*
 * Binds a layout whose root is a RelativeLayout and exposes no children, so bind only checks for
 * null and casts the root.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class GalleryFooterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private GalleryFooterBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GalleryFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only; the inflated view is attached separately when
        // attachToParent is true.
        View root = inflater.inflate(2131624361, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryFooterBinding bind(@NonNull View rootView) {
        // Without this check a null would pass the cast below and produce a binding with a null
        // root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any other root type fails here with ClassCastException.
        RelativeLayout relativeLayout = (RelativeLayout) rootView;
        return new GalleryFooterBinding(relativeLayout);
    }
}
