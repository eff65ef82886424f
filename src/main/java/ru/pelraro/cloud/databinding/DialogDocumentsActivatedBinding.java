/*
 * Typed holder for the dialog_documents_activated layout, whose root must be a ConstraintLayout.
 * inflate creates the tree and passes its root to bind, which looks up four required children by
 * fixed id and builds the binding only when all four exist. The first missing child ends the
 * search with a NullPointerException that names it.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class DialogDocumentsActivatedBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button button;

  public final TextView messageView;

  public final TextView titleView;

  public final ImageView imageView;

  /**
   * Reached only from bind, which has already checked each view for null.
   */
  private DialogDocumentsActivatedBinding(ConstraintLayout rootView, Button button,
      TextView messageView, TextView titleView, ImageView imageView) {
    this.rootView = rootView;
    this.button = button;
    this.messageView = messageView;
    this.titleView = titleView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDocumentsActivatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDocumentsActivatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that root is the layout's own root, not parent.
    // Attaching, if requested, happens next, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_documents_activated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDocumentsActivatedBinding bind(@NonNull View rootView) {
    int id;
    // A break from any of the four lookups skips construction, and id then still holds the id that
    // failed.
    missingId: {
      id = 2131428234;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131428235;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = 2131428236;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131428237;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogDocumentsActivatedBinding((ConstraintLayout) rootView, button,
          messageView, titleView, imageView);
    }
    // For example, a missing titleView leaves id at 2131428236, and that resource's name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
