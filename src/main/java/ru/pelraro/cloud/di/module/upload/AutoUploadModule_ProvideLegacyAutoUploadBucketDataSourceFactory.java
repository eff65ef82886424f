package ru.pelraro.cloud.di.module.upload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoUploadModule_ProvideLegacyAutoUploadBucketDataSourceFactory implements Factory<ru.pelraro.cloud.feature.upload.selectiveuploadsettings.LegacyAutoUploadBucketDataSource> {
  private final ru.pelraro.cloud.di.module.upload.AutoUploadModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private AutoUploadModule_ProvideLegacyAutoUploadBucketDataSourceFactory(ru.pelraro.cloud.di.module.upload.AutoUploadModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.upload.selectiveuploadsettings.LegacyAutoUploadBucketDataSource get() {
    return provideLegacyAutoUploadBucketDataSource(module, contextProvider.get(), userAgentProviderProvider.get(), coroutineDispatcherProvider.get());
  }

  public static ru.pelraro.cloud.feature.upload.selectiveuploadsettings.LegacyAutoUploadBucketDataSource provideLegacyAutoUploadBucketDataSource(ru.pelraro.cloud.di.module.upload.AutoUploadModule instance, android.content.Context context, ru.pelraro.cloud.utils.UserAgentProvider userAgentProvider, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.provideLegacyAutoUploadBucketDataSource(context, userAgentProvider, coroutineDispatcher));
  }
}
