/*
 * Binds the email-code screen layout, rooted in a ConstraintLayout, to typed references for its
 * header and icon images, pin code widget, buttons, switch, texts and spacer. Both inflate
 * overloads inflate the layout detached and pass the root to bind, and bind can also be called on
 * a view inflated elsewhere. bind resolves eleven views through one nested chain that tracks the
 * current id, then three more views each checked on its own. The constructor is reached only when
 * all fourteen lookups return a view; any absence becomes a NullPointerException that names the
 * missing resource.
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
import android.widget.Space;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.id.ui.widgets.MailIdButton;
import ru.pelraro.id.ui.widgets.MailIdPinCode;

/**
 * Implements ViewBinding so code written against that interface can reach the root through
 * getRoot.
 */
public final class MailIdFragmentEmailCodeBinding implements ViewBinding {
    private final ConstraintLayout rootView;

  @NonNull
  public final android.view.View fragmentEmailCodeBottomSpace;

  @NonNull
  public final ru.pelraro.id.ui.widgets.MailIdButton fragmentEmailCodeLogin;

  @NonNull
  public final android.widget.TextView fragmentEmailCodeNotReceive;

    /**
     * Comes from R.id.codeImage, an id that MailIdFragmentEnterEmailCodeBinding also uses for its
     * iconImage. The lookups search only beneath the given root, so the two bindings do not
     * collide.
     */
    public final ImageView headerImage;

    public final ImageView iconImage;

    public final MailIdPinCode pinCode;

    public final MailIdButton primaryButton;

    public final MailIdButton secondaryButton;

    /**
     * A Space found at R.id.emailCodeSpace. Space draws nothing, so it matters only for layout,
     * yet bind still requires it.
     */
    public final Space spacer;

    public final ConstraintLayout contentLayout;

    /**
     * A plain android.widget.Switch bound from R.id.emailCodeSwitch. bind fails if the layout
     * lacks it, whatever the view's visibility.
     */
    public final Switch toggle;

    public final TextView footerText;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Parameters arrive in bind's lookup order. headerImage and iconImage are both ImageView, and
     * the three MailIdButton parameters likewise share a type, so reordering them would compile
     * and silently swap views.
     */
    private MailIdFragmentEmailCodeBinding(ConstraintLayout rootView, ImageView headerImage, MailIdPinCode pinCode,
            Space spacer, TextView titleText, TextView subtitleText, ConstraintLayout contentLayout,
            MailIdButton primaryButton, ImageView iconImage, MailIdButton secondaryButton, Switch toggle,
            TextView footerText, @NonNull android.view.View fragmentEmailCodeBottomSpace, @NonNull ru.pelraro.id.ui.widgets.MailIdButton fragmentEmailCodeLogin, @NonNull android.widget.TextView fragmentEmailCodeNotReceive) {
        this.rootView = rootView;
    this.fragmentEmailCodeBottomSpace = fragmentEmailCodeBottomSpace;
    this.fragmentEmailCodeLogin = fragmentEmailCodeLogin;
    this.fragmentEmailCodeNotReceive = fragmentEmailCodeNotReceive;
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

    /**
     * Convenience overload with no parent and no attachment, leaving placement to the caller.
     */
    public static MailIdFragmentEmailCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdFragmentEmailCodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is applied after inflation with addView rather than passed to the
        // inflater, so the inflated root, not the parent, is what bind receives. With
        // attachToParent true a non-null parent is required, or addView throws
        // NullPointerException.
        View root = inflater.inflate(LayoutIds.mailIdFragmentEmailCode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Callers may pass any root inflated from this layout. A missing view, or a root that is not a
     * ConstraintLayout, ends in an exception instead of a partly filled binding.
     */
    public static MailIdFragmentEmailCodeBinding bind(View rootView) {
        // Tracks the id being resolved so the single throw at the end can name it. Example: with
        // codeImage, emailCodePinCode and emailCodeSpace present but emailCodeTitle absent, id
        // holds R.id.emailCodeTitle when control drops out of the chain.
        int id;
        id = R.id.codeImage;
        ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
        if (headerImage != null) {
            id = R.id.emailCodePinCode;
            MailIdPinCode pinCode = ViewBindings.findChildViewById(rootView, id);
            if (pinCode != null) {
                id = R.id.emailCodeSpace;
                Space spacer = ViewBindings.findChildViewById(rootView, id);
                if (spacer != null) {
                    id = R.id.emailCodeTitle;
                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = R.id.emailCodeSubtitle;
                        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            id = R.id.emailCodeContent;
                            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                            if (contentLayout != null) {
                                id = R.id.emailCodePrimaryButton;
                                MailIdButton primaryButton = ViewBindings.findChildViewById(rootView, id);
                                if (primaryButton != null) {
                                    id = R.id.emailCodeIcon;
                                    ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                                    if (iconImage != null) {
                                        id = R.id.emailCodeSecondaryButton;
                                        MailIdButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
                                        if (secondaryButton != null) {
                                            id = R.id.emailCodeSwitch;
                                            Switch toggle = ViewBindings.findChildViewById(rootView, id);
                                            if (toggle != null) {
                                                id = R.id.emailCodeFooter;
                                                TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                                if (footerText != null) {
                                                    // Checked only after footerText is found. Its
                                                    // failure message uses
                                                    // R.id.fragmentEmailCodeBottomSpace directly instead
                                                    // of id, which here still holds
                                                    // R.id.emailCodeFooter.
                                                    android.view.View _fragmentEmailCodeBottomSpace = ViewBindings.findChildViewById(rootView, R.id.fragmentEmailCodeBottomSpace);
                                                    if (_fragmentEmailCodeBottomSpace == null) {
                                                      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.fragmentEmailCodeBottomSpace)));
                                                    }
                                                    ru.pelraro.id.ui.widgets.MailIdButton _fragmentEmailCodeLogin = ViewBindings.findChildViewById(rootView, R.id.fragmentEmailCodeLogin);
                                                    if (_fragmentEmailCodeLogin == null) {
                                                      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.fragmentEmailCodeLogin)));
                                                    }
                                                    android.widget.TextView _fragmentEmailCodeNotReceive = ViewBindings.findChildViewById(rootView, R.id.fragmentEmailCodeNotReceive);
                                                    if (_fragmentEmailCodeNotReceive == null) {
                                                      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.fragmentEmailCodeNotReceive)));
                                                    }
                                                    // The root cast to ConstraintLayout happens only
                                                    // here, after every lookup has passed.
                                                    return new MailIdFragmentEmailCodeBinding((ConstraintLayout) rootView, headerImage, pinCode, spacer, titleText, subtitleText, contentLayout, primaryButton, iconImage, secondaryButton, toggle, footerText, _fragmentEmailCodeBottomSpace, _fragmentEmailCodeLogin, _fragmentEmailCodeNotReceive);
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
        // Resources resolve the id to its package:type/entry name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
