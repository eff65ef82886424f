/*
 * Dagger factory for the default CoroutineDispatcher from DispatcherProvider.INSTANCE, with a
 * non-null check on every call.
 */
package cleanup.files;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideDefaultDispatcher();
  }

  public static CoroutineDispatcher provideDefaultDispatcher() {
    return Preconditions.checkNotNullFromProvides(DispatcherProvider.INSTANCE.getDefaultDispatcher());
  }
}
