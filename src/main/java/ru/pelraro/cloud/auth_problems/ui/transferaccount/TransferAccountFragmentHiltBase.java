/*
 * Hooks the transfer-account fragment into Hilt. On attach it wraps the host context in a
 * FragmentComponentManager context wrapper and injects the fragment's fields once through a lazily
 * created component. getContext and onGetLayoutInflater return wrapped contexts so views inflated
 * for the fragment resolve through its component. View models come from a factory wrapping the
 * default one. Both onAttach overloads share the wrap-then-inject order.
 */
package ru.pelraro.cloud.auth_problems.ui.transferaccount;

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

/**
 * Hilt base class of {@link TransferAccountFragment}: holds the component manager and injects the
 * fragment when it is attached.
 */
public abstract class TransferAccountFragmentHiltBase extends Fragment implements
        GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * True when the get-context fix is disabled; getContext then keeps handing out the wrapper even
   * after super.getContext() is null.
   */
  private boolean contextFixApplied;

  /**
   * Volatile for the double-checked locking in componentManager().
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Stops a second injection when both onAttach overloads run.
   */
  private boolean injected = false;

  TransferAccountFragmentHiltBase() {
    this.contextFixApplied = false;
  }

  private void initializeComponentContext() {
    // Made once; a later attach keeps the first wrapper, which is what onAttach(Activity) checks
    // against.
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
  public Context getContext() {
    // Example: after detach, super.getContext() is null; with the flag false the result is null,
    // and with it true the old wrapper comes back.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /** Injects the dependencies, only on the first call. */
  protected void inject() {
    if (!injected) {
      // Set before injecting, so a repeated call is a no-op.
      injected = true;
      // Inject dependency: TransferAccountFragment
      ((TransferAccountFragment_GeneratedInjector) generatedComponent()).injectTransferAccountFragment((TransferAccountFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Fragment.onAttach(Context) calls onAttach(Activity) too, so these run twice; both steps are
    // guarded against repeats.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
      // Clones the inflater over a wrapper so views inflated in this fragment resolve through its
      // component.
      return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

  @Override
  public final FragmentComponentManager componentManager() {
    // No lock once the manager exists; the second check, under the lock, stops two threads from
    // each creating one.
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
    // Fails when a kept wrapper belongs to a different activity than the one now attaching.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  TransferAccountFragmentHiltBase(int layoutId) {
    // Layout-id variant; contextFixApplied starts false through its field default.
    super(layoutId);
  }
}
