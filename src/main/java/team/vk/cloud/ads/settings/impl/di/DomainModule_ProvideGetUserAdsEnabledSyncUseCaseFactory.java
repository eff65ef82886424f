/*
 * Supplies the synchronous GetUserAdsEnabledSyncUseCase, built by the AdSettingsUseCaseFactory
 * singleton from the same AdSettingsLocalSource type used by the non-sync use case, without
 * holding any module instance.
 */
package team.vk.cloud.ads.settings.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ads.settings.factory.AdSettingsUseCaseFactory;

import team.vk.cloud.ads.settings.api.domain.GetUserAdsEnabledSyncUseCase;
import team.vk.cloud.ads.settings.impl.data.AdSettingsLocalSource;

public final class DomainModule_ProvideGetUserAdsEnabledSyncUseCaseFactory implements Factory<GetUserAdsEnabledSyncUseCase> {
  private final Provider<AdSettingsLocalSource> localSourceProvider;

  private DomainModule_ProvideGetUserAdsEnabledSyncUseCaseFactory(
      Provider<AdSettingsLocalSource> localSourceProvider) {
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public GetUserAdsEnabledSyncUseCase get() {
    // Nothing is memoized, so the local source is resolved again and the use-case factory is
    // called again on every get().
    return provideGetUserAdsEnabledSyncUseCase(localSourceProvider.get());
  }

  public static GetUserAdsEnabledSyncUseCase provideGetUserAdsEnabledSyncUseCase(
      AdSettingsLocalSource localSource) {
    // The result must be non-null, or this throws.
    return Preconditions.checkNotNullFromProvides(AdSettingsUseCaseFactory.INSTANCE.createGetUserAdsEnabledSyncUseCase(localSource));
  }
}
