/*
 * Builds the typed view holder for the PIN entry screen: title, subtitle, error text, logo and
 * avatar, plus nested holders for the dot indicator and the digit keyboard. bind looks up each
 * direct field, then hands the included dots and keyboard views to their own binding classes, so
 * one bind call yields the whole tree. A failure anywhere, including inside a nested bind, ends in
 * an exception naming a missing ID.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;

public final class PinCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final PinCodeDotsBinding dots;

  @NonNull
  public final PinCodeKeyboardBinding keyboard;

  private PinCodeLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull FrameLayout container, @NonNull TextView errorText,
      @NonNull ImageView logo, @NonNull ImageView avatar, @NonNull PinCodeDotsBinding dots,
      @NonNull PinCodeKeyboardBinding keyboard) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.container = container;
    this.errorText = errorText;
    this.logo = logo;
    this.avatar = avatar;
    this.dots = dots;
    this.keyboard = keyboard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same standalone pattern as the nested bindings: the layout is inflated unattached and added
    // to the parent only on request.
    View root = inflater.inflate(R.layout.pin_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinCodeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The titleText field is filled from the view with the pinTitleText ID.
      id = R.id.pinTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // container is the root FrameLayout itself, so container and getRoot() return the same
      // object and no ID is checked for it.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.dots;
      // This lookup uses a plain View because only presence is checked here. The view's type is
      // enforced later by PinCodeDotsBinding.bind.
      View dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }
      // The nested bind throws its own exception if its label or dots are missing. That message
      // names an ID from the dots layout, not a top-level one.
      PinCodeDotsBinding binding_dots = PinCodeDotsBinding.bind(dots);

      id = R.id.keyboard;
      View keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }
      // The keyboard's root must be a ConstraintLayout, and all twelve of its views must exist, or
      // construction stops here.
      PinCodeKeyboardBinding binding_keyboard = PinCodeKeyboardBinding.bind(keyboard);

      // Both nested bindings already succeeded at this point, so the outer holder never wraps a
      // partly bound child.
      return new PinCodeLayoutBinding((FrameLayout) rootView, titleText, subtitleText, container,
          errorText, logo, avatar, binding_dots, binding_keyboard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
