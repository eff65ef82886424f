/*
 * Binds object_properties_folder_area: a RelativeLayout root with an icon ImageView, a divider
 * View and a badge ImageView. The inflate overloads inflate the layout and call bind. bind
 * resolves icon_image, divider_view and badge_image in that order. The first child that is absent
 * ends the bind with an error naming it. Unlike the file area layout, the icon field here comes
 * from icon_image.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ru.pelraro.cloud.R;

public final class ObjectPropertiesFolderAreaBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView iconImage;

  /**
   * Not cast, so any View type under divider_view is accepted.
   */
  public final View dividerView;

  public final ImageView badgeImage;

  private ObjectPropertiesFolderAreaBinding(RelativeLayout rootView,
      ImageView iconImage, View dividerView, ImageView badgeImage) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.dividerView = dividerView;
    this.badgeImage = badgeImage;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached root; the caller attaches it if needed.
   */
  public static ObjectPropertiesFolderAreaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ObjectPropertiesFolderAreaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout root, which bind needs to cast.
    View root = inflater.inflate(R.layout.object_properties_folder_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ObjectPropertiesFolderAreaBinding bind(View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    // If icon_image is found but divider_view is missing, the break leaves id at
    // R.id.divider_view, so the error names divider_view. The badge_image lookup never runs.
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // The RelativeLayout cast happens after all three lookups, so missing children are reported
      // first.
      return new ObjectPropertiesFolderAreaBinding((RelativeLayout) rootView, iconImage,
          dividerView, badgeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
