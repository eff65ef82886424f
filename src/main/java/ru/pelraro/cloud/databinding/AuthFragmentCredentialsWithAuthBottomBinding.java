package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import ru.pelraro.cloud.ui.widget.RelativeLayoutWithSoftKeyboardDetector;

/**
 * View binding for the credentials layout variant with the bottom auth section; it shares many IDs
 * with the plain credentials binding, but some IDs map to other widget types here.
 */
public final class AuthFragmentCredentialsWithAuthBottomBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final Button submitButton;

  public final EditText loginInput;

  public final RelativeLayout footerRelativeLayout;

  public final RelativeLayoutWithSoftKeyboardDetector keyboardDetectorLayout;

  public final Button secondaryButton;

  public final ImageView logoImage;

  public final LinearLayout linearSection;

  public final EditText passwordInput;

  public final FrameLayout contentFrame;

  public final RelativeLayout footerLayout;

  public final TextView hintText;

  public final RelativeLayout actionSection;

  public final RelativeLayout loginSection;

  public final LinearLayout innerContainer;

  public final RelativeLayout passwordSection;

  public final Button actionButton;

  public final CheckBox rememberCheckBox;

  public final RelativeLayout progressSection;

  public final ProgressBar progressBar;

  public final Button cancelButton;

  public final RelativeLayout buttonsRow;

  public final FrameLayout holderFrame;

  public final LinearLayout footerLinearLayout;

  public final TextView titleText;

  public final TextView errorText;

  public final Toolbar toolbar;

  public final AppBarLayout appBarLayout;

  public final LinearLayout bottomLinearLayout;

  public final RelativeLayout relativeSection;

  public final RelativeLayout extraRelativeLayout;

  private AuthFragmentCredentialsWithAuthBottomBinding(FrameLayout rootView, Button submitButton,
      EditText loginInput, RelativeLayout footerRelativeLayout,
      RelativeLayoutWithSoftKeyboardDetector keyboardDetectorLayout, Button secondaryButton,
      ImageView logoImage, LinearLayout linearSection, EditText passwordInput,
      FrameLayout contentFrame, RelativeLayout footerLayout, TextView hintText,
      RelativeLayout actionSection, RelativeLayout loginSection, LinearLayout innerContainer,
      RelativeLayout passwordSection, Button actionButton, CheckBox rememberCheckBox,
      RelativeLayout progressSection, ProgressBar progressBar, Button cancelButton,
      RelativeLayout buttonsRow, FrameLayout holderFrame, LinearLayout footerLinearLayout,
      TextView titleText, TextView errorText, Toolbar toolbar, AppBarLayout appBarLayout,
      LinearLayout bottomLinearLayout, RelativeLayout relativeSection,
      RelativeLayout extraRelativeLayout) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.loginInput = loginInput;
    this.footerRelativeLayout = footerRelativeLayout;
    this.keyboardDetectorLayout = keyboardDetectorLayout;
    this.secondaryButton = secondaryButton;
    this.logoImage = logoImage;
    this.linearSection = linearSection;
    this.passwordInput = passwordInput;
    this.contentFrame = contentFrame;
    this.footerLayout = footerLayout;
    this.hintText = hintText;
    this.actionSection = actionSection;
    this.loginSection = loginSection;
    this.innerContainer = innerContainer;
    this.passwordSection = passwordSection;
    this.actionButton = actionButton;
    this.rememberCheckBox = rememberCheckBox;
    this.progressSection = progressSection;
    this.progressBar = progressBar;
    this.cancelButton = cancelButton;
    this.buttonsRow = buttonsRow;
    this.holderFrame = holderFrame;
    this.footerLinearLayout = footerLinearLayout;
    this.titleText = titleText;
    this.errorText = errorText;
    this.toolbar = toolbar;
    this.appBarLayout = appBarLayout;
    this.bottomLinearLayout = bottomLinearLayout;
    this.relativeSection = relativeSection;
    this.extraRelativeLayout = extraRelativeLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthFragmentCredentialsWithAuthBottomBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthFragmentCredentialsWithAuthBottomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; attaching is done by hand after inflation only when
    // requested, so parent must then be non-null.
    View root = inflater.inflate(2131624020, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthFragmentCredentialsWithAuthBottomBinding bind(@NonNull View rootView) {
    // id is updated before every lookup so that the error path can name the exact view that was
    // not found.
    int id;
    missingId: {
      id = 2131427346;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131428328;
      EditText loginInput = ViewBindings.findChildViewById(rootView, id);
      if (loginInput == null) {
        break missingId;
      }

      id = 2131429353;
      RelativeLayout footerRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerRelativeLayout == null) {
        break missingId;
      }

      id = 2131429439;
      RelativeLayoutWithSoftKeyboardDetector keyboardDetectorLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (keyboardDetectorLayout == null) {
        break missingId;
      }

      id = 2131429440;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = 2131429441;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131429442;
      LinearLayout linearSection = ViewBindings.findChildViewById(rootView, id);
      if (linearSection == null) {
        break missingId;
      }

      id = 2131429443;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      // The root is reused as contentFrame with no lookup, so the layout root must be a
      // FrameLayout or the cast throws.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = 2131429888;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131429936;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131429937;
      RelativeLayout actionSection = ViewBindings.findChildViewById(rootView, id);
      if (actionSection == null) {
        break missingId;
      }

      id = 2131429942;
      RelativeLayout loginSection = ViewBindings.findChildViewById(rootView, id);
      if (loginSection == null) {
        break missingId;
      }

      id = 2131429973;
      LinearLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      id = 2131429974;
      RelativeLayout passwordSection = ViewBindings.findChildViewById(rootView, id);
      if (passwordSection == null) {
        break missingId;
      }

      // This ID is read as a Button here while the plain credentials binding reads the same ID as
      // a TextView, so the two layouts disagree on that view's type.
      id = 2131429975;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131429976;
      CheckBox rememberCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rememberCheckBox == null) {
        break missingId;
      }

      id = 2131430221;
      RelativeLayout progressSection = ViewBindings.findChildViewById(rootView, id);
      if (progressSection == null) {
        break missingId;
      }

      id = 2131430222;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131430376;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // buttonsRow is a RelativeLayout in this variant, bound to a different ID than the
      // LinearLayout buttonsRow of the plain credentials binding.
      id = 2131430420;
      RelativeLayout buttonsRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonsRow == null) {
        break missingId;
      }

      id = 2131430427;
      FrameLayout holderFrame = ViewBindings.findChildViewById(rootView, id);
      if (holderFrame == null) {
        break missingId;
      }

      id = 2131430647;
      LinearLayout footerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLinearLayout == null) {
        break missingId;
      }

      id = 2131430837;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131430838;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = 2131430957;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131430958;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = 2131430976;
      LinearLayout bottomLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLinearLayout == null) {
        break missingId;
      }

      id = 2131431460;
      RelativeLayout relativeSection = ViewBindings.findChildViewById(rootView, id);
      if (relativeSection == null) {
        break missingId;
      }

      id = 2131431519;
      RelativeLayout extraRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraRelativeLayout == null) {
        break missingId;
      }

      // The root is passed both as rootView and as contentFrame, so the two fields hold the same
      // FrameLayout.
      return new AuthFragmentCredentialsWithAuthBottomBinding(contentFrame, submitButton,
          loginInput, footerRelativeLayout, keyboardDetectorLayout, secondaryButton, logoImage,
          linearSection, passwordInput, contentFrame, footerLayout, hintText, actionSection,
          loginSection, innerContainer, passwordSection, actionButton, rememberCheckBox,
          progressSection, progressBar, cancelButton, buttonsRow, holderFrame, footerLinearLayout,
          titleText, errorText, toolbar, appBarLayout, bottomLinearLayout, relativeSection,
          extraRelativeLayout);
    }
    // Only the first missing view is named, because the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
