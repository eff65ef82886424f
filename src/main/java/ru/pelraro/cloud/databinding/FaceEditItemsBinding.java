/*
 * Gives typed access to the two text views of the face_edit_items layout through the data binding
 * framework. Inflate overloads end in ViewDataBinding.inflateInternal with that layout id, bind
 * overloads wrap a view already inflated from it, and overloads without a component argument
 * forward DataBindingUtil.getDefaultComponent(). A subclass fills the final fields through the
 * protected constructor.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;

public abstract class FaceEditItemsBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  /**
   * Declared as TextView, so only TextView methods are available on editText without a cast.
   */
  @NonNull
  public final TextView editText;

  protected FaceEditItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description,
      TextView editText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.editText = editText;
  }

  @NonNull
  public static FaceEditItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaceEditItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false a non-null root only supplies layout parameters; with true the
    // inflated layout is added to root.
    return ViewDataBinding.<FaceEditItemsBinding>inflateInternal(inflater, R.layout.face_edit_items, root, attachToRoot, component);
  }

  @NonNull
  public static FaceEditItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaceEditItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null root, so the caller must attach the returned view itself.
    return ViewDataBinding.<FaceEditItemsBinding>inflateInternal(inflater, R.layout.face_edit_items, null, false, component);
  }

  public static FaceEditItemsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FaceEditItemsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from face_edit_items.
    return (FaceEditItemsBinding) bind(component, view, R.layout.face_edit_items);
  }
}
