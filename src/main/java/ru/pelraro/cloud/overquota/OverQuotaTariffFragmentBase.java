/*
 * Connects OverQuotaTariffFragment, a TariffListBaseFragment subclass, to Hilt. The first attach
 * wraps the host context, builds one FragmentComponentManager lazily, and injects the fragment
 * once through the OverQuotaTariffFragment_GeneratedInjector view of the component. getContext and
 * onGetLayoutInflater return wrapped contexts that resolve through this fragment's component. The
 * wrapper and the injected flag persist, so a later attach must target the same activity, which
 * onAttach(Activity) enforces.
 */
package ru.pelraro.cloud.overquota;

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

import ru.pelraro.cloud.ui.billing.three_btn.TariffListBaseFragment;

import dagger.hilt.internal.UnsafeCasts;

public abstract class OverQuotaTariffFragmentBase extends TariffListBaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Wrapped host context, created once on first need and kept thereafter.
   */
  private ContextWrapper componentContext;

  /**
   * True when the context fix is disabled, so getContext returns the cached wrapper even after the
   * host is gone.
   */
  private boolean contextFixApplied = false;

  /**
   * Volatile for double-checked locking in componentManager.
   */
  private volatile FragmentComponentManager componentManagerInstance;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps the two onAttach overloads from injecting twice.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    // A wrapper built on an earlier attach is reused rather than replaced.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The {@link FragmentComponentManager} that manages the component.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Detached with the fix enabled: return null instead of an outdated wrapper.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set before the injector runs so that re-entry is a no-op.
      injected = true;
      ((OverQuotaTariffFragment_GeneratedInjector) generatedComponent()).injectOverQuotaTariffFragment(UnsafeCasts.<OverQuotaTariffFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context that reaches this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The unlocked check serves the common path; the locked recheck prevents duplicate managers.
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    final ContextWrapper componentContext = this.componentContext;
    // Rejects reattaching to another activity, since the cached wrapper and injected fields were
    // made for the first one.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
