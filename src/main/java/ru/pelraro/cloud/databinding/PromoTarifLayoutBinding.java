/*
 * Declares a data-binding class for a FrameLayout root that contains the tariff main layout,
 * exposed as a nested PromoTarifMainBinding. Every inflate or bind overload ends in
 * ViewDataBinding's inflateInternal or bind, called with this layout's resource. Where no
 * component is passed, DataBindingUtil's default component is used.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;

public abstract class PromoTarifLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * A nested binding for a contained layout, which gives access to that layout's views through its
   * own fields.
   */
  @NonNull
  public final PromoTarifMainBinding promoTarifMain;

  /**
   * Both views are stored as passed, and the remaining arguments go to ViewDataBinding.
   */
  protected PromoTarifLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout,
      PromoTarifMainBinding promoTarifMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.promoTarifMain = promoTarifMain;
  }

  @NonNull
  public static PromoTarifLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Takes the default-component path, and the four-argument overload does the actual work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromoTarifLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PromoTarifLayoutBinding>inflateInternal(inflater, R.layout.promo_tarif_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PromoTarifLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromoTarifLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses no parent and no attachment, so the caller has to place the root view.
    return ViewDataBinding.<PromoTarifLayoutBinding>inflateInternal(inflater, R.layout.promo_tarif_layout, null, false, component);
  }

  public static PromoTarifLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PromoTarifLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's general result to this layout's binding type.
    return (PromoTarifLayoutBinding) bind(component, view, R.layout.promo_tarif_layout);
  }
}
