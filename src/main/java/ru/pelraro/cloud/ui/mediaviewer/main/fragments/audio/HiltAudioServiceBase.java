/*
 * Hilt base for SimpleAudioService. It creates the service's component lazily under a lock and
 * injects the service in onCreate. Injection runs before super.onCreate, so injected fields such
 * as the user agent provider are already set when subclass code runs after its super call.
 */
package ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio;

import android.app.Service;

import androidx.annotation.CallSuper;

import casting.Casts;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltAudioServiceBase extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentLock = new Object();

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Injects the service. */
  protected void injectService() {
    // The flag makes any repeated call do nothing.
    if (!injected) {
      injected = true;
      ((SimpleAudioService_GeneratedInjector) generatedComponent()).injectSimpleAudioService((SimpleAudioService) Casts.unsafeCast(this));
    }
  }

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    injectService();
    super.onCreate();
  }
}
