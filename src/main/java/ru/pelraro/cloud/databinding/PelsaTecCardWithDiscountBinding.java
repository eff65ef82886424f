/*
 * Binds the views that the common_promo_card_with_discount layout adds directly into a parent the
 * caller supplies. inflate requires that parent, inflates the layout into it and binds the parent,
 * so the root is the parent itself, not a new view; no overload takes no parent. bind resolves the
 * promo card, the discount text and the sale text view, in that order.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.billing.widgets.PelsaTecCard;

public final class PelsaTecCardWithDiscountBinding implements ViewBinding {
  private final View rootView;

  /**
   * bind checks this view separately and throws if it is missing, so it is never null once a
   * binding exists.
   */
  @NonNull
  public final android.widget.TextView pelsaTecCardWithDiscountSale;

  public final TextView discountText;

  public final PelsaTecCard promoCard;

  private PelsaTecCardWithDiscountBinding(View rootView, TextView discountText,
      PelsaTecCard promoCard, @NonNull android.widget.TextView pelsaTecCardWithDiscountSale) {
    this.rootView = rootView;
    this.pelsaTecCardWithDiscountSale = pelsaTecCardWithDiscountSale;
    this.discountText = discountText;
    this.promoCard = promoCard;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static PelsaTecCardWithDiscountBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The layout's views go into parent, and parent becomes the binding's root, so a null parent
    // is rejected up front with a message naming only the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind searches
    // parent and not the returned view.
    inflater.inflate(R.layout.common_promo_card_with_discount, parent);
    return bind(parent);
  }

  public static PelsaTecCardWithDiscountBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      PelsaTecCard promoCard = ViewBindings.findChildViewById(rootView, 2131428028);
      if (promoCard == null) {
        id = 2131428028;
        break missingId;
      }

      TextView discountText = ViewBindings.findChildViewById(rootView, 2131428029);
      if (discountText == null) {
        id = 2131428029;
        break missingId;
      }

      // Looked up by its generated R.id constant and checked with its own throw, after the two ids
      // checked through the shared break.
      android.widget.TextView _pelsaTecCardWithDiscountSale = ViewBindings.findChildViewById(rootView, R.id.pelsaTecCardWithDiscountSale);
      if (_pelsaTecCardWithDiscountSale == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.pelsaTecCardWithDiscountSale)));
      }
      // rootView is passed uncast, so any View type is accepted as root.
      return new PelsaTecCardWithDiscountBinding(rootView, discountText, promoCard, _pelsaTecCardWithDiscountSale);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
