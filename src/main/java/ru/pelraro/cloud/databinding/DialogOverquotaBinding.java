/*
 * Binds the dialog_overquota layout: a ConstraintLayout root with message and title TextViews, an
 * AppCompatButton and two ImageViews. bind checks the message, button, title, first image and
 * second image in that order. It builds the binding only when all five exist, and otherwise throws
 * naming the first missing one. The two images use ids 2131429145 and 2131429299, the same ids the
 * transfer-account binding uses for its images.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class DialogOverquotaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * Private; bind supplies the arguments only after checking each view for null.
   */
  private DialogOverquotaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageText, @NonNull AppCompatButton button,
      @NonNull TextView titleText, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.button = button;
    this.titleText = titleText;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOverquotaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverquotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only determines layout params. When attachToParent is true, it must be non-null
    // for the addView call.
    View root = inflater.inflate(R.layout.dialog_overquota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverquotaBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before looking it up, so a break reports exactly that view. For example,
    // if the first image is missing, the message names id 2131429145.
    missingId: {
      id = 2131428251;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131428267;
      // This cast needs the view to be an AppCompatButton or a subclass; a plain Button under this
      // id would throw ClassCastException.
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131428268;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131429145;
      ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131429299;
      ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // The arguments follow the constructor's order (message, button, title, images), which is
      // also the lookup order.
      return new DialogOverquotaBinding((ConstraintLayout) rootView, messageText, button,
          titleText, firstImage, secondImage);
    }
    // The exception message carries the resource name of the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
