package ru.pelraro.cloud.di.module.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideUserInfoRemoteDataSourceFactory implements Factory<ru.pelraro.cloud.ui.settingsRedesign.autoupload.data.UserInfoRemoteDataSource> {
  private final ru.pelraro.cloud.di.module.data.RepositoryModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.promo.trial.api.UserInfoApi> userInfoApiProvider;

  private RepositoryModule_ProvideUserInfoRemoteDataSourceFactory(ru.pelraro.cloud.di.module.data.RepositoryModule module, dagger.internal.Provider<ru.pelraro.cloud.promo.trial.api.UserInfoApi> userInfoApiProvider) {
    this.module = module;
    this.userInfoApiProvider = userInfoApiProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.settingsRedesign.autoupload.data.UserInfoRemoteDataSource get() {
    return provideUserInfoRemoteDataSource(module, userInfoApiProvider.get());
  }

  public static ru.pelraro.cloud.ui.settingsRedesign.autoupload.data.UserInfoRemoteDataSource provideUserInfoRemoteDataSource(ru.pelraro.cloud.di.module.data.RepositoryModule instance, ru.pelraro.cloud.promo.trial.api.UserInfoApi userInfoApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserInfoRemoteDataSource(userInfoApi));
  }
}
