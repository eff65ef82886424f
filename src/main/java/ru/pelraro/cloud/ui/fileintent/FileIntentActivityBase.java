/*
 * Connects an AppCompatActivity to Hilt for FileIntentActivity. A context-available listener,
 * registered in either constructor, injects the activity once through
 * FileIntentActivity_GeneratedInjector. The component it needs comes from an
 * ActivityComponentManager that componentManager() creates lazily and thread-safely on first use.
 * After injection, onCreate fetches the saved-state handle holder and gives it creation extras
 * when needed, onDestroy clears it, and getDefaultViewModelProviderFactory wraps the default
 * factory so Hilt view models resolve for this activity.
 */
package ru.pelraro.cloud.ui.fileintent;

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

public abstract class FileIntentActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Volatile so that the manager published by the double-checked block is seen fully built by
   * every thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Once true, injectOnce does nothing; this keeps injection to one pass per activity instance.
   */
  private boolean injected = false;

  FileIntentActivityBase() {
    // Registering before onCreate lets injection happen as soon as the activity's context exists,
    // ahead of subclass code.
    registerContextListener();
  }

  FileIntentActivityBase(int contentLayoutId) {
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
    // Only an invalid holder receives the view model creation extras; a holder that is already
    // valid is left unchanged.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      // The second null check inside the lock stops two threads that both passed the first check
      // from creating separate managers.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    // Overridable factory; componentManager() calls it at most once per instance.
    return new ActivityComponentManager(this);
  }

  protected void injectOnce() {
    if (!injected) {
      // Set before the injector runs, so a nested call made while injecting returns immediately.
      injected = true;
      ((FileIntentActivity_GeneratedInjector) generatedComponent()).injectFileIntentActivity((FileIntentActivity) UnsafeCasts.unsafeCast(this));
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
    // Called after super.onCreate, by which point injection has already run and the holder can be
    // obtained from the manager.
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Guards against onDestroy running when initSavedStateHandle never completed.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
