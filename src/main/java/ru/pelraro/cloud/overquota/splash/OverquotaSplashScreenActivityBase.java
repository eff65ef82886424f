/*
 * Base for a Hilt-injected splash activity built on BaseActivity. A context-available listener,
 * registered in each constructor, injects the OverquotaSplashScreenActivity subclass once through
 * a lazily created ActivityComponentManager. onCreate fetches the manager's SavedStateHandleHolder
 * and seeds it with default creation extras when it is invalid. onDestroy clears the holder, and
 * the default ViewModel factory goes through Hilt.
 */
package ru.pelraro.cloud.overquota.splash;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;
import contextaware.ContextAvailableListener;
import ru.pelraro.cloud.base.BaseActivity;

public abstract class OverquotaSplashScreenActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile for the double-checked creation in componentManager.
   */
  private volatile ActivityComponentManager activityComponentManager;
  private final Object lock = new Object();
  private boolean injected = false;
  private SavedStateHandleHolder savedStateHandleHolder;

  OverquotaSplashScreenActivityBase() {
    // Both constructors register the listener, so injection follows the context-available event
    // rather than a lifecycle override.
    this.registerContextListener();
  }

  OverquotaSplashScreenActivityBase(int contentLayoutId) {
    super(contentLayoutId);
    this.registerContextListener();
  }

  private void registerContextListener() {
    this.addOnContextAvailableListener(new ContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        OverquotaSplashScreenActivityBase.this.injectActivity();
      }
    });
  }

  protected ActivityComponentManager createActivityComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (this.activityComponentManager == null) {
      synchronized(this.lock) {
        if (this.activityComponentManager == null) {
          this.activityComponentManager = this.createActivityComponentManager();
        }
      }
    }

    return this.activityComponentManager;
  }

  protected void injectActivity() {
    if (!this.injected) {
      // Set first, so repeated context-available events inject only once.
      this.injected = true;
      ((OverquotaSplashScreenActivity_GeneratedInjector)this.generatedComponent()).injectOverquotaSplashScreenActivity(UnsafeCasts.<OverquotaSplashScreenActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void initSavedStateHandle() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // An invalid holder is seeded with the activity's default creation extras; a valid holder
    // keeps the extras it already has.
    if (savedStateHandleHolder.isInvalid()) {
      this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate. componentManager creates the manager here if injection has not
    // done so already.
    this.initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Read into a local and null-checked because the field stays null if onCreate never reached
    // initSavedStateHandle.
    SavedStateHandleHolder localSavedStateHandleHolder = savedStateHandleHolder;
    if (localSavedStateHandleHolder != null) {
      localSavedStateHandleHolder.clear();
    }

  }
}
