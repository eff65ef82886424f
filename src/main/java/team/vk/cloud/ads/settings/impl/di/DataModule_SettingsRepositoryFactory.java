/*
 * Assembles an AdSettingsRepository from a UserShortRemoteSource and an AdSettingsLocalSource,
 * resolving each from its own provider and passing both to the held DataModule's
 * adSettingsRepository method.
 */
package team.vk.cloud.ads.settings.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.ads.settings.impl.data.AdSettingsLocalSource;
import team.vk.cloud.ads.settings.impl.data.UserShortRemoteSource;
import team.vk.cloud.ads.settings.impl.domain.AdSettingsRepository;

public final class DataModule_SettingsRepositoryFactory implements Factory<AdSettingsRepository> {
  private final DataModule module;

  /**
   * Source of user data handed to the repository as its first argument.
   */
  private final Provider<UserShortRemoteSource> userShortRemoteSourceProvider;

  /**
   * Local ad settings source, the same type the domain use-case factories read from.
   */
  private final Provider<AdSettingsLocalSource> adSettingsLocalSourceProvider;

  private DataModule_SettingsRepositoryFactory(DataModule module,
      Provider<UserShortRemoteSource> userShortRemoteSourceProvider,
      Provider<AdSettingsLocalSource> adSettingsLocalSourceProvider) {
    this.module = module;
    this.userShortRemoteSourceProvider = userShortRemoteSourceProvider;
    this.adSettingsLocalSourceProvider = adSettingsLocalSourceProvider;
  }

  @Override
  public AdSettingsRepository get() {
    // Java evaluates arguments left to right, so the remote source is resolved before the local
    // one; neither is cached between calls.
    return settingsRepository(module, userShortRemoteSourceProvider.get(), adSettingsLocalSourceProvider.get());
  }

  public static AdSettingsRepository settingsRepository(DataModule instance,
      UserShortRemoteSource userShortRemoteSource, AdSettingsLocalSource adSettingsLocalSource) {
    // Delegates to adSettingsRepository, whose name differs from this method's; a null return
    // raises an exception here.
    return Preconditions.checkNotNullFromProvides(instance.adSettingsRepository(userShortRemoteSource, adSettingsLocalSource));
  }
}
