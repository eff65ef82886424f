package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OvidiusModule_ProvideDownloadedFileRepositoryFactory implements Factory<ru.pelraro.cloud.utils.ovidius.DownloadedFileRepository> {
  private final ru.pelraro.cloud.di.module.OvidiusModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.DocsDatabase>> providerProvider;

  private OvidiusModule_ProvideDownloadedFileRepositoryFactory(ru.pelraro.cloud.di.module.OvidiusModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.DocsDatabase>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.ovidius.DownloadedFileRepository get() {
    return provideDownloadedFileRepository(module, providerProvider.get());
  }

  public static ru.pelraro.cloud.utils.ovidius.DownloadedFileRepository provideDownloadedFileRepository(ru.pelraro.cloud.di.module.OvidiusModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.DocsDatabase> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadedFileRepository(provider));
  }
}
