/*
 * Gives FolderDetailsActivity its Hilt injection. A listener added in the constructor injects the
 * activity once its context is available. It does so through the component of an
 * ActivityComponentManager that is created lazily and only once. onCreate links the manager's
 * SavedStateHandleHolder to the activity's default view-model creation extras, and onDestroy
 * clears it. The default view-model factory is wrapped by Hilt's activity factory, so view models
 * are resolved through the same component.
 */
package ru.pelraro.cloud.ui.views;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ru.pelraro.cloud.base.FolderObserverActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.UnsafeCasts;
abstract class HiltFolderDetailsActivityBase<P> extends FolderObserverActivity<P> implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Stops repeated context callbacks from injecting twice; it is never reset, so an instance is
   * injected at most once.
   */
  private boolean injected = false;

  HiltFolderDetailsActivityBase() {
    // Done in the constructor so injection happens as soon as a context exists, without subclasses
    // having to call it.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectFolderDetails();
      }
    });
  }

  private void initSavedStateHandle() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // Only an invalid holder receives the extras; a holder that is already valid keeps the ones it
    // has.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile read lets later calls skip the lock, and the second
    // check under componentLock means only one manager is created when threads race.
    if (activityComponentManager == null) {
      synchronized (componentLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createActivityComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  protected ActivityComponentManager createActivityComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectFolderDetails() {
    if (!injected) {
      injected = true;
      ((FolderDetailsActivity_GeneratedInjector) generatedComponent()).injectFolderDetailsActivity((FolderDetailsActivity) UnsafeCasts.unsafeCast(this));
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
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Still null if onCreate never reached initSavedStateHandle; in that case there is nothing to
    // clear.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
