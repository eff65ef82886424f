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

public final class PromoTablet180dpBinding implements ViewBinding {
    private final RelativeLayout rootView;

    private PromoTablet180dpBinding(RelativeLayout relativeLayout) {
        this.rootView = relativeLayout;
    }

    /**
     * bind only guards against null. A root that is not a RelativeLayout fails the cast with
     * ClassCastException.
     */
    public static PromoTablet180dpBinding bind(View view) {
        if (view != null) {
            return new PromoTablet180dpBinding((RelativeLayout) view);
        }
        // Names the field, because there is no child lookup and so no resource ID to report.
        throw new NullPointerException("rootView");
    }

    public static PromoTablet180dpBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static PromoTablet180dpBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so that bind gets the layout's root rather than the parent.
        // Attaching happens below and needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(2131624773, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
