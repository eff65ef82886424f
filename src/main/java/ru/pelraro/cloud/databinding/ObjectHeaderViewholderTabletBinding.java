/*
 * Declares the abstract data-binding class for the tablet object_header_viewholder_tablet layout.
 * It holds the same background image, collage container and title as the phone header binding,
 * plus three ConstraintLayout Guidelines. The static inflate and bind methods pass this layout id
 * to the data binding library, which creates the concrete instance and fills the final fields
 * through the protected constructor. Overloads without a component use DataBindingUtil's default
 * component; the deprecated ones take it explicitly.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import ru.pelraro.cloud.R;

public abstract class ObjectHeaderViewholderTabletBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView backgroundImageView;

  @NonNull
  public final View createCollageContainer;

  /**
   * Guidelines are zero-size helper views that only position other children inside a
   * ConstraintLayout; storing them here lets code reach them without an id lookup.
   */
  @NonNull
  public final Guideline imageBgBorder;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Guideline trapezoidLeftBorder;

  @NonNull
  public final Guideline vertical50;

  /**
   * Parameters follow the field declaration order, each view mapped to the field of the same name.
   */
  protected ObjectHeaderViewholderTabletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView backgroundImageView,
      View createCollageContainer,
      Guideline imageBgBorder,
      TextView titleTextView,
      Guideline trapezoidLeftBorder,
      Guideline vertical50) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImageView = backgroundImageView;
    this.createCollageContainer = createCollageContainer;
    this.imageBgBorder = imageBgBorder;
    this.titleTextView = titleTextView;
    this.trapezoidLeftBorder = trapezoidLeftBorder;
    this.vertical50 = vertical50;
  }

  @NonNull
  public static ObjectHeaderViewholderTabletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root and attachToRoot are forwarded, so the library performs any attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ObjectHeaderViewholderTabletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The tablet layout id decides which binding the library builds.
    return ViewDataBinding.<ObjectHeaderViewholderTabletBinding>inflateInternal(inflater, R.layout.object_header_viewholder_tablet, root, attachToRoot, component);
  }

  @NonNull
  public static ObjectHeaderViewholderTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ObjectHeaderViewholderTabletBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root is detached.
    return ViewDataBinding.<ObjectHeaderViewholderTabletBinding>inflateInternal(inflater, R.layout.object_header_viewholder_tablet, null, false, component);
  }

  public static ObjectHeaderViewholderTabletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ObjectHeaderViewholderTabletBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's result for the tablet layout id to this type.
    return (ObjectHeaderViewholderTabletBinding) bind(component, view, R.layout.object_header_viewholder_tablet);
  }
}
