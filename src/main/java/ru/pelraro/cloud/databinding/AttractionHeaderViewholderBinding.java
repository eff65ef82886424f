/*
 * Data-binding class for the attraction_header_viewholder layout. It holds five views as final
 * fields: a Fresco SimpleDraweeView background, a container view, a divider and two text views.
 * Static inflate overloads create the layout and bind overloads wrap an existing one. Both reach
 * ViewDataBinding with DataBindingUtil's default component unless the caller gives one.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;

public abstract class AttractionHeaderViewholderBinding extends ViewDataBinding {
  /**
   * A SimpleDraweeView, so its image is supplied through Fresco rather than a plain drawable.
   */
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView backgroundImageView;

  /**
   * Typed only as View, so callers can rely only on View methods such as visibility and click
   * listeners.
   */
  @NonNull
  public final android.view.View createCollageContainer;

  @NonNull
  public final android.view.View divider;

  @NonNull
  public final android.widget.TextView placeTextView;

  @NonNull
  public final android.widget.TextView titleTextView;

  protected AttractionHeaderViewholderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.facebook.drawee.view.SimpleDraweeView backgroundImageView,
      android.view.View createCollageContainer,
      android.view.View divider,
      android.widget.TextView placeTextView,
      android.widget.TextView titleTextView) {
    // The superclass gets the component, root and local field count before the five views are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImageView = backgroundImageView;
    this.createCollageContainer = createCollageContainer;
    this.divider = divider;
    this.placeTextView = placeTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static AttractionHeaderViewholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component and forwards to the overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttractionHeaderViewholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates attraction_header_viewholder, passing root and attachToRoot through unchanged.
    return ViewDataBinding.<AttractionHeaderViewholderBinding>inflateInternal(inflater, R.layout.attraction_header_viewholder, root, attachToRoot, component);
  }

  @NonNull
  public static AttractionHeaderViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttractionHeaderViewholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return ViewDataBinding.<AttractionHeaderViewholderBinding>inflateInternal(inflater, R.layout.attraction_header_viewholder, null, false, component);
  }

  public static AttractionHeaderViewholderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AttractionHeaderViewholderBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing attraction_header_viewholder root view and casts the binding to this type.
    return (AttractionHeaderViewholderBinding) bind(component, view, R.layout.attraction_header_viewholder);
  }
}
