/*
 * Wraps the collage_layout_images_list_item layout: a SquareConstraintLayout root holding a frame,
 * a title, a SquareSimpleDraweeView image, a subtitle and a divider, all required. bind resolves
 * the five children in a fixed order inside a labelled block; the first lookup that returns null
 * breaks out, and the value left in id names the missing view in the thrown NullPointerException.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.stories.ui.views.SquareConstraintLayout;
import ru.pelraro.cloud.ui.widget.SquareSimpleDraweeView;

public final class CollageLayoutImagesListItemBinding implements ViewBinding {
  private final SquareConstraintLayout root;

  public final FrameLayout frameLayout;

  public final TextView titleText;

  public final SquareSimpleDraweeView imageView;

  public final TextView subtitleText;

  public final View dividerView;

  private CollageLayoutImagesListItemBinding(SquareConstraintLayout root, FrameLayout frameLayout,
      TextView titleText, SquareSimpleDraweeView imageView, TextView subtitleText, View dividerView) {
    this.root = root;
    this.frameLayout = frameLayout;
    this.titleText = titleText;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
    this.dividerView = dividerView;
  }

  @Override
  public SquareConstraintLayout getRoot() {
    return root;
  }

  public static CollageLayoutImagesListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CollageLayoutImagesListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collage_layout_images_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollageLayoutImagesListItemBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups search only beneath rootView, so the same id used in another layout does not clash
      // as long as each binding gets its own root.
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // Layout ids and field names differ here, item_title_text for titleText and later
      // item_divider_view for dividerView, so renaming an id in the layout means changing it here
      // too.
      id = R.id.item_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.image_view;
      SquareSimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.item_divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a wrong root type throws
      // ClassCastException here rather than earlier.
      return new CollageLayoutImagesListItemBinding((SquareConstraintLayout) rootView, frameLayout, titleText, imageView, subtitleText, dividerView);
    }
    // For example, if only subtitle_text is absent, id holds R.id.subtitle_text at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
