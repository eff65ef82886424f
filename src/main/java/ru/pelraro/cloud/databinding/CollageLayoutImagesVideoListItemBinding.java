/*
 * Wraps the collage_layout_images_video_list_item layout: a SquareConstraintLayout root with an
 * image view and a play icon, both required. Its five fields cover three distinct views. bind
 * casts the root first, then looks up image_view and play_icon in order; on the first miss it
 * throws a NullPointerException naming that id.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.stories.ui.views.SquareConstraintLayout;
import ru.pelraro.cloud.ui.widget.SquareSimpleDraweeView;

public final class CollageLayoutImagesVideoListItemBinding implements ViewBinding {
  private final SquareConstraintLayout root;

  /**
   * Non-null holds because bind returns only after the image_view lookup succeeded.
   */
  @NonNull
  public final SquareSimpleDraweeView imageView;

  public final SquareConstraintLayout contentLayout;

  public final SquareSimpleDraweeView thumbnailView;

  public final ImageView playIcon;

  /**
   * Parameter order differs from field declaration order: imageView comes last, so a caller must
   * pass the image view both third and fifth.
   */
  private CollageLayoutImagesVideoListItemBinding(SquareConstraintLayout root,
      SquareConstraintLayout contentLayout, SquareSimpleDraweeView thumbnailView,
      ImageView playIcon, @NonNull SquareSimpleDraweeView imageView) {
    this.root = root;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.thumbnailView = thumbnailView;
    this.playIcon = playIcon;
  }

  @Override
  public SquareConstraintLayout getRoot() {
    return root;
  }

  public static CollageLayoutImagesVideoListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CollageLayoutImagesVideoListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collage_layout_images_video_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollageLayoutImagesVideoListItemBinding bind(View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a wrong root type fails with ClassCastException even when both
      // children exist.
      SquareConstraintLayout contentLayout = (SquareConstraintLayout) rootView;

      id = R.id.image_view;
      SquareSimpleDraweeView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      // Root and contentLayout refer to the same view.
      // imageView and thumbnailView refer to the same view (image_view).
      return new CollageLayoutImagesVideoListItemBinding((SquareConstraintLayout) rootView, contentLayout, thumbnailView, playIcon, thumbnailView);
    }
    // id holds R.id.image_view or R.id.play_icon, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
