/*
 * Declares a data-binding class for a layout with a root ConstraintLayout, an image, two texts and
 * an OK control that is typed as a TextView. The static factories end in ViewDataBinding's
 * inflateInternal or bind, called with this layout's resource. The overloads that take no
 * component fill in DataBindingUtil's default component.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;

public abstract class PromoSuccessBinding extends ViewDataBinding {
  @Nullable
  public final TextView boldText;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView promoText;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Declared as a TextView, so any click handling is attached to a TextView rather than a Button.
   */
  @NonNull
  public final TextView successOkButton;

  /**
   * The binding component and the local field count go to ViewDataBinding unchanged, and the five
   * views are stored in the order given.
   */
  protected PromoSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView boldText,
      ImageView imageView1,
      TextView promoText,
      ConstraintLayout rootLayout,
      TextView successOkButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boldText = boldText;
    this.imageView1 = imageView1;
    this.promoText = promoText;
    this.rootLayout = rootLayout;
    this.successOkButton = successOkButton;
  }

  @NonNull
  public static PromoSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and delegates to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromoSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PromoSuccessBinding>inflateInternal(inflater, R.layout.promo_success, root, attachToRoot, component);
  }

  @NonNull
  public static PromoSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromoSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view itself.
    return ViewDataBinding.<PromoSuccessBinding>inflateInternal(inflater, R.layout.promo_success, null, false, component);
  }

  public static PromoSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PromoSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's bind returns a general binding, which is cast here to this layout's type.
    return (PromoSuccessBinding) bind(component, view, R.layout.promo_success);
  }
}
