/*
 * Base activity that wires Hilt injection into PromoSplashActivity. Either constructor registers a
 * context-available listener that injects once through the lazily created
 * ActivityComponentManager. On onCreate the activity takes the SavedStateHandleHolder from that
 * manager and fills in creation extras if needed. On onDestroy it clears the holder. View models
 * are created through a Hilt-wrapped default factory.
 */
package ru.pelraro.cloud.promo.splash;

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

public abstract class PromoSplashActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Created lazily in componentManager(); volatile for safe publication across threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Once-only guard for inject, set before the injector call.
   */
  private boolean injected = false;

  PromoSplashActivityBase() {
    registerContextListener();
  }

  /**
   * Passes the layout id to BaseActivity and still registers the listener, so both constructors
   * inject the same way.
   */
  PromoSplashActivityBase(int contentLayoutId) {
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
    // An invalid holder lacks extras and gets the activity's current default creation extras; a
    // valid one is left untouched.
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
    // The outer check avoids locking after creation; the inner check under the lock ensures a
    // single manager.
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
      injected = true;
      ((PromoSplashActivity_GeneratedInjector) generatedComponent()).injectPromoSplashActivity(UnsafeCasts.<PromoSplashActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt wraps the superclass factory and keeps it for classes it does not handle.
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
    // Guards the case where onCreate never set the holder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
