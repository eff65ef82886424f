/*
 * Binds the offer_purchase_detail layout, a ConstraintLayout with price, subtitle and title text
 * views, into typed fields. The inflate overloads inflate the layout and hand the root to bind,
 * and bind can also take a root inflated elsewhere. Lookups run price, subtitle, title, and the
 * first one not found ends the search with a NullPointerException naming that id.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class OfferPurchaseDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView priceView;

  public final TextView subtitleView;

  public final TextView titleView;

  private OfferPurchaseDetailBinding(ConstraintLayout rootView, TextView priceView,
      TextView subtitleView, TextView titleView) {
    this.rootView = rootView;
    this.priceView = priceView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OfferPurchaseDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OfferPurchaseDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.offer_purchase_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The three views are searched for inside the root. The root itself must be a ConstraintLayout,
   * or the cast before the constructor call throws ClassCastException.
   */
  public static OfferPurchaseDetailBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.price_view;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new OfferPurchaseDetailBinding((ConstraintLayout) rootView, priceView, subtitleView,
          titleView);
    }
    // id still holds the last id assigned before the break. For example, if the price view was
    // found but the subtitle was not, id is R.id.subtitleView and the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
