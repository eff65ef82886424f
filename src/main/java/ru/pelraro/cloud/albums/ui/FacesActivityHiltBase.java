/*
 * Abstract AppCompatActivity base that injects FacesActivity through Hilt's
 * ActivityComponentManager. Both constructors register a context-available listener that calls
 * inject(). inject() fills the subclass's fields once through FacesActivity_GeneratedInjector. The
 * lazily built component manager backs injection, the SavedStateHandleHolder set up in onCreate
 * and its cleanup in onDestroy. ViewModels come from Hilt's activity factory wrapped around
 * AppCompatActivity's default one.
 */
package ru.pelraro.cloud.albums.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import casting.Casts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class FacesActivityHiltBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that readers outside the lock see a fully built manager after the locked
   * assignment.
   */
  private volatile ActivityComponentManager componentManager;

  private SavedStateHandleHolder savedStateHandleHolder;

  private final Object componentManagerLock = new Object();

  /**
   * Makes the injector run at most once, even if the context listener is triggered again.
   */
  private boolean injected = false;

  FacesActivityHiltBase() {
    this.registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandle() {
    // Called after super.onCreate. An invalid holder is filled with this activity's default
    // ViewModel creation extras.
    savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The unlocked check avoids locking once the manager exists, and the locked recheck stops a
    // second manager from being created by a racing thread.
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
   * Creates the component manager. This method can be overridden to change the creation process.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a re-entrant inject() during injection returns at once.
      injected = true;
      ((FacesActivity_GeneratedInjector) this.generatedComponent()).injectFacesActivity((FacesActivity) Casts.cast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Super's factory is handed to Hilt's activity factory, which wraps it.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // The holder is null if onCreate never reached initSavedStateHandle, so this guard skips
    // clear() in that case.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  FacesActivityHiltBase(int contentLayoutId) {
    // Forwards the layout id, then registers the same injection listener as the default
    // constructor.
    super(contentLayoutId);
    this.registerContextListener();
  }
}
