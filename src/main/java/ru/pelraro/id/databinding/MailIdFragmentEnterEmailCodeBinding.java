/*
 * Binds the enter-email-code screen layout, rooted in a ConstraintLayout, exposing two sets of
 * view references. Ten are located through a nested lookup chain, and nine more are declared
 * @NonNull and checked afterward one at a time. The inflate overloads inflate the layout detached,
 * add it to a parent on request and hand the root to bind, which may also be called directly. bind
 * tracks the current id through the chain so its closing throw can name a missing view, while each
 * @NonNull lookup throws with its own id. Only when all nineteen are present is the binding
 * constructed, so every field is non-null.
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
import ru.pelraro.id.ui.widgets.MailIdPinCode;

public final class MailIdFragmentEnterEmailCodeBinding implements ViewBinding {
    private final ConstraintLayout rootView;

  /**
   * These nine fields are filled from ids distinct from those of the chain fields; for example,
   * pinCode comes from R.id.enterCodePinCode, while mailIdFragmentEnterEmailCodePinCode comes from
   * R.id.mailIdFragmentEnterEmailCodePinCode. Each is checked by a separate if after the chain.
   */
  @NonNull
  public final ru.pelraro.id.ui.widgets.MailIdButton mailIdFragmentEnterEmailCodeActionButton;

  /**
   * Typed only as View, so callers needing a specific widget API must cast it.
   */
  @NonNull
  public final android.view.View mailIdFragmentEnterEmailCodeBack;

  @NonNull
  public final ru.pelraro.id.ui.widgets.MailIdButton mailIdFragmentEnterEmailCodeEnterButton;

  @NonNull
  public final android.widget.TextView mailIdFragmentEnterEmailCodeHeader;

  /**
   * A ConstraintLayout child separate from contentLayout, which comes from R.id.enterCodeContent.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mailIdFragmentEnterEmailCodeInputContainer;

  /**
   * A plain ImageView, whereas logoView is a MailIdMailRuLogoView bound from R.id.logo.
   */
  @NonNull
  public final android.widget.ImageView mailIdFragmentEnterEmailCodeLogo;

  @NonNull
  public final ru.pelraro.id.ui.widgets.MailIdPinCode mailIdFragmentEnterEmailCodePinCode;

  @NonNull
  public final android.widget.TextView mailIdFragmentEnterEmailCodeResend;

  @NonNull
  public final android.widget.TextView mailIdFragmentEnterEmailCodeSmallError;

    public final ConstraintLayout contentLayout;

    public final MailIdPinCode pinCode;

    /**
     * Bound from R.id.codeImage, the id that MailIdFragmentEmailCodeBinding uses for headerImage.
     */
    public final ImageView iconImage;

    /**
     * Bound from R.id.enterCodeStatusImage and looked up after contentLayout, so a missing content
     * block is reported before this image.
     */
    public final ImageView statusImage;

    public final MailIdMailRuLogoView logoView;

    public final MailIdButton primaryButton;

    public final MailIdButton secondaryButton;

    public final MailIdButton tertiaryButton;

    public final TextView footerText;

    public final TextView titleText;

    private MailIdFragmentEnterEmailCodeBinding(ConstraintLayout rootView, MailIdMailRuLogoView logoView,
            MailIdButton primaryButton, ImageView iconImage, MailIdButton secondaryButton, MailIdButton tertiaryButton,
            TextView titleText, ConstraintLayout contentLayout, ImageView statusImage, MailIdPinCode pinCode,
            TextView footerText, @NonNull ru.pelraro.id.ui.widgets.MailIdButton mailIdFragmentEnterEmailCodeActionButton, @NonNull android.view.View mailIdFragmentEnterEmailCodeBack, @NonNull ru.pelraro.id.ui.widgets.MailIdButton mailIdFragmentEnterEmailCodeEnterButton, @NonNull android.widget.TextView mailIdFragmentEnterEmailCodeHeader, @NonNull androidx.constraintlayout.widget.ConstraintLayout mailIdFragmentEnterEmailCodeInputContainer, @NonNull android.widget.ImageView mailIdFragmentEnterEmailCodeLogo, @NonNull ru.pelraro.id.ui.widgets.MailIdPinCode mailIdFragmentEnterEmailCodePinCode, @NonNull android.widget.TextView mailIdFragmentEnterEmailCodeResend, @NonNull android.widget.TextView mailIdFragmentEnterEmailCodeSmallError) {
        this.rootView = rootView;
    this.mailIdFragmentEnterEmailCodeActionButton = mailIdFragmentEnterEmailCodeActionButton;
    this.mailIdFragmentEnterEmailCodeBack = mailIdFragmentEnterEmailCodeBack;
    this.mailIdFragmentEnterEmailCodeEnterButton = mailIdFragmentEnterEmailCodeEnterButton;
    this.mailIdFragmentEnterEmailCodeHeader = mailIdFragmentEnterEmailCodeHeader;
    this.mailIdFragmentEnterEmailCodeInputContainer = mailIdFragmentEnterEmailCodeInputContainer;
    this.mailIdFragmentEnterEmailCodeLogo = mailIdFragmentEnterEmailCodeLogo;
    this.mailIdFragmentEnterEmailCodePinCode = mailIdFragmentEnterEmailCodePinCode;
    this.mailIdFragmentEnterEmailCodeResend = mailIdFragmentEnterEmailCodeResend;
    this.mailIdFragmentEnterEmailCodeSmallError = mailIdFragmentEnterEmailCodeSmallError;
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

    /**
     * Inflates with no parent and leaves the root unattached.
     */
    public static MailIdFragmentEnterEmailCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MailIdFragmentEnterEmailCodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach, so the returned view is the layout root. When
        // attachToParent is true the root is added with addView, which needs a non-null parent or
        // throws NullPointerException.
        View root = inflater.inflate(LayoutIds.mailIdFragmentEnterEmailCode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding only if all nineteen views are found beneath rootView. Otherwise it throws
     * before building anything, so no partial binding escapes.
     */
    public static MailIdFragmentEnterEmailCodeBinding bind(View rootView) {
        // Set before each chain lookup so a failure can still be named. Example: if R.id.logo and
        // R.id.enterCodePrimaryButton resolve but R.id.codeImage does not, control falls through
        // to the final throw with id equal to R.id.codeImage.
        int id;
        id = R.id.logo;
        MailIdMailRuLogoView logoView = ViewBindings.findChildViewById(rootView, id);
        if (logoView != null) {
            id = R.id.enterCodePrimaryButton;
            MailIdButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton != null) {
                id = R.id.codeImage;
                ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = R.id.enterCodeSecondaryButton;
                    MailIdButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
                    if (secondaryButton != null) {
                        id = R.id.enterCodeTertiaryButton;
                        MailIdButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
                        if (tertiaryButton != null) {
                            id = R.id.enterCodeTitle;
                            TextView titleText = ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = R.id.enterCodeContent;
                                ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                if (contentLayout != null) {
                                    id = R.id.enterCodeStatusImage;
                                    ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
                                    if (statusImage != null) {
                                        // The chain's pin code lookup. Its counterpart under
                                        // R.id.mailIdFragmentEnterEmailCodePinCode is checked
                                        // later and separately, so both ids must exist in the
                                        // layout.
                                        id = R.id.enterCodePinCode;
                                        MailIdPinCode pinCode = ViewBindings.findChildViewById(rootView, id);
                                        if (pinCode != null) {
                                            id = R.id.enterCodeFooter;
                                            TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                            if (footerText != null) {
                                                // The nine @NonNull lookups run in field declaration
                                                // order and stop at the first absent view. id is
                                                // left at R.id.enterCodeFooter, so each throw passes
                                                // its own id to getResourceName.
                                                ru.pelraro.id.ui.widgets.MailIdButton _mailIdFragmentEnterEmailCodeActionButton = ViewBindings.findChildViewById(rootView, R.id.mailIdFragmentEnterEmailCodeActionButton);
                                                if (_mailIdFragmentEnterEmailCodeActionButton == null) {
                                                  throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mailIdFragmentEnterEmailCodeActionButton)));
                                                }
                                                // Declared as View, so a widget of any type carrying
                                                // this id satisfies the lookup.
                                                android.view.View _mailIdFragmentEnterEmailCodeBack = ViewBindings.findChildViewById(rootView, R.id.mailIdFragmentEnterEmailCodeBack);
                                                if (_mailIdFragmentEnterEmailCodeBack == null) {
                                                  throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mailIdFragmentEnterEmailCodeBack)));
                                                }
                                                ru.pelraro.id.ui.widgets.MailIdButton _mailIdFragmentEnterEmailCodeEnterButton = ViewBindings.findChildViewById(rootView, R.id.mailIdFragmentEnterEmailCodeEnterButton);
                                                if (_mailIdFragmentEnterEmailCodeEnterButton == null) {
                                                  throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mailIdFragmentEnterEmailCodeEnterButton)));
                                                }
                                                android.widget.TextView _mailIdFragmentEnterEmailCodeHeader = ViewBindings.findChildViewById(rootView, R.id.mailIdFragmentEnterEmailCodeHeader);
                                                if (_mailIdFragmentEnterEmailCodeHeader == null) {
                                                  throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mailIdFragmentEnterEmailCodeHeader)));
                                                }
                                                androidx.constraintlayout.widget.ConstraintLayout _mailIdFragmentEnterEmailCodeInputContainer = ViewBindings.findChildViewById(rootView, R.id.mailIdFragmentEnterEmailCodeInputContainer);
                                                if (_mailIdFragmentEnterEmailCodeInputContainer == null) {
                                                  throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mailIdFragmentEnterEmailCodeInputContainer)));
                                                }
                                                android.widget.ImageView _mailIdFragmentEnterEmailCodeLogo = ViewBindings.findChildViewById(rootView, R.id.mailIdFragmentEnterEmailCodeLogo);
                                                if (_mailIdFragmentEnterEmailCodeLogo == null) {
                                                  throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mailIdFragmentEnterEmailCodeLogo)));
                                                }
                                                // Assigning to MailIdPinCode casts the found view,
                                                // so a view with this id of another type throws
                                                // ClassCastException here rather than
                                                // NullPointerException.
                                                ru.pelraro.id.ui.widgets.MailIdPinCode _mailIdFragmentEnterEmailCodePinCode = ViewBindings.findChildViewById(rootView, R.id.mailIdFragmentEnterEmailCodePinCode);
                                                if (_mailIdFragmentEnterEmailCodePinCode == null) {
                                                  throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mailIdFragmentEnterEmailCodePinCode)));
                                                }
                                                android.widget.TextView _mailIdFragmentEnterEmailCodeResend = ViewBindings.findChildViewById(rootView, R.id.mailIdFragmentEnterEmailCodeResend);
                                                if (_mailIdFragmentEnterEmailCodeResend == null) {
                                                  throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mailIdFragmentEnterEmailCodeResend)));
                                                }
                                                android.widget.TextView _mailIdFragmentEnterEmailCodeSmallError = ViewBindings.findChildViewById(rootView, R.id.mailIdFragmentEnterEmailCodeSmallError);
                                                if (_mailIdFragmentEnterEmailCodeSmallError == null) {
                                                  throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mailIdFragmentEnterEmailCodeSmallError)));
                                                }
                                                // Arguments mirror the constructor: chain views
                                                // first, @NonNull views last. The root cast to
                                                // ConstraintLayout throws ClassCastException if the
                                                // layout root is another type.
                                                return new MailIdFragmentEnterEmailCodeBinding((ConstraintLayout) rootView, logoView, primaryButton, iconImage, secondaryButton, tertiaryButton, titleText, contentLayout, statusImage, pinCode, footerText, _mailIdFragmentEnterEmailCodeActionButton, _mailIdFragmentEnterEmailCodeBack, _mailIdFragmentEnterEmailCodeEnterButton, _mailIdFragmentEnterEmailCodeHeader, _mailIdFragmentEnterEmailCodeInputContainer, _mailIdFragmentEnterEmailCodeLogo, _mailIdFragmentEnterEmailCodePinCode, _mailIdFragmentEnterEmailCodeResend, _mailIdFragmentEnterEmailCodeSmallError);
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
        // Reached only when a chain lookup returned null; the @NonNull lookups throw inline and
        // never get here.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
