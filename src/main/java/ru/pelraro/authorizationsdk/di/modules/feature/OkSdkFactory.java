/*
 * Supplies the c_2 binding by handing a Context, the CloudAuthConfig and an InternalLogger to
 * OkAuthModule's provideOKAuthSdk. These are fetched in that order on each get(). The static
 * provideOkSdk makes the call, so code outside Dagger can also build the value from plain
 * arguments.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.cloud.config.CloudAuthConfig;

import ru.pelraro.util.log.InternalLogger;

import ru.ok.android.sdk.c_2;

public final class OkSdkFactory implements Factory<c_2> {
  private final OkAuthModule module;

  /**
   * The Context comes from the graph as is and goes unchanged to the module.
   */
  private final Provider<Context> contextProvider;

  /**
   * OkZensaBexFactory also takes CloudAuthConfig, so the c_2 value and OKZensaBex are built from
   * the same config binding.
   */
  private final Provider<CloudAuthConfig> configProvider;

  private final Provider<InternalLogger> loggerProvider;

  private OkSdkFactory(OkAuthModule module, Provider<Context> contextProvider,
      Provider<CloudAuthConfig> configProvider, Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public c_2 get() {
    return provideOkSdk(module, contextProvider.get(), configProvider.get(), loggerProvider.get());
  }

  public static OkSdkFactory create(OkAuthModule module, Provider<Context> contextProvider,
      Provider<CloudAuthConfig> configProvider, Provider<InternalLogger> loggerProvider) {
    return new OkSdkFactory(module, contextProvider, configProvider, loggerProvider);
  }

  // Nullable binding: the result is passed through without a null check.
  public static c_2 provideOkSdk(OkAuthModule instance, Context context, CloudAuthConfig config,
      InternalLogger logger) {
    // A null return is passed straight to dependents such as OkZensaBexFactory.
    return instance.provideOKAuthSdk(context, config, logger);
  }
}
