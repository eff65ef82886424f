/*
 * Binds a ConstraintLayout root that contains a nested button layout, two ImageViews and two
 * TextViews. bind finds the root of the nested button, wraps it with WideBlueButtonBinding.bind,
 * and then looks up the other four views in order. The first view that is absent stops the method
 * with an exception naming its resource. inflate creates the tree and hands its root to bind.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PromoSslUpdateBinding implements ViewBinding {
    /**
     * This is the binding of a nested layout rather than a single view, and it exposes that
     * layout's own views.
     */
    public final WideBlueButtonBinding buttonBinding;
    public final ImageView iconView;
    public final TextView messageText;
    public final ImageView promoCircleImageView;
    private final ConstraintLayout rootView;
    public final TextView titleText;

    /**
     * The ImageViews arrive as iconView then promoCircleImageView, and the TextViews as titleText
     * then messageText. Swapping same-typed arguments would compile and silently assign the wrong
     * fields.
     */
    private PromoSslUpdateBinding(ConstraintLayout constraintLayout, WideBlueButtonBinding wideBlueButtonBinding, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.buttonBinding = wideBlueButtonBinding;
        this.iconView = imageView;
        this.promoCircleImageView = imageView2;
        this.titleText = textView;
        this.messageText = textView2;
    }

    public static PromoSslUpdateBinding bind(View view) {
        int missingId = 2131427766;
        // Looked up as a plain View because only WideBlueButtonBinding needs its concrete type.
        View buttonView = ViewBindings.findChildViewById(view, 2131427766);
        if (buttonView != null) {
            // The nested binding is built before the other lookups, so it is created even when a
            // later lookup fails and the method throws.
            WideBlueButtonBinding bind = WideBlueButtonBinding.bind(buttonView);
            missingId = 2131429290;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131429290);
            if (imageView != null) {
                missingId = 2131429291;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131429291);
                if (imageView2 != null) {
                    missingId = 2131431042;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131431042);
                    if (textView != null) {
                        missingId = 2131431043;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131431043);
                        if (textView2 != null) {
                            return new PromoSslUpdateBinding((ConstraintLayout) view, bind, imageView, imageView2, textView, textView2);
                        }
                    }
                }
            }
        }
        // missingId holds the ID whose lookup returned null. For example, if both images are found
        // but the title text is not, the message names the title text's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static PromoSslUpdateBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PromoSslUpdateBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching so that bind gets this layout's root. Attaching happens below
        // only when requested and requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(2131624769, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
