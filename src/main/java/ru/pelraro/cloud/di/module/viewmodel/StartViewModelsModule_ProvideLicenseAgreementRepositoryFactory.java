package ru.pelraro.cloud.di.module.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StartViewModelsModule_ProvideLicenseAgreementRepositoryFactory implements Factory<ru.pelraro.cloud.feature.license.data.LicenseAgreementRepository> {
  private final dagger.internal.Provider<ru.pelraro.cloud.feature.license.data.datasource.LicenseAgreeDataSource> licenseAgreeDataSourceProvider;

  private StartViewModelsModule_ProvideLicenseAgreementRepositoryFactory(dagger.internal.Provider<ru.pelraro.cloud.feature.license.data.datasource.LicenseAgreeDataSource> licenseAgreeDataSourceProvider) {
    this.licenseAgreeDataSourceProvider = licenseAgreeDataSourceProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.license.data.LicenseAgreementRepository get() {
    return provideLicenseAgreementRepository(licenseAgreeDataSourceProvider.get());
  }

  public static ru.pelraro.cloud.feature.license.data.LicenseAgreementRepository provideLicenseAgreementRepository(ru.pelraro.cloud.feature.license.data.datasource.LicenseAgreeDataSource licenseAgreeDataSource) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.di.module.viewmodel.StartViewModelsModule.INSTANCE.provideLicenseAgreementRepository(licenseAgreeDataSource));
  }
}
