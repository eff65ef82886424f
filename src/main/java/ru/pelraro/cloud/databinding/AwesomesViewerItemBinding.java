/*
 * Binds a viewer page item: a ConstraintLayout root holding a single drawee image. inflate builds
 * the view and always passes it to bind. bind finds the image by id and returns the holder, or
 * throws with the id's resource name.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class AwesomesViewerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * The only child reference; bind guarantees it is non-null and of the drawee type.
   */
  @NonNull
  public final SimpleDraweeView image;

  private AwesomesViewerItemBinding(@NonNull ConstraintLayout root,
      @NonNull SimpleDraweeView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AwesomesViewerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwesomesViewerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and a true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.awesomes_viewer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwesomesViewerItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.awesomes_viewer_item_image;
      SimpleDraweeView image = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new AwesomesViewerItemBinding((ConstraintLayout) rootView, image);
    }
    // With a single lookup, this always names the image id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
