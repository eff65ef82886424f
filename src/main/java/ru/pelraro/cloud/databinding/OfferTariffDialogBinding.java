/*
 * Binds the offer_tariff_dialog layout into typed fields, with the root ConstraintLayout exposed
 * both through getRoot and as contentLayout. The inflate overloads inflate the layout and pass its
 * root to bind. bind first resolves the action button, title, recycler view and image, and each of
 * these failures jumps to one shared error path that names the missing id. It then resolves the
 * promo button and the offer description text, which throw inline. Either way, a missing view
 * raises NullPointerException before any binding is created.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;

public final class OfferTariffDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final android.widget.Button buyPromoBtn;

  @NonNull
  public final android.widget.TextView offerDescTv;

  /**
   * Holds the same object as the root, not a separate child layout.
   */
  public final ConstraintLayout contentLayout;

  public final Button actionButton;

  public final TextView titleView;

  public final RecyclerView recyclerView;

  public final ImageView imageView;

  private OfferTariffDialogBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
      Button actionButton, TextView titleView, RecyclerView recyclerView,
      ImageView imageView, @NonNull android.widget.Button buyPromoBtn, @NonNull android.widget.TextView offerDescTv) {
    this.rootView = rootView;
    this.buyPromoBtn = buyPromoBtn;
    this.offerDescTv = offerDescTv;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
    this.imageView = imageView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OfferTariffDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OfferTariffDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.offer_tariff_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OfferTariffDialogBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // No lookup is needed for contentLayout because it is the root itself. A root of another
      // type fails here with ClassCastException before any id is searched.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The title field is found at R.id.tariff_title, so the field name and the id differ.
      id = R.id.tariff_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tariff_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // These two lookups do not set id, so they throw directly with their own resource name.
      // Breaking out to the shared path here would instead report the tariff image id still held
      // in id.
      android.widget.Button _buyPromoBtn = ViewBindings.findChildViewById(rootView, R.id.buyPromoBtn);
      if (_buyPromoBtn == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buyPromoBtn)));
      }
      android.widget.TextView _offerDescTv = ViewBindings.findChildViewById(rootView, R.id.offerDescTv);
      if (_offerDescTv == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.offerDescTv)));
      }
      return new OfferTariffDialogBinding((ConstraintLayout) rootView, contentLayout, actionButton,
          titleView, recyclerView, imageView, _buyPromoBtn, _offerDescTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
