package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView;

/**
 * Binding for a card layout whose root must be a CardView; the discount button is a nested binding
 * for an included layout.
 */
public final class BillingV3bItemCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CloudBuyButtonView buyButton;

  @NonNull
  public final CloudBuyButtonView buyButtonSecond;

  @NonNull
  public final CloudBuyButtonView buyButtonThird;

  @NonNull
  public final BillingV3aItemCardBtnDiscountBinding discountButton;

  @NonNull
  public final Group discountGroup;

  @NonNull
  public final TextView discountSubText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final Group priceGroup;

  @NonNull
  public final TextView priceSubText;

  @NonNull
  public final TextView priceText;

  private BillingV3bItemCardBinding(@NonNull CardView rootView,
      @NonNull CloudBuyButtonView buyButton, @NonNull CloudBuyButtonView buyButtonSecond,
      @NonNull CloudBuyButtonView buyButtonThird,
      @NonNull BillingV3aItemCardBtnDiscountBinding discountButton, @NonNull Group discountGroup,
      @NonNull TextView discountSubText, @NonNull TextView discountText,
      @NonNull Group priceGroup, @NonNull TextView priceSubText, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.buyButtonSecond = buyButtonSecond;
    this.buyButtonThird = buyButtonThird;
    this.discountButton = discountButton;
    this.discountGroup = discountGroup;
    this.discountSubText = discountSubText;
    this.discountText = discountText;
    this.priceGroup = priceGroup;
    this.priceSubText = priceSubText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingV3bItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingV3bItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so the root is returned; attaching is done
    // separately so that parent layout params still apply.
    View root = inflater.inflate(R.layout.billing_v3b_item_card, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingV3bItemCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The included discount layout must be found first; its own bind then throws for any of its
      // missing inner views before the rest of this card is checked.
      id = R.id.button_discount;
      View discountButton = ViewBindings.findChildViewById(rootView, id);
      if (discountButton == null) {
        break missingId;
      }
      // A failure inside the nested bind names the nested view's id, not button_discount.
      BillingV3aItemCardBtnDiscountBinding binding_discountButton = BillingV3aItemCardBtnDiscountBinding.bind(discountButton);

      id = R.id.button_buy_first;
      CloudBuyButtonView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.button_buy_second;
      CloudBuyButtonView buyButtonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buyButtonSecond == null) {
        break missingId;
      }

      id = R.id.button_buy_third;
      CloudBuyButtonView buyButtonThird = ViewBindings.findChildViewById(rootView, id);
      if (buyButtonThird == null) {
        break missingId;
      }

      // The discount fields take ids named first, second and third, and the price fields take
      // fourth and fifth, so field names and ids do not match one to one.
      id = R.id.group_first;
      Group discountGroup = ViewBindings.findChildViewById(rootView, id);
      if (discountGroup == null) {
        break missingId;
      }

      id = R.id.text_second;
      TextView discountSubText = ViewBindings.findChildViewById(rootView, id);
      if (discountSubText == null) {
        break missingId;
      }

      id = R.id.text_third;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.group_second;
      Group priceGroup = ViewBindings.findChildViewById(rootView, id);
      if (priceGroup == null) {
        break missingId;
      }

      id = R.id.text_fourth;
      TextView priceSubText = ViewBindings.findChildViewById(rootView, id);
      if (priceSubText == null) {
        break missingId;
      }

      id = R.id.text_fifth;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout root is not a CardView.
      return new BillingV3bItemCardBinding((CardView) rootView, buyButton, buyButtonSecond,
          buyButtonThird, binding_discountButton, discountGroup, discountSubText, discountText,
          priceGroup, priceSubText, priceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
