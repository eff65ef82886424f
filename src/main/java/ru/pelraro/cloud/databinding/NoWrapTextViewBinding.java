/*
 * Inflates the no_wrap_text_view layout, whose root is a HorizontalScrollView holding one
 * TextView, and keeps typed references to both. Each inflate overload inflates the layout and then
 * passes the root to bind. bind is also the entry point for a view tree that already exists. The
 * resulting references are final and set once.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import ru.pelraro.cloud.R;

public final class NoWrapTextViewBinding implements ViewBinding {
  private final HorizontalScrollView rootView;

  /**
   * Holds the same scroll view as rootView, because bind casts the root once and passes it in both
   * constructor slots.
   */
  public final HorizontalScrollView scrollView;

  public final TextView textView;

  private NoWrapTextViewBinding(HorizontalScrollView rootView,
      HorizontalScrollView scrollView, TextView textView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.textView = textView;
  }

  @Override
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent makes the overload below skip addView, so the returned root is detached.
   */
  public static NoWrapTextViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NoWrapTextViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root; with true, inflate would return
    // the parent, and bind would cast the wrong view.
    View root = inflater.inflate(R.layout.no_wrap_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NoWrapTextViewBinding bind(View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a HorizontalScrollView, before the text_view
      // lookup is tried.
      HorizontalScrollView scrollView = (HorizontalScrollView) rootView;

      id = R.id.text_view;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new NoWrapTextViewBinding((HorizontalScrollView) rootView, scrollView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
