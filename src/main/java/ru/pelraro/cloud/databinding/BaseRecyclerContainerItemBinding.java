/*
 * Abstract data-binding base for the recycler container item layout, holding its single
 * RecyclerView. Every inflate and bind overload without a component argument fetches
 * DataBindingUtil's default component and forwards to the deprecated overload that takes one.
 * Those overloads then call ViewDataBinding's inflateInternal or bind with the fixed layout id.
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

public abstract class BaseRecyclerContainerItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * The arguments go straight to ViewDataBinding; recyclerView is stored as passed, with no lookup
   * or null check here.
   */
  protected BaseRecyclerContainerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static BaseRecyclerContainerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseRecyclerContainerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal receives root and attachToRoot unchanged, so attaching is left to the
    // inflation call rather than to a separate addView.
    return ViewDataBinding.<BaseRecyclerContainerItemBinding>inflateInternal(inflater, R.layout.base_recycler_container_item, root, attachToRoot, component);
  }

  @NonNull
  public static BaseRecyclerContainerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseRecyclerContainerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the view is created detached with no parent layout
    // params.
    return ViewDataBinding.<BaseRecyclerContainerItemBinding>inflateInternal(inflater, R.layout.base_recycler_container_item, null, false, component);
  }

  public static BaseRecyclerContainerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseRecyclerContainerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind returns a ViewDataBinding for the layout id, and this cast assumes that
    // layout maps to this class.
    return (BaseRecyclerContainerItemBinding) bind(component, view, R.layout.base_recycler_container_item);
  }
}
