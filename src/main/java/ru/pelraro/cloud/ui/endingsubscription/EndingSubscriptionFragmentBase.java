/*
 * Gives EndingSubscriptionFragment Hilt injection on top of androidx Fragment. On attach it builds
 * one context wrapper bound to this fragment. It then injects the fragment's members a single
 * time, using the component of a lazily created FragmentComponentManager. getContext returns that
 * wrapper, and the layout inflater is cloned onto a wrapper, so inflated views reach the fragment
 * component. ViewModels use a factory wrapping the base one.
 */
package ru.pelraro.cloud.ui.endingsubscription;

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
public abstract class EndingSubscriptionFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * Set only together with contextWrapper, to the FragmentGetContextFix disabled flag. When it is
   * true, getContext returns the kept wrapper even after the host context is gone.
   */
  private boolean contextFixApplied = false;

  private volatile FragmentComponentManager cachedComponentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  EndingSubscriptionFragmentBase() {
  }

  EndingSubscriptionFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Passes on the first attach, when no wrapper exists. It fails with the message if an earlier
    // wrapper belongs to another activity.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    // androidx forwards onAttach(Context) to onAttach(Activity) when there is a host activity, so
    // both overrides run. The injected flag and the null check in initializeComponentContext make
    // the second pass a no-op.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (lock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set before the injector call, so repeated attach paths inject only once. The cast assumes
      // this object is an EndingSubscriptionFragment.
      injected = true;
      ((EndingSubscriptionFragment_GeneratedInjector) this.generatedComponent()).injectEndingSubscriptionFragment((EndingSubscriptionFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
