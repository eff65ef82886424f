/*
 * Binds the common_promo_gift_dialog layout, giving typed access to its close and confirm buttons,
 * the gift list widget, two divider views and the message text. Inflation goes through either
 * inflate overload into bind, or bind is called directly on an existing tree. bind checks the six
 * children in order and throws a NullPointerException naming the first id it cannot find. Only
 * when all six are present does it build the binding around the ConstraintLayout root.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.billing.common_promo.gifts.PelsaTecGiftRecycler;

public final class PelsaTecGiftDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final PelsaTecGiftRecycler giftList;

  /**
   * Typed as plain View, so a view of any class with the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View bottomDivider;

  private PelsaTecGiftDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button closeButton, @NonNull Button confirmButton,
      @NonNull PelsaTecGiftRecycler giftList, @NonNull View divider,
      @NonNull TextView messageText, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.giftList = giftList;
    this.divider = divider;
    this.messageText = messageText;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PelsaTecGiftDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment; the root keeps whatever layout params
    // the inflater gives a view that has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PelsaTecGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the returned view stays the layout root, which bind needs
    // for its cast and its lookups. Attachment, when asked for, is done by addView below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.common_promo_gift_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PelsaTecGiftDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any break out of this block lands on the error below with id set to the lookup that failed,
    // for example gift_list when both buttons were found but the list was not.
    missingId: {
      id = R.id.gift_dialog_close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.gift_list;
      PelsaTecGiftRecycler giftList = ViewBindings.findChildViewById(rootView, id);
      if (giftList == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.gift_dialog_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Built only after all six lookups returned non-null, so every field of the binding is
      // non-null.
      return new PelsaTecGiftDialogBinding((ConstraintLayout) rootView, closeButton,
          confirmButton, giftList, divider, messageText, bottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
