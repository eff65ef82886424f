/*
 * Adds Hilt injection to SslUpdateActivity on top of BaseActivity. The constructors register a
 * context-available listener whose inject() call, guarded by a flag, casts the activity component
 * to SslUpdateActivity_GeneratedInjector and fills the activity's fields. After super.onCreate, a
 * SavedStateHandleHolder is taken from the same lazily built ActivityComponentManager; onDestroy
 * clears it. The default ViewModel factory is wrapped so Hilt can create view models.
 */
package ru.pelraro.cloud.ui.ssl;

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

public abstract class SslUpdateBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private final Object componentLock = new Object();

  /**
   * volatile lets the unlocked read in componentManager see a manager that was completely built
   * under componentLock.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private boolean injected = false;

  /**
   * Whichever constructor a subclass chains to registers the listener; ComponentActivity fires it
   * from its onCreate, so fields are set before subclass onCreate code uses them.
   */
  SslUpdateBaseActivity() {
    registerContextListener();
  }

  SslUpdateBaseActivity(int layoutResourceId) {
    super(layoutResourceId);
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
    // The outer check avoids locking once the manager exists; the inner check under the lock keeps
    // two racing threads from creating two managers.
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
    // Setting injected first makes repeat calls no-ops; the unchecked cast only works when this
    // object is an SslUpdateActivity.
    if (!injected) {
      injected = true;
      ((SslUpdateActivity_GeneratedInjector) generatedComponent()).injectSslUpdateActivity(UnsafeCasts.<SslUpdateActivity>unsafeCast(this));
    }
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Must follow super.onCreate; when the holder reports itself invalid, it is handed the default
   * creation extras that saved-state handles for view models need.
   */
  private void initSavedStateHandle() {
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
    // savedStateHandleHolder is only assigned in onCreate, so it can still be null here if
    // onCreate never reached initSavedStateHandle.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
