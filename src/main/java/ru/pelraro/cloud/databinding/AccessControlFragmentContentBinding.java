/*
 * Data binding class for the access_control_fragment_content layout, exposing its button, close
 * area, image, two text views and four guidelines as final fields. Callers get an instance from an
 * inflate overload, which builds the view tree, or from bind, which wraps a view already inflated
 * from this layout. Both paths go through ViewDataBinding, which creates the concrete subclass
 * that fills the fields.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;

public abstract class AccessControlFragmentContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView button;

  @NonNull
  public final RelativeLayout closeButton;

  @NonNull
  public final Guideline imageBottomGuideLine;

  /**
   * Unlike most views here this one and the right guideline are marked nullable, so code that uses
   * them must check for null first.
   */
  @Nullable
  public final Guideline imageLeftGuideLine;

  @Nullable
  public final Guideline imageRightGuideLine;

  @NonNull
  public final Guideline imageTopGuideLine;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only subclasses call this, passing views already found in the inflated tree; the first three
   * arguments go unchanged to ViewDataBinding.
   */
  protected AccessControlFragmentContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView button,
      RelativeLayout closeButton,
      Guideline imageBottomGuideLine,
      Guideline imageLeftGuideLine,
      Guideline imageRightGuideLine,
      Guideline imageTopGuideLine,
      ImageView imageView,
      TextView textTextView,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.closeButton = closeButton;
    this.imageBottomGuideLine = imageBottomGuideLine;
    this.imageLeftGuideLine = imageLeftGuideLine;
    this.imageRightGuideLine = imageRightGuideLine;
    this.imageTopGuideLine = imageTopGuideLine;
    this.imageView = imageView;
    this.textTextView = textTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * Uses the default binding component registered with DataBindingUtil, which is null when none
   * has been set.
   */
  @NonNull
  public static AccessControlFragmentContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccessControlFragmentContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates access_control_fragment_content under root and returns the binding created for it.
    return ViewDataBinding.<AccessControlFragmentContentBinding>inflateInternal(inflater, R.layout.access_control_fragment_content, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static AccessControlFragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccessControlFragmentContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AccessControlFragmentContentBinding>inflateInternal(inflater, R.layout.access_control_fragment_content, null, false, component);
  }

  /**
   * The view must have been inflated from access_control_fragment_content, since the other
   * overload casts the result to this binding type.
   */
  public static AccessControlFragmentContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccessControlFragmentContentBinding bind(@NonNull View view, @Nullable Object component) {
    return (AccessControlFragmentContentBinding) bind(component, view, R.layout.access_control_fragment_content);
  }
}
