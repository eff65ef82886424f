package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids2.LayoutIds;
import app.res.ids2.ResourceIdConstants;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vk.auth.ui.fastloginbutton.VkFastLoginButton;

import ru.pelraro.id.ui.widgets.MailIdButton;
import ru.pelraro.id.ui.widgets.MailIdImageButton;
import ru.pelraro.id.ui.widgets.MailIdMailRuLogoView;

/**
 * Holds the views of the mailIdFragmentEmail layout; all thirteen children, including the VK
 * fast-login button, must exist for bind to return.
 */
public final class MailIdFragmentEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MailIdMailRuLogoView logoImageView;

  @NonNull
  public final MailIdImageButton removeDomainImageButton;

  @NonNull
  public final AutoCompleteTextView emailAutoCompleteTextView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ConstraintLayout containerButtons;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final MailIdButton getEmailCodeButton;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final MailIdButton facebookButton;

  @NonNull
  public final MailIdButton google;

  @NonNull
  public final VkFastLoginButton vkFastLoginButton;

  @NonNull
  public final TextView addDomainButton;

  /**
   * Constructor order mirrors the field order and the bind lookups; a new view must be added in
   * all three places.
   */
  private MailIdFragmentEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MailIdMailRuLogoView logoImageView,
      @NonNull MailIdImageButton removeDomainImageButton,
      @NonNull AutoCompleteTextView emailAutoCompleteTextView, @NonNull TextView textView3,
      @NonNull TextView descriptionText, @NonNull ConstraintLayout containerButtons,
      @NonNull ImageView backgroundImageView, @NonNull MailIdButton getEmailCodeButton,
      @NonNull TextView textView5, @NonNull MailIdButton facebookButton,
      @NonNull MailIdButton google, @NonNull VkFastLoginButton vkFastLoginButton,
      @NonNull TextView addDomainButton) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.removeDomainImageButton = removeDomainImageButton;
    this.emailAutoCompleteTextView = emailAutoCompleteTextView;
    this.textView3 = textView3;
    this.descriptionText = descriptionText;
    this.containerButtons = containerButtons;
    this.backgroundImageView = backgroundImageView;
    this.getEmailCodeButton = getEmailCodeButton;
    this.textView5 = textView5;
    this.facebookButton = facebookButton;
    this.google = google;
    this.vkFastLoginButton = vkFastLoginButton;
    this.addDomainButton = addDomainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailIdFragmentEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailIdFragmentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root.
    View root = inflater.inflate(LayoutIds.mailIdFragmentEmail, parent, false);
    // A null parent with attachToParent true throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailIdFragmentEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With thirteen lookups, only the first missing one is reported; fixing it can reveal the next
    // on the following run.
    missingId: {
      id = ResourceIdConstants.emailLogoView;
      MailIdMailRuLogoView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = ResourceIdConstants.removeDomainButton;
      MailIdImageButton removeDomainImageButton = ViewBindings.findChildViewById(rootView, id);
      if (removeDomainImageButton == null) {
        break missingId;
      }

      id = ResourceIdConstants.emailInput;
      AutoCompleteTextView emailAutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailAutoCompleteTextView == null) {
        break missingId;
      }

      id = ResourceIdConstants.emailHeaderText;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = ResourceIdConstants.emailDescriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ResourceIdConstants.emailButtonsContainer;
      // The buttons container must itself be a ConstraintLayout; another type fails the inferred
      // cast rather than producing the missing-view message.
      ConstraintLayout containerButtons = ViewBindings.findChildViewById(rootView, id);
      if (containerButtons == null) {
        break missingId;
      }

      id = ResourceIdConstants.emailBackgroundImage;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = ResourceIdConstants.getEmailCodeButton;
      MailIdButton getEmailCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (getEmailCodeButton == null) {
        break missingId;
      }

      id = ResourceIdConstants.emailCaptionText;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = ResourceIdConstants.facebookButton;
      MailIdButton facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = ResourceIdConstants.googleButton;
      MailIdButton google = ViewBindings.findChildViewById(rootView, id);
      if (google == null) {
        break missingId;
      }

      // The layout must contain a VkFastLoginButton; without it bind throws here even if email
      // sign-in alone is wanted.
      id = ResourceIdConstants.vkFastLoginButton;
      VkFastLoginButton vkFastLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (vkFastLoginButton == null) {
        break missingId;
      }

      // addDomainButton is bound through the shared actionText id, so it must be a TextView in
      // this layout.
      id = ResourceIdConstants.actionText;
      TextView addDomainButton = ViewBindings.findChildViewById(rootView, id);
      if (addDomainButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new MailIdFragmentEmailBinding((ConstraintLayout) rootView, logoImageView,
          removeDomainImageButton, emailAutoCompleteTextView, textView3, descriptionText,
          containerButtons, backgroundImageView, getEmailCodeButton, textView5, facebookButton,
          google, vkFastLoginButton, addDomainButton);
    }
    // Reached only after a break, so id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
