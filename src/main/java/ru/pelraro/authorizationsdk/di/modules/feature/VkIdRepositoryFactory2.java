/*
 * Builds a GrayVkidRepository via VkIdModule.provideGrayVkidRepository from a GreyLoginApi, a
 * GrayVkidPasswordAuthMapper, an SdkConfig and a String. Its API input is the type
 * VkIdServiceFactory makes, and its mapper input is the type VkIdLoggerFactory makes. The
 * repository in turn feeds JaldeVanUseCaseFactory.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.api.GreyLoginApi;

import app.jaldevan.GrayVkidPasswordAuthMapper;
import auth.vkid4.GrayVkidRepository;
import sdk.SdkConfig;

public final class VkIdRepositoryFactory2 implements Factory<GrayVkidRepository> {
  private final VkIdModule module;

  private final Provider<GreyLoginApi> tokenApiProvider;

  /**
   * Named as a logger, but supplies the GrayVkidPasswordAuthMapper.
   */
  private final Provider<GrayVkidPasswordAuthMapper> loggerProvider;

  private final Provider<SdkConfig> clientConfigProvider;

  /**
   * A bare String provider. Its value reaches the module as the fourth argument, named uuid in the
   * static method.
   */
  private final Provider<String> clientIdProvider;

  private VkIdRepositoryFactory2(VkIdModule module, Provider<GreyLoginApi> tokenApiProvider,
      Provider<GrayVkidPasswordAuthMapper> loggerProvider,
      Provider<SdkConfig> clientConfigProvider, Provider<String> clientIdProvider) {
    this.module = module;
    this.tokenApiProvider = tokenApiProvider;
    this.loggerProvider = loggerProvider;
    this.clientConfigProvider = clientConfigProvider;
    this.clientIdProvider = clientIdProvider;
  }

  @Override
  public GrayVkidRepository get() {
    // Resolved in the order API, mapper, config, string on every call; none is cached.
    return provideVkIdRepository(module, tokenApiProvider.get(), loggerProvider.get(), clientConfigProvider.get(), clientIdProvider.get());
  }

  public static VkIdRepositoryFactory2 create(VkIdModule module,
      Provider<GreyLoginApi> tokenApiProvider,
      Provider<GrayVkidPasswordAuthMapper> loggerProvider,
      Provider<SdkConfig> clientConfigProvider, Provider<String> clientIdProvider) {
    return new VkIdRepositoryFactory2(module, tokenApiProvider, loggerProvider, clientConfigProvider, clientIdProvider);
  }

  public static GrayVkidRepository provideVkIdRepository(VkIdModule instance,
      GreyLoginApi tokenApi, GrayVkidPasswordAuthMapper logger, SdkConfig clientConfig,
      String uuid) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideGrayVkidRepository(tokenApi, logger, clientConfig, uuid));
  }
}
