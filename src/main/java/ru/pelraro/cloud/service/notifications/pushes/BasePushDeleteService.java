/*
 * Gives the push-delete service its Hilt dependencies. The component manager is created lazily the
 * first time it is requested. onCreate then injects the service through that component once,
 * before the platform's own onCreate runs.
 */
package ru.pelraro.cloud.service.notifications.pushes;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BasePushDeleteService extends Service implements
    GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean isInjected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking: the volatile field makes a manager built inside the lock visible to
    // other threads, so at most one manager is created.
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
    if (!isInjected) {
      isInjected = true;
      ((PushDeleteService_GeneratedInjector) generatedComponent()).injectPushDeleteService(UnsafeCasts.<PushDeleteService>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injecting first means a subclass that calls super.onCreate finds its fields already set when
    // the call returns.
    inject();
    super.onCreate();
  }
}
