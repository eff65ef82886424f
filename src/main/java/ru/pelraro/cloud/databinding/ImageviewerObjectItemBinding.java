/*
 * Binds the imageviewer_object_item layout with view binding, exposing an overlay view, a
 * SimpleDraweeView image and a text label. Both inflate overloads inflate the layout and pass its
 * root to bind, which looks the three children up by id in that order and throws on the first one
 * absent. The root must be a ConstraintLayout.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;

public final class ImageviewerObjectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * overlay is bound as a plain View, so only View methods apply to it without a cast.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final TextView label;

  private ImageviewerObjectItemBinding(@NonNull ConstraintLayout root, @NonNull View overlay,
      @NonNull SimpleDraweeView image, @NonNull TextView label) {
    this.root = root;
    this.overlay = overlay;
    this.image = image;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageviewerObjectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerObjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attachToRoot false so layout parameters come from parent, then
    // adds the view only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.imageviewer_object_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerObjectItemBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the error below names the first missing child, e.g. image
    // when overlay is present but image is not.
    int id;
    missingId: {
      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ImageviewerObjectItemBinding((ConstraintLayout) rootView, overlay, image, label);
    }
    // getResourceName converts the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
