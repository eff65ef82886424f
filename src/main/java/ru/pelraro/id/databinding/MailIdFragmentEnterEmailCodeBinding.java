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
import ru.pelraro.id.ui.widgets.MailIdPinCode;

/**
 * Binding for the enter email code layout; each of the ten child views must be found for bind to
 * return.
 */
public final class MailIdFragmentEnterEmailCodeBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final MailIdPinCode pinCode;

    public final ImageView iconImage;

    public final ImageView statusImage;

    public final MailIdMailRuLogoView logoView;

    public final MailIdButton primaryButton;

    public final MailIdButton secondaryButton;

    public final MailIdButton tertiaryButton;

    public final TextView footerText;

    public final TextView titleText;

    /**
     * Parameter order mirrors the lookup order in bind; iconImage and statusImage are both
     * ImageViews and would swap silently if reordered.
     */
    private MailIdFragmentEnterEmailCodeBinding(ConstraintLayout rootView, MailIdMailRuLogoView logoView,
            MailIdButton primaryButton, ImageView iconImage, MailIdButton secondaryButton, MailIdButton tertiaryButton,
            TextView titleText, ConstraintLayout contentLayout, ImageView statusImage, MailIdPinCode pinCode,
            TextView footerText) {
        this.rootView = rootView;
        this.logoView = logoView;
        this.primaryButton = primaryButton;
        this.iconImage = iconImage;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.statusImage = statusImage;
        this.pinCode = pinCode;
        this.footerText = footerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MailIdFragmentEnterEmailCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdFragmentEnterEmailCodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Root is inflated detached and added only when attachToParent is true, which then needs a
        // non-null parent.
        View root = inflater.inflate(LayoutIds.mailIdFragmentEnterEmailCode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MailIdFragmentEnterEmailCodeBinding bind(View rootView) {
        // Updated before every lookup so the error path can name the view that was not found.
        int id;
        id = ResourceIdConstants.logo;
        MailIdMailRuLogoView logoView = ViewBindings.findChildViewById(rootView, id);
        if (logoView != null) {
            id = ResourceIdConstants.enterCodePrimaryButton;
            MailIdButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton != null) {
                // The header icon is bound from the shared codeImage id, the same id the email
                // code binding uses for its header image.
                id = ResourceIdConstants.codeImage;
                ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = ResourceIdConstants.enterCodeSecondaryButton;
                    MailIdButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
                    if (secondaryButton != null) {
                        id = ResourceIdConstants.enterCodeTertiaryButton;
                        MailIdButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
                        if (tertiaryButton != null) {
                            id = ResourceIdConstants.enterCodeTitle;
                            TextView titleText = ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = ResourceIdConstants.enterCodeContent;
                                ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                if (contentLayout != null) {
                                    id = ResourceIdConstants.enterCodeStatusImage;
                                    ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
                                    if (statusImage != null) {
                                        id = ResourceIdConstants.enterCodePinCode;
                                        MailIdPinCode pinCode = ViewBindings.findChildViewById(rootView, id);
                                        if (pinCode != null) {
                                            id = ResourceIdConstants.enterCodeFooter;
                                            TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                            if (footerText != null) {
                                                // Casts the root to ConstraintLayout, so the layout
                                                // root must be of that type.
                                                return new MailIdFragmentEnterEmailCodeBinding((ConstraintLayout) rootView, logoView, primaryButton, iconImage, secondaryButton, tertiaryButton, titleText, contentLayout, statusImage, pinCode, footerText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only when a required view is missing; the message names that view's resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
