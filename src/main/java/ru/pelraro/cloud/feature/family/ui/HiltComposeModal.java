/*
 * Adds Hilt injection to an AbstractComposeModal. On attach it wraps the host context in a
 * FragmentComponentManager wrapper. It then injects once, by casting itself to
 * FamilyEnableRecognitionBottomSheet and passing itself to the component's
 * FamilyEnableRecognitionBottomSheet_GeneratedInjector method. The component manager is built
 * lazily under double-checked locking. getContext, layout inflation and the default ViewModel
 * factory all go through Hilt, so views and view models can reach this fragment's component.
 */
package ru.pelraro.cloud.feature.family.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.AbstractComposeModal;

public abstract class HiltComposeModal<Result> extends AbstractComposeModal<Result> implements GeneratedComponentManagerHolder {
  /**
   * Built on the first attach, or on the first getContext call while a host context exists. It is
   * never reset afterwards.
   */
  private ContextWrapper componentContext;

  /**
   * Marked volatile so the unlocked null check in componentManager sees a manager that is fully
   * built.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Holds the result of isFragmentGetContextFixDisabled. When it is true, getContext keeps
   * returning the wrapper after super.getContext() has gone null.
   */
  private boolean contextFixApplied = false;

  private final Object componentLock = new Object();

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
    // The flag can only become true once the wrapper exists. When the host context is null, this
    // check therefore returns null rather than building a wrapper around null.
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
      // The flag is set before the component call, so a second onAttach through either overload
      // skips injection.
      injected = true;
      ((FamilyEnableRecognitionBottomSheet_GeneratedInjector) generatedComponent())
          .injectFamilyEnableRecognitionBottomSheet((FamilyEnableRecognitionBottomSheet) UnsafeCasts.unsafeCast(this));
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
    // Cloning the inflater with a Hilt context wrapper lets the views this modal inflates resolve
    // its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the first check skips the lock once the manager exists, and the
    // second check stops two racing threads from each creating one.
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
    // Fails if the modal is attached again to a different activity. The first attach passes
    // because the wrapper is still null at this point.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
