/*
 * Supplies a Provider of BraraLioBillingApi. It takes AlbumsDependencies from its provider, asks
 * the NetworkModule singleton INSTANCE to build the billing API provider from them, and rejects a
 * null result through checkNotNullFromProvides.
 */
package ru.pelraro.cloud.vkmusicintegration.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.albums.api.AlbumsDependencies;

import team.vk.cloud.core.arch.provider.Provider;

import braralio.billing.BraraLioBillingApi;

public final class NetworkModule_ProvideBraraLioBillingServiceFactory implements Factory<Provider<BraraLioBillingApi>> {
  /**
   * Written fully qualified because the imported name Provider refers to a different type, the one
   * that get returns.
   */
  private final dagger.internal.Provider<AlbumsDependencies> dependenciesProvider;

  private NetworkModule_ProvideBraraLioBillingServiceFactory(
      dagger.internal.Provider<AlbumsDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public Provider<BraraLioBillingApi> get() {
    return provideBraraLioBillingService(dependenciesProvider.get());
  }

  public static Provider<BraraLioBillingApi> provideBraraLioBillingService(
      AlbumsDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBraraLioBillingService(dependencies));
  }
}
