/*
 * Data-binding class for the activity_this_day layout that exposes its FrameLayout child as a
 * field. Each static inflate or bind overload ends in a ViewDataBinding call with
 * R.layout.activity_this_day and a binding component. Overloads called without a component pass
 * DataBindingUtil's default component.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;

public abstract class ActivityThisDayBinding extends ViewDataBinding {
  /**
   * Holds the container view. The constructor sets it once, and because it is final it is never
   * reassigned.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  protected ActivityThisDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer) {
    // The superclass receives the component, the root view and the count of observed local fields
    // before the view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static ActivityThisDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, so the caller does not have to choose
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityThisDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Does the actual inflation. root and attachToRoot pass through unchanged, so with
    // attachToRoot false the caller must add the returned root to a parent itself.
    return ViewDataBinding.<ActivityThisDayBinding>inflateInternal(inflater, R.layout.activity_this_day, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityThisDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityThisDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return ViewDataBinding.<ActivityThisDayBinding>inflateInternal(inflater, R.layout.activity_this_day, null, false, component);
  }

  public static ActivityThisDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityThisDayBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated as the activity_this_day layout and casts the
    // returned binding to this type.
    return (ActivityThisDayBinding) bind(component, view, R.layout.activity_this_day);
  }
}
