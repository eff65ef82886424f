/*
 * Provides the data binding type for the settings_medium_header_item layout, whose one exposed
 * view is headerTextView. Inflating with or without a parent, and binding an existing view, each
 * go through the ViewDataBinding static helpers with this layout id. Callers that supply no
 * component get the default one from DataBindingUtil, so the deprecated overloads are the only
 * place the layout id is used.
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

public abstract class SettingsMediumHeaderItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerTextView;

  protected SettingsMediumHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerTextView = headerTextView;
  }

  @NonNull
  public static SettingsMediumHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload. When attachToRoot is true the inflated view is
    // added to root; otherwise root only shapes its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsMediumHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsMediumHeaderItemBinding>inflateInternal(inflater, R.layout.settings_medium_header_item, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsMediumHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsMediumHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout params from a container until it is
    // added to one.
    return ViewDataBinding.<SettingsMediumHeaderItemBinding>inflateInternal(inflater, R.layout.settings_medium_header_item, null, false, component);
  }

  public static SettingsMediumHeaderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsMediumHeaderItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingsMediumHeaderItemBinding) bind(component, view, R.layout.settings_medium_header_item);
  }
}
