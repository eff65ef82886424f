/*
 * Inflates the no_network_item_dark layout and keeps typed references to its RelativeLayout root
 * and its one TextView. Both inflate methods end in bind, and callers that already hold the view
 * tree can call bind directly. The finished object only hands out fixed references and never looks
 * views up again.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.pelraro.cloud.R;

public final class NoNetworkItemDarkBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root once and passes it in both
   * constructor slots.
   */
  public final RelativeLayout rootLayout;

  public final TextView textView;

  private NoNetworkItemDarkBinding(RelativeLayout rootView,
      RelativeLayout rootLayout, TextView textView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.textView = textView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot resolve the root's layout params against a container, so
   * they are dropped.
   */
  public static NoNetworkItemDarkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NoNetworkItemDarkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the result is the layout's own root rather than the
    // parent; bind needs that root, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.no_network_item_dark, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NoNetworkItemDarkBinding bind(View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      // This cast runs before the child lookup, so a root of the wrong type fails with
      // ClassCastException first.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.no_network_text;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new NoNetworkItemDarkBinding((RelativeLayout) rootView, rootLayout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
