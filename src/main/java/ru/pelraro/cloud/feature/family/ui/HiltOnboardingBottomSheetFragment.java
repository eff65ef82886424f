/*
 * Base bottom sheet that adds Hilt injection to BottomSheetDialogFragment for
 * FamilyOnboardingBottomSheet. Either onAttach overload builds the context wrapper if missing,
 * then injects a single time through FamilyOnboardingBottomSheet_GeneratedInjector after casting
 * itself to the concrete sheet. The component manager is created lazily under a lock and backs
 * generatedComponent. Context lookups, layout inflation and the default ViewModel factory all
 * resolve through Hilt so that this fragment's dependencies reach its views and view models.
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

public abstract class HiltOnboardingBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * The Hilt wrapper of the host context. It is built lazily and kept once built.
   */
  private ContextWrapper componentContext;

  /**
   * Marked volatile so that a reader outside the lock sees a fully constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Only ever assigned together with componentContext. When it is true, getContext keeps returning
   * the wrapper after the host context is gone.
   */
  private boolean contextFixApplied = false;

  private final Object componentLock = new Object();

  HiltOnboardingBottomSheetFragment() {
  }

  /**
   * Forwards i unchanged to the superclass constructor. Both constructors are package-private, so
   * subclasses must sit in this package.
   */
  HiltOnboardingBottomSheetFragment(int i) {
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
    // Example: after detach, with the flag false, this returns null. With the flag true, the
    // wrapper built earlier is returned instead.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so that view models created for this sheet can receive
    // Hilt-injected dependencies.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private boolean injected = false;

  protected void inject() {
    if (!injected) {
      // Flipped before injecting, so both onAttach overloads may call inject and the component is
      // used only once.
      injected = true;
      ((FamilyOnboardingBottomSheet_GeneratedInjector) generatedComponent())
          .injectFamilyOnboardingBottomSheet((FamilyOnboardingBottomSheet) UnsafeCasts.unsafeCast(this));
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
    // Cloning the inflater with the wrapper lets views inflated here look up this fragment's
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the unlocked check is fast after creation, and the locked re-check
    // stops concurrent callers from creating two managers.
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
    // Compares the activity behind any existing wrapper with the new one and throws if they
    // differ. A first attach, with no wrapper, passes.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
