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

public final class PromoTablet16dpBinding implements ViewBinding {
    private final RelativeLayout rootView;

    private PromoTablet16dpBinding(RelativeLayout relativeLayout) {
        this.rootView = relativeLayout;
    }

    /**
     * Only null is rejected here. A view of another type fails the cast with ClassCastException
     * instead.
     */
    public static PromoTablet16dpBinding bind(View view) {
        if (view != null) {
            return new PromoTablet16dpBinding((RelativeLayout) view);
        }
        // The message is just the field name, because no resource ID is involved.
        throw new NullPointerException("rootView");
    }

    public static PromoTablet16dpBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static PromoTablet16dpBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching so that bind receives the layout's root. addView below needs
        // viewGroup to be non-null when attachToParent is true.
        View inflate = layoutInflater.inflate(2131624772, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
