/*
 * Binds the dialog_relogin_open_from_mail_app_bottom_sheet layout: a LinearLayout root with two
 * Buttons, an HtmlTextView, two ImageViews and two TextViews. bind runs seven lookups in a fixed
 * order: button, htmlText, first image, second image, second button, message, title. It stops at
 * the first one that fails and throws that view's resource name. Success builds the binding with
 * every field non-null, in the same order as the lookups.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.HtmlTextView;

public final class DialogReloginOpenFromMailAppBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final HtmlTextView htmlText;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * Private; the parameter order matches the lookup order in bind, which is the only caller.
   */
  private DialogReloginOpenFromMailAppBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull Button button, @NonNull HtmlTextView htmlText, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull Button secondButton, @NonNull TextView messageText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.button = button;
    this.htmlText = htmlText;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.secondButton = secondButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReloginOpenFromMailAppBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root keeps unresolved layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReloginOpenFromMailAppBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_relogin_open_from_mail_app_bottom_sheet, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReloginOpenFromMailAppBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the seven lookups, so a break carries the failing one out.
    // For example, if both images are found but the second button is not, id is 2131429890 and the
    // message names it.
    missingId: {
      id = 2131427857;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.htmlText;
      // The view under R.id.htmlText must be an HtmlTextView or a subclass, otherwise the cast
      // throws ClassCastException.
      HtmlTextView htmlText = (HtmlTextView) ViewBindings.findChildViewById(rootView, id);
      if (htmlText == null) {
        break missingId;
      }

      id = 2131429292;
      ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131429299;
      // The second image uses id 2131429299, the same id the overquota and transfer-account
      // bindings use for their second image.
      ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131429890;
      Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131431128;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131431129;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast raises ClassCastException.
      return new DialogReloginOpenFromMailAppBottomSheetBinding((LinearLayout) rootView, button,
          htmlText, firstImage, secondImage, secondButton, messageText, titleText);
    }
    // Reached only by a break; getResourceName turns the failing id into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
