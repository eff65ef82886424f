/*
 * Binds object_properties_multiline_info, a FrameLayout holding one TextView, found under the id
 * subtitleText. The inflate overloads inflate the layout and pass the root to bind. bind throws
 * naming subtitleText if that child is absent.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.pelraro.cloud.R;

public final class ObjectPropertiesMultilineInfoBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Filled from the child with id subtitleText.
   */
  public final TextView textView;

  private ObjectPropertiesMultilineInfoBinding(FrameLayout rootView,
      TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against a container.
   */
  public static ObjectPropertiesMultilineInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ObjectPropertiesMultilineInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the FrameLayout root, which bind casts.
    View root = inflater.inflate(R.layout.object_properties_multiline_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ObjectPropertiesMultilineInfoBinding bind(View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.subtitleText;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a missing child is reported before a wrong root type.
      return new ObjectPropertiesMultilineInfoBinding((FrameLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
