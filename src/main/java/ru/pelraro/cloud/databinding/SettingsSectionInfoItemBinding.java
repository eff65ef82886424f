/*
 * Data binding type for settings_section_info_item, exposing the info and infoText text views. It
 * is built only through the static inflate and bind entry points. Overloads without a component
 * use DataBindingUtil.getDefaultComponent() and delegate to the component-taking versions, which
 * pass R.layout.settings_section_info_item to ViewDataBinding's helpers.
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

public abstract class SettingsSectionInfoItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView info;

  @NonNull
  public final TextView infoText;

  /**
   * Runs the ViewDataBinding constructor before assigning fields, so info and infoText are still
   * unset while the base constructor executes.
   */
  protected SettingsSectionInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView info,
      TextView infoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.info = info;
    this.infoText = infoText;
  }

  @NonNull
  public static SettingsSectionInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsSectionInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsSectionInfoItemBinding>inflateInternal(inflater, R.layout.settings_section_info_item, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsSectionInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsSectionInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SettingsSectionInfoItemBinding>inflateInternal(inflater, R.layout.settings_section_info_item, null, false, component);
  }

  public static SettingsSectionInfoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsSectionInfoItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind receives the component first and the layout id last, and the cast to this type
    // relies on that layout id.
    return (SettingsSectionInfoItemBinding) bind(component, view, R.layout.settings_section_info_item);
  }
}
