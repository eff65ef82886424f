/*
 * Hands out a SystemBarsHelper obtained from AuthSdkBaseModule.provideRemoteConfigStorage, which
 * takes no arguments. Each get() calls the module again, and a null helper fails fast with
 * NullPointerException.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ui.systembars.SystemBarsHelper;

public final class SessionStoreFactory implements Factory<SystemBarsHelper> {
  private final AuthSdkBaseModule module;

  private SessionStoreFactory(AuthSdkBaseModule module) {
    this.module = module;
  }

  @Override
  public SystemBarsHelper get() {
    return proxyProvideSessionStore(module);
  }

  public static SessionStoreFactory create(AuthSdkBaseModule module) {
    return new SessionStoreFactory(module);
  }

  public static SystemBarsHelper proxyProvideSessionStore(AuthSdkBaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteConfigStorage());
  }
}
