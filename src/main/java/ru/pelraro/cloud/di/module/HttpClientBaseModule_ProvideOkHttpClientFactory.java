package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientBaseModule_ProvideOkHttpClientFactory implements Factory<okhttp3.OkHttpClient> {
  private final ru.pelraro.cloud.di.module.HttpClientBaseModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.ssl.TlsManager> tlsManagerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.network.interceptors.TimeoutConfigurationInterceptor> timeoutConfigurationInterceptorProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider;

  private final dagger.internal.Provider<okhttp3.Dns> dnsProvider;

  private final dagger.internal.Provider<okhttp3.ConnectionPool> connectionPoolProvider;

  private HttpClientBaseModule_ProvideOkHttpClientFactory(ru.pelraro.cloud.di.module.HttpClientBaseModule module, dagger.internal.Provider<ru.pelraro.cloud.utils.ssl.TlsManager> tlsManagerProvider, dagger.internal.Provider<ru.pelraro.cloud.network.interceptors.TimeoutConfigurationInterceptor> timeoutConfigurationInterceptorProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider, dagger.internal.Provider<okhttp3.Dns> dnsProvider, dagger.internal.Provider<okhttp3.ConnectionPool> connectionPoolProvider) {
    this.module = module;
    this.tlsManagerProvider = tlsManagerProvider;
    this.timeoutConfigurationInterceptorProvider = timeoutConfigurationInterceptorProvider;
    this.providerProvider = providerProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.dnsProvider = dnsProvider;
    this.connectionPoolProvider = connectionPoolProvider;
  }

  @Override
  public okhttp3.OkHttpClient get() {
    return provideOkHttpClient(module, tlsManagerProvider.get(), timeoutConfigurationInterceptorProvider.get(), providerProvider.get(), userAgentProviderProvider.get(), dnsProvider.get(), connectionPoolProvider.get());
  }

  public static okhttp3.OkHttpClient provideOkHttpClient(ru.pelraro.cloud.di.module.HttpClientBaseModule instance, ru.pelraro.cloud.utils.ssl.TlsManager tlsManager, ru.pelraro.cloud.network.interceptors.TimeoutConfigurationInterceptor timeoutConfigurationInterceptor, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, ru.pelraro.cloud.utils.UserAgentProvider userAgentProvider, okhttp3.Dns dns, okhttp3.ConnectionPool connectionPool) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(tlsManager, timeoutConfigurationInterceptor, provider, userAgentProvider, dns, connectionPool));
  }
}
