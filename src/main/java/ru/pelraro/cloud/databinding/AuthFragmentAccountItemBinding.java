/*
 * Wraps the auth_fragment_account_item layout so callers reach its SquareSimpleDraweeView, two
 * TextViews, Button and FrameLayout as typed final fields instead of looking them up by id. The
 * static inflate overloads build a new view tree from that layout, while the bind overloads attach
 * to a tree that already exists. The overloads without a component supply DataBindingUtil's
 * default component and forward to the deprecated ones, which hand this layout id to
 * ViewDataBinding.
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
 * Abstract with a protected constructor, so code obtains instances through the static inflate and
 * bind factories rather than by construction.
 */
public abstract class AuthFragmentAccountItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout rootLayout;

  @NonNull
  public final ru.pelraro.cloud.ui.widget.SquareSimpleDraweeView avatar;

  @NonNull
  public final android.widget.TextView emailTextView;

  @NonNull
  public final android.widget.Button enterButton;

  @NonNull
  public final android.widget.TextView userNameTextView;

  /**
   * Each view reference is stored once here and never reassigned; _localFieldCount is handed to
   * ViewDataBinding unchanged.
   */
  protected AuthFragmentAccountItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout rootLayout,
      ru.pelraro.cloud.ui.widget.SquareSimpleDraweeView avatar,
      android.widget.TextView emailTextView,
      android.widget.Button enterButton,
      android.widget.TextView userNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.avatar = avatar;
    this.emailTextView = emailTextView;
    this.enterButton = enterButton;
    this.userNameTextView = userNameTextView;
  }

  @NonNull
  public static AuthFragmentAccountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthFragmentAccountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When root is given and attachToRoot is false, LayoutInflater still uses root to build layout
    // parameters but leaves adding the view to the caller.
    return ViewDataBinding.<AuthFragmentAccountItemBinding>inflateInternal(inflater, R.layout.auth_fragment_account_item, root, attachToRoot, component);
  }

  @NonNull
  public static AuthFragmentAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthFragmentAccountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, layout_ attributes on the layout's root element have no container to resolve
    // against.
    return ViewDataBinding.<AuthFragmentAccountItemBinding>inflateInternal(inflater, R.layout.auth_fragment_account_item, null, false, component);
  }

  public static AuthFragmentAccountItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuthFragmentAccountItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AuthFragmentAccountItemBinding) bind(component, view, R.layout.auth_fragment_account_item);
  }
}
