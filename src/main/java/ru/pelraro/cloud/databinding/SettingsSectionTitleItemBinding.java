/*
 * Data binding type for settings_section_title_item with two text views, titleTextView and
 * titleText. Callers get it from the static inflate or bind methods. Those without a component
 * argument supply DataBindingUtil's default and hand off to the deprecated overloads, which pass
 * this layout id to ViewDataBinding and type the result as this class.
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

public abstract class SettingsSectionTitleItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView titleText;

  /**
   * Stores titleTextView and titleText in argument order after the base constructor. Both are
   * TextView, so a swapped call still compiles.
   */
  protected SettingsSectionTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleTextView,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTextView = titleTextView;
    this.titleText = titleText;
  }

  @NonNull
  public static SettingsSectionTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsSectionTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root; with false,
    // root only provides layout params.
    return ViewDataBinding.<SettingsSectionTitleItemBinding>inflateInternal(inflater, R.layout.settings_section_title_item, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsSectionTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsSectionTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SettingsSectionTitleItemBinding>inflateInternal(inflater, R.layout.settings_section_title_item, null, false, component);
  }

  public static SettingsSectionTitleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsSectionTitleItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingsSectionTitleItemBinding) bind(component, view, R.layout.settings_section_title_item);
  }
}
