/*
 * Data-binding class for the attraction_item layout. It holds a gradient view, a count TextView, a
 * Fresco image and a title TextView as final fields. The static inflate overloads create the
 * layout, and the bind overloads wrap a view already inflated from it. Forms without a component
 * use DataBindingUtil's default.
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

public abstract class AttractionItemBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods apply to it.
   */
  @NonNull
  public final android.view.View bottomGradientView;

  @NonNull
  public final android.widget.TextView countTextView;

  /**
   * A Fresco SimpleDraweeView, so its image is loaded through Fresco.
   */
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView imageBody;

  @NonNull
  public final android.widget.TextView titleTextView;

  protected AttractionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View bottomGradientView,
      android.widget.TextView countTextView,
      com.facebook.drawee.view.SimpleDraweeView imageBody,
      android.widget.TextView titleTextView) {
    // The base class is set up before the four views are stored once.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGradientView = bottomGradientView;
    this.countTextView = countTextView;
    this.imageBody = imageBody;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static AttractionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component and forwards to the overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttractionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates attraction_item, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<AttractionItemBinding>inflateInternal(inflater, R.layout.attraction_item, root, attachToRoot, component);
  }

  @NonNull
  public static AttractionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttractionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the root.
    return ViewDataBinding.<AttractionItemBinding>inflateInternal(inflater, R.layout.attraction_item, null, false, component);
  }

  public static AttractionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AttractionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing attraction_item view and casts the result to this type.
    return (AttractionItemBinding) bind(component, view, R.layout.attraction_item);
  }
}
