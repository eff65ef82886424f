/*
 * Binds the two CyberMondayCardWithText views that the common_promo_double_card_view layout
 * inflates straight into a given parent. inflate rejects a null parent, adds the layout's views to
 * it and binds that parent, so getRoot returns the caller's ViewGroup. bind looks up the first
 * card, then the second, and names the first missing id in its exception.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.billing.widgets.CyberMondayCardWithText;

public final class PelsaTecDoubleCardViewBinding implements ViewBinding {
  private final View rootView;

  public final CyberMondayCardWithText firstCard;

  public final CyberMondayCardWithText secondCard;

  private PelsaTecDoubleCardViewBinding(View rootView, CyberMondayCardWithText firstCard,
      CyberMondayCardWithText secondCard) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static PelsaTecDoubleCardViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching the layout to parent here is what lets bind find both cards as children of parent.
    inflater.inflate(R.layout.common_promo_double_card_view, parent);
    return bind(parent);
  }

  public static PelsaTecDoubleCardViewBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      CyberMondayCardWithText firstCard = ViewBindings.findChildViewById(rootView, 2131430133);
      if (firstCard == null) {
        id = 2131430133;
        break missingId;
      }

      CyberMondayCardWithText secondCard = ViewBindings.findChildViewById(rootView, 2131430134);
      if (secondCard == null) {
        id = 2131430134;
        break missingId;
      }

      // No cast on rootView, so the root may be any View.
      return new PelsaTecDoubleCardViewBinding(rootView, firstCard, secondCard);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
