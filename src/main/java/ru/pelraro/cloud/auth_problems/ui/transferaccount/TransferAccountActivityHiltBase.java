/*
 * Wires the transfer-account activity into Hilt. Each constructor registers a context-available
 * listener, and that listener calls inject(). inject() lazily builds one ActivityComponentManager
 * and asks its component to fill the activity's fields. onCreate then takes the
 * SavedStateHandleHolder from the same manager, giving it the default view-model creation extras
 * when it is invalid, and onDestroy clears it. View models are obtained through a factory that
 * wraps the superclass default factory.
 */
package ru.pelraro.cloud.auth_problems.ui.transferaccount;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ru.pelraro.cloud.base.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base class of {@link TransferAccountActivity}: holds the component manager and injects the
 * activity once a context is available.
 */
public abstract class TransferAccountActivityHiltBase extends BaseActivity implements
        GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked locking in componentManager() publishes a fully built manager
   * to other threads.
   */
  private volatile ActivityComponentManager componentManager = null;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject(), so a second context-available callback does not inject again.
   */
  private boolean injected = false;

  /**
   * Null until onCreate runs, hence the null check in onDestroy.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  TransferAccountActivityHiltBase() {
    registerContextListener();
  }

  private void registerContextListener() {
    // Registered from the constructor, so injection runs as soon as the context is available,
    // before the rest of onCreate reads injected fields.
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // An invalid holder is given the activity's default creation extras so SavedStateHandles can
    // still be built for view models.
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
    // Hilt view models come from the component, and other view models fall back to the wrapped
    // superclass factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The first check skips locking once the manager exists; the second, under the lock, stops two
    // racing threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Used to create an instance of {@code ActivityComponentManager} to manage component holding. */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must follow super.onCreate, by which point the listener has already injected through the
    // same lazily built manager.
    initSavedStateHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      // Clears only the holder set in onCreate.
      savedStateHandleHolder.clear();
    }
  }

  /** Injects the dependencies, only on the first call. */
  protected void inject() {
    if (!injected) {
      // Set before injecting, so a repeated call is a no-op even if injection throws.
      injected = true;
      ( (TransferAccountActivity_GeneratedInjector) this.generatedComponent()).injectTransferAccountActivity((TransferAccountActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Layout-id variant; like the no-arg constructor it must register the listener, or the activity
   * is never injected.
   */
  TransferAccountActivityHiltBase(int layoutId) {
    super(layoutId);
    registerContextListener();
  }
}
