/*
 * Supplies a TokenExchangeRepository to Dagger by resolving four dependencies from their providers
 * and passing them to VkIdModule.provideVkIdRepository. The factory is built through create, and
 * each get call resolves the providers afresh before delegating to the static proxyProvide, which
 * rejects a null result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.api.OAuthApi;
import app.jaldevan.ExchangeVkidMapper;
import auth.config2.ForceVkIdSecret;
import auth.vkid4.TokenExchangeRepository;

public final class AuthSdkServiceFactory implements Factory<TokenExchangeRepository> {
  private final VkIdModule module;

  private final Provider<OAuthApi> sourceProvider;

  private final Provider<ExchangeVkidMapper> configProvider;

  private final Provider<ForceVkIdSecret> clientProvider;

  /**
   * Supplies the String passed as baseUrl, the last argument of provideVkIdRepository.
   */
  private final Provider<String> baseUrlProvider;

  private AuthSdkServiceFactory(VkIdModule module, Provider<OAuthApi> sourceProvider,
      Provider<ExchangeVkidMapper> configProvider, Provider<ForceVkIdSecret> clientProvider,
      Provider<String> baseUrlProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public TokenExchangeRepository get() {
    // Arguments are evaluated left to right, so the four providers are queried in declaration
    // order, and if one throws, the later ones are never asked. Nothing is cached here, so
    // repeated calls return whatever provideVkIdRepository builds each time.
    return proxyProvide(module, sourceProvider.get(), configProvider.get(), clientProvider.get(), baseUrlProvider.get());
  }

  public static AuthSdkServiceFactory create(VkIdModule module, Provider<OAuthApi> sourceProvider,
      Provider<ExchangeVkidMapper> configProvider, Provider<ForceVkIdSecret> clientProvider,
      Provider<String> baseUrlProvider) {
    return new AuthSdkServiceFactory(module, sourceProvider, configProvider, clientProvider, baseUrlProvider);
  }

  public static TokenExchangeRepository proxyProvide(VkIdModule instance, OAuthApi source,
      ExchangeVkidMapper config, ForceVkIdSecret client, String baseUrl) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // callers always receive a non-null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideVkIdRepository(source, config, client, baseUrl));
  }
}
