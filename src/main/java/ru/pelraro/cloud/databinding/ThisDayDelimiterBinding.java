/*
 * Exposes the this_day_delimiter data-binding layout through two public views, an ImageView named
 * checkboxView and a TextView title. Each inflate and bind factory delegates to ViewDataBinding
 * with this layout's id. The two-argument and three-argument forms supply DataBindingUtil's
 * default component to the deprecated overloads that take an explicit component.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;

public abstract class ThisDayDelimiterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkboxView;

  @NonNull
  public final TextView delimiterTitle;

  /**
   * Stores the views that arrive already resolved; neither is checked for null, although both are
   * declared non-null.
   */
  protected ThisDayDelimiterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkboxView,
      TextView delimiterTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxView = checkboxView;
    this.delimiterTitle = delimiterTitle;
  }

  /**
   * Uses DataBindingUtil.getDefaultComponent(), which is null unless one was set with
   * setDefaultComponent.
   */
  @NonNull
  public static ThisDayDelimiterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThisDayDelimiterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil and adds the result to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ThisDayDelimiterBinding>inflateInternal(inflater, R.layout.this_day_delimiter, root, attachToRoot, component);
  }

  @NonNull
  public static ThisDayDelimiterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThisDayDelimiterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is returned unattached and without
    // parent-derived layout params.
    return ViewDataBinding.<ThisDayDelimiterBinding>inflateInternal(inflater, R.layout.this_day_delimiter, null, false, component);
  }

  public static ThisDayDelimiterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding ViewDataBinding produces for this layout id, cast to this type.
   */
  @Deprecated
  public static ThisDayDelimiterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ThisDayDelimiterBinding) bind(component, view, R.layout.this_day_delimiter);
  }
}
