/*
 * Builds a UrlsResolver from Resources, two boolean flags and OidcLocalSettings via
 * AuthNetworkModule.provideUrlsResolver. get() reads all four providers in order and passes them
 * on; the Resources input is the type ResourcesFactory yields, and the UrlsResolver output is an
 * input of RetrofitFactory and CommonAuthorizationRepositoryFactory.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import common.urls.UrlsResolver;

import ru.pelraro.android_utils.wrapper.Resources;

import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcLocalSettings;

public final class OidcDiscoveryFactory implements Factory<UrlsResolver> {
  private final AuthNetworkModule module;

  private final Provider<Resources> resources;

  /**
   * Kept as separate providers, so each flag is read fresh on every get().
   */
  private final Provider<Boolean> flagOne;

  private final Provider<Boolean> flagTwo;

  private final Provider<OidcLocalSettings> discoveryConfig;

  private OidcDiscoveryFactory(AuthNetworkModule module, Provider<Resources> resources,
      Provider<Boolean> flagOne, Provider<Boolean> flagTwo,
      Provider<OidcLocalSettings> discoveryConfig) {
    this.module = module;
    this.resources = resources;
    this.flagOne = flagOne;
    this.flagTwo = flagTwo;
    this.discoveryConfig = discoveryConfig;
  }

  @Override
  public UrlsResolver get() {
    // The Boolean providers are unboxed into the boolean parameters, so a null from flagOne or
    // flagTwo throws NullPointerException here, before the module is called.
    return proxyProvideOidcDiscovery(module, resources.get(), flagOne.get(), flagTwo.get(), discoveryConfig.get());
  }

  public static OidcDiscoveryFactory create(AuthNetworkModule module,
      Provider<Resources> resources, Provider<Boolean> flagOne, Provider<Boolean> flagTwo,
      Provider<OidcLocalSettings> discoveryConfig) {
    return new OidcDiscoveryFactory(module, resources, flagOne, flagTwo, discoveryConfig);
  }

  public static UrlsResolver proxyProvideOidcDiscovery(AuthNetworkModule instance,
      Resources resources, boolean flagOne, boolean flagTwo, OidcLocalSettings discoveryConfig) {
    return Preconditions.checkNotNullFromProvides(instance.provideUrlsResolver(resources, flagOne, flagTwo, discoveryConfig));
  }
}
