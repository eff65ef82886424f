/*
 * Declares the view fields for the layout R.layout.auth_fragment_account_choice and extends
 * ViewDataBinding rather than ViewBinding. This abstract class only stores references and
 * delegates inflation and binding to ViewDataBinding statics. Inflation goes through
 * ViewDataBinding.inflateInternal and binding through ViewDataBinding.bind, both keyed by that
 * layout id. The overloads without a component argument fill one in from
 * DataBindingUtil.getDefaultComponent. Because the class is abstract, every object these methods
 * return is an instance of some subclass, cast to this type.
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

public abstract class AuthFragmentAccountChoiceBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button UpdateButton;

  @NonNull
  public final android.widget.TextView anotherAccountButton;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout buttonsContainer;

  @NonNull
  public final android.widget.ImageView logoImageView;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline logoImageViewTop;

  @NonNull
  public final android.widget.FrameLayout rootLayout;

  @NonNull
  public final android.widget.RelativeLayout outdatedArea;

  @NonNull
  public final android.view.View progressLock;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline recyclerViewBottom;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline recyclerViewTop;

  @NonNull
  public final android.widget.TextView registrationButton;

  @NonNull
  public final android.widget.TextView textOutdatedDescription;

  @NonNull
  public final android.widget.TextView textOutdatedTitle;

  @NonNull
  public final android.view.View verticalSeparator;

  /**
   * Protected, so only subclasses construct it. _bindingComponent, _root and _localFieldCount go
   * to ViewDataBinding unchanged, and each view reference is stored as passed, without null
   * checks.
   */
  protected AuthFragmentAccountChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button UpdateButton,
      android.widget.TextView anotherAccountButton,
      androidx.constraintlayout.widget.ConstraintLayout buttonsContainer,
      android.widget.ImageView logoImageView,
      androidx.constraintlayout.widget.Guideline logoImageViewTop,
      android.widget.FrameLayout rootLayout,
      android.widget.RelativeLayout outdatedArea,
      android.view.View progressLock,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      androidx.constraintlayout.widget.Guideline recyclerViewBottom,
      androidx.constraintlayout.widget.Guideline recyclerViewTop,
      android.widget.TextView registrationButton,
      android.widget.TextView textOutdatedDescription,
      android.widget.TextView textOutdatedTitle,
      android.view.View verticalSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.UpdateButton = UpdateButton;
    this.anotherAccountButton = anotherAccountButton;
    this.buttonsContainer = buttonsContainer;
    this.logoImageView = logoImageView;
    this.logoImageViewTop = logoImageViewTop;
    this.rootLayout = rootLayout;
    this.outdatedArea = outdatedArea;
    this.progressLock = progressLock;
    this.recyclerView = recyclerView;
    this.recyclerViewBottom = recyclerViewBottom;
    this.recyclerViewTop = recyclerViewTop;
    this.registrationButton = registrationButton;
    this.textOutdatedDescription = textOutdatedDescription;
    this.textOutdatedTitle = textOutdatedTitle;
    this.verticalSeparator = verticalSeparator;
  }

  /**
   * Supplies the default component from DataBindingUtil so callers need not pass one. The
   * deprecated overload below does the work.
   */
  @NonNull
  public static AuthFragmentAccountChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthFragmentAccountChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is handed to inflateInternal as is, so attaching is left to ViewDataBinding
    // rather than done by hand as in the ViewBinding holders.
    return ViewDataBinding.<AuthFragmentAccountChoiceBinding>inflateInternal(inflater, R.layout.auth_fragment_account_choice, root, attachToRoot, component);
  }

  @NonNull
  public static AuthFragmentAccountChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and attachToRoot false, through the
    // component-taking overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthFragmentAccountChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached and gets no layout
    // params from a parent.
    return ViewDataBinding.<AuthFragmentAccountChoiceBinding>inflateInternal(inflater, R.layout.auth_fragment_account_choice, null, false, component);
  }

  public static AuthFragmentAccountChoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuthFragmentAccountChoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for view. The cast throws
    // ClassCastException if the result is not this type.
    return (AuthFragmentAccountChoiceBinding) bind(component, view, R.layout.auth_fragment_account_choice);
  }
}
