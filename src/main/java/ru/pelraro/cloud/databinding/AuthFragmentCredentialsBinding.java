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
 * View binding for the credentials screen; every child listed is required, and bind() fails if any
 * one is missing from the layout.
 */
public final class AuthFragmentCredentialsBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final Button submitButton;

  public final EditText loginInput;

  public final RelativeLayoutWithSoftKeyboardDetector keyboardDetectorLayout;

  public final Button secondaryButton;

  public final ImageView logoImage;

  public final LinearLayout linearSection;

  public final EditText passwordInput;

  public final FrameLayout contentFrame;

  public final RelativeLayout footerLayout;

  public final RelativeLayout loginSection;

  public final LinearLayout innerContainer;

  public final RelativeLayout passwordSection;

  public final TextView hintText;

  public final CheckBox rememberCheckBox;

  public final RelativeLayout progressSection;

  public final ProgressBar progressBar;

  public final Button cancelButton;

  public final FrameLayout holderFrame;

  public final LinearLayout buttonsRow;

  public final TextView titleText;

  public final TextView errorText;

  public final Toolbar toolbar;

  public final AppBarLayout appBarLayout;

  public final LinearLayout bottomLinearLayout;

  public final RelativeLayout bottomRelativeLayout;

  public final RelativeLayout extraRelativeLayout;

  private AuthFragmentCredentialsBinding(FrameLayout rootView, Button submitButton,
      EditText loginInput, RelativeLayoutWithSoftKeyboardDetector keyboardDetectorLayout,
      Button secondaryButton, ImageView logoImage, LinearLayout linearSection,
      EditText passwordInput, FrameLayout contentFrame, RelativeLayout footerLayout,
      RelativeLayout loginSection, LinearLayout innerContainer, RelativeLayout passwordSection,
      TextView hintText, CheckBox rememberCheckBox, RelativeLayout progressSection,
      ProgressBar progressBar, Button cancelButton, FrameLayout holderFrame,
      LinearLayout buttonsRow, TextView titleText, TextView errorText, Toolbar toolbar,
      AppBarLayout appBarLayout, LinearLayout bottomLinearLayout,
      RelativeLayout bottomRelativeLayout, RelativeLayout extraRelativeLayout) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.loginInput = loginInput;
    this.keyboardDetectorLayout = keyboardDetectorLayout;
    this.secondaryButton = secondaryButton;
    this.logoImage = logoImage;
    this.linearSection = linearSection;
    this.passwordInput = passwordInput;
    this.contentFrame = contentFrame;
    this.footerLayout = footerLayout;
    this.loginSection = loginSection;
    this.innerContainer = innerContainer;
    this.passwordSection = passwordSection;
    this.hintText = hintText;
    this.rememberCheckBox = rememberCheckBox;
    this.progressSection = progressSection;
    this.progressBar = progressBar;
    this.cancelButton = cancelButton;
    this.holderFrame = holderFrame;
    this.buttonsRow = buttonsRow;
    this.titleText = titleText;
    this.errorText = errorText;
    this.toolbar = toolbar;
    this.appBarLayout = appBarLayout;
    this.bottomLinearLayout = bottomLinearLayout;
    this.bottomRelativeLayout = bottomRelativeLayout;
    this.extraRelativeLayout = extraRelativeLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthFragmentCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthFragmentCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the inflater from attaching before bind() has
    // checked the tree; the parent is added to manually afterwards and must be non-null in that
    // case.
    View root = inflater.inflate(2131624019, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthFragmentCredentialsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the value that failed.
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

      // contentFrame is the root view cast rather than a looked-up child, so it is the same object
      // as rootView and a non-FrameLayout root throws ClassCastException at this point.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = 2131429888;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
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

      id = 2131429975;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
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

      id = 2131430427;
      FrameLayout holderFrame = ViewBindings.findChildViewById(rootView, id);
      if (holderFrame == null) {
        break missingId;
      }

      id = 2131430647;
      LinearLayout buttonsRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonsRow == null) {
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
      RelativeLayout bottomRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomRelativeLayout == null) {
        break missingId;
      }

      id = 2131431519;
      RelativeLayout extraRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraRelativeLayout == null) {
        break missingId;
      }

      // contentFrame fills both the rootView and the contentFrame parameter, so getRoot() and
      // contentFrame refer to one view.
      return new AuthFragmentCredentialsBinding(contentFrame, submitButton, loginInput,
          keyboardDetectorLayout, secondaryButton, logoImage, linearSection, passwordInput,
          contentFrame, footerLayout, loginSection, innerContainer, passwordSection, hintText,
          rememberCheckBox, progressSection, progressBar, cancelButton, holderFrame, buttonsRow,
          titleText, errorText, toolbar, appBarLayout, bottomLinearLayout, bottomRelativeLayout,
          extraRelativeLayout);
    }
    // getResourceName turns the numeric ID into its resource name for the message; it throws
    // instead if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, the same type a later null dereference
    // would give, but raised at bind time with the view named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
