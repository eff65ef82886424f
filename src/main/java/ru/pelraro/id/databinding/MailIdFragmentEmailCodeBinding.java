package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids2.ResourceIdConstants;
import app.res.ids2.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.id.ui.widgets.MailIdButton;
import ru.pelraro.id.ui.widgets.MailIdPinCode;

/**
 * Binding for the email code layout; all twelve views are required and bind throws on the first
 * one absent.
 */
public final class MailIdFragmentEmailCodeBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView headerImage;

    public final ImageView iconImage;

    public final MailIdPinCode pinCode;

    public final MailIdButton primaryButton;

    public final MailIdButton secondaryButton;

    public final Space spacer;

    public final ConstraintLayout contentLayout;

    public final Switch toggle;

    public final TextView footerText;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Argument order matches the lookup sequence in bind; reordering one without the other
     * silently swaps same-typed views such as the two ImageViews or two buttons.
     */
    private MailIdFragmentEmailCodeBinding(ConstraintLayout rootView, ImageView headerImage, MailIdPinCode pinCode,
            Space spacer, TextView titleText, TextView subtitleText, ConstraintLayout contentLayout,
            MailIdButton primaryButton, ImageView iconImage, MailIdButton secondaryButton, Switch toggle,
            TextView footerText) {
        this.rootView = rootView;
        this.headerImage = headerImage;
        this.pinCode = pinCode;
        this.spacer = spacer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.primaryButton = primaryButton;
        this.iconImage = iconImage;
        this.secondaryButton = secondaryButton;
        this.toggle = toggle;
        this.footerText = footerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MailIdFragmentEmailCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdFragmentEmailCodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the caller's attachToParent decides; a true flag needs a
        // non-null parent.
        View root = inflater.inflate(LayoutIds.mailIdFragmentEmailCode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MailIdFragmentEmailCodeBinding bind(View rootView) {
        // Tracks the id of the view currently being looked up, so the throw below names exactly
        // the first view that was not found.
        int id;
        id = ResourceIdConstants.codeImage;
        ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
        if (headerImage != null) {
            id = ResourceIdConstants.emailCodePinCode;
            MailIdPinCode pinCode = ViewBindings.findChildViewById(rootView, id);
            if (pinCode != null) {
                id = ResourceIdConstants.emailCodeSpace;
                // A Space with an id is still required here; removing it from the layout makes
                // bind throw.
                Space spacer = ViewBindings.findChildViewById(rootView, id);
                if (spacer != null) {
                    id = ResourceIdConstants.emailCodeTitle;
                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ResourceIdConstants.emailCodeSubtitle;
                        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            id = ResourceIdConstants.emailCodeContent;
                            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                            if (contentLayout != null) {
                                id = ResourceIdConstants.emailCodePrimaryButton;
                                MailIdButton primaryButton = ViewBindings.findChildViewById(rootView, id);
                                if (primaryButton != null) {
                                    id = ResourceIdConstants.emailCodeIcon;
                                    ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                                    if (iconImage != null) {
                                        id = ResourceIdConstants.emailCodeSecondaryButton;
                                        MailIdButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
                                        if (secondaryButton != null) {
                                            id = ResourceIdConstants.emailCodeSwitch;
                                            Switch toggle = ViewBindings.findChildViewById(rootView, id);
                                            if (toggle != null) {
                                                id = ResourceIdConstants.emailCodeFooter;
                                                TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                                if (footerText != null) {
                                                    // Casting rootView assumes the layout root is a
                                                    // ConstraintLayout.
                                                    return new MailIdFragmentEmailCodeBinding((ConstraintLayout) rootView, headerImage, pinCode, spacer, titleText, subtitleText, contentLayout, primaryButton, iconImage, secondaryButton, toggle, footerText);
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
        }
        // Only reached on a failed lookup; the resource name turns the bare integer id into a
        // readable name in the exception.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
