/*
 * Binds object_properties_header, a layout made of one TextView. The root and the text field are
 * the same view, and bind only checks for null and casts.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.pelraro.cloud.R;

public final class ObjectPropertiesHeaderBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView textView;

  /**
   * Called with the same TextView twice, because the header text is the root itself.
   */
  private ObjectPropertiesHeaderBinding(TextView rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ObjectPropertiesHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ObjectPropertiesHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.object_properties_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ObjectPropertiesHeaderBinding bind(View rootView) {
    // Explicit null check, since there is no child lookup that would fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TextView.
    TextView view = (TextView) rootView;
    return new ObjectPropertiesHeaderBinding(view, view);
  }
}
