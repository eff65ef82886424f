/*
 * Abstract AppCompatActivity base that injects AlbumActivity through Hilt's
 * ActivityComponentManager. Both constructors register a context-available listener, so inject()
 * runs once the activity has a Context. inject() casts generatedComponent() to
 * AlbumActivity_GeneratedInjector and fills the subclass's fields. The component manager is
 * created lazily and is shared by injection, the saved-state setup in onCreate and the cleanup in
 * onDestroy. The ViewModel factory is Hilt's activity factory wrapped around the factory
 * AppCompatActivity would return.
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

public abstract class AlbumActivityHiltBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked locking in componentManager() publishes a fully built
   * manager to other threads; it stays null until first use.
   */
  private volatile ActivityComponentManager componentManager;

  private SavedStateHandleHolder savedStateHandleHolder;

  private final Object componentManagerLock = new Object();

  /**
   * Makes inject() run the injector at most once per instance, even if the context listener fires
   * again.
   */
  private boolean injected = false;

  AlbumActivityHiltBase() {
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
    // This needs the component manager, and it runs only after super.onCreate. A holder that
    // reports itself invalid is given this activity's default ViewModel creation extras.
    savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The unlocked read skips the lock once the manager exists. The second check inside the lock
    // stops two racing threads from each creating a manager.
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
      // The flag is set before the injector is called, so a re-entrant call made during injection
      // returns without injecting a second time.
      injected = true;
      ((AlbumActivity_GeneratedInjector) this.generatedComponent()).injectAlbumActivity((AlbumActivity) Casts.cast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Super's factory is passed to Hilt's activity factory, which wraps it.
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

    // The holder is null if initSavedStateHandle never ran, and this guard keeps onDestroy from
    // throwing a NullPointerException in that case.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  AlbumActivityHiltBase(int contentLayoutId) {
    // The layout id goes to AppCompatActivity, and the injection listener is registered just as in
    // the no-argument constructor.
    super(contentLayoutId);
    this.registerContextListener();
  }
}
