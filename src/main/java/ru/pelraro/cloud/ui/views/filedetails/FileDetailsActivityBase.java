/*
 * Gives FileDetailsActivity its Hilt injection and saved-state wiring. A lazily built
 * ActivityComponentManager supplies the component. When the activity's context becomes available,
 * that component, cast to FileDetailsActivity_GeneratedInjector, fills the activity's fields once.
 * onCreate then takes the SavedStateHandleHolder from the same manager and onDestroy clears it,
 * while the default view model factory is wrapped by Hilt's activity factory.
 */
package ru.pelraro.cloud.ui.views.filedetails;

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
abstract class FileDetailsActivityBase<P> extends FolderObserverActivity<P> implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked lock in componentManager publishes a fully built manager to any
   * thread that reads it without the lock.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentLock = new Object();

  /**
   * Makes injection run at most once per instance, even if the context listener fires again.
   */
  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  FileDetailsActivityBase() {
    super();
    // Registered in the constructor so the listener is in place before the context is attached,
    // and the fields are injected before subclass code reads them.
    registerContextListener();
  }

  // Injects the activity's members as soon as a context becomes available.
  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectActivity();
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

  protected void injectActivity() {
    if (!injected) {
      injected = true;
      FileDetailsActivity_GeneratedInjector fileDetailsActivityGeneratedInjector = (FileDetailsActivity_GeneratedInjector) generatedComponent();
      FileDetailsActivity fileDetailsActivity = (FileDetailsActivity) UnsafeCasts.unsafeCast(this);
      fileDetailsActivityGeneratedInjector.injectFileDetailsActivity(fileDetailsActivity);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, by which point the context listener has already injected the
    // activity.
    initSavedStateHandle();
  }

  private void initSavedStateHandle() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // The holder is seeded with the activity's default creation extras only while it is invalid; a
    // valid holder keeps its current state.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
