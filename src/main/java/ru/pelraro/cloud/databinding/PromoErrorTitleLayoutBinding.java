/*
 * Declares a data-binding class for a layout with two text views, one for a title and one for
 * additional information. Every static inflate or bind overload ends in ViewDataBinding's
 * inflateInternal or bind, called with this layout's resource. The overloads without a component
 * argument supply DataBindingUtil's default component, while the deprecated ones take the
 * component explicitly.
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

/**
 * The class is abstract, so instances come only from the static factories below through the
 * data-binding library, never from new.
 */
public abstract class PromoErrorTitleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView additionalInfoTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * _bindingComponent and _localFieldCount go straight to ViewDataBinding, and the two views are
   * stored as given.
   */
  protected PromoErrorTitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView additionalInfoTextView,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalInfoTextView = additionalInfoTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static PromoErrorTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromoErrorTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PromoErrorTitleLayoutBinding>inflateInternal(inflater, R.layout.promo_error_title_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PromoErrorTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromoErrorTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Behaves like the attaching overload with a null parent and no attachment, so the resulting
    // root has no parent.
    return ViewDataBinding.<PromoErrorTitleLayoutBinding>inflateInternal(inflater, R.layout.promo_error_title_layout, null, false, component);
  }

  public static PromoErrorTitleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PromoErrorTitleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning a binding of this layout's type for the given view.
    return (PromoErrorTitleLayoutBinding) bind(component, view, R.layout.promo_error_title_layout);
  }
}
