/*
 * Gives FindAnswerActivity its Hilt wiring. Either constructor registers a listener that injects
 * the activity once through FindAnswerActivity_GeneratedInjector as soon as a context is
 * available. The component is taken from an ActivityComponentManager that componentManager()
 * builds on first call, guarded by double-checked locking on componentLock. onCreate then binds
 * the saved-state handle holder, seeding it with creation extras when it reports invalid, and
 * onDestroy clears it. The default ViewModel factory is wrapped by Hilt's activity factory.
 */
package ru.pelraro.cloud.ui.findAnswerWebview;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class FindAnswerActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Volatile so that the unsynchronized first read in componentManager() never sees a partly
   * constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Makes injectOnce idempotent for this activity instance.
   */
  private boolean injected = false;

  FindAnswerActivityBase() {
    // Registering here, before onCreate runs, ensures fields are injected during creation rather
    // than later.
    registerContextListener();
  }

  FindAnswerActivityBase(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  // Injects dependencies as soon as a context is available to the activity.
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnce();
      }
    });
  }

  private void initSavedStateHandle() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // The extras are applied only to an invalid holder; a valid one keeps what it already has.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      // Lock is taken only while the manager is still null; after that every call returns without
      // synchronizing.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    // Overridable factory; componentManager() calls it at most once.
    return new ActivityComponentManager(this);
  }

  protected void injectOnce() {
    if (!injected) {
      // The flag is set first, so re-entering during injection cannot trigger a second injection.
      injected = true;
      ((FindAnswerActivity_GeneratedInjector) generatedComponent()).injectFindAnswerActivity((FindAnswerActivity) UnsafeCasts.unsafeCast(this));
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
    // Must follow super.onCreate, which is when injection has completed and the manager can supply
    // the holder.
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if onDestroy is reached without initSavedStateHandle having completed.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
