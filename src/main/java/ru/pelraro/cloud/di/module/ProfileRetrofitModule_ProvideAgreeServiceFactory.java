/*
 * Creates a LicenseAgreeService from a Retrofit by calling
 * ProfileRetrofitModule.createLicenseAgreeService. The Retrofit is resolved on every get(), and a
 * null service raises a NullPointerException.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.feature.license.data.network.LicenseAgreeService;

public final class ProfileRetrofitModule_ProvideAgreeServiceFactory implements Factory<LicenseAgreeService> {
  private final ProfileRetrofitModule module;

  private final Provider<Retrofit> productionProfileRetrofitProvider;

  private ProfileRetrofitModule_ProvideAgreeServiceFactory(ProfileRetrofitModule module,
      Provider<Retrofit> productionProfileRetrofitProvider) {
    this.module = module;
    this.productionProfileRetrofitProvider = productionProfileRetrofitProvider;
  }

  @Override
  public LicenseAgreeService get() {
    return provideAgreeService(this.module, this.productionProfileRetrofitProvider.get());
  }

  /**
   * The public name says provideAgreeService, but the module method invoked is
   * createLicenseAgreeService. A rename of that method must be mirrored here.
   */
  public static LicenseAgreeService provideAgreeService(ProfileRetrofitModule instance,
      Retrofit productionProfileRetrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createLicenseAgreeService(productionProfileRetrofit));
  }
}
