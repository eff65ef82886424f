/*
 * Binds the dialog_share_link_layout_password layout: a ConstraintLayout root with an icon, a
 * title, a message, a TextInputLayout wrapping a TextInputEditText, confirm and cancel buttons,
 * and an error TextView. Both inflate overloads end in bind, which checks all eight children in a
 * fixed order. It returns one object whose final fields hold them, so later code never repeats the
 * lookups. If any of them is missing, bind throws a NullPointerException instead of returning a
 * partly filled binding.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.pelraro.cloud.R;

public final class DialogShareLinkLayoutPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView errorView;

  /**
   * Private so that instances come only from bind, which guarantees every argument was found and
   * is not null.
   */
  private DialogShareLinkLayoutPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull TextView messageView,
      @NonNull TextInputLayout passwordLayout, @NonNull TextInputEditText passwordEditText,
      @NonNull Button confirmButton, @NonNull Button cancelButton, @NonNull TextView errorView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.messageView = messageView;
    this.passwordLayout = passwordLayout;
    this.passwordEditText = passwordEditText;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLinkLayoutPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive the root's layout params from, and
    // the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLinkLayoutPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share_link_layout_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLinkLayoutPasswordBinding bind(@NonNull View rootView) {
    // On the first missing required view, breaks out with its id for the error below.
    int id;
    // Example: if passwordEditText is absent, the first four lookups succeed, id is set to
    // R.id.passwordEditText and the break skips the remaining three lookups, so the error names
    // only that id even if later views are also missing.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      // Looked up separately from passwordLayout, so the edit text must carry its own id; finding
      // the wrapping layout does not imply it.
      id = R.id.passwordEditText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.errorView;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      return new DialogShareLinkLayoutPasswordBinding((ConstraintLayout) rootView, iconView,
          titleView, messageView, passwordLayout, passwordEditText, confirmButton, cancelButton,
          errorView);
    }
    // Reached only through a break, so id always holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
