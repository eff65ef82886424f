/*
 * Holds typed references to the three text views of the billing_v3a_item_card_btn_discount layout,
 * on top of the data binding base class. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. Both bind overloads end in the base bind
 * with the same id. The overloads that take no component fill it in from
 * DataBindingUtil.getDefaultComponent().
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;

public abstract class BillingV3aItemCardBtnDiscountBinding extends ViewDataBinding {
  @NonNull
  public final TextView endText;

  @NonNull
  public final TextView middleText;

  @NonNull
  public final TextView startText;

  /**
   * The protected constructor receives the three views from the subclass that calls it and passes
   * _localFieldCount to the base class unchanged. Each final field is assigned exactly once here.
   */
  protected BillingV3aItemCardBtnDiscountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView endText,
      TextView middleText,
      TextView startText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endText = endText;
    this.middleText = middleText;
    this.startText = startText;
  }

  @NonNull
  public static BillingV3aItemCardBtnDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BillingV3aItemCardBtnDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BillingV3aItemCardBtnDiscountBinding>inflateInternal(inflater, R.layout.billing_v3a_item_card_btn_discount, root, attachToRoot, component);
  }

  @NonNull
  public static BillingV3aItemCardBtnDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A fixed null parent and false are passed, so the returned root has no parent and the caller
   * must add it to a hierarchy.
   */
  @NonNull
  @Deprecated
  public static BillingV3aItemCardBtnDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BillingV3aItemCardBtnDiscountBinding>inflateInternal(inflater, R.layout.billing_v3a_item_card_btn_discount, null, false, component);
  }

  public static BillingV3aItemCardBtnDiscountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BillingV3aItemCardBtnDiscountBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding chosen by the layout id, and this line narrows it to
    // this type.
    return (BillingV3aItemCardBtnDiscountBinding) bind(component, view, R.layout.billing_v3a_item_card_btn_discount);
  }
}
