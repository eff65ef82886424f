/*
 * Produces ExternalAccMailAuthorizationRepository by passing a coroutine dispatcher, the
 * CommonExternalAccMailApi, a ZensaBex and a client id String to
 * AuthNetworkModule.provideExternalAccountRepository. The API argument has the type
 * ExternalAccountApiFactory produces. Providers are held unresolved and read only inside get(), in
 * constructor order, and every call builds a new repository through the module.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi;
import ru.pelraro.authorizationsdk.data.externalaccount.ExternalAccMailAuthorizationRepository;

import zensabex.ZensaBex;

public final class ExternalAccMailAuthorizationRepositoryFactory implements Factory<ExternalAccMailAuthorizationRepository> {
  private final AuthNetworkModule module;

  private final Provider<CoroutineDispatcher> dispatcher;

  private final Provider<CommonExternalAccMailApi> externalAccountApi;

  private final Provider<ZensaBex> tokenStore;

  /**
   * The String is forwarded without any check; only the module's return value is null-checked.
   */
  private final Provider<String> clientId;

  private ExternalAccMailAuthorizationRepositoryFactory(AuthNetworkModule module,
      Provider<CoroutineDispatcher> dispatcher,
      Provider<CommonExternalAccMailApi> externalAccountApi,
      Provider<ZensaBex> tokenStore, Provider<String> clientId) {
    this.module = module;
    this.dispatcher = dispatcher;
    this.externalAccountApi = externalAccountApi;
    this.tokenStore = tokenStore;
    this.clientId = clientId;
  }

  @Override
  public ExternalAccMailAuthorizationRepository get() {
    return proxyProvideExternalAccMailAuthorizationRepository(module, dispatcher.get(), externalAccountApi.get(), tokenStore.get(), clientId.get());
  }

  public static ExternalAccMailAuthorizationRepositoryFactory create(AuthNetworkModule module,
      Provider<CoroutineDispatcher> dispatcher,
      Provider<CommonExternalAccMailApi> externalAccountApi,
      Provider<ZensaBex> tokenStore, Provider<String> clientId) {
    return new ExternalAccMailAuthorizationRepositoryFactory(module, dispatcher, externalAccountApi, tokenStore, clientId);
  }

  /**
   * Entry point for callers that already hold resolved values; it applies the same non-null check
   * on the module's result that get() relies on.
   */
  public static ExternalAccMailAuthorizationRepository proxyProvideExternalAccMailAuthorizationRepository(
      AuthNetworkModule instance, CoroutineDispatcher dispatcher, CommonExternalAccMailApi externalAccountApi,
      ZensaBex tokenStore, String clientId) {
    return Preconditions.checkNotNullFromProvides(instance.provideExternalAccountRepository(dispatcher, externalAccountApi, tokenStore, clientId));
  }
}
