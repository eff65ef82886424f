/*
 * Sets up Hilt injection for the auth activity. A context-available listener registered in each
 * constructor calls injectOnce. injectOnce casts the lazily built activity component to
 * MainAuthActivity_GeneratedInjector and injects this instance as a MainAuthActivity. The
 * component manager is built once under a double-checked lock. onCreate takes the
 * SavedStateHandleHolder from that manager, and onDestroy clears it. View models are created by a
 * Hilt factory that wraps the superclass factory.
 */
package ru.pelraro.cloud.ui.auth;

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

public abstract class InjectingActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked read in componentManager sees a fully built manager that another
   * thread created under the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnce();
      }
    });

  }

  /**
   * The injected flag turns any later call into a no-op. The cast to MainAuthActivity fails at run
   * time if the concrete subclass is not one.
   */
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      MainAuthActivity_GeneratedInjector injector = (MainAuthActivity_GeneratedInjector)
      generatedComponent();
      injector.injectMainAuthActivity((MainAuthActivity) UnsafeCasts.unsafeCast(this));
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
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
      this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void initSavedStateHandle() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // The holder is seeded with the default view-model creation extras only when it reports
    // invalid, so a valid holder keeps its state.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Null when onCreate never reached initSavedStateHandle, so the clear is skipped.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  /**
   * Both constructors are package-private, and each registers the injection listener before any
   * context exists.
   */
  InjectingActivity() {
    super();
    registerContextListener();
  }

  InjectingActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }
}
