package coroutinesdi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoroutinesDispatchersModule_ProvidesIoDispatcherFactory implements Factory<kotlinx.coroutines.CoroutineDispatcher> {
  private CoroutinesDispatchersModule_ProvidesIoDispatcherFactory() {
  }

  @Override
  public kotlinx.coroutines.CoroutineDispatcher get() {
    return providesIoDispatcher();
  }

  public static kotlinx.coroutines.CoroutineDispatcher providesIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(coroutinesdi.CoroutinesDispatchersModule.INSTANCE.providesIoDispatcher());
  }
}
