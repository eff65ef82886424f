/*
 * Supplies a HitmanInitializer by calling hitmanInitializer on HttpClientModule with a Context,
 * HitmanAnalytics, a user agent source and a remote parameters wrapper. The same initializer type
 * is an input to the albums, analytics and media client factories. Whether those clients share one
 * initializer depends on how the provider handed to them is scoped, since this factory calls the
 * module again on every get().
 */
package ru.pelraro.cloud.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.hitman.HitmanAnalytics;
import ru.pelraro.cloud.hitman.HitmanInitializer;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class HttpClientModule_ProvideHitmanInitializerFactory implements Factory<HitmanInitializer> {
  private final HttpClientModule module;

  /**
   * Provides the Android Context handed to the module. This class does not decide which context
   * that is.
   */
  private final Provider<Context> contextProvider;

  private final Provider<HitmanAnalytics> hitmanAnalyticsProvider;

  private final Provider<UserAgentProvider> userAgentProviderProvider;

  /**
   * Its value is a wrapper Provider of RemoteParams that is passed along unopened.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private HttpClientModule_ProvideHitmanInitializerFactory(HttpClientModule module,
      Provider<Context> contextProvider, Provider<HitmanAnalytics> hitmanAnalyticsProvider,
      Provider<UserAgentProvider> userAgentProviderProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.hitmanAnalyticsProvider = hitmanAnalyticsProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public HitmanInitializer get() {
    // The four dependencies are resolved in declaration order and passed in that same order.
    return proxyProvideHitmanInitializer(module, contextProvider.get(), hitmanAnalyticsProvider.get(), userAgentProviderProvider.get(), remoteParamsProvider.get());
  }

  public static HitmanInitializer proxyProvideHitmanInitializer(HttpClientModule instance,
      Context context, HitmanAnalytics hitmanAnalytics, UserAgentProvider userAgentProvider,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams) {
    // Note that the module method is named hitmanInitializer, not provide-something.
    // checkNotNullFromProvides throws on a null result.
    return Preconditions.checkNotNullFromProvides(instance.hitmanInitializer(context, hitmanAnalytics, userAgentProvider, remoteParams));
  }
}
