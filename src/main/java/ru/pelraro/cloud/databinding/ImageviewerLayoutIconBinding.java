/*
 * Gives a typed handle for the imageviewer_layout_icon layout, whose root element is itself the
 * ImageView. There is no child lookup, so the icon field and the root are the same object, and
 * bind only casts the view it is given.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;

public final class ImageviewerLayoutIconBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView icon;

    private ImageviewerLayoutIconBinding(@NonNull ImageView rootView, @NonNull ImageView icon) {
        this.rootView = rootView;
        this.icon = icon;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageviewerLayoutIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageviewerLayoutIconBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.imageviewer_layout_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageviewerLayoutIconBinding bind(@NonNull View rootView) {
        // The check is explicit because no id lookup exists here to catch a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not an ImageView throws ClassCastException here.
        ImageView icon = (ImageView) rootView;

        // The same object is passed twice, so icon and getRoot() always refer to one view.
        return new ImageviewerLayoutIconBinding((ImageView) rootView, icon);
    }
}
