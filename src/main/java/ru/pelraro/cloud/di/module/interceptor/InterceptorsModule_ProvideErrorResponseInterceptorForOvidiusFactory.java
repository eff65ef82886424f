/*
 * Produces the ErrorResponseInterceptor built by provideErrorResponseInterceptorForOvidius on the
 * shared InterceptorProviders INSTANCE, taking the same four dependencies as the other interceptor
 * factories in this package. Construction has two entry points: get() pulls each value from its
 * provider, and the static method accepts ready values. Both end in the same delegated call and
 * null check. Every get() reaches InterceptorProviders again, because this class keeps no
 * interceptor of its own.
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

public final class InterceptorsModule_ProvideErrorResponseInterceptorForOvidiusFactory implements Factory<ErrorResponseInterceptor> {
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private InterceptorsModule_ProvideErrorResponseInterceptorForOvidiusFactory(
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
    // All four providers are read before the delegated call begins, so a provider that throws
    // stops construction before InterceptorProviders is reached.
    return provideErrorResponseInterceptorForOvidius(remoteParamsProvider.get(),
        authRepositoryProvider.get(), scopeProvider.get(), dispatcherProvider.get());
  }

  public static ErrorResponseInterceptor provideErrorResponseInterceptorForOvidius(
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams,
      AuthRepository authRepository, CoroutineScope scope, CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(InterceptorProviders.INSTANCE.provideErrorResponseInterceptorForOvidius(remoteParams, authRepository, scope, dispatcher));
  }
}
