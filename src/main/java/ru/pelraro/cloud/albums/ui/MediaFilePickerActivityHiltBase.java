/*
 * Abstract AppCompatActivity base that injects MediaFilePickerActivity through Hilt's
 * ActivityComponentManager. Each constructor adds a listener that calls inject() once a Context is
 * available. inject() casts generatedComponent() to MediaFilePickerActivity_GeneratedInjector and
 * fills the subclass's fields once. The component manager is built lazily under a lock. It then
 * supplies the SavedStateHandleHolder that onCreate prepares and onDestroy clears. The default
 * ViewModel factory is Hilt's activity factory wrapped over AppCompatActivity's own factory.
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

public abstract class MediaFilePickerActivityHiltBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked locking in componentManager() hands other threads a fully
   * constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private SavedStateHandleHolder savedStateHandleHolder;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject() so repeated context callbacks do not inject the activity twice.
   */
  private boolean injected = false;

  MediaFilePickerActivityHiltBase() {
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
    // This needs the component manager, and it runs after super.onCreate. If the holder is
    // invalid, it receives the activity's default creation extras.
    savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Only the first callers take componentManagerLock, and the inner recheck lets exactly one of
    // them call createComponentManager.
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
      // Set before the injector runs, so a nested inject() during injection does not repeat it.
      injected = true;
      ((MediaFilePickerActivity_GeneratedInjector) this.generatedComponent()).injectMediaFilePickerActivity((MediaFilePickerActivity) Casts.cast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes AppCompatActivity's factory to Hilt's activity factory, which wraps it.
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

    // Null when initSavedStateHandle never ran, so clear() is skipped instead of throwing a
    // NullPointerException.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  MediaFilePickerActivityHiltBase(int contentLayoutId) {
    // Passes the layout id to AppCompatActivity and registers the injection listener, as the
    // no-argument constructor does.
    super(contentLayoutId);
    this.registerContextListener();
  }
}
