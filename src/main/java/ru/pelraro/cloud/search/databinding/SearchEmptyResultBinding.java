/*
 * Binds the LayoutIds.searchEmptyResult layout, a LinearLayout root holding an icon and two text
 * views. inflate loads the layout and passes the root to bind, which requires the icon, primary
 * text and secondary text in that order. The first absent id becomes a NullPointerException naming
 * it. SearchFragmentSearchBinding runs this bind on its emptyResult child, so that child must be a
 * LinearLayout.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resourceids.ViewIds;
import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SearchEmptyResultBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView icon;

  public final TextView primaryText;

  public final TextView secondaryText;

  private SearchEmptyResultBinding(LinearLayout rootView, ImageView icon,
      TextView primaryText, TextView secondaryText) {
    this.rootView = rootView;
    this.icon = icon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SearchEmptyResultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchEmptyResultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.searchEmptyResult, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchEmptyResultBinding bind(View rootView) {
    // Any missing child leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      id = ViewIds.emptyResultIcon;
      // The search covers only what lies under rootView. When called from
      // SearchFragmentSearchBinding, it cannot pick up views outside the emptyResult subtree.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.emptyResultPrimaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.emptyResultSecondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three lookups succeed. A root of another type
      // therefore fails with ClassCastException rather than the missing-view message.
      return new SearchEmptyResultBinding((LinearLayout) rootView, icon, primaryText,
          secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
