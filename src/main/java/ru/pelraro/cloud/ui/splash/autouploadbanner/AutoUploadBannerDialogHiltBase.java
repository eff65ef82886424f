/*
 * Supplies the dialog banner fragment with its dependency component and injects it on attach. A
 * FragmentComponentManager is made at most once per instance through componentManager(). inject()
 * casts that manager's component to the dialog injector interface and hands it this fragment. The
 * context and the layout inflater are both wrapped around this fragment, so lookups through them
 * reach its component.
 */
package ru.pelraro.cloud.ui.splash.autouploadbanner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base class that injects {@link AutoUploadBannerDialogFragment} when it is attached.
 */
public abstract class AutoUploadBannerDialogHiltBase extends DialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Read outside the lock first; volatile makes the second null check inside synchronized enough
   * to avoid building two managers.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean isInjected = false;

  AutoUploadBannerDialogHiltBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  AutoUploadBannerDialogHiltBase() {
    super();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private ContextWrapper componentContext;

  private boolean isContextFixed = false;

  @Override
  public Context getContext() {
    // With no host context this returns null, unless the disabled-fix flag was read as true; in
    // that case the old wrapper is still returned.
    if (super.getContext() == null && !isContextFixed) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isContextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captures the wrapper from any earlier attach before initializeComponentContext runs, since
    // that call would not replace an existing wrapper.
    ContextWrapper wrappedActivity = componentContext;
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  protected void inject() {
    // Both attach overloads call inject(); this flag lets only the first one reach the injector.
    if (!isInjected) {
      isInjected = true;
      ((AutoUploadBannerDialogFragment_GeneratedInjector) this.generatedComponent()).injectAutoUploadBannerDialogFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Wraps the default factory so view models the component knows can be created, with the
   * superclass factory kept for the rest.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Clones the inflater into a wrapper around this fragment so inflated views get a context tied
   * to it.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }
}
