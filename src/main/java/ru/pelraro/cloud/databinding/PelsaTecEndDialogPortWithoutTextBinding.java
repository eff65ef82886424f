/*
 * Wraps the views of the common_promo_end_dialog_port_without_text layout in one object, with
 * typed fields for the message text, the content frame and the buy button. Callers either inflate
 * the layout through one of the inflate overloads or pass an already inflated tree to bind. Both
 * paths end in bind, which looks up every required child and throws a NullPointerException naming
 * the first id it cannot find. The fields are final and set once in the private constructor, so a
 * binding always refers to the views that were present when bind ran.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView;

public final class PelsaTecEndDialogPortWithoutTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CloudBuyButtonView buyButton;

  private PelsaTecEndDialogPortWithoutTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageText, @NonNull FrameLayout contentFrame,
      @NonNull CloudBuyButtonView buyButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.contentFrame = contentFrame;
    this.buyButton = buyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PelsaTecEndDialogPortWithoutTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PelsaTecEndDialogPortWithoutTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is always false here and is done by hand below, so bind receives the layout's own root
    // rather than the parent. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.common_promo_end_dialog_port_without_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PelsaTecEndDialogPortWithoutTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break out of this labeled block skips the return and falls through to the error below,
    // with id still holding the lookup that failed. findChildViewById returns null when no view
    // below rootView has the id.
    missingId: {
      id = R.id.end_dialog_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.end_dialog_buy_button;
      CloudBuyButtonView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast assumes the layout root is a
      // ConstraintLayout, and a root of another type throws ClassCastException here.
      return new PelsaTecEndDialogPortWithoutTextBinding((ConstraintLayout) rootView,
          messageText, contentFrame, buyButton);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view, for example ending in id/content_frame when the second lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
