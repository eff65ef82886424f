/*
 * Binds the auth_fragment_credentials_with_auth_bottom layout, exposing as final fields the same
 * views as AuthFragmentCredentialsBinding plus four more. Code obtains an instance either by
 * inflating that layout or by binding an existing tree, then works with the EditText, CheckBox,
 * Button and container views directly. The overloads without a component add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which hand this layout
 * id to ViewDataBinding.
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
 * Abstract, with a protected constructor, so instances come from the static inflate and bind
 * factories.
 */
public abstract class AuthFragmentCredentialsWithAuthBottomBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button UpdateButton;

  /**
   * leftLine and rightLine are RelativeLayout containers, and together with orSection and the or
   * TextView they are the four fields this binding has beyond AuthFragmentCredentialsBinding.
   */
  @NonNull
  public final android.widget.RelativeLayout leftLine;

  @NonNull
  public final ru.pelraro.cloud.ui.widget.RelativeLayoutWithSoftKeyboardDetector loginArea;

  @NonNull
  public final android.widget.Button loginButton;

  @NonNull
  public final android.widget.ImageView loginCleanImage;

  @NonNull
  public final android.widget.LinearLayout loginContainer;

  /**
   * loginEditText and passwordEditText are the two EditText inputs; reading their text is left to
   * callers, since this class attaches no listeners.
   */
  @NonNull
  public final android.widget.EditText loginEditText;

  @NonNull
  public final android.widget.FrameLayout rootLayout;

  @NonNull
  public final android.widget.RelativeLayout okAuthButton;

  @NonNull
  public final android.widget.TextView or;

  @NonNull
  public final android.widget.RelativeLayout orSection;

  @NonNull
  public final android.widget.RelativeLayout outdatedArea;

  @NonNull
  public final android.widget.LinearLayout passwordContainer;

  @NonNull
  public final android.widget.EditText passwordEditText;

  @NonNull
  public final android.widget.RelativeLayout passwordRepairArea;

  @NonNull
  public final android.widget.TextView passwordRepairLink;

  /**
   * A CheckBox despite its name, so its state is read as checked or unchecked rather than from an
   * image.
   */
  @NonNull
  public final android.widget.CheckBox passwordShowImage;

  /**
   * Typed as a RelativeLayout; the ProgressBar widget itself is progressBar1.
   */
  @NonNull
  public final android.widget.RelativeLayout progressBar;

  @NonNull
  public final android.widget.ProgressBar progressBar1;

  @NonNull
  public final android.widget.TextView registrationButton;

  @NonNull
  public final android.widget.RelativeLayout rightLine;

  @NonNull
  public final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.LinearLayout socialButtonsContainer;

  @NonNull
  public final android.widget.TextView textOutdatedDescription;

  @NonNull
  public final android.widget.TextView textOutdatedTitle;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout toolbarContainer;

  @NonNull
  public final android.widget.LinearLayout topPart;

  /**
   * okAuthButton, vkontakteAuthButton and yandexAuthButton are RelativeLayout containers, so click
   * handling attaches to the container view rather than to a Button.
   */
  @NonNull
  public final android.widget.RelativeLayout vkontakteAuthButton;

  @NonNull
  public final android.widget.RelativeLayout yandexAuthButton;

  /**
   * Arguments are positional and match the field order, with the four extra views placed among the
   * shared ones. Several parameters share a type, such as the many RelativeLayouts, so a swapped
   * pair would still compile but wire the wrong widget to a field.
   */
  protected AuthFragmentCredentialsWithAuthBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button UpdateButton,
      android.widget.RelativeLayout leftLine,
      ru.pelraro.cloud.ui.widget.RelativeLayoutWithSoftKeyboardDetector loginArea,
      android.widget.Button loginButton,
      android.widget.ImageView loginCleanImage,
      android.widget.LinearLayout loginContainer,
      android.widget.EditText loginEditText,
      android.widget.FrameLayout rootLayout,
      android.widget.RelativeLayout okAuthButton,
      android.widget.TextView or,
      android.widget.RelativeLayout orSection,
      android.widget.RelativeLayout outdatedArea,
      android.widget.LinearLayout passwordContainer,
      android.widget.EditText passwordEditText,
      android.widget.RelativeLayout passwordRepairArea,
      android.widget.TextView passwordRepairLink,
      android.widget.CheckBox passwordShowImage,
      android.widget.RelativeLayout progressBar,
      android.widget.ProgressBar progressBar1,
      android.widget.TextView registrationButton,
      android.widget.RelativeLayout rightLine,
      android.widget.FrameLayout rootView,
      android.widget.LinearLayout socialButtonsContainer,
      android.widget.TextView textOutdatedDescription,
      android.widget.TextView textOutdatedTitle,
      androidx.appcompat.widget.Toolbar toolbar,
      com.google.android.material.appbar.AppBarLayout toolbarContainer,
      android.widget.LinearLayout topPart,
      android.widget.RelativeLayout vkontakteAuthButton,
      android.widget.RelativeLayout yandexAuthButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.UpdateButton = UpdateButton;
    this.leftLine = leftLine;
    this.loginArea = loginArea;
    this.loginButton = loginButton;
    this.loginCleanImage = loginCleanImage;
    this.loginContainer = loginContainer;
    this.loginEditText = loginEditText;
    this.rootLayout = rootLayout;
    this.okAuthButton = okAuthButton;
    this.or = or;
    this.orSection = orSection;
    this.outdatedArea = outdatedArea;
    this.passwordContainer = passwordContainer;
    this.passwordEditText = passwordEditText;
    this.passwordRepairArea = passwordRepairArea;
    this.passwordRepairLink = passwordRepairLink;
    this.passwordShowImage = passwordShowImage;
    this.progressBar = progressBar;
    this.progressBar1 = progressBar1;
    this.registrationButton = registrationButton;
    this.rightLine = rightLine;
    this.rootView = rootView;
    this.socialButtonsContainer = socialButtonsContainer;
    this.textOutdatedDescription = textOutdatedDescription;
    this.textOutdatedTitle = textOutdatedTitle;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.topPart = topPart;
    this.vkontakteAuthButton = vkontakteAuthButton;
    this.yandexAuthButton = yandexAuthButton;
  }

  @NonNull
  public static AuthFragmentCredentialsWithAuthBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() yields the component set through setDefaultComponent,
    // or null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthFragmentCredentialsWithAuthBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates auth_fragment_credentials_with_auth_bottom through DataBindingUtil
    // and returns the binding for it; with attachToRoot true the new tree is also added to root.
    return ViewDataBinding.<AuthFragmentCredentialsWithAuthBottomBinding>inflateInternal(inflater, R.layout.auth_fragment_credentials_with_auth_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static AuthFragmentCredentialsWithAuthBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the view is not attached, and root-element layout_ attributes are not
    // resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthFragmentCredentialsWithAuthBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AuthFragmentCredentialsWithAuthBottomBinding>inflateInternal(inflater, R.layout.auth_fragment_credentials_with_auth_bottom, null, false, component);
  }

  public static AuthFragmentCredentialsWithAuthBottomBinding bind(@NonNull View view) {
    // view has to be the root of a tree built from auth_fragment_credentials_with_auth_bottom; the
    // library creates the binding for the layout id given below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuthFragmentCredentialsWithAuthBottomBinding bind(@NonNull View view, @Nullable Object component) {
    return (AuthFragmentCredentialsWithAuthBottomBinding) bind(component, view, R.layout.auth_fragment_credentials_with_auth_bottom);
  }
}
