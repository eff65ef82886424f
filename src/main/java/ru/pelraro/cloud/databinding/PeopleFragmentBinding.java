/*
 * Gives access to the views of the people_fragment data-binding layout: a RecyclerView inside a
 * SwipeRefreshLayout, a ProgressBar, a RelativeLayout and four blocks typed as plain View. The
 * views are public final fields fixed at construction. Every inflate and bind factory routes into
 * ViewDataBinding. The non-deprecated forms pass DataBindingUtil's default component to the
 * deprecated forms that accept an explicit component.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import ru.pelraro.cloud.R;

public abstract class PeopleFragmentBinding extends ViewDataBinding {
  /**
   * emptyBlock, errorBlock, noNetwork and searchBlock are declared as View, so callers must cast
   * them before using anything beyond View methods.
   */
  @NonNull
  public final View emptyBlock;

  @NonNull
  public final View errorBlock;

  @NonNull
  public final View noNetwork;

  @NonNull
  public final RelativeLayout progressBlock;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final View searchBlock;

  @NonNull
  public final ProgressBar stateProgress;

  /**
   * The root and the count of locally observed fields go to ViewDataBinding. The child views
   * arrive already resolved, so this constructor only stores them and checks none of them for
   * null.
   */
  protected PeopleFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View emptyBlock,
      View errorBlock,
      View noNetwork,
      RelativeLayout progressBlock,
      RecyclerView recyclerView,
      SwipeRefreshLayout refresh,
      View searchBlock,
      ProgressBar stateProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyBlock = emptyBlock;
    this.errorBlock = errorBlock;
    this.noNetwork = noNetwork;
    this.progressBlock = progressBlock;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.searchBlock = searchBlock;
    this.stateProgress = stateProgress;
  }

  /**
   * Uses DataBindingUtil.getDefaultComponent(), which stays null unless a component was set with
   * setDefaultComponent.
   */
  @NonNull
  public static PeopleFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PeopleFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns its binding; when
    // attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<PeopleFragmentBinding>inflateInternal(inflater, R.layout.people_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PeopleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PeopleFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container until it is added somewhere.
    return ViewDataBinding.<PeopleFragmentBinding>inflateInternal(inflater, R.layout.people_fragment, null, false, component);
  }

  public static PeopleFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns ViewDataBinding's binding for this layout id, cast to this type.
   */
  @Deprecated
  public static PeopleFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (PeopleFragmentBinding) bind(component, view, R.layout.people_fragment);
  }
}
