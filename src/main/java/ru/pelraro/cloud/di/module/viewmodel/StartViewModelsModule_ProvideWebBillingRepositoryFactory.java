package ru.pelraro.cloud.di.module.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StartViewModelsModule_ProvideWebBillingRepositoryFactory implements Factory<ru.pelraro.cloud.billing.webview.data.WebBillingRepository> {
  private final dagger.internal.Provider<ru.pelraro.cloud.data.api.retrofit.WebBillingService> webBillingServiceProvider;

  private final dagger.internal.Provider<com.google.gson.Gson> gsonProvider;

  private final dagger.internal.Provider<billing.api.BillingProductsApi> billingProductsApiProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private StartViewModelsModule_ProvideWebBillingRepositoryFactory(dagger.internal.Provider<ru.pelraro.cloud.data.api.retrofit.WebBillingService> webBillingServiceProvider, dagger.internal.Provider<com.google.gson.Gson> gsonProvider, dagger.internal.Provider<billing.api.BillingProductsApi> billingProductsApiProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.webBillingServiceProvider = webBillingServiceProvider;
    this.gsonProvider = gsonProvider;
    this.billingProductsApiProvider = billingProductsApiProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.billing.webview.data.WebBillingRepository get() {
    return provideWebBillingRepository(webBillingServiceProvider.get(), gsonProvider.get(), billingProductsApiProvider.get(), providerProvider.get());
  }

  public static ru.pelraro.cloud.billing.webview.data.WebBillingRepository provideWebBillingRepository(ru.pelraro.cloud.data.api.retrofit.WebBillingService webBillingService, com.google.gson.Gson gson, billing.api.BillingProductsApi billingProductsApi, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.di.module.viewmodel.StartViewModelsModule.INSTANCE.provideWebBillingRepository(webBillingService, gson, billingProductsApi, provider));
  }
}
