/*
 * Binds the email entry screen layout that includes a VkFastLoginButton, giving typed fields for
 * its logo, image button, autocomplete email input, texts, icon and three MailIdButton actions.
 * The inflate overloads inflate the layout detached, attach it on request and call bind, and bind
 * may also be used on a root inflated elsewhere. Unlike the other bindings here, every required
 * view goes through one nested chain of thirteen lookups. A single throw at the end therefore
 * covers any missing view by reporting the id that was being resolved.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.id.R;
import app.res.ids2.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vk.auth.ui.fastloginbutton.VkFastLoginButton;

import ru.pelraro.id.ui.widgets.MailIdButton;
import ru.pelraro.id.ui.widgets.MailIdImageButton;
import ru.pelraro.id.ui.widgets.MailIdMailRuLogoView;

public final class MailIdFragmentEmailWithVkidBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView iconImage;

    public final TextView captionText;

    public final ConstraintLayout contentLayout;

    /**
     * Bound from R.id.emailInput; the field is typed as AutoCompleteTextView, so the lookup's
     * implicit cast requires that widget type there.
     */
    public final AutoCompleteTextView emailField;

    /**
     * Bound from R.id.bottomText, an id that MailIdFragmentEnterPhoneBinding maps to its
     * subtitleText instead.
     */
    public final TextView footerText;

    public final MailIdMailRuLogoView logoView;

    public final MailIdButton primaryButton;

    public final MailIdButton secondaryButton;

    public final TextView subtitleText;

    public final MailIdButton tertiaryButton;

    public final TextView titleText;

    /**
     * The field type ties this binding to the VK auth library's button class. bind fails if the
     * layout holds no view with R.id.vkFastLoginButton.
     */
    public final VkFastLoginButton vkFastLoginButton;

    public final MailIdImageButton imageButton;

    /**
     * Argument order follows lookup order. The three MailIdButton and four TextView parameters can
     * be swapped without a compile error, so keep this list and the call in bind in step.
     */
    private MailIdFragmentEmailWithVkidBinding(ConstraintLayout rootView, MailIdMailRuLogoView logoView,
            MailIdImageButton imageButton, AutoCompleteTextView emailField, TextView titleText, TextView subtitleText,
            ConstraintLayout contentLayout, ImageView iconImage, MailIdButton primaryButton, TextView captionText,
            MailIdButton secondaryButton, MailIdButton tertiaryButton, VkFastLoginButton vkFastLoginButton,
            TextView footerText) {
        this.rootView = rootView;
        this.logoView = logoView;
        this.imageButton = imageButton;
        this.emailField = emailField;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.primaryButton = primaryButton;
        this.captionText = captionText;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.vkFastLoginButton = vkFastLoginButton;
        this.footerText = footerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment.
     */
    public static MailIdFragmentEmailWithVkidBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdFragmentEmailWithVkidBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done by addView after inflation, so the inflated root itself reaches bind.
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(LayoutIds.mailIdFragmentEmailWithVkid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every view is required; no lookup result may be null for the binding to be returned.
     */
    public static MailIdFragmentEmailWithVkidBinding bind(View rootView) {
        // Updated before each lookup so the closing throw names the view that failed. Example:
        // with everything up to emailSecondaryButton present and emailTertiaryButton absent, id is
        // R.id.emailTertiaryButton at the throw.
        int id;
        id = R.id.logo;
        MailIdMailRuLogoView logoView = ViewBindings.findChildViewById(rootView, id);
        if (logoView != null) {
            id = R.id.emailImageButton;
            MailIdImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton != null) {
                id = R.id.emailInput;
                AutoCompleteTextView emailField = ViewBindings.findChildViewById(rootView, id);
                if (emailField != null) {
                    id = R.id.emailTitle;
                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = R.id.emailSubtitle;
                        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            id = R.id.emailContent;
                            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                            if (contentLayout != null) {
                                id = R.id.emailIcon;
                                ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                                if (iconImage != null) {
                                    id = R.id.emailPrimaryButton;
                                    MailIdButton primaryButton = ViewBindings.findChildViewById(rootView, id);
                                    if (primaryButton != null) {
                                        id = R.id.emailCaption;
                                        TextView captionText = ViewBindings.findChildViewById(rootView, id);
                                        if (captionText != null) {
                                            id = R.id.emailSecondaryButton;
                                            MailIdButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
                                            if (secondaryButton != null) {
                                                id = R.id.emailTertiaryButton;
                                                MailIdButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
                                                if (tertiaryButton != null) {
                                                    // Looked up before footerText, so if both are absent
                                                    // the message names R.id.vkFastLoginButton, not
                                                    // R.id.bottomText.
                                                    id = R.id.vkFastLoginButton;
                                                    VkFastLoginButton vkFastLoginButton = ViewBindings.findChildViewById(rootView, id);
                                                    if (vkFastLoginButton != null) {
                                                        id = R.id.bottomText;
                                                        TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                                        if (footerText != null) {
                                                            // Innermost point, reached only with all thirteen
                                                            // views found. The root cast to ConstraintLayout
                                                            // happens here.
                                                            return new MailIdFragmentEmailWithVkidBinding((ConstraintLayout) rootView, logoView, imageButton, emailField, titleText, subtitleText, contentLayout, iconImage, primaryButton, captionText, secondaryButton, tertiaryButton, vkFastLoginButton, footerText);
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
            }
        }
        // Any failure in the chain lands here, with id still set to the lookup that failed.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
