/*
 * Data-binding base class for a card layout: it holds final references to the card's views,
 * including three buy buttons, a buy group, status texts, an icon and title and description texts.
 * The class is abstract, so instances come only from the static factories, never from new. The
 * inflate overloads end in ViewDataBinding.inflateInternal with R.layout.billing_v2_item_card. The
 * bind overloads attach to a view already inflated from that layout. Overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent(). Three view fields are annotated
 * nullable, so code using them must check for null first.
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
 * The super constructor receives the binding component, the root view and the local field count;
 * the subclass supplies the resolved views in the constructor below.
 */
public abstract class BillingV2ItemCardBinding extends ViewDataBinding {
  /**
   * Nullable, as are planCardIconSize and planCardIconUnit, so these three may arrive as null and
   * must be null-checked before any call on them.
   */
  @Nullable
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  @NonNull
  public final ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planCardBtn1Year;

  @NonNull
  public final ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planCardBtn3Month;

  @NonNull
  public final ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planCardBtnMonth;

  @NonNull
  public final ru.pelraro.cloud.uikit.widget.CloudGroup planCardBuyGroup;

  @NonNull
  public final android.widget.TextView planCardContentDiscount;

  @NonNull
  public final android.widget.TextView planCardDescription;

  @NonNull
  public final android.widget.ImageView planCardIcon;

  @Nullable
  public final android.widget.TextView planCardIconSize;

  @Nullable
  public final android.widget.TextView planCardIconUnit;

  @NonNull
  public final android.widget.TextView planCardMarkerText;

  @NonNull
  public final android.widget.ImageView planCardStateIcon;

  @NonNull
  public final android.widget.TextView planCardStatusDescription;

  @NonNull
  public final androidx.constraintlayout.widget.Group planCardStatusGroup;

  @NonNull
  public final android.widget.TextView planCardStatusText;

  @NonNull
  public final android.widget.TextView planCardTitle;

  protected BillingV2ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout contentLayout,
      ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planCardBtn1Year,
      ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planCardBtn3Month,
      ru.pelraro.cloud.uikit.widget.CloudBuyButtonView planCardBtnMonth,
      ru.pelraro.cloud.uikit.widget.CloudGroup planCardBuyGroup,
      android.widget.TextView planCardContentDiscount,
      android.widget.TextView planCardDescription,
      android.widget.ImageView planCardIcon,
      android.widget.TextView planCardIconSize,
      android.widget.TextView planCardIconUnit,
      android.widget.TextView planCardMarkerText,
      android.widget.ImageView planCardStateIcon,
      android.widget.TextView planCardStatusDescription,
      androidx.constraintlayout.widget.Group planCardStatusGroup,
      android.widget.TextView planCardStatusText,
      android.widget.TextView planCardTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.planCardBtn1Year = planCardBtn1Year;
    this.planCardBtn3Month = planCardBtn3Month;
    this.planCardBtnMonth = planCardBtnMonth;
    this.planCardBuyGroup = planCardBuyGroup;
    this.planCardContentDiscount = planCardContentDiscount;
    this.planCardDescription = planCardDescription;
    this.planCardIcon = planCardIcon;
    this.planCardIconSize = planCardIconSize;
    this.planCardIconUnit = planCardIconUnit;
    this.planCardMarkerText = planCardMarkerText;
    this.planCardStateIcon = planCardStateIcon;
    this.planCardStatusDescription = planCardStatusDescription;
    this.planCardStatusGroup = planCardStatusGroup;
    this.planCardStatusText = planCardStatusText;
    this.planCardTitle = planCardTitle;
  }

  /**
   * Inflates under root with the default binding component. Root may be null, in which case
   * nothing is attached whatever attachToRoot says.
   */
  @NonNull
  public static BillingV2ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload taking an explicit binding component. inflateInternal does the inflation
   * and returns the binding typed by the generic argument.
   */
  @NonNull
  @Deprecated
  public static BillingV2ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BillingV2ItemCardBinding>inflateInternal(inflater, R.layout.billing_v2_item_card, root, attachToRoot, component);
  }

  /**
   * Shortcut with no parent: it resolves to the two-argument overload below, which passes a null
   * root and attachToRoot false.
   */
  @NonNull
  public static BillingV2ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BillingV2ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BillingV2ItemCardBinding>inflateInternal(inflater, R.layout.billing_v2_item_card, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout, using the default component.
   */
  public static BillingV2ItemCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BillingV2ItemCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind is keyed by the layout ID and returns the general ViewDataBinding type,
    // hence the cast to this class.
    return (BillingV2ItemCardBinding) bind(component, view, R.layout.billing_v2_item_card);
  }
}
