/*
 * Data-binding base class for a card layout. Its views include three buy buttons, a buy group,
 * status text and group, title, description, a marker text and an ImageView, plus a nested
 * BillingV3aItemCardBtnDiscountBinding. Callers get instances only through the static factories.
 * inflate goes through ViewDataBinding.inflateInternal with R.layout.billing_v3a_item_card, and
 * bind attaches to an existing view of that layout. Overloads without a component use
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

public abstract class BillingV3aItemCardBinding extends ViewDataBinding {
  /**
   * A binding object rather than a view, so the views it covers are reached through this field and
   * not through fields of this class.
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
  public final android.widget.TextView planCardDescription;

  @NonNull
  public final android.widget.TextView planCardMarkerText;

  @NonNull
  public final androidx.constraintlayout.widget.Group planCardStatusGroup;

  @NonNull
  public final android.widget.TextView planCardStatusText;

  @NonNull
  public final android.widget.TextView planCardTitle;

  @NonNull
  public final android.widget.ImageView upLine;

  /**
   * Only stores the references; the nested binding and all views arrive already resolved, and
   * nothing here checks them for null.
   */
  protected BillingV3aItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BillingV3aItemCardBtnDiscountBinding discountBinding,
      ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planCardBtn1Year,
      ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planCardBtn3Month,
      ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planCardBtnMonth,
      ru.pelraro.cloud.uikit.widget.CloudGroup planCardBuyGroup,
      android.widget.TextView planCardDescription,
      android.widget.TextView planCardMarkerText,
      androidx.constraintlayout.widget.Group planCardStatusGroup,
      android.widget.TextView planCardStatusText,
      android.widget.TextView planCardTitle,
      android.widget.ImageView upLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discountBinding = discountBinding;
    this.planCardBtn1Year = planCardBtn1Year;
    this.planCardBtn3Month = planCardBtn3Month;
    this.planCardBtnMonth = planCardBtnMonth;
    this.planCardBuyGroup = planCardBuyGroup;
    this.planCardDescription = planCardDescription;
    this.planCardMarkerText = planCardMarkerText;
    this.planCardStatusGroup = planCardStatusGroup;
    this.planCardStatusText = planCardStatusText;
    this.planCardTitle = planCardTitle;
    this.upLine = upLine;
  }

  /**
   * Inflates under root with the default component; a null root means nothing is attached.
   */
  @NonNull
  public static BillingV3aItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component overload that makes the actual inflateInternal call for the parented case.
   */
  @NonNull
  @Deprecated
  public static BillingV3aItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BillingV3aItemCardBinding>inflateInternal(inflater, R.layout.billing_v3a_item_card, root, attachToRoot, component);
  }

  /**
   * No-parent shortcut that ends in inflateInternal with a null root and attachToRoot false.
   */
  @NonNull
  public static BillingV3aItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BillingV3aItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BillingV3aItemCardBinding>inflateInternal(inflater, R.layout.billing_v3a_item_card, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout, using the default component.
   */
  public static BillingV3aItemCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated explicit-component bind. The inherited bind is keyed by the layout ID, and its
   * result is cast to this type.
   */
  @Deprecated
  public static BillingV3aItemCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (BillingV3aItemCardBinding) bind(component, view, R.layout.billing_v3a_item_card);
  }
}
