package ru.pelraro.cloud.authorizedwebview.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizedWebViewModule_ProvideBillingWebviewAnalyticsFactory implements Factory<ru.pelraro.cloud.authorizedwebview.dependencies.BillingWebviewAnalytics> {
  private final dagger.internal.Provider<ru.pelraro.cloud.billing.UserPaymentStatusProvider> userPaymentStatusProviderProvider;

  private AuthorizedWebViewModule_ProvideBillingWebviewAnalyticsFactory(dagger.internal.Provider<ru.pelraro.cloud.billing.UserPaymentStatusProvider> userPaymentStatusProviderProvider) {
    this.userPaymentStatusProviderProvider = userPaymentStatusProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.authorizedwebview.dependencies.BillingWebviewAnalytics get() {
    return provideBillingWebviewAnalytics(userPaymentStatusProviderProvider.get());
  }

  public static ru.pelraro.cloud.authorizedwebview.dependencies.BillingWebviewAnalytics provideBillingWebviewAnalytics(ru.pelraro.cloud.billing.UserPaymentStatusProvider userPaymentStatusProvider) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.authorizedwebview.di.AuthorizedWebViewModule.INSTANCE.provideBillingWebviewAnalytics(userPaymentStatusProvider));
  }
}
