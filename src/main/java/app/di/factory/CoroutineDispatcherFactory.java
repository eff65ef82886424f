/*
 * Exposes the dispatcher returned by AuthSdkBaseModule.provideDefaultDispatcher as an injectable
 * CoroutineDispatcher; with no other inputs, it only wraps the module call in a null check.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final AuthSdkBaseModule module;

  private CoroutineDispatcherFactory(AuthSdkBaseModule module) {
    this.module = module;
  }

  public static CoroutineDispatcherFactory create(AuthSdkBaseModule module) {
    return new CoroutineDispatcherFactory(module);
  }

  public static CoroutineDispatcher provide(AuthSdkBaseModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideDefaultDispatcher());
  }

  @Override
  public CoroutineDispatcher get() {
    // Each call goes back to the module, so provideDefaultDispatcher decides whether callers share
    // one dispatcher.
    return provide(module);
  }
}
