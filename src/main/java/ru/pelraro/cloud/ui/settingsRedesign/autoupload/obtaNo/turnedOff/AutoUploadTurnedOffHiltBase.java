/*
 * Base fragment that injects AutoUploadTurnedOffFragment. On attach it wraps the host context and
 * injects once through the component from a FragmentComponentManager created on first request. It
 * then serves that wrapper from getContext, clones the layout inflater into it, and wraps the
 * default ViewModel factory.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOff;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.UnsafeCasts;

public abstract class AutoUploadTurnedOffHiltBase extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;
  /**
   * Set from isFragmentGetContextFixDisabled; when true, getContext can return the kept wrapper
   * after the host context is null.
   */
  private boolean contextFixApplied = false;

  /**
   * Volatile so the lock-free first check in componentManager reads a fully built manager.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentLock = new Object();

  private void initializeComponentContext() {
    // The wrapper is created once, from the first host context seen, and reused on later attaches.
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Override this method, in order to provide your own implementation of {@link
   * FragmentComponentManager}
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the lock is taken only while the manager is still null, and the
    // manager is created once.
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          this.cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  @Override
  public Context getContext() {
    // Returns null when there is no host context and the flag is false, rather than touching the
    // wrapper.
    if (super.getContext() == null && !this.contextFixApplied) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Package-private, so only classes in this package can extend the base.
   */
  AutoUploadTurnedOffHiltBase() {
    super();
  }

  AutoUploadTurnedOffHiltBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  // Injects the fragment's dependencies only once
  protected void inject() {
    // Setting the flag first means a second onAttach call skips injection.
    if (!injected) {
      injected = true;
      ((AutoUploadTurnedOffFragment_GeneratedInjector) generatedComponent()).injectAutoUploadTurnedOffFragment(
          (AutoUploadTurnedOffFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when a wrapper from a different activity exists, because initializeComponentContext
    // would not replace it.
    Preconditions.checkState(componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity,
    "onAttach called multiple times with different Context! "
    + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views receive a context wrapped by FragmentComponentManager for this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
