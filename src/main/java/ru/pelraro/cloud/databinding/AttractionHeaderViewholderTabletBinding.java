/*
 * Data-binding class for the attraction_header_viewholder_tablet layout. It carries the same five
 * views as the phone header binding plus three ConstraintLayout Guidelines. The static inflate
 * overloads create the layout and the bind overloads wrap an existing one. Overloads without a
 * component pass DataBindingUtil's default.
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

public abstract class AttractionHeaderViewholderTabletBinding extends ViewDataBinding {
  /**
   * A Fresco SimpleDraweeView, so its image is set through Fresco.
   */
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView backgroundImageView;

  @NonNull
  public final android.view.View createCollageContainer;

  @NonNull
  public final android.view.View divider;

  /**
   * A Guideline is an invisible positioning anchor for ConstraintLayout. Moving it at runtime
   * shifts every view constrained to it.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline imageBgBorder;

  @NonNull
  public final android.widget.TextView placeTextView;

  @NonNull
  public final android.widget.TextView titleTextView;

  /**
   * Another Guideline anchor. Changing its position changes the layout of the views constrained to
   * it, not anything drawn.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline trapezoidLeftBorder;

  /**
   * A third Guideline. Like the others, it only positions constrained views and has no content of
   * its own.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline vertical50;

  protected AttractionHeaderViewholderTabletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.facebook.drawee.view.SimpleDraweeView backgroundImageView,
      android.view.View createCollageContainer,
      android.view.View divider,
      androidx.constraintlayout.widget.Guideline imageBgBorder,
      android.widget.TextView placeTextView,
      android.widget.TextView titleTextView,
      androidx.constraintlayout.widget.Guideline trapezoidLeftBorder,
      androidx.constraintlayout.widget.Guideline vertical50) {
    // The superclass is initialised first, and then all eight views are stored in final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImageView = backgroundImageView;
    this.createCollageContainer = createCollageContainer;
    this.divider = divider;
    this.imageBgBorder = imageBgBorder;
    this.placeTextView = placeTextView;
    this.titleTextView = titleTextView;
    this.trapezoidLeftBorder = trapezoidLeftBorder;
    this.vertical50 = vertical50;
  }

  @NonNull
  public static AttractionHeaderViewholderTabletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and defers to the overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttractionHeaderViewholderTabletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the tablet header layout, forwarding root and attachToRoot unchanged.
    return ViewDataBinding.<AttractionHeaderViewholderTabletBinding>inflateInternal(inflater, R.layout.attraction_header_viewholder_tablet, root, attachToRoot, component);
  }

  @NonNull
  public static AttractionHeaderViewholderTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttractionHeaderViewholderTabletBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so no container layout params apply.
    return ViewDataBinding.<AttractionHeaderViewholderTabletBinding>inflateInternal(inflater, R.layout.attraction_header_viewholder_tablet, null, false, component);
  }

  public static AttractionHeaderViewholderTabletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AttractionHeaderViewholderTabletBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing tablet header view and casts the returned binding to this type.
    return (AttractionHeaderViewholderTabletBinding) bind(component, view, R.layout.attraction_header_viewholder_tablet);
  }
}
