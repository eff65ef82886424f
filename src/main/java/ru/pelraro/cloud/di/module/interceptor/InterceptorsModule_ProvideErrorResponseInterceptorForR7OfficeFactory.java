/*
 * Resolves a remote-params wrapper, an AuthRepository, a CoroutineScope and a CoroutineDispatcher
 * and passes them to provideErrorResponseInterceptorForR7Office on the shared InterceptorProviders
 * INSTANCE. The static method holds the real construction and the null check, while get() only
 * supplies arguments from the injected providers. Each get() call yields whatever
 * InterceptorProviders returns for that call, with no reuse in this class.
 */
package ru.pelraro.cloud.di.module.interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import interceptors.InterceptorProviders;

import ru.pelraro.cloud.data.api.ErrorResponseInterceptor;
import ru.pelraro.cloud.service.repositories.AuthRepository;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class InterceptorsModule_ProvideErrorResponseInterceptorForR7OfficeFactory implements Factory<ErrorResponseInterceptor> {
  /**
   * Kept as a provider of a core Provider, so RemoteParams itself is never read in this class; the
   * wrapper travels unchanged to InterceptorProviders.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private InterceptorsModule_ProvideErrorResponseInterceptorForR7OfficeFactory(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.remoteParamsProvider = remoteParamsProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ErrorResponseInterceptor get() {
    return provideErrorResponseInterceptorForR7Office(remoteParamsProvider.get(),
        authRepositoryProvider.get(), scopeProvider.get(), dispatcherProvider.get());
  }

  public static ErrorResponseInterceptor provideErrorResponseInterceptorForR7Office(
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams,
      AuthRepository authRepository, CoroutineScope scope, CoroutineDispatcher dispatcher) {
    // A null return throws a NullPointerException here instead of being returned as the
    // interceptor.
    return Preconditions.checkNotNullFromProvides(InterceptorProviders.INSTANCE.provideErrorResponseInterceptorForR7Office(remoteParams, authRepository, scope, dispatcher));
  }
}
