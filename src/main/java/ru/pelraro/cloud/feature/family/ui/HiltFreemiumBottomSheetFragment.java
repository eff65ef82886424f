/*
 * Base bottom sheet that adds Hilt injection to BottomSheetDialogFragment for
 * FamilyFreemiumBottomSheet. The first onAttach wraps the host context for the fragment's
 * component and then injects once through FamilyFreemiumBottomSheet_GeneratedInjector, casting
 * itself to the concrete sheet. The component manager is created lazily under a lock. getContext,
 * layout inflation and the default ViewModel factory are routed through Hilt so that inflated
 * views and view models see this fragment's component.
 */
package ru.pelraro.cloud.feature.family.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFreemiumBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Created once and never cleared, so later calls reuse the same wrapper.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  /**
   * Set only alongside the wrapper. It lets getContext keep returning the wrapper after detach
   * when the fix is reported disabled.
   */
  private boolean contextFixApplied = false;

  private final Object componentLock = new Object();

  /**
   * Package-private, so only subclasses in this package can extend this sheet.
   */
  HiltFreemiumBottomSheetFragment() {
  }

  HiltFreemiumBottomSheetFragment(int i) {
    // Forwards i unchanged to the BottomSheetDialogFragment constructor.
    super(i);
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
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
  public Context getContext() {
    // Returns null only while the host context is absent and the flag is false. Otherwise it makes
    // sure the wrapper exists and returns it.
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

  private boolean injected = false;

  protected void inject() {
    if (!injected) {
      // Marking the sheet as injected first means that repeated attach callbacks never inject
      // twice.
      injected = true;
      ((FamilyFreemiumBottomSheet_GeneratedInjector) generatedComponent())
          .injectFamilyFreemiumBottomSheet((FamilyFreemiumBottomSheet) UnsafeCasts.unsafeCast(this));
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
    // Inflated views get a context that can reach this fragment's Hilt component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The lock is taken only while the manager is still null, and the second check inside it stops
    // a duplicate manager from being created.
    if (componentManager == null) {
      synchronized (componentLock) {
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
    ContextWrapper componentContext = this.componentContext;
    // A sheet reattached to another activity fails here with IllegalStateException. A first
    // attach, with no wrapper yet, always passes.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
