/*
 * Declares the data-binding base for the promotions_switcher layout, holding two radio groups,
 * four radio buttons and one plain view as final fields. Unlike the view-binding classes beside
 * it, it extends ViewDataBinding. Every inflate and bind overload ends in the data-binding
 * runtime, which inflates or binds the layout by its id and returns the binding for it, cast to
 * this type. Overloads without a component fill it in from DataBindingUtil.getDefaultComponent().
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;

public abstract class PromotionsSwitcherBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup periodRadioGroup;

  @NonNull
  public final RadioButton promoRb;

  @NonNull
  public final RadioButton tariffRb;

  @NonNull
  public final RadioButton firstOption;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final RadioButton secondOption;

  @NonNull
  public final View informerPromotionPoint;

  /**
   * Protected, so instances come through the data-binding runtime; the first three arguments go
   * straight to ViewDataBinding.
   */
  protected PromotionsSwitcherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup periodRadioGroup,
      RadioButton promoRb,
      RadioButton tariffRb,
      RadioButton firstOption,
      RadioGroup optionGroup,
      RadioButton secondOption,
      View informerPromotionPoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.periodRadioGroup = periodRadioGroup;
    this.promoRb = promoRb;
    this.tariffRb = tariffRb;
    this.firstOption = firstOption;
    this.optionGroup = optionGroup;
    this.secondOption = secondOption;
    this.informerPromotionPoint = informerPromotionPoint;
  }

  @NonNull
  public static PromotionsSwitcherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromotionsSwitcherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.promotions_switcher into root, attaching it only when
    // attachToRoot is true.
    return ViewDataBinding.<PromotionsSwitcherBinding>inflateInternal(inflater, R.layout.promotions_switcher, root, attachToRoot, component);
  }

  @NonNull
  public static PromotionsSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; that overload inflates with no parent and no
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromotionsSwitcherBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PromotionsSwitcherBinding>inflateInternal(inflater, R.layout.promotions_switcher, null, false, component);
  }

  public static PromotionsSwitcherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PromotionsSwitcherBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited ViewDataBinding.bind with this layout id. The cast requires the binding
    // it returns to be a PromotionsSwitcherBinding, otherwise ClassCastException.
    return (PromotionsSwitcherBinding) bind(component, view, R.layout.promotions_switcher);
  }
}
