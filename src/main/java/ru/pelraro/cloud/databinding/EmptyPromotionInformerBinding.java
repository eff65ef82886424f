/*
 * Binds the empty_promotion_informer layout, rooted in a ConstraintLayout, to a title text, an
 * icon, a button and a message text. inflate creates an unattached root and passes it to bind.
 * bind resolves the four children by id in order and throws NullPointerException naming the first
 * id it cannot find.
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

public final class EmptyPromotionInformerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView icon;

  /**
   * Filled from the id primary_button, not from an id named button.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final TextView messageText;

  private EmptyPromotionInformerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull ImageView icon, @NonNull Button button,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.icon = icon;
    this.button = button;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyPromotionInformerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyPromotionInformerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the layout root; passing true for attachToParent
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.empty_promotion_informer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyPromotionInformerBinding bind(@NonNull View rootView) {
    int id;
    // If promotion_icon is absent, id still holds R.id.promotion_icon when the break runs. The
    // thrown message names that id, and the button and message lookups are skipped.
    missingId: {
      id = R.id.promotion_title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.promotion_icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.primary_button;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.promotion_message_text;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Casting a root that is not a ConstraintLayout throws ClassCastException here, after the
      // four lookups pass.
      return new EmptyPromotionInformerBinding((ConstraintLayout) rootView, titleText, icon, button,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
