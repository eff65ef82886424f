/*
 * Data-binding class for the attraction_plus_item layout. It exposes a gradient view, a count
 * TextView and a Fresco image, with no title view. Static inflate overloads create the layout, and
 * bind overloads wrap an existing instance through ViewDataBinding. Overloads that are not given a
 * component use DataBindingUtil's default.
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

public abstract class AttractionPlusItemBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so callers have only View methods on it.
   */
  @NonNull
  public final android.view.View bottomGradientView;

  @NonNull
  public final android.widget.TextView countText;

  /**
   * A Fresco SimpleDraweeView, so its image is set through Fresco.
   */
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView imageBody;

  protected AttractionPlusItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View bottomGradientView,
      android.widget.TextView countText,
      com.facebook.drawee.view.SimpleDraweeView imageBody) {
    // The superclass is initialised first, and then the three views are stored in final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGradientView = bottomGradientView;
    this.countText = countText;
    this.imageBody = imageBody;
  }

  @NonNull
  public static AttractionPlusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and defers to the overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttractionPlusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates attraction_plus_item, forwarding root and attachToRoot unchanged.
    return ViewDataBinding.<AttractionPlusItemBinding>inflateInternal(inflater, R.layout.attraction_plus_item, root, attachToRoot, component);
  }

  @NonNull
  public static AttractionPlusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttractionPlusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and no attaching.
    return ViewDataBinding.<AttractionPlusItemBinding>inflateInternal(inflater, R.layout.attraction_plus_item, null, false, component);
  }

  public static AttractionPlusItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AttractionPlusItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing attraction_plus_item root view and casts the binding to this type.
    return (AttractionPlusItemBinding) bind(component, view, R.layout.attraction_plus_item);
  }
}
