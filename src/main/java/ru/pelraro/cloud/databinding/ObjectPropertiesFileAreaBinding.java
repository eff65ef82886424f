/*
 * Binds object_properties_file_area, a RelativeLayout holding two TextViews, two ImageViews, a
 * SimpleDraweeView and a plain divider View. The inflate overloads inflate the layout and pass the
 * root to bind. bind resolves the six children in a fixed order and stops at the first one that is
 * absent. Several fields take ids under other names: iconImage comes from avatarImage,
 * thumbnailView from icon_image, and titleText from file_name_text. Renaming a view id in the
 * layout means changing the matching lookup here, or bind will throw.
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

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;

public final class ObjectPropertiesFileAreaBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView subtitleText;

  /**
   * Filled from the child with id avatarImage, not icon_image.
   */
  public final ImageView iconImage;

  /**
   * Filled from the child with id icon_image, cast to SimpleDraweeView; a plain ImageView under
   * that id would fail the cast.
   */
  public final SimpleDraweeView thumbnailView;

  /**
   * Kept as a plain View, so any widget type under divider_view is accepted.
   */
  public final View dividerView;

  /**
   * Filled from the child with id file_name_text.
   */
  public final TextView titleText;

  public final ImageView badgeImage;

  private ObjectPropertiesFileAreaBinding(RelativeLayout rootView,
      TextView subtitleText, ImageView iconImage, SimpleDraweeView thumbnailView,
      View dividerView, TextView titleText,
      ImageView badgeImage) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.thumbnailView = thumbnailView;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.badgeImage = badgeImage;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is returned detached.
   */
  public static ObjectPropertiesFileAreaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ObjectPropertiesFileAreaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root, which bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.object_properties_file_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ObjectPropertiesFileAreaBinding bind(View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    // Order is subtitle_text, avatarImage, icon_image, divider_view, file_name_text, badge_image.
    // For example, if the first three exist but divider_view does not, id is R.id.divider_view at
    // the break, so the message names divider_view. The last two lookups are skipped.
    missingId: {
      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view error, if icon_image exists but
      // is not a SimpleDraweeView.
      id = R.id.icon_image;
      SimpleDraweeView thumbnailView =
          (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.file_name_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // The root cast comes last, so every missing child is reported before a wrong root type.
      return new ObjectPropertiesFileAreaBinding((RelativeLayout) rootView, subtitleText, iconImage,
          thumbnailView, dividerView, titleText, badgeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
