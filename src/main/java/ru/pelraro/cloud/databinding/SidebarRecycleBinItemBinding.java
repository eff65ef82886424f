/*
 * Wraps the sidebar_recycle_bin_item layout, a RelativeLayout root with a label, an icon and a
 * counter text view. inflate creates the tree and passes its root to bind, which may also be
 * called on a view inflated elsewhere. bind finds the three children in order and throws on the
 * first ID that matches no view.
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

public final class SidebarRecycleBinItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView labelView;

  public final ImageView iconView;

  public final TextView counterView;

  private SidebarRecycleBinItemBinding(RelativeLayout rootView,
      TextView labelView, ImageView iconView, TextView counterView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.iconView = iconView;
    this.counterView = counterView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SidebarRecycleBinItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SidebarRecycleBinItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sidebar_recycle_bin_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SidebarRecycleBinItemBinding bind(View rootView) {
    // id holds the view being looked up, so a miss reports its resource name.
    int id;
    missingId: {
      // The label field comes from ID binLabelView, so a missing label is reported under that name
      // rather than labelView.
      id = R.id.binLabelView;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // As in the general counter item, counterView is bound to the view with ID titleView.
      id = R.id.titleView;
      TextView counterView = ViewBindings.findChildViewById(rootView, id);
      if (counterView == null) {
        break missingId;
      }

      return new SidebarRecycleBinItemBinding((RelativeLayout) rootView, labelView, iconView,
          counterView);
    }
    // If the label and icon are found but there is no titleView, the exception message ends in
    // id/titleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
