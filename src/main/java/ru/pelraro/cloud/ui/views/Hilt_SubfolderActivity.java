/*
 * Wires dependency injection into a generic subfolder activity: the component manager is created
 * lazily on first use, members are injected once when the context becomes available, and a
 * saved-state holder taken from that manager is prepared in onCreate and cleared in onDestroy. The
 * default view-model factory is wrapped with one built from this activity. Injection goes through
 * the generated component cast to an injector interface.
 */
package ru.pelraro.cloud.ui.views;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

@SuppressWarnings("deprecation")
abstract class Hilt_SubfolderActivity<P> extends SubfolderManipulationActivity<P> implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  Hilt_SubfolderActivity() {

    registerContextListener();
  }

  /**
   * Declared after the constructor, but field initializers still run before the constructor body,
   * so the flag is already false when the listener is registered.
   */
  private boolean injected = false;

  // Members are injected once the context becomes available
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_SubfolderActivity.this.injectMainActivity2();

      }
    });
  }

  /**
   * Called from onCreate after super.onCreate; an invalid holder is given this activity's default
   * view-model creation extras.
   */
  private void initSavedStateHandle() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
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
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  /**
   * Double-checked locking: once the first call has set the field, later calls read the volatile
   * field without taking componentManagerLock.
   */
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

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectMainActivity2() {
    if (!injected) {
      // The flag is set first, so even a re-entrant call made during injection does nothing.
      injected = true;
      ((MainActivity_GeneratedInjector)generatedComponent())
          .injectMainActivity((MainActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
