/*
 * Adds Hilt injection to a BillingActivityBase subclass. The constructor registers a listener, so
 * that once a Context is available injectActivity fetches the activity component through a lazily
 * built ActivityComponentManager and injects the activity as a PromoTariffActivity. onCreate then
 * binds the component's SavedStateHandleHolder, and onDestroy clears it. The injected flag and the
 * double-checked component manager keep injection and manager creation to one run per instance.
 */
package ru.pelraro.cloud.promocode;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ru.pelraro.cloud.base.ActivityPresenterContract;
import ru.pelraro.cloud.ui.views.billing.BillingActivityBase;

public abstract class PromoTariffBaseActivity<P extends ActivityPresenterContract> extends BillingActivityBase<P> implements GeneratedComponentManagerHolder {
  /**
   * Stays null until onCreate binds it, which is why onDestroy checks for null before clearing.
   */
  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * volatile so the unsynchronized first read in componentManager sees a fully constructed manager
   * published by another thread.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentLock = new Object();

  /**
   * Prevents a second context-available callback from injecting the activity again.
   */
  private boolean injected = false;

  PromoTariffBaseActivity() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        injectActivity();
      }
    });
  }

  /**
   * Only when the holder reports itself invalid does it receive the default ViewModel creation
   * extras. Otherwise its existing state is kept.
   */
  private void initSavedStateHandle() {
    this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  /**
   * Double-checked locking: the lock is taken only while the manager is still null, and the second
   * null check stops two racing threads from each creating one.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    if (activityComponentManager == null) {
      synchronized (componentLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  /**
   * Overridable hook, called at most once per instance under componentLock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }


  protected void injectActivity() {
    if (!injected) {
      // The flag is set before the injector call, so if injection throws, a later callback will
      // not retry it.
      injected = true;
      ((PromoTariffActivity_GeneratedInjector) generatedComponent()).injectPromoTariffActivity((PromoTariffActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Hilt's activity factory is given the superclass factory as its delegate, so view models Hilt
   * does not handle are still created the old way.
   */
  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The null check covers an activity destroyed without initSavedStateHandle having run.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
