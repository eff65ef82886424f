package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OvidiusModule_ProvideFileDownloaderFactory implements Factory<ru.pelraro.cloud.utils.ovidius.FileDownloader> {
  private final ru.pelraro.cloud.di.module.OvidiusModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.OvidiusApi>> providerProvider;

  private OvidiusModule_ProvideFileDownloaderFactory(ru.pelraro.cloud.di.module.OvidiusModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.OvidiusApi>> providerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.ovidius.FileDownloader get() {
    return provideFileDownloader(module, contextProvider.get(), providerProvider.get());
  }

  public static ru.pelraro.cloud.utils.ovidius.FileDownloader provideFileDownloader(ru.pelraro.cloud.di.module.OvidiusModule instance, android.content.Context context, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.OvidiusApi> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideFileDownloader(context, provider));
  }
}
