/*
 * Assembles a CommonAuthorizationRepository from six dependencies that the module method receives
 * as plain values. get() resolves each provider in argument order (dispatcher, API, request
 * params, ZensaBex, UrlsResolver, client id) and hands the results to
 * AuthNetworkModule.provideCommonAuthorizationRepository. Several inputs match types other
 * factories here produce: AuthService2 from CommonAccountApiFactory, AuthRequestParams from
 * ExternalAccountRepositoryFactory and UrlsResolver from OidcDiscoveryFactory. No result is
 * cached, so every get() builds a new repository through the module.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import common.urls.UrlsResolver;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.authorizationsdk.data.common.AuthService2;
import ru.pelraro.authorizationsdk.data.common.CommonAuthorizationRepository;
import ru.pelraro.authorizationsdk.data.externalaccount.AuthRequestParams;

import zensabex.ZensaBex;

public final class CommonAuthorizationRepositoryFactory implements Factory<CommonAuthorizationRepository> {
  private final AuthNetworkModule module;

  private final Provider<CoroutineDispatcher> dispatcher;

  private final Provider<AuthService2> commonDataSource;

  private final Provider<AuthRequestParams> externalAccountRepository;

  private final Provider<ZensaBex> tokenStore;

  private final Provider<UrlsResolver> callbacks;

  /**
   * Resolved last, after the other five providers; a null String is passed on as it is, since only
   * the module's return value is null-checked.
   */
  private final Provider<String> clientId;

  private CommonAuthorizationRepositoryFactory(AuthNetworkModule module,
      Provider<CoroutineDispatcher> dispatcher, Provider<AuthService2> commonDataSource,
      Provider<AuthRequestParams> externalAccountRepository,
      Provider<ZensaBex> tokenStore, Provider<UrlsResolver> callbacks,
      Provider<String> clientId) {
    this.module = module;
    this.dispatcher = dispatcher;
    this.commonDataSource = commonDataSource;
    this.externalAccountRepository = externalAccountRepository;
    this.tokenStore = tokenStore;
    this.callbacks = callbacks;
    this.clientId = clientId;
  }

  @Override
  public CommonAuthorizationRepository get() {
    // Java evaluates these arguments left to right, so if an earlier provider throws, the later
    // ones are never resolved and the module is not called.
    return proxyProvideCommonAuthorizationRepository(module, dispatcher.get(), commonDataSource.get(), externalAccountRepository.get(), tokenStore.get(), callbacks.get(), clientId.get());
  }

  public static CommonAuthorizationRepositoryFactory create(AuthNetworkModule module,
      Provider<CoroutineDispatcher> dispatcher, Provider<AuthService2> commonDataSource,
      Provider<AuthRequestParams> externalAccountRepository,
      Provider<ZensaBex> tokenStore, Provider<UrlsResolver> callbacks,
      Provider<String> clientId) {
    return new CommonAuthorizationRepositoryFactory(module, dispatcher, commonDataSource, externalAccountRepository, tokenStore, callbacks, clientId);
  }

  public static CommonAuthorizationRepository proxyProvideCommonAuthorizationRepository(
      AuthNetworkModule instance, CoroutineDispatcher dispatcher, AuthService2 commonDataSource,
      AuthRequestParams externalAccountRepository, ZensaBex tokenStore, UrlsResolver callbacks,
      String clientId) {
    return Preconditions.checkNotNullFromProvides(instance.provideCommonAuthorizationRepository(dispatcher, commonDataSource, externalAccountRepository, tokenStore, callbacks, clientId));
  }
}
