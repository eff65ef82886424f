package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;
import ru.pelraro.cloud.R;

public abstract class PromoCodeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView activatebutton;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ConstraintLayout mainFrame;

  @NonNull
  public final EditText promocodeEdit;

  @NonNull
  public final TextView promocodeError;

  @NonNull
  public final PromoSuccessBinding promoSuccess;

  @NonNull
  public final Toolbar toolbar;

  protected PromoCodeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activatebutton,
      AppBarLayout appbar,
      ConstraintLayout mainFrame,
      EditText promocodeEdit,
      TextView promocodeError,
      PromoSuccessBinding promoSuccess,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activatebutton = activatebutton;
    this.appbar = appbar;
    this.mainFrame = mainFrame;
    this.promocodeEdit = promocodeEdit;
    this.promocodeError = promocodeError;
    this.promoSuccess = promoSuccess;
    this.toolbar = toolbar;
  }

  @NonNull
  public static PromoCodeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromoCodeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PromoCodeLayoutBinding>inflateInternal(inflater, R.layout.promo_code_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PromoCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromoCodeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PromoCodeLayoutBinding>inflateInternal(inflater, R.layout.promo_code_layout, null, false, component);
  }

  public static PromoCodeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PromoCodeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PromoCodeLayoutBinding) bind(component, view, R.layout.promo_code_layout);
  }
}
