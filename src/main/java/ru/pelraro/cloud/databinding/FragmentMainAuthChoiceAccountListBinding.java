/*
 * Binds the account-choice layout to an object of final view fields, built either from inflate or
 * from an existing root passed to bind. bind first runs twelve lookups by literal ID inside a
 * labeled block, where a missing view breaks out to a shared throw that names the ID tried last.
 * It then runs eight lookups by R.id constants, each of which throws on its own with that
 * constant's resource name. Only after all twenty views are found does it cast the root to
 * FrameLayout and call the private constructor.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

/**
 * Built only by bind. Each field is assigned once, from a view that bind has already checked for
 * null.
 */
public final class FragmentMainAuthChoiceAccountListBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed as FrameLayout because bind casts the root it is given to that
   * type before constructing.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field and the seven after it are filled from the R.id-constant lookups at the end of
   * bind, not from the labeled block.
   */
  @NonNull
  public final android.widget.Button submitButton;

  /**
   * Declared as a plain View, so bind accepts any widget type under this ID. The same holds for
   * the other View-typed fields here.
   */
  @NonNull
  public final android.view.View choiceAccountOutdatedArea;

  @NonNull
  public final android.view.View accountBackProgress;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView choiceAccountIncludeList;

  @NonNull
  public final android.view.View choiceAccountIncludeListOtherAccount;

  @NonNull
  public final android.widget.TextView choiceAccountLicenseAgreement;

  @NonNull
  public final android.view.View choiceAccountProgress;

  @NonNull
  public final android.view.View ivBackArrowButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Button button;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final ImageView closeImage;

  /**
   * Takes the twelve views found in the labeled block first and the eight constant-ID views after
   * them, in the order bind passes them. Several neighbouring parameters share a type, such as the
   * TextViews, so swapping two arguments would still compile but bind the wrong view to a field.
   */
  private FragmentMainAuthChoiceAccountListBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView titleText,
      @NonNull RecyclerView recyclerView, @NonNull TextView subtitle, @NonNull TextView hintText,
      @NonNull ImageView avatarImage, @NonNull RelativeLayout actionLayout,
      @NonNull TextView infoText, @NonNull TextView footerText, @NonNull Button button,
      @NonNull FrameLayout buttonContainer, @NonNull ImageView closeImage, @NonNull android.view.View accountBackProgress, @NonNull androidx.recyclerview.widget.RecyclerView choiceAccountIncludeList, @NonNull android.view.View choiceAccountIncludeListOtherAccount, @NonNull android.widget.TextView choiceAccountLicenseAgreement, @NonNull android.view.View choiceAccountProgress, @NonNull android.view.View ivBackArrowButton, @NonNull android.view.View choiceAccountOutdatedArea, @NonNull android.widget.Button submitButton) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.choiceAccountOutdatedArea = choiceAccountOutdatedArea;
    this.accountBackProgress = accountBackProgress;
    this.choiceAccountIncludeList = choiceAccountIncludeList;
    this.choiceAccountIncludeListOtherAccount = choiceAccountIncludeListOtherAccount;
    this.choiceAccountLicenseAgreement = choiceAccountLicenseAgreement;
    this.choiceAccountProgress = choiceAccountProgress;
    this.ivBackArrowButton = ivBackArrowButton;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.subtitle = subtitle;
    this.hintText = hintText;
    this.avatarImage = avatarImage;
    this.actionLayout = actionLayout;
    this.infoText = infoText;
    this.footerText = footerText;
    this.button = button;
    this.buttonContainer = buttonContainer;
    this.closeImage = closeImage;
  }

  /**
   * Returns the root exactly as it was passed to bind, typed as FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, which leaves the caller to add the root to a
   * container.
   */
  @NonNull
  public static FragmentMainAuthChoiceAccountListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches with addView only when asked, so bind always
   * gets the layout's own root. Calling it with attachToParent true and a null parent throws a
   * NullPointerException from addView.
   */
  @NonNull
  public static FragmentMainAuthChoiceAccountListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_auth_choice_account_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all twenty required views exist under the root. The first missing
   * view ends the call with a NullPointerException.
   */
  @NonNull
  public static FragmentMainAuthChoiceAccountListBinding bind(@NonNull View rootView) {
    // Records the literal ID being tried, so the throw after the block can name it.
    int id;
    // A break here jumps past the constructor to the throw after the block, where id still holds
    // the literal ID of the lookup that failed.
    missingId: {
      id = 2131427395;
      // A view found under this ID but of another type fails the implicit cast with a
      // ClassCastException rather than producing the missing-view message.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131427916;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131427917;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131427918;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131427919;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131427920;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131427921;
      RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = 2131427922;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = 2131427923;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131427924;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131427925;
      FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = 2131429294;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // From here on, each lookup uses an R.id constant and throws on its own instead of breaking,
      // and id is no longer updated. The shared throw after the block therefore only ever reports
      // one of the twelve IDs above.
      android.view.View _accountBackProgress = ViewBindings.findChildViewById(rootView, R.id.accountBackProgress);
      if (_accountBackProgress == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.accountBackProgress)));
      }
      // Has the same RecyclerView type as recyclerView above, so the compiler cannot catch these
      // two being passed in swapped positions.
      androidx.recyclerview.widget.RecyclerView _choiceAccountIncludeList = ViewBindings.findChildViewById(rootView, R.id.choiceAccountIncludeList);
      if (_choiceAccountIncludeList == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.choiceAccountIncludeList)));
      }
      android.view.View _choiceAccountIncludeListOtherAccount = ViewBindings.findChildViewById(rootView, R.id.choiceAccountIncludeListOtherAccount);
      if (_choiceAccountIncludeListOtherAccount == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.choiceAccountIncludeListOtherAccount)));
      }
      android.widget.TextView _choiceAccountLicenseAgreement = ViewBindings.findChildViewById(rootView, R.id.choiceAccountLicenseAgreement);
      if (_choiceAccountLicenseAgreement == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.choiceAccountLicenseAgreement)));
      }
      android.view.View _choiceAccountProgress = ViewBindings.findChildViewById(rootView, R.id.choiceAccountProgress);
      if (_choiceAccountProgress == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.choiceAccountProgress)));
      }
      // Kept as a plain View, so any widget type under this ID passes the check.
      android.view.View _ivBackArrowButton = ViewBindings.findChildViewById(rootView, R.id.ivBackArrowButton);
      if (_ivBackArrowButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ivBackArrowButton)));
      }
      android.view.View _choiceAccountOutdatedArea = ViewBindings.findChildViewById(rootView, R.id.choiceAccountOutdatedArea);
      if (_choiceAccountOutdatedArea == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.choiceAccountOutdatedArea)));
      }
      android.widget.Button _submitButton = ViewBindings.findChildViewById(rootView, R.id.submitButton);
      if (_submitButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.submitButton)));
      }
      // The root is cast to FrameLayout only now, after every lookup has succeeded. A root of
      // another type fails with a ClassCastException instead of a missing-view message.
      return new FragmentMainAuthChoiceAccountListBinding((FrameLayout) rootView, progressBar,
          titleText, recyclerView, subtitle, hintText, avatarImage, actionLayout, infoText,
          footerText, button, buttonContainer, closeImage, _accountBackProgress, _choiceAccountIncludeList, _choiceAccountIncludeListOtherAccount, _choiceAccountLicenseAgreement, _choiceAccountProgress, _ivBackArrowButton, _choiceAccountOutdatedArea, _submitButton);
    }
    // Maps the ID back to its resource name for the message. For instance, if progressBar and
    // titleText are found but recyclerView is not, id holds recyclerView's ID and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
