/*
 * Data binding type for settings_section_button_item, exposing two text views, buttonTextView and
 * titleText. Instances come only from the static inflate and bind methods, which pass this layout
 * id to the ViewDataBinding helpers and let the library pick the concrete class. The protected
 * constructor just stores the two views after the base class has been set up.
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

public abstract class SettingsSectionButtonItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonTextView;

  @NonNull
  public final TextView titleText;

  /**
   * The views arrive in the order buttonTextView, then titleText. Both are TextView, so swapped
   * arguments would compile yet bind each field to the other view.
   */
  protected SettingsSectionButtonItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonTextView,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonTextView = buttonTextView;
    this.titleText = titleText;
  }

  @NonNull
  public static SettingsSectionButtonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsSectionButtonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsSectionButtonItemBinding>inflateInternal(inflater, R.layout.settings_section_button_item, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsSectionButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsSectionButtonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SettingsSectionButtonItemBinding>inflateInternal(inflater, R.layout.settings_section_button_item, null, false, component);
  }

  public static SettingsSectionButtonItemBinding bind(@NonNull View view) {
    // Uses the default component. view should be the root inflated from
    // settings_section_button_item for the cast in the next overload to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsSectionButtonItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingsSectionButtonItemBinding) bind(component, view, R.layout.settings_section_button_item);
  }
}
