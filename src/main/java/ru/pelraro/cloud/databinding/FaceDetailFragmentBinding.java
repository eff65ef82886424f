/*
 * Gives typed access to the views of the face_detail_fragment layout through the data binding
 * framework. Every inflate overload ends in ViewDataBinding.inflateInternal with that layout id,
 * and both bind overloads wrap a view already inflated from it, so callers never look these views
 * up by id. Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to
 * the deprecated overload that takes one. The class is abstract, so the object returned is a
 * subclass instance that fills the four final view fields through the protected constructor.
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

public abstract class FaceDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView contentList;

  @NonNull
  public final ru.pelraro.cloud.ui.widget.FastScroller fastScroller;

  /**
   * Holds the binding of an included layout rather than a single view, so views inside the error
   * area are reached through errorArea's own fields.
   */
  @NonNull
  public final ru.pelraro.cloud.databinding.SimpleErrorAreaBinding errorArea;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Each field is assigned once here and is final, so a binding keeps pointing at the views it was
   * built with; _localFieldCount is passed on to ViewDataBinding unchanged.
   */
  protected FaceDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView contentList,
      ru.pelraro.cloud.ui.widget.FastScroller fastScroller,
      ru.pelraro.cloud.databinding.SimpleErrorAreaBinding errorArea,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentList = contentList;
    this.fastScroller = fastScroller;
    this.errorArea = errorArea;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FaceDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaceDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FaceDetailFragmentBinding>inflateInternal(inflater, R.layout.face_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FaceDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaceDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null root and attachToRoot false, so the returned root view is detached and
    // the caller must add it to a hierarchy.
    return ViewDataBinding.<FaceDetailFragmentBinding>inflateInternal(inflater, R.layout.face_detail_fragment, null, false, component);
  }

  public static FaceDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FaceDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from face_detail_fragment, the layout id passed along so
    // the matching binding is produced.
    return (FaceDetailFragmentBinding) bind(component, view, R.layout.face_detail_fragment);
  }
}
