/*
 * Binds a tariff card layout whose root is a FrameLayout, giving typed access to its texts,
 * buttons, icon and inner container. The inflate overloads inflate the layout, optionally attach
 * it to a parent, then call bind. bind checks nine children in a fixed order and builds the
 * binding only if all are present. Otherwise it throws a NullPointerException naming the first
 * absent view, so only one missing view is reported per failure.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ru.pelraro.cloud.R;

public final class ViewOverQuotaTariffsCardHolderBinding implements ViewBinding {
  /**
   * Returned by getRoot, and a separate object from container, which is a child found by ID.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Button detailsButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final Button selectButton;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters arrive in bind's lookup order, from title to badge, while fields are assigned
   * alphabetically, so matching a parameter to its field needs care when editing.
   */
  private ViewOverQuotaTariffsCardHolderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView titleText, @NonNull TextView priceText, @NonNull Button buyButton,
      @NonNull ImageView icon, @NonNull FrameLayout container, @NonNull Button selectButton,
      @NonNull TextView descriptionText, @NonNull Button detailsButton,
      @NonNull TextView badgeText) {
    this.rootView = rootView;
    this.badgeText = badgeText;
    this.buyButton = buyButton;
    this.container = container;
    this.descriptionText = descriptionText;
    this.detailsButton = detailsButton;
    this.icon = icon;
    this.priceText = priceText;
    this.selectButton = selectButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOverQuotaTariffsCardHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOverQuotaTariffsCardHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by hand below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_over_quota_tariffs_card_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOverQuotaTariffsCardHolderBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID in id.
    int id;
    missingId: {
      // Children are checked from titleText down to badgeText; for example, with both priceText
      // and badgeText absent, the block exits with id set to priceText's ID and badgeText is never
      // looked up.
      id = 2131430136;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131430138;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131431191;
      Button buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = 2131431192;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131431193;
      // Unlike the root, this FrameLayout is a separate child found by ID.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131431194;
      Button selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = 2131431195;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131431196;
      Button detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = 2131431197;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // The FrameLayout cast runs after all lookups succeed, so a wrong root type shows up as
      // ClassCastException only when every child was found.
      return new ViewOverQuotaTariffsCardHolderBinding((FrameLayout) rootView, titleText, priceText,
          buyButton, icon, container, selectButton, descriptionText, detailsButton, badgeText);
    }
    // getResourceName turns the stored numeric ID back into a package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
