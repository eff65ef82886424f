/*
 * Binds the common_promo_oudated_dialog layout, giving typed access to its close button, title,
 * icon, message text and buy button, plus a guideline that may be missing. Both inflate overloads
 * end in bind. bind checks the required children in order and throws a NullPointerException naming
 * the first one absent. The guideline is looked up without any check, so the binding still builds
 * without it and its field can be null; callers must test it before use.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView;

public final class PelsaTecOudatedDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeButton;

  /**
   * The only nullable field in this binding. It is null whenever the bound tree has no view with
   * the guideline id.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final CloudBuyButtonView buyButton;

  private PelsaTecOudatedDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button closeButton, @Nullable Guideline guideline, @NonNull TextView titleText,
      @NonNull ImageView icon, @NonNull TextView messageText,
      @NonNull CloudBuyButtonView buyButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.guideline = guideline;
    this.titleText = titleText;
    this.icon = icon;
    this.messageText = messageText;
    this.buyButton = buyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PelsaTecOudatedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PelsaTecOudatedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params. Attaching is done by addView below when asked for,
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.common_promo_oudated_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PelsaTecOudatedDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each required lookup sets id before searching, so a break leaves id at the view that failed
    // and the message below names it.
    missingId: {
      id = R.id.oudated_dialog_close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The guideline is optional and may be absent in some layout variants.
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);

      // The guideline lookup above left id unchanged, so id is set afresh here. A missing title is
      // reported as oudated_dialog_title_text, never as the guideline.
      id = R.id.oudated_dialog_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.oudated_dialog_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.oudated_dialog_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.oudated_dialog_buy_button;
      CloudBuyButtonView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      // The guideline is passed as found, null included. Every other argument is non-null at this
      // point, and the cast requires a ConstraintLayout root.
      return new PelsaTecOudatedDialogBinding((ConstraintLayout) rootView, closeButton, guideline,
          titleText, icon, messageText, buyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
