/*
 * Gives callers direct fields for the views of the billing_v3b_three_tabs_item_card layout, on top
 * of the data binding base class: one buy button, a discount text, Gb, marker, status and title
 * texts, a description text and two groups. Unlike the billing_v3b item card, it holds a single
 * CloudBuyButtonView and no nested binding. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with this layout id, and every bind overload reaches the base
 * bind with it. DataBindingUtil.getDefaultComponent() is filled in wherever no component is given.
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

public abstract class BillingV3bThreeTabsItemCardBinding extends ViewDataBinding {
  @NonNull
  public final CloudBuyButtonView planCardBtn;

  @NonNull
  public final TextView planCardBtnMonthDiscount;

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

  @NonNull
  public final TextView planDialogInfoBuyDescription;

  /**
   * Six of the nine view arguments are TextView, so only their position ties each one to a field.
   * A subclass that swaps two of them still compiles but binds the wrong view.
   */
  protected BillingV3bThreeTabsItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CloudBuyButtonView planCardBtn,
      TextView planCardBtnMonthDiscount,
      CloudGroup planCardBuyGroup,
      TextView planCardGb,
      TextView planCardMarkerText,
      Group planCardStatusGroup,
      TextView planCardStatusText,
      TextView planCardTitle,
      TextView planDialogInfoBuyDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.planCardBtn = planCardBtn;
    this.planCardBtnMonthDiscount = planCardBtnMonthDiscount;
    this.planCardBuyGroup = planCardBuyGroup;
    this.planCardGb = planCardGb;
    this.planCardMarkerText = planCardMarkerText;
    this.planCardStatusGroup = planCardStatusGroup;
    this.planCardStatusText = planCardStatusText;
    this.planCardTitle = planCardTitle;
    this.planDialogInfoBuyDescription = planDialogInfoBuyDescription;
  }

  @NonNull
  public static BillingV3bThreeTabsItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component. attachToRoot decides whether the inflated view joins
    // root, and it has no effect when root is null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BillingV3bThreeTabsItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BillingV3bThreeTabsItemCardBinding>inflateInternal(inflater, R.layout.billing_v3b_three_tabs_item_card, root, attachToRoot, component);
  }

  @NonNull
  public static BillingV3bThreeTabsItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BillingV3bThreeTabsItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a fixed null parent and false, so the result's root has no parent and gets no layout
    // params from one; the caller must attach it.
    return ViewDataBinding.<BillingV3bThreeTabsItemCardBinding>inflateInternal(inflater, R.layout.billing_v3b_three_tabs_item_card, null, false, component);
  }

  public static BillingV3bThreeTabsItemCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BillingV3bThreeTabsItemCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (BillingV3bThreeTabsItemCardBinding) bind(component, view, R.layout.billing_v3b_three_tabs_item_card);
  }
}
