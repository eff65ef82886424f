/*
 * Creates the OidcDiscoveryLocalSource from Android SharedPreferences and a Resources wrapper by
 * calling OidcDiscoveryModule.provideOidcDiscoveryLocalSource. OidcDiscoveryRepositoryFactory
 * takes this local source type as its only input, so the two lead from preferences to an
 * OidcLocalRepository.
 */
package app.di.factory;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.data.OidcDiscoveryLocalSource;

public final class OidcDiscoveryDataFactory implements Factory<OidcDiscoveryLocalSource> {
  private final OidcDiscoveryModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  private OidcDiscoveryDataFactory(OidcDiscoveryModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static OidcDiscoveryDataFactory create(OidcDiscoveryModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<Resources> resourcesProvider) {
    return new OidcDiscoveryDataFactory(module, preferencesProvider, resourcesProvider);
  }

  public static OidcDiscoveryLocalSource provide(OidcDiscoveryModule module,
      SharedPreferences preferences, Resources resources) {
    // Preferences are passed before resources to match the module signature; a null local source
    // aborts with a NullPointerException from the precondition.
    return Preconditions.checkNotNullFromProvides(module.provideOidcDiscoveryLocalSource(preferences, resources));
  }

  @Override
  public OidcDiscoveryLocalSource get() {
    // Both inputs are resolved again on each call, so nothing here ties repeated calls to one
    // local source instance.
    return provide(module, preferencesProvider.get(), resourcesProvider.get());
  }
}
