package coroutinesdi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoroutinesScopesModule_ProvidesCoroutineScopeFactory implements Factory<kotlinx.coroutines.CoroutineScope> {
  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> dispatcherProvider;

  private CoroutinesScopesModule_ProvidesCoroutineScopeFactory(dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public kotlinx.coroutines.CoroutineScope get() {
    return providesCoroutineScope(dispatcherProvider.get());
  }

  public static kotlinx.coroutines.CoroutineScope providesCoroutineScope(kotlinx.coroutines.CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(coroutinesdi.CoroutinesScopesModule.INSTANCE.providesCoroutineScope(dispatcher));
  }
}
