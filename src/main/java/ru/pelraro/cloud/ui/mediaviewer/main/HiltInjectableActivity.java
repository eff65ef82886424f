/*
 * Gives the media viewer activity Hilt dependency injection. A single ActivityComponentManager is
 * created lazily under double-checked locking, and its generated component injects the activity
 * once, when the activity's context becomes available. Default ViewModel creation goes through
 * Hilt's activity factory. onCreate binds the saved-state holder taken from the component manager,
 * and onDestroy clears it again.
 */
package ru.pelraro.cloud.ui.mediaviewer.main;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ru.pelraro.cloud.base.PresenterActivity;
import ru.pelraro.cloud.base.ActivityPresenterContract;

abstract class HiltInjectableActivity<P extends ActivityPresenterContract> extends PresenterActivity<P> implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the unlocked first read in componentManager() sees a fully constructed
   * manager that another thread published.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerCreationLock = new Object();

  /**
   * Set on the first injection, so later context-available callbacks do not inject the fields a
   * second time.
   */
  private boolean inject = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  HiltInjectableActivity() {
    // Registered in the constructor so the listener is in place before the platform reports the
    // context as available.
    _registerInjectionListener();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void _registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void savedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // An invalid holder gets the default creation extras, so a SavedStateHandle can still be built
    // for Hilt ViewModels.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the common path skips the lock, and the second check inside stops
    // two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerCreationLock) {
        if (componentManager == null) {
          componentManager = createActivityComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createActivityComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (!inject) {
      inject = true;
      // Both casts assume that the runtime object is a MediaViewerActivity and that its component
      // implements the injector interface; if either is not true, a ClassCastException is thrown.
      MediaViewerActivity_GeneratedInjector injector =
              (MediaViewerActivity_GeneratedInjector) generatedComponent();
      MediaViewerActivity itself = UnsafeCasts.unsafeCast(this);
      injector.injectMediaViewerActivity(itself);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory, so Hilt ViewModels use the injected factory while other
    // ViewModels fall back to the default.
    return DefaultViewModelFactories.getActivityFactory(/* activity */ this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so the component manager is already usable.
    savedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The field is still null if onCreate never reached savedStateHandleHolder().
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
