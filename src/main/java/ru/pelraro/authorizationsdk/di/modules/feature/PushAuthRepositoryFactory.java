/*
 * Supplies a PushAuthInfoRepository by passing the resolved PushAuthRemoteSource to
 * AuthFeatureModule.providePushAuthInfoRepository. create stores the module and provider. Every
 * get() asks the provider for a remote source and routes it through the static
 * providePushAuthRepository, which can also be called directly when the source is already at hand.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.login.data.pushauth.PushAuthInfoRepository;
import ru.pelraro.authorizationsdk.feature.login.data.pushauth.PushAuthRemoteSource;

public final class PushAuthRepositoryFactory implements Factory<PushAuthInfoRepository> {
  private final AuthFeatureModule module;

  private final Provider<PushAuthRemoteSource> pushAuthRemoteSource;

  private PushAuthRepositoryFactory(AuthFeatureModule module,
      Provider<PushAuthRemoteSource> pushAuthRemoteSource) {
    this.module = module;
    this.pushAuthRemoteSource = pushAuthRemoteSource;
  }

  @Override
  public PushAuthInfoRepository get() {
    return providePushAuthRepository(module, pushAuthRemoteSource.get());
  }

  public static PushAuthRepositoryFactory create(AuthFeatureModule module,
      Provider<PushAuthRemoteSource> pushAuthRemoteSource) {
    return new PushAuthRepositoryFactory(module, pushAuthRemoteSource);
  }

  public static PushAuthInfoRepository providePushAuthRepository(AuthFeatureModule module,
      PushAuthRemoteSource pushAuthRemoteSource) {
    // Throws NullPointerException if the module returns null, so the binding never yields null.
    return Preconditions.checkNotNullFromProvides(module.providePushAuthInfoRepository(pushAuthRemoteSource));
  }
}
