/*
 * Declares the abstract data binding for the error_area layout, which holds a LinearLayout, an
 * ImageView and five TextViews. Every inflate and bind overload ends in a ViewDataBinding helper
 * given R.layout.error_area. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(), and the @Deprecated ones take the component from the
 * caller. The concrete instance returned is whatever subclass the data binding library associates
 * with that layout.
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

public abstract class ErrorAreaBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout errorAreaLayout;

  @NonNull
  public final android.widget.TextView errorText;

  @NonNull
  public final android.widget.TextView refreshButton;

  @NonNull
  public final android.widget.ImageView stateImage;

  @NonNull
  public final android.widget.TextView stateText;

  @NonNull
  public final android.widget.TextView messageText;

  @NonNull
  public final android.widget.TextView shareButton;

  /**
   * Forwards the component, the root and the local field count to ViewDataBinding unchanged. It
   * stores the child views as given, without null checks.
   */
  protected ErrorAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout errorAreaLayout,
      android.widget.TextView errorText,
      android.widget.TextView refreshButton,
      android.widget.ImageView stateImage,
      android.widget.TextView stateText,
      android.widget.TextView messageText,
      android.widget.TextView shareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorAreaLayout = errorAreaLayout;
    this.errorText = errorText;
    this.refreshButton = refreshButton;
    this.stateImage = stateImage;
    this.stateText = stateText;
    this.messageText = messageText;
    this.shareButton = shareButton;
  }

  @NonNull
  public static ErrorAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ErrorAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Unlike the view binding classes in this package, attaching is not done by hand:
    // inflateInternal receives attachToRoot directly.
    return ViewDataBinding.<ErrorAreaBinding>inflateInternal(inflater, R.layout.error_area, root, attachToRoot, component);
  }

  @NonNull
  public static ErrorAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ErrorAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ErrorAreaBinding>inflateInternal(inflater, R.layout.error_area, null, false, component);
  }

  public static ErrorAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ErrorAreaBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result to this type; the layout id tells the library which binding to
    // create for the view.
    return (ErrorAreaBinding) bind(component, view, R.layout.error_area);
  }
}
