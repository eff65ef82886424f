/*
 * Holds typed references to the views of the fast_scroller layout, whose RelativeLayout root also
 * serves as container. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up the image and text children, checks that each one is present, and only then builds the
 * holder.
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

public final class FastScrollerBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child.
   */
  public final RelativeLayout container;

  public final ImageView imageView;

  public final TextView textView;

  private FastScrollerBinding(RelativeLayout rootView, RelativeLayout container,
      ImageView imageView, TextView textView) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FastScrollerBinding inflate(LayoutInflater inflater) {
    // With no parent, attachToParent stays false, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  public static FastScrollerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false because an inflater that attaches returns the parent, not
    // the inflated root, and bind needs the root. The parent is still passed so layout params are
    // built for it. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fast_scroller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FastScrollerBinding bind(View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = 2131428872;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131428873;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FastScrollerBinding((RelativeLayout) rootView, container, imageView, textView);
    }
    // Reached only through break, with id still holding the last lookup tried. If both children
    // are missing, the image view's id is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
