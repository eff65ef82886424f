package ru.pelraro.cloud.di.module.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideUserInfoRepositoryFactory implements Factory<ru.pelraro.cloud.ui.settingsRedesign.autoupload.repository.UserInfoRepository> {
  private final ru.pelraro.cloud.di.module.data.RepositoryModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.settingsRedesign.autoupload.data.UserInfoRemoteDataSource> userInfoRemoteDataSourceProvider;

  private RepositoryModule_ProvideUserInfoRepositoryFactory(ru.pelraro.cloud.di.module.data.RepositoryModule module, dagger.internal.Provider<ru.pelraro.cloud.ui.settingsRedesign.autoupload.data.UserInfoRemoteDataSource> userInfoRemoteDataSourceProvider) {
    this.module = module;
    this.userInfoRemoteDataSourceProvider = userInfoRemoteDataSourceProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.settingsRedesign.autoupload.repository.UserInfoRepository get() {
    return provideUserInfoRepository(module, userInfoRemoteDataSourceProvider.get());
  }

  public static ru.pelraro.cloud.ui.settingsRedesign.autoupload.repository.UserInfoRepository provideUserInfoRepository(ru.pelraro.cloud.di.module.data.RepositoryModule instance, ru.pelraro.cloud.ui.settingsRedesign.autoupload.data.UserInfoRemoteDataSource userInfoRemoteDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserInfoRepository(userInfoRemoteDataSource));
  }
}
