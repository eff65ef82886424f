/*
 * Binds a square cell that holds a thumbnail and a text view laid over it. inflate creates the
 * tree and passes it to bind. bind finds the two children in order and builds the binding, or
 * throws a NullPointerException naming the first missing ID.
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

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.stories.ui.views.SquareConstraintLayout;

public final class GalleryImagePlusBinding implements ViewBinding {
  @NonNull
  private final SquareConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView thumbnail;

  @NonNull
  public final TextView thumbnailPlus;

  private GalleryImagePlusBinding(@NonNull SquareConstraintLayout rootView,
      @NonNull SimpleDraweeView thumbnail, @NonNull TextView thumbnailPlus) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.thumbnailPlus = thumbnailPlus;
  }

  @Override
  @NonNull
  public SquareConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryImagePlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryImagePlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(2131624364, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryImagePlusBinding bind(@NonNull View rootView) {
    int id;
    // If thumbnail is missing, the break skips the thumbnailPlus lookup, so only the first missing
    // ID is ever reported.
    missingId: {
      id = 2131429165;
      SimpleDraweeView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = 2131429172;
      TextView thumbnailPlus = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailPlus == null) {
        break missingId;
      }

      // The cast runs after both lookups, so a root of the wrong type is reported only when both
      // children exist.
      return new GalleryImagePlusBinding((SquareConstraintLayout) rootView, thumbnail,
          thumbnailPlus);
    }
    // id still holds the ID of the failed lookup here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
