/*
 * Binds the views of the offer_loader_item layout, a ConstraintLayout holding three text views and
 * a progress bar, into one object with typed fields. Callers either inflate the layout through an
 * inflate overload, which ends in bind, or pass a root inflated elsewhere straight to bind. bind
 * looks up each child by id in a fixed order and fails fast on the first missing id, so a returned
 * binding has every field set.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class OfferLoaderItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView priceView;

  public final TextView subtitleView;

  public final ProgressBar progressBar;

  public final TextView titleView;

  private OfferLoaderItemBinding(ConstraintLayout rootView, TextView priceView,
      TextView subtitleView, ProgressBar progressBar, TextView titleView) {
    this.rootView = rootView;
    this.priceView = priceView;
    this.subtitleView = subtitleView;
    this.progressBar = progressBar;
    this.titleView = titleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  public static OfferLoaderItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OfferLoaderItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent while
    // attaching is left to the next step. parent must be non-null when attachToParent is true,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.offer_loader_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OfferLoaderItemBinding bind(View rootView) {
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

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // lookups have succeeded.
      return new OfferLoaderItemBinding((ConstraintLayout) rootView, priceView, subtitleView,
          progressBar, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
