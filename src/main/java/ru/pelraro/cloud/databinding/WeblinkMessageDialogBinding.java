/*
 * Binds a weblink message dialog layout with a ConstraintLayout root, cancel and send buttons, a
 * message input and a footer text. Both inflate overloads end in bind. bind checks the four
 * children in a fixed order and throws a NullPointerException naming the first one it cannot find;
 * the binding is built only after all four are found.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class WeblinkMessageDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final Button sendButton;

  /**
   * Parameters follow the lookup order in bind, which differs from the field order.
   */
  private WeblinkMessageDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull EditText messageInput, @NonNull Button sendButton,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.messageInput = messageInput;
    this.sendButton = sendButton;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeblinkMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeblinkMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; a true attachToParent then needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.weblink_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeblinkMessageDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID in id.
    int id;
    missingId: {
      // This ID value also names actionButton in WeblinkFolderDialogBinding; lookups stay within
      // this rootView.
      id = 2131427862;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = 2131428606;
      // An EditText is expected here; for example, if both messageInput and sendButton are absent,
      // only messageInput is named.
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = 2131429892;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = 2131430912;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a wrong root type raises ClassCastException only
      // after every child was found.
      return new WeblinkMessageDialogBinding((ConstraintLayout) rootView, cancelButton,
          messageInput, sendButton, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
