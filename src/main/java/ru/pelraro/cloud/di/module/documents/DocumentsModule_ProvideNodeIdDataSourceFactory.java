package ru.pelraro.cloud.di.module.documents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentsModule_ProvideNodeIdDataSourceFactory implements Factory<ru.pelraro.cloud.data.sources.nodeid.NodeIdRemoteDataSource> {
  private final ru.pelraro.cloud.di.module.documents.DocumentsModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider;

  private DocumentsModule_ProvideNodeIdDataSourceFactory(ru.pelraro.cloud.di.module.documents.DocumentsModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.data.sources.nodeid.NodeIdRemoteDataSource get() {
    return provideNodeIdDataSource(module, contextProvider.get(), userAgentProviderProvider.get());
  }

  public static ru.pelraro.cloud.data.sources.nodeid.NodeIdRemoteDataSource provideNodeIdDataSource(ru.pelraro.cloud.di.module.documents.DocumentsModule instance, android.content.Context context, ru.pelraro.cloud.utils.UserAgentProvider userAgentProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideNodeIdDataSource(context, userAgentProvider));
  }
}
