/*
 * Abstract MediaLibraryService base that runs Hilt field injection into AudioPlayerService before
 * the superclass onCreate. The component manager is created lazily with double-checked locking on
 * a volatile field. The injected flag makes injectService act once per instance, and the cast
 * requires this to be an AudioPlayerService.
 */
package ru.pelraro.cloud.music.v2;

import androidx.media3.session.MediaLibraryService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectableService extends MediaLibraryService implements GeneratedComponentManagerHolder
{
  private volatile ServiceComponentManager componentManager;
  
  private final Object lock = new Object();
  private boolean injected = false;

  @Override
  public final Object generatedComponent()
  {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate()
  {
    // Injection comes before super.onCreate so injected fields are set for anything run during
    // creation.
    injectService();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized(lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }
  protected void injectService()
  {
    if(!injected)
    {
      injected = true;
      ((AudioPlayerService_GeneratedInjector) generatedComponent()).injectAudioPlayerService((AudioPlayerService) UnsafeCasts.unsafeCast(this));
    }
  }
}
