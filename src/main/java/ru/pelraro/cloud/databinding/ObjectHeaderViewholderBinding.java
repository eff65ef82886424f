/*
 * Declares the abstract data-binding class for the object_header_viewholder layout, exposing a
 * Fresco SimpleDraweeView background, a plain View named createCollageContainer and a title
 * TextView. Instances are created only through the static inflate and bind methods. These pass the
 * object_header_viewholder layout id to the data binding library, which builds the concrete
 * subclass. Overloads without a component argument fill in DataBindingUtil's default component.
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

public abstract class ObjectHeaderViewholderBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView backgroundImageView;

  /**
   * Typed only as View, so callers that need a more specific API must cast it.
   */
  @NonNull
  public final View createCollageContainer;

  @NonNull
  public final TextView titleTextView;

  /**
   * The three views are stored once and are final.
   */
  protected ObjectHeaderViewholderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView backgroundImageView,
      View createCollageContainer,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImageView = backgroundImageView;
    this.createCollageContainer = createCollageContainer;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static ObjectHeaderViewholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes root and attachToRoot through, so attaching is left to the library.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ObjectHeaderViewholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id R.layout.object_header_viewholder selects which binding the library
    // constructs.
    return ViewDataBinding.<ObjectHeaderViewholderBinding>inflateInternal(inflater, R.layout.object_header_viewholder, root, attachToRoot, component);
  }

  @NonNull
  public static ObjectHeaderViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ObjectHeaderViewholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is detached.
    return ViewDataBinding.<ObjectHeaderViewholderBinding>inflateInternal(inflater, R.layout.object_header_viewholder, null, false, component);
  }

  public static ObjectHeaderViewholderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ObjectHeaderViewholderBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view using the object_header_viewholder layout id and casts the library's
    // result to this type.
    return (ObjectHeaderViewholderBinding) bind(component, view, R.layout.object_header_viewholder);
  }
}
