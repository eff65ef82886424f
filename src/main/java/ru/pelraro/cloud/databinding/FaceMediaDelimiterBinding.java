/*
 * Gives typed access to the checkboxView image and the listHeaderTitle text of the
 * face_media_delimiter layout through the data binding framework. Inflate overloads end in
 * ViewDataBinding.inflateInternal with that layout id, bind overloads wrap a view already inflated
 * from it, and overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent(). A subclass fills the two final fields through the
 * protected constructor.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;

public abstract class FaceMediaDelimiterBinding extends ViewDataBinding {
  /**
   * checkboxView is an ImageView, not a CheckBox, so it has no checked state of its own; any such
   * state is shown only through what is set on the image.
   */
  @NonNull
  public final ImageView checkboxView;

  @NonNull
  public final TextView listHeaderTitle;

  protected FaceMediaDelimiterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkboxView,
      TextView listHeaderTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxView = checkboxView;
    this.listHeaderTitle = listHeaderTitle;
  }

  @NonNull
  public static FaceMediaDelimiterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaceMediaDelimiterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false a non-null root only supplies layout parameters; with true the
    // inflated layout is added to root.
    return ViewDataBinding.<FaceMediaDelimiterBinding>inflateInternal(inflater, R.layout.face_media_delimiter, root, attachToRoot, component);
  }

  @NonNull
  public static FaceMediaDelimiterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaceMediaDelimiterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null root, so the returned view is detached and the caller must add it.
    return ViewDataBinding.<FaceMediaDelimiterBinding>inflateInternal(inflater, R.layout.face_media_delimiter, null, false, component);
  }

  public static FaceMediaDelimiterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FaceMediaDelimiterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from face_media_delimiter.
    return (FaceMediaDelimiterBinding) bind(component, view, R.layout.face_media_delimiter);
  }
}
