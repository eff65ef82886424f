/*
 * Data-binding class for the attraction_activity layout. It holds the layout's app bar, container
 * and toolbar views as final fields, which the protected constructor sets once. The static inflate
 * overloads create that layout and the bind overloads wrap an existing instance of it. Overloads
 * without a component use DataBindingUtil's default one.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;
import ru.pelraro.cloud.R;

public abstract class AttractionActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar toolbar;

  protected AttractionActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar,
      FrameLayout container,
      Toolbar toolbar) {
    // The superclass is set up first with the component, root and local field count, and only then
    // are the three views stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.container = container;
    this.toolbar = toolbar;
  }

  @NonNull
  public static AttractionActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default binding component and defers to the overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttractionActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates attraction_activity, optionally into root. With attachToRoot false, the caller
    // still has to add the returned root.
    return ViewDataBinding.<AttractionActivityBinding>inflateInternal(inflater, R.layout.attraction_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AttractionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttractionActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so no layout params come from a container.
    return ViewDataBinding.<AttractionActivityBinding>inflateInternal(inflater, R.layout.attraction_activity, null, false, component);
  }

  public static AttractionActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AttractionActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from attraction_activity and casts the result to this type.
    return (AttractionActivityBinding) bind(component, view, R.layout.attraction_activity);
  }
}
