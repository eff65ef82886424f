/*
 * Supplies a GetUserAdsEnabledUseCase built by the AdSettingsUseCaseFactory singleton from an
 * AdSettingsLocalSource; no module instance is held, only the local-source provider.
 */
package team.vk.cloud.ads.settings.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ads.settings.factory.AdSettingsUseCaseFactory;

import team.vk.cloud.ads.settings.api.domain.GetUserAdsEnabledUseCase;
import team.vk.cloud.ads.settings.impl.data.AdSettingsLocalSource;

public final class DomainModule_GetUserAdsEnabledUseCaseFactory implements Factory<GetUserAdsEnabledUseCase> {
  private final Provider<AdSettingsLocalSource> localSourceProvider;

  private DomainModule_GetUserAdsEnabledUseCaseFactory(
      Provider<AdSettingsLocalSource> localSourceProvider) {
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public GetUserAdsEnabledUseCase get() {
    // The local source is resolved anew on every get(), and a new use case is requested each time.
    return GetUserAdsEnabledUseCase(localSourceProvider.get());
  }

  /**
   * This method is named exactly like the type it returns; use the name as it stands.
   */
  public static GetUserAdsEnabledUseCase GetUserAdsEnabledUseCase(
      AdSettingsLocalSource localSource) {
    // A null from createGetUserAdsEnabledUseCase is turned into an exception.
    return Preconditions.checkNotNullFromProvides(AdSettingsUseCaseFactory.INSTANCE.createGetUserAdsEnabledUseCase(localSource));
  }
}
