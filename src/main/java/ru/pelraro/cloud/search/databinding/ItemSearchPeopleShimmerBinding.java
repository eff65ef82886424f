/*
 * Wraps the people shimmer item layout, giving callers its root and one required card without
 * repeated id lookups. inflate builds the view tree, optionally attaches it, then hands the root
 * to bind, which checks that the card exists and throws if it does not.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resourceids.ViewIds;
import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public final class ItemSearchPeopleShimmerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView peopleCard;

  /**
   * Holds the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final View container;

  private ItemSearchPeopleShimmerBinding(@NonNull View rootView, @NonNull CardView peopleCard,
      @NonNull View container) {
    this.rootView = rootView;
    this.peopleCard = peopleCard;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchPeopleShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params, then adds the root
   * itself when asked. attachToParent true needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ItemSearchPeopleShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_search_people_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPeopleShimmerBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and reports its id below.
    int id;
    // The block has one lookup, so a break here always means people_card was absent, and the tail
    // reports that name.
    missingId: {
      id = ViewIds.people_card;
      CardView peopleCard = ViewBindings.findChildViewById(rootView, id);
      if (peopleCard == null) {
        break missingId;
      }

      return new ItemSearchPeopleShimmerBinding(rootView, peopleCard, rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
