/*
 * Exposes the base module's CoroutineDispatcher as an injectable binding. The factory takes no
 * other inputs. get forwards to the static provide method, which throws if the module returns
 * null.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineDispatcher_Factory implements Factory<CoroutineDispatcher> {
  private final AuthSdkBaseModule module;

  private CoroutineDispatcher_Factory(AuthSdkBaseModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideCoroutineDispatcher(module);
  }

  public static CoroutineDispatcher_Factory create(AuthSdkBaseModule module) {
    return new CoroutineDispatcher_Factory(module);
  }

  /**
   * Callable directly with a module, without going through a factory instance.
   */
  public static CoroutineDispatcher provideCoroutineDispatcher(AuthSdkBaseModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCoroutineDispatcher());
  }
}
