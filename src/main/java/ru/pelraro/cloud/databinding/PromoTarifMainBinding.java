package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * Binding for the tariff layout; the root ConstraintLayout is also exposed as container.
 */
public final class PromoTarifMainBinding implements ViewBinding {
    public final ImageView badgeView;
    public final ConstraintLayout container;
    public final ConstraintLayout contentLayout;
    public final Guideline endGuideline;
    public final FrameLayout frameLayout;
    public final ConstraintLayout footerLayout;
    public final ImageView iconView;
    public final ConstraintLayout layout;
    public final TextView priceText;
    private final ConstraintLayout rootView;
    public final Guideline startGuideline;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Parameter order differs from field declaration order; keep it in sync with the call in bind.
     */
    private PromoTarifMainBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, TextView textView, TextView textView2, ImageView imageView, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, ImageView imageView2, FrameLayout frameLayout, Guideline guideline, Guideline guideline2, TextView textView3, ConstraintLayout constraintLayout5) {
        this.rootView = constraintLayout;
        this.layout = constraintLayout2;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.iconView = imageView;
        this.contentLayout = constraintLayout3;
        this.footerLayout = constraintLayout4;
        this.badgeView = imageView2;
        this.frameLayout = frameLayout;
        this.startGuideline = guideline;
        this.endGuideline = guideline2;
        this.priceText = textView3;
        this.container = constraintLayout5;
    }

    public static PromoTarifMainBinding bind(View view) {
        // Each required lookup updates missingId first, so the error names the view that was not
        // found.
        int missingId = 2131427348;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131427348);
        if (constraintLayout != null) {
            missingId = 2131427349;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131427349);
            if (textView != null) {
                missingId = 2131427415;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131427415);
                if (textView2 != null) {
                    missingId = 2131427655;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131427655);
                    if (imageView != null) {
                        missingId = 2131427953;
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131427953);
                        if (constraintLayout2 != null) {
                            missingId = 2131428098;
                            ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131428098);
                            if (constraintLayout3 != null) {
                                missingId = 2131428878;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131428878);
                                if (imageView2 != null) {
                                    missingId = 2131428936;
                                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131428936);
                                    if (frameLayout != null) {
                                        // guidelines are optional and may be null
                                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, 2131429080);
                                        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, 2131429081);
                                        missingId = 2131429857;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131429857);
                                        if (textView3 != null) {
                                            // The root is cast last and passed as both rootView
                                            // and container.
                                            ConstraintLayout constraintLayout4 = (ConstraintLayout) view;
                                            // Nine of the eleven children are required; only
                                            // startGuideline and endGuideline may be null.
                                            return new PromoTarifMainBinding(constraintLayout4, constraintLayout, textView, textView2, imageView, constraintLayout2, constraintLayout3, imageView2, frameLayout, guideline, guideline2, textView3, constraintLayout4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown on the first missing required view; views later in the chain are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static PromoTarifMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PromoTarifMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates detached; attachment happens only when attachToParent is true, which also needs
        // a parent.
        View inflate = layoutInflater.inflate(2131624776, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
