package coroutinesdi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoroutinesDispatchersModule_ProvidesMainDispatcherFactory implements Factory<kotlinx.coroutines.CoroutineDispatcher> {
  private CoroutinesDispatchersModule_ProvidesMainDispatcherFactory() {
  }

  @Override
  public kotlinx.coroutines.CoroutineDispatcher get() {
    return providesMainDispatcher();
  }

  public static kotlinx.coroutines.CoroutineDispatcher providesMainDispatcher() {
    return Preconditions.checkNotNullFromProvides(coroutinesdi.CoroutinesDispatchersModule.INSTANCE.providesMainDispatcher());
  }
}
