/*
 * Wraps the sidebar_application_item layout, giving typed access to its root RelativeLayout, two
 * image views and a title text view. Callers can get an instance from inflate, which builds the
 * tree and then calls bind, or by passing an already inflated view straight to bind. bind finds
 * each child by resource ID in a fixed order and builds the instance only when all three are
 * found. Otherwise it throws, naming the first missing ID.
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

public final class SidebarApplicationItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView iconView;

  public final ImageView badgeView;

  public final TextView titleView;

  private SidebarApplicationItemBinding(RelativeLayout rootView,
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

  public static SidebarApplicationItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SidebarApplicationItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params for that parent. It
    // also keeps the returned view as the layout root rather than parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.sidebar_application_item, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SidebarApplicationItemBinding bind(View rootView) {
    // id holds the view being looked up, so a miss reports its resource name.
    int id;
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

      return new SidebarApplicationItemBinding((RelativeLayout) rootView, iconView, badgeView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
