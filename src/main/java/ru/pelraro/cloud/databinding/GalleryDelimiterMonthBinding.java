/*
 * Binds a ConstraintLayout-rooted layout with two TextViews. bind looks them up by the same two
 * ids that GalleryDelimiterMonthTabletBinding uses for its text views. It either returns a binding
 * with both set or throws on the first one missing.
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

public final class GalleryDelimiterMonthBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    private GalleryDelimiterMonthBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView firstTextView,
            @NonNull TextView secondTextView) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GalleryDelimiterMonthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryDelimiterMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated view is returned; the parent, if given,
        // supplies layout params, and attaching is done by addView below.
        View root = inflater.inflate(2131624358, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryDelimiterMonthBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so a break carries the failing id to the error code
        // after the block.
        missingId: {
            id = 2131429405;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = 2131429408;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            // Order matters here: textView becomes firstTextView and textView2 becomes
            // secondTextView.
            return new GalleryDelimiterMonthBinding((ConstraintLayout) rootView, textView, textView2);
        }
        // Example: if the first lookup fails, id is still 2131429405 and that id's resource name
        // is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
