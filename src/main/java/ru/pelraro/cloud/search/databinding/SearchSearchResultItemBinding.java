/*
 * Binds a search result item whose LinearLayout root contains a MaterialCardView, an icon image
 * and a title text, plus an image and a text looked up through R.id.icon and R.id.title. Both
 * inflate overloads end in bind. bind resolves the ViewIds children through a labeled block,
 * resolves the R.id children with their own throws, and returns a holder whose fields never
 * change.
 */
package ru.pelraro.cloud.search.databinding;

import ru.pelraro.cloud.search.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;
import res.LayoutIds;

public final class SearchSearchResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  /**
   * Arguments are positional, so the order used in bind must match. iconView and icon share a
   * type, as do titleView and title, so a mix-up would compile.
   */
  private SearchSearchResultItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView iconView,
      @NonNull TextView titleView, @NonNull android.widget.ImageView icon, @NonNull android.widget.TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.cardView = cardView;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. addView attaches the view afterwards,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.search_search_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSearchResultItemBinding bind(@NonNull View rootView) {
    // When a child is missing, id still holds the id of the failed lookup
    int id;
    // Example: if result_card and item_image are found but result_title is not, id holds
    // result_title when the block is left.
    missingId: {
      id = ViewIds.result_card;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The object item also uses item_image for its thumbnail. This lookup is limited to this
      // root, so the two layouts do not clash.
      id = ViewIds.item_image;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.result_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // These lookups use R.id and leave id untouched, so each throws with its own resource name.
      android.widget.ImageView _icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (_icon == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.icon)));
      }
      android.widget.TextView _title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (_title == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title)));
      }
      // The cast of the root throws ClassCastException if the layout's root is not a LinearLayout.
      return new SearchSearchResultItemBinding((LinearLayout) rootView, cardView, iconView,
          titleView, _icon, _title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
