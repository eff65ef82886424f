/*
 * Binds a constraint layout with two icons and ten digit buttons, exposing each as a public final
 * field so input code can reach every key directly. bind looks up the icons first, then digits 0
 * through 9. The first lookup that returns null jumps to the shared error path, so a partly filled
 * binding is never returned. The PIN layout binding calls bind on its included keyboard view, so a
 * missing key surfaces while that outer binding is being built.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

/**
 * Holds view references only and keeps no other state; it creates no listeners.
 */
public final class PinCodeKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  /**
   * Each digit field maps one-to-one to a digit_N ID, so digitN is the button for N. The
   * constructor parameters follow the same 0 to 9 order.
   */
  @NonNull
  public final Button digit0;

  @NonNull
  public final Button digit1;

  @NonNull
  public final Button digit2;

  @NonNull
  public final Button digit3;

  @NonNull
  public final Button digit4;

  @NonNull
  public final Button digit5;

  @NonNull
  public final Button digit6;

  @NonNull
  public final Button digit7;

  @NonNull
  public final Button digit8;

  @NonNull
  public final Button digit9;

  /**
   * The constructor is private, so instances come only from bind, which passes views it has
   * already found.
   */
  private PinCodeKeyboardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull Button digit0, @NonNull Button digit1,
      @NonNull Button digit2, @NonNull Button digit3, @NonNull Button digit4,
      @NonNull Button digit5, @NonNull Button digit6, @NonNull Button digit7,
      @NonNull Button digit8, @NonNull Button digit9) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.digit0 = digit0;
    this.digit1 = digit1;
    this.digit2 = digit2;
    this.digit3 = digit3;
    this.digit4 = digit4;
    this.digit5 = digit5;
    this.digit6 = digit6;
    this.digit7 = digit7;
    this.digit8 = digit8;
    this.digit9 = digit9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinCodeKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience form has no parent, so the root's layout attributes are not turned into
    // layout parameters during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinCodeKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pin_code_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinCodeKeyboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, which decides which ID the error reports when more than one
      // view is missing. For example, with left_icon present but right_icon and digit_5 absent,
      // the message names right_icon.
      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.digit_0;
      // The result is assigned to Button. A view with this ID that is not a Button fails with
      // ClassCastException here rather than taking the missing-ID path.
      Button digit0 = ViewBindings.findChildViewById(rootView, id);
      if (digit0 == null) {
        break missingId;
      }

      id = R.id.digit_1;
      Button digit1 = ViewBindings.findChildViewById(rootView, id);
      if (digit1 == null) {
        break missingId;
      }

      id = R.id.digit_2;
      Button digit2 = ViewBindings.findChildViewById(rootView, id);
      if (digit2 == null) {
        break missingId;
      }

      id = R.id.digit_3;
      Button digit3 = ViewBindings.findChildViewById(rootView, id);
      if (digit3 == null) {
        break missingId;
      }

      id = R.id.digit_4;
      Button digit4 = ViewBindings.findChildViewById(rootView, id);
      if (digit4 == null) {
        break missingId;
      }

      id = R.id.digit_5;
      Button digit5 = ViewBindings.findChildViewById(rootView, id);
      if (digit5 == null) {
        break missingId;
      }

      id = R.id.digit_6;
      Button digit6 = ViewBindings.findChildViewById(rootView, id);
      if (digit6 == null) {
        break missingId;
      }

      id = R.id.digit_7;
      Button digit7 = ViewBindings.findChildViewById(rootView, id);
      if (digit7 == null) {
        break missingId;
      }

      id = R.id.digit_8;
      Button digit8 = ViewBindings.findChildViewById(rootView, id);
      if (digit8 == null) {
        break missingId;
      }

      id = R.id.digit_9;
      Button digit9 = ViewBindings.findChildViewById(rootView, id);
      if (digit9 == null) {
        break missingId;
      }

      // This line is reached only when all twelve lookups succeeded. The root cast requires the
      // layout's root to be a ConstraintLayout.
      return new PinCodeKeyboardBinding((ConstraintLayout) rootView, leftIcon, rightIcon, digit0,
          digit1, digit2, digit3, digit4, digit5, digit6, digit7, digit8, digit9);
    }
    // Each assignment to id happens just before its lookup, and the break follows at once, so id
    // names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
