package ru.pelraro.cloud.di.module.files;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilesModule_ProvideFilesRemoteDataSourceFactory implements Factory<ru.pelraro.cloud.data.sources.files.FilesRemoteDataSource> {
  private final ru.pelraro.cloud.di.module.files.FilesModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider;

  private FilesModule_ProvideFilesRemoteDataSourceFactory(ru.pelraro.cloud.di.module.files.FilesModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.data.sources.files.FilesRemoteDataSource get() {
    return provideFilesRemoteDataSource(module, contextProvider.get(), userAgentProviderProvider.get());
  }

  public static ru.pelraro.cloud.data.sources.files.FilesRemoteDataSource provideFilesRemoteDataSource(ru.pelraro.cloud.di.module.files.FilesModule instance, android.content.Context context, ru.pelraro.cloud.utils.UserAgentProvider userAgentProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideFilesRemoteDataSource(context, userAgentProvider));
  }
}
