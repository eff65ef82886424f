package ru.pelraro.cloud.di.module.work;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkManagerModule_ProvideCloudSDKSelectionRepositoryFactory implements Factory<ru.pelraro.cloud.downloadadapter.post.CloudSDKSelectionRepository> {
  private final ru.pelraro.cloud.di.module.work.WorkManagerModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider;

  private WorkManagerModule_ProvideCloudSDKSelectionRepositoryFactory(ru.pelraro.cloud.di.module.work.WorkManagerModule module, dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider) {
    this.module = module;
    this.userAgentProviderProvider = userAgentProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.downloadadapter.post.CloudSDKSelectionRepository get() {
    return provideCloudSDKSelectionRepository(module, userAgentProviderProvider.get());
  }

  public static ru.pelraro.cloud.downloadadapter.post.CloudSDKSelectionRepository provideCloudSDKSelectionRepository(ru.pelraro.cloud.di.module.work.WorkManagerModule instance, ru.pelraro.cloud.utils.UserAgentProvider userAgentProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideCloudSDKSelectionRepository(userAgentProvider));
  }
}
