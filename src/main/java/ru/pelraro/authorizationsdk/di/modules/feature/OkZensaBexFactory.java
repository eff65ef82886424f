/*
 * Gives Dagger an OKZensaBex by fetching, on each get(), the c_2 value, a Logger and the
 * CloudAuthConfig in that order and passing them to OkAuthModule's provideOKZensaBex. The null
 * check in provideOkZensaBex covers only what the module returns, so the module must cope with the
 * c_2 it is handed.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.ok.presentation.OKZensaBex;

import app.cloud.config.CloudAuthConfig;

import ru.pelraro.util.log.Logger;

import ru.ok.android.sdk.c_2;

/**
 * Builds the OKZensaBex from the OK SDK object, a Logger and the CloudAuthConfig. The SDK
 * binding is nullable, so a null c_2 can reach the module here.
 */
public final class OkZensaBexFactory implements Factory<OKZensaBex> {
  private final OkAuthModule module;

  private final Provider<c_2> okSdkProvider;

  /**
   * This takes Logger, while the other factories here take InternalLogger, so the two are separate
   * bindings.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<CloudAuthConfig> configProvider;

  private OkZensaBexFactory(OkAuthModule module, Provider<c_2> okSdkProvider,
      Provider<Logger> loggerProvider, Provider<CloudAuthConfig> configProvider) {
    this.module = module;
    this.okSdkProvider = okSdkProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public OKZensaBex get() {
    return provideOkZensaBex(module, okSdkProvider.get(), loggerProvider.get(), configProvider.get());
  }

  public static OkZensaBexFactory create(OkAuthModule module,
      Provider<c_2> okSdkProvider, Provider<Logger> loggerProvider,
      Provider<CloudAuthConfig> configProvider) {
    return new OkZensaBexFactory(module, okSdkProvider, loggerProvider, configProvider);
  }

  public static OKZensaBex provideOkZensaBex(OkAuthModule instance, c_2 okSdk,
      Logger logger, CloudAuthConfig config) {
    // A null OKZensaBex throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideOKZensaBex(okSdk, logger, config));
  }
}
