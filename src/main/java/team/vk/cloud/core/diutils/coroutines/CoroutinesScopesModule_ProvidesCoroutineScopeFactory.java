/*
 * Builds a CoroutineScope from CoroutinesScopesModule.INSTANCE, using a CoroutineDispatcher taken
 * from an injected Dagger provider. The static method accepts the dispatcher directly and rejects
 * a null scope.
 */
package team.vk.cloud.core.diutils.coroutines;

import coroutinesdi.CoroutinesScopesModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutinesScopesModule_ProvidesCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private CoroutinesScopesModule_ProvidesCoroutineScopeFactory(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // The dispatcher provider is asked on every get() call, and a new scope is requested from the
    // module each time.
    return providesCoroutineScope(dispatcherProvider.get());
  }

  public static CoroutineScope providesCoroutineScope(CoroutineDispatcher dispatcher) {
    // A null scope from the module throws a NullPointerException rather than returning.
    return Preconditions.checkNotNullFromProvides(CoroutinesScopesModule.INSTANCE.providesCoroutineScope(dispatcher));
  }
}
