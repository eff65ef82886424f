/*
 * Supplies DocumentsActivity with its dependencies and its view-model factory through a lazily
 * created ActivityComponentManager. The constructor registers a context listener, so injection
 * runs once the activity's context becomes available. That happens during
 * ComponentActivity.onCreate, before initSavedStateHandleHolder runs. onCreate then prepares the
 * saved-state holder and onDestroy clears it. The casts in injectActivityOnce require the concrete
 * subclass to be DocumentsActivity.
 */
package ru.pelraro.cloud.documents.ui.main;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ru.pelraro.cloud.base.ToolbarActivity;

/**
 * Base class of {@link DocumentsActivity} that injects the activity once its context becomes
 * available.
 */
public abstract class HiltActivityBase extends ToolbarActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that, under the double-checked locking in componentManager, other threads see a
   * fully built manager.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  /**
   * The listener is registered here because it must be in place before onCreate dispatches context
   * availability.
   */
  HiltActivityBase() {
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivityOnce();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createActivityComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  /**
   * Overridable, but componentManager is final and calls this at most once, then caches the first
   * manager it returns.
   */
  protected ActivityComponentManager createActivityComponentManager() {
    return new ActivityComponentManager(this);
  }

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // Extras are set only when the holder reports itself invalid; a valid holder keeps the extras
    // it already has.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that Hilt view models resolve through the component, with the
    // superclass factory kept as the fallback for other view models.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void injectActivityOnce() {
    // The flag is never reset, so any later context-available callback on the same instance does
    // nothing.
    if (injected) {
      return;
    }
    injected = true;
    DocumentsActivityInjector injector = (DocumentsActivityInjector) generatedComponent();
    injector.injectDocumentsActivity((DocumentsActivity) UnsafeCasts.unsafeCast(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if onCreate did not reach initSavedStateHandleHolder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
