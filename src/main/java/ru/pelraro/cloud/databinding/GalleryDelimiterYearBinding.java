/*
 * Binds a ConstraintLayout-rooted layout with a divider View, a SimpleDraweeView and one TextView.
 * Inflation always ends in bind, which looks up the three children in order. It uses ids that the
 * month tablet binding also looks up, and throws on the first child that is missing.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

public final class GalleryDelimiterYearBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed only as View, so widget-specific methods need a cast.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final SimpleDraweeView imageView;

    @NonNull
    public final TextView textView;

    private GalleryDelimiterYearBinding(@NonNull ConstraintLayout rootView,
            @NonNull View dividerView,
            @NonNull SimpleDraweeView imageView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GalleryDelimiterYearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryDelimiterYearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without attaching; attachToParent decides whether
        // addView is called afterwards.
        View root = inflater.inflate(2131624360, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryDelimiterYearBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so the error path after the block can name the
        // missing child.
        missingId: {
            id = 2131427911;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = 2131429165;
            SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131429408;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // All three children were found at this point; the root is cast, so it must be a
            // ConstraintLayout.
            return new GalleryDelimiterYearBinding((ConstraintLayout) rootView, dividerView, imageView, textView);
        }
        // Example: if the divider and image are present but the text is missing, id is left at
        // 2131429408 for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
