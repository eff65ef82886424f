package ru.pelraro.cloud.authorizedwebview.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizedWebViewModule_ProvideViewModelFactoryFactory implements Factory<ru.pelraro.cloud.authorizedwebview.presentation.ViewModelFactory> {
  private final dagger.internal.Provider<ru.pelraro.cloud.authorizedwebview.dependencies.AuthRepository> authRepositoryProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.interactor.IQuotaBillingInteractor> iQuotaBillingInteractorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.authorizedwebview.dependencies.AutoUploadBonusInteractor> autoUploadBonusInteractorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.authorizedwebview.dependencies.BillingWebviewAnalytics> billingWebviewAnalyticsProvider;

  private AuthorizedWebViewModule_ProvideViewModelFactoryFactory(dagger.internal.Provider<ru.pelraro.cloud.authorizedwebview.dependencies.AuthRepository> authRepositoryProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.interactor.IQuotaBillingInteractor> iQuotaBillingInteractorProvider, dagger.internal.Provider<ru.pelraro.cloud.authorizedwebview.dependencies.AutoUploadBonusInteractor> autoUploadBonusInteractorProvider, dagger.internal.Provider<ru.pelraro.cloud.authorizedwebview.dependencies.BillingWebviewAnalytics> billingWebviewAnalyticsProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.iQuotaBillingInteractorProvider = iQuotaBillingInteractorProvider;
    this.autoUploadBonusInteractorProvider = autoUploadBonusInteractorProvider;
    this.billingWebviewAnalyticsProvider = billingWebviewAnalyticsProvider;
  }

  @Override
  public ru.pelraro.cloud.authorizedwebview.presentation.ViewModelFactory get() {
    return provideViewModelFactory(authRepositoryProvider.get(), iQuotaBillingInteractorProvider.get(), autoUploadBonusInteractorProvider.get(), billingWebviewAnalyticsProvider.get());
  }

  public static ru.pelraro.cloud.authorizedwebview.presentation.ViewModelFactory provideViewModelFactory(ru.pelraro.cloud.authorizedwebview.dependencies.AuthRepository authRepository, ru.pelraro.cloud.billing.interactor.IQuotaBillingInteractor iQuotaBillingInteractor, ru.pelraro.cloud.authorizedwebview.dependencies.AutoUploadBonusInteractor autoUploadBonusInteractor, ru.pelraro.cloud.authorizedwebview.dependencies.BillingWebviewAnalytics billingWebviewAnalytics) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.authorizedwebview.di.AuthorizedWebViewModule.INSTANCE.provideViewModelFactory(authRepository, iQuotaBillingInteractor, autoUploadBonusInteractor, billingWebviewAnalytics));
  }
}
