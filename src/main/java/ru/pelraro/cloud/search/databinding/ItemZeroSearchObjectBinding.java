/*
 * Binds the zero-state search object card layout, whose root is a MaterialCardView, to twelve
 * child views plus the root. bind resolves label, image and caption by ViewIds, casts the root,
 * checks mask, then checks eight more views by R ids in the same order as the constructor's
 * trailing parameters. ViewIds misses break to one tail that names the id, and R-id misses throw
 * at once. inflate only builds and optionally attaches the tree before delegating to bind.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

public final class ItemZeroSearchObjectBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final android.widget.TextView cloudsearchItemObjectCount;

  @NonNull
  public final android.view.View divider;

  /**
   * cardView and itemSearchObjectCardView are both MaterialCardView, found under separate R ids.
   * container, not these, holds the root card.
   */
  @NonNull
  public final com.google.android.material.card.MaterialCardView cardView;

  @NonNull
  public final com.google.android.material.card.MaterialCardView itemSearchObjectCardView;

  @NonNull
  public final android.widget.ImageView cloudsearchItemObjectImage;

  @NonNull
  public final android.widget.ImageView iconImage;

  @NonNull
  public final android.widget.TextView subtitleText;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView caption;

  /**
   * The root cast to MaterialCardView, the same object as rootView.
   */
  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final View mask;

  /**
   * Arguments are positional and types repeat: three ImageView, five TextView and two
   * MaterialCardView besides the root. bind must therefore pass them in exactly this order.
   */
  private ItemZeroSearchObjectBinding(@NonNull MaterialCardView rootView, @NonNull TextView label,
      @NonNull ImageView image, @NonNull TextView caption, @NonNull MaterialCardView container,
      @NonNull View mask, @NonNull android.widget.ImageView cloudsearchItemObjectImage, @NonNull android.widget.ImageView iconImage, @NonNull android.widget.TextView subtitleText, @NonNull android.widget.TextView titleText, @NonNull com.google.android.material.card.MaterialCardView itemSearchObjectCardView, @NonNull com.google.android.material.card.MaterialCardView cardView, @NonNull android.view.View divider, @NonNull android.widget.TextView cloudsearchItemObjectCount) {
    this.rootView = rootView;
    this.cloudsearchItemObjectCount = cloudsearchItemObjectCount;
    this.divider = divider;
    this.cardView = cardView;
    this.itemSearchObjectCardView = itemSearchObjectCardView;
    this.cloudsearchItemObjectImage = cloudsearchItemObjectImage;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.label = label;
    this.image = image;
    this.caption = caption;
    this.container = container;
    this.mask = mask;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without parent layout params and is not attached.
   */
  @NonNull
  public static ItemZeroSearchObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params, then attaches
   * manually. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ItemZeroSearchObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_zero_search_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZeroSearchObjectBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and reports its id below.
    int id;
    // id tracks the current ViewIds lookup. For example, if label and image are found but caption
    // is absent, id stays at ViewIds.caption for the tail.
    missingId: {
      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The cast sits between caption and mask. A missing label, image or caption is reported
      // before a wrong root type, and a root that is not a MaterialCardView throws
      // ClassCastException before mask is checked.
      MaterialCardView container = (MaterialCardView) rootView;

      // id is set again here, so a missing mask is reported under its own name even though the
      // cast came in between.
      id = ViewIds.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // From here each R-id miss throws directly with that id's resource name, in the order shown,
      // and the first absent view ends bind.
      android.widget.ImageView _cloudsearchItemObjectImage = ViewBindings.findChildViewById(rootView, R.id.cloudsearchItemObjectImage);
      if (_cloudsearchItemObjectImage == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cloudsearchItemObjectImage)));
      }
      android.widget.ImageView _iconImage = ViewBindings.findChildViewById(rootView, R.id.iconImage);
      if (_iconImage == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iconImage)));
      }
      android.widget.TextView _subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
      if (_subtitleText == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.subtitleText)));
      }
      android.widget.TextView _titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
      if (_titleText == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.titleText)));
      }
      com.google.android.material.card.MaterialCardView _itemSearchObjectCardView = ViewBindings.findChildViewById(rootView, R.id.itemSearchObjectCardView);
      if (_itemSearchObjectCardView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.itemSearchObjectCardView)));
      }
      com.google.android.material.card.MaterialCardView _cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
      if (_cardView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cardView)));
      }
      android.view.View _divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (_divider == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.divider)));
      }
      android.widget.TextView _cloudsearchItemObjectCount = ViewBindings.findChildViewById(rootView, R.id.cloudsearchItemObjectCount);
      if (_cloudsearchItemObjectCount == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cloudsearchItemObjectCount)));
      }
      // rootView is cast once more for the rootView parameter, while container carries the earlier
      // cast of the same object.
      return new ItemZeroSearchObjectBinding((MaterialCardView) rootView, label, image, caption,
          container, mask, _cloudsearchItemObjectImage, _iconImage, _subtitleText, _titleText, _itemSearchObjectCardView, _cardView, _divider, _cloudsearchItemObjectCount);
    }
    // Only breaks reach here, so id is label, image, caption or mask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
