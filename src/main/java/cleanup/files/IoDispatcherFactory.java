/*
 * Dagger factory for the IO CoroutineDispatcher from DispatcherProvider.INSTANCE, with a non-null
 * check on every call.
 */
package cleanup.files;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class IoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher();
  }

  public static CoroutineDispatcher provideIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(DispatcherProvider.INSTANCE.getIoDispatcher());
  }
}
