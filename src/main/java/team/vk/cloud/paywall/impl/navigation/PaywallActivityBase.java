/*
 * Adds Hilt injection to PaywallActivity on top of SynolioActivity. The constructor registers a
 * context listener that injects once, through the component of a lazily built
 * ActivityComponentManager. That manager also supplies a SavedStateHandleHolder, which onCreate
 * seeds and onDestroy clears.
 */
package team.vk.cloud.paywall.impl.navigation;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ru.pelraro.synolio.runtime.ui.SynolioActivity;

import dagger.hilt.internal.UnsafeCasts;

public abstract class PaywallActivityBase extends SynolioActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked first check in componentManager sees either null or a fully
   * constructed manager.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentLock = new Object();

  /**
   * Null until onCreate runs, which is why onDestroy checks it.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  // Lazily creates the component manager with double-checked locking.
  @Override
  public final ActivityComponentManager componentManager() {
    if (this.activityComponentManager == null) {
      synchronized (this.componentLock) {
        if (this.activityComponentManager == null) {
          this.activityComponentManager = createComponentManager();
        }
      }
    }
    return this.activityComponentManager;
  }

  /**
   * Called by componentManager under componentLock, and only while no manager exists yet.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  // Injects the activity's dependencies only once.
  protected void injectIfNecessary() {
    // The flag is set before injecting, so a repeated context callback does nothing. The cast
    // throws ClassCastException if the component does not implement
    // PaywallActivityGeneratedInjector.
    if (!this.injected) {
      this.injected = true;
      ((PaywallActivityGeneratedInjector) generatedComponent())
          .injectPaywallActivity((PaywallActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory creates Hilt ViewModels and falls back to the superclass factory for
    // all others.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private boolean injected;

  PaywallActivityBase() {
    // Registering in the constructor puts the listener in place before the context-available event
    // is dispatched.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            PaywallActivityBase.this.injectIfNecessary();
          }
        });
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if onCreate never assigned the holder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
