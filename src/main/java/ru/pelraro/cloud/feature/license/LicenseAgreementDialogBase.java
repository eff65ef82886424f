/*
 * Gives LicenseAgreementDialog Hilt injection on top of BasePresenterDialogFragment. On attach the
 * host context is wrapped once and a FragmentComponentManager is built lazily. The generated
 * injector then fills the dialog's fields a single time. getContext and onGetLayoutInflater return
 * contexts wrapped with this fragment, so code using them can reach its component.
 */
package ru.pelraro.cloud.feature.license;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ru.pelraro.cloud.ui.base.Presenter;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;

/**
 * P is only forwarded to the presenter base; inject casts this to LicenseAgreementDialog, so that
 * class is the expected runtime type.
 */
abstract class LicenseAgreementDialogBase<P extends Presenter> extends BasePresenterDialogFragment<P> implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean contextInitialized = false;

  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void initializeComponentContext() {
    if (this.contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // When the get-context fix is disabled this is true, and getContext then returns the wrapper
      // even after detach.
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
    // Returning null here keeps a detached dialog from handing out a wrapper built for its
    // previous host.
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
    // The flag is set before this cast, so the second onAttach overload cannot inject again.
    LicenseAgreementDialog_GeneratedInjector injector = ((LicenseAgreementDialog_GeneratedInjector) generatedComponent());
    LicenseAgreementDialog thisFragment = UnsafeCasts.unsafeCast(this);
    injector.injectLicenseAgreementDialog(thisFragment);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context tied to this fragment, not only to the activity.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: only the first caller creates the manager, and the volatile field
    // publishes it to other threads.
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
    // Rejects a reattach to a different activity, because the cached contextWrapper still wraps
    // the first one.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
