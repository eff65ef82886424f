/*
 * Builds the base OkHttpClient by passing six resolved dependencies to
 * HttpClientBaseModule.createOkHttpClient. The dependencies are a TLS manager, a timeout
 * interceptor, a remote parameters wrapper, a user agent source, and the values held as
 * connectionPool and dispatcher. get() resolves all six providers on every call and runs the
 * module again, so this factory shares nothing between calls. Other client factories take an
 * OkHttpClient as their base input.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.pelraro.cloud.network.interceptors.TimeoutConfigurationInterceptor;
import ru.pelraro.cloud.utils.UserAgentProvider;
import ru.pelraro.cloud.utils.ssl.TlsManager;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class HttpClientBaseModule_DefaultHttpClientBuilderFactory implements Factory<OkHttpClient> {
  private final HttpClientBaseModule module;

  private final Provider<TlsManager> tlsManagerProvider;

  private final Provider<TimeoutConfigurationInterceptor> timeoutConfigurationInterceptorProvider;

  /**
   * Yields a wrapper Provider of RemoteParams rather than the parameters themselves. The wrapper
   * is handed to the module unopened.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<UserAgentProvider> userAgentProviderProvider;

  /**
   * Typed with a short name as it stands. Its value only travels on as the connectionPool
   * argument.
   */
  private final Provider<okhttp3.n_2> connectionPoolProvider;

  /**
   * Also kept with its short type name; its value becomes the dispatcher argument.
   */
  private final Provider<okhttp3.i_2> dispatcherProvider;

  private HttpClientBaseModule_DefaultHttpClientBuilderFactory(HttpClientBaseModule module,
      Provider<TlsManager> tlsManagerProvider,
      Provider<TimeoutConfigurationInterceptor> timeoutConfigurationInterceptorProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<UserAgentProvider> userAgentProviderProvider,
      Provider<okhttp3.n_2> connectionPoolProvider, Provider<okhttp3.i_2> dispatcherProvider) {
    this.module = module;
    this.tlsManagerProvider = tlsManagerProvider;
    this.timeoutConfigurationInterceptorProvider = timeoutConfigurationInterceptorProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.connectionPoolProvider = connectionPoolProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public OkHttpClient get() {
    // Resolves the providers in the order they are declared, and the arguments keep that order.
    // Swapping two same-typed arguments here would still compile.
    return proxyDefaultHttpClientBuilder(module, tlsManagerProvider.get(), timeoutConfigurationInterceptorProvider.get(), remoteParamsProvider.get(), userAgentProviderProvider.get(), connectionPoolProvider.get(), dispatcherProvider.get());
  }

  public static OkHttpClient proxyDefaultHttpClientBuilder(HttpClientBaseModule instance,
      TlsManager tlsManager, TimeoutConfigurationInterceptor timeoutConfigurationInterceptor,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams,
      UserAgentProvider userAgentProvider,
      okhttp3.n_2 connectionPool, okhttp3.i_2 dispatcher) {
    // checkNotNullFromProvides throws rather than returning a null client.
    return Preconditions.checkNotNullFromProvides(instance.createOkHttpClient(tlsManager, timeoutConfigurationInterceptor, remoteParams, userAgentProvider, connectionPool, dispatcher));
  }
}
