/*
 * Provides typed fields for the logout_dialog layout: a LinearLayout root with title and message
 * text, a checkbox, and a layout holding two buttons. inflate creates the tree and passes it to
 * bind, which checks the six children in a fixed order. bind builds the binding only if all of
 * them exist, so every field of an instance is non-null.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;

public final class LogoutDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonPositive;

  @NonNull
  public final Button buttonNegative;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Stores the references only; bind has already made sure each argument is present.
   */
  private LogoutDialogBinding(@NonNull LinearLayout rootView, @NonNull Button buttonPositive,
      @NonNull Button buttonNegative, @NonNull LinearLayout buttonsLayout,
      @NonNull CheckBox checkbox, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonPositive = buttonPositive;
    this.buttonNegative = buttonNegative;
    this.buttonsLayout = buttonsLayout;
    this.checkbox = checkbox;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned rather than the parent because attach is false here; a requested attach
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.logout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoutDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookup order is buttonPositive, buttonNegative, buttonsLayout, checkbox, message and title,
    // in ascending id order; the first view that is absent decides which name the exception
    // carries.
    missingId: {
      id = 2131427784;
      Button buttonPositive = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = 2131427786;
      Button buttonNegative = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = 2131427792;
      // buttonsLayout is checked after both buttons, so when the buttons and their layout are all
      // missing, the positive button is the one reported.
      LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = 2131427906;
      CheckBox checkbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = 2131428194;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // If only title is absent, id is 2131430921 when the block is left, and that resource's name
      // goes into the message.
      id = 2131430921;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all six lookups
      // have passed.
      return new LogoutDialogBinding((LinearLayout) rootView, buttonPositive, buttonNegative,
          buttonsLayout, checkbox, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
