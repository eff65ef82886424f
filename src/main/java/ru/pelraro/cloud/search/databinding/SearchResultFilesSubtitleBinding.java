/*
 * Binds the files subtitle layout: a FrameLayout root plus the TextView it holds under
 * ViewIds.headerText. The inflate overloads load the layout, attach it on request and call bind.
 * Bind returns a binding with both views or throws NullPointerException with the missing id's
 * resource name. Apart from the layout it inflates and its type name, it matches the files-by-name
 * subtitle binding.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resourceids.LayoutIds;
import resourceids.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SearchResultFilesSubtitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Bind only constructs the binding after finding this view, so it is never null here.
   */
  @NonNull
  public final TextView textView;

  private SearchResultFilesSubtitleBinding(@NonNull FrameLayout root,
      @NonNull TextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchResultFilesSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultFilesSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate hands back the layout root, which is what bind needs.
    // Parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.layoutSearchResultFilesSubtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultFilesSubtitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = ViewIds.headerText;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // A root other than a FrameLayout makes this cast throw ClassCastException.
      return new SearchResultFilesSubtitleBinding((FrameLayout) rootView, textView);
    }
    // id is ViewIds.headerText whenever this runs, since it is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
