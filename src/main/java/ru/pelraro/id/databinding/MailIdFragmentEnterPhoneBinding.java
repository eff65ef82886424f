package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids2.ResourceIdConstants;
import app.res.ids2.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.id.ui.widgets.MailIdButton;
import ru.pelraro.id.ui.widgets.MailIdMailRuLogoView;
import ru.pelraro.id.ui.widgets.MailIdPhoneField;

/**
 * Binding for the phone entry layout; all nine child views are required and bind throws on the
 * first absent one.
 */
public final class MailIdFragmentEnterPhoneBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final ImageView iconImage;

    public final MailIdMailRuLogoView logoView;

    public final MailIdButton primaryButton;

    public final MailIdButton secondaryButton;

    public final MailIdPhoneField phoneField;

    public final TextView footerText;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Arguments follow the lookup order in bind; the same-typed buttons and TextViews swap
     * silently if this order drifts.
     */
    private MailIdFragmentEnterPhoneBinding(ConstraintLayout rootView, MailIdMailRuLogoView logoView,
            MailIdButton primaryButton, ImageView iconImage, MailIdButton secondaryButton, MailIdPhoneField phoneField,
            TextView titleText, TextView subtitleText, ConstraintLayout contentLayout, TextView footerText) {
        this.rootView = rootView;
        this.logoView = logoView;
        this.primaryButton = primaryButton;
        this.iconImage = iconImage;
        this.secondaryButton = secondaryButton;
        this.phoneField = phoneField;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MailIdFragmentEnterPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdFragmentEnterPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached and attaches manually; attachToParent true with a null parent throws.
        View root = inflater.inflate(LayoutIds.mailIdFragmentEnterPhone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MailIdFragmentEnterPhoneBinding bind(View rootView) {
        // Reassigned before each search so the thrown message names the first missing view.
        int id;
        id = ResourceIdConstants.logo;
        MailIdMailRuLogoView logoView = ViewBindings.findChildViewById(rootView, id);
        if (logoView != null) {
            id = ResourceIdConstants.phonePrimaryButton;
            MailIdButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton != null) {
                id = ResourceIdConstants.phoneIcon;
                ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = ResourceIdConstants.phoneSecondaryButton;
                    MailIdButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
                    if (secondaryButton != null) {
                        id = ResourceIdConstants.phoneInput;
                        MailIdPhoneField phoneField = ViewBindings.findChildViewById(rootView, id);
                        if (phoneField != null) {
                            id = ResourceIdConstants.phoneTitle;
                            TextView titleText = ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                // subtitleText is bound from the shared bottomText id, while
                                // footerText uses the separate phoneFooter id.
                                id = ResourceIdConstants.bottomText;
                                TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                if (subtitleText != null) {
                                    id = ResourceIdConstants.phoneContent;
                                    ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (contentLayout != null) {
                                        id = ResourceIdConstants.phoneFooter;
                                        TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                        if (footerText != null) {
                                            // The root must be a ConstraintLayout for this cast to
                                            // succeed.
                                            return new MailIdFragmentEnterPhoneBinding((ConstraintLayout) rootView, logoView, primaryButton, iconImage, secondaryButton, phoneField, titleText, subtitleText, contentLayout, footerText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a failed lookup; getResourceName turns the id into a readable name for
        // the exception.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
