/*
 * Declares a data-binding class for a layout of six text views, covering titles, a number, a
 * caption and a footer. Every inflate and bind overload ends in ViewDataBinding's inflateInternal
 * or bind, called with this layout's resource. The overloads without a component argument use
 * DataBindingUtil's default component.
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
 * The class is abstract, so get instances through inflate or bind, which let the data-binding
 * library supply the concrete implementation.
 */
public abstract class PromoSuccessTitleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView additionalInfoTextView;

  @NonNull
  public final TextView gbTitleTextView;

  @NonNull
  public final TextView numberTextView;

  /**
   * Spelled paymentTitleTextview, with a lower-case v unlike the other text view fields, and it
   * must be referenced with that exact name.
   */
  @NonNull
  public final TextView paymentTitleTextview;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView footerText;

  /**
   * The six views are assigned in parameter order, so each argument's position decides which
   * TextView backs which field.
   */
  protected PromoSuccessTitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView additionalInfoTextView,
      TextView gbTitleTextView,
      TextView numberTextView,
      TextView paymentTitleTextview,
      TextView captionText,
      TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalInfoTextView = additionalInfoTextView;
    this.gbTitleTextView = gbTitleTextView;
    this.numberTextView = numberTextView;
    this.paymentTitleTextview = paymentTitleTextview;
    this.captionText = captionText;
    this.footerText = footerText;
  }

  @NonNull
  public static PromoSuccessTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the overload that takes a component, passing the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromoSuccessTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PromoSuccessTitleLayoutBinding>inflateInternal(inflater, R.layout.promo_success_title_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PromoSuccessTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromoSuccessTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root of the returned binding is not
    // attached to anything.
    return ViewDataBinding.<PromoSuccessTitleLayoutBinding>inflateInternal(inflater, R.layout.promo_success_title_layout, null, false, component);
  }

  public static PromoSuccessTitleLayoutBinding bind(@NonNull View view) {
    // Binds an existing view tree of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PromoSuccessTitleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning this layout's binding type for the view.
    return (PromoSuccessTitleLayoutBinding) bind(component, view, R.layout.promo_success_title_layout);
  }
}
