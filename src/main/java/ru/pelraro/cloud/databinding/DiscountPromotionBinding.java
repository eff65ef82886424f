/*
 * Binds the discount_promotion layout, rooted at a ConstraintLayout, to typed fields for its
 * action button, title, description, subtitle and an extra actionButton view. inflate builds the
 * tree and passes its root to bind. bind finds description, action and title by literal id, then
 * actionButton and subtitle by named R.id constants, and throws a NullPointerException naming the
 * first id not found. The private constructor runs only when all five views exist.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class DiscountPromotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers must cast it before using widget-specific methods.
   */
  @NonNull
  public final android.view.View actionButton;

  @NonNull
  public final android.widget.TextView subtitle;

  @NonNull
  public final Button action;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * Parameters run action, description, title, then actionButton and subtitle; bind passes them in
   * this order, not in field order.
   */
  private DiscountPromotionBinding(@NonNull ConstraintLayout rootView, @NonNull Button action,
      @NonNull TextView description, @NonNull TextView title, @NonNull android.view.View actionButton, @NonNull android.widget.TextView subtitle) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.subtitle = subtitle;
    this.action = action;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so the returned view is the layout root; with attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.discount_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountPromotionBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      // Lookup order, description then action then title, decides which id the error names when
      // several are absent.
      id = 2131428201;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = 2131429042;
      Button action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = 2131430014;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Checked only after the three literal-id views succeed, and throws directly instead of
      // breaking to the shared throw.
      android.view.View _actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton);
      if (_actionButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.actionButton)));
      }
      android.widget.TextView _subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (_subtitle == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.subtitle)));
      }
      // The cast requires the root passed to bind to be a ConstraintLayout, otherwise
      // ClassCastException.
      return new DiscountPromotionBinding((ConstraintLayout) rootView, action, description, title, _actionButton, _subtitle);
    }
    // Reached only by a break, with id holding the literal id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
