/*
 * Binds the bottom_dialog_image_layout layout, whose ConstraintLayout root holds one required
 * image view. Both inflate overloads inflate without attaching, add the root to parent only when
 * asked, and pass it to bind. bind builds the binding or throws a NullPointerException naming the
 * missing id.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class BottomDialogImageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView image;

  private BottomDialogImageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView image) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_dialog_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogImageLayoutBinding bind(@NonNull View rootView) {
    // The root view itself doubles as the content layout.
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;

    // Holds the id being looked up, so the throw after the block can name the view that was not
    // found. Only the image is checked here.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as contentLayout, so getRoot() and contentLayout
      // return the same object.
      return new BottomDialogImageLayoutBinding((ConstraintLayout) rootView, contentLayout, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
