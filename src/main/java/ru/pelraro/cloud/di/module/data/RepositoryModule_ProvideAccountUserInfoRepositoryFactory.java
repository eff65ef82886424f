package ru.pelraro.cloud.di.module.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideAccountUserInfoRepositoryFactory implements Factory<ru.pelraro.cloud.repositories.userinfo.UserInfoRepository> {
  private final ru.pelraro.cloud.di.module.data.RepositoryModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.sources.userinfo.IUserInfoDataSource> iUserInfoDataSourceProvider;

  private RepositoryModule_ProvideAccountUserInfoRepositoryFactory(ru.pelraro.cloud.di.module.data.RepositoryModule module, dagger.internal.Provider<ru.pelraro.cloud.data.sources.userinfo.IUserInfoDataSource> iUserInfoDataSourceProvider) {
    this.module = module;
    this.iUserInfoDataSourceProvider = iUserInfoDataSourceProvider;
  }

  @Override
  public ru.pelraro.cloud.repositories.userinfo.UserInfoRepository get() {
    return provideAccountUserInfoRepository(module, iUserInfoDataSourceProvider.get());
  }

  public static ru.pelraro.cloud.repositories.userinfo.UserInfoRepository provideAccountUserInfoRepository(ru.pelraro.cloud.di.module.data.RepositoryModule instance, ru.pelraro.cloud.data.sources.userinfo.IUserInfoDataSource iUserInfoDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountUserInfoRepository(iUserInfoDataSource));
  }
}
