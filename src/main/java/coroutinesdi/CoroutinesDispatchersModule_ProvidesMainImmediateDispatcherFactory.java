package coroutinesdi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoroutinesDispatchersModule_ProvidesMainImmediateDispatcherFactory implements Factory<kotlinx.coroutines.CoroutineDispatcher> {
  private CoroutinesDispatchersModule_ProvidesMainImmediateDispatcherFactory() {
  }

  @Override
  public kotlinx.coroutines.CoroutineDispatcher get() {
    return providesMainImmediateDispatcher();
  }

  public static kotlinx.coroutines.CoroutineDispatcher providesMainImmediateDispatcher() {
    return Preconditions.checkNotNullFromProvides(coroutinesdi.CoroutinesDispatchersModule.INSTANCE.providesMainImmediateDispatcher());
  }
}
