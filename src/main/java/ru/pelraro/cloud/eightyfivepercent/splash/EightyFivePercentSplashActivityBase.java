/*
 * Base class for the splash activity that wires it into Hilt. Injection runs once, as soon as the
 * activity gets a context. The ActivityComponentManager is created lazily, once, and serves both
 * generatedComponent and injection. ViewModels created without an explicit factory go through
 * Hilt's activity factory. The SavedStateHandleHolder is taken from the component manager in
 * onCreate and cleared in onDestroy, so those two callbacks must keep calling super.
 */
package ru.pelraro.cloud.eightyfivepercent.splash;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ru.pelraro.cloud.base.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;

public abstract class EightyFivePercentSplashActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;

  EightyFivePercentSplashActivityBase() {
    super();
    addContextListener();
  }

  EightyFivePercentSplashActivityBase(int contentLayoutId) {
    super(contentLayoutId);
    addContextListener();
  }

  // Injects as soon as the activity has a context.
  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Runs after super.onCreate. Creation extras are supplied only when the holder reports itself
   * invalid, so a holder that already has extras keeps them.
   */
  private void initSavedStateHandleHolder() {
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
    // Wraps the platform's default factory, so Hilt-annotated ViewModels get injected and any
    // other ViewModel falls back to the wrapped factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // null check inside the lock stops two racing threads from each creating a manager.
    if (activityComponentManager == null) {
            synchronized (componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = createComponentManager();
                }
            }
        }
    return activityComponentManager;
  }

  /**
   * Subclasses may override this to supply a different manager; componentManager calls it at most
   * once per instance.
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
    // The holder stays null if onCreate never reached initSavedStateHandleHolder, so it is cleared
    // only when it exists.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  /** This should be called in onContextAvailable. */
  protected void inject() {
    // The context listener and any direct caller both go through here, and the flag makes sure the
    // fields are injected only once.
    if (!injected) {
      injected = true;
      ((EightyFivePercentSplashActivity_GeneratedInjector) generatedComponent()).injectEightyFivePercentSplashActivity(UnsafeCasts.<EightyFivePercentSplashActivity>unsafeCast(this));
    }
  }

  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;
}
