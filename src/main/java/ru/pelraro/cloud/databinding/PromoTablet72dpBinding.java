/*
 * Wraps a RelativeLayout and exposes no child views, so the binding offers only its root. inflate
 * builds the layout, and bind checks the root for null and casts it.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class PromoTablet72dpBinding implements ViewBinding {
    private final RelativeLayout rootView;

    private PromoTablet72dpBinding(RelativeLayout relativeLayout) {
        this.rootView = relativeLayout;
    }

    /**
     * A null view throws the exception below, and a non-RelativeLayout view fails the cast with
     * ClassCastException.
     */
    public static PromoTablet72dpBinding bind(View view) {
        if (view != null) {
            return new PromoTablet72dpBinding((RelativeLayout) view);
        }
        // Uses the field name as the message, because no child resource ID is looked up.
        throw new NullPointerException("rootView");
    }

    public static PromoTablet72dpBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static PromoTablet72dpBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so that bind sees the layout's own root. When attachToParent is
        // true, viewGroup must be non-null for the addView call.
        View inflate = layoutInflater.inflate(2131624774, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
