/*
 * Binds a LinearLayout root that must hold a RelativeLayout, an ImageView, a FrameLayout and a
 * TextView. bind looks the children up in that order, stops at the first one that is absent, and
 * throws with its resource name. On success it builds the binding with the root cast to
 * LinearLayout. inflate produces the view tree and delegates to bind.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PromoItemBinding implements ViewBinding {
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final RelativeLayout relativeLayout;
    /**
     * This is the LinearLayout passed to bind, and getRoot exposes it.
     */
    private final LinearLayout rootView;
    public final TextView textView;

    /**
     * The parameter order differs from the order the fields are declared in, so calls must follow
     * the parameter list, not the fields.
     */
    private PromoItemBinding(LinearLayout linearLayout, RelativeLayout relativeLayout, ImageView imageView, FrameLayout frameLayout, TextView textView) {
        this.rootView = linearLayout;
        this.relativeLayout = relativeLayout;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.textView = textView;
    }

    public static PromoItemBinding bind(View view) {
        // Starts as the first ID looked up and is reassigned before each later lookup. If the
        // ImageView and FrameLayout are found but the TextView is not, the message names the
        // TextView's ID.
        int missingId = 2131427961;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131427961);
        if (relativeLayout != null) {
            missingId = 2131429134;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131429134);
            if (imageView != null) {
                missingId = 2131430579;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131430579);
                if (frameLayout != null) {
                    missingId = 2131430828;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131430828);
                    if (textView != null) {
                        // Reached only after all four lookups return non-null.
                        return new PromoItemBinding((LinearLayout) view, relativeLayout, imageView, frameLayout, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static PromoItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static PromoItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // bind expects the inflated root rather than viewGroup, so attachToRoot is false here and
        // addView is called below when attaching is requested.
        View inflate = layoutInflater.inflate(2131624766, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
