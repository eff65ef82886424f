package ru.pelraro.cloud.di.module.trial;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrialModule_ProvideUpdateUserInfoUseCaseFactory implements Factory<ru.pelraro.cloud.promo.trial.usecase.UpdateUserInfoUseCase> {
  private final ru.pelraro.cloud.di.module.trial.TrialModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.promo.trial.repository.UserInfoRepository> userInfoRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider2Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository> unlimitedUploadUserParamRepositoryProvider;

  private TrialModule_ProvideUpdateUserInfoUseCaseFactory(ru.pelraro.cloud.di.module.trial.TrialModule module, dagger.internal.Provider<ru.pelraro.cloud.promo.trial.repository.UserInfoRepository> userInfoRepositoryProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider2Provider, dagger.internal.Provider<ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository> unlimitedUploadUserParamRepositoryProvider) {
    this.module = module;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.providerProvider = providerProvider;
    this.provider2Provider = provider2Provider;
    this.unlimitedUploadUserParamRepositoryProvider = unlimitedUploadUserParamRepositoryProvider;
  }

  @Override
  public ru.pelraro.cloud.promo.trial.usecase.UpdateUserInfoUseCase get() {
    return provideUpdateUserInfoUseCase(module, userInfoRepositoryProvider.get(), providerProvider.get(), provider2Provider.get(), unlimitedUploadUserParamRepositoryProvider.get());
  }

  public static ru.pelraro.cloud.promo.trial.usecase.UpdateUserInfoUseCase provideUpdateUserInfoUseCase(ru.pelraro.cloud.di.module.trial.TrialModule instance, ru.pelraro.cloud.promo.trial.repository.UserInfoRepository userInfoRepository, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider2, ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository unlimitedUploadUserParamRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateUserInfoUseCase(userInfoRepository, provider, provider2, unlimitedUploadUserParamRepository));
  }
}
