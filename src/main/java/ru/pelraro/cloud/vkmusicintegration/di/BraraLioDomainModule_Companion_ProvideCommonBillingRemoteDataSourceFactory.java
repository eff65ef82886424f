/*
 * Creates a CommonBillingRemoteDataSource with no dependencies by calling the helper's factory
 * method, and rejects a null result through checkNotNullFromProvides.
 */
package ru.pelraro.cloud.vkmusicintegration.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.vkmusicintegration.data.network.model.CommonBillingRemoteDataSource;

public final class BraraLioDomainModule_Companion_ProvideCommonBillingRemoteDataSourceFactory implements Factory<CommonBillingRemoteDataSource> {
  @Override
  public CommonBillingRemoteDataSource get() {
    return provideCommonBillingRemoteDataSource();
  }

  public static CommonBillingRemoteDataSource provideCommonBillingRemoteDataSource(
      ) {
    return Preconditions.checkNotNullFromProvides(BraraLioRepositoryHelper.BraraLioModuleProviders.createCommonBillingRemoteDataSource());
  }
}
