/*
 * Declares the data binding type for the settings_large_header_item layout, exposing its header
 * text view. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout id,
 * and both bind overloads end in the base class bind, so the library supplies the concrete
 * instance. The overloads without a component parameter pass
 * DataBindingUtil.getDefaultComponent(), which makes the deprecated component variants their
 * shared implementation.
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

public abstract class SettingsLargeHeaderItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView header;

  /**
   * The base constructor takes the binding component, the root view and the count of local fields
   * the binding observes; the header view is stored after it returns.
   */
  protected SettingsLargeHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
  }

  @NonNull
  public static SettingsLargeHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsLargeHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsLargeHeaderItemBinding>inflateInternal(inflater, R.layout.settings_large_header_item, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsLargeHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsLargeHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SettingsLargeHeaderItemBinding>inflateInternal(inflater, R.layout.settings_large_header_item, null, false, component);
  }

  public static SettingsLargeHeaderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsLargeHeaderItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library resolves this layout id to a SettingsLargeHeaderItemBinding, so
    // view must be the root of that layout.
    return (SettingsLargeHeaderItemBinding) bind(component, view, R.layout.settings_large_header_item);
  }
}
