/*
 * Wraps the sidebar_general_and_counter_item layout, exposing its root RelativeLayout, a label, an
 * icon and a counter text view. inflate builds the view tree and forwards the root to bind. bind
 * looks up labelView, then iconView, then the counter. It returns the binding once all three are
 * present and otherwise throws with the resource name of the first ID that matched nothing.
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

public final class SidebarGeneralAndCounterItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView labelView;

  public final ImageView iconView;

  public final TextView counterView;

  private SidebarGeneralAndCounterItemBinding(RelativeLayout rootView,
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

  public static SidebarGeneralAndCounterItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SidebarGeneralAndCounterItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sidebar_general_and_counter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SidebarGeneralAndCounterItemBinding bind(View rootView) {
    // id holds the view being looked up, so a miss reports its resource name.
    int id;
    missingId: {
      id = R.id.labelView;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The counter field is bound to the view with ID titleView, so code that sets counterView
      // writes to that view. A failure here reports titleView's resource name.
      id = R.id.titleView;
      TextView counterView = ViewBindings.findChildViewById(rootView, id);
      if (counterView == null) {
        break missingId;
      }

      return new SidebarGeneralAndCounterItemBinding((RelativeLayout) rootView, labelView, iconView,
          counterView);
    }
    // If labelView is missing, iconView and the counter are never looked up, and the message names
    // labelView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
