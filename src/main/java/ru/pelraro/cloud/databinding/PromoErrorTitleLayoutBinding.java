package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binds a title and an error text; both are required children of the root ConstraintLayout.
 */
public final class PromoErrorTitleLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView errorText;
    public final TextView titleText;

    private PromoErrorTitleLayoutBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        // The first lookup's view becomes titleText and the second becomes errorText, matching the
        // constructor order.
        this.titleText = textView;
        this.errorText = textView2;
    }

    public static PromoErrorTitleLayoutBinding bind(View view) {
        int missingId = 2131427526;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131427526);
        if (textView != null) {
            missingId = 2131430938;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131430938);
            if (textView2 != null) {
                return new PromoErrorTitleLayoutBinding((ConstraintLayout) view, textView, textView2);
            }
        }
        // Names the first missing view; lookups stop at the first null, so later absent views go
        // unreported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static PromoErrorTitleLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PromoErrorTitleLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131624764, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
