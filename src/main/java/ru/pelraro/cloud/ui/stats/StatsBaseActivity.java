/*
 * Adds Hilt injection on top of PresenterActivity for StatsActivity. The constructor registers a
 * context-available listener that calls inject() once; inject() casts the activity component to
 * StatsActivity_GeneratedInjector to fill the activity's fields. After super.onCreate, a
 * SavedStateHandleHolder is taken from the same lazily built ActivityComponentManager, and
 * onDestroy clears it. The default ViewModel factory is wrapped so Hilt can supply view models
 * such as the one StatsActivity requests.
 */
package ru.pelraro.cloud.ui.stats;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ru.pelraro.cloud.base.ActivityPresenterContract;
import ru.pelraro.cloud.base.PresenterActivity;

abstract class StatsBaseActivity<P extends ActivityPresenterContract> extends PresenterActivity<P> implements GeneratedComponentManagerHolder {
  private final Object componentLock = new Object();

  /**
   * volatile lets threads that read the field without the lock see a manager that was fully built
   * under componentLock.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private boolean injected = false;

  /**
   * ComponentActivity fires the registered listener during its onCreate, so the presenter and
   * other fields are injected before StatsActivity's onCreate body runs.
   */
  StatsBaseActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The unlocked check makes later calls cheap, and the check repeated under the lock keeps
    // racing threads from building two managers.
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
   * The {@link ActivityComponentManager} for this Activity.
   * Subclasses can override to provide custom {@link ActivityComponentManager}.
   *
   * @return An {@link ActivityComponentManager}
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    // The flag is set before the injector runs, so any later call returns early; the unchecked
    // cast works only when this object is a StatsActivity.
    if (!injected) {
      injected = true;
      ((StatsActivity_GeneratedInjector) generatedComponent()).injectStatsActivity(UnsafeCasts.<StatsActivity>unsafeCast(this));
    }
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  private void initSavedStateHandle() {
    // Runs after super.onCreate; an invalid holder receives the activity's default creation extras
    // so saved-state handles can be built for view models.
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is null until initSavedStateHandle runs in onCreate, so this check guards an
    // early destroy.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
