/*
 * Binds the dialog_over_quota_paid_port layout: a ConstraintLayout root holding a
 * CloudBuyButtonView, an icon and two TextViews. It uses the same ids and lookup order as the land
 * variant, so both bindings expose identical fields. bind returns a complete binding or throws
 * naming the first view it could not find.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView;

public final class DialogOverQuotaPaidPortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CloudBuyButtonView buyButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  /**
   * Only reachable through bind, which null-checks every view first.
   */
  private DialogOverQuotaPaidPortBinding(@NonNull ConstraintLayout rootView,
      @NonNull CloudBuyButtonView buyButton, @NonNull TextView messageText,
      @NonNull ImageView icon, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.messageText = messageText;
    this.icon = icon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOverQuotaPaidPortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverQuotaPaidPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false; the parent is used only for layout params. If attachToParent is true with a
    // null parent, addView throws.
    View root = inflater.inflate(R.layout.dialog_over_quota_paid_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverQuotaPaidPortBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, and the first null breaks out with id on that view. If the
    // buy button is found but the message is not, id stays 2131428264.
    missingId: {
      id = R.id.buy_button;
      // The view under this id must be a CloudBuyButtonView or a subclass, otherwise the cast
      // throws.
      CloudBuyButtonView buyButton = (CloudBuyButtonView) ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = 2131428264;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131428266;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout, or a ClassCastException is thrown.
      return new DialogOverQuotaPaidPortBinding((ConstraintLayout) rootView, buyButton,
          messageText, icon, titleText);
    }
    // The failing id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
