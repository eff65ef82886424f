/*
 * Data-binding class for the attraction_delimiter layout that exposes an image view and a title
 * TextView. inflate creates the layout and bind wraps an existing one. Both go through
 * ViewDataBinding with DataBindingUtil's default component unless the caller passes one.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;

public abstract class AttractionDelimiterBinding extends ViewDataBinding {
  /**
   * This is an ImageView, not a CheckBox, so it keeps no checked state of its own; any checked
   * look has to be set on its image by the caller.
   */
  @NonNull
  public final ImageView checkboxView;

  @NonNull
  public final TextView delimiterTitle;

  protected AttractionDelimiterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkboxView,
      TextView delimiterTitle) {
    // The base constructor runs before the two views are stored in their final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxView = checkboxView;
    this.delimiterTitle = delimiterTitle;
  }

  @NonNull
  public static AttractionDelimiterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Short form that supplies the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttractionDelimiterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Performs the inflation of attraction_delimiter, forwarding root and attachToRoot unchanged.
    return ViewDataBinding.<AttractionDelimiterBinding>inflateInternal(inflater, R.layout.attraction_delimiter, root, attachToRoot, component);
  }

  @NonNull
  public static AttractionDelimiterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttractionDelimiterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the caller places the returned root.
    return ViewDataBinding.<AttractionDelimiterBinding>inflateInternal(inflater, R.layout.attraction_delimiter, null, false, component);
  }

  public static AttractionDelimiterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AttractionDelimiterBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing attraction_delimiter root view and casts the binding to this type.
    return (AttractionDelimiterBinding) bind(component, view, R.layout.attraction_delimiter);
  }
}
