/*
 * Supplies a SocialAuthFacade built by AuthFeatureModule.provideSocialAuthInteractor from nine
 * dependencies: an Android Context, two CoroutineDispatchers, an AutoLoginRepository, a
 * SocialAuthConfig, a CommonConfig, an AutologinCallback, a RestoreEmailHandler and an Action.
 * create captures one provider per dependency. Each get() resolves them all in constructor order
 * and passes the values by position through the static provideSocialAuthInteractor to the module,
 * whose result must not be null.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import autologin.AutoLoginRepository;
import callbacks.Action;
import app.config2.CommonConfig;
import ru.pelraro.authorizationsdk.feature.socialauth.domain.SocialAuthFacade;
import ru.pelraro.social_auth.domain.autologin.AutologinCallback;
import ru.pelraro.social_auth.domain.autologin.RestoreEmailHandler;
import auth.config.SocialAuthConfig;

public final class SocialAuthInteractorFactory implements Factory<SocialAuthFacade> {
  private final AuthFeatureModule module;

  private final Provider<Context> context;

  /**
   * Dispatcher passed as the module's second value. Its type matches mainDispatcher, so only the
   * argument position tells the two apart, and swapping them still compiles without error.
   */
  private final Provider<CoroutineDispatcher> ioDispatcher;

  /**
   * Dispatcher passed right after ioDispatcher; since both have the same type, order is the only
   * distinction.
   */
  private final Provider<CoroutineDispatcher> mainDispatcher;

  private final Provider<AutoLoginRepository> autoLoginRepository;

  private final Provider<SocialAuthConfig> socialAuthConfig;

  private final Provider<CommonConfig> commonConfig;

  /**
   * Provider of the AutologinCallback, forwarded as the seventh module argument.
   */
  private final Provider<AutologinCallback> autoLoginCredentials;

  /**
   * Provider of the RestoreEmailHandler, forwarded as the eighth module argument, just before the
   * Action.
   */
  private final Provider<RestoreEmailHandler> autoLoginSettings;

  private final Provider<Action> action;

  private SocialAuthInteractorFactory(AuthFeatureModule module, Provider<Context> context,
      Provider<CoroutineDispatcher> ioDispatcher, Provider<CoroutineDispatcher> mainDispatcher,
      Provider<AutoLoginRepository> autoLoginRepository, Provider<SocialAuthConfig> socialAuthConfig,
      Provider<CommonConfig> commonConfig, Provider<AutologinCallback> autoLoginCredentials,
      Provider<RestoreEmailHandler> autoLoginSettings, Provider<Action> action) {
    this.module = module;
    this.context = context;
    this.ioDispatcher = ioDispatcher;
    this.mainDispatcher = mainDispatcher;
    this.autoLoginRepository = autoLoginRepository;
    this.socialAuthConfig = socialAuthConfig;
    this.commonConfig = commonConfig;
    this.autoLoginCredentials = autoLoginCredentials;
    this.autoLoginSettings = autoLoginSettings;
    this.action = action;
  }

  @Override
  public SocialAuthFacade get() {
    // All nine providers are queried on every call, so if any of them fails, get() fails before
    // the module method runs.
    return provideSocialAuthInteractor(module, context.get(), ioDispatcher.get(), mainDispatcher.get(), autoLoginRepository.get(), socialAuthConfig.get(), commonConfig.get(), autoLoginCredentials.get(), autoLoginSettings.get(), action.get());
  }

  public static SocialAuthInteractorFactory create(AuthFeatureModule module,
      Provider<Context> context, Provider<CoroutineDispatcher> ioDispatcher,
      Provider<CoroutineDispatcher> mainDispatcher, Provider<AutoLoginRepository> autoLoginRepository,
      Provider<SocialAuthConfig> socialAuthConfig, Provider<CommonConfig> commonConfig,
      Provider<AutologinCallback> autoLoginCredentials,
      Provider<RestoreEmailHandler> autoLoginSettings, Provider<Action> action) {
    return new SocialAuthInteractorFactory(module, context, ioDispatcher, mainDispatcher, autoLoginRepository, socialAuthConfig, commonConfig, autoLoginCredentials, autoLoginSettings, action);
  }

  public static SocialAuthFacade provideSocialAuthInteractor(AuthFeatureModule module,
      Context context, CoroutineDispatcher ioDispatcher, CoroutineDispatcher mainDispatcher,
      AutoLoginRepository autoLoginRepository, SocialAuthConfig socialAuthConfig, CommonConfig commonConfig,
      AutologinCallback autoLoginCredentials, RestoreEmailHandler autoLoginSettings,
      Action action) {
    // A null facade from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideSocialAuthInteractor(context, ioDispatcher, mainDispatcher, autoLoginRepository, socialAuthConfig, commonConfig, autoLoginCredentials, autoLoginSettings, action));
  }
}
