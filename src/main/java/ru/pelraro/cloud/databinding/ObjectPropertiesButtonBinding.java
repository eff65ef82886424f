/*
 * Binds object_properties_button, whose whole layout is a single TextView. The root and the button
 * field point to the same view, and there are no child lookups.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.pelraro.cloud.R;

public final class ObjectPropertiesButtonBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView buttonView;

  /**
   * Both arguments are the same TextView, since the button view is the root itself.
   */
  private ObjectPropertiesButtonBinding(TextView rootView, TextView buttonView) {
    this.rootView = rootView;
    this.buttonView = buttonView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ObjectPropertiesButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ObjectPropertiesButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflated view stays detached; with true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.object_properties_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ObjectPropertiesButtonBinding bind(View rootView) {
    // Explicit check because no child lookup runs here that would otherwise fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TextView.
    TextView view = (TextView) rootView;
    return new ObjectPropertiesButtonBinding(view, view);
  }
}
