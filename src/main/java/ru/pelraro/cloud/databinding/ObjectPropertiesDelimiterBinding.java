/*
 * Binds object_properties_delimiter, a layout whose root is a plain View with no bound children.
 * The binding only exposes that root, and bind does nothing but check it for null.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.pelraro.cloud.R;

public final class ObjectPropertiesDelimiterBinding implements ViewBinding {
  private final View rootView;

  private ObjectPropertiesDelimiterBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ObjectPropertiesDelimiterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ObjectPropertiesDelimiterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Any root type is accepted, since the root is kept as a plain View and never cast.
    View root = inflater.inflate(R.layout.object_properties_delimiter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ObjectPropertiesDelimiterBinding bind(View rootView) {
    // The null check is the only validation; with no child lookups, nothing else would catch a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ObjectPropertiesDelimiterBinding(rootView);
  }
}
