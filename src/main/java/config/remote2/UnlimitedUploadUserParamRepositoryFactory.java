/*
 * Supplies UnlimitedUploadUserParamRepository by delegating to
 * RepositoryModule.provideUnlimitedUploadUserParamRepository. get() resolves a UserInfoRepository
 * and a TimeProvider directly. Preferences and remote params arrive as inner Provider objects and
 * are handed on without being resolved here. The static provide forwards all four values with the
 * held module and rejects a null result through Dagger's Preconditions.
 */
package config.remote2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.di.module.data.RepositoryModule;
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.repository.UserInfoRepository;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.android_utils.time.TimeProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class UnlimitedUploadUserParamRepositoryFactory implements Factory<UnlimitedUploadUserParamRepository> {
  private final RepositoryModule module;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  /**
   * Dagger's Provider wraps a second Provider type; get() unwraps only the outer one, so this
   * factory never obtains the Preferences object itself.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private UnlimitedUploadUserParamRepositoryFactory(RepositoryModule module,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<TimeProvider> timeProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.timeProvider = timeProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public UnlimitedUploadUserParamRepository get() {
    // Argument order follows the module method: user info, preferences, time, then remote params.
    return provide(module, userInfoRepositoryProvider.get(), preferencesProvider.get(), timeProvider.get(), remoteParamsProvider.get());
  }

  public static UnlimitedUploadUserParamRepository provide(RepositoryModule instance,
      UserInfoRepository userInfoRepository,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferences,
      TimeProvider timeProvider, team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // A null return from the module method ends in an exception instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideUnlimitedUploadUserParamRepository(userInfoRepository, preferences, timeProvider, remoteParamsProvider));
  }
}
