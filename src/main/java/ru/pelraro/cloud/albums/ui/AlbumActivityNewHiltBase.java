/*
 * Abstract AppCompatActivity base that injects AlbumActivityNew through Hilt's
 * ActivityComponentManager. Each constructor adds a context-available listener that calls
 * inject(). inject() casts generatedComponent() to AlbumActivityNewGeneratedInjector and fills the
 * subclass's fields once. The component manager is built lazily under a lock. onCreate then links
 * the SavedStateHandleHolder to it, and onDestroy clears that holder. ViewModels come from Hilt's
 * activity factory layered over the default one.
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

public abstract class AlbumActivityNewHiltBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that a manager assigned inside the lock is seen fully built by threads that read
   * it without taking the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private SavedStateHandleHolder savedStateHandleHolder;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps the injector from running twice if the context-available callback is delivered more than
   * once.
   */
  private boolean injected = false;

  AlbumActivityNewHiltBase() {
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
    // This runs after super.onCreate and creates the component manager if it does not exist yet.
    // When the holder is invalid, it receives the activity's default creation extras.
    savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // This is double-checked locking: only the first callers contend for componentManagerLock, and
    // the inner null check lets exactly one of them create the manager.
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
      // Set before the injector call so that a nested call to inject() during injection does
      // nothing.
      injected = true;
      ((AlbumActivityNewGeneratedInjector) this.generatedComponent()).injectAlbumActivityNew((AlbumActivityNew) Casts.cast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory receives the factory that AppCompatActivity would otherwise return.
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

    // This is null when onCreate did not reach initSavedStateHandle, so clear() is skipped instead
    // of throwing.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  AlbumActivityNewHiltBase(int contentLayoutId) {
    // Like the default constructor, this one registers the injection listener after handing the
    // layout id to AppCompatActivity.
    super(contentLayoutId);
    this.registerContextListener();
  }
}
