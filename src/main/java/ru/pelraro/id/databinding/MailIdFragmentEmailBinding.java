/*
 * Gives typed access to twenty-four child views of an email entry screen: text inputs, a logo
 * view, images, text views, several buttons, a VK fast-login button and nested ConstraintLayouts.
 * inflate builds the tree from the layout id and calls bind. bind checks thirteen ids through a
 * labeled block that records the current id for the error message, then eleven more ids that each
 * throw with their own name. Only when all twenty-four lookups succeed does it call the private
 * constructor. The instance then holds the root, reached through getRoot, and one public final
 * non-null field per view.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids2.LayoutIds;
import ru.pelraro.id.R;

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

public final class MailIdFragmentEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * tertiaryButton and secondaryButton, like fragmentEmailNext, are looked up in the second group
   * as MailIdButton; a view with one of these ids but another class throws ClassCastException in
   * bind.
   */
  @NonNull
  public final ru.pelraro.id.ui.widgets.MailIdButton tertiaryButton;

  @NonNull
  public final ru.pelraro.id.ui.widgets.MailIdButton secondaryButton;

  @NonNull
  public final android.widget.ImageView emailPassBack;

  /**
   * Read from the fragmentEmailEmail id; the separate emailAutoCompleteTextView field comes from
   * emailInput, and bind requires both AutoCompleteTextViews to exist.
   */
  @NonNull
  public final android.widget.AutoCompleteTextView fragmentEmailEmail;

  /**
   * Looked up by its own id, fragmentEmailInputBlock, in the second group, separate from
   * containerButtons, which comes from emailButtonsContainer.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fragmentEmailInputBlock;

  @NonNull
  public final android.widget.ImageView fragmentEmailLogo;

  @NonNull
  public final ru.pelraro.id.ui.widgets.MailIdButton fragmentEmailNext;

  /**
   * Kept as plain View, unlike vkFastLoginButton, which is typed from its own id, so only View
   * methods are available here without a cast.
   */
  @NonNull
  public final android.view.View fragmentEmailVkAuthButton;

  @NonNull
  public final android.widget.TextView licenseAgreement;

  @NonNull
  public final android.view.View logoView;

  /**
   * Comes from the titleText id in the second group, not from the emailHeaderText id behind
   * textView3.
   */
  @NonNull
  public final android.widget.TextView titleText;

  /**
   * Filled from emailLogoView, the first id bind checks, so when this view is absent its name is
   * reported regardless of any other missing view.
   */
  @NonNull
  public final MailIdMailRuLogoView logoImageView;

  @NonNull
  public final MailIdImageButton removeDomainImageButton;

  @NonNull
  public final AutoCompleteTextView emailAutoCompleteTextView;

  /**
   * Read from the emailHeaderText id; textView5 below comes from emailCaptionText.
   */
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

  /**
   * Looked up by the googleButton id and stored under the field name google.
   */
  @NonNull
  public final MailIdButton google;

  /**
   * Typed as VkFastLoginButton, so the view with the vkFastLoginButton id must be exactly that
   * class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final VkFastLoginButton vkFastLoginButton;

  /**
   * Despite its name, this field is filled from the actionText id, which must be a TextView in
   * this layout.
   */
  @NonNull
  public final TextView addDomainButton;

  /**
   * Twenty-five parameters are passed by position from bind: the root, then the thirteen
   * first-group views in lookup order, then the eleven others. Six share the MailIdButton type and
   * many share TextView or ImageView, so an argument moved out of place would still compile but
   * bind a field to the wrong view.
   */
  private MailIdFragmentEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MailIdMailRuLogoView logoImageView,
      @NonNull MailIdImageButton removeDomainImageButton,
      @NonNull AutoCompleteTextView emailAutoCompleteTextView, @NonNull TextView textView3,
      @NonNull TextView descriptionText, @NonNull ConstraintLayout containerButtons,
      @NonNull ImageView backgroundImageView, @NonNull MailIdButton getEmailCodeButton,
      @NonNull TextView textView5, @NonNull MailIdButton facebookButton,
      @NonNull MailIdButton google, @NonNull VkFastLoginButton vkFastLoginButton,
      @NonNull TextView addDomainButton, @NonNull android.widget.AutoCompleteTextView fragmentEmailEmail, @NonNull androidx.constraintlayout.widget.ConstraintLayout fragmentEmailInputBlock, @NonNull android.widget.ImageView fragmentEmailLogo, @NonNull ru.pelraro.id.ui.widgets.MailIdButton fragmentEmailNext, @NonNull android.view.View fragmentEmailVkAuthButton, @NonNull android.widget.TextView licenseAgreement, @NonNull android.view.View logoView, @NonNull android.widget.TextView titleText, @NonNull android.widget.ImageView emailPassBack, @NonNull ru.pelraro.id.ui.widgets.MailIdButton secondaryButton, @NonNull ru.pelraro.id.ui.widgets.MailIdButton tertiaryButton) {
    this.rootView = rootView;
    this.tertiaryButton = tertiaryButton;
    this.secondaryButton = secondaryButton;
    this.emailPassBack = emailPassBack;
    this.fragmentEmailEmail = fragmentEmailEmail;
    this.fragmentEmailInputBlock = fragmentEmailInputBlock;
    this.fragmentEmailLogo = fragmentEmailLogo;
    this.fragmentEmailNext = fragmentEmailNext;
    this.fragmentEmailVkAuthButton = fragmentEmailVkAuthButton;
    this.licenseAgreement = licenseAgreement;
    this.logoView = logoView;
    this.titleText = titleText;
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
    // With no parent the root is unattached and has no container layout params until the caller
    // adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailIdFragmentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so attachment happens only through the addView below; attachToParent
    // true needs a non-null parent, and the root stays added there even if bind throws afterwards.
    View root = inflater.inflate(LayoutIds.mailIdFragmentEmail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailIdFragmentEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Thirteen ids are checked in the order written, ending with actionText. For example, with
      // emailInput and googleButton both absent, the message names emailInput, the third, and
      // never reaches googleButton, the eleventh.
      id = R.id.emailLogoView;
      MailIdMailRuLogoView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.removeDomainButton;
      MailIdImageButton removeDomainImageButton = ViewBindings.findChildViewById(rootView, id);
      if (removeDomainImageButton == null) {
        break missingId;
      }

      // This lookup and the later fragmentEmailEmail lookup read two different ids; if both are
      // absent, bind reports emailInput because this group runs first.
      id = R.id.emailInput;
      AutoCompleteTextView emailAutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailAutoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.emailHeaderText;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.emailDescriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.emailButtonsContainer;
      ConstraintLayout containerButtons = ViewBindings.findChildViewById(rootView, id);
      if (containerButtons == null) {
        break missingId;
      }

      id = R.id.emailBackgroundImage;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      // The field and the id share the name getEmailCodeButton, and the view must be a
      // MailIdButton.
      id = R.id.getEmailCodeButton;
      MailIdButton getEmailCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (getEmailCodeButton == null) {
        break missingId;
      }

      id = R.id.emailCaptionText;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.facebookButton;
      MailIdButton facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.googleButton;
      MailIdButton google = ViewBindings.findChildViewById(rootView, id);
      if (google == null) {
        break missingId;
      }

      id = R.id.vkFastLoginButton;
      VkFastLoginButton vkFastLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (vkFastLoginButton == null) {
        break missingId;
      }

      // The actionText id closes the first group; once it is found, bind no longer updates id.
      id = R.id.actionText;
      TextView addDomainButton = ViewBindings.findChildViewById(rootView, id);
      if (addDomainButton == null) {
        break missingId;
      }

      // From here on, each of the eleven views is checked in turn, and a missing one throws with
      // its own resource name rather than the shared id.
      android.widget.AutoCompleteTextView _fragmentEmailEmail = ViewBindings.findChildViewById(rootView, R.id.fragmentEmailEmail);
      if (_fragmentEmailEmail == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.fragmentEmailEmail)));
      }
      androidx.constraintlayout.widget.ConstraintLayout _fragmentEmailInputBlock = ViewBindings.findChildViewById(rootView, R.id.fragmentEmailInputBlock);
      if (_fragmentEmailInputBlock == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.fragmentEmailInputBlock)));
      }
      android.widget.ImageView _fragmentEmailLogo = ViewBindings.findChildViewById(rootView, R.id.fragmentEmailLogo);
      if (_fragmentEmailLogo == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.fragmentEmailLogo)));
      }
      ru.pelraro.id.ui.widgets.MailIdButton _fragmentEmailNext = ViewBindings.findChildViewById(rootView, R.id.fragmentEmailNext);
      if (_fragmentEmailNext == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.fragmentEmailNext)));
      }
      android.view.View _fragmentEmailVkAuthButton = ViewBindings.findChildViewById(rootView, R.id.fragmentEmailVkAuthButton);
      if (_fragmentEmailVkAuthButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.fragmentEmailVkAuthButton)));
      }
      android.widget.TextView _licenseAgreement = ViewBindings.findChildViewById(rootView, R.id.licenseAgreement);
      if (_licenseAgreement == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.licenseAgreement)));
      }
      android.view.View _logoView = ViewBindings.findChildViewById(rootView, R.id.logoView);
      if (_logoView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.logoView)));
      }
      // This lookup reads the titleText id, separate from emailHeaderText, which already filled
      // textView3.
      android.widget.TextView _titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
      if (_titleText == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.titleText)));
      }
      android.widget.ImageView _emailPassBack = ViewBindings.findChildViewById(rootView, R.id.emailPassBack);
      if (_emailPassBack == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.emailPassBack)));
      }
      ru.pelraro.id.ui.widgets.MailIdButton _secondaryButton = ViewBindings.findChildViewById(rootView, R.id.secondaryButton);
      if (_secondaryButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.secondaryButton)));
      }
      // tertiaryButton is the last lookup; only after it succeeds does bind reach the constructor.
      ru.pelraro.id.ui.widgets.MailIdButton _tertiaryButton = ViewBindings.findChildViewById(rootView, R.id.tertiaryButton);
      if (_tertiaryButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tertiaryButton)));
      }
      // The cast of rootView to ConstraintLayout runs only here, so a root of another type passes
      // all twenty-four lookups before failing with ClassCastException.
      return new MailIdFragmentEmailBinding((ConstraintLayout) rootView, logoImageView,
          removeDomainImageButton, emailAutoCompleteTextView, textView3, descriptionText,
          containerButtons, backgroundImageView, getEmailCodeButton, textView5, facebookButton,
          google, vkFastLoginButton, addDomainButton, _fragmentEmailEmail, _fragmentEmailInputBlock, _fragmentEmailLogo, _fragmentEmailNext, _fragmentEmailVkAuthButton, _licenseAgreement, _logoView, _titleText, _emailPassBack, _secondaryButton, _tertiaryButton);
    }
    // Reached only through a break, so id holds whichever of the thirteen first-group ids was
    // absent first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
