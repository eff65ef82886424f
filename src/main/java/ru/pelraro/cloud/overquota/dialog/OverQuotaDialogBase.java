/*
 * Base class for a Hilt-injected bottom sheet dialog. It lazily builds one
 * FragmentComponentManager, caches a wrapper around the host context on attach, and injects the
 * OverQuotaDialog subclass once. Each onAttach overload builds the wrapper before injecting, so
 * the component is reached through an initialized context. The layout inflater and the default
 * ViewModel factory are also routed through Hilt.
 */
package ru.pelraro.cloud.overquota.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.UnsafeCasts;

public abstract class OverQuotaDialogBase extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;
  /**
   * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled, read once when the
   * wrapper is built. While it is false, getContext returns null after the fragment detaches.
   */
  private boolean contextFixEnabled;
  /**
   * Volatile so the double-checked locking in componentManager hands other threads a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object lock = new Object();
  private boolean injected;

  OverQuotaDialogBase() {
    this.contextFixEnabled = false;
    this.injected = false;
  }

  OverQuotaDialogBase(int contentLayoutId) {
    super(contentLayoutId);
    this.contextFixEnabled = false;
    this.injected = false;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  private void initializeComponentContext() {
    if (this.contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }

  }

  @Override
  public Context getContext() {
    // Example: a detached fragment with the flag false gets null. With the flag true, it gets the
    // wrapper cached at first attach.
    if (super.getContext() == null && !this.contextFixEnabled) {
      return null;
    }
    this.initializeComponentContext();
    return this.contextWrapper;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (this.componentManager == null) {
      synchronized(this.lock) {
        if (this.componentManager == null) {
          this.componentManager = this.createComponentManager();
        }
      }
    }

    return this.componentManager;
  }

  protected void inject() {
    if (!this.injected) {
      // Set before the injector call, so a repeated or nested call skips injection.
      this.injected = true;
      ((OverQuotaDialog_GeneratedInjector)this.generatedComponent()).injectOverQuotaDialog(UnsafeCasts.<OverQuotaDialog>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    android.content.ContextWrapper wrapperContext = this.contextWrapper;
    // A null wrapper means this is the first attach. Otherwise the wrapper's activity must be this
    // one, or checkState throws, because the cached wrapper still points at the earlier activity.
    Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.initializeComponentContext();
    this.inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.initializeComponentContext();
    this.inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with its own fragment-bound wrapper, separate from the one getContext
    // returns.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
