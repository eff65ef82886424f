/*
 * Data binding type for settings_section_description_item, holding descriptionTextView and
 * descriptionText. The non-deprecated inflate and bind methods fill in DataBindingUtil's default
 * component and forward to the deprecated variants. Those call ViewDataBinding.inflateInternal or
 * the base bind with this layout id. Whichever path is taken, the library returns the concrete
 * binding and the result is typed as this class.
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

public abstract class SettingsSectionDescriptionItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView descriptionText;

  /**
   * Both fields are TextView and are stored in parameter order, so a caller passing them swapped
   * would still compile. The base constructor runs first with the component, the root and the
   * local field count.
   */
  protected SettingsSectionDescriptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descriptionTextView,
      TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionTextView = descriptionTextView;
    this.descriptionText = descriptionText;
  }

  @NonNull
  public static SettingsSectionDescriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsSectionDescriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsSectionDescriptionItemBinding>inflateInternal(inflater, R.layout.settings_section_description_item, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsSectionDescriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsSectionDescriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attach false, the returned binding's root is detached and must be
    // added to a container by the caller.
    return ViewDataBinding.<SettingsSectionDescriptionItemBinding>inflateInternal(inflater, R.layout.settings_section_description_item, null, false, component);
  }

  public static SettingsSectionDescriptionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsSectionDescriptionItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingsSectionDescriptionItemBinding) bind(component, view, R.layout.settings_section_description_item);
  }
}
