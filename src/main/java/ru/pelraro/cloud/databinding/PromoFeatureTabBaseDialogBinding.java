/*
 * Binds a ConstraintLayout root that must contain an ImageView and a FrameLayout used as a
 * container. bind checks for the ImageView first and the FrameLayout second, and throws with the
 * resource name of the first one that is absent. inflate creates the layout and passes its root to
 * bind.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PromoFeatureTabBaseDialogBinding implements ViewBinding {
    public final FrameLayout container;
    public final ImageView imageView;
    /**
     * Set only by the constructor and returned by getRoot.
     */
    private final ConstraintLayout rootView;

    private PromoFeatureTabBaseDialogBinding(ConstraintLayout constraintLayout, ImageView imageView, FrameLayout frameLayout) {
        this.rootView = constraintLayout;
        this.imageView = imageView;
        this.container = frameLayout;
    }

    public static PromoFeatureTabBaseDialogBinding bind(View view) {
        // Tracks the ID of the lookup in progress, so the error message below names the view that
        // was not found.
        int missingId = 2131427585;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131427585);
        if (imageView != null) {
            missingId = 2131428103;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131428103);
            if (frameLayout != null) {
                // The root is cast only here, after both children are found, so a wrongly typed
                // root surfaces only once both lookups have succeeded.
                return new PromoFeatureTabBaseDialogBinding((ConstraintLayout) view, imageView, frameLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static PromoFeatureTabBaseDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PromoFeatureTabBaseDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so that bind receives the layout's own root. Adding to
        // viewGroup happens afterward and needs viewGroup to be non-null.
        View inflate = layoutInflater.inflate(2131624765, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
