/*
 * Binds the enter-phone screen layout, rooted in a ConstraintLayout, to typed fields for its logo,
 * phone input, buttons, icon, texts and an auth block container. Both inflate overloads inflate
 * the layout detached, attach it on request and call bind, which also serves roots inflated
 * elsewhere. bind resolves nine views through a nested chain that records the current id, then
 * checks licenseAgreement and the auth block one at a time. It throws a NullPointerException with
 * the resource name of the first view it cannot find.
 */
package ru.pelraro.id.databinding;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.id.R;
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

public final class MailIdFragmentEnterPhoneBinding implements ViewBinding {
    private final ConstraintLayout rootView;

  /**
   * Required like the chain views but resolved after them, with a throw naming
   * R.id.licenseAgreement.
   */
  @NonNull
  public final android.widget.TextView licenseAgreement;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mailIdFragmentEnterPhoneAuthBlock;

    public final ConstraintLayout contentLayout;

    public final ImageView iconImage;

    public final MailIdMailRuLogoView logoView;

    public final MailIdButton primaryButton;

    public final MailIdButton secondaryButton;

    /**
     * A MailIdPhoneField from R.id.phoneInput. The lookup casts to that type, so a different
     * widget under this id fails with ClassCastException.
     */
    public final MailIdPhoneField phoneField;

    public final TextView footerText;

    /**
     * Bound from R.id.bottomText, while footerText comes from R.id.phoneFooter; the field names do
     * not follow the ids.
     */
    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Parameter order is bind's lookup order. TextView and MailIdButton parameters repeat, so a
     * swap compiles and silently binds the wrong views.
     */
    private MailIdFragmentEnterPhoneBinding(ConstraintLayout rootView, MailIdMailRuLogoView logoView,
            MailIdButton primaryButton, ImageView iconImage, MailIdButton secondaryButton, MailIdPhoneField phoneField,
            TextView titleText, TextView subtitleText, ConstraintLayout contentLayout, TextView footerText, @NonNull android.widget.TextView licenseAgreement, @NonNull androidx.constraintlayout.widget.ConstraintLayout mailIdFragmentEnterPhoneAuthBlock) {
        this.rootView = rootView;
    this.licenseAgreement = licenseAgreement;
    this.mailIdFragmentEnterPhoneAuthBlock = mailIdFragmentEnterPhoneAuthBlock;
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

    /**
     * No parent and no attachment; the caller places the root.
     */
    public static MailIdFragmentEnterPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdFragmentEnterPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Returns the layout root itself because attaching is left to addView. attachToParent true
        // needs a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(LayoutIds.mailIdFragmentEnterPhone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Produces a binding only when all eleven views exist beneath rootView.
     */
    public static MailIdFragmentEnterPhoneBinding bind(View rootView) {
        // Holds the id currently being resolved. Example: with logo, phonePrimaryButton and
        // phoneIcon found but phoneSecondaryButton missing, id is R.id.phoneSecondaryButton when
        // the final throw runs.
        int id;
        id = R.id.logo;
        MailIdMailRuLogoView logoView = ViewBindings.findChildViewById(rootView, id);
        if (logoView != null) {
            id = R.id.phonePrimaryButton;
            MailIdButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton != null) {
                id = R.id.phoneIcon;
                ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = R.id.phoneSecondaryButton;
                    MailIdButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
                    if (secondaryButton != null) {
                        id = R.id.phoneInput;
                        MailIdPhoneField phoneField = ViewBindings.findChildViewById(rootView, id);
                        if (phoneField != null) {
                            id = R.id.phoneTitle;
                            TextView titleText = ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = R.id.bottomText;
                                TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                if (subtitleText != null) {
                                    id = R.id.phoneContent;
                                    ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (contentLayout != null) {
                                        id = R.id.phoneFooter;
                                        TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                        if (footerText != null) {
                                            // Checked after footerText with its own throw, so a
                                            // failure here names R.id.licenseAgreement rather than
                                            // id, which still holds R.id.phoneFooter.
                                            android.widget.TextView _licenseAgreement = ViewBindings.findChildViewById(rootView, R.id.licenseAgreement);
                                            if (_licenseAgreement == null) {
                                              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.licenseAgreement)));
                                            }
                                            androidx.constraintlayout.widget.ConstraintLayout _mailIdFragmentEnterPhoneAuthBlock = ViewBindings.findChildViewById(rootView, R.id.mailIdFragmentEnterPhoneAuthBlock);
                                            if (_mailIdFragmentEnterPhoneAuthBlock == null) {
                                              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mailIdFragmentEnterPhoneAuthBlock)));
                                            }
                                            // The cast of rootView to ConstraintLayout is the last
                                            // step that can fail.
                                            return new MailIdFragmentEnterPhoneBinding((ConstraintLayout) rootView, logoView, primaryButton, iconImage, secondaryButton, phoneField, titleText, subtitleText, contentLayout, footerText, _licenseAgreement, _mailIdFragmentEnterPhoneAuthBlock);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only from the nested chain; getResourceName turns id into its package:type/entry
        // form.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
