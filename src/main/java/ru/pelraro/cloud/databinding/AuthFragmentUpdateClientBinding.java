/*
 * Binds the auth_fragment_update_client layout, which exposes five views: a RelativeLayout area,
 * two TextViews, a Button named UpdateButton and a FrameLayout. The inflate overloads create the
 * tree and the bind overloads wrap an existing one. Each route ends in ViewDataBinding with this
 * layout id and, unless one is given, DataBindingUtil's default component.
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

/**
 * Its field names and types match the like-named fields of the two credentials bindings, but the
 * class shares no code with them.
 */
public abstract class AuthFragmentUpdateClientBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button UpdateButton;

  @NonNull
  public final android.widget.RelativeLayout outdatedArea;

  @NonNull
  public final android.widget.FrameLayout rootLayout;

  @NonNull
  public final android.widget.TextView textOutdatedDescription;

  @NonNull
  public final android.widget.TextView textOutdatedTitle;

  /**
   * Arguments are positional; textOutdatedDescription and textOutdatedTitle share a type, so
   * swapping them would compile and bind the wrong text view.
   */
  protected AuthFragmentUpdateClientBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button UpdateButton,
      android.widget.RelativeLayout outdatedArea,
      android.widget.FrameLayout rootLayout,
      android.widget.TextView textOutdatedDescription,
      android.widget.TextView textOutdatedTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.UpdateButton = UpdateButton;
    this.outdatedArea = outdatedArea;
    this.rootLayout = rootLayout;
    this.textOutdatedDescription = textOutdatedDescription;
    this.textOutdatedTitle = textOutdatedTitle;
  }

  @NonNull
  public static AuthFragmentUpdateClientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthFragmentUpdateClientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, a non-null root still
    // supplies layout parameters.
    return ViewDataBinding.<AuthFragmentUpdateClientBinding>inflateInternal(inflater, R.layout.auth_fragment_update_client, root, attachToRoot, component);
  }

  @NonNull
  public static AuthFragmentUpdateClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthFragmentUpdateClientBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AuthFragmentUpdateClientBinding>inflateInternal(inflater, R.layout.auth_fragment_update_client, null, false, component);
  }

  public static AuthFragmentUpdateClientBinding bind(@NonNull View view) {
    // view must be the root of a tree inflated from auth_fragment_update_client.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuthFragmentUpdateClientBinding bind(@NonNull View view, @Nullable Object component) {
    return (AuthFragmentUpdateClientBinding) bind(component, view, R.layout.auth_fragment_update_client);
  }
}
