/*
 * Injects VelraFenActivity once its context becomes available, and keeps one lazily created
 * ActivityComponentManager for it. Both constructors register the listener, and androidx fires it
 * inside super.onCreate, so fields are set before initSavedStateHandle runs. onCreate then
 * attaches the manager's SavedStateHandleHolder, and onDestroy clears it.
 */
package ru.pelraro.cloud.velrafen;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import contextaware.ContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

/** Activity base that injects its dependencies as soon as a context is available. */
public abstract class VelraFenActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Created on first use under componentLock with double-checked locking; volatile so the unlocked
   * read sees a fully built manager.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;
  private boolean injected = false;

  VelraFenActivityBase() {
    registerContextListener();
  }

  VelraFenActivityBase(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new ContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnce();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (activityComponentManager == null) {
      synchronized (componentLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectOnce() {
    if (!injected) {
      // Set before the injector is called, so a second context event skips injection even if the
      // first one threw.
      injected = true;
      ((VelraFenActivity_GeneratedInjector) generatedComponent()).injectVelraFenActivity(UnsafeCasts.<VelraFenActivity>unsafeCast(this));
    }
  }

  private void initSavedStateHandle() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // Only an invalid holder gets the default creation extras; a valid holder keeps the extras it
    // already has.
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
    // Passes the superclass factory into DefaultViewModelFactories.getActivityFactory, whose
    // result becomes the factory for this activity's view models.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if initSavedStateHandle never ran, for example when super.onCreate threw.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
