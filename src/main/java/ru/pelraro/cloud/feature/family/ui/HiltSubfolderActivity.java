/*
 * Base activity that adds Hilt injection to SubfolderManipulationActivity. The constructor
 * registers a context-available listener whose callback injects once, casting itself to
 * FamilySubfolderActivity and passing itself to the component's injector. The component manager is
 * built lazily under double-checked locking. onCreate then fetches its SavedStateHandleHolder and
 * seeds it with the default ViewModel creation extras when it is invalid, and onDestroy clears the
 * holder.
 */
package ru.pelraro.cloud.feature.family.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;

import contextaware.ContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ru.pelraro.cloud.ui.views.SubfolderManipulationActivity;

public abstract class HiltSubfolderActivity<P> extends SubfolderManipulationActivity<P> implements GeneratedComponentManagerHolder {
  /**
   * Marked volatile so the unlocked null check in componentManager sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Assigned in onCreate and cleared in onDestroy. It stays null if onCreate never ran, which is
   * why onDestroy checks it.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Creates a new component manager.
   */
  protected ActivityComponentManager createActivityComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so that view models created for this activity can receive
    // Hilt-injected dependencies.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private boolean injected = false;

  protected void inject() {
    if (!injected) {
      // Set before the component call, so that a repeated context-available callback does not
      // inject again.
      injected = true;
      ((FamilySubfolderActivity_GeneratedInjector) generatedComponent())
          .injectFamilySubfolderActivity((FamilySubfolderActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  HiltSubfolderActivity() {
    super();
    // Registering in the constructor ensures the listener exists before the context becomes
    // available, so injection cannot be missed.
    registerContextListener();
  }

  // Injects as soon as the activity's context becomes available.
  private void registerContextListener() {
    addOnContextAvailableListener(new ContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so the component manager and the default creation extras are in
    // place before the holder is read.
    initSavedState();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The lock is taken only while no manager exists, and the inner re-check keeps two threads
    // from each creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createActivityComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void initSavedState() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // An invalid holder has no creation extras yet, so it is given this activity's defaults. A
    // holder that is already valid keeps its own extras.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }
}
