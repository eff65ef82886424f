/*
 * Binds the zero-state people item layout, a ConstraintLayout root, to an image and a card found
 * by ViewIds and to a card and a photo found by R ids. bind checks people_image then people_card,
 * casts the root, then checks the two R-id views, returning only when every lookup succeeds.
 * inflate creates the tree, optionally attaches it and delegates to bind.
 */
package ru.pelraro.cloud.search.databinding;

import ru.pelraro.cloud.search.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resourceids.ViewIds;
import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

public final class ItemZeroSearchPeopleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An androidx CardView, while peopleCard is a MaterialCardView. Each variable's type drives the
   * implicit cast of findChildViewById's generic result, so a view of another class fails with
   * ClassCastException inside bind.
   */
  @NonNull
  public final androidx.cardview.widget.CardView cardView;

  @NonNull
  public final android.widget.ImageView cloudItemPeoplePhoto;

  @NonNull
  public final ImageView peopleImage;

  @NonNull
  public final MaterialCardView peopleCard;

  @NonNull
  public final ConstraintLayout container;

  /**
   * The parameters hold two ImageView and two cards, so bind must pass peopleImage, peopleCard,
   * container, cardView and cloudItemPeoplePhoto in this order.
   */
  private ItemZeroSearchPeopleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView peopleImage, @NonNull MaterialCardView peopleCard,
      @NonNull ConstraintLayout container, @NonNull androidx.cardview.widget.CardView cardView, @NonNull android.widget.ImageView cloudItemPeoplePhoto) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cloudItemPeoplePhoto = cloudItemPeoplePhoto;
    this.peopleImage = peopleImage;
    this.peopleCard = peopleCard;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZeroSearchPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params, then attaches when
   * asked. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ItemZeroSearchPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_zero_search_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZeroSearchPeopleBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and reports its id below.
    int id;
    // When the break fires, id holds people_image or people_card, and the tail reports that id by
    // name.
    missingId: {
      id = ViewIds.people_image;
      ImageView peopleImage = ViewBindings.findChildViewById(rootView, id);
      if (peopleImage == null) {
        break missingId;
      }

      id = ViewIds.people_card;
      MaterialCardView peopleCard = ViewBindings.findChildViewById(rootView, id);
      if (peopleCard == null) {
        break missingId;
      }

      // The cast follows both ViewIds checks, so those misses are reported before a wrong root
      // type.
      ConstraintLayout container = (ConstraintLayout) rootView;

      androidx.cardview.widget.CardView _cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
      if (_cardView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardView)));
      }
      android.widget.ImageView _cloudItemPeoplePhoto = ViewBindings.findChildViewById(rootView, R.id.cloudItemPeoplePhoto);
      if (_cloudItemPeoplePhoto == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cloudItemPeoplePhoto)));
      }
      return new ItemZeroSearchPeopleBinding((ConstraintLayout) rootView, peopleImage, peopleCard,
          container, _cardView, _cloudItemPeoplePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
