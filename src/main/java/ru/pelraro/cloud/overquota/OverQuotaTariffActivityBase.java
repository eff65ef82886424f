/*
 * Connects OverQuotaTariffActivity, a ToolbarActivity subclass, to Hilt. Its only constructor
 * registers a context-available listener that injects the activity once through
 * OverQuotaTariffActivity_GeneratedInjector. The component comes from one
 * ActivityComponentManager, created on first use. onCreate binds the manager's
 * SavedStateHandleHolder for view models, and onDestroy clears it.
 */
package ru.pelraro.cloud.overquota;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ru.pelraro.cloud.base.ToolbarActivity;

import contextaware.ContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

public abstract class OverQuotaTariffActivityBase extends ToolbarActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the unlocked read in componentManager sees a manager fully built by another
   * thread.
   */
  private volatile ActivityComponentManager componentManagerInstance;

  private final Object componentManagerLock = new Object();

  /**
   * Bound in onCreate and cleared in onDestroy; it is null before onCreate has run.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Lets the context listener inject only on its first call.
   */
  private boolean injected = false;

  OverQuotaTariffActivityBase() {
    super();
    // Registering here ensures the listener is present before the base class can report the
    // context available.
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new ContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // Only an invalid holder receives the default creation extras.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        // Rechecked under the lock so that exactly one manager is ever assigned.
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  /**
   * The {@link ActivityComponentManager} that manages the component.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Flag set before injecting, so re-entrant calls return at once.
      injected = true;
      ((OverQuotaTariffActivity_GeneratedInjector) generatedComponent()).injectOverQuotaTariffActivity(UnsafeCasts.<OverQuotaTariffActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binds the holder after the superclass setup has run.
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Skips the clear when the holder was never bound.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
