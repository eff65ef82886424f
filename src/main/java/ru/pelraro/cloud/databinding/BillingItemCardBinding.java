/*
 * Binds the billing_item_card layout: a CardView root holding title, icon, price, period, discount
 * and badge views, two included button layouts wrapped as nested bindings, and a set of
 * Guidelines. bind walks the children in a fixed order. A missing required view stops it with a
 * NullPointerException naming that id, while Guidelines are fetched without checks and may be
 * null. The nested month and year bindings are built during the walk, so their own failures
 * surface partway through it. The inflate overloads only create the tree and hand it to bind.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class BillingItemCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as the root: bind casts rootView rather than searching for a child.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView badgeText;

  /**
   * It is nullable because bind stores whatever the lookup returns. Code using any Guideline field
   * must therefore handle null.
   */
  @Nullable
  public final Guideline bottomGuideline;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final ImageView iconImage;

  @Nullable
  public final Guideline leftGuideline;

  /**
   * This wraps the included view found under R.id.monthButton. Its children are reached through
   * this nested binding, not as fields of this class.
   */
  @NonNull
  public final BillingItemCardButtonMonthBinding monthButton;

  @NonNull
  public final TextView monthLabelText;

  @NonNull
  public final TextView monthPriceText;

  @NonNull
  public final TextView periodText;

  @Nullable
  public final Guideline priceGuideline;

  /**
   * This is filled from R.id.description_text. The same id names messageText in
   * BillingDialogBinding, but each lookup only searches its own root.
   */
  @NonNull
  public final TextView priceText;

  @Nullable
  public final Guideline rightGuideline;

  @Nullable
  public final Guideline titleGuideline;

  @NonNull
  public final TextView titleText;

  @Nullable
  public final Guideline topGuideline;

  /**
   * This wraps the included view under R.id.yearButton, bound last among the required children.
   */
  @NonNull
  public final BillingItemCardButtonYearBinding yearButton;

  @Nullable
  public final Guideline yearEndGuideline;

  @Nullable
  public final Guideline yearGuideline;

  @Nullable
  public final Guideline yearStartGuideline;

  private BillingItemCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView badgeImage, @NonNull TextView badgeText, @Nullable Guideline bottomGuideline,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView discountText,
      @NonNull ImageView iconImage, @Nullable Guideline leftGuideline,
      @NonNull BillingItemCardButtonMonthBinding monthButton, @NonNull TextView monthLabelText,
      @NonNull TextView monthPriceText, @NonNull TextView periodText,
      @Nullable Guideline priceGuideline, @NonNull TextView priceText,
      @Nullable Guideline rightGuideline, @Nullable Guideline titleGuideline,
      @NonNull TextView titleText, @Nullable Guideline topGuideline,
      @NonNull BillingItemCardButtonYearBinding yearButton, @Nullable Guideline yearEndGuideline,
      @Nullable Guideline yearGuideline, @Nullable Guideline yearStartGuideline) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.badgeImage = badgeImage;
    this.badgeText = badgeText;
    this.bottomGuideline = bottomGuideline;
    this.contentLayout = contentLayout;
    this.discountText = discountText;
    this.iconImage = iconImage;
    this.leftGuideline = leftGuideline;
    this.monthButton = monthButton;
    this.monthLabelText = monthLabelText;
    this.monthPriceText = monthPriceText;
    this.periodText = periodText;
    this.priceGuideline = priceGuideline;
    this.priceText = priceText;
    this.rightGuideline = rightGuideline;
    this.titleGuideline = titleGuideline;
    this.titleText = titleText;
    this.topGuideline = topGuideline;
    this.yearButton = yearButton;
    this.yearEndGuideline = yearEndGuideline;
    this.yearGuideline = yearGuideline;
    this.yearStartGuideline = yearStartGuideline;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only shapes layout params; addView attaches the view
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.billing_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingItemCardBinding bind(@NonNull View rootView) {
    // Each required lookup records its id first, so a missing view is reported by name.
    // Guidelines are optional and may be null.
    int id;
    missingId: {
      // Required lookups run in this order: titleText, contentLayout, iconImage, priceText,
      // periodText, monthButton, monthPriceText, monthLabelText, discountText, badgeText,
      // badgeImage, yearButton. The first missing one is the one named in the error.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Optional lookups skip id. A null Guideline therefore neither aborts the block nor changes
      // which id a later error names.
      Guideline titleGuideline = ViewBindings.findChildViewById(rootView, R.id.titleGuideline);

      // This cast runs after titleText is found. A root that is not a CardView throws
      // ClassCastException here, ahead of any missing-view error for later children.
      CardView cardView = (CardView) rootView;

      // This is bound from R.id.card_content_layout, not from an id named after the field.
      id = R.id.card_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      Guideline priceGuideline = ViewBindings.findChildViewById(rootView, R.id.priceGuideline);

      id = R.id.periodText;
      TextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, R.id.leftGuideline);
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, R.id.rightGuideline);
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, R.id.topGuideline);
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, R.id.bottomGuideline);

      id = R.id.monthButton;
      View monthButton = ViewBindings.findChildViewById(rootView, id);
      if (monthButton == null) {
        break missingId;
      }
      // The month include is bound before monthPriceText and the rest are checked. If that nested
      // bind throws, later missing views go unreported.
      BillingItemCardButtonMonthBinding binding_monthButton = BillingItemCardButtonMonthBinding.bind(monthButton);

      id = R.id.monthPriceText;
      TextView monthPriceText = ViewBindings.findChildViewById(rootView, id);
      if (monthPriceText == null) {
        break missingId;
      }

      id = R.id.monthLabelText;
      TextView monthLabelText = ViewBindings.findChildViewById(rootView, id);
      if (monthLabelText == null) {
        break missingId;
      }

      id = R.id.discountText;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      Guideline yearGuideline = ViewBindings.findChildViewById(rootView, R.id.yearGuideline);
      Guideline yearStartGuideline = ViewBindings.findChildViewById(rootView, R.id.yearStartGuideline);
      Guideline yearEndGuideline = ViewBindings.findChildViewById(rootView, R.id.yearEndGuideline);

      id = R.id.yearButton;
      View yearButton = ViewBindings.findChildViewById(rootView, id);
      if (yearButton == null) {
        break missingId;
      }
      // By this point every other required view has been found, so a failure in this nested bind
      // is the last possible error.
      BillingItemCardButtonYearBinding binding_yearButton = BillingItemCardButtonYearBinding.bind(yearButton);

      // After cardView, arguments follow the alphabetical order of the field names, not the lookup
      // order. Seven TextViews and nine Guidelines share types, so a swapped position would still
      // compile.
      return new BillingItemCardBinding((CardView) rootView, cardView, badgeImage, badgeText,
          bottomGuideline, contentLayout, discountText, iconImage, leftGuideline, binding_monthButton,
          monthLabelText, monthPriceText, periodText, priceGuideline, priceText, rightGuideline,
          titleGuideline, titleText, topGuideline, binding_yearButton, yearEndGuideline, yearGuideline,
          yearStartGuideline);
    }
    // Only a break reaches here, so id always names a required view; Guideline ids never appear in
    // this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
