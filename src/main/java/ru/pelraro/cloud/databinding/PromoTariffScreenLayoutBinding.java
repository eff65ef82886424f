/*
 * Gives typed access to the views of promo_tariff_screen_layout, so callers reach each child
 * through a field instead of repeated lookups. Both inflate overloads end in bind. bind finds
 * every required child by resource id and wraps the included button view in its own binding. Only
 * then does it call the private constructor. The first child not found stops bind with a
 * NullPointerException naming that id, so a built instance holds a non-null reference for every
 * view field.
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

import ru.pelraro.cloud.R;

/**
 * Class for object-style access to the views of the layout file promo_tariff_screen_layout.xml
 */
public final class PromoTariffScreenLayoutBinding implements ViewBinding {
    // Infrastructure
    private final ConstraintLayout rootLayout;

    // Views
    public final TextView titleText;

    public final ImageView iconImage;

    public final TextView subtitleText;

    public final ImageView secondIconImage;

    public final TextView priceText;

    public final TextView periodText;

    /**
     * Binding for the included button layout, made in bind from the view found under the
     * buttonBlock id rather than stored as the raw view.
     */
    public final WideBlueButtonBinding buttonBlock;

    /**
     * Only bind calls this, after every lookup has returned non-null.
     */
    private PromoTariffScreenLayoutBinding(ConstraintLayout rootLayout, TextView titleText,
                                           ImageView iconImage, TextView subtitleText,
                                           ImageView secondIconImage, TextView priceText,
                                           TextView periodText, WideBlueButtonBinding buttonBlock) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.secondIconImage = secondIconImage;
        this.priceText = priceText;
        this.periodText = periodText;
        this.buttonBlock = buttonBlock;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * The view is inflated unattached and added only when attachToParent is true, so parent must
     * be non-null in that case or addView throws. A non-null parent with false still lets the
     * inflater derive layout parameters from it.
     */
    public static PromoTariffScreenLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                         boolean attachToParent) {
        View root = inflater.inflate(R.layout.promo_tariff_screen_layout, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No parent is given, so no parent layout parameters are applied and nothing is attached.
     */
    public static PromoTariffScreenLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Each step stores its id in id before searching, so a break leaves id holding exactly the
     * missing one. For example, if iconImage is absent, the block exits there and the message
     * names iconImage even though titleText was found.
     */
    public static PromoTariffScreenLayoutBinding bind(View rootView) {
        int id;
        missingView: {
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if(titleText == null) {
                break missingView;
            }

            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if(iconImage == null) {
                break missingView;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if(subtitleText == null) {
                break missingView;
            }

            id = R.id.secondIconImage;
            ImageView secondIconImage = ViewBindings.findChildViewById(rootView, id);
            if(secondIconImage == null) {
                break missingView;
            }

            id = R.id.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if(priceText == null) {
                break missingView;
            }

            id = R.id.periodText;
            TextView periodText = ViewBindings.findChildViewById(rootView, id);
            if(periodText == null) {
                break missingView;
            }

            id = R.id.buttonBlock;
            View buttonBlock = ViewBindings.findChildViewById(rootView, id);
            if(buttonBlock == null) {
                break missingView;
            }
            // Built only after the included view is known to exist, and anything the nested bind
            // throws leaves this call unchanged.
            WideBlueButtonBinding binding_buttonBlock = WideBlueButtonBinding.bind(buttonBlock);

            // The cast requires the root itself to be a ConstraintLayout. Any other root type
            // fails here with ClassCastException, after every child was already found.
            return new PromoTariffScreenLayoutBinding((ConstraintLayout) rootView, titleText, iconImage, subtitleText,
                    secondIconImage, priceText, periodText, binding_buttonBlock);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
