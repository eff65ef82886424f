/*
 * Wraps the sidebar_gallery_item layout, exposing its root RelativeLayout, an icon image, a badge
 * image and a title text view. inflate creates the tree from the layout and passes its root to
 * bind. bind can also be called directly on a view inflated elsewhere. It finds the three children
 * by ID and constructs the binding only when every lookup succeeds.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.pelraro.cloud.R;

public final class SidebarGalleryItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView iconView;

  public final ImageView badgeView;

  public final TextView titleView;

  private SidebarGalleryItemBinding(RelativeLayout rootView,
      ImageView iconView, ImageView badgeView, TextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.badgeView = badgeView;
    this.titleView = titleView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SidebarGalleryItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SidebarGalleryItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sidebar_gallery_item, parent, false);
    // Needs a non-null parent when true. The view is added after inflation so that the returned
    // root, not parent, reaches bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SidebarGalleryItemBinding bind(View rootView) {
    // id holds the view being looked up, so a miss reports its resource name.
    int id;
    // A null lookup breaks out of this block to the exception below. Control cannot fall off the
    // end of the block, because its last statement returns.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.badgeView;
      ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new SidebarGalleryItemBinding((RelativeLayout) rootView, iconView, badgeView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
