/*
 * Data-binding class for the album_spinner layout. It exposes no child views, so callers reach
 * only the root and the ViewDataBinding machinery. The static inflate and bind overloads lead
 * there, and those without a component use DataBindingUtil's default one.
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

public abstract class AlbumSpinnerBinding extends ViewDataBinding {
  /**
   * There are no view fields to store, so the constructor only forwards the component, root and
   * local field count.
   */
  protected AlbumSpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AlbumSpinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumSpinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Does the inflation. root and attachToRoot are forwarded to inflateInternal as given.
    return ViewDataBinding.<AlbumSpinnerBinding>inflateInternal(inflater, R.layout.album_spinner, root, attachToRoot, component);
  }

  @NonNull
  public static AlbumSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumSpinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false for attaching, so the caller must place the returned root in
    // a hierarchy.
    return ViewDataBinding.<AlbumSpinnerBinding>inflateInternal(inflater, R.layout.album_spinner, null, false, component);
  }

  public static AlbumSpinnerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlbumSpinnerBinding bind(@NonNull View view, @Nullable Object component) {
    // Treats the given view as the root of album_spinner and casts the returned binding to this
    // type.
    return (AlbumSpinnerBinding) bind(component, view, R.layout.album_spinner);
  }
}
