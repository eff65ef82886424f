package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileRetrofitModule_ProvideLicenseAgreeDataSourceFactory implements Factory<ru.pelraro.cloud.feature.license.data.datasource.LicenseAgreeDataSource> {
  private final ru.pelraro.cloud.di.module.ProfileRetrofitModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.license.data.network.LicenseAgreeService> licenseAgreeServiceProvider;

  private ProfileRetrofitModule_ProvideLicenseAgreeDataSourceFactory(ru.pelraro.cloud.di.module.ProfileRetrofitModule module, dagger.internal.Provider<ru.pelraro.cloud.feature.license.data.network.LicenseAgreeService> licenseAgreeServiceProvider) {
    this.module = module;
    this.licenseAgreeServiceProvider = licenseAgreeServiceProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.license.data.datasource.LicenseAgreeDataSource get() {
    return provideLicenseAgreeDataSource(module, licenseAgreeServiceProvider.get());
  }

  public static ru.pelraro.cloud.feature.license.data.datasource.LicenseAgreeDataSource provideLicenseAgreeDataSource(ru.pelraro.cloud.di.module.ProfileRetrofitModule instance, ru.pelraro.cloud.feature.license.data.network.LicenseAgreeService licenseAgreeService) {
    return Preconditions.checkNotNullFromProvides(instance.provideLicenseAgreeDataSource(licenseAgreeService));
  }
}
