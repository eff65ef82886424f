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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView;

/**
 * Binding for a card layout whose root is a CardView. Most child views are required, but
 * cardLayout, titleText and subtitleText may be null, so callers must check them before use.
 */
public final class BillingV2ItemCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @Nullable
  public final ConstraintLayout cardLayout;

  @NonNull
  public final CloudBuyButtonView buyButton;

  @NonNull
  public final CloudBuyButtonView buyButtonSecond;

  @NonNull
  public final CloudBuyButtonView buyButtonThird;

  @NonNull
  public final Group constraintLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView iconImage;

  @Nullable
  public final TextView titleText;

  @Nullable
  public final TextView subtitleText;

  @NonNull
  public final TextView oldPriceText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Group group;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView actionSubText;

  private BillingV2ItemCardBinding(@NonNull CardView rootView, @Nullable ConstraintLayout cardLayout,
      @NonNull CloudBuyButtonView buyButton, @NonNull CloudBuyButtonView buyButtonSecond,
      @NonNull CloudBuyButtonView buyButtonThird, @NonNull Group constraintLayout,
      @NonNull TextView footerText, @NonNull TextView priceText, @NonNull ImageView iconImage,
      @Nullable TextView titleText, @Nullable TextView subtitleText, @NonNull TextView oldPriceText,
      @NonNull ImageView badgeImage, @NonNull TextView descriptionText, @NonNull Group group,
      @NonNull TextView actionText, @NonNull TextView actionSubText) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.buyButton = buyButton;
    this.buyButtonSecond = buyButtonSecond;
    this.buyButtonThird = buyButtonThird;
    this.constraintLayout = constraintLayout;
    this.footerText = footerText;
    this.priceText = priceText;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.oldPriceText = oldPriceText;
    this.badgeImage = badgeImage;
    this.descriptionText = descriptionText;
    this.group = group;
    this.actionText = actionText;
    this.actionSubText = actionSubText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingV2ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingV2ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand afterwards, so bind() sees the same
    // root either way. A true attachToParent with a null parent throws a NullPointerException from
    // addView.
    View root = inflater.inflate(2131624052, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingV2ItemCardBinding bind(@NonNull View rootView) {
    // Optional view, not checked for null
    ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, 2131428104);
    int id;
    // Each required lookup stores its id before searching, so a break out of this block reports
    // the id that failed.
    missingId: {
      id = 2131430118;
      CloudBuyButtonView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = 2131430120;
      CloudBuyButtonView buyButtonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buyButtonSecond == null) {
        break missingId;
      }

      id = 2131430122;
      CloudBuyButtonView buyButtonThird = ViewBindings.findChildViewById(rootView, id);
      if (buyButtonThird == null) {
        break missingId;
      }

      id = 2131430126;
      Group constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = 2131430128;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131430129;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131430132;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Optional views, not checked for null
      TextView titleText = ViewBindings.findChildViewById(rootView, 2131430136);
      TextView subtitleText = ViewBindings.findChildViewById(rootView, 2131430138);

      id = 2131430140;
      TextView oldPriceText = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceText == null) {
        break missingId;
      }

      id = 2131430143;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131430144;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131430145;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = 2131430146;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131430147;
      TextView actionSubText = ViewBindings.findChildViewById(rootView, id);
      if (actionSubText == null) {
        break missingId;
      }

      // This cast assumes the layout root is a CardView. Binding any other view here throws
      // ClassCastException.
      return new BillingV2ItemCardBinding((CardView) rootView, cardLayout, buyButton,
          buyButtonSecond, buyButtonThird, constraintLayout, footerText, priceText, iconImage,
          titleText, subtitleText, oldPriceText, badgeImage, descriptionText, group, actionText,
          actionSubText);
    }
    // Only reached through a break. The message carries the resource name of the first required
    // view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
