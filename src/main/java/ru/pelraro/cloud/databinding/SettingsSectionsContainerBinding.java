/*
 * Data binding type for settings_sections_container, holding two RecyclerViews, sectionsRecycler
 * and recyclerView. The static inflate overloads and bind methods forward to ViewDataBinding with
 * this layout id, filling in DataBindingUtil's default component when none is given. Adapters and
 * layout managers are not set here; the binding only exposes the two lists.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import ru.pelraro.cloud.R;

public abstract class SettingsSectionsContainerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView sectionsRecycler;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Both arguments are RecyclerView, so their order decides which list each field names. The base
   * constructor runs first with the component, the root and the local field count.
   */
  protected SettingsSectionsContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView sectionsRecycler,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sectionsRecycler = sectionsRecycler;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static SettingsSectionsContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsSectionsContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsSectionsContainerBinding>inflateInternal(inflater, R.layout.settings_sections_container, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsSectionsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsSectionsContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root has no container layout params until
    // the caller adds it somewhere.
    return ViewDataBinding.<SettingsSectionsContainerBinding>inflateInternal(inflater, R.layout.settings_sections_container, null, false, component);
  }

  public static SettingsSectionsContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsSectionsContainerBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingsSectionsContainerBinding) bind(component, view, R.layout.settings_sections_container);
  }
}
