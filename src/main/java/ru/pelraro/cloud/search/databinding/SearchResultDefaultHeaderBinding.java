/*
 * Binds the default header layout of a search result to a ConstraintLayout root and one TextView
 * found by ViewIds.headerText. Inflating goes through the two inflate overloads into bind. Bind
 * either wraps the root and the text view or throws NullPointerException with the resource name of
 * the id that was not found. Callers read textView directly and reach the root through getRoot.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resourceids.LayoutIds;
import resourceids.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SearchResultDefaultHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Guaranteed present, since bind refuses to build the binding when the lookup returns null.
   */
  @NonNull
  public final TextView textView;

  private SearchResultDefaultHeaderBinding(@NonNull ConstraintLayout root,
      @NonNull TextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchResultDefaultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultDefaultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the inflated layout itself. The optional addView
    // below attaches it, and throws NullPointerException if parent is null while attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds.layoutSearchResultDefaultHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultDefaultHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = ViewIds.headerText;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw ClassCastException.
      return new SearchResultDefaultHeaderBinding((ConstraintLayout) rootView, textView);
    }
    // The id left by the break is turned into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
