package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileRetrofitModule_CreateLicenseAgreeServiceFactory implements Factory<ru.pelraro.cloud.feature.license.data.network.LicenseAgreeService> {
  private final ru.pelraro.cloud.di.module.ProfileRetrofitModule module;

  private final dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider;

  private ProfileRetrofitModule_CreateLicenseAgreeServiceFactory(ru.pelraro.cloud.di.module.ProfileRetrofitModule module, dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.license.data.network.LicenseAgreeService get() {
    return createLicenseAgreeService(module, retrofitProvider.get());
  }

  public static ru.pelraro.cloud.feature.license.data.network.LicenseAgreeService createLicenseAgreeService(ru.pelraro.cloud.di.module.ProfileRetrofitModule instance, retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createLicenseAgreeService(retrofit));
  }
}
