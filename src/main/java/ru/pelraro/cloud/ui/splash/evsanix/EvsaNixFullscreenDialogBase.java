/*
 * Gives a DialogFragment subclass a Hilt context wrapper and one-time field injection. Attaching
 * through either onAttach overload builds the wrapper from the host context and calls inject,
 * which gets the component from a lazily created FragmentComponentManager and injects
 * EvsaNixFullscreenDialog.
 */
package ru.pelraro.cloud.ui.splash.evsanix;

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

public abstract class EvsaNixFullscreenDialogBase extends DialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * Set only together with the wrapper, from isFragmentGetContextFixDisabled; getContext reads it
   * to decide what to return once the host context is gone.
   */
  private boolean contextFixEnabled = false;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  EvsaNixFullscreenDialogBase() {
    super();
  }

  EvsaNixFullscreenDialogBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Creates the context wrapper returned by {@link #getContext}.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Example: called before attach, the host context is null and the flag is still false, so null
    // is returned without building a wrapper. After attach, the stored wrapper is returned while
    // the host context exists or the flag is true.
    if (super.getContext() == null && !contextFixEnabled) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  /**
   * Creates a new component manager.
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
    // Double-checked locking on a volatile field: only early callers take the lock, and the inner
    // check makes createComponentManager run once per instance.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Injects the dialog's fields once.
   */
  protected void inject() {
    if (!injected) {
      // Marked before the injector runs, so the duplicate call from the second onAttach overload
      // does nothing.
      injected = true;
      ((EvsaNixFullscreenDialog_GeneratedInjector) generatedComponent())
          .injectEvsaNixFullscreenDialog((EvsaNixFullscreenDialog) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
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
    // Fails with this message if the fragment was attached before to another activity. On a first
    // attach, super.onAttach runs while the wrapper is still null, so the check passes.
    Preconditions.checkState(contextWrapper == null 
        || FragmentComponentManager.findActivity(contextWrapper) == activity, 
          "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
