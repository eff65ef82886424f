package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The root ConstraintLayout is also exposed as contentLayout.
 */
public final class PromoSuccessBinding implements ViewBinding {
    public final TextView actionText;
    public final ConstraintLayout contentLayout;
    public final ImageView imageView;
    private final ConstraintLayout rootView;
    public final TextView subtitleText;
    public final TextView titleText;

    private PromoSuccessBinding(ConstraintLayout constraintLayout, TextView textView, ImageView imageView, TextView textView2, ConstraintLayout constraintLayout2, TextView textView3) {
        this.rootView = constraintLayout;
        this.titleText = textView;
        this.imageView = imageView;
        this.subtitleText = textView2;
        this.contentLayout = constraintLayout2;
        this.actionText = textView3;
    }

    public static PromoSuccessBinding bind(View view) {
        // optional view, may be absent in some layout variants
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131427694);
        int missingId = 2131429174;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131429174);
        if (imageView != null) {
            missingId = 2131430238;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131430238);
            if (textView2 != null) {
                // The root cast sits inside the checks and runs only once the image and subtitle
                // are found.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                missingId = 2131430771;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131430771);
                if (textView3 != null) {
                    // textView may be null here; callers must check titleText before use.
                    return new PromoSuccessBinding(constraintLayout, textView, imageView, textView2, constraintLayout, textView3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static PromoSuccessBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PromoSuccessBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131624770, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
