/*
 * Binds the imageviewer_face_item layout: a ConstraintLayout root holding a Fresco
 * SimpleDraweeView and a TextView. inflate builds the tree from the layout and passes it to bind.
 * bind finds both children by id and keeps them with the root, or throws a NullPointerException
 * naming the first id it cannot find.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;

public final class ImageviewerFaceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under face_image, the first id checked, so it is the one reported when both children are
   * missing.
   */
  @NonNull
  public final SimpleDraweeView faceImage;

  @NonNull
  public final TextView nameText;

  private ImageviewerFaceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView faceImage, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.faceImage = faceImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageviewerFaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerFaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true. That
    // case requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.imageviewer_face_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerFaceItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.face_image;
      SimpleDraweeView faceImage = ViewBindings.findChildViewById(rootView, id);
      if (faceImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after both lookups succeed, so a root of another type
      // fails here with a ClassCastException.
      return new ImageviewerFaceItemBinding((ConstraintLayout) rootView, faceImage, nameText);
    }
    // The id is whichever one was set just before the null lookup; getResourceName turns it into a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
