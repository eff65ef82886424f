/*
 * Data binding type for settings_section_tumbler, exposing a LinearLayout container, two text
 * views, a Material switch named tumbler and a progress bar. The static inflate and bind methods
 * are the only ways to get an instance. They delegate to ViewDataBinding with this layout id and,
 * unless a component is given, DataBindingUtil's default component. The protected constructor
 * passes the component, the root and the local field count to the base class, then stores the five
 * views.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.switchmaterial.SwitchMaterial;
import ru.pelraro.cloud.R;

public abstract class SettingsSectionTumblerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout tumblerLayout;

  @NonNull
  public final TextView titleTumbler;

  /**
   * Declared as SwitchMaterial, so methods specific to the Material switch are available without a
   * cast.
   */
  @NonNull
  public final SwitchMaterial tumbler;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  protected SettingsSectionTumblerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout tumblerLayout,
      TextView titleTumbler,
      SwitchMaterial tumbler,
      ProgressBar progressBar,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tumblerLayout = tumblerLayout;
    this.titleTumbler = titleTumbler;
    this.tumbler = tumbler;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  @NonNull
  public static SettingsSectionTumblerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsSectionTumblerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root, which must then be non-null; false uses
    // root only for layout params.
    return ViewDataBinding.<SettingsSectionTumblerBinding>inflateInternal(inflater, R.layout.settings_section_tumbler, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsSectionTumblerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsSectionTumblerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SettingsSectionTumblerBinding>inflateInternal(inflater, R.layout.settings_section_tumbler, null, false, component);
  }

  public static SettingsSectionTumblerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsSectionTumblerBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned object is cast to this type on the assumption that view was inflated from
    // settings_section_tumbler.
    return (SettingsSectionTumblerBinding) bind(component, view, R.layout.settings_section_tumbler);
  }
}
