/*
 * Builds an EsiaAuthRepository from six dependencies: a SocialApi, an AuthApi, a SettingsStore, a
 * ConfigStore, a String and an InternalLogger. create keeps the module and the six providers. get
 * resolves all six in parameter order and hands them to the static provideInstance, which calls
 * StartEsiaAuthModule.createStartEsiaAuthRepository and null-checks the result. The SocialApi
 * input is the type that SocialApiFactory produces from the same module class.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import esiaauth.EsiaAuthRepository;
import socialapi.AuthApi;
import oauth4.SocialApi;
import socialsettings.ConfigStore;
import ru.pelraro.omicron.SettingsStore;

import ru.pelraro.util.log.InternalLogger;

public final class SocialAuthFactory implements Factory<EsiaAuthRepository> {
  private final StartEsiaAuthModule module;

  /**
   * Kept unresolved until get(), like every Provider field here.
   */
  private final Provider<SocialApi> socialApiProvider;

  private final Provider<AuthApi> authApiProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<ConfigStore> configStoreProvider;

  /**
   * A bare String dependency; its value is passed to the module in fifth position, and nothing
   * here checks or interprets it.
   */
  private final Provider<String> stringProvider;

  private final Provider<InternalLogger> loggerProvider;

  private SocialAuthFactory(
      StartEsiaAuthModule module,
      Provider<SocialApi> socialApiProvider,
      Provider<AuthApi> authApiProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<ConfigStore> configStoreProvider,
      Provider<String> stringProvider,
      Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.socialApiProvider = socialApiProvider;
    this.authApiProvider = authApiProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.configStoreProvider = configStoreProvider;
    this.stringProvider = stringProvider;
    this.loggerProvider = loggerProvider;
  }

  public static SocialAuthFactory create(
      StartEsiaAuthModule module,
      Provider<SocialApi> socialApiProvider,
      Provider<AuthApi> authApiProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<ConfigStore> configStoreProvider,
      Provider<String> stringProvider,
      Provider<InternalLogger> loggerProvider) {
    return new SocialAuthFactory(module, socialApiProvider, authApiProvider, settingsStoreProvider, configStoreProvider, stringProvider, loggerProvider);
  }

  public static EsiaAuthRepository provideInstance(
      StartEsiaAuthModule module,
      SocialApi socialApi,
      AuthApi authApi,
      SettingsStore settingsStore,
      ConfigStore configStore,
      String string,
      InternalLogger logger) {
    return Preconditions.checkNotNullFromProvides(module.createStartEsiaAuthRepository(socialApi, authApi, settingsStore, configStore, string, logger));
  }

  @Override
  public EsiaAuthRepository get() {
    // Arguments are evaluated left to right, so socialApi is resolved first and the logger last;
    // an exception from any provider stops the call before the module runs.
    return provideInstance(module, socialApiProvider.get(), authApiProvider.get(), settingsStoreProvider.get(), configStoreProvider.get(), stringProvider.get(), loggerProvider.get());
  }
}
