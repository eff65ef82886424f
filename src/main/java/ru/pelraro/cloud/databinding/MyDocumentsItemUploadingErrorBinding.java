/*
 * Binds the my_documents_item_uploading_error layout. Its LinearLayout root also serves as the
 * container field, and it holds a required icon and an optional message view. bind checks only the
 * icon, so the message field may be null. inflate builds the tree as the other bindings do and
 * ends in bind.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class MyDocumentsItemUploadingErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @Nullable
  public final TextView message;

  private MyDocumentsItemUploadingErrorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView icon, @Nullable TextView message) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyDocumentsItemUploadingErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyDocumentsItemUploadingErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. The addView below attaches the root and fails if
    // parent is null.
    View root = inflater.inflate(R.layout.my_documents_item_uploading_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyDocumentsItemUploadingErrorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // The container is the root itself, so a root that is not a LinearLayout throws
      // ClassCastException here, before the icon lookup runs.
      LinearLayout container = (LinearLayout) rootView;

      // icon is the only view that can stop bind, so whenever the error below is thrown, id holds
      // this value.
      id = 2131431122;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Optional in this layout, so it may be null.
      TextView message = ViewBindings.findChildViewById(rootView, 2131431123);

      // message is passed in as found, which may be null.
      return new MyDocumentsItemUploadingErrorBinding((LinearLayout) rootView, container, icon, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
