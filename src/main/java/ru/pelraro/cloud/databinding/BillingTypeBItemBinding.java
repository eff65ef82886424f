/*
 * Holds the views of the billing_type_b_item layout for data binding: an abstract ViewDataBinding
 * whose public final fields point at the layout's views, one of them a nested binding for the
 * discount area. The static inflate and bind methods delegate to ViewDataBinding, which inflates
 * or binds the layout resource and returns an instance that is cast to this type. The
 * non-deprecated overloads fill in DataBindingUtil's default component, and the deprecated ones
 * take a component object from the caller.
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

/**
 * Abstract, so callers get instances only from the static factories below, which obtain a concrete
 * implementation through ViewDataBinding.
 */
public abstract class BillingTypeBItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * A binding rather than a view, so the discount area's widgets are reached through this object's
   * own fields.
   */
  @NonNull
  public final BillingV3aItemCardBtnDiscountBinding discountBinding;

  @NonNull
  public final ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planCardBtn1Year;

  @NonNull
  public final ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planCardBtn3Month;

  @NonNull
  public final ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planCardBtnMonth;

  @NonNull
  public final ru.pelraro.cloud.uikit.widget.CloudGroup planCardBuyGroup;

  @NonNull
  public final android.widget.TextView planCardGb;

  @NonNull
  public final android.widget.TextView planCardMarkerText;

  @NonNull
  public final androidx.constraintlayout.widget.Group planCardStatusGroup;

  @NonNull
  public final android.widget.TextView planCardStatusText;

  @NonNull
  public final android.widget.TextView planCardTitle;

  /**
   * Typed only as View, so a caller that needs a specific widget must cast it.
   */
  @NonNull
  public final View container;

  @NonNull
  public final android.widget.TextView planCardBtn1YearDiscount;

  /**
   * The first three arguments go to ViewDataBinding unchanged; the remaining ones are stored in
   * the fields without checks.
   */
  protected BillingTypeBItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      BillingV3aItemCardBtnDiscountBinding discountBinding,
      ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planCardBtn1Year,
      ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planCardBtn3Month,
      ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planCardBtnMonth,
      ru.pelraro.cloud.uikit.widget.CloudGroup planCardBuyGroup,
      android.widget.TextView planCardGb,
      android.widget.TextView planCardMarkerText,
      androidx.constraintlayout.widget.Group planCardStatusGroup,
      android.widget.TextView planCardStatusText,
      android.widget.TextView planCardTitle,
      View container,
      android.widget.TextView planCardBtn1YearDiscount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.discountBinding = discountBinding;
    this.planCardBtn1Year = planCardBtn1Year;
    this.planCardBtn3Month = planCardBtn3Month;
    this.planCardBtnMonth = planCardBtnMonth;
    this.planCardBuyGroup = planCardBuyGroup;
    this.planCardGb = planCardGb;
    this.planCardMarkerText = planCardMarkerText;
    this.planCardStatusGroup = planCardStatusGroup;
    this.planCardStatusText = planCardStatusText;
    this.planCardTitle = planCardTitle;
    this.container = container;
    this.planCardBtn1YearDiscount = planCardBtn1YearDiscount;
  }

  @NonNull
  public static BillingTypeBItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component so callers without one reach the same inflateInternal path as
    // the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BillingTypeBItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates billing_type_b_item under root, attaching only if attachToRoot is
    // true, and returns the binding typed by the explicit type argument.
    return ViewDataBinding.<BillingTypeBItemBinding>inflateInternal(inflater, R.layout.billing_type_b_item, root, attachToRoot, component);
  }

  @NonNull
  public static BillingTypeBItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BillingTypeBItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root gets no layout params from a parent
    // and is returned detached.
    return ViewDataBinding.<BillingTypeBItemBinding>inflateInternal(inflater, R.layout.billing_type_b_item, null, false, component);
  }

  public static BillingTypeBItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BillingTypeBItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the inherited three-argument bind, which takes the component first and the
    // layout id last; its result is cast to this type.
    return (BillingTypeBItemBinding) bind(component, view, R.layout.billing_type_b_item);
  }
}
