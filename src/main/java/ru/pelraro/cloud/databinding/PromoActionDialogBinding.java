/*
 * Binds a ConstraintLayout root that must hold a Button, a RecyclerView and an ImageView. bind
 * looks the children up in a fixed order and builds the binding only when all three are found.
 * inflate creates the layout, adds it to a parent if asked, and then delegates to bind.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class PromoActionDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button button;
    /**
     * Refers to the root itself, because bind passes the same ConstraintLayout for both rootView
     * and layout.
     */
    public final ConstraintLayout layout;
    public final RecyclerView recyclerView;
    public final ImageView templatePromocodeViewImageView;

    private PromoActionDialogBinding(ConstraintLayout constraintLayout, Button button, ConstraintLayout constraintLayout2, RecyclerView recyclerView, ImageView imageView) {
        this.rootView = constraintLayout;
        this.button = button;
        this.layout = constraintLayout2;
        this.recyclerView = recyclerView;
        this.templatePromocodeViewImageView = imageView;
    }

    public static PromoActionDialogBinding bind(View view) {
        // missingId is reassigned before each lookup, so when the chain stops it still holds the
        // ID that failed. For example, if the Button is found but the RecyclerView is not, the
        // exception names the RecyclerView's ID.
        int missingId = 2131427357;
        Button button = (Button) ViewBindings.findChildViewById(view, 2131427357);
        if (button != null) {
            // The root is cast only after the Button is found, so a missing Button is reported
            // before a wrong root type is noticed.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            missingId = 2131430357;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131430357);
            if (recyclerView != null) {
                missingId = 2131430534;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131430534);
                if (imageView != null) {
                    return new PromoActionDialogBinding(constraintLayout, button, constraintLayout, recyclerView, imageView);
                }
            }
        }
        // Every failed lookup falls through to this single throw.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static PromoActionDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PromoActionDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating without attaching keeps the layout's root as the view handed to bind.
        // Attaching is done separately below, which requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(2131624762, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
