/*
 * Supplies a YandexAuthUrlInteractorFactory that
 * YandexAuthModule.createYandexAuthInteractorWithParams builds from seven inputs: an
 * OAuthParamsProvider, a PkceOauthParamsRepository, a YandexAccMailAuthRepository, a
 * YandexRepository, a DeviceInfoProvider, a TokenExchanger and a File. create stores one provider
 * per input. Each get() resolves all seven in that order and passes them by position through the
 * static provideYandexInteractor, which forwards them to the module and rejects a null result. The
 * OAuthParamsProvider and PkceOauthParamsRepository are the types supplied by
 * AuthRepositoryFactory and YandexPkceRepositoryFactory in this package.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.io.File;

import auth4.OAuthParamsProvider;
import ru.pelraro.authorizationsdk.feature.yandex.data.YandexAccMailAuthRepository;
import ru.pelraro.authorizationsdk.feature.yandex.data.yandexapi.YandexRepository;
import ru.pelraro.authorizationsdk.feature.yandex.domain.YandexAuthUrlInteractorFactory;
import ru.pelraro.authorizationsdk.feature.yandexpkce.data.PkceOauthParamsRepository;
import ru.pelraro.network.utils.device.DeviceInfoProvider;
import auth.oauth2.TokenExchanger;

public final class YandexInteractorFactory implements Factory<YandexAuthUrlInteractorFactory> {
  private final YandexAuthModule module;

  /**
   * Provider of the OAuthParamsProvider, forwarded first.
   */
  private final Provider<OAuthParamsProvider> authRepository;

  private final Provider<PkceOauthParamsRepository> pkceRepository;

  private final Provider<YandexAccMailAuthRepository> yandexAccAuthRepository;

  private final Provider<YandexRepository> yandexRepository;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  /**
   * Provider of the TokenExchanger, forwarded sixth, just before the File.
   */
  private final Provider<TokenExchanger> tokenStore;

  /**
   * File provider whose value is the module's last argument; it is passed as resolved, with no
   * check in this class.
   */
  private final Provider<File> file;

  private YandexInteractorFactory(YandexAuthModule module,
      Provider<OAuthParamsProvider> authRepository,
      Provider<PkceOauthParamsRepository> pkceRepository,
      Provider<YandexAccMailAuthRepository> yandexAccAuthRepository,
      Provider<YandexRepository> yandexRepository,
      Provider<DeviceInfoProvider> deviceInfoProvider, Provider<TokenExchanger> tokenStore,
      Provider<File> file) {
    this.module = module;
    this.authRepository = authRepository;
    this.pkceRepository = pkceRepository;
    this.yandexAccAuthRepository = yandexAccAuthRepository;
    this.yandexRepository = yandexRepository;
    this.deviceInfoProvider = deviceInfoProvider;
    this.tokenStore = tokenStore;
    this.file = file;
  }

  @Override
  public YandexAuthUrlInteractorFactory get() {
    // All seven providers are queried before the module call, so get() fails early if any of them
    // fails.
    return provideYandexInteractor(module, authRepository.get(), pkceRepository.get(), yandexAccAuthRepository.get(), yandexRepository.get(), deviceInfoProvider.get(), tokenStore.get(), file.get());
  }

  public static YandexInteractorFactory create(YandexAuthModule module,
      Provider<OAuthParamsProvider> authRepository,
      Provider<PkceOauthParamsRepository> pkceRepository,
      Provider<YandexAccMailAuthRepository> yandexAccAuthRepository,
      Provider<YandexRepository> yandexRepository,
      Provider<DeviceInfoProvider> deviceInfoProvider, Provider<TokenExchanger> tokenStore,
      Provider<File> file) {
    return new YandexInteractorFactory(module, authRepository, pkceRepository, yandexAccAuthRepository, yandexRepository, deviceInfoProvider, tokenStore, file);
  }

  public static YandexAuthUrlInteractorFactory provideYandexInteractor(YandexAuthModule module,
      OAuthParamsProvider authRepository, PkceOauthParamsRepository pkceRepository,
      YandexAccMailAuthRepository yandexAccAuthRepository, YandexRepository yandexRepository,
      DeviceInfoProvider deviceInfoProvider, TokenExchanger tokenStore, File file) {
    // A null result from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createYandexAuthInteractorWithParams(authRepository, pkceRepository, yandexAccAuthRepository, yandexRepository, deviceInfoProvider, tokenStore, file));
  }
}
