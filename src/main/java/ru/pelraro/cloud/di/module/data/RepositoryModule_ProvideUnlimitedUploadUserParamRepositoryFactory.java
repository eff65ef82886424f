package ru.pelraro.cloud.di.module.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideUnlimitedUploadUserParamRepositoryFactory implements Factory<ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository> {
  private final ru.pelraro.cloud.di.module.data.RepositoryModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.settingsRedesign.autoupload.repository.UserInfoRepository> userInfoRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.android_utils.time.TimeProvider> timeProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider3Provider;

  private RepositoryModule_ProvideUnlimitedUploadUserParamRepositoryFactory(ru.pelraro.cloud.di.module.data.RepositoryModule module, dagger.internal.Provider<ru.pelraro.cloud.ui.settingsRedesign.autoupload.repository.UserInfoRepository> userInfoRepositoryProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<ru.pelraro.android_utils.time.TimeProvider> timeProviderProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider3Provider) {
    this.module = module;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.providerProvider = providerProvider;
    this.timeProviderProvider = timeProviderProvider;
    this.provider3Provider = provider3Provider;
  }

  @Override
  public ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository get() {
    return provideUnlimitedUploadUserParamRepository(module, userInfoRepositoryProvider.get(), providerProvider.get(), timeProviderProvider.get(), provider3Provider.get());
  }

  public static ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository provideUnlimitedUploadUserParamRepository(ru.pelraro.cloud.di.module.data.RepositoryModule instance, ru.pelraro.cloud.ui.settingsRedesign.autoupload.repository.UserInfoRepository userInfoRepository, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, ru.pelraro.android_utils.time.TimeProvider timeProvider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider3) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnlimitedUploadUserParamRepository(userInfoRepository, provider, timeProvider, provider3));
  }
}
