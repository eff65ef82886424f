/*
 * Connects a card layout to typed references for its count text and icon, so callers can reach
 * those views without looking them up by ID. Both inflate overloads lead to bind. bind looks up
 * each required child and throws an exception naming the first absent ID. Otherwise it builds a
 * final-field holder whose root and card field are the same CardView.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import ru.pelraro.cloud.R;

public final class PeopleCountViewPropertiesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView icon;

  private PeopleCountViewPropertiesBinding(@NonNull CardView rootView,
      @NonNull TextView countText, @NonNull CardView card, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.countText = countText;
    this.card = card;
    this.icon = icon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleCountViewPropertiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleCountViewPropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can apply it during inflation, and attaching is
    // done separately below. A true attachToParent therefore needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.people_count_view_properties, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleCountViewPropertiesBinding bind(@NonNull View rootView) {
    // id always holds the ID most recently tried. When a lookup returns null, the break leaves id
    // naming the view that was missing.
    int id;
    missingId: {
      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // card is the root itself, cast rather than looked up, so it has no missing-ID check. A root
      // that is not a CardView throws ClassCastException.
      CardView card = (CardView) rootView;

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new PeopleCountViewPropertiesBinding((CardView) rootView, countText, card, icon);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, an absent
    // icon gives a message ending in id/icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
