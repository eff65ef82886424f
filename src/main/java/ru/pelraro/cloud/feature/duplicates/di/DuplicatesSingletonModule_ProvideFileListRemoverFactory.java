package ru.pelraro.cloud.feature.duplicates.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DuplicatesSingletonModule_ProvideFileListRemoverFactory implements Factory<ru.pelraro.cloud.lmdb.helpers.FileListRemover> {
  private final dagger.internal.Provider<ru.pelraro.cloud.feature.filegrid.data.FileOperationsRepository> fileOperationsRepositoryProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private DuplicatesSingletonModule_ProvideFileListRemoverFactory(dagger.internal.Provider<ru.pelraro.cloud.feature.filegrid.data.FileOperationsRepository> fileOperationsRepositoryProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.fileOperationsRepositoryProvider = fileOperationsRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public ru.pelraro.cloud.lmdb.helpers.FileListRemover get() {
    return provideFileListRemover(fileOperationsRepositoryProvider.get(), coroutineDispatcherProvider.get());
  }

  public static ru.pelraro.cloud.lmdb.helpers.FileListRemover provideFileListRemover(ru.pelraro.cloud.feature.filegrid.data.FileOperationsRepository fileOperationsRepository, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.duplicates.di.DuplicatesSingletonModule.INSTANCE.provideFileListRemover(fileOperationsRepository, coroutineDispatcher));
  }
}
