package ru.pelraro.cloud.di.module.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideAuthRepositoryFactory implements Factory<ru.pelraro.cloud.service.repositories.AuthRepository> {
  private final ru.pelraro.cloud.di.module.data.RepositoryModule module;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider> uploadSdkProviderProvider;

  private RepositoryModule_ProvideAuthRepositoryFactory(ru.pelraro.cloud.di.module.data.RepositoryModule module, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider, dagger.internal.Provider<team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider> uploadSdkProviderProvider) {
    this.module = module;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.contextProvider = contextProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.uploadSdkProviderProvider = uploadSdkProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.service.repositories.AuthRepository get() {
    return provideAuthRepository(module, coroutineScopeProvider.get(), contextProvider.get(), userAgentProviderProvider.get(), uploadSdkProviderProvider.get());
  }

  public static ru.pelraro.cloud.service.repositories.AuthRepository provideAuthRepository(ru.pelraro.cloud.di.module.data.RepositoryModule instance, kotlinx.coroutines.CoroutineScope coroutineScope, android.content.Context context, ru.pelraro.cloud.utils.UserAgentProvider userAgentProvider, team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider uploadSdkProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthRepository(coroutineScope, context, userAgentProvider, uploadSdkProvider));
  }
}
