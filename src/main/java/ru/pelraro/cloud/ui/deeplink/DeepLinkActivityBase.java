/*
 * Base class for DeepLinkActivity that wires it into Hilt. The constructor registers a context
 * listener that injects the activity's fields once. The component manager behind that injection is
 * created lazily and shared by every later lookup. After super.onCreate it prepares the
 * saved-state handle holder used by Hilt view models, and onDestroy clears that holder again. The
 * default view model factory is wrapped with Hilt's activity factory, so Hilt view models can be
 * created for this activity.
 */
package ru.pelraro.cloud.ui.deeplink;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ru.pelraro.cloud.base.ActivityPresenterContract;
import ru.pelraro.cloud.base.PresenterActivity;

public abstract class DeepLinkActivityBase<P extends ActivityPresenterContract> extends PresenterActivity<P> implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked creation in componentManager publishes a fully built
   * manager to other threads.
   */
  private volatile ActivityComponentManager activityComponent;

  private final Object lock = new Object();

  /**
   * Guards injectActivity so that the context callback and any direct call inject the fields at
   * most once.
   */
  private boolean injected = false;

  private SavedStateHandleHolder savedStateHolder;

  /**
   * Package-private, so only classes in this package can extend it; registering here ensures
   * injection runs as soon as the activity's context becomes available.
   */
  DeepLinkActivityBase() {
    registerInjectionListener();
  }

  // Injects the activity as soon as a context becomes available.
  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void initSavedStateHandle() {
    // Needs the component manager, and runs only after super.onCreate; an invalid holder receives
    // the default creation extras so saved-state handles can be built from them.
    savedStateHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHolder.isInvalid()) {
      savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  /**
   * Returns the component manager for this activity, creating it lazily.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    // The unlocked check skips synchronization once the manager exists, and the second check
    // inside the lock stops two racing threads from each creating one.
    if (activityComponent == null) {
      synchronized (lock) {
        if (activityComponent == null) {
          activityComponent = createComponentManager();
        }
      }
    }
    return activityComponent;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * The unsafe cast assumes this object really is a DeepLinkActivity; the flag is set before the
   * call, so a second call never re-injects even if the first one threw.
   */
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((DeepLinkActivity_GeneratedInjector) generatedComponent())
          .injectDeepLinkActivity(UnsafeCasts.<DeepLinkActivity>unsafeCast(this));
    }
  }

  /**
   * This provides access to the generated component of this activity.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory is consulted for Hilt view models and falls back to the superclass factory
    // for the rest.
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
    // The holder stays null when onCreate never reached initSavedStateHandle, so the check avoids
    // a NullPointerException here.
    if (savedStateHolder != null) {
      savedStateHolder.clear();
    }
  }
}
