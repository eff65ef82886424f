package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a FrameLayout root, exposed again as container, that includes a PromoTarifMainBinding
 * layout.
 */
public final class PromoTarifLayoutBinding implements ViewBinding {
    public final FrameLayout container;
    public final PromoTarifMainBinding mainBinding;
    private final FrameLayout rootView;

    private PromoTarifLayoutBinding(FrameLayout frameLayout, FrameLayout frameLayout2, PromoTarifMainBinding promoTarifMainBinding) {
        this.rootView = frameLayout;
        this.container = frameLayout2;
        this.mainBinding = promoTarifMainBinding;
    }

    public static PromoTarifLayoutBinding bind(View view) {
        FrameLayout frameLayout = (FrameLayout) view;
        // The included layout is required; its own bind may still throw for missing inner views.
        View mainView = ViewBindings.findChildViewById(view, 2131429117);
        if (mainView != null) {
            // The root is passed twice: once as rootView and once as container.
            return new PromoTarifLayoutBinding(frameLayout, frameLayout, PromoTarifMainBinding.bind(mainView));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131429117)));
    }

    public static PromoTarifLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static PromoTarifLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131624775, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
