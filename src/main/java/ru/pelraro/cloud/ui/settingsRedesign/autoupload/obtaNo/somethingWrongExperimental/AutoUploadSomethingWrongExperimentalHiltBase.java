/*
 * Base fragment that supplies AutoUploadSomethingWrongFragmentExperimental with its dependencies.
 * On attach it builds a context wrapper tied to this fragment, then injects the subclass once
 * through the component of a FragmentComponentManager created on first use. Context lookups,
 * inflated views and the default ViewModel factory all go through component-aware objects built
 * from that manager.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrongExperimental;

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

public abstract class AutoUploadSomethingWrongExperimentalHiltBase extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;
  /**
   * Stores isFragmentGetContextFixDisabled; when true, getContext returns the kept wrapper even
   * once super.getContext() is null.
   */
  private boolean contextFixApplied = false;

  /**
   * Volatile so a reader that skips the lock still sees the manager fully built.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentLock = new Object();

  private void initializeComponentContext() {
    // Only the first call builds the wrapper; it is never cleared here, so the first host's
    // context is kept.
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
    // Double-checked locking keeps createComponentManager to one call per fragment.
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
    // With no host context and the flag false, callers get null rather than a stale or null-based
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
  AutoUploadSomethingWrongExperimentalHiltBase() {
    super();
  }

  AutoUploadSomethingWrongExperimentalHiltBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  // Injects the fragment's dependencies only once
  protected void inject() {
    // Guards against a second injection when both onAttach overloads, or repeated attaches, reach
    // this point.
    if (!injected) {
      injected = true;
      ((AutoUploadSomethingWrongFragmentExperimental_GeneratedInjector) generatedComponent()).injectAutoUploadSomethingWrongFragmentExperimental(
          (AutoUploadSomethingWrongFragmentExperimental) UnsafeCasts.unsafeCast(this));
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
    // A reattach to another activity would otherwise keep the old activity's wrapper, so this
    // check fails in that case.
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
    // Cloning the inflater with the wrapper lets inflated views reach this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
