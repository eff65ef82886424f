/*
 * Declares the abstract data-binding class for the object_item layout: a gradient View, a count
 * TextView, a Fresco SimpleDraweeView image and a title TextView. The static inflate and bind
 * methods pass R.layout.object_item to the data binding library, which creates the concrete
 * binding and fills these final fields through the protected constructor. Overloads without a
 * component argument substitute DataBindingUtil's default component.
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
import com.facebook.drawee.view.SimpleDraweeView;
import ru.pelraro.cloud.R;

public abstract class ObjectItemBinding extends ViewDataBinding {
  /**
   * Typed only as View; no view-specific API is available without a cast.
   */
  @NonNull
  public final View bottomGradientView;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final SimpleDraweeView imageBody;

  @NonNull
  public final TextView titleTextView;

  /**
   * The four views are stored in declaration order and never reassigned.
   */
  protected ObjectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomGradientView,
      TextView countTextView,
      SimpleDraweeView imageBody,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGradientView = bottomGradientView;
    this.countTextView = countTextView;
    this.imageBody = imageBody;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static ObjectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards root and attachToRoot so the library can attach the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ObjectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ObjectItemBinding>inflateInternal(inflater, R.layout.object_item, root, attachToRoot, component);
  }

  @NonNull
  public static ObjectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ObjectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the caller receives a detached root.
    return ViewDataBinding.<ObjectItemBinding>inflateInternal(inflater, R.layout.object_item, null, false, component);
  }

  public static ObjectItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ObjectItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding from the object_item layout id; the result is cast to this
    // type.
    return (ObjectItemBinding) bind(component, view, R.layout.object_item);
  }
}
