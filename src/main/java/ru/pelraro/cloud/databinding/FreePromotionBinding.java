/*
 * Declares the abstract data-binding type for R.layout.free_promotion, with public references to
 * five text views and two buttons. Every inflate overload ends in ViewDataBinding.inflateInternal,
 * called with that layout and a binding component. bind goes through ViewDataBinding's static
 * bind, and each result is cast to this type.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;

public abstract class FreePromotionBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final Button getPromoBtn;

  @NonNull
  public final TextView periodTv;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  protected FreePromotionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descriptionTv,
      Button getPromoBtn,
      TextView periodTv,
      Button button,
      TextView firstTextView,
      TextView secondTextView,
      TextView thirdTextView) {
    // The base class receives the component, the root and the count of local fields, and the view
    // references are then stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionTv = descriptionTv;
    this.getPromoBtn = getPromoBtn;
    this.periodTv = periodTv;
    this.button = button;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  @NonNull
  public static FreePromotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The non-deprecated overloads pass DataBindingUtil.getDefaultComponent(), so a component has
    // to be chosen explicitly only in the deprecated forms.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FreePromotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FreePromotionBinding>inflateInternal(inflater, R.layout.free_promotion, root, attachToRoot, component);
  }

  @NonNull
  public static FreePromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FreePromotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view is neither attached nor given
    // parent layout params.
    return ViewDataBinding.<FreePromotionBinding>inflateInternal(inflater, R.layout.free_promotion, null, false, component);
  }

  public static FreePromotionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FreePromotionBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed along with the view so the library can produce the binding that
    // belongs to free_promotion.
    return (FreePromotionBinding) bind(component, view, R.layout.free_promotion);
  }
}
