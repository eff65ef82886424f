/*
 * Gives LicenceAgreementGdprFragment Hilt injection. On attach it wraps the host context, lazily
 * builds a FragmentComponentManager and injects the subclass once through the generated injector.
 * getContext and onGetLayoutInflater both hand out contexts wrapped with this fragment, so code
 * using them can reach the fragment component. Both onAttach overloads run the same steps: init
 * first, then inject. Flags make each step happen only once.
 */
package ru.pelraro.cloud.feature.license;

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

public abstract class LicenceAgreementGdprFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * Set from the context-fix flag when the context is first wrapped; when true, getContext keeps
   * returning the wrapper even after the host context is gone.
   */
  private boolean contextInitialized = false;

  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  LicenceAgreementGdprFragmentBase() {
    super();
  }

  LicenceAgreementGdprFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeComponentContext() {
    if (this.contextWrapper == null) {
      // Only the first call wraps the context. Later attaches reuse the same wrapper, which is why
      // onAttach(Activity) checks that the activity has not changed.
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With the fix enabled, a detached fragment whose host context is null reports null instead of
    // the stale wrapper.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (injected) {
      return;
    }
    injected = true;
    LicenceAgreementGdprActivity_LicenceAgreementGdprFragment_GeneratedInjector injector = ((LicenceAgreementGdprActivity_LicenceAgreementGdprFragment_GeneratedInjector) generatedComponent());
    LicenceAgreementGdprActivity.LicenceAgreementGdprFragment thisFragment = UnsafeCasts.unsafeCast(this);
    injector.injectLicenceAgreementGdprActivity_LicenceAgreementGdprFragment(thisFragment);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // The injected flag turns the other onAttach overload's call into a no-op for injection.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater with a wrapped context lets views inflated for this fragment resolve
    // the fragment's component.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (fragmentComponentManager == null) {
      synchronized (componentManagerLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createComponentManager();
        }
      }
    }
    return fragmentComponentManager;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Fails when a wrapper already exists for another activity, since the cached wrapper would
    // still point at the old host.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
