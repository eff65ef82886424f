/*
 * Exposes the views of the billing_v3b_item_card layout on top of the data binding base class:
 * title, Gb, marker and status text views, three CloudBuyButtonView buttons, two groups and a
 * nested discount-button binding. Creation follows the same chain as the discount binding. The
 * short inflate and bind overloads add DataBindingUtil.getDefaultComponent() and pass on to the
 * deprecated ones, which call the base class with this layout id.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView;
import ru.pelraro.cloud.uikit.widget.CloudGroup;

public abstract class BillingV3bItemCardBinding extends ViewDataBinding {
  /**
   * This field is a whole child binding rather than a view. Its own fields, startText, middleText
   * and endText, are reached through it.
   */
  @NonNull
  public final BillingV3aItemCardBtnDiscountBinding itemCardBtnDiscount;

  @NonNull
  public final CloudBuyButtonView planCardBtn1Year;

  @NonNull
  public final CloudBuyButtonView planCardBtn3Month;

  @NonNull
  public final CloudBuyButtonView planCardBtnMonth;

  @NonNull
  public final CloudGroup planCardBuyGroup;

  @NonNull
  public final TextView planCardGb;

  @NonNull
  public final TextView planCardMarkerText;

  @NonNull
  public final Group planCardStatusGroup;

  @NonNull
  public final TextView planCardStatusText;

  @NonNull
  public final TextView planCardTitle;

  /**
   * Takes the nested binding and nine views in the order the fields are declared. Several
   * arguments share a type, so a subclass that swaps two CloudBuyButtonView or TextView arguments
   * still compiles but binds the wrong view to a field.
   */
  protected BillingV3bItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BillingV3aItemCardBtnDiscountBinding itemCardBtnDiscount,
      CloudBuyButtonView planCardBtn1Year,
      CloudBuyButtonView planCardBtn3Month,
      CloudBuyButtonView planCardBtnMonth,
      CloudGroup planCardBuyGroup,
      TextView planCardGb,
      TextView planCardMarkerText,
      Group planCardStatusGroup,
      TextView planCardStatusText,
      TextView planCardTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemCardBtnDiscount = itemCardBtnDiscount;
    this.planCardBtn1Year = planCardBtn1Year;
    this.planCardBtn3Month = planCardBtn3Month;
    this.planCardBtnMonth = planCardBtnMonth;
    this.planCardBuyGroup = planCardBuyGroup;
    this.planCardGb = planCardGb;
    this.planCardMarkerText = planCardMarkerText;
    this.planCardStatusGroup = planCardStatusGroup;
    this.planCardStatusText = planCardStatusText;
    this.planCardTitle = planCardTitle;
  }

  /**
   * Inflates with the default binding component. When root is null, the inflater ignores
   * attachToRoot and the view is not attached.
   */
  @NonNull
  public static BillingV3bItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BillingV3bItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BillingV3bItemCardBinding>inflateInternal(inflater, R.layout.billing_v3b_item_card, root, attachToRoot, component);
  }

  @NonNull
  public static BillingV3bItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BillingV3bItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BillingV3bItemCardBinding>inflateInternal(inflater, R.layout.billing_v3b_item_card, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout, using the default component.
   */
  public static BillingV3bItemCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BillingV3bItemCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (BillingV3bItemCardBinding) bind(component, view, R.layout.billing_v3b_item_card);
  }
}
