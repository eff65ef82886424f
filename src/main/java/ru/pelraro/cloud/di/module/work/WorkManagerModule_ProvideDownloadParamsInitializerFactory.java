package ru.pelraro.cloud.di.module.work;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkManagerModule_ProvideDownloadParamsInitializerFactory implements Factory<ru.pelraro.cloud.downloadadapter.downloader.DownloadParamsInitializer> {
  private final ru.pelraro.cloud.di.module.work.WorkManagerModule module;

  private final dagger.internal.Provider<vk.team.cloud.download.api.init.SetDownloaderCustomParamsUseCase> setDownloaderCustomParamsUseCaseProvider;

  private final dagger.internal.Provider<vk.team.cloud.download.api.user.SetUserIdUseCase> setUserIdUseCaseProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider3Provider;

  private WorkManagerModule_ProvideDownloadParamsInitializerFactory(ru.pelraro.cloud.di.module.work.WorkManagerModule module, dagger.internal.Provider<vk.team.cloud.download.api.init.SetDownloaderCustomParamsUseCase> setDownloaderCustomParamsUseCaseProvider, dagger.internal.Provider<vk.team.cloud.download.api.user.SetUserIdUseCase> setUserIdUseCaseProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider3Provider) {
    this.module = module;
    this.setDownloaderCustomParamsUseCaseProvider = setDownloaderCustomParamsUseCaseProvider;
    this.setUserIdUseCaseProvider = setUserIdUseCaseProvider;
    this.providerProvider = providerProvider;
    this.provider3Provider = provider3Provider;
  }

  @Override
  public ru.pelraro.cloud.downloadadapter.downloader.DownloadParamsInitializer get() {
    return provideDownloadParamsInitializer(module, setDownloaderCustomParamsUseCaseProvider.get(), setUserIdUseCaseProvider.get(), providerProvider.get(), provider3Provider.get());
  }

  public static ru.pelraro.cloud.downloadadapter.downloader.DownloadParamsInitializer provideDownloadParamsInitializer(ru.pelraro.cloud.di.module.work.WorkManagerModule instance, vk.team.cloud.download.api.init.SetDownloaderCustomParamsUseCase setDownloaderCustomParamsUseCase, vk.team.cloud.download.api.user.SetUserIdUseCase setUserIdUseCase, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider3) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadParamsInitializer(setDownloaderCustomParamsUseCase, setUserIdUseCase, provider, provider3));
  }
}
