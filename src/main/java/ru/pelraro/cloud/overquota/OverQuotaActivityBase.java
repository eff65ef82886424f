/*
 * Connects OverQuotaActivity, a BaseActivity subclass, to Hilt. Each constructor registers a
 * context-available listener that injects the activity once through the
 * OverQuotaActivity_GeneratedInjector view of the component. The component comes from a single
 * ActivityComponentManager, built lazily and shared with onCreate. onCreate binds a
 * SavedStateHandleHolder for Hilt view models, and onDestroy clears it.
 */
package ru.pelraro.cloud.overquota;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ru.pelraro.cloud.base.BaseActivity;

import contextaware.ContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

public abstract class OverQuotaActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile for the double-checked locking in componentManager.
   */
  private volatile ActivityComponentManager componentManagerInstance;

  private final Object componentManagerLock = new Object();

  /**
   * Assigned in onCreate and cleared in onDestroy; it stays null if onCreate never ran, hence the
   * null check.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Ensures the listener injects only once, even if the context-available event fires again.
   */
  private boolean injected = false;

  OverQuotaActivityBase() {
    super();
    // Registered in the constructor so the listener exists before any context-available event can
    // fire.
    addContextListener();
  }

  OverQuotaActivityBase(int contentLayoutId) {
    super(contentLayoutId);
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
    // Extras are supplied only when the holder is invalid; a valid holder keeps what it has.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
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
  public final ActivityComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after the superclass onCreate and may create the component manager if inject has not
    // done so already.
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Guards against onDestroy running without a prior onCreate having bound the holder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  /**
   * The {@link ActivityComponentManager} that manages the component.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before the injector call, so re-entry does nothing.
      injected = true;
      ((OverQuotaActivity_GeneratedInjector) generatedComponent()).injectOverQuotaActivity(UnsafeCasts.<OverQuotaActivity>unsafeCast(this));
    }
  }
}
