/*
 * Data binding type for settings_section_option, exposing an info text, a title text, a value
 * text, a red point view and two ConstraintLayouts, optionLayout and container. All construction
 * goes through the static inflate and bind methods. These forward to the ViewDataBinding helpers
 * with this layout id, using DataBindingUtil's default component unless the caller passes one. The
 * fields are final and set once in the protected constructor, after the base class is set up.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;

public abstract class SettingsSectionOptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView infoOption;

  @NonNull
  public final ConstraintLayout optionLayout;

  @NonNull
  public final TextView titleOption;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView valueText;

  /**
   * Typed as a plain View, so only View methods such as visibility are available without a cast.
   */
  @NonNull
  public final View redPoint;

  /**
   * Parameter order matters: the three TextViews and the two ConstraintLayouts share types, so
   * swapped arguments would compile and attach fields to the wrong views.
   */
  protected SettingsSectionOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView infoOption,
      ConstraintLayout optionLayout,
      TextView titleOption,
      ConstraintLayout container,
      TextView valueText,
      View redPoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoOption = infoOption;
    this.optionLayout = optionLayout;
    this.titleOption = titleOption;
    this.container = container;
    this.valueText = valueText;
    this.redPoint = redPoint;
  }

  @NonNull
  public static SettingsSectionOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsSectionOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsSectionOptionBinding>inflateInternal(inflater, R.layout.settings_section_option, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsSectionOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsSectionOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent there are no container layout params and no attachment, so the caller adds
    // the root where needed.
    return ViewDataBinding.<SettingsSectionOptionBinding>inflateInternal(inflater, R.layout.settings_section_option, null, false, component);
  }

  public static SettingsSectionOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsSectionOptionBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingsSectionOptionBinding) bind(component, view, R.layout.settings_section_option);
  }
}
