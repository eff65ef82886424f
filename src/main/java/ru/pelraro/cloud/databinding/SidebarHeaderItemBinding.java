/*
 * Wraps the sidebar_header_item layout, a ConstraintLayout root holding four image views: icon,
 * badge, avatar and status. inflate creates the tree and hands its root to bind, and bind may also
 * be applied to a view inflated elsewhere. bind finds the four children by ID in declaration order
 * and builds the binding only if none is missing.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class SidebarHeaderItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView iconView;

  public final ImageView badgeView;

  public final ImageView avatarView;

  public final ImageView statusView;

  private SidebarHeaderItemBinding(ConstraintLayout rootView,
      ImageView iconView, ImageView badgeView, ImageView avatarView,
      ImageView statusView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.badgeView = badgeView;
    this.avatarView = avatarView;
    this.statusView = statusView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SidebarHeaderItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SidebarHeaderItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sidebar_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SidebarHeaderItemBinding bind(View rootView) {
    // id holds the view being looked up, so a miss reports its resource name.
    int id;
    missingId: {
      // The iconView and badgeView fields come from IDs headerIconView and headerBadgeView, not
      // iconView and badgeView. A missing one is therefore reported under its header-prefixed
      // resource name.
      id = R.id.headerIconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.headerBadgeView;
      ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.avatarView;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // statusView is looked up last. If the other three are present and it is absent, the message
      // ends in id/statusView.
      id = R.id.statusView;
      ImageView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or ClassCastException is
      // thrown.
      return new SidebarHeaderItemBinding((ConstraintLayout) rootView, iconView, badgeView,
          avatarView, statusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
