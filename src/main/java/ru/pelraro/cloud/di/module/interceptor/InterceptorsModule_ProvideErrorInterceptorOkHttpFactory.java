/*
 * Creates an ErrorResponseInterceptor on demand by resolving four injected providers and handing
 * the values, in the same order, to provideErrorInterceptorOkHttp on the shared
 * InterceptorProviders INSTANCE. get() only wraps the static method, so code that already holds
 * the four values can build the interceptor without the factory. Nothing is cached here: each
 * get() call resolves every provider again and asks InterceptorProviders for a new result.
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

public final class InterceptorsModule_ProvideErrorInterceptorOkHttpFactory implements Factory<ErrorResponseInterceptor> {
  /**
   * The outer provider yields a core Provider wrapper, and the interceptor receives that wrapper
   * rather than a RemoteParams value.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private InterceptorsModule_ProvideErrorInterceptorOkHttpFactory(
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
    return provideErrorInterceptorOkHttp(remoteParamsProvider.get(),
        authRepositoryProvider.get(), scopeProvider.get(), dispatcherProvider.get());
  }

  public static ErrorResponseInterceptor provideErrorInterceptorOkHttp(
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams,
      AuthRepository authRepository, CoroutineScope scope, CoroutineDispatcher dispatcher) {
    // checkNotNullFromProvides throws a NullPointerException when InterceptorProviders returns
    // null, so get() never hands out a null interceptor.
    return Preconditions.checkNotNullFromProvides(InterceptorProviders.INSTANCE.provideErrorInterceptorOkHttp(remoteParams, authRepository, scope, dispatcher));
  }
}
