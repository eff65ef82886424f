package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Four required TextViews; the first uses the same ID as titleText in
 * PromoErrorTitleLayoutBinding.
 */
public final class PromoSuccessTitleLayoutBinding implements ViewBinding {
    public final TextView captionText;
    public final TextView footerText;
    private final ConstraintLayout rootView;
    public final TextView subtitleText;
    public final TextView titleText;

    private PromoSuccessTitleLayoutBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = constraintLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.captionText = textView3;
        this.footerText = textView4;
    }

    public static PromoSuccessTitleLayoutBinding bind(View view) {
        // missingId starts at the first ID so a failure on the first lookup is reported correctly.
        int missingId = 2131427526;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131427526);
        if (textView != null) {
            missingId = 2131429040;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131429040);
            if (textView2 != null) {
                missingId = 2131429872;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131429872);
                if (textView3 != null) {
                    missingId = 2131429989;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131429989);
                    if (textView4 != null) {
                        // Constructor order is title, subtitle, caption, footer, matching the
                        // lookup order above.
                        return new PromoSuccessTitleLayoutBinding((ConstraintLayout) view, textView, textView2, textView3, textView4);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static PromoSuccessTitleLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PromoSuccessTitleLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131624771, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
