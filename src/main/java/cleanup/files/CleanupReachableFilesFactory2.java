/*
 * Dagger factory that provides CleanupReachableFiles by passing a Context and a
 * CoroutineDispatcher to CleanupReachableFilesFactory.INSTANCE. Both values are resolved from
 * their providers on each get.
 */
package cleanup.files;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import team.vk.cloud.cleanup.impl.delete.CleanupReachableFiles;

public final class CleanupReachableFilesFactory2 implements Factory<CleanupReachableFiles> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private CleanupReachableFilesFactory2(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CleanupReachableFiles get() {
    return provideCleanupReachableFiles(contextProvider.get(), dispatcherProvider.get());
  }

  public static CleanupReachableFiles provideCleanupReachableFiles(Context context,
      CoroutineDispatcher dispatcher) {
    // checkNotNullFromProvides throws if the module method returns null, so get never hands out
    // null.
    return Preconditions.checkNotNullFromProvides(CleanupReachableFilesFactory.INSTANCE.createCleanupReachableFiles(context, dispatcher));
  }
}
