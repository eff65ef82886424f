package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Binding for a layout merged straight into a parent. The root field is the parent itself, not a
 * view of its own.
 */
public final class BillingV2ItemCardBtnDiscountBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView discountAmountText;

  @NonNull
  public final TextView discountPercentText;

  @NonNull
  public final TextView discountText;

  private BillingV2ItemCardBtnDiscountBinding(@NonNull View rootView,
      @NonNull TextView discountAmountText, @NonNull TextView discountPercentText,
      @NonNull TextView discountText) {
    this.rootView = rootView;
    this.discountAmountText = discountAmountText;
    this.discountPercentText = discountPercentText;
    this.discountText = discountText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingV2ItemCardBtnDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The merged layout cannot be inflated without a parent, so a null parent fails at once with a
    // clear message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the children to parent, and binding then searches parent
    // for them.
    inflater.inflate(2131624053, parent);
    return bind(parent);
  }

  @NonNull
  public static BillingV2ItemCardBtnDiscountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131430119;
      TextView discountAmountText = ViewBindings.findChildViewById(rootView, id);
      if (discountAmountText == null) {
        break missingId;
      }

      id = 2131430121;
      TextView discountPercentText = ViewBindings.findChildViewById(rootView, id);
      if (discountPercentText == null) {
        break missingId;
      }

      id = 2131430123;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      // rootView is kept as passed with no cast, so any View type is accepted as the root.
      return new BillingV2ItemCardBtnDiscountBinding(rootView, discountAmountText,
          discountPercentText, discountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
