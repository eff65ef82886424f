/*
 * Base bottom sheet that connects its subclass NewMultipleSharingBottomSheetDialogFragment to
 * Hilt. On attach it wraps the host context in a component-aware ContextWrapper, then gets the
 * component from a lazily built FragmentComponentManager and injects the fragment's members
 * through NewMultipleSharingBottomSheetDialogFragment_GeneratedInjector. getContext hands out the
 * same wrapper. Layout inflaters and the default view-model factory are also routed through the
 * component, so inflated views and Hilt view models can reach their dependencies.
 */
package team.vk.sharing.impl.ui;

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

public abstract class MultipleSharingBottomSheetHiltBase extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Built on the first attach and never replaced; getContext returns it.
   */
  private ContextWrapper contextWrapper;

  /**
   * Holds FragmentGetContextFix.isFragmentGetContextFixDisabled for the first attached context and
   * stays false until then.
   */
  private boolean isGetContextFixed = false;

  /**
   * The field is volatile so the unlocked null check in componentManager sees a fully built
   * manager.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object lock = new Object();

  /**
   * This is set before the injector runs, so later attach calls, or a retry after a failed
   * injection, do not inject again.
   */
  private boolean injected = false;

  MultipleSharingBottomSheetHiltBase() {
  }

  MultipleSharingBottomSheetHiltBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Once the wrapper exists this does nothing, so later attaches keep the first wrapper and flag.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isGetContextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Lazily created with double-checked locking.
  @Override
  public final FragmentComponentManager componentManager(
      ) {
    if (cachedComponentManager == null) {
      synchronized (lock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /**
   * This overridable hook is called under the lock by componentManager, and only while no manager
   * is cached.
   */
  protected FragmentComponentManager createComponentManager(
      ) {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    // inject casts this component to the injector interface.
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With no host context and the flag false, this returns null, which is always the case before
    // the first attach. The flag can only be true once the wrapper exists, so after a detach with
    // the flag set, the old wrapper is returned.
    if (super.getContext() == null && !isGetContextFixed) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so view models marked in Hilt's key set come from the component
    // and all others fall back to the default.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Injects the fragment's members only once.
  protected void inject() {
    // The casts require this instance to be a NewMultipleSharingBottomSheetDialogFragment and the
    // component to implement the injector interface; otherwise a ClassCastException is thrown.
    if (!injected) {
      injected = true;
      ((NewMultipleSharingBottomSheetDialogFragment_GeneratedInjector) generatedComponent())
          .injectNewMultipleSharingBottomSheetDialogFragment((NewMultipleSharingBottomSheetDialogFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // The super call runs first so that super.getContext() is set before the wrapper is built from
    // it. If attach also passes through onAttach(Activity), the repeated initialize and inject
    // calls do nothing.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = contextWrapper;
    // Throws IllegalStateException if a wrapper already exists for a different activity, since it
    // would still point at the old host.
    Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a component-aware wrapper so views inflated for this fragment
    // can reach its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
