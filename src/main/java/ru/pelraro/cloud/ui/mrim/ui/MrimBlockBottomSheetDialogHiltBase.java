/*
 * Lets the Mrim block bottom sheet receive injected fields. Its component manager, created once
 * under a lock, supplies the fragment component; inject casts that component to
 * MrimBlockBottomSheetDialog_GeneratedInjector and calls it with this instance. Attach callbacks
 * first wrap the host context, then inject. Both steps are idempotent, so the overlapping
 * onAttach(Context) and onAttach(Activity) calls do the work once. getContext hands out the same
 * wrapper, and the inflater is cloned with a wrapper so inflated views resolve to this fragment.
 */
package ru.pelraro.cloud.ui.mrim.ui;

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

public abstract class MrimBlockBottomSheetDialogHiltBase extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;
  private volatile FragmentComponentManager componentManager;
  /**
   * Captured once, when the wrapper is created, and consulted by getContext whenever the
   * underlying context is null.
   */
  private boolean contextFixed = false;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  MrimBlockBottomSheetDialogHiltBase() {
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Overridable hook; componentManager calls it at most once per instance.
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
    if (super.getContext() == null && !contextFixed) {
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
    // Only the first call reaches the injector; later attaches keep the fields set on that first
    // pass.
    if (!injected) {
      injected = true;
      ((MrimBlockBottomSheetDialog_GeneratedInjector) generatedComponent()).injectMrimBlockBottomSheetDialog(UnsafeCasts.<MrimBlockBottomSheetDialog>unsafeCast(this));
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
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // An unlocked read handles the common case; the second check inside the lock stops two threads
    // from creating separate managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Rejects re-attachment to another activity, since the component and its injected fields
    // belong to the first one.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  MrimBlockBottomSheetDialogHiltBase(int layoutId) {
    // Hands the layout resource id to the superclass constructor.
    super(layoutId);
  }
}
