/*
 * Binds a ConstraintLayout-rooted layout that holds a divider, a SimpleDraweeView, a nested
 * summary layout and two TextViews. bind looks up the five children in order. The summary view is
 * not kept as a plain View: it is wrapped by GallerySummaryLayoutBinding.bind, so this binding
 * holds a nested binding. The first missing child ends binding with an exception naming its id.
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

public final class GalleryDelimiterMonthTabletBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final SimpleDraweeView imageView;

    @NonNull
    public final TextView secondTextView;

    /**
     * This field is a nested binding rather than a view; its root is the child found by id in
     * bind, and that layout's own views are reached through it.
     */
    @NonNull
    public final GallerySummaryLayoutBinding summaryLayout;

    private GalleryDelimiterMonthTabletBinding(@NonNull ConstraintLayout rootView,
            @NonNull View dividerView,
            @NonNull SimpleDraweeView imageView,
            @NonNull GallerySummaryLayoutBinding summaryLayout,
            @NonNull TextView firstTextView,
            @NonNull TextView secondTextView) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.imageView = imageView;
        this.summaryLayout = summaryLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GalleryDelimiterMonthTabletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryDelimiterMonthTabletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; attaching, if asked for, is an explicit
        // addView.
        View root = inflater.inflate(2131624359, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryDelimiterMonthTabletBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break still names the failing child.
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

            id = 2131429190;
            View summaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (summaryLayout == null) {
                break missingId;
            }
            // The nested bind runs only after the summary view was found and before the two
            // TextViews are looked up; an exception thrown inside it is not caught here and passes
            // straight to the caller.
            GallerySummaryLayoutBinding binding_summaryLayout = GallerySummaryLayoutBinding.bind(summaryLayout);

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

            // The arguments follow the constructor order, and binding_summaryLayout fills the
            // summaryLayout field.
            return new GalleryDelimiterMonthTabletBinding((ConstraintLayout) rootView, dividerView, imageView, binding_summaryLayout, textView, textView2);
        }
        // Example: if the divider, image and summary are found but the first TextView is not, id
        // is 2131429405 here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
