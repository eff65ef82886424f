/*
 * Base activity that wires Hilt dependency injection into AutouploadSynolioSplashActivity. A
 * listener registered in the constructor calls inject when the context becomes available. inject
 * asks the lazily built ActivityComponentManager for its component and passes the activity to that
 * component's injector. onCreate then gets the SavedStateHandleHolder from the same manager and
 * gives it view-model creation extras, and onDestroy clears it. The default view-model factory
 * goes through Hilt, so view models can receive injected dependencies.
 */
package ru.pelraro.cloud.promo.splash;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ru.pelraro.synolio.runtime.ui.SynolioActivity;

public abstract class AutouploadSynolioSplashActivityBase extends SynolioActivity implements GeneratedComponentManagerHolder {
  /**
   * Built on first use by componentManager(); volatile so a reference published by one thread is
   * fully visible to others.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Set before the injector runs, so a repeated or re-entrant inject call does nothing.
   */
  private boolean injected = false;

  /**
   * Registering here puts the listener in place before the context is available, so injection
   * precedes any use of injected fields in onCreate.
   */
  AutouploadSynolioSplashActivityBase() {
    registerContextListener();
  }

  // Injects dependencies as soon as the activity context becomes available.
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandle() {
    savedStateHandleHolder =componentManager().getSavedStateHandleHolder();
    // Extras are supplied only when the holder reports itself invalid; a valid holder is kept as
    // is.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Overridable hook; componentManager() calls it at most once per activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the outer check skips the lock once a manager exists, and the inner
    // check stops two racing threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((AutouploadSynolioSplashActivity_GeneratedInjector) generatedComponent()).injectAutouploadSynolioSplashActivity(UnsafeCasts.<AutouploadSynolioSplashActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this,super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate never reached initSavedStateHandle, so nothing is cleared.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
