/*
 * Declares the data-binding class for the object_fragment layout: a content RecyclerView, an
 * included error-area binding, a FastScroller and a SwipeRefreshLayout. The class is abstract, and
 * its static inflate and bind methods delegate to the data binding library, which creates the
 * concrete instance for the layout id and fills the fields through the protected constructor.
 * Overloads without a component argument pass DataBindingUtil's default component; the deprecated
 * overloads accept one explicitly.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.FastScroller;

public abstract class ObjectFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final SimpleErrorAreaBinding errorArea;

  @NonNull
  public final FastScroller fastScroller;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * _bindingComponent, _root and _localFieldCount are forwarded to ViewDataBinding unchanged; the
   * four views are stored as given and never reassigned.
   */
  protected ObjectFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView contentList,
      SimpleErrorAreaBinding errorArea,
      FastScroller fastScroller,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentList = contentList;
    this.errorArea = errorArea;
    this.fastScroller = fastScroller;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static ObjectFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root and attachToRoot are passed through, so the library attaches the view when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ObjectFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id R.layout.object_fragment tells the library which binding to construct.
    return ViewDataBinding.<ObjectFragmentBinding>inflateInternal(inflater, R.layout.object_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ObjectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ObjectFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Parent-less variant: passes null and false, so the returned root is detached.
    return ViewDataBinding.<ObjectFragmentBinding>inflateInternal(inflater, R.layout.object_fragment, null, false, component);
  }

  public static ObjectFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ObjectFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a ViewDataBinding chosen by the layout id, and the cast narrows it to
    // this type.
    return (ObjectFragmentBinding) bind(component, view, R.layout.object_fragment);
  }
}
