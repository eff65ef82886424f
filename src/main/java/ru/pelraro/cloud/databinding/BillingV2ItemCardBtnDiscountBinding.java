/*
 * Data-binding base class that holds three text views for a discount layout, filled in by a
 * concrete binding subclass. Instances come from inflate, which inflates
 * R.layout.billing_v2_item_card_btn_discount through ViewDataBinding.inflateInternal, or from bind
 * on an existing view of that layout. Overloads lacking a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;

public abstract class BillingV2ItemCardBtnDiscountBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView cloudBuyButtonDiscount;

  @NonNull
  public final android.widget.TextView cloudBuyButtonDiscountOld;

  @NonNull
  public final android.widget.TextView cloudBuyButtonDiscountYearly;

  /**
   * Only assigns the three views; they are passed in already resolved, and nothing here checks
   * them for null.
   */
  protected BillingV2ItemCardBtnDiscountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView cloudBuyButtonDiscount,
      android.widget.TextView cloudBuyButtonDiscountOld,
      android.widget.TextView cloudBuyButtonDiscountYearly) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cloudBuyButtonDiscount = cloudBuyButtonDiscount;
    this.cloudBuyButtonDiscountOld = cloudBuyButtonDiscountOld;
    this.cloudBuyButtonDiscountYearly = cloudBuyButtonDiscountYearly;
  }

  /**
   * Inflates under root, which may be null, with the default component.
   */
  @NonNull
  public static BillingV2ItemCardBtnDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component variant. Both parented paths end in inflateInternal with this layout and
   * the given attach flag.
   */
  @NonNull
  @Deprecated
  public static BillingV2ItemCardBtnDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BillingV2ItemCardBtnDiscountBinding>inflateInternal(inflater, R.layout.billing_v2_item_card_btn_discount, root, attachToRoot, component);
  }

  /**
   * No-parent shortcut that ends in inflateInternal with a null root and attachToRoot false.
   */
  @NonNull
  public static BillingV2ItemCardBtnDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BillingV2ItemCardBtnDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BillingV2ItemCardBtnDiscountBinding>inflateInternal(inflater, R.layout.billing_v2_item_card_btn_discount, null, false, component);
  }

  /**
   * Wraps a view inflated from this layout. The inherited bind returns the general binding type,
   * which the overload below casts.
   */
  public static BillingV2ItemCardBtnDiscountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BillingV2ItemCardBtnDiscountBinding bind(@NonNull View view, @Nullable Object component) {
    return (BillingV2ItemCardBtnDiscountBinding) bind(component, view, R.layout.billing_v2_item_card_btn_discount);
  }
}
