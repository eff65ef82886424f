package ru.pelraro.cloud.utils.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilsHelpersModule_ProvideSharedFolderHelperFactory implements Factory<ru.pelraro.cloud.utils.SharedFolderHelper> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider;

  private UtilsHelpersModule_ProvideSharedFolderHelperFactory(dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.SharedFolderHelper get() {
    return provideSharedFolderHelper(contextProvider.get(), ioDispatcherProvider.get());
  }

  public static ru.pelraro.cloud.utils.SharedFolderHelper provideSharedFolderHelper(android.content.Context context, kotlinx.coroutines.CoroutineDispatcher ioDispatcher) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.utils.di.UtilsHelpersModule.INSTANCE.provideSharedFolderHelper(context, ioDispatcher));
  }
}
