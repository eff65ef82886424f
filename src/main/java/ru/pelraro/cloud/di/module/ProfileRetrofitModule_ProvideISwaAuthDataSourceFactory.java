/*
 * Builds a LicenseAgreeDataSource on top of a LicenseAgreeService by calling
 * ProfileRetrofitModule.provideLicenseAgreeDataSource. The service is resolved on each get(), and
 * a null data source throws a NullPointerException.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.feature.license.data.datasource.LicenseAgreeDataSource;
import ru.pelraro.cloud.feature.license.data.network.LicenseAgreeService;

public final class ProfileRetrofitModule_ProvideISwaAuthDataSourceFactory implements Factory<LicenseAgreeDataSource> {
  private final ProfileRetrofitModule module;

  private final Provider<LicenseAgreeService> licenseAgreeServiceProvider;

  private ProfileRetrofitModule_ProvideISwaAuthDataSourceFactory(ProfileRetrofitModule module,
      Provider<LicenseAgreeService> licenseAgreeServiceProvider) {
    this.module = module;
    this.licenseAgreeServiceProvider = licenseAgreeServiceProvider;
  }

  @Override
  public LicenseAgreeDataSource get() {
    return provideISwaAuthDataSource(this.module, this.licenseAgreeServiceProvider.get());
  }

  /**
   * Although its name mentions ISwaAuth, this method returns a LicenseAgreeDataSource. The
   * ISwaAuthDataSource comes from SwaAuthModule_ProvideISwaAuthDataSourceFactory instead.
   */
  public static LicenseAgreeDataSource provideISwaAuthDataSource(ProfileRetrofitModule instance,
      LicenseAgreeService licenseAgreeService) {
    return Preconditions.checkNotNullFromProvides(instance.provideLicenseAgreeDataSource(licenseAgreeService));
  }
}
