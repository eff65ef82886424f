/*
 * Base activity that wires Hilt injection into NewPromoSplashActivity. Both constructors register
 * a context-available listener that runs inject once, using the component from a lazily created
 * ActivityComponentManager. In onCreate the same manager yields a SavedStateHandleHolder, which
 * gets default creation extras if invalid. onDestroy clears the holder. The default view-model
 * factory is wrapped by Hilt, so injected view models such as NewPromoSplashViewModel can be
 * created.
 */
package ru.pelraro.cloud.promo.splash.newpromo;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ru.pelraro.cloud.base.BaseActivity;

public abstract class NewPromoSplashActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Lazily set in componentManager(); volatile so the double-checked read sees a complete object.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Prevents a second injection if the context listener fires again.
   */
  private boolean injected = false;

  NewPromoSplashActivityBase() {
    registerContextListener();
  }

  /**
   * The layout id goes to BaseActivity; the listener is still registered as in the no-argument
   * constructor.
   */
  NewPromoSplashActivityBase(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  // Injects dependencies as soon as the activity context becomes available.
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandle() {
    savedStateHandleHolder =componentManager().getSavedStateHandleHolder();
    // Only an invalid holder receives extras; a valid one keeps what it has.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The first check is lock-free; the second, under the lock, stops a duplicate manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set before the injector runs, so re-entry cannot inject twice.
      injected = true;
      ((NewPromoSplashActivity_GeneratedInjector) generatedComponent()).injectNewPromoSplashActivity(UnsafeCasts.<NewPromoSplashActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this,super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if onCreate did not reach initSavedStateHandle.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
