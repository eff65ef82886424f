package ru.pelraro.cloud.di.module.trial;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrialModule_ProvideUserInfoRepositoryFactory implements Factory<ru.pelraro.cloud.promo.trial.repository.UserInfoRepository> {
  private final ru.pelraro.cloud.di.module.trial.TrialModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.promo.trial.api.UserInfoApi> userInfoApiProvider;

  private TrialModule_ProvideUserInfoRepositoryFactory(ru.pelraro.cloud.di.module.trial.TrialModule module, dagger.internal.Provider<ru.pelraro.cloud.promo.trial.api.UserInfoApi> userInfoApiProvider) {
    this.module = module;
    this.userInfoApiProvider = userInfoApiProvider;
  }

  @Override
  public ru.pelraro.cloud.promo.trial.repository.UserInfoRepository get() {
    return provideUserInfoRepository(module, userInfoApiProvider.get());
  }

  public static ru.pelraro.cloud.promo.trial.repository.UserInfoRepository provideUserInfoRepository(ru.pelraro.cloud.di.module.trial.TrialModule instance, ru.pelraro.cloud.promo.trial.api.UserInfoApi userInfoApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserInfoRepository(userInfoApi));
  }
}
