/*
 * Binds object_properties_header_with_text, a ConstraintLayout with a title TextView and a value
 * TextView. The inflate overloads inflate the layout and hand the root to bind. bind resolves
 * title_text and then value_text, and throws naming the first one that is absent. The binding then
 * offers both text views and the root as final references.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class ObjectPropertiesHeaderWithTextBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView titleText;

  public final TextView valueText;

  private ObjectPropertiesHeaderWithTextBinding(ConstraintLayout rootView,
      TextView titleText, TextView valueText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is returned without a parent.
   */
  public static ObjectPropertiesHeaderWithTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ObjectPropertiesHeaderWithTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the result the layout root rather than the parent, so the cast in bind gets the
    // right view.
    View root = inflater.inflate(R.layout.object_properties_header_with_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ObjectPropertiesHeaderWithTextBinding bind(View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    // If title_text is missing, id is R.id.title_text at the break and value_text is never
    // searched. If only value_text is missing, the message names value_text.
    missingId: {
      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found.
      return new ObjectPropertiesHeaderWithTextBinding((ConstraintLayout) rootView, titleText,
          valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
