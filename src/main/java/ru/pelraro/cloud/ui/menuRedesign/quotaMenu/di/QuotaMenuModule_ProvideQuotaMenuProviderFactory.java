package ru.pelraro.cloud.ui.menuRedesign.quotaMenu.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuotaMenuModule_ProvideQuotaMenuProviderFactory implements Factory<ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuProvider> {
  private final dagger.internal.Provider<ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuAnalytics> quotaMenuAnalyticsProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider> dravoTecProviderProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature> authorizedWebViewFeatureProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider;

  private QuotaMenuModule_ProvideQuotaMenuProviderFactory(dagger.internal.Provider<ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuAnalytics> quotaMenuAnalyticsProvider, dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider> dravoTecProviderProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature> authorizedWebViewFeatureProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider) {
    this.quotaMenuAnalyticsProvider = quotaMenuAnalyticsProvider;
    this.dravoTecProviderProvider = dravoTecProviderProvider;
    this.billingProvider = billingProvider;
    this.contextProvider = contextProvider;
    this.authorizedWebViewFeatureProvider = authorizedWebViewFeatureProvider;
    this.providerProvider = providerProvider;
    this.sourceAccessGateProvider = sourceAccessGateProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuProvider get() {
    return provideQuotaMenuProvider(quotaMenuAnalyticsProvider.get(), dravoTecProviderProvider.get(), billingProvider.get(), contextProvider.get(), authorizedWebViewFeatureProvider.get(), providerProvider.get(), sourceAccessGateProvider.get());
  }

  public static ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuProvider provideQuotaMenuProvider(ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuAnalytics quotaMenuAnalytics, ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider dravoTecProvider, ru.pelraro.cloud.billing.Billing billing, android.content.Context context, ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature authorizedWebViewFeature, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, access.SourceAccessGate sourceAccessGate) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.ui.menuRedesign.quotaMenu.di.QuotaMenuModule.INSTANCE.provideQuotaMenuProvider(quotaMenuAnalytics, dravoTecProvider, billing, context, authorizedWebViewFeature, provider, sourceAccessGate));
  }
}
