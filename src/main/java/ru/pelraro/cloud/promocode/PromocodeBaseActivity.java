/*
 * Adds Hilt injection to a PresenterActivity subclass. The constructor registers a
 * context-available listener that calls injectActivity. That method takes the component from a
 * lazily created ActivityComponentManager and injects the activity as a PromocodeActivity. After
 * super.onCreate the component's SavedStateHandleHolder is bound, and onDestroy clears it. A
 * boolean flag limits injection to one run, and double-checked locking limits manager creation to
 * one.
 */
package ru.pelraro.cloud.promocode;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ru.pelraro.cloud.base.ActivityPresenterContract;
import ru.pelraro.cloud.base.PresenterActivity;

public abstract class PromocodeBaseActivity<P extends ActivityPresenterContract> extends PresenterActivity<P> implements GeneratedComponentManagerHolder {
  /**
   * Null until onCreate, so onDestroy guards its clear call.
   */
  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * volatile makes the lock-free first null check in componentManager safe across threads.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentLock = new Object();

  /**
   * Set once injection starts, so repeated context callbacks are ignored.
   */
  private boolean injected = false;

  PromocodeBaseActivity() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        injectActivity();
      }
    });
  }

  /**
   * Default creation extras are handed over only when the holder reports itself invalid. A valid
   * holder is left as it is.
   */
  private void initSavedStateHandle() {
    this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  /**
   * The manager is built under componentLock only when the volatile field is still null, and the
   * check is repeated inside the lock so exactly one instance wins.
   */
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

  /**
   * Hook that subclasses may override; componentManager invokes it at most once.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }


  protected void injectActivity() {
    if (!injected) {
      // Marked before the injector runs, so a failure during injection is not retried by a later
      // callback.
      injected = true;
      ((PromocodeActivity_GeneratedInjector) generatedComponent()).injectPromocodeActivity((PromocodeActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * The superclass factory becomes the delegate of Hilt's activity factory, covering view models
   * outside Hilt.
   */
  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Skips clearing when onCreate never bound the holder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
