/*
 * Gives typed access to the views of the email password screen layout, whose root is a
 * ConstraintLayout, including a Material TextInputLayout and its TextInputEditText. Either inflate
 * overload inflates the layout without attaching, optionally adds it to a parent, and delegates to
 * bind. bind walks ten lookups in a nested chain that records the current id, then checks three
 * further views individually, and only then builds the object. A missing view ends in a
 * NullPointerException naming its resource, and instances only hold the resulting final view
 * references.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.pelraro.id.ui.widgets.MailIdButton;
import ru.pelraro.id.ui.widgets.MailIdImageButton;
import ru.pelraro.id.ui.widgets.MailIdMailRuLogoView;

public final class MailIdFragmentEmailPasswordBinding implements ViewBinding {
    private final ConstraintLayout rootView;

  /**
   * emailPass, emailPassInputBlock and emailPassLogin are required as well, but they are checked
   * outside the nested chain, each with a throw naming its own id.
   */
  @NonNull
  public final android.widget.TextView emailPass;

  @NonNull
  public final android.view.View emailPassInputBlock;

  @NonNull
  public final ru.pelraro.id.ui.widgets.MailIdButton emailPassLogin;

    public final ConstraintLayout contentLayout;

    public final ImageView iconImage;

    public final TextView hintText;

    public final MailIdMailRuLogoView logoView;

    /**
     * Bound from R.id.passwordInput and looked up before passwordLayout, which comes from
     * R.id.passwordInputLayout. Each is found by its own id from the root, not through the other.
     */
    public final TextInputEditText passwordField;

    public final TextInputLayout passwordLayout;

    public final MailIdButton primaryButton;

    /**
     * Bound from R.id.emailImageButton, the same id MailIdFragmentEmailWithVkidBinding uses for
     * its image button.
     */
    public final MailIdImageButton imageButton;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Parameters follow bind's lookup order. Four TextView parameters and two MailIdButton
     * parameters share types, so a swapped argument would compile and bind the wrong view.
     */
    private MailIdFragmentEmailPasswordBinding(ConstraintLayout rootView, MailIdMailRuLogoView logoView,
            TextInputEditText passwordField, MailIdImageButton imageButton, TextView titleText, TextView subtitleText,
            TextView hintText, ConstraintLayout contentLayout, MailIdButton primaryButton, ImageView iconImage,
            TextInputLayout passwordLayout, @NonNull android.widget.TextView emailPass, @NonNull android.view.View emailPassInputBlock, @NonNull ru.pelraro.id.ui.widgets.MailIdButton emailPassLogin) {
        this.rootView = rootView;
    this.emailPass = emailPass;
    this.emailPassInputBlock = emailPassInputBlock;
    this.emailPassLogin = emailPassLogin;
        this.logoView = logoView;
        this.passwordField = passwordField;
        this.imageButton = imageButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.contentLayout = contentLayout;
        this.primaryButton = primaryButton;
        this.iconImage = iconImage;
        this.passwordLayout = passwordLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating without a parent and without attaching.
     */
    public static MailIdFragmentEmailPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdFragmentEmailPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
        // needs; the parent only informs layout params. A true attachToParent with a null parent
        // makes addView throw NullPointerException.
        View root = inflater.inflate(LayoutIds.mailIdFragmentEmailPassword, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each view from rootView's descendants. The chain stops at the first missing view,
     * so later views are not searched once one fails.
     */
    public static MailIdFragmentEmailPasswordBinding bind(View rootView) {
        // The last assigned id is what the final throw reports. Example: if passwordSubtitle
        // exists but passwordHint does not, the chain stops with id equal to R.id.passwordHint and
        // the message names that resource.
        int id;
        id = R.id.logo;
        MailIdMailRuLogoView logoView = ViewBindings.findChildViewById(rootView, id);
        if (logoView != null) {
            id = R.id.passwordInput;
            TextInputEditText passwordField = ViewBindings.findChildViewById(rootView, id);
            if (passwordField != null) {
                id = R.id.emailImageButton;
                MailIdImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
                if (imageButton != null) {
                    id = R.id.passwordTitle;
                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = R.id.passwordSubtitle;
                        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            id = R.id.passwordHint;
                            TextView hintText = ViewBindings.findChildViewById(rootView, id);
                            if (hintText != null) {
                                id = R.id.passwordContent;
                                ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                if (contentLayout != null) {
                                    id = R.id.passwordPrimaryButton;
                                    MailIdButton primaryButton = ViewBindings.findChildViewById(rootView, id);
                                    if (primaryButton != null) {
                                        id = R.id.passwordIcon;
                                        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                                        if (iconImage != null) {
                                            id = R.id.passwordInputLayout;
                                            TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (passwordLayout != null) {
                                                // The three trailing lookups are reached only once
                                                // passwordLayout is found. They report their own ids
                                                // because id is not updated for them.
                                                android.widget.TextView _emailPass = ViewBindings.findChildViewById(rootView, R.id.emailPass);
                                                if (_emailPass == null) {
                                                  throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.emailPass)));
                                                }
                                                android.view.View _emailPassInputBlock = ViewBindings.findChildViewById(rootView, R.id.emailPassInputBlock);
                                                if (_emailPassInputBlock == null) {
                                                  throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.emailPassInputBlock)));
                                                }
                                                ru.pelraro.id.ui.widgets.MailIdButton _emailPassLogin = ViewBindings.findChildViewById(rootView, R.id.emailPassLogin);
                                                if (_emailPassLogin == null) {
                                                  throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.emailPassLogin)));
                                                }
                                                // Casting rootView to ConstraintLayout here throws
                                                // ClassCastException if the layout's root is some
                                                // other type.
                                                return new MailIdFragmentEmailPasswordBinding((ConstraintLayout) rootView, logoView, passwordField, imageButton, titleText, subtitleText, hintText, contentLayout, primaryButton, iconImage, passwordLayout, _emailPass, _emailPassInputBlock, _emailPassLogin);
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
        // Only reached from a failed nested check; the three trailing views throw earlier with
        // their own messages.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
