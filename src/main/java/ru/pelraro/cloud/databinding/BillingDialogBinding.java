/*
 * Binds the billing_dialog layout: a LinearLayout root with a title, a message, an image and two
 * buttons. bind looks up five required children and throws a NullPointerException naming the first
 * id not found. The inflate overloads create the tree and always finish in bind.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class BillingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is bound to R.id.dialog_first_button; secondButton likewise comes from
   * R.id.dialog_second_button.
   */
  @NonNull
  public final Button firstButton;

  @NonNull
  public final ImageView imageView;

  /**
   * This is filled from R.id.description_text, not from an id named after the field.
   */
  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final TextView titleText;

  private BillingDialogBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull ImageView imageView, @NonNull TextView messageText, @NonNull Button secondButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.imageView = imageView;
    this.messageText = messageText;
    this.secondButton = secondButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; addView does the attaching and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.billing_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    missingId: {
      // Checks run in the order first button, message, image, second button, title. For example,
      // with both image and title missing, only dialog_image is named.
      id = R.id.dialog_first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.dialog_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.dialog_second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Constructor order differs from lookup order: the image comes before the message here. The
      // cast throws ClassCastException for a root that is not a LinearLayout.
      return new BillingDialogBinding((LinearLayout) rootView, firstButton, imageView, messageText,
          secondButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
