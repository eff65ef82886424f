/*
 * Creates a GoogleAuthUrlRemoteSource from the shared CommonExternalAccMailApi via
 * GoogleModule.provideGoogleAuthUrlRemoteSource. get resolves the API on every call and passes it
 * through the static provide method, which refuses a null result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi;
import ru.pelraro.authorizationsdk.feature.google.common.data.GoogleAuthUrlRemoteSource;

public final class GoogleAuthUrlSourceFactory implements Factory<GoogleAuthUrlRemoteSource> {
  private final GoogleModule module;

  private final Provider<CommonExternalAccMailApi> externalAccountProvider;

  private GoogleAuthUrlSourceFactory(
      GoogleModule module,
      Provider<CommonExternalAccMailApi> externalAccountProvider) {
    this.module = module;
    this.externalAccountProvider = externalAccountProvider;
  }

  @Override
  public GoogleAuthUrlRemoteSource get() {
    // No instance is held here; each get calls the module again with whatever the API provider
    // returns at that moment.
    return provideGoogleAuthUrlRemoteSource(module, externalAccountProvider.get());
  }

  public static GoogleAuthUrlSourceFactory create(GoogleModule module,
      Provider<CommonExternalAccMailApi> externalAccountProvider) {
    return new GoogleAuthUrlSourceFactory(module, externalAccountProvider);
  }

  public static GoogleAuthUrlRemoteSource provideGoogleAuthUrlRemoteSource(GoogleModule instance,
      CommonExternalAccMailApi externalAccount) {
    // A null return from the module throws a NullPointerException instead of being passed on.
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleAuthUrlRemoteSource(externalAccount));
  }
}
