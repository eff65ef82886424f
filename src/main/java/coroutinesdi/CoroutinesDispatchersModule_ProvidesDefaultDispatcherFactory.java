package coroutinesdi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoroutinesDispatchersModule_ProvidesDefaultDispatcherFactory implements Factory<kotlinx.coroutines.CoroutineDispatcher> {
  private CoroutinesDispatchersModule_ProvidesDefaultDispatcherFactory() {
  }

  @Override
  public kotlinx.coroutines.CoroutineDispatcher get() {
    return providesDefaultDispatcher();
  }

  public static kotlinx.coroutines.CoroutineDispatcher providesDefaultDispatcher() {
    return Preconditions.checkNotNullFromProvides(coroutinesdi.CoroutinesDispatchersModule.INSTANCE.providesDefaultDispatcher());
  }
}
