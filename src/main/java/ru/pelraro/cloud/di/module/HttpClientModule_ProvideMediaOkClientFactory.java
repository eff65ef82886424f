/*
 * Builds the media OkHttpClient, which has the widest dependency list of the client factories
 * shown. Besides a base client it takes a Context, the tagged traffic, traffic logging, error
 * response and VPN throttle interceptors, an AppMetricsTracker, a DravoTecProvider, a user agent
 * source, the Hitman initializer and a remote parameters wrapper. get() resolves all eleven
 * providers on each call and hands them to HttpClientModule.provideMediaOkClient, so the module
 * runs once per call. As in the other client factories, the public provideMediaOkClient only
 * forwards to proxyProvideMediaOkClient, which does the work and the null check.
 */
package ru.pelraro.cloud.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.pelraro.appmetricstracker.api.AppMetricsTracker;
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor;
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider;
import ru.pelraro.cloud.data.api.ErrorResponseInterceptor;
import ru.pelraro.cloud.data.api.TrafficLoggerInterceptor;
import ru.pelraro.cloud.hitman.HitmanInitializer;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.vpn.detect.impl.data.VpnThrottleInterceptor;

public final class HttpClientModule_ProvideMediaOkClientFactory implements Factory<OkHttpClient> {
  private final HttpClientModule module;

  /**
   * The Context comes first in every argument list here. It is also the only one of these
   * factories besides the Hitman initializer to take a Context.
   */
  private final Provider<Context> contextProvider;

  /**
   * Base client the module receives. Whether it is the same object other factories get depends on
   * its provider.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<TaggedTrafficInterceptor> taggedTrafficInterceptorProvider;

  private final Provider<TrafficLoggerInterceptor> trafficLoggerInterceptorProvider;

  /**
   * The metrics tracker appears only in this factory among the clients shown.
   */
  private final Provider<AppMetricsTracker> appMetricsTrackerProvider;

  private final Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider;

  /**
   * Its value is passed straight to the module, and this factory does nothing else with it.
   */
  private final Provider<DravoTecProvider> dravoTecProviderProvider;

  private final Provider<UserAgentProvider> userAgentProviderProvider;

  private final Provider<HitmanInitializer> hitmanInitializerProvider;

  /**
   * Supplies a wrapper Provider of RemoteParams, handed on unopened.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<VpnThrottleInterceptor> vpnThrottleInterceptorProvider;

  private HttpClientModule_ProvideMediaOkClientFactory(HttpClientModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider,
      Provider<TaggedTrafficInterceptor> taggedTrafficInterceptorProvider,
      Provider<TrafficLoggerInterceptor> trafficLoggerInterceptorProvider,
      Provider<AppMetricsTracker> appMetricsTrackerProvider,
      Provider<ErrorResponseInterceptor> errorResponseInterceptorProvider,
      Provider<DravoTecProvider> dravoTecProviderProvider,
      Provider<UserAgentProvider> userAgentProviderProvider,
      Provider<HitmanInitializer> hitmanInitializerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<VpnThrottleInterceptor> vpnThrottleInterceptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.taggedTrafficInterceptorProvider = taggedTrafficInterceptorProvider;
    this.trafficLoggerInterceptorProvider = trafficLoggerInterceptorProvider;
    this.appMetricsTrackerProvider = appMetricsTrackerProvider;
    this.errorResponseInterceptorProvider = errorResponseInterceptorProvider;
    this.dravoTecProviderProvider = dravoTecProviderProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.hitmanInitializerProvider = hitmanInitializerProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.vpnThrottleInterceptorProvider = vpnThrottleInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Resolves all eleven providers on every call before the module runs, so a failing provider
    // stops the build before the module is invoked. Arguments keep declaration order.
    return proxyProvideMediaOkClient(module, contextProvider.get(), clientProvider.get(), taggedTrafficInterceptorProvider.get(), trafficLoggerInterceptorProvider.get(), appMetricsTrackerProvider.get(), errorResponseInterceptorProvider.get(), dravoTecProviderProvider.get(), userAgentProviderProvider.get(), hitmanInitializerProvider.get(), remoteParamsProvider.get(), vpnThrottleInterceptorProvider.get());
  }

  public static OkHttpClient proxyProvideMediaOkClient(HttpClientModule instance, Context context,
      OkHttpClient client, TaggedTrafficInterceptor taggedTrafficInterceptor,
      TrafficLoggerInterceptor trafficLoggerInterceptor, AppMetricsTracker appMetricsTracker,
      ErrorResponseInterceptor errorResponseInterceptor, DravoTecProvider dravoTecProvider,
      UserAgentProvider userAgentProvider, HitmanInitializer hitmanInitializer,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams,
      VpnThrottleInterceptor vpnThrottleInterceptor) {
    // checkNotNullFromProvides throws if provideMediaOkClient returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaOkClient(context, client, taggedTrafficInterceptor, trafficLoggerInterceptor, appMetricsTracker, errorResponseInterceptor, dravoTecProvider, userAgentProvider, hitmanInitializer, remoteParams, vpnThrottleInterceptor));
  }

  public static OkHttpClient provideMediaOkClient(HttpClientModule instance, Context context,
      OkHttpClient client, TaggedTrafficInterceptor taggedTrafficInterceptor,
      TrafficLoggerInterceptor trafficLoggerInterceptor, AppMetricsTracker appMetricsTracker,
      ErrorResponseInterceptor errorResponseInterceptor, DravoTecProvider dravoTecProvider,
      UserAgentProvider userAgentProvider, HitmanInitializer hitmanInitializer,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams,
      VpnThrottleInterceptor vpnThrottleInterceptor) {
    // Forwards every argument in the same order, so both static names give the same result and the
    // same exceptions.
    return proxyProvideMediaOkClient(instance, context, client, taggedTrafficInterceptor, trafficLoggerInterceptor, appMetricsTracker, errorResponseInterceptor, dravoTecProvider, userAgentProvider, hitmanInitializer, remoteParams, vpnThrottleInterceptor);
  }
}
