/*
 * Data-binding class for the attraction_group_item layout, exposing a city TextView and a country
 * TextView. The inflate overloads create the layout and the bind overloads wrap an existing view
 * of it. Each form that takes no component falls back to DataBindingUtil's default.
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

public abstract class AttractionGroupItemBinding extends ViewDataBinding {
  /**
   * The binding only holds this view, so putting text into it is left to the caller.
   */
  @NonNull
  public final TextView groupCityTextView;

  @NonNull
  public final TextView groupCountryTextView;

  protected AttractionGroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView groupCityTextView,
      TextView groupCountryTextView) {
    // The base class is initialised first, and then both text views are stored once.
    super(_bindingComponent, _root, _localFieldCount);
    this.groupCityTextView = groupCityTextView;
    this.groupCountryTextView = groupCountryTextView;
  }

  @NonNull
  public static AttractionGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component and defers to the overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttractionGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates attraction_group_item into root only when attachToRoot is true. Otherwise root, if
    // given, only informs the layout.
    return ViewDataBinding.<AttractionGroupItemBinding>inflateInternal(inflater, R.layout.attraction_group_item, root, attachToRoot, component);
  }

  @NonNull
  public static AttractionGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttractionGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and no attaching, so the caller adds the root.
    return ViewDataBinding.<AttractionGroupItemBinding>inflateInternal(inflater, R.layout.attraction_group_item, null, false, component);
  }

  public static AttractionGroupItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AttractionGroupItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from attraction_group_item and casts the result.
    return (AttractionGroupItemBinding) bind(component, view, R.layout.attraction_group_item);
  }
}
