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
import androidx.constraintlayout.widget.Group;

import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView;

/**
 * Card binding that nests a sub-binding for the discount button. Every view is required, including
 * the nested button's children.
 */
public final class BillingV3aItemCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BillingV3aItemCardBtnDiscountBinding btnDiscount;

  @NonNull
  public final CloudBuyButtonView buyButton;

  @NonNull
  public final CloudBuyButtonView buyButtonSecond;

  @NonNull
  public final CloudBuyButtonView buyButtonThird;

  @NonNull
  public final Group constraintLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Group group;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView iconImage;

  private BillingV3aItemCardBinding(@NonNull CardView rootView,
      @NonNull BillingV3aItemCardBtnDiscountBinding btnDiscount,
      @NonNull CloudBuyButtonView buyButton, @NonNull CloudBuyButtonView buyButtonSecond,
      @NonNull CloudBuyButtonView buyButtonThird, @NonNull Group constraintLayout,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull Group group,
      @NonNull TextView secondText, @NonNull TextView firstText, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.btnDiscount = btnDiscount;
    this.buyButton = buyButton;
    this.buyButtonSecond = buyButtonSecond;
    this.buyButtonThird = buyButtonThird;
    this.constraintLayout = constraintLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.group = group;
    this.secondText = secondText;
    this.firstText = firstText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingV3aItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingV3aItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand on request. A true attachToParent with a null parent
    // throws.
    View root = inflater.inflate(2131624059, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingV3aItemCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The discount button is found as a plain View first, so its absence is reported with this
      // card's id rather than from inside the nested bind.
      id = 2131429245;
      View btnDiscount = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscount == null) {
        break missingId;
      }
      // Binding the nested button may throw its own missing-view exception, and that exception
      // propagates instead of going through the break below.
      BillingV3aItemCardBtnDiscountBinding btnDiscountBinding = BillingV3aItemCardBtnDiscountBinding.bind(btnDiscount);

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

      id = 2131430129;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // titleText reads the id that other bindings use for oldPriceText, so field names here do
      // not match the id names.
      id = 2131430140;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131430145;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = 2131430146;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131430147;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131431119;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root must be a CardView, or the cast throws ClassCastException.
      return new BillingV3aItemCardBinding((CardView) rootView, btnDiscountBinding, buyButton,
          buyButtonSecond, buyButtonThird, constraintLayout, subtitleText, titleText, group,
          secondText, firstText, iconImage);
    }
    // Reports the first missing required view among this card's own lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
