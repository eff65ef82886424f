/*
 * Supplies an OfflineStateProvider, built by AuthFeatureModule.provideInternetConnectionDelegate
 * from a NetworkStateUseCase and Resources. The NetworkStateUseCase it consumes is the type that
 * LoginDomainFactory in this package produces. get resolves both inputs and passes them to the
 * static provideInstance.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.android_utils.wrapper.Resources;

import ru.pelraro.authorizationsdk.feature.login.domain.NetworkStateUseCase;
import ru.pelraro.authorizationsdk.feature.login.presentation.common.OfflineStateProvider;

public final class LoginPresentationFactory implements Factory<OfflineStateProvider> {
  private final AuthFeatureModule module;

  /**
   * Despite its name, this field supplies a NetworkStateUseCase, which is the first argument the
   * module method receives.
   */
  private final Provider<NetworkStateUseCase> loginDomainProvider;

  private final Provider<Resources> resourcesProvider;

  private LoginPresentationFactory(
      AuthFeatureModule module,
      Provider<NetworkStateUseCase> loginDomainProvider,
      Provider<Resources> resourcesProvider) {
    this.module = module;
    this.loginDomainProvider = loginDomainProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static LoginPresentationFactory create(
      AuthFeatureModule module,
      Provider<NetworkStateUseCase> loginDomainProvider,
      Provider<Resources> resourcesProvider) {
    return new LoginPresentationFactory(module, loginDomainProvider, resourcesProvider);
  }

  public static OfflineStateProvider provideInstance(
      AuthFeatureModule module, NetworkStateUseCase loginDomain, Resources resources) {
    return Preconditions.checkNotNullFromProvides(module.provideInternetConnectionDelegate(loginDomain, resources));
  }

  @Override
  public OfflineStateProvider get() {
    // Both providers are resolved on each get(), NetworkStateUseCase before Resources, and
    // provideInstance null-checks the result.
    return provideInstance(module, loginDomainProvider.get(), resourcesProvider.get());
  }
}
