/*
 * Binds the dialog_share_link_layout_password_reset_confirm layout: a ConstraintLayout root with
 * confirm and cancel buttons, an icon, a title and a message. inflate creates the view tree and
 * passes its root to bind. bind finds the five children by their reset-prefixed ids and stores
 * them in final fields, or throws a NullPointerException naming the first id that is not found.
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

import ru.pelraro.cloud.R;

public final class DialogShareLinkLayoutPasswordResetConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView messageView;

  private DialogShareLinkLayoutPasswordResetConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull TextView titleView, @NonNull Button cancelButton,
      @NonNull ImageView iconView, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.titleView = titleView;
    this.cancelButton = cancelButton;
    this.iconView = iconView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLinkLayoutPasswordResetConfirmBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLinkLayoutPasswordResetConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share_link_layout_password_reset_confirm, parent,
        false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLinkLayoutPasswordResetConfirmBinding bind(@NonNull View rootView) {
    // On the first missing required view, breaks out with its id for the error below.
    int id;
    missingId: {
      // The ids carry a reset prefix while the fields do not: resetConfirmButton fills
      // confirmButton, resetTitleView fills titleView and so on, so renaming an id in the layout
      // means changing it here, not the field.
      id = R.id.resetConfirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.resetTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.resetCancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.resetIconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.resetMessageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // The two Button arguments share a type, as do the two TextViews, so a swapped position here
      // would still compile and silently bind the wrong view.
      return new DialogShareLinkLayoutPasswordResetConfirmBinding((ConstraintLayout) rootView,
          confirmButton, titleView, cancelButton, iconView, messageView);
    }
    // Example: with resetIconView absent, the three earlier lookups succeed and the message ends
    // with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
