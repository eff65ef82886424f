/*
 * Data binding base for the face_detail_activity layout, exposing an app bar, a container and a
 * toolbar. Every inflate and bind overload funnels into ViewDataBinding with this layout id, so
 * the data binding runtime produces the concrete object returned. The overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent().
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

public abstract class FaceDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * All three view references are stored as given; _bindingComponent, _root and _localFieldCount
   * are passed unchanged to ViewDataBinding.
   */
  protected FaceDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBar,
      android.widget.FrameLayout container,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.container = container;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FaceDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaceDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Whether the result is attached to root is left entirely to inflateInternal, which receives
    // attachToRoot as is.
    return ViewDataBinding.<FaceDetailActivityBinding>inflateInternal(inflater, R.layout.face_detail_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FaceDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaceDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment, so the inflated root is not added to any view group.
    return ViewDataBinding.<FaceDetailActivityBinding>inflateInternal(inflater, R.layout.face_detail_activity, null, false, component);
  }

  public static FaceDetailActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FaceDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from face_detail_activity, which is the layout
    // id passed along here.
    return (FaceDetailActivityBinding) bind(component, view, R.layout.face_detail_activity);
  }
}
