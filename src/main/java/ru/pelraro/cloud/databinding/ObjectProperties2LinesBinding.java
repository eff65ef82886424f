/*
 * Binds the object_properties_2_lines layout: a RelativeLayout root with two TextViews. The
 * inflate overloads inflate the layout and then delegate to bind. bind finds the children in a
 * fixed order and stops at the first one that is absent. Holders of the binding read the two text
 * views as public fields.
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

public final class ObjectProperties2LinesBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView firstTextView;

  public final TextView secondTextView;

  private ObjectProperties2LinesBinding(RelativeLayout rootView,
      TextView firstTextView, TextView secondTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means addView is never reached and layout params from a container are
   * not applied.
   */
  public static ObjectProperties2LinesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ObjectProperties2LinesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.object_properties_2_lines, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ObjectProperties2LinesBinding bind(View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    // break jumps past the return to the error lines, carrying whichever id was set last; the
    // label shares its name with the later local string, which Java allows because labels have
    // their own namespace.
    missingId: {
      id = R.id.first_text_view;
      TextView firstTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      // Reached only if first_text_view was found. If it was found and second_text_view is
      // missing, id still holds R.id.second_text_view at the break, and the message names that
      // view.
      id = R.id.second_text_view;
      TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups, so a missing child is reported before a
      // root of the wrong type.
      return new ObjectProperties2LinesBinding((RelativeLayout) rootView, firstTextView,
          secondTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
