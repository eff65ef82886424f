/*
 * Adds Hilt injection to the folder-browser activity on top of AbstractFolderBrowserActivity. A
 * context-available listener, registered by the constructor, calls inject(), which injects this
 * object as a FolderBrowserActivity once through FolderBrowserActivity_GeneratedInjector. One
 * lazily created ActivityComponentManager backs generatedComponent(), injection and the
 * saved-state holder, which is taken in onCreate and cleared in onDestroy.
 */
package ru.pelraro.cloud.ui.views;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.UnsafeCasts;
public abstract class FolderBrowserActivityBase<P> extends AbstractFolderBrowserActivity<P> implements GeneratedComponentManagerHolder {
  /**
   * Read without locking on the fast path; together, volatile and the lock in componentManager()
   * ensure that only one manager is ever stored.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Keeps inject() from running the injector more than once per instance.
   */
  private boolean injected = false;

  FolderBrowserActivityBase() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection runs when the activity's context becomes available rather than from a lifecycle
    // method a subclass overrides.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // Creation extras are set only when the holder reports invalid, so a valid holder keeps the
    // extras it already has.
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
    // Routes default view-model creation through Hilt's activity factory, with the superclass
    // factory passed alongside.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager {@link ActivityComponentManager}.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate did not finish holder setup, in which case there is nothing to clear.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  /**
   * Casts the generated component to {@code _GeneratedInjector} and injects this activity once.
   */
  protected void inject() {
    if (!injected) {
      // Setting the flag first makes any nested call return early instead of injecting twice.
      injected = true;
      FolderBrowserActivity_GeneratedInjector injector = (FolderBrowserActivity_GeneratedInjector) generatedComponent();
      FolderBrowserActivity _activity = (FolderBrowserActivity) UnsafeCasts.unsafeCast(this);
      injector.injectFolderBrowserActivity(_activity);
    }
  }
}
